/*
 * Wraps a Configuration value as the root element CONFIGURATION with no namespace, so it can be
 * marshalled on its own.
 */
package com.talveto.schema.documentserver.v2;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

public class ConfigurationElement
    extends JAXBElement<Configuration>
{

    protected final static QName NAME = new QName("", "CONFIGURATION");

    public ConfigurationElement(Configuration value) {
        super(NAME, Configuration.class, null, value);
    }

}
