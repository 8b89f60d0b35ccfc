package org.velbetix.common;

/**
 * The checked exception of the library.
 */
public class MobiusException extends Exception {

	public MobiusException(String message) {

		super(message);
	}

	public MobiusException(String message, Throwable cause) {

		super(message, cause);
	}
}
