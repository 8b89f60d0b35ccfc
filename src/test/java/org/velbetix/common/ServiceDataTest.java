/*
 * Checks that ServiceData writes the same element on each toElement call, reads its own element
 * back to the same text, and lists uptime, supported requests and extra elements in toString.
 */
package org.velbetix.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.jdom.Element;
import org.junit.Test;

public class ServiceDataTest
{
    @Test
    public void isWrittenTwiceReadBackAndReported()
	throws Exception
    {
	ServiceData data = new ServiceData();
	// Arguments run from seconds to years: 9 s, 3 min, 5 h and 2 days, reported below as "2 days,
	// 5:03:09".
	data.setUptime(new Time(9, 3, 5, 2, 0, 0));
	data.setStartDate("2026-12-14");
	data.setStartTime("07:00");
	data.setServiceDescriptor(NetworkServiceDescriptorTest.descriptor());
	data.setSupportedRequests(Arrays.asList(new String[] { "DestroyServiceRequest", "AuthorizationRequest" }));
	data.setElements(Arrays.asList(new Element[] { new Element("load").setText("0.5") }));

	String written = XMLUtilities.elementToString(data.toElement());
	assertEquals(written, XMLUtilities.elementToString(data.toElement()));

	ServiceData got = new ServiceData();
	got.fromElement(data.toElement());
	// The read-back copy, written again, must match the original text exactly.
	assertEquals(written, XMLUtilities.elementToString(got.toElement()));
	assertEquals(2, got.getUptime().getDay());
	assertEquals(5, got.getUptime().getHour());
	assertEquals(9, got.getUptime().getSecond());

	String report = got.toString();
	assertTrue(report, report.contains("Uptime:     2 days, 5:03:09\n"));
	assertTrue(report, report.contains("\tAuthorizationRequest\n"));
	assertTrue(report, report.contains("<load>0.5</load>"));
    }
}
