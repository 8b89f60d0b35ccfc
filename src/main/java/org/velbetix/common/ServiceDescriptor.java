package org.velbetix.common;

import org.jdom.Element;

/**
 * This is an abstract class describing a service offered in some way. All 
 * service descriptors should extend this class. A default ServiceIdentifier
 * is provided by this class - the <code>getServiceId()</code> method returns the id
 * specified in ServiceIdentifier. 
 *
 */
public abstract class ServiceDescriptor implements ProtocolSerializable {

    
    /**
     * Protected so subclasses can replace the identifier. The constructor guarantees it is
     * non-null before any subclass constructor body runs.
     */
    protected ServiceIdentifier serviceId;
    
    public ServiceDescriptor() {
        serviceId = new ServiceIdentifier();
    }
    
    /**
     * Returns the id found in this service descriptor's ServiceIdentifier
     *
     * @return the id found in this service descriptor's ServiceIdentifier
     */
    public abstract String getServiceId();
    
    /**
     * Serializes this object to Element form.
     *
     * @return this object in Element form.
     */
    public abstract Element toElement();
    
    /**
     * De-serializes an element into the object's fields.
     *
     * @param el the element to be de-serialized
     */
    public abstract void fromElement( Element el );
    
    /** Gets the ServiceIdentifier for this ServiceDescriptor */
    public final ServiceIdentifier getServiceIdentifier() {
        // Returns the live identifier, so changing it changes this descriptor.
        return serviceId;
    }
    
}
