/*
 * Stores authorization answers as request and response element pairs in the message body and reads
 * them back as a map from request to response.
 */
package org.velbetix.protocol.common;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;
import org.velbetix.common.AccessRequest;
import org.velbetix.common.AccessResponse;
import org.velbetix.common.MobiusContext;

public class AuthorizationResponse extends ResponseBaseMessage
{
    public AuthorizationResponse(MobiusContext ctx)
    {
	super(ctx);
    }


    public void addAccessResponse(AccessRequest req, AccessResponse res)
    {
	messageElement.addContent(req.toElement());
	messageElement.addContent(res.toElement());
    }


    public Map getAccessResponses()
    {
	List responseElements =
	    messageElement.getChildren("access-response");
	List requestElements =
	    messageElement.getChildren("access-request");
	Map reqs = new HashMap();
	// The i-th response is paired with the i-th request, so the body must hold at least as many
	// access-request children as access-response children; otherwise requestElements.get throws
	// IndexOutOfBoundsException.
	for (int i=0; i < responseElements.size(); i++) {
	    Element reqElement = (Element)requestElements.get(i);
	    AccessRequest req = new AccessRequest();
	    req.fromElement(reqElement);
	    
	    Element resElement = (Element)responseElements.get(i);
	    AccessResponse res = new AccessResponse();
	    res.fromElement(resElement);
	    
	    reqs.put(req, res);
	}
	return reqs;
    }
}
