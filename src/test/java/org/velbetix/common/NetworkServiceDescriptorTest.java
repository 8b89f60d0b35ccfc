/*
 * Checks that a NetworkServiceDescriptor's text parses back into its service id, hostname, type,
 * ports and aliases, and how it matches other descriptors, hosts and port names.
 */
package org.velbetix.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;

import org.jdom.input.SAXBuilder;
import org.junit.Test;

public class NetworkServiceDescriptorTest
{
    static NetworkServiceDescriptor descriptor()
    {
	NetworkServiceDescriptor nsd =
	    new NetworkServiceDescriptor("broker", "host1", "svc1", new ArrayList());
	nsd.addPort("tcp", 80);
	nsd.addPort("ssl", 443);
	nsd.addAlias(new NetworkServiceDescriptor.Alias("alias1", "host1b"));
	return nsd;
    }

    @Test
    public void isReadBackFromItsXml()
	throws Exception
    {
	NetworkServiceDescriptor got = new NetworkServiceDescriptor();
	// The test expects toString to give the descriptor's XML, since that text is parsed and its
	// root element read back.
	got.fromElement(new SAXBuilder().build(new StringReader(descriptor().toString())).getRootElement());

	assertEquals("svc1", got.getServiceId());
	assertEquals("host1", got.getHostname());
	assertEquals("broker", got.getServiceType());
	assertEquals(Arrays.asList(new Port[] { new Port("tcp", 80), new Port("ssl", 443) }),
		     got.getPorts());
	assertEquals("host1b", got.getAlias("alias1").hostname);
    }

    @Test
    public void matchesByNameAndPort()
    {
	NetworkServiceDescriptor nsd = descriptor();
	// The third argument is the service id, so "alias1" here names the alias, not svc1; with tcp
	// 80 shared, the descriptors are expected equal, with equal hash codes, though type and
	// hostname differ.
	NetworkServiceDescriptor same = new NetworkServiceDescriptor("other", "x", "alias1", new Port("tcp", 80));
	assertTrue(nsd.equals(same));
	assertEquals(nsd.hashCode(), same.hashCode());
	assertFalse(nsd.equals(new NetworkServiceDescriptor("other", "x", "alias1", new Port("tcp", 81))));
	assertFalse(nsd.equals(new NetworkServiceDescriptor("other", "x", "host2", new Port("tcp", 80))));

	// isSameHost is expected to match the alias name but not the alias's hostname.
	assertTrue(nsd.isSameHost("alias1"));
	assertFalse(nsd.isSameHost("host1b"));
	// The port added as "ssl" is expected to be found as "SSL".
	assertEquals(443, nsd.getPort("SSL").getPortNumber());
    }
}
