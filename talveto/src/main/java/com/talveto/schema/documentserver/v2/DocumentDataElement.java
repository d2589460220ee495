/*
 * Wraps a DocumentData so JAXB can marshal it as a root DOCUMENTDATA element.
 */
package com.talveto.schema.documentserver.v2;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

public class DocumentDataElement extends JAXBElement<DocumentData> {

    protected final static QName NAME = new QName("", "DOCUMENTDATA");

    public DocumentDataElement(DocumentData value) {
        // A null scope makes the element global, as ObjectFactory declares it.
        super(NAME, DocumentData.class, null, value);
    }

}
