package com.talveto.webserver.entity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Properties;

/**
 * The SystemConfiguration is the extension of the Configuration class for the system configuration file.
 * 
 */
public class SystemConfiguration extends Configuration {
	
	private static final String DOCSERV_PROPERTY_NAME = "com.talveto.bssl.docserverUrl";
	private static final String CERTUTIL_PATH = "com.talveto.bssl.certUtilPath";
	private static final String BINDIR = "com.talveto.bssl.bindir";
	private static final String SERVICE_URL = "com.talveto.bssl.serviceurl";
	private File systemConf;
	/**
	 * Static, so every SystemConfiguration shares a single property set; a second file loaded here
	 * merges into and overwrites the first.
	 */
	private static Properties propertiesSystem = new Properties();
	
	/**
	 * The constructor sets the configuration File to a field and reads the configuration with
	 * the Method readFromFile from the extension Configuration.
	 * 
	 * @param systemConf
	 * @throws IOException
	 */
	public SystemConfiguration(File systemConf) throws IOException
	{
		this.systemConf = systemConf;
		// Loads into the shared static map; keys absent from the file keep values from earlier
		// loads.
		super.readFromFile(systemConf, propertiesSystem);
	}
	
	/**
	 * Method for return the Document Server Url
	 * 
	 * @return
	 */
	public String getUrl()
	{
		return propertiesSystem.getProperty(DOCSERV_PROPERTY_NAME);
	}
	
	/**
	 * Method to get the certutil file path
	 * 
	 * @return
	 */
	public String getCertUtilPath()
	{
		return propertiesSystem.getProperty(CERTUTIL_PATH);
	}
	
	/**
	 * Method to get the bin directory
	 * 
	 * @return
	 */
	public String getBinDirectory()
	{
		// Returns null if the key is missing; initialStartSequence then builds a source path
		// beginning with "null".
		return propertiesSystem.getProperty(BINDIR);
	}
	
	/**
	 * Method to get the version service url
	 * 
	 * @return
	 */
	public String getVersionServiceUrl()
	{
		return propertiesSystem.getProperty(SERVICE_URL);
	}

	/* (non-Javadoc)
	 * @see com.talveto.webserver.entity.Configuration#save()
	 */
	@Override
	public void save()
		throws FileNotFoundException, IOException
	{
		// Writes the whole shared map, including keys merged from any other system file.
		try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(systemConf), "UTF-8")) {
			propertiesSystem.store(writer, "Talveto System Support Library System Configuration File");
		}
	}

	
}
