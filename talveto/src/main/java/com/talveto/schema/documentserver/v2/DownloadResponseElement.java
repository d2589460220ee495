/*
 * Wraps a DownloadResponse so JAXB can marshal it as a root DOWNLOADRESPONSE element.
 */
package com.talveto.schema.documentserver.v2;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

public class DownloadResponseElement extends JAXBElement<DownloadResponse> {

    protected final static QName NAME = new QName("", "DOWNLOADRESPONSE");

    public DownloadResponseElement(DownloadResponse value) {
        // The empty namespace in NAME matches the ObjectFactory declaration for this element.
        super(NAME, DownloadResponse.class, null, value);
    }

}
