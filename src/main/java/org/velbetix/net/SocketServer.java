package org.velbetix.net;

import org.velbetix.common.MobiusException;

/**
 * A server socket listening on one port, handing out a Connection for each client.
 */
public interface SocketServer
{
    /**
     * Blocks until a client connects and returns its connection.
     */
    public Connection accept()
	throws MobiusException;

    /**
     * Starts listening on the port.
     */
    public void bind()
	throws MobiusException;

    /**
     * Stops listening.
     */
    public void close()
	throws MobiusException;

    public String getHost();

    public int getPort();

    /**
     * True once bind() has succeeded.
     */
    public boolean isBound();

    /**
     * Sets how long accept() waits for a client, in milliseconds.
     */
    public void setAcceptTimeout(int milleseconds)
	throws MobiusException;
}
