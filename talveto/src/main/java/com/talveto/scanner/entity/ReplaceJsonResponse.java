/*
 * Carries the error code and message of a document replace as JAXB-mapped fields, filled by
 * ScannerController.replace.
 */
package com.talveto.scanner.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class ReplaceJsonResponse {
	
	@XmlElement(name = "errorCode")
	private int errorCode;
	
	/**
	 * Serialized under the element name errorMessage even though the field is errorCodeDes.
	 */
	@XmlElement(name = "errorMessage")
	private String errorCodeDes;
	
	/**
	 * No-argument constructor, needed for JAXB to create instances when binding.
	 */
	public ReplaceJsonResponse(){
	}
	
	public ReplaceJsonResponse(int errorCode, String errorCodeDes){
		this.errorCode = errorCode;
		this.errorCodeDes = errorCodeDes;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorCodeDes() {
		return errorCodeDes;
	}

	public void setErrorCodeDes(String errorCodeDes) {
		this.errorCodeDes = errorCodeDes;
	}
}
