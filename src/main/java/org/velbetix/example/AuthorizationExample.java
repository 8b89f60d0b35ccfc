package org.velbetix.example;

import java.io.StringReader;
import java.net.InetAddress;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.jdom.input.SAXBuilder;
import org.velbetix.common.AccessRequest;
import org.velbetix.common.AccessResponse;
import org.velbetix.common.MobiusContext;
import org.velbetix.common.ServiceIdentifier;
import org.velbetix.net.Connection;
import org.velbetix.net.TCPSocketServer;
import org.velbetix.protocol.common.AuthorizationRequest;
import org.velbetix.protocol.common.AuthorizationResponse;
import org.velbetix.protocol.common.ResponseBaseMessage;

/**
 * A client asks an authorizer, over a loopback TCP connection, whether it may read and write a
 * file. The authorizer grants reading only, and the client prints the answer.
 */
public class AuthorizationExample
{
    public static void main(String[] args)
	throws Exception
    {
	TCPSocketServer server = new TCPSocketServer(0, 1);
	server.bind();

	// The client connects and sends its request; the server's backlog holds it until accepted.
	MobiusContext clientContext = new MobiusContext(new ServiceIdentifier("client"));
	Socket client = new Socket(InetAddress.getLoopbackAddress(), server.getPort());
	AuthorizationRequest request = new AuthorizationRequest(clientContext);
	request.addAccessRequest(new AccessRequest("report.txt", "read"));
	request.addAccessRequest(new AccessRequest("report.txt", "write"));
	client.getOutputStream().write(request.generateProtocolMessage().getBytes("UTF-8"));
	client.shutdownOutput();

	// The authorizer reads the request and answers each access request in it.
	MobiusContext authorizerContext = new MobiusContext(new ServiceIdentifier("authorizer"));
	Connection connection = server.accept();
	AuthorizationRequest received = new AuthorizationRequest(authorizerContext);
	// The whole request is read first: the parser closes the stream it reads, and the socket with it.
	String text = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
	received.fromDocument(new SAXBuilder().build(new StringReader(text)));
	AuthorizationResponse response = new AuthorizationResponse(authorizerContext);
	List asked = received.getAccessRequests();
	for (int i = 0; i < asked.size(); i++) {
	    AccessRequest ar = (AccessRequest) asked.get(i);
	    boolean granted = "read".equals(ar.action);
	    response.addAccessResponse(ar, new AccessResponse(granted));
	    if (!granted) {
		response.setStatus(ResponseBaseMessage.AUTHORIZATION_ERROR);
		response.setMessage("Only reading is allowed");
	    }
	}
	connection.getOutputStream().write(response.generateProtocolMessage().getBytes("UTF-8"));
	connection.close();
	server.close();

	// The client reads the answer.
	AuthorizationResponse answer = new AuthorizationResponse(clientContext);
	answer.fromDocument(new SAXBuilder().build(client.getInputStream()));
	client.close();
	System.out.println("Status " + answer.getStatus() + ": " + answer.getMessage());
	Map answers = answer.getAccessResponses();
	List sent = request.getAccessRequests();
	for (int i = 0; i < sent.size(); i++) {
	    AccessRequest ar = (AccessRequest) sent.get(i);
	    AccessResponse res = (AccessResponse) answers.get(ar);
	    System.out.println(ar.action + " " + ar.resource + ": " +
			       (res.granted ? "granted" : "denied"));
	}
    }
}
