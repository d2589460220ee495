/*
 * JAXB registry whose create methods let the XML binding instantiate the string and list response
 * wrappers with empty state.
 */
package com.talveto.webserver.entity;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {
    
    public ObjectFactory() {
    }
    
    public ResponseStringWrapper createResponseStringWrapper() {
        return new ResponseStringWrapper();
    }
    
    public ResponseListWrapper createResponseListWrapper() {
        return new ResponseListWrapper();
    }
    
}
