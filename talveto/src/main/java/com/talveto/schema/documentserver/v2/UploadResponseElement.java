/*
 * Wraps an UploadResponse so JAXB can marshal it as a root UPLOADRESPONSE element.
 */
package com.talveto.schema.documentserver.v2;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

public class UploadResponseElement extends JAXBElement<UploadResponse> {

    protected final static QName NAME = new QName("", "UPLOADRESPONSE");

    public UploadResponseElement(UploadResponse value) {
        // NAME has an empty namespace, so the element is written unqualified.
        super(NAME, UploadResponse.class, null, value);
    }

}
