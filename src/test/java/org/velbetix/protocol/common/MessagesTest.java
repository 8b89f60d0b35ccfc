/*
 * Checks the protocol messages by writing each with generateProtocolMessage, parsing the text and
 * reading it with fromDocument into a new message made in another context. It covers the
 * authorization request and response, the OK status of a fresh response, attachment groups written
 * only on request, a body reader that throws, and the Mako namespace check. The two helper classes
 * after the test class subclass the request and response bases with such a throwing body reader.
 */
package org.velbetix.protocol.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringReader;
import java.util.Arrays;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.junit.Test;
import org.velbetix.common.AccessRequest;
import org.velbetix.common.AccessResponse;
import org.velbetix.common.AttachmentGroup;
import org.velbetix.common.MobiusContext;
import org.velbetix.common.MobiusException;
import org.velbetix.common.ServiceIdentifier;

public class MessagesTest
{
    /**
     * Package-private so the helper classes below can build their contexts.
     */
    static MobiusContext context(String id)
    {
	return new MobiusContext(new ServiceIdentifier(id));
    }

    private static Document parse(String xml)
	throws Exception
    {
	return new SAXBuilder().build(new StringReader(xml));
    }

    @Test
    public void requestIsReadBackWithItsAccessRequestsAndSender()
	throws Exception
    {
	AuthorizationRequest sent = new AuthorizationRequest(context("client"));
	sent.addAccessRequest(new AccessRequest("file", "read"));
	sent.addAccessRequest(new AccessRequest("file", "write"));

	// The receiver has its own context, so the "client" checked at the end can only come from the
	// message header.
	AuthorizationRequest got = new AuthorizationRequest(context("server"));
	got.fromDocument(parse(sent.generateProtocolMessage()));

	// AccessRequest.equals compares resource and action, so this checks that both requests arrived
	// in the order sent.
	assertEquals(Arrays.asList(new AccessRequest[] {
		    new AccessRequest("file", "read"), new AccessRequest("file", "write") }),
	    got.getAccessRequests());
	assertEquals("client", got.getHeader().getMostRecentRequestor().getServiceId());
    }

    @Test
    public void responseIsReadBackWithStatusMessageAndAnswers()
	throws Exception
    {
	AuthorizationResponse sent = new AuthorizationResponse(context("server"));
	// Answers are keyed by AccessRequest; the lookups below with new, equal requests rely on its
	// equals and hashCode.
	sent.addAccessResponse(new AccessRequest("file", "read"), new AccessResponse(true));
	sent.addAccessResponse(new AccessRequest("file", "write"), new AccessResponse(false));
	sent.setStatus(ResponseBaseMessage.AUTHORIZATION_ERROR);
	sent.setMessage("write denied");

	AuthorizationResponse got = new AuthorizationResponse(context("client"));
	got.fromDocument(parse(sent.generateProtocolMessage()));

	assertEquals(ResponseBaseMessage.AUTHORIZATION_ERROR, got.getStatus());
	assertEquals("write denied", got.getMessage());
	// AUTHORIZATION_ERROR is expected to count as an error status.
	assertTrue(got.isStatusError());
	Map answers = got.getAccessResponses();
	assertTrue(((AccessResponse) answers.get(new AccessRequest("file", "read"))).granted);
	assertFalse(((AccessResponse) answers.get(new AccessRequest("file", "write"))).granted);

	DestroyServiceResponse fresh = new DestroyServiceResponse(context("server"));
	// A response on which setStatus was never called is expected to report OK.
	assertEquals(ResponseBaseMessage.OK, fresh.getStatus());
	assertTrue(fresh.isStatusOk());
    }

    @Test
    public void attachmentsAreWrittenOnlyWhenAsked()
	throws Exception
    {
	// Built as AttachmentGroup reads it: an attachmentGroup element with a name attribute.
	Element groupElement = new Element("attachmentGroup");
	groupElement.setAttribute("name", "logs");
	groupElement.addContent(new Element("file").setText("a.log"));
	DestroyServiceRequest sent = new DestroyServiceRequest(context("client"));
	sent.addAttachmentGroup(new AttachmentGroup(groupElement));

	sent.generateProtocolMessageWithAttachments();

	// The groups are written again on each call.
	DestroyServiceRequest got = new DestroyServiceRequest(context("server"));
	got.fromDocument(parse(sent.generateProtocolMessageWithAttachments()));
	AttachmentGroup group = got.getAttachmentGroup("logs");
	assertNotNull(group);
	// toElement returns a copy, so reading a child from it leaves the group unchanged.
	assertEquals("a.log", group.toElement().getChildText("file"));

	DestroyServiceRequest plain = new DestroyServiceRequest(context("server"));
	plain.fromDocument(parse(sent.generateProtocolMessage()));
	// Without attachments the receiver finds no group named logs.
	assertNull(plain.getAttachmentGroup("logs"));
    }

    @Test
    public void aBodyThatCannotBeReadFailsTheRead()
	throws Exception
    {
	try {
	    // Each helper reads a message that its own kind wrote; the throwing fromElement is
	    // expected to end fromDocument in MobiusException.
	    new UnreadableRequest().fromDocument(parse(new UnreadableRequest().generateProtocolMessage()));
	    fail("request read");
	} catch (MobiusException e) {
	}
	try {
	    new UnreadableResponse().fromDocument(parse(new UnreadableResponse().generateProtocolMessage()));
	    fail("response read");
	} catch (MobiusException e) {
	}
    }

    @Test
    public void onlyTheCurrentMakoNamespaceIsRecognized()
    {
	assertTrue(MakoSchemaConstants.isMakoSchema(MakoSchemaConstants.MAKO_SCHEMA_NAMESPACE));
	// A namespace that differs from the constant is not recognized.
	assertFalse(MakoSchemaConstants.isMakoSchema("velbetix.org/1/mako"));
    }
}

/**
 * A request whose body reader always throws, used to test a failing read.
 */
class UnreadableRequest extends RequestBaseMessage
{
    UnreadableRequest()
    {
	super(MessagesTest.context("client"));
    }

    protected void fromElement(Element element)
	throws MobiusException
    {
	throw new MobiusException("unreadable body");
    }
}

/**
 * The response counterpart of UnreadableRequest, with the same throwing body reader.
 */
class UnreadableResponse extends ResponseBaseMessage
{
    UnreadableResponse()
    {
	super(MessagesTest.context("server"));
    }

    protected void fromElement(Element element)
	throws MobiusException
    {
	throw new MobiusException("unreadable body");
    }
}
