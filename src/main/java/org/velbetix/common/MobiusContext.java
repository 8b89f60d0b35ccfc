package org.velbetix.common;

/**
 * The context a message is made in. Its ServiceIdentifier names this service in the headers of
 * the messages it sends.
 */
public class MobiusContext {

	private ServiceIdentifier serviceIdentifier;

	public MobiusContext(ServiceIdentifier serviceIdentifier) {

		this.serviceIdentifier = serviceIdentifier;
	}

	/**
	 * Returns the identifier of the service this context belongs to.
	 */
	public ServiceIdentifier getServiceIdentifier() {

		return serviceIdentifier;
	}
}
