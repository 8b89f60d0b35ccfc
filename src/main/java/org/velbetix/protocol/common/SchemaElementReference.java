package org.velbetix.protocol.common;

/**
 * A reference to an element of a schema, as a ReferenceResolutionResult returns it.
 */
public interface SchemaElementReference
{
}
