/*
 * Checks TCPSocketServer on the loopback address: bytes pass both ways over an accepted
 * connection, and accept before bind, a second bind and an accept past its timeout each throw
 * MobiusException.
 */
package org.velbetix.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.net.InetAddress;
import java.net.Socket;

import org.junit.Test;
import org.velbetix.common.MobiusException;

public class TCPSocketServerTest
{
    @Test
    public void acceptedConnectionCarriesBytesBothWays()
	throws Exception
    {
	TCPSocketServer server = new TCPSocketServer(0, 1);
	server.bind();
	// The client connects before accept is called; the connection waits in the listening socket's
	// queue until accept takes it.
	Socket client = new Socket(InetAddress.getLoopbackAddress(), server.getPort());
	Connection connection = server.accept();

	client.getOutputStream().write(7);
	assertEquals(7, connection.getInputStream().read());
	connection.getOutputStream().write(9);
	assertEquals(9, client.getInputStream().read());

	connection.close();
	client.close();
	server.close();
    }

    @Test
    public void misuseAndTimeoutEndInMobiusException()
	throws Exception
    {
	TCPSocketServer server = new TCPSocketServer(0, 1);
	try {
	    server.accept();
	    fail("accept before bind");
	} catch (MobiusException expected) {
	}

	server.bind();
	try {
	    server.bind();
	    fail("second bind");
	} catch (MobiusException expected) {
	}

	// No client connects, so accept waits 100 ms and must then throw.
	server.setAcceptTimeout(100);
	try {
	    server.accept();
	    fail("accept past its timeout");
	} catch (MobiusException expected) {
	}
	server.close();
    }
}
