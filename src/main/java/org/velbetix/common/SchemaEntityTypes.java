package org.velbetix.common;

/**
 * Defines the type of elements found in the MOBIUS schema documents.
 */
public class SchemaEntityTypes {

	/**
	 * These are plain strings, so compare them with equals rather than ==.
	 */
	public static final String ELEMENT_TYPE = "element", SIMPLE_TYPE = "simple", COMPLEX_TYPE = "complex";
}
