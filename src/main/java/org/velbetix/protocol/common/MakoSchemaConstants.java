package org.velbetix.protocol.common;

import org.jdom.Namespace;

/**
 * Class containing constants and static methods used to recognize
 * messages which are using various versions of the Mako
 * XML schema. In the current version, the <i>Mako Schema Namespace</i> is
 * "velbetix.org/2/mako"; the older version used "velbetix.org/1/mako".
 *
 */
public class MakoSchemaConstants
{
    /**
     * A Mako Schema name to support backward compatibility.
     */
    public static final String MAKO_SCHEMA_NAME_VERSION_1 = "1/mako";
    

    /**
     * A Mako Schema name to support backward compatibility.
     */
    public static final String MAKO_SCHEMA_NAME_VERSION_2 = "2/mako";

    /**
     * The most recent schema mako name used in resolving 
     * references.
     */
    public static final String MAKO_SCHEMA_NAME = MAKO_SCHEMA_NAME_VERSION_2;

    /**
     * The domain name which the <code>Mako</code> framework controls.
     */
    public static final String MAKO_SCHEMA_DOMAIN = "velbetix.org"; 

    /**
     * Componsed namespace prefix for the newest Mako schema.
     */
    public static final String MAKO_SCHEMA_NAMESPACE =
	MAKO_SCHEMA_DOMAIN+'/'+MAKO_SCHEMA_NAME;


    /**
     * The mako namespace (string, e.g. "velbetix.org/2/mako") as a JDOM namespace object.
     */
    public static final Namespace MAKO_SCHEMA_JDOM_NAMESPACE =
	Namespace.getNamespace(MAKO_SCHEMA_NAMESPACE);


    /**
     * Prefix string for the schema.
     */
    public static final String MAKO_SCHEMA_PREFIX = "mako";


    /**
     * The Mako attachement type
     */
    public static final String MAKO_ATTATCHMENT_TYPE = "AttachmentReferenceType";


    /**
     * Determines if the input URI is the current Mako namespace.
     * A substring match is done to compensate for different Domain prefixes.
     */
    public static boolean isMakoSchema(String uri)
    {
	if (uri.endsWith(MAKO_SCHEMA_NAME) &&
	    uri.indexOf(MAKO_SCHEMA_DOMAIN) != -1)
	    return true;

	return false;
    }
}
