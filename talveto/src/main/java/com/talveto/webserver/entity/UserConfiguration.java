package com.talveto.webserver.entity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Properties;

/**
 * The UserConfiguration class extends the Configuration class and declares the user
 * configuration file
 * 
 *
 */
public class UserConfiguration extends Configuration {

	private static final String LOGGIN_PATH = "com.talveto.bssl.loggingPath";
	private static final String STARTUP = "com.talveto.bssl.startup";
	private static final String LANGUAGE = "com.talveto.bssl.language";
	/**
	 * Static and shared by all instances, so sets made through one instance show in every other
	 * and are saved by each.
	 */
	private static Properties propertiesUser = new Properties();
	private File userConf;
	
	/**
	 * The constructor sets the Field called userConf with the parameter called userConf and
	 * reads the configuration from the file.
	 * 
	 * @param userConf
	 * @throws IOException
	 */
	public UserConfiguration(File userConf) throws IOException
	{
		this.userConf = userConf;
		// Merges the file into the shared map instead of replacing its contents.
		super.readFromFile(userConf,propertiesUser);
	}
	
	/**
	 * Method for getting the loggingPath
	 * 
	 * @return
	 */
	public String getLoggingPath()
	{
		// Returns null when the key is absent, and init() passes that result straight to
		// FileHandler.
		return propertiesUser.getProperty(LOGGIN_PATH);
	}
	
	/**
	 * Method for setting the loggingPath
	 * 
	 * @param path
	 */
	public void setLoggingPath(String path)
	{
		propertiesUser.setProperty(LOGGIN_PATH, path);
	}
	
	/**
	 * Method for receiving the Startuppath
	 * 
	 * @return
	 */
	public String getStartUpPath()
	{
		return propertiesUser.getProperty(STARTUP);
	}
	
	/**
	 * Method for setting the startup path
	 * 
	 * @param path
	 */
	public void setStartUpPath(String path)
	{
		// Only sets the in-memory value; save() must be called to persist it.
		propertiesUser.setProperty(STARTUP, path);
	}
	
	/**
	 * Method for getting the language
	 * @return
	 */
	public String getLanguage()
	{
		return propertiesUser.getProperty(LANGUAGE);
	}
	
	/**
	 * Method for setting the language
	 * 
	 * @param lang
	 */
	public void setLangue(String lang)
	{
		propertiesUser.setProperty(LANGUAGE, lang);
	}

	/* (non-Javadoc)
	 * @see com.talveto.webserver.entity.Configuration#save()
	 */
	@Override
	public void save()
		throws FileNotFoundException, IOException
	{
		// Rewrites the file from the shared map; the comment line is stored with the current date
		// by Properties.store.
		try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(userConf), "UTF-8")) {
			propertiesUser.store(writer, "Talveto System Support Library User Configuration File");
		}
	}

}
