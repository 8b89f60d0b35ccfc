package org.velbetix.protocol.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.velbetix.common.AttachmentGroup;
import org.velbetix.common.MobiusContext;
import org.velbetix.common.MobiusException;
import org.velbetix.common.ServiceIdentifier;
import org.velbetix.common.XMLUtilities;

/**
 * Abstract base class used for to implement the base functionality of
 * Mako messages. This class provides the attachment groups and a
 * generic messageElement which contains the "guts" of the Mako messages.
 *
 */
public abstract class BaseMessage extends AbstractMessage
{
   /**
     * Standard atttribute used to describe the type of the message.
     */
    public static final String ATTRIBUTE_TYPE = "type";

    public static final String ATTACHMENTS_ELEMENT = "attachments";

    /**
     * The mako message namespace used in this version of Mako.
     */
    public static final String MESSAGE_NAMESPACE =
	"velbetix.org/1/Message";

   /**
     * The element containing the contents of the specific Mako
     * message. When the {@link BaseMessage#BaseMessage(MobiusContext)} is
     * finished, the messageElement will have a JDOM Element name set which
     * matches the name of the class being instantiated.
     */
    public Element messageElement;

    /** cached XML Document */
    private Document doc = null;

    /** Indicates whether or not the toDocument method has been called. */
    private boolean documentGenerated = false;

    /**
     *  The MobiusHeader associated with this message
     *  which defines the source and target (and there generic roles}
     *  for the message.
     */
    private Header header =
	null;

    
    /**
     * An optional element that contains some special content (like
     * status elements) that should be at the top-level of a message
     */
    private Element topLevelContent = null;

    private Map attachmentGroups;
    private List attachmentsGroupsL;

    private MobiusContext context;


    /**
     * The default constructor for this abstract class
     * which sets up the generic contents of the Mako message.
     *
     * @param ctx the context associated with this message. This context
     *    is used for getting the service identifier.
     */
    public BaseMessage(MobiusContext ctx)
    {
	super();
	initLogger();
	logger.finest("Type of Element: "+getType());
	// getMessageType and getType run here, before subclass constructors, so overrides must not
	// depend on subclass fields.
	header = Header.headerFactory(getMessageType());

	attachmentGroups = new HashMap();
	// The list keeps insertion order for output, and the map gives lookup by name.
	attachmentsGroupsL = new ArrayList(); // to remember order elements added

	// The body is named after the simple class name, and fromDocument relies on that name to find
	// it again.
	messageElement = new Element(getType(), MESSAGE_NAMESPACE);

	this.context = ctx;
    }


    /**
     * Get the context object which is used within this message.
     */
    public MobiusContext getContext()
    {
	return context;
    }


    /**
     * Set the context object used within this message.
     */
    public void setContext(MobiusContext ctx)
    {
	this.context = ctx;
    }


    /**
     * Generate the namspace for the Message element
     */
    public String getProtocolMessageNamespace()
    {
	return MESSAGE_NAMESPACE;
    }


    /**
     * Sets an optional element that contains some special content (like
     * status elements) that should be at the top-level of the Message element
     */
    public void setTopLevelContent(Element top)
    {
	this.topLevelContent = top;
    }


    public abstract void fromDocument(Document doc)
	throws MobiusException;


    /**
     * Could be overwritten if neccessary, but by default returns just
     * the messageElement.
     */
    protected Element toElement()
	throws MobiusException
    {	
	return messageElement;
    }


    /**
     * Could be overwritten if neccessary, but by default sets
     * the messageElement.
     */
    protected void fromElement(Element element)
	throws MobiusException
    {
	// Replaces the body with the one taken from a received document.
	messageElement = element;
    }
    

    /**
     * @return the <code>Header</code> of this (and every) <code>Mako</code>
     * message.
     */
    public Header getHeader()
    {
	return this.header;
    }


    /**
     * Copies the requestors and responders of the given header into
     * the header of this message.
     */
    public void setHeader(Header header_)
	throws MobiusException
    {
	if (this.header == null)
	    this.header = Header.headerFactory(getMessageType());

	// Shares the given header's lists rather than copying them, so later changes to either header
	// show in both.
	this.header.setRequestors( header_.getRequestors() );
	this.header.setResponders( header_.getResponders() );
    }


    /**
     * {@inheritDoc}
     */
    public final Document toDocument(boolean addCurrentServiceID, boolean addAtt)
	throws MobiusException
    {
	Document tdoc = null;
	// The cached document is reused only when one exists and no service identifier is wanted. Any
	// call with addCurrentServiceID true rebuilds it.
	if (!documentGenerated || addCurrentServiceID)
	    {
		if (header == null)
		    header = Header.headerFactory(getMessageType());
	
		// Initialize the new doc and setup the initial/generic
		// root element.
		Element root = new Element(getMessageType(), MESSAGE_NAMESPACE);
		// The root is named "request" or "response", and the concrete class goes in the type
		// attribute.
		root.setAttribute(ATTRIBUTE_TYPE, getType());

		// IF we want to add our current Service ID
		// such as for when sending message... add ourselftto the
		// header in the appropriate place
		if(addCurrentServiceID)
		    {
			// If its a response add the service identifcation
			// in the header responder list
			if( getMessageType().equals(Header.RESPONSE_BASE_TYPE) )
			    {
				// Responses record this service as a responder and requests as a requestor. Any
				// other type is rejected.
				header.addResponder(context.getServiceIdentifier());
			    }
			// If its a request message add the service identifcation
			// in the header requestor list
			else if( getMessageType().equals(Header.REQUEST_BASE_TYPE) )
			    {
				header.addRequestor(context.getServiceIdentifier());
			    }

			else throw new MobiusException("ERROR: unsupported message type:"+getType());
		    }

		tdoc = new Document(root);

		// This add the generated header element into the message
		tdoc.getRootElement().addContent( header.generateHeaderElement() );

		// Root children go in this order: header, top-level content, body, attachments.
		if (topLevelContent != null)
		    {
			// detach() moves the element out of an earlier document. JDOM refuses to add an
			// element that still has a parent, so without this a second build would fail.
			tdoc.getRootElement().addContent(topLevelContent.detach());
		    }		

		// This adds the message contents and optionally the attachments

		// The body moves into the new document, and messageElement still refers to it.
		tdoc.getRootElement().addContent(toElement().detach());
		if (addAtt)
		    {
			// Created without a namespace, matching the plain-name lookup in fromDocument.
			Element atts = new Element(ATTACHMENTS_ELEMENT);
			List l = getAttachmentGroups();
			for (int i = 0; i < l.size(); i++)
			    {
				AttachmentGroup grp = (AttachmentGroup)l.get(i);
				atts.addContent(grp.toElement());
			    }
			tdoc.getRootElement().addContent(atts);
		    }

		doc = tdoc;
	    }
	
	documentGenerated = true;

	if (isDebugEnabled()) {
	    try {
		debug(XMLUtilities.formatXML
		      (XMLUtilities.documentToString(doc)));
	    } catch (Exception e) {
		debug("Error writing debug info:"+e.getMessage());
	    }
	}

	return doc;
    }


    /**
     * Generates a string representation of the message which can be sent out
     * over a messaging connection /channel. This method
     * will automatically add the current service identifier of the service
     * this current class is loaded into to the header as a requestor or
     * and responder depending on the message class type.
     */
    public final String generateProtocolMessage()
    {
	String result = null;
	try {
	    // Returns null if building the document throws a MobiusException.
	    result = XMLUtilities.documentToString(toDocument(true, false));
	} catch (MobiusException me)
	    {
		
	    }
	return result; //The guts of the message
    }


    /**
     * Generates a string representation of the message which can be sent out
     * over a messaging connection /channel. This method
     * will automatically add the current service identifier of the service
     * this current class is loaded into to the header as a requestor or
     * and responder depending on the message class type.
     */
    public final String generateProtocolMessageWithAttachments()
    {
	String result = null;
	try {
	    result =
		XMLUtilities.documentToString(toDocument(true, true));
	} catch (MobiusException me)
	    {
		
	    }
	return result; //The guts of the message
    }


    /**
     * Returns the string contents of the mako
     * message. Should only be used for debugging or visualization as
     * there is no information about the current ServiceIdentifier added
     * to the Mako message contents.
     */
    public final String toString()
    {
	String result = null;
	
	try {
	    // May return the cached document, including identifiers or attachments from an earlier
	    // generateProtocolMessage call.
	    result = XMLUtilities.documentToString(toDocument(false, false));
	} catch (MobiusException me)
	    {
		
	    }

	return result; //The guts of the message
    }


    /**
     * Get the list of the AttachmentGroup objects for the attachments of this message
     * @return List of AttachmentGroup objects for this message
     */
    public List getAttachmentGroups()
    {
	// Live list in insertion order, so changes to it affect what is sent.
	return attachmentsGroupsL;
    }


    /**
     * Get a named AttachmentGroup within this particular message
     */
    public AttachmentGroup getAttachmentGroup(String groupName)
    {
	return (AttachmentGroup)attachmentGroups.get(groupName);
    }


    /**
     * Add an AttachmentGroups object to this message. This is how Attachments
     * can be sent along with Mako messages
     */
    public void addAttachmentGroup(AttachmentGroup attachGroup)
    {
	// A repeated group name keeps both groups in the list but only the last one in the name
	// lookup.
	attachmentsGroupsL.add(attachGroup);
	attachmentGroups.put(attachGroup.getName(), attachGroup);
    }


    /**
     * Parse the attachments group from the JDOM XML Element.
     * This is a helper method to populate the attachments groups
     * associated with this message.
     */
    protected void parseAttachments(Element atts)
    {
	// Appends to any groups already present. A null element adds nothing.
	if (atts != null)
	    {
		List l = atts.getChildren("attachmentGroup");
		Iterator itr = l.iterator();		
		while (itr.hasNext())
		    {
			Element e = (Element)itr.next();
			AttachmentGroup grp = new AttachmentGroup(e);
			addAttachmentGroup(grp);
		    }
	    }
    }


    /**
     * Get the service identifier of current context
     */
    public ServiceIdentifier getServiceIdentifier()
    {
	// Requires a context; with none set, this throws NullPointerException.
	return context.getServiceIdentifier();
    }

}
