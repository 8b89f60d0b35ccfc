package org.velbetix.common;

import java.io.StringReader;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Static helpers that turn JDOM documents and elements into text.
 */
public class XMLUtilities {

	/**
	 * Returns the element as XML text, without added white space.
	 */
	public static String elementToString(Element el) {

		return new XMLOutputter().outputString(el);
	}

	/**
	 * Returns the document as XML text, without added white space.
	 */
	public static String documentToString(Document doc) {

		return new XMLOutputter().outputString(doc);
	}

	/**
	 * Returns the given XML text indented, one element a line, ending with a line break.
	 *
	 * @throws MobiusException if the text is not well-formed XML
	 */
	public static String formatXML(String xml) throws MobiusException {

		try {
			Document doc = new SAXBuilder().build(new StringReader(xml));
			Format format = Format.getPrettyFormat().setOmitDeclaration(true).setLineSeparator("\n");
			return new XMLOutputter(format).outputString(doc);
		} catch (Exception e) {
			throw new MobiusException("The XML cannot be formatted: " + e.getMessage(), e);
		}
	}
}
