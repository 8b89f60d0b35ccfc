package org.velbetix.common;

/**
 * A named value held by a MobiusArgumentManager.
 */
public class Argument {

	private String name;

	private Object value;

	public Argument(String name, Object value) {

		this.name = name;
		this.value = value;
	}

	public String getName() {

		return name;
	}

	public Object getValue() {

		return value;
	}
}
