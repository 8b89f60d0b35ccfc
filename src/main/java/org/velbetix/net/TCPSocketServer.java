/*
 * Listens on a configured port and wraps each accepted socket in a TCPClientSocket that carries
 * the same protocol value. bind() must run before accept() or setAcceptTimeout(). Protocol 1 gives
 * a plain ServerSocket and protocol 2 one from the default SSLServerSocketFactory; any other value
 * falls back to plain TCP with a warning. Every case uses a backlog of 500.
 */
package org.velbetix.net;

import java.net.InetAddress;
import java.net.ServerSocket;

import javax.net.ServerSocketFactory;
import javax.net.ssl.SSLServerSocketFactory;

import org.velbetix.common.MobiusException;
import org.velbetix.common.MobiusObject;

public class TCPSocketServer extends MobiusObject implements SocketServer
{
    private int port;

    private ServerSocket server;

    private int protocol;


    public TCPSocketServer(int port, int protocol)
    {
	this.port = port;
	this.protocol = protocol;
    }


    public boolean isBound()
    {
	if (server != null)
	    return server.isBound();
	return false;
    }


    public Connection accept()
	throws MobiusException
    {
	TCPClientSocket client = null;

	if (!isBound())
	    throw new
		MobiusException("SocketServer error: accept() called when "+
				"the socket is not bound.");
	
	try {
	    client = new TCPClientSocket(server.accept(), protocol);
	} catch (Exception e) {	    
	    String error = "Error binding to the port "+port+": "+
		e.getMessage();
	    throw new MobiusException(error, e);
	}
	
	return client;
    }


    public String getHost()
    {
	try {
	    if (server == null)
		return InetAddress.getLocalHost().getHostName();
	    else
		return server.getInetAddress().getHostName();
	} catch (Exception e) {
	    e.printStackTrace();
	    return null;
	}
    }


    /**
     * Before binding this is the configured port; afterwards it is the socket's local port, so a
     * configured 0 reports the port the system chose.
     */
    public int getPort()
    {
	if (server != null)
	    return server.getLocalPort();
	else
	    return port;
    }
    
    
    public void close()
	throws MobiusException
    {
	try {
	    if (server != null)
		server.close();
	} catch (Exception e) {
	    throw new
		MobiusException("The SocketSever, "+" "+
				getHost()+":"+
				getPort()+", cannot be closed: "+
				e.getMessage());
	}
    }


    public void bind()
	throws MobiusException
    {
	// server is never reset to null, so an instance that was bound once, even after close(),
	// cannot be bound again.
	if (server == null) {
	    try {

		if (protocol == 1) {
		    server = new ServerSocket(port, 500);
		}
		else if (protocol == 2) {
		    info("Listening over SSL");
		    ServerSocketFactory ssf = SSLServerSocketFactory.getDefault();
		    server = ssf.createServerSocket(port, 500); // Server socket
		}
		else {
		    // Default to TCP
		    server = new ServerSocket(port, 500);
		    logWarning("No valid protocol("+protocol+") specified, " +
			       "defaulting to listening on TCP");
		}
	    } catch (Exception e) {
		throw new
		    MobiusException("The SocketSever cannot bind to "+
				    getHost()+":"+
				    getPort()+", the following error " +
				    "occurred: "+e.getMessage());
	    }
	}
	else
	    throw new
		MobiusException("The SocketServer cannot be bound because "+
				"it is already bound to "+getHost()+
				":"+getPort());
    }


    public void setAcceptTimeout(int milleseconds)
	throws MobiusException
    {
	
	// Before bind() server is null, and the resulting NullPointerException is wrapped below. Once
	// set, a blocked accept() gives up after this many milliseconds, and that timeout also
	// surfaces as a MobiusException.
	try {
	    server.setSoTimeout(milleseconds);
	} catch (Exception e) {	    
	    String error =
		"Error setting the accept timeout for the server socket on port "
		+port+": "+
		e.getMessage();
	    throw new MobiusException(error, e);
	}
	
    }

}
