/*
 * Wraps a TypeData as a global, unqualified TYPEDATA root element that JAXB can marshal directly.
 */
package com.talveto.schema.documentserver.v2;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

public class TypeDataElement extends JAXBElement<TypeData> {

    protected final static QName NAME = new QName("", "TYPEDATA");

    public TypeDataElement(TypeData value) {
        super(NAME, TypeData.class, null, value);
    }

}
