/*
 * Wraps a FileUpdateResponse so JAXB can marshal it as a root FILEUPDATERESPONSE element.
 */
package com.talveto.schema.documentserver.v2;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

public class FileUpdateResponseElement extends JAXBElement<FileUpdateResponse> {

    protected final static QName NAME = new QName("", "FILEUPDATERESPONSE");

    public FileUpdateResponseElement(FileUpdateResponse value) {
        // The declared class tells JAXB which bound type to use for the wrapped value.
        super(NAME, FileUpdateResponse.class, null, value);
    }

}
