/*
 * Wraps a DeleteResponse as the global root element DELETERESPONSE with an empty namespace, so it
 * can be marshalled alone.
 */
package com.talveto.schema.documentserver.v2;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

public class DeleteResponseElement
    extends JAXBElement<DeleteResponse>
{

    protected final static QName NAME = new QName("", "DELETERESPONSE");

    public DeleteResponseElement(DeleteResponse value) {
        super(NAME, DeleteResponse.class, null, value);
    }

}
