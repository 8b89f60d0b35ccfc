/*
 * Carries the yes-or-no answer to one access request as an access-response element with a granted
 * attribute.
 */
package org.velbetix.common;

import org.jdom.Element;

/**
 * Says whether an access request is granted.
 */
public class AccessResponse implements ProtocolSerializable {

	public static final String ACCESS_RESPONSE_ELEMENT = "access-response",
	GRANTED = "granted";
	public boolean granted;

	public AccessResponse() {
	}

	public AccessResponse(boolean granted) {
		this.granted = granted;
	}

	public Element toElement() {

		Element el = new Element(ACCESS_RESPONSE_ELEMENT);
		el.setAttribute(GRANTED, String.valueOf(granted));
		return el;
	}

	public void fromElement(Element el) {

		// Anything but "true" in any letter case, or a missing attribute, reads as false.
		granted = Boolean.valueOf(el.getAttributeValue(GRANTED)).booleanValue();
	}
}
