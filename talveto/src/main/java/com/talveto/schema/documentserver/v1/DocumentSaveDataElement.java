/*
 * Wraps a DocumentSaveData as the root element DOCUMENTSAVEDATA with an empty namespace, so it can
 * be marshalled as a whole XML document.
 */
package com.talveto.schema.documentserver.v1;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

public class DocumentSaveDataElement
    extends JAXBElement<DocumentSaveData>
{

    protected final static QName NAME = new QName("", "DOCUMENTSAVEDATA");

    public DocumentSaveDataElement(DocumentSaveData value) {
        // A null scope makes this a global element.
        super(NAME, DocumentSaveData.class, null, value);
    }

}
