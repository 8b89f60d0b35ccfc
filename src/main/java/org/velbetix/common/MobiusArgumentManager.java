package org.velbetix.common;

import java.util.HashMap;

/**
 * Holds arguments by name. Only arguments whose name has a definition can be added.
 */
public class MobiusArgumentManager {

	private HashMap definitions = new HashMap();

	private HashMap arguments = new HashMap();

	/**
	 * Declares an argument this manager takes.
	 */
	public void addArgumentDefinition(ArgumentDefinition def) {

		definitions.put(def.getName(), def);
	}

	/**
	 * Returns the definition of the named argument, or null if there is none.
	 */
	public ArgumentDefinition getArgumentDefinition(String name) {

		return (ArgumentDefinition) definitions.get(name);
	}

	/**
	 * Adds an argument, replacing any earlier one of the same name.
	 *
	 * @throws MobiusArgumentException if the argument's name has no definition
	 */
	public void addArgument(Argument arg) throws MobiusArgumentException {

		if (getArgumentDefinition(arg.getName()) == null)
			throw new MobiusArgumentException("The argument " + arg.getName() + " is not defined.");

		arguments.put(arg.getName(), arg);
	}

	/**
	 * Returns the named argument, or null if it was not added.
	 */
	public Argument getArgument(String name) {

		return (Argument) arguments.get(name);
	}

	/**
	 * Returns the live map of argument names to arguments.
	 */
	public HashMap getArguments() {

		return arguments;
	}
}
