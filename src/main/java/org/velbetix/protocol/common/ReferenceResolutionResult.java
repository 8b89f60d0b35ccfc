package org.velbetix.protocol.common;

/**
 * Outcome of resolving a schema element reference, with its validity.
 */
public interface ReferenceResolutionResult
{
    /**
     * Check the validity of a reference resolution.
     */
    public boolean isValid();


    /**
     * Get the associated schema element reference.
     */
    public SchemaElementReference getReference();
}
