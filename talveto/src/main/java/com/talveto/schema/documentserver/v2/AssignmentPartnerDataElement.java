/*
 * Wraps an AssignmentPartnerData value as the global element ASSIGNMENTPARTNERDATA with an empty
 * namespace, for marshalling as a document root.
 */
package com.talveto.schema.documentserver.v2;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

public class AssignmentPartnerDataElement
    extends JAXBElement<AssignmentPartnerData>
{

    protected final static QName NAME = new QName("", "ASSIGNMENTPARTNERDATA");

    public AssignmentPartnerDataElement(AssignmentPartnerData value) {
        // A null scope makes the element global.
        super(NAME, AssignmentPartnerData.class, null, value);
    }

}
