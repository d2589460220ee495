package com.talveto.schema.documentserver.v1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Maps UPLOAD: the repeated FILE elements that describe the uploaded files.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UPLOAD", propOrder = {
    "file"
})
public class Upload {

    // Left null until getFile is first called or unmarshalling fills it; there is no setter.
    @XmlElement(name = "FILE")
    protected List<File> file;

    /**
     * Gets the value of the file property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the file property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFile().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link File }
     * 
     * 
     */
    public List<File> getFile() {
        // Creates the list lazily, so callers never receive null and can add to it directly.
        if (file == null) {
            // ArrayList keeps insertion order, which is the order the FILE elements are written
            // in.
            file = new ArrayList<File>();
        }
        // This is the live list, not a copy; an empty list marshals to an UPLOAD with no FILE
        // element.
        return this.file;
    }

}
