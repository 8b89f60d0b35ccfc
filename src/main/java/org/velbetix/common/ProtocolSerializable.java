/*
 * Converts an object to and from a JDOM element.
 */
package org.velbetix.common;

import org.jdom.Element;

public interface ProtocolSerializable {
    public void fromElement(Element e);
    public Element toElement();
}
