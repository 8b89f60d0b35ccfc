package org.velbetix.common;

/**
 * Thrown when an argument cannot be added to or resolved for a MobiusArgumentManager.
 */
public class MobiusArgumentException extends MobiusException {

	public MobiusArgumentException(String message) {

		super(message);
	}
}
