package org.velbetix.common;

/**
 * Declares an argument that a MobiusArgumentManager takes: its name and the type of its value.
 */
public class ArgumentDefinition {

	private String name;

	private Class type;

	public ArgumentDefinition(String name, Class type) {

		this.name = name;
		this.type = type;
	}

	public String getName() {

		return name;
	}

	public Class getType() {

		return type;
	}
}
