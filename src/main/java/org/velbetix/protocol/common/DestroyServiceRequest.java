/*
 * Request message with no content beyond the shared request base.
 */
package org.velbetix.protocol.common;

import org.velbetix.common.MobiusContext;

public class DestroyServiceRequest extends RequestBaseMessage
{
    public DestroyServiceRequest(MobiusContext ctx)
    {
	super(ctx);
    }
}
