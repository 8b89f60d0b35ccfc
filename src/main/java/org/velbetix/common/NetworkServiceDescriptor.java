package org.velbetix.common;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

/**
 * The NetworkServiceDescriptor is a void for nodes on the network, and is used
 * to represent semantical information about a service and the port (s) that it
 * can be accessed through. The service descriptor is also able to create itself
 * from an various levels of descriptions.
 */
public class NetworkServiceDescriptor extends ServiceDescriptor implements ProtocolSerializable {

	public static final String ALIASES = "aliases", PORTS = "ports", HOSTNAME = "hostname", SERVICE_TYPE = "serviceType";

	public static final String ELEMENT_NAME = "MobiusNetworkServiceDescriptor";

	private String hostName = "default", serviceType = "default";

	private List ports;

	private Hashtable aliases; // of Alias class, keyed by alias id

	/**
	 * Constructor with no arguments that uses the service id "default" and the
	 * host name of the local machine.
	 */
	public NetworkServiceDescriptor() {

		// The superclass constructor has already created serviceId, so this replaces its
		// "MobiusClient" default with "default".
		serviceId.setServiceId("default");

		try {

			// If the local host cannot be resolved, the host name keeps its field value "default"
			// and construction still succeeds.
			hostName = InetAddress.getLocalHost().getHostName();

		} catch (UnknownHostException e) {
			e.printStackTrace();
		}

		ports = new ArrayList();

		aliases = new Hashtable();

	}

	/**
	 * Constructor that takes the values to be used for the broker
	 * 
	 * @param sid
	 *            a String describing the ID to be used for the broker.
	 * @param stype
	 *            a String describing the type to be used for the broker. This
	 *            value corresponds to the broker's port name.
	 * @param hostname
	 *            a String describing the hostname to be used for the broker.
	 * @param port
	 *            the first port of the broker.
	 */
	public NetworkServiceDescriptor(String sid, String stype, String hostname, Port port) {

		// This replaces the identifier the superclass constructor created, so no earlier id
		// carries over.
		serviceId = new ServiceIdentifier();

		hostName = hostname;

		// set the service id and service type.
		serviceId.setServiceId(sid);

		// create list and add the first port.
		ports = new ArrayList();

		// The list starts with exactly this one entry, whatever its value.
		ports.add(port);

		serviceType = stype;

		aliases = new Hashtable();

	}

	/**
	 * Constructor that takes a service type, hostname and service id.
	 * 
	 * @param stype
	 *            a String describing the type.
	 * @param hn
	 *            a String describing the host name.
	 * @param sid
	 *            a String describing the service id.
	 * @param p
	 *            the list of ports of the service.
	 */
	public NetworkServiceDescriptor(String stype, String hn, String sid, List p) {

		serviceId = new ServiceIdentifier();

		hostName = hn;

		// set the serviceID
		serviceId.setServiceId(sid);

		// The caller's list is kept as given, so later addPort calls add to that same list.
		ports = p;

		serviceType = stype;

		aliases = new Hashtable();

	}

	/**
	 * Adds a Port object to the group of ports/protocols the service connects
	 * to it at.
	 * 
	 * @param protocol
	 *            the name of the protocol used when communicating at the port.
	 * @param portNumber
	 *            the port number at which the service connects on.
	 */
	public void addPort(String protocol, int portNumber) {

		Port p = new Port(protocol, portNumber);
		ports.add(p);
	}

	/**
	 * Get the service ID value.
	 * 
	 * @return a String representing the service ID.
	 */
	public String getServiceId() {

		return serviceId.getServiceId();
	}

	/**
	 * Gets the hostname of the service.
	 * 
	 * @return a String representing the host name.
	 */
	public String getHostname() {

		return hostName;

	}

	/**
	 * Sets the service ID value.
	 * 
	 * @param serviceId
	 *            a string representing the service id.
	 */
	public void setServiceId(String serviceId) {

		this.serviceId.setServiceId(serviceId);

	}

	/**
	 * Sets the hostname of the service.
	 * 
	 * @param name
	 *            a String representing the hostname of this service.
	 */
	public void setHostname(String name) {

		hostName = name;
	}

	/**
	 * Converts this object into an XML element.
	 * 
	 * @return an Element representing this object.
	 */
	public Element toElement() {

		Element el = new Element(ELEMENT_NAME);
		el.addContent(serviceId.toElement());
		el.setAttribute(SERVICE_TYPE, serviceType);
		el.setAttribute(HOSTNAME, hostName);

		// set the ports.
		if (ports.size() > 0) {

			Element portEl = new Element(PORTS);
			el.addContent(portEl);

			for (int i = 0; i < ports.size(); ++i) {

				Port p = (Port) ports.get(i);
				portEl.addContent(p.toElement());
			}
		}

		// Hashtable key order is unspecified, so aliases may come out in a different order each
		// time.
		if (aliases.size() > 0) {

			Element aliasesElement = new Element(ALIASES);
			el.addContent(aliasesElement);
			Enumeration keys = aliases.keys();

			while (keys.hasMoreElements()) {

				String id = (String) keys.nextElement();
				Alias a = (Alias) aliases.get(id);
				aliasesElement.addContent(a.toElement());
			}

		}
		return el;
	}

	/**
	 * Sets the values of this object based on the XML element passed in.
	 * 
	 * @param el
	 *            an Element containing the values with which to fill in this
	 *            object's settings.
	 */
	public void fromElement(Element el) {

		serviceId.fromElement(el.getChild(ServiceIdentifier.ELEMENT_NAME));
		// Both attributes are required. A missing one makes getAttribute return null, and the call
		// throws NullPointerException.
		serviceType = el.getAttribute(SERVICE_TYPE).getValue();
		hostName = el.getAttribute(HOSTNAME).getValue();

		// get the ports
		Element pels = el.getChild(PORTS);
		List portels;

		if (pels != null) {

			// The list is rebuilt, so a list given to a constructor or setPorts is no longer
			// shared after reading.
			ports = new ArrayList();

			portels = pels.getChildren(Port.PORT_ELEMENT);

			Port p;
			Element elp;

			for (int i = 0; i < portels.size(); ++i) {

				elp = (Element) portels.get(i);

				p = new Port();
				p.fromElement(elp);
				ports.add(p);

			}

		}

		Element elAliases = el.getChild(ALIASES);
		List elAlias;

		if (elAliases != null) {

			// Aliases are replaced as a whole. If two aliases share an id, the later one wins.
			aliases = new Hashtable();

			elAlias = elAliases.getChildren(Alias.ALIAS_ELEMENT);
			Alias a;
			Element al;

			for (int i = 0; i < elAlias.size(); ++i) {

				al = (Element) elAlias.get(i);
				a = new Alias();
				a.fromElement(al);
				addAlias(a);

			}

		}

	}

	public Alias getAlias(String aliasName) {

		// Lookup is by alias id, the table key, not by the alias host name.
		return (Alias) aliases.get(aliasName);
	}

	public void addAlias(Alias a) {
		// A later alias with the same id replaces the earlier one. A null id throws
		// NullPointerException from Hashtable.
		aliases.put(a.id, a);
	}

	/**
	 * Returns the first port whose protocol matches ignoring case, or null if none does.
	 */
	public Port getPort(String protocol) {

		for (int i = 0; i < ports.size(); ++i) {

			Port p = (Port) ports.get(i);

			if (p.protocol.equalsIgnoreCase(protocol))
				return p;

		}
		return null;

	}

	public void setPorts(List v) {

		ports = v;
	}

	public List getPorts() {
		return ports;
	}

	public List getAliasIds() {

		// This is a separate list, so changing it leaves the alias table untouched.
		Object a[] = aliases.keySet().toArray();
		List al = new ArrayList();

		for (int i = 0; i < a.length; ++i)
			al.add(a[i]);

		return al;
	}

	/**
	 * Overrides the default Object method. Returns a String representing this
	 * object in XML format.
	 * 
	 * @return a String representing this object.
	 */
	public String toString() {

		return XMLUtilities.elementToString(toElement());
	}

	/**
	 * Returns an element named after the host name of this service.
	 * 
	 * @return an Element representing this service.
	 */
	public Element getServiceElement() {

		return new Element(getHostname());
	}

	/**
	 * Two descriptors are equal when any of their names match and they share at least one equal
	 * port. The names are host name, service id and alias ids; alias host names are not compared.
	 * For example, host "a" with port (tcp, 80) equals a descriptor whose alias id is "a" and
	 * whose ports include (tcp, 80).
	 */
	public boolean equals(Object obj) {

		if (obj == null | (!(obj instanceof NetworkServiceDescriptor)))
			return false;

		NetworkServiceDescriptor sd = (NetworkServiceDescriptor) obj;

		// get this instance's host names (alias, hostname, etc.).
		List thisNames = new ArrayList(), otherNames = new ArrayList();
		thisNames.add(this.getHostname());
		thisNames.add(this.getServiceId());
		List aliasIds = this.getAliasIds();
		Iterator it = aliasIds.iterator();

		while (it.hasNext())
			thisNames.add(it.next());

		// get the others names
		otherNames.add(sd.getHostname());
		otherNames.add(sd.getServiceId());
		List otherIds = sd.getAliasIds();
		it = otherIds.iterator();

		while (it.hasNext())
			otherNames.add(it.next());

		// compare names to determine if any match
		String n0, n1;

		for (int i = 0; i < thisNames.size(); ++i) {

			n0 = (String) thisNames.get(i);

			for (int j = 0; j < otherNames.size(); ++j) {

				n1 = (String) otherNames.get(j);

				// determine if they are the same
				if (n0.equals(n1)) {

					// determine if any of the ports are the same
					List thesePorts = this.getPorts();
					List theirPorts = sd.getPorts();

					for (int p0 = 0; p0 < thesePorts.size(); ++p0) {

						Port thisPort = (Port) thesePorts.get(p0);

						for (int p1 = 0; p1 < theirPorts.size(); ++p1) {

							Port theirPort = (Port) theirPorts.get(p1);

							if (thisPort.equals(theirPort))
								return true;

						}

					}

				}

			}

		}

		return false;

	}

	public int hashCode() {

		// Equal descriptors may share just one of their names and one port, so only a constant
		// agrees with equals.
		return 0;

	}

	/**
	 * Determines whether the hostname speciped refers to the same host as this
	 * object.
	 * 
	 * @param hostname
	 *            a String specifying the host to compare against.
	 * @return a boolean indicating whether they are the same or not.
	 */
	public boolean isSameHost(String hostname) {

		// get this instance's host names (alias, hostname, etc.).
		List thisNames = new ArrayList();
		// Compares exactly, case included, against the host name, service id and alias ids; alias
		// host names are not consulted.
		thisNames.add(this.getHostname());
		thisNames.add(this.getServiceId());
		List aliasIds = this.getAliasIds();
		Iterator it = aliasIds.iterator();

		while (it.hasNext())
			thisNames.add(it.next());

		// compare names to determine if any match
		String n0;

		for (Iterator i = thisNames.iterator(); i.hasNext(); ) {

			n0 = (String) i.next();

			// determine if they are the same
			if (n0.equals(hostname))
				return true;

		}

		return false;

	}

	public void setServiceType(String serviceType) {

		this.serviceType = serviceType;
	}

	public String getServiceType() {
		return serviceType;
	}

	public Hashtable getAliases() {

		// This is the live table, so changes to it change this descriptor.
		return aliases;
	}

	/**
	 * The id is the key under which addAlias stores the alias.
	 */
	public static class Alias implements ProtocolSerializable {

		public static final String ALIAS_HOSTNAME = "hostname";

		public static final String ALIAS_ID = "id";

		public static final String ALIAS_ELEMENT = "alias";

		public String id, // used as the key in the aliases table
		hostname;

		public Alias() {
		}

		public Alias(String id, String hostname) {

			this.id = id;
			this.hostname = hostname;
		}

		public Element toElement() {

			Element el = new Element(ALIAS_ELEMENT);
			el.setAttribute(ALIAS_ID, id);
			el.setAttribute(ALIAS_HOSTNAME, hostname);
			return el;
		}

		public void fromElement(Element el) {

			id = el.getAttributeValue(ALIAS_ID);
			hostname = el.getAttributeValue(ALIAS_HOSTNAME);
		}

	}

}
