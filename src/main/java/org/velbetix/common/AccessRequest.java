package org.velbetix.common;

import org.jdom.Element;

/**
 * Asks whether an action may be taken on a resource.
 */
public class AccessRequest implements ProtocolSerializable {

	public static final String ACCESS_REQUEST_ELEMENT = "access-request",
	RESOURCE = "resource",
	ACTION = "action";
	public String resource;
	public String action;

	public AccessRequest() {
	}

	public AccessRequest(String resource, String action) {
		this.resource = resource;
		this.action = action;
	}

	/**
	 * Two requests are equal when they name the same resource and action.
	 */
	public boolean equals(Object obj) {

		if (obj == null || obj.getClass() != getClass())
			return false;

		AccessRequest r = (AccessRequest) obj;

		return resource.equals(r.resource) && action.equals(r.action);
	}

	public int hashCode() {
		return resource.hashCode() * 31 + action.hashCode();
	}

	public Element toElement() {

		Element el = new Element(ACCESS_REQUEST_ELEMENT);
		el.setAttribute(RESOURCE, resource);
		el.setAttribute(ACTION, action);
		return el;
	}

	public void fromElement(Element el) {

		resource = el.getAttributeValue(RESOURCE);
		action = el.getAttributeValue(ACTION);
	}
}
