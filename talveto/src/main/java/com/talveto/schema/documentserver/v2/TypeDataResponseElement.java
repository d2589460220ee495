/*
 * Wraps a TypeDataResponse so JAXB can marshal it as a root TYPEDATARESPONSE element.
 */
package com.talveto.schema.documentserver.v2;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

public class TypeDataResponseElement extends JAXBElement<TypeDataResponse> {

    protected final static QName NAME = new QName("", "TYPEDATARESPONSE");

    public TypeDataResponseElement(TypeDataResponse value) {
        // A null scope means this element is global.
        super(NAME, TypeDataResponse.class, null, value);
    }

}
