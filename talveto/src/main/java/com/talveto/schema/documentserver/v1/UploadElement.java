/*
 * Wraps an Upload value as the unqualified global element UPLOAD, so it can be marshalled as a
 * document root.
 */
package com.talveto.schema.documentserver.v1;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

public class UploadElement
    extends JAXBElement<Upload>
{

    protected final static QName NAME = new QName("", "UPLOAD");

    public UploadElement(Upload value) {
        super(NAME, Upload.class, null, value);
    }

}
