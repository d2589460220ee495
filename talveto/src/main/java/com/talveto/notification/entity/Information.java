package com.talveto.notification.entity;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This entity holds the information which is unmarshalled
 * from an XML file.
 */
@XmlRootElement(name = "VersionInfo")
public class Information {
	
	/**
	 * Fields are filled by JAXB through the annotated getters and setters, which need the public
	 * no-argument constructor.
	 */
	private String latestVersion;
	private String requiredVersion;
        private String URIPathEn;
	private String URIPathDe;
	
	public Information() {
		super();
	}
	
	public Information(String latestVersion, String requiredVersion, String URIPathEn,String URIPathDe) {
		super();
		this.latestVersion = latestVersion;
		this.requiredVersion = requiredVersion;
                this.URIPathEn = URIPathEn;
		this.URIPathDe = URIPathDe;
	}
	
	
	/**
	 * The element names must match the version service XML exactly, including case, for example
	 * "latestversion" and "uriEN"; a missing element leaves its field null.
	 */
	@XmlElement (name="latestversion")
	public String getLatestVersion() {
		return latestVersion;
	}
	
	public void setLatestVersion(String version) {
		this.latestVersion = version;
	}
	
	@XmlElement (name="requiredversion")
	public String getRequiredVersion() {
		return requiredVersion;
	}
	
	public void setRequiredVersion(String minimalVersion) {
		this.requiredVersion = minimalVersion;
	}
        
	@XmlElement (name="uriEN")
	public String getURIPathEn() {
		return URIPathEn;
	}

	public void setURIPathEn(String URIPathEn) {
		this.URIPathEn = URIPathEn;
	}

	@XmlElement (name="uriDE")
	public String getURIPathDe() {
		return URIPathDe;
	}

	public void setURIPathDe(String URIPathDe) {
		this.URIPathDe = URIPathDe;
	}
}
