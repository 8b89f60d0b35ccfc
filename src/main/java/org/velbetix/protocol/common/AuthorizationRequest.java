/*
 * Builds and reads an authorization request whose body holds one access-request element for each
 * AccessRequest added.
 */
package org.velbetix.protocol.common;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;
import org.velbetix.common.AccessRequest;
import org.velbetix.common.MobiusContext;

public class AuthorizationRequest extends RequestBaseMessage
{
    public AuthorizationRequest(MobiusContext ctx)
    {
	super(ctx);
    }

    public void addAccessRequest(AccessRequest ar)
    {
	messageElement.addContent(ar.toElement());
    }

    public List getAccessRequests()
    {
	// Rebuilds each access-request child as a fresh AccessRequest, in document order; an empty
	// body gives an empty list.
	List temp = messageElement.getChildren("access-request");
	List reqs = new ArrayList();
	for (int i=0; i < temp.size(); i++) {
	    Element e = (Element)temp.get(i);
	    AccessRequest ar = new AccessRequest();
	    ar.fromElement(e);
	    reqs.add(ar);
	}
	return reqs;
    }    
}
