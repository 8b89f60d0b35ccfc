package org.velbetix.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds grid service factories by name, so that a factoryParam can name one.
 */
public class GridServiceFactoryManager {

	private Map factories = new HashMap();

	public void addGridServiceFactory(String name, GridServiceFactory factory) {

		factories.put(name, factory);
	}

	/**
	 * Returns the factory of the given name, or null if there is none.
	 */
	public GridServiceFactory getGridServiceFactory(String name) {

		return (GridServiceFactory) factories.get(name);
	}

	/**
	 * Returns the live map of names to factories.
	 */
	public Map getFactories() {

		return factories;
	}
}
