package com.talveto.notification.control;

import com.talveto.notification.entity.Information;
import com.talveto.systeminfo.control.SystemInfoController;
import com.talveto.webserver.entity.ApplicationContext;
import com.talveto.webserver.entity.SystemConfiguration;

import java.awt.Desktop;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

/**
 * This controller fetches version information from the version service.
 * The information is unmarshalled and saved in an {@link Information} object.
 */
public class NotificationController {
	
	/**
	 * Logger and configuration come from the shared ApplicationContext, which must be ready before
	 * this class is loaded.
	 */
	private static final Logger LOG= ApplicationContext.getInstance().getLogger();
	private static final SystemInfoController SYSCON = new SystemInfoController();
	
	private final SystemConfiguration sysConfig = ApplicationContext.getInstance().getSystemConfiguration();
        
	private Information info;
	
	/**
	 * Constructor of the {@code NotificationController}
	 */
	public NotificationController() {
            // The version service is queried in the constructor, so every new instance makes a
            // network call; on failure info may stay null.
            loadInformation();
	}
	
	/**
	 * Compare the installed version with the given version.
	 * @param version {@code String} containing the latest version.
	 * @return boolean, {@code true} if the version is higher, otherwise {@code false}
	 * @throws IOException 
	 */
	public boolean versionCompare(String version) throws IOException {
		// Only the first three dot-separated parts are compared; a version with fewer than three
		// parts throws ArrayIndexOutOfBoundsException, and a part that is not a number throws
		// NumberFormatException.
		String bsslVersion = SYSCON.getVersion();
		String[] systemVersions = getVersionArray(bsslVersion);
		String[] incVersions = getVersionArray(version);
                
                int major =	Integer.valueOf(systemVersions[0]);
		int minor = Integer.valueOf(systemVersions[1]);
		int patch = Integer.valueOf(systemVersions[2]);
		int majorInc = Integer.valueOf(incVersions[0]);
		int minorInc = Integer.valueOf(incVersions[1]);
		int patchInc = Integer.valueOf(incVersions[2]);
                
                // Returns true only if the given version is strictly higher. Example: installed
                // 2.3.9 and given 2.4.0 gives true; 2.4.0 against 2.4.0 gives false.
                if (major < majorInc) {
                        return true;
                } else {
                        if (major == majorInc && minor < minorInc) {
                                return true;
                        } else {
                                return (major == majorInc && minor == minorInc && patch < patchInc);
                        }
                }
        }

        /**
        * Split the {@code String} version and put into String Array
        * @param version {@link String} containing the version.
        * @return String Array
        */
	private String[] getVersionArray(String version) {
		String temp = (version.trim()).replace("-SNAPSHOT", "").replace("-MACOS", "");
		return temp.split("\\."); //because split functions uses regular expressions, we need to escape the '.'
	}
	
	/**
	 * Establish the connection to the Server and return the {@link InputStream}
	 * @return {@code InputStream} 
	 */
	public InputStream getInputStreamFromServer() {
		InputStream is = null;
		try {
			URL url = new URL(sysConfig.getVersionServiceUrl());
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Accept", "application/xml");
			// Only the connect time is limited to 5 seconds; reading the response has no timeout
			// set here.
			conn.setConnectTimeout(5000);
			int responseCode = conn.getResponseCode();
			// Any status other than 200 is an IOException, logged below like any I/O error.
			if (responseCode != HttpURLConnection.HTTP_OK) {
				throw new IOException(
						"Connection Failed, HTTP error code: " + responseCode);
			} else {
				is = conn.getInputStream();
			}
			// throws MalformedURLException if the url is not valid
		} catch (MalformedURLException ex) {
			LOG.log(Level.WARNING, ex.getMessage(), ex);
			// throws ProtocolException if the method cannot be reset or if the
			// requested method isn't valid for HTTP
		} catch (ProtocolException ex) {
			LOG.log(Level.WARNING, ex.getMessage(), ex);
		} catch (IOException ex) {
			// throws IOException if an I/O error occurs.
			LOG.log(Level.WARNING, ex.getMessage(), ex);
		}
		// Null when the URL is invalid or an I/O error occurred; the caller then leaves the
		// information unchanged.
		return is;
	}

	/**
	 * Calls the getInputStreamFromServer method to read the HTML data.
	 * Tries to create a JAXBContext and an Unmarshaller to unmarshal the XML data
	 */
	public void loadInformation() {
		// A null stream, or bad XML in the JAXBException handler, leaves info unchanged. The stream
		// is closed when done.
		try (InputStream is = getInputStreamFromServer()) {
			if (is == null) {
				return;
			}

			JAXBContext jaxbContext = JAXBContext
					.newInstance(Information.class);
			Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
			info = (Information) unmarshaller.unmarshal(is);
			// A null result becomes a NullPointerException with a message; it is not caught here,
			// so it escapes the constructor.
			checkInfo(info);
			LOG.info("HTML content unmarshalled to information object");
		} catch (JAXBException | IOException ex) {
			LOG.log(Level.WARNING, ex.getMessage(), ex);
		}
	}
	
	/**
	 * Checks the {@link Information} object for null.
	 * If the object is null it throws a {@link NullPointerException}
	 * @param info {@link Information} object containing version information.
	 */
	private void checkInfo(Information info) {
		if (info == null) {
			throw new NullPointerException("no version information gathered");
		}
	}
	
	/**
	 * Opens the URL in the default browser
	 * @param url {@link String} containing the URL
	 */
	public void openURL(String url){
                // On a headless or unsupported desktop nothing is opened and only a warning is
                // logged.
                if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                        try {
                                URI uri = new URI(url);
                                Desktop.getDesktop().browse(uri);
                                // throws IOException if no default browser is set
                        } catch (IOException ex) {
                                LOG.log(Level.WARNING, ex.getMessage(), ex);
                                // throws URISyntaxException if the URI was not set correct
                        } catch (URISyntaxException ex) {
                                LOG.log(Level.WARNING, ex.getMessage(), ex);
                        }
                } else {
                        LOG.warning("Desktop operations are not supported");
                }
        }
        
        /**
	 * Gets the latest release version from the {@link Information} object
	 * @return {@link String} containing the version
	 * @throws IOException if no version information was gathered
	 */
        public String getLatestVersion() throws IOException {
		// The getters below need loadInformation to have succeeded; without it there is no latest
		// version, the download addresses are null and getRequiredVersion throws
		// NullPointerException.
		if (info == null) {
			throw new IOException("no version information gathered");
		}
		return info.getLatestVersion();
	}
	/**
	 * Gets the English url from the {@link Information} object
	 * @return {@link String} containing the english url
	 */
	public String getEngURIString() {
		return info == null ? null : info.getURIPathEn();
	}
	/**
	 * Gets the German url from the {@link Information} object
	 * @return {@link String} containing the German url
	 */
	public String getGerURIString() {
		return info == null ? null : info.getURIPathDe();
	}
	/**
	 * Gets the required version from the {@link Information} object 
	 * @return {@link String} containing the required version
	 */
	public String getRequiredVersion(){
		return info.getRequiredVersion();
	}
}
