package org.velbetix.protocol.common;

import org.jdom.Document;
import org.velbetix.common.MobiusException;
import org.velbetix.common.MobiusObject;

/**
 * The AbstractMessage class is used as a base class in the
 * the Mako message framework.
 *
 */
public abstract class AbstractMessage extends MobiusObject
{
    /**
     * Namespace of the message body element.
     */
    public abstract String getProtocolMessageNamespace();

    /**
     * Fills this message from a received document.
     */
    public abstract void fromDocument(Document doc) throws MobiusException;

    /**
     * Base type, "request" or "response". It names the root element and sets the header type.
     */
    public abstract String getMessageType();

    public abstract Header getHeader();


    /**
     * A helper method used to determine the type of the particular message
     * based on the java class of the object. The type of the message
     * is set as an attribute of the root element of the Mako message.
     */
    public final String getType()
    {
	// Simple class name. For example, "org.velbetix.protocol.common.AuthorizationRequest"
	// gives "AuthorizationRequest". With no package, lastIndexOf returns -1 and the whole name is
	// kept.
	String name = getClass().getName();
	return name.substring(name.lastIndexOf('.')+1,
				    name.length());
    }


    /**
     * An internal method which creates a JDOM XML Document representing
     * the contents of the AbstractMessage's contents. This method
     * is used by toString() and generateProtocolMessage()
     * to generate the string representation of the message.
     *
     * @param addCurrentServiceID
     *          when this boolean is true, the ServiceIdentifier for the
     *          current context will be added to the Requestor/Responder
     *          header element depending on the message class type. This
     *          is set true when generateProtocolMessage() is called and
     *          false when toString() is called.
     *
     * @param addAttachments whether or not to add the attachment section
     *          of the MAKO message.
     *
     * @return the correctly formed Document representing the contents of the
     *                  message
     */
    public abstract Document toDocument(boolean addCurrentServiceID, boolean addAttachments) throws MobiusException;


    /**
     * Generates a string representation of the message which can be sent out
     * over a messaging connection /channel. This method
     * will automatically add the current service identifier of the service
     * this current class is loaded into to the header as a requestor or
     * and responder depending on the message class type.
     */
    public abstract String generateProtocolMessage();

}
