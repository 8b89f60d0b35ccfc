/*
 * Stores a service id and argument values, and leaves registering, unregistering and looking up
 * network service descriptors to subclasses, with each call taking a MobiusContext.
 */
package org.velbetix.common;

import java.util.List;

public abstract class Registry extends MobiusArgumentManager {

	private String serviceId;


	public String getServiceId() {

		return serviceId;
	}

	public void setServiceId(String serviceID) {

		serviceId = serviceID;
	}

	public final Object getArgumentValue(String name) {

		// A name with no argument gives null instead of failing, and the method is final, so
		// subclasses cannot change this lookup.
		Argument arg = getArgument(name);

		if (arg == null)
			return null;

		return arg.getValue();
	}

	public abstract String register(NetworkServiceDescriptor desc, MobiusContext context) throws MobiusException;

	public abstract void unregister(String serviceId, MobiusContext context) throws MobiusException;

	public abstract NetworkServiceDescriptor lookupService(String serviceId, MobiusContext context) throws MobiusException;

	public abstract List lookupServices(MobiusContext context) throws MobiusException;

	public abstract List lookupServices(String service_type, MobiusContext context) throws MobiusException;

}
