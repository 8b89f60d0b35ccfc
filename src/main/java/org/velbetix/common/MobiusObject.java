package org.velbetix.common;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Base of the library's messages and servers: gives each object a logger named after its class.
 */
public class MobiusObject {

	/**
	 * The logger of this object, set by initLogger().
	 */
	protected Logger logger;

	/**
	 * Sets the logger, named after the class of this object, if it is not set yet.
	 */
	protected void initLogger() {

		if (logger == null)
			logger = Logger.getLogger(getClass().getName());
	}

	/**
	 * Tells whether debug lines are logged.
	 */
	public boolean isDebugEnabled() {

		initLogger();
		return logger.isLoggable(Level.FINE);
	}

	/**
	 * Logs a debug line.
	 */
	public void debug(String message) {

		initLogger();
		logger.fine(message);
	}

	/**
	 * Logs an information line.
	 */
	public void info(String message) {

		initLogger();
		logger.info(message);
	}

	/**
	 * Logs a warning.
	 */
	public void logWarning(String message) {

		initLogger();
		logger.warning(message);
	}
}
