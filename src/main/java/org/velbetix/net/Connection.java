package org.velbetix.net;

import java.io.InputStream;
import java.io.OutputStream;

import org.velbetix.common.MobiusException;

/**
 * A connection to a client, as SocketServer.accept() returns it.
 */
public interface Connection
{
    /**
     * The stream of bytes the client sends.
     */
    public InputStream getInputStream()
	throws MobiusException;

    /**
     * The stream of bytes sent to the client.
     */
    public OutputStream getOutputStream()
	throws MobiusException;

    public void close()
	throws MobiusException;
}
