package org.velbetix.net;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import org.velbetix.common.MobiusException;

/**
 * A Connection over an accepted socket. Protocol 1 is plain TCP and 2 is SSL, as for
 * TCPSocketServer; an SSL socket comes already wrapped from the SSL server socket.
 */
public class TCPClientSocket implements Connection
{
    private Socket socket;

    private int protocol;


    public TCPClientSocket(Socket socket, int protocol)
    {
	this.socket = socket;
	this.protocol = protocol;
    }


    public InputStream getInputStream()
	throws MobiusException
    {
	try {
	    return socket.getInputStream();
	} catch (Exception e) {
	    throw new MobiusException("Cannot read from the client: "+
				      e.getMessage(), e);
	}
    }


    public OutputStream getOutputStream()
	throws MobiusException
    {
	try {
	    return socket.getOutputStream();
	} catch (Exception e) {
	    throw new MobiusException("Cannot write to the client: "+
				      e.getMessage(), e);
	}
    }


    public void close()
	throws MobiusException
    {
	try {
	    socket.close();
	} catch (Exception e) {
	    throw new MobiusException("Cannot close the connection (protocol "+
				      protocol+"): "+e.getMessage(), e);
	}
    }
}
