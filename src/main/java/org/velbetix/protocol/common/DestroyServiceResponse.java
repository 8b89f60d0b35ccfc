/*
 * Response message with no content beyond the shared status and header.
 */
package org.velbetix.protocol.common;

import org.velbetix.common.MobiusContext;

public class DestroyServiceResponse extends ResponseBaseMessage
{
    public DestroyServiceResponse(MobiusContext ctx)
    {
	super(ctx);
    }
}
