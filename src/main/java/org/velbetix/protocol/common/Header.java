package org.velbetix.protocol.common;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;
import org.velbetix.common.ServiceIdentifier;

/**
 * This class represents that shared header for all Mako messages.
 * Each Mako message contains a type
 * For each message that is sent or returned, information needs to
 * be set relating to who the requestors/responders are. This is used to ensure
 * that the response is re-routed correctly. Using this header is also handy
 * for checking the authentication and authorization of the various messages.
 *
 */
public class Header
{
    /**
     * The element and attribute names used in composing the Mako
     * message header.
     */
    public static final String ELEMENT_NAME = "MobiusHeader";
    private static final String ELEMENT_RESPONDERS = "responders";
    private static final String ELEMENT_REQUESTORS = "requestors";
    public static final String ATTRIBUTE_MESSAGETYPE = "messageType";

    public static final String REQUEST_BASE_TYPE = "request";
    public static final String RESPONSE_BASE_TYPE = "response";

    public static final String HEADER_NAMESPACE = "velbetix.org/1/Header";


    /*
     * The MobiusHeader attribute type on the JDOM XML
     * Element which is associated with this header.
     * The values this can be set to are "request" or "response"
     */
    private String messageType;

    /**
     * List of ServiceIdentifer objects which have requested or processed this
     * message in order. Generally this is used for "stacking" up responders
     * or collecting the trail of requestors who "stacked" this particular
     * message.
     */
    protected List requestors = new ArrayList();

    /**
     * List of ServiceIdentifer objects which have responded to this
     * message in order. Generally this is used for "stacking" up responders
     * or collecting the trail of requestors who "stacked" this particular
     * message.
     */
    protected List responders = new ArrayList();



    /**
     * Default Constructor...
     */
    private Header() {}


    /**
     * Factory method for creating a header object from an existing
     * header element. This calls the private constructor.
     *
     * @return The header object generated from the header element
     */
    public static Header headerFactory(Element headerElement)
    {
	return new Header(headerElement);
    }


    /**
     * Creates an empty header. Typically you would use this in order to
     * "incrementally" create a Header object from new later adding information
     * to it. Note that you can change the headers (message) type later with
     * "setMessageType()".
     */
    public static Header headerFactory()
    {
	return new Header();
    }


    /**
     * Creates an empty header, with the appropriate header type specified
     * for the base type, only "request" and "response" types supported
     * in this method
     */
    public static Header headerFactory(String baseType)
    {
	// No check is made on baseType, so any string is stored.
	Header header = new Header();
	header.setMessageType( baseType );
	return header;
    }

    /**
     * Create header object from a given header Element from a the received JDOM
     * Document
     */
    private Header(Element element)
    {
	this();

	// Requires the messageType attribute, plus requestors and responders children in the header
	// element's own namespace. If any is missing, this throws NullPointerException.
	this.messageType = element.getAttribute(ATTRIBUTE_MESSAGETYPE).getValue();
	this.processRequestorsElement(element.getChild(ELEMENT_REQUESTORS, element.getNamespace()));
	this.processRespondersElement(element.getChild(ELEMENT_RESPONDERS, element.getNamespace()));
    }


    /**
     * Creates a "Mako header" JDOM XML
     * Element.
     *
     * @return A "Mako header" JDOM XML Element.
     */
     public Element generateHeaderElement()
    {
	// Requestors always come before responders. Both elements are written even when empty.
	Element element = new Element(Header.ELEMENT_NAME, HEADER_NAMESPACE);
	element.setAttribute(ATTRIBUTE_MESSAGETYPE, getMessageType() );
	element.addContent(generateRequestorsElement());
	element.addContent(generateRespondersElement());

	return element;
    }


    /**
     * Helper method used to generate the Requestor element of the header.
     */
    private Element generateRequestorsElement()
    {
	Element requestorsEl = new Element(ELEMENT_REQUESTORS, HEADER_NAMESPACE);
	for (int i = 0; i < requestors.size(); i++)
	    {
		ServiceIdentifier si = (ServiceIdentifier)requestors.get(i);
		requestorsEl.addContent(si.toElement());	
	    }

	return requestorsEl;
    }


    /**
     * Helper method used to generate the Responders element of the header.
     */
    private Element generateRespondersElement()
    {
	Element respondersEl = new Element(ELEMENT_RESPONDERS, HEADER_NAMESPACE);

	for (int i = 0; i < responders.size(); i++)
	    {
		ServiceIdentifier si = (ServiceIdentifier)responders.get(i);
		respondersEl.addContent(si.toElement());	
	    }

	return respondersEl;
    }


    /**
     * Helper method used to process Requestor element of the header.
     */
    private void  processRequestorsElement(Element element)
    {
	// Only children named serviceIdentifier with no namespace are read. Order is kept, so the last
	// one read becomes the most recent requestor.
	List requestorsList = element.getChildren( "serviceIdentifier" );
	for (int i = 0; i < requestorsList.size(); i++)
	    {
		Element requestor = (Element)requestorsList.get(i);		
		ServiceIdentifier si = new ServiceIdentifier();
		si.fromElement(requestor);
		addRequestor(si);
	    }
    }


    /**
     * Helper method used to process Responder element of the header.
     */
    private void processRespondersElement(Element element)
    {
	// Every child is read as a service identifier, whatever its name.
	List respondersList = element.getChildren();
	for (int i = 0; i < respondersList.size(); i++)
	    {
		Element responder = (Element)respondersList.get(i);		
		ServiceIdentifier si = new ServiceIdentifier();
		si.fromElement(responder);
		addResponder(si);
	    }
    }


    /**
     * Get the type of the message.
     * The values this can be set to are "request" or "response"
     */
    public String getMessageType()
    {
	return messageType;
    }


    /**
     * Set the type of the message.
     * The values this can be set to are "request" or "response"
     */
    public void setMessageType(String type)
    {
	messageType = type;
    }


    /**
     * Get the list of all the requestors associated
     * with the current <code>Mako</code> message.
     * The contents of this list <code>ServiceIdentifier</code> objects. 
     * Requestors are stacked up on the
     * as various service request a specific service be performed,
     * setting the initial requestor (client) and some number of
     * stacked requestors. These stacked requestores are used to
     * forward the responses back through the entire chain of services/requestors.
     */
    public List getRequestors()
    {
	return requestors;
    }


    /**
     * Get the list of all the responders associated
     * with the current <code>Mako</code> message. The responders field
     * is used to stack previous responders. It is typically used by intermediary
     * services or proxies in order to return information to one or more previous
     * destinations. It collects information about successive service responders
     * so that messages can be forwarded on the correct intermediaries.
     * The contents of this list are <code>ServiceIdentifier</code> objects. 
     */
    public List getResponders()
    {
	return this.responders;
    }


    /**
     * Stores the given list itself, not a copy, so later changes by the caller show up here.
     */
    public void setRequestors(List requestors)
    {
	this.requestors = requestors;
    }

    /**
     * Stores the given list itself, not a copy.
     */
    public void setResponders(List responders)
    {
	this.responders = responders;
    }    


    /**
     * Adds the provider service identifer to the list of requestors
     */
    public void addRequestor(ServiceIdentifier requestor)
    {
	// Appends, so the list stays in the order services were added.
	requestors.add(requestor);
    }

    
    /**
     * Adds the provider service identifer to the list of responders
     */
    public void addResponder(ServiceIdentifier responder)
    {
	responders.add(responder);
    }


    /**
     * Helper method to get the most recent requester. This will be the
     * last entry in the requestors ArrayList and is used to identifer
     * the source of the last request.
     */
    public ServiceIdentifier getMostRecentRequestor()
    {
	// The last entry is the most recent. Returns null when the list is empty.
	if(requestors.size() > 0)
	    return (ServiceIdentifier)requestors.get(requestors.size() - 1);
	else
	    return null;
    }

}
