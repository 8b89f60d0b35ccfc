/*
 * Marks messages as requests and rebuilds the header, body and attachments from a received
 * document.
 */
package org.velbetix.protocol.common;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.velbetix.common.MobiusContext;
import org.velbetix.common.MobiusException;
import org.velbetix.common.XMLUtilities;

public class RequestBaseMessage extends BaseMessage
{
    public RequestBaseMessage(MobiusContext ctx)
    {
	super(ctx);
    }
    

    public String getMessageType()
    {
	return Header.REQUEST_BASE_TYPE;
    }


    public void fromDocument(Document doc)
	throws MobiusException
    {
	if (isDebugEnabled()) {
	    try {
		debug(XMLUtilities.formatXML(XMLUtilities.documentToString(doc)));
	    } catch (Exception e) {
		debug("Error:"+e.getMessage());
	    }
	}

	Element rootElement = doc.getRootElement();
	Element headerElm =
	    rootElement.getChild(Header.ELEMENT_NAME,
				 Namespace.getNamespace(Header.HEADER_NAMESPACE));
	setHeader( Header.headerFactory( headerElm ) );

	// The body is found by this class's simple name, so if no child has that name, the empty body
	// from the constructor stays.
	Element temp = rootElement.getChild(getType(),
					    Namespace.getNamespace(getProtocolMessageNamespace()));

	if (temp != null)
	    fromElement((Element)temp.detach());

	parseAttachments(doc.getRootElement().getChild(ATTACHMENTS_ELEMENT));
    }
}
