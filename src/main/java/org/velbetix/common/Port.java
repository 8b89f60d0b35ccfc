/*
 * Holds a protocol name and a port number, and writes them to or reads them from a port element
 * that carries the number as decimal text.
 */
package org.velbetix.common;

import org.jdom.Element;

public class Port implements ProtocolSerializable {

	public static final String PROTOCOL = "protocol",
	PORT_NUMBER = "portNumber",
	PORT_ELEMENT = "port";
	public String protocol;
	public int port;

	public Port() {
	}

	public Port(String protocol, int port) {
		this.protocol = protocol;
		this.port = port;
	}  

	public int getPortNumber() {
		return port;
	}

	public String getProtocol() {
		return protocol;
	}

	public String toString() {
		return protocol + ", " +  Integer.toString( port );
	}

	public boolean equals(Object obj) {

		if (obj == null || obj.getClass() != getClass()) {
			return false;    
		}

		Port p = (Port) obj;

		// Both fields must match, with a null protocol equal only to another null, and the
		// protocol comparison is case-sensitive, so tcp 80 equals tcp 80 but not TCP 80.
		if ((this.protocol == null ? p.protocol != null : !this.protocol.equals(p.protocol)) || this.port != p.port)
			return false;

		return true;

	} 

	public int hashCode() {
		// Equal ports always share a number, so the number alone keeps hashCode consistent with
		// equals.
		return this.port;
	} 

	public Element toElement() {

		Element el = new Element(PORT_ELEMENT);
		el.setAttribute(PROTOCOL, protocol);
		el.setAttribute(PORT_NUMBER, String.valueOf(port));
		return el;
	}

	public void fromElement(Element el) {

		protocol = el.getAttributeValue(PROTOCOL);
		port = Integer.valueOf(el.getAttributeValue(PORT_NUMBER)).intValue();

	}

}
