/*
 * Gathers a running service's uptime, start date and time, network descriptor, supported request
 * names and extra elements, and converts them to and from a serviceData element. toElement writes
 * the uptime as six numeric attributes and the start as time and date attributes, then adds the
 * descriptor, the requests and the elements; fromElement reads each of these children back by
 * name. toString builds a readable report from the same fields. The setters store the given
 * objects and lists as they are, without copying.
 */
package org.velbetix.common;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

public class ServiceData implements ProtocolSerializable {

	public static final String  SERVICE_DATA_ELEMENT = "serviceData" ,
	SUPPORTED_REQUESTS = "supportedRequests",
	REQUEST = "request",
	SERVER_START = "startTime",
	UP_TIME = "upTime",
	ELEMENTS = "elements";


	private Time uptime;
	private String startDate;
	private String startTime;
	private NetworkServiceDescriptor nsd; 
	private List supportedRequests;
	private List elements;

	public void setUptime( Time time ) {

		this.uptime = time;

	}

	public void setStartDate( String date ) {

		this.startDate = date;

	}

	public void setStartTime( String time ) {

		this.startTime = time;

	}

	public void setServiceDescriptor( NetworkServiceDescriptor nsd ) {

		this.nsd = nsd;

	}

	public void setSupportedRequests( List requests ) {

		this.supportedRequests = requests;

	}

	public void setElements( List elements ) {

		this.elements = elements;

	}

	public Time getUptime() {

		return this.uptime ;

	}    

	public String getStartDate() {

		return this.startDate;

	}

	public String getStartTime() {

		return this.startTime;

	}

	public NetworkServiceDescriptor getServiceDescriptor() {

		return this.nsd;

	}

	public List getSupportedRequests() {

		return this.supportedRequests; 

	}

	public List getElements() {

		return this.elements;

	}

	public String toString() {

		String info = "";
		// If building this header throws, it is left out and the text starts with the sections below.
		try {
			info = "Service Information:" + "\n"
				+ "NetworkServiceDescriptor:" + "\n"
				+ XMLUtilities.formatXML( getServiceDescriptor().toString() )
				+ "Start Date: " + getStartDate() + "\n"
				+ "Start Time: " + getStartTime() + "\n"
				+ "Uptime:     " + getUptime().getDay() + " days, " + getUptime().getTime() + "\n";
		}catch( Exception e ) {
			e.printStackTrace();
		}
		// The request and element sections are each skipped when their list is null, so an object
		// with only some fields set still prints.
		if( getSupportedRequests() != null ) {
			info += "Supported Requests:" + "\n";
			Iterator supportedIter = getSupportedRequests().iterator();
			while(supportedIter.hasNext()){
				String type = (String) supportedIter.next();
				info += "\t" + type + "\n";
			}
		}
		if( getElements() != null ) {
			info += "Elements:" + "\n";
			Iterator elementsIter = getElements().iterator();
			Element element = null;
			while( elementsIter.hasNext() ) {
				element = (Element) elementsIter.next();
				try {
					// An element that cannot be formatted is reported on the error stream and left
					// out of the text, while later elements are still added.
					info += XMLUtilities.formatXML(XMLUtilities.elementToString(element));
				} catch ( MobiusException ex ) {
					ex.printStackTrace();
				}
			}
		}
		return info;
	}

	/**
	 * The upTime, startTime, descriptor, supportedRequests and elements children are all required,
	 * because each one found is used without a null check.
	 */
	public void fromElement(Element el) {
        
		Element upTimeElement = el.getChild( UP_TIME );
		// Each uptime value must be decimal text or Integer.parseInt throws NumberFormatException,
		// and the six values go to Time from seconds up to years.
		int years = Integer.parseInt ( upTimeElement.getAttributeValue("years") );
		int months = Integer.parseInt ( upTimeElement.getAttributeValue("months") );
		int days = Integer.parseInt ( upTimeElement.getAttributeValue("days") );
		int hours = Integer.parseInt ( upTimeElement.getAttributeValue("hours") );
		int minutes = Integer.parseInt ( upTimeElement.getAttributeValue("minutes") );
		int seconds = Integer.parseInt ( upTimeElement.getAttributeValue("seconds") );
		this.setUptime( new Time( seconds  , minutes , hours , days, months, years) );

		Element startTimeElement = el.getChild( SERVER_START );
		this.setStartTime( startTimeElement.getAttributeValue("time") );
		this.setStartDate( startTimeElement.getAttributeValue("date") );

		// The no-argument constructor looks up the local host name, but fromElement then replaces
		// the host name, service id and type with the element's values.
		NetworkServiceDescriptor serviceDescriptor =  new NetworkServiceDescriptor();
		serviceDescriptor.fromElement( el.getChild( NetworkServiceDescriptor.ELEMENT_NAME ) );

		this.setServiceDescriptor( serviceDescriptor );

		Element requestsElement = el.getChild( SUPPORTED_REQUESTS );

		// Each request child adds its text in order, so a request element containing query adds
		// the string query.
		List requestElements = requestsElement.getChildren( REQUEST );

		List supported = new ArrayList();

		for( int i = 0; i < requestElements.size(); i++ ) 
			supported.add( ( (Element) requestElements.get( i ) ).getText() );

		this.setSupportedRequests( supported );

		Element elementsElement = el.getChild( ELEMENTS );
		// The list comes straight from getChildren, so the stored elements stay attached to the
		// given element.
		this.setElements( elementsElement.getChildren() );
	}

	/**
	 * Uptime, descriptor and the supported request list must already be set; a null elements list
	 * just produces an empty elements child.
	 */
	public Element toElement() {

		Element el = new Element( SERVICE_DATA_ELEMENT );
		
		Element upTimeElement = new Element( UP_TIME );
		upTimeElement.setAttribute( "years", String.valueOf( this.uptime.getYear() ) );
		upTimeElement.setAttribute( "months", String.valueOf( this.uptime.getMonth() ) );
		upTimeElement.setAttribute( "days", String.valueOf( this.uptime.getDay() ) );
		upTimeElement.setAttribute( "hours", String.valueOf( this.uptime.getHour() ) );
		upTimeElement.setAttribute( "minutes", String.valueOf( this.uptime.getMinute() ) );
		upTimeElement.setAttribute( "seconds", String.valueOf( this.uptime.getSecond() ) );


		Element startTimeElement = new Element( SERVER_START );
		startTimeElement.setAttribute( "time", this.getStartTime() );
		startTimeElement.setAttribute( "date", this.getStartDate() );

		// The descriptor is written as MobiusNetworkServiceDescriptor, the child name that
		// fromElement looks up.
		Element nsdElement = this.getServiceDescriptor().toElement();

		Element requestsElement = new Element( SUPPORTED_REQUESTS );
		// Each entry is cast to String, so the list must hold only strings; an empty list writes
		// an empty supportedRequests child.
		for( int i = 0;i  < this.getSupportedRequests().size(); i++ ) {
		
			Element requestElement = new Element ( REQUEST );
			requestElement.setText ( (String) this.getSupportedRequests().get( i ) );
			requestsElement.addContent( requestElement );
			
		}     
		Element elementsElement = new Element( ELEMENTS );
		if( this.getElements() != null ) {
		
			// Copies are written, so the stored elements keep their parent and can be written again.
			for( int i = 0;i  < this.getElements().size(); i++ ) elementsElement.addContent( (Element) ( (Element) this.getElements().get( i ) ).clone() );
			
		}     
		el.addContent( upTimeElement );
		el.addContent( startTimeElement );
		el.addContent( nsdElement );
		el.addContent( requestsElement );
		el.addContent( elementsElement );
        
		return el;
	}
}
