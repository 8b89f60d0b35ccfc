package org.velbetix.common;

import org.jdom.Element;

/**
 * A named group of attachments, written in the attachments element of a message as an
 * attachmentGroup element with a name attribute.
 */
public class AttachmentGroup {

	public static final String NAME = "name";

	private Element groupElement;

	/**
	 * Creates the group from an attachmentGroup element.
	 */
	public AttachmentGroup(Element el) {

		groupElement = el;
	}

	/**
	 * Returns the name attribute of the group.
	 */
	public String getName() {

		return groupElement.getAttributeValue(NAME);
	}

	/**
	 * Returns a copy of the group's element, so the group can be written into any number of
	 * messages.
	 */
	public Element toElement() {

		return (Element) groupElement.clone();
	}
}
