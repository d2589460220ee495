package com.talveto.webserver.entity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Properties;

/**
 * This class is the base for working with configuration files.<br>
 * By extending this class by creating a SystemConfiguration or UserConfiguration
 * class, the properties will be accessible by the extension of the class.
 *
 */
public class Configuration {

	private File conf;
	private Properties properties;
	
	/**
	 * The method readFromFile reads the configuration from a file into a Properties object 
	 *
	 * @param configFile
	 * @param properties
	 * @throws IOException
	 */
	public void readFromFile(File configFile, Properties properties) throws IOException
	{
		// Reads as UTF-8 instead of the ISO-8859-1 that Properties.load assumes for streams, so
		// non-Latin-1 values survive.
		try (InputStreamReader propertyStreamReader = new InputStreamReader(new FileInputStream(configFile), "UTF-8")) {
			properties.load(propertyStreamReader);
		}
        System.out.println("loaded configuration file: " + configFile.getAbsolutePath());
	}
	
	/**
	 * This method writes the content of the properties-object into the
	 * configuration file
	 *
	 * @throws IOException
	 * @throws FileNotFoundException
	 */
	public void save()
		throws FileNotFoundException, IOException
	{
		// conf and properties are never assigned in this class, so subclasses override save() with
		// their own fields.
		OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(conf), "UTF-8");
		properties.store(writer, "Talveto System Support Library System Configuration File");
	}
	
}
