package org.velbetix.protocol.common;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.velbetix.common.MobiusContext;
import org.velbetix.common.MobiusException;
import org.velbetix.common.XMLUtilities;

public abstract class ResponseBaseMessage extends BaseMessage
{
    /**
     * Zero means success and the 100-range values are errors; getStatus returns -1 when the code
     * is missing or not a number.
     */
    public static final int OK = 0;
    public static final int PROCESSING_ERROR = 100;
    public static final int UNSUPPORTED_REQUEST = 101;
    public static final int AUTHENTICATION_ERROR = 102;
    public static final int AUTHORIZATION_ERROR = 103;

    private static final String STATUS = "status";
    private static final String CODE = "code";

    private static final String MESSAGE = "message";


    private Element statusElement;


    public ResponseBaseMessage(MobiusContext ctx)
    {
	super(ctx);

	// statusElement is still null here, so this builds the code and message children; setStatusOk
	// then writes "0" into the code.
	createStatusElementIfNeeded();
	setStatusOk();
    }


    public String getMessageType()
    {
	return Header.RESPONSE_BASE_TYPE;
    }


    private void createStatusElementIfNeeded()
    {
	if (statusElement == null)
	    {
		statusElement = new Element(STATUS, MESSAGE_NAMESPACE);
		statusElement.addContent(new Element(CODE, MESSAGE_NAMESPACE));
		statusElement.addContent(new Element(MESSAGE, MESSAGE_NAMESPACE));
		setTopLevelContent(statusElement);
	    }
    }
	


    public final void fromDocument(Document doc)
	throws MobiusException
    {
	if (isDebugEnabled()) {
	    try {
		debug(XMLUtilities.formatXML(XMLUtilities.documentToString(doc)));
	    } catch (Exception e) {
		debug("Error:"+e.getMessage());
	    }
	}

	// The header must be present in the header namespace, because Header's element constructor
	// reads its messageType attribute and its requestors child directly.
	setHeader( Header.headerFactory(doc.getRootElement().getChild(Header.ELEMENT_NAME,
			   Namespace.getNamespace(Header.HEADER_NAMESPACE))) );

	Element temp = doc.getRootElement().getChild(getType(),
				   Namespace.getNamespace(getProtocolMessageNamespace()));

	if (temp != null)
	    fromElement((Element)temp.detach());

	Element stat = 
	    doc.getRootElement().getChild(STATUS,
				   Namespace.getNamespace(getProtocolMessageNamespace()));


	// Without a status in the document, the status built by the constructor stays, holding
	// whatever code it already had.
	if (stat != null) {
	    statusElement = (Element)(stat.detach());
	    setTopLevelContent(statusElement);
	}

	parseAttachments(doc.getRootElement().getChild(ATTACHMENTS_ELEMENT));
    }


    public final String getMessage()
    {
	createStatusElementIfNeeded();

	if (messageElement != null) {
	    Element mess = statusElement.getChild(MESSAGE,
				       Namespace.getNamespace(getProtocolMessageNamespace()));

	    if (mess != null) {
		return mess.getText();
	    }
	}

	return null;
    }


    public final int getStatus()
    {
	createStatusElementIfNeeded();

	if (messageElement != null) {
	    try {
		// For example, code text "101" returns 101, while empty text or a missing code child
		// throws and is caught below as -1.
		return
		    Integer.valueOf(statusElement.getChild(CODE,
				                    Namespace.getNamespace(getProtocolMessageNamespace())).getText()).intValue();
	    } catch (Exception e) {
		return -1;
	    }
	}
	
	return -1;
    }


    public final void setStatus(int status)
    {
	createStatusElementIfNeeded();

	if (messageElement == null)
	    messageElement = new Element(getType(), MESSAGE_NAMESPACE);

	Element temp = statusElement.getChild(CODE, messageElement.getNamespace());
	temp.setText(String.valueOf(status));
    }


    public final boolean isStatusError()
    {
	if (messageElement != null) {
	    try {
		// Because getStatus maps failures to -1, an unreadable code counts as an error here.
		int s = getStatus();
		
		if (s == OK)
		    return false;

		return true;
	    } catch (Exception e) {
		return false;
	    }
	}

	return false;
    }


    public final boolean isStatusOk()
    {
	if (messageElement != null) {
	    try {
		int s = getStatus();
		
		if (s != OK)
		    return false;

		return true;
	    } catch (Exception e) {
		return false;
	    }
	}

	return false;
    }


    public final void setMessage(String value)
    {
	if (messageElement == null)
	    messageElement = new Element(getType(), MESSAGE_NAMESPACE);

	// Unlike setStatus, this does not create the status element; it relies on the constructor or
	// fromDocument having set it.
	Element mess = statusElement.getChild(MESSAGE,
				       Namespace.getNamespace(getProtocolMessageNamespace()));
	mess.setText(value);
    }


    public final void setUnsupportedRequestError()
    {
	setStatus(UNSUPPORTED_REQUEST);
    }


    public final void setProcessingError()
    {
	setStatus(PROCESSING_ERROR);
    }


    public final void setStatusOk()
    {
	setStatus(OK);
    }
}
