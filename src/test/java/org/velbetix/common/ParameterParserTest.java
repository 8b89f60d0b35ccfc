/*
 * Checks that ParameterParser turns a parameters element into arguments of a
 * MobiusArgumentManager, taking plain param values as text and factoryParam values as the factory
 * named in a GridServiceFactoryManager. It also checks that the arguments are written back to XML
 * and that what cannot be resolved is refused.
 */
package org.velbetix.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.StringReader;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.junit.Test;

public class ParameterParserTest
{
    /**
     * An empty anonymous implementation, so assertSame can tell that exactly this instance comes
     * back.
     */
    private GridServiceFactory factory = new GridServiceFactory() {};

    private static Element parse(String xml)
	throws Exception
    {
	return new SAXBuilder().build(new StringReader(xml)).getRootElement();
    }

    private static MobiusArgumentManager manager()
    {
	MobiusArgumentManager manager = new MobiusArgumentManager();
	manager.addArgumentDefinition(new ArgumentDefinition("title", String.class));
	manager.addArgumentDefinition(new ArgumentDefinition("maker", GridServiceFactory.class));
	return manager;
    }

    private GridServiceFactoryManager factories()
    {
	GridServiceFactoryManager factories = new GridServiceFactoryManager();
	factories.addGridServiceFactory("f1", factory);
	return factories;
    }

    @Test
    public void parametersAreParsedAndWrittenBack()
	throws Exception
    {
	// The value attribute is escaped in the XML and is expected unescaped in the argument.
	MobiusArgumentManager manager = ParameterParser.parseParameters(manager(),
	    parse("<parameters><param name=\"title\" value=\"a&amp;&quot;&lt;b\"/>" +
		  "<factoryParam name=\"maker\" value=\"f1\"/></parameters>"), factories());

	assertEquals("a&\"<b", manager.getArgument("title").getValue());
	assertSame(factory, manager.getArgument("maker").getValue());

	Element xml = parse(ParameterParser.parametersToXML(manager, factories()));
	assertEquals("a&\"<b", xml.getChild("param").getAttributeValue("value"));
	// The factory is expected to be written back as its registered name, not as an object.
	assertEquals("f1", xml.getChild("factoryParam").getAttributeValue("value"));
    }

    @Test
    public void unresolvedFactoryAndUndefinedArgumentAreRefused()
	throws Exception
    {
	try {
	    // No factory is registered as "none".
	    ParameterParser.parseParameters(manager(),
		parse("<parameters><factoryParam name=\"maker\" value=\"none\"/></parameters>"), factories());
	    fail("unresolved factory");
	} catch (MobiusArgumentException expected) {
	}
	try {
	    // This call has no factory manager, and "size" has no definition in manager().
	    ParameterParser.parseParameters(manager(),
		parse("<parameters><param name=\"size\" value=\"1\"/></parameters>"));
	    fail("undefined argument");
	} catch (MobiusArgumentException expected) {
	}
    }
}
