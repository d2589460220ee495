/*
 * Wraps a ConfigurationResponse as the root element CONFIGURATIONRESPONSE with an empty namespace.
 */
package com.talveto.schema.documentserver.v2;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

public class ConfigurationResponseElement
    extends JAXBElement<ConfigurationResponse>
{

    protected final static QName NAME = new QName("", "CONFIGURATIONRESPONSE");

    public ConfigurationResponseElement(ConfigurationResponse value) {
        // A null scope declares the element global, not local to another type.
        super(NAME, ConfigurationResponse.class, null, value);
    }

}
