package org.velbetix.common;

import org.jdom.Element;

/**
 * This class is designed to return the identifier for a 
 * service regardless of the protocol the service adheres to. 
 * Every ServiceDescriptor contains a ServiceIdentifier.
 */
public class ServiceIdentifier implements ProtocolSerializable {
    

    
    /**
     * The Element name used to represent the ServiceIdentifier
     */
    public static final String ELEMENT_NAME = "serviceIdentifier";
    
    /**
     * The attribute name used to identify the service's identifier
     */
    public static final String ID_ATTRIBUTE = "serviceId";
    
    /**
     * The default service identifier.
     */
    public static final String DEFAULT_SERVICE_ID = "MobiusClient";
    
    private String serviceId;
    
    /**
     * Creates a ServiceIdentifier with the default id "MobiusClient".
     */
    public ServiceIdentifier() {
        // NetworkServiceDescriptor's no-argument constructor replaces this default with "default".
        serviceId = DEFAULT_SERVICE_ID; 
    }
    
    /**
     * Creates a new ServiceIdentifier with an id of id.
     */
    public ServiceIdentifier( String id ) {
        serviceId = id;
    }
    
    /**
     * Sets the id of the ServiceIdentifier.
     *
     * @param id the new ServiceIdentifier.
     */
    public void setServiceId( String id ) { serviceId = id; }
    
    /**
     * Returns the serviceId
     */
    public String getServiceId() { return serviceId; }
    
    /**
     * Creates the ServiceIdentifier from Element el.
     */
    public void fromElement( Element el ) {
        // A missing attribute sets the id to null. After that, hashCode throws
        // NullPointerException and toString returns null.
        serviceId = el.getAttributeValue( ID_ATTRIBUTE );
    }
    
    /**
     * Creates an element representing this ServiceIdentifier. 
     */
    public Element toElement() {
        Element el = new Element( ELEMENT_NAME );
        el.setAttribute( ID_ATTRIBUTE, serviceId );
        return el;
    }
    
    /**
     * Two ServiceIdentiers are considered equal if their ids are equal.
     */
    public boolean equals( Object obj ) {
        if( obj == null || obj.getClass() != getClass() )
            return false;
        String mySid = getServiceId();
        String otherSid = ( (ServiceIdentifier) obj ).getServiceId();
        // An identifier with a null id equals no identifier, including itself.
        if( mySid == null || otherSid == null )
            return false; 
        return mySid.equals( otherSid );
    }
    
    /**
     * The HashCode is the hashCode of the ServiceId of this Object.
     */
    public int hashCode() { return getServiceId().hashCode(); }
    
    /**
     * @return the ServiceId.
     */
    public String toString() { return getServiceId(); } 
    
}
