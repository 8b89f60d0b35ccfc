package org.velbetix.common;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

/**
 * Static helpers that move arguments between a <parameters> element and a MobiusArgumentManager.
 */
public class ParameterParser {
    
    
    /**
     * This method will parse the Parameters into an MobiusArgumentManager.
     * If the parameters element is null, the MobiusArgumentManager will 
     * be returned unaltered.  This method properly understands both
     * <param> and <factoryParam> tags.  An error will occur if the
     * GridServiceFactory referenced by a factoryParam cannot be found
     * in the factories parameter.
     * @param manager the MobiusArgumentManager to fill
     * @param parameters the parameters element
     * @param factories the GridServiceFactoryManager used to resolve
     * GridServiceFactories by name.
     * 
     * @return the MobiusArgumentManager filled with the parameters in the
     * parameters element with GridServiceFactory's properly resolved.
     * @throws MobiusArgumentException if the GridServiceFactory cannot be resolved
     */
    public static MobiusArgumentManager parseParameters(MobiusArgumentManager manager,
            Element parameters, GridServiceFactoryManager factories) throws MobiusArgumentException {
        if (parameters != null) {
            // All plain params are added before any factoryParam. A missing name or value
            // attribute arrives as null.
            List params= parameters.getChildren("param");
            for (int i=0; i<params.size(); i++) {
                Element param = (Element) params.get(i);
                manager.addArgument(new Argument( param.getAttributeValue("name"),
                        param.getAttributeValue("value")));
            }
            
            List fparams = parameters.getChildren("factoryParam");
            for (int i=0; i<fparams.size(); i++) {
                Element param = (Element) fparams.get(i);
                String paramName = param.getAttributeValue("name");
                String factName = param.getAttributeValue("value");
                // An unresolved factory stops the loop, but arguments added before it stay in the
                // manager.
                if (factories.getGridServiceFactory(factName)==null) {
                    throw new MobiusArgumentException("The factory " + 
                            factName + " could not be resolved.");
                }
                manager.addArgument(new Argument( paramName,
                        factories.getGridServiceFactory(factName)));
            }
        }
        return manager;
    }
    
    
    /**
     * This method will parse the Parameters into an MobiusArgumentManager.
     * If the parameters element is null, the MobiusArgumentManager will 
     * be returned unaltered.  This method ignores the factoryParam
     * tag, as it does not have a GridServiceFactoryManager available.
     * 
     * @param manager the MobiusArgumentManager to fill
     * @param parameters the parameters element
     * 
     * @return the MobiusArgumentManager filled with the parameters in the
     * parameters element.  
     * @throws MobiusArgumentException if an argument cannot be added to
     * the manager.
     */
    public static MobiusArgumentManager parseParameters(MobiusArgumentManager manager,
            Element parameters) throws MobiusArgumentException {
        if (parameters != null) {
            List params= parameters.getChildren("param");
            for (int i=0; i<params.size(); i++) {
                Element param = (Element) params.get(i);
                manager.addArgument(new Argument( param.getAttributeValue("name"),
                        param.getAttributeValue("value")));
            }
            
        }
        return manager;
    }
    
    /**
     * Takes a parsed MobiusArgumentManager and returns its XML representation.
     * @param manager a parsed MobiusArgumentManager
     * @param factories the GridServiceFactoryManager used to name factory arguments
     * @return a String in XML format representing the MobiusArgumentManager
     */
    public static String parametersToXML(MobiusArgumentManager manager,
            GridServiceFactoryManager factories) {
        StringBuffer xml = new StringBuffer();
        
        // HashMap order is unspecified, so the written elements need not follow the order they
        // were parsed in.
        HashMap params = manager.getArguments();
        Iterator itr = params.values().iterator();
        
        xml.append("<parameters>");
        while (itr.hasNext()) {
            Argument arg = (Argument) itr.next();
            // Every argument must have a definition in the manager, since its type is read with no
            // null check.
            ArgumentDefinition def = manager.getArgumentDefinition(arg.getName());
            
            // The type must be exactly GridServiceFactory. Any other type, subclasses included, is
            // written as a plain param.
            if (def.getType()==GridServiceFactory.class) {
                GridServiceFactory fact = (GridServiceFactory) arg.getValue();
                Iterator itr2 = factories.getFactories().keySet().iterator();
                String key;
                GridServiceFactory temp;
                String factName = null;
                while (itr2.hasNext()) {
                    key = (String) itr2.next();
                    temp = (GridServiceFactory) factories.getFactories().get(key);
                    // The reverse lookup compares by reference. A factory not registered under any
                    // key leaves factName null, and it is written as "null".
                    if (temp==fact) {
                        factName = key;
                        break;
                    }
                }
                
                xml.append("<factoryParam name=\"" + escapeXml(arg.getName()) + "\" value=\"" +
                        escapeXml(factName) + "\"/>");
                
            } else {
                xml.append("<param name=\"" + escapeXml(arg.getName()) +
                        "\" value=\"" + escapeXml(arg.getValue()) + "\"/>");
            }
        }
        xml.append("</parameters>");
        
        return xml.toString();
    }

    /**
     * Escapes the characters that are not allowed inside an XML attribute value.
     */
    private static String escapeXml(Object value) {
        // String.valueOf turns null into the text "null".
        String text = String.valueOf(value);
        StringBuffer escaped = new StringBuffer();
        for (int i=0; i<text.length(); i++) {
            char c = text.charAt(i);
            // Values are always written inside double quotes, so apostrophes need no escaping. For
            // example, a&"b becomes a&amp;&quot;b.
            switch (c) {
                case '&': escaped.append("&amp;"); break;
                case '<': escaped.append("&lt;"); break;
                case '>': escaped.append("&gt;"); break;
                case '"': escaped.append("&quot;"); break;
                default: escaped.append(c);
            }
        }
        return escaped.toString();
    }
}
