/*
 * Drives a scanner device and moves the scanned image to a document server.
 * acquireImageFromScanner starts an asynchronous scan and blocks on a shared lock until update,
 * which the device calls back, has written the image to a temp file and seen the finished state.
 * The file details it stores in instance fields become the returned response. uploadFile, upload
 * and replace then send such a file to the server URL taken from the system configuration.
 * uploadFile uses a raw multipart post; upload and replace go through DocumentServerClient.
 */
package com.talveto.scanner.control;

import com.talveto.documentserverclient.DocumentServerClient;
import com.talveto.documentserverclient.MultiPartFormOutputStream;
import com.talveto.scanner.entity.AcquireJsonResponse;
import com.talveto.scanner.entity.ReplaceJsonResponse;
import com.talveto.scanner.entity.UpdateJsonResponse;
import com.talveto.schema.documentserver.v2.FileUpdateResponse;
import com.talveto.schema.documentserver.v2.FileUpload;
import com.talveto.schema.documentserver.v2.UploadResponse;
import com.talveto.webserver.entity.ApplicationContext;
import com.talveto.webserver.entity.SystemConfiguration;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.xml.datatype.DatatypeConfigurationException;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.mmscomputing.device.scanner.Scanner;
import uk.co.mmscomputing.device.scanner.ScannerIOException;
import uk.co.mmscomputing.device.scanner.ScannerIOMetadata;
import uk.co.mmscomputing.device.scanner.ScannerListener;

/**
 * Registered as listener on the device in init, so the scanning library calls update with
 * progress, image and state events.
 */
public class ScannerController implements ScannerListener {

	/**
	 * Absolute path of the last scanned temp file, set by update and reset at the start of each
	 * acquire.
	 */
	private String storedInFile;
	private String fileName;
	private long fileSize;
	private String mimeType;
	private Scanner scanner;
	private String docserverUrl;
	private boolean finished;
	/**
	 * Static, so all controller instances share one lock and condition, while each instance keeps
	 * its own finished flag.
	 */
	static final Lock lock = new ReentrantLock();
	static final Condition inUse = lock.newCondition();
	
	Logger logger;
	
	
	public ScannerController(){
		init();
	}
	
	/**
	 * Reads logger and server URL from the application context before touching the device; if
	 * Scanner.getDevice returns null, no listener is registered.
	 */
	public void init(){
		this.logger = ApplicationContext.getInstance().getLogger();
		
		SystemConfiguration conf = ApplicationContext.getInstance().getSystemConfiguration();
		docserverUrl = conf.getUrl();
		
		scanner = Scanner.getDevice();
	    if (scanner != null){
	        scanner.addListener(this);
	    }
	}
	
	public String getStoredInFile() {
		return storedInFile;
	}
	
	/**
	 * starts the scanning process and waits for resulting scanned file.
	 * @return
	 * @throws ScannerIOException
	 * @throws JSONException 
	 */
	public AcquireJsonResponse acquireImageFromScanner() throws ScannerIOException, JSONException {
		// Cleared first so a scan that yields no ACQUIRED event returns nulls and size 0 instead
		// of the previous file.
		this.storedInFile = null;
		this.fileName = null;
		this.fileSize = 0;
		this.mimeType = null;
		// the lock is taken before the scan starts, so its end cannot be signalled before the wait
		lock.lock();
		try {
			// Reset under the lock so finish, which sets it under the same lock, cannot be lost
			// between acquire and await.
			this.finished = false;
			scanner.acquire(); // scanning done async!
			// wait for this controller's scan to be finished
			while (!finished) {
				inUse.await();
			}
		} catch (Exception ex) {
			logger.log(Level.SEVERE, ex.getMessage(), ex);
			throw new ScannerIOException(ex.getMessage());
		} finally {
			lock.unlock();
		}
		// The fields read here were written in update; when finish runs after them, its lock
		// release makes them visible to this thread.
		return new AcquireJsonResponse(this.fileName, this.storedInFile, this.mimeType, this.fileSize);
	}
	
	public void selectScanner() throws ScannerIOException, InvocationTargetException{
		scanner.select();
		logger.info("leaving selectScanner");
	}
	public void selectScanner(String scannerName) throws ScannerIOException{
		scanner.select(scannerName);
	}
	
	public String[] getScannerArray() throws ScannerIOException{
		return this.scanner.getDeviceNames();
	}
	
	/**
	 * Builds a JSON array of device names, e.g. ["A","B"]; if the device list cannot be read, the
	 * warning is logged and "[]" is returned.
	 */
	public String getJSONScannerList(){
		try {
			JSONArray ar = new JSONArray();
			for (String deviceName:getScannerArray()){
				ar.put(deviceName);
			}
			return ar.toString();
		} catch (ScannerIOException ex) {
			logger.log(Level.WARNING, ex.getMessage(), ex);
			
		}
		return new JSONArray().toString();
	}
	
	/**
	 * Returns an error text instead of throwing, because it is also used inside log messages and
	 * callbacks.
	 */
	public String getSelectedScanner(){
		try {
			return scanner.getSelectedDeviceName();
		} catch (ScannerIOException ex) {
			return "Error reading scanner name: " + ex.toString();
		}
	}
	
	/**
	 * Listener entry point called by the scanning library; only STATECHANGE with a finished state
	 * releases the waiting acquire.
	 */
	public void update(ScannerIOMetadata.Type type, ScannerIOMetadata metadata) {
		
		logger.info("Update called");
		
	    if (type.equals(ScannerIOMetadata.ACQUIRED)) {
	    	logger.info("type: ACQUIRED");
	    	BufferedImage image = metadata.getImage();
	        logger.info("Have an image now!");
	        // write the image to a temp file
	    	try {
	    		// Images go to a "bnscan" folder under the JVM temp directory, with a unique
	    		// "scan…jpg" name from createTempFile.
	    		File dir = new File(System.getProperty("java.io.tmpdir"), "bnscan");
	    		dir.mkdirs();
	    		File file = File.createTempFile("scan", ".jpg", dir);
	    		// The file lives only until the JVM exits, so callers must upload it before then.
	    		file.deleteOnExit();
	    		logger.info("write file: " + file.getAbsolutePath());
	    		ImageIO.write(image, "jpg", file);
	    		this.storedInFile = file.getAbsolutePath();
	    		this.fileName = file.getName();
	    		this.fileSize = file.length();
	    		this.mimeType = "image/jpg";
	    		// Runs only after the fields are set, because it rebuilds the JSON from
	    		// storedInFile.
	    		acquiredCallback();
	    	} catch (Exception ex) {
	    		logger.log(Level.SEVERE, ex.getMessage(), ex);
	    	}
	    } else if (type.equals(ScannerIOMetadata.FILE)) {
	    	logger.info("type: FILE");
	    	//in the case of a file transfer I would like to get the name of that file..
	        File file = metadata.getFile();
	        storedInFile = file.getAbsolutePath();
	    } else if (type.equals(ScannerIOMetadata.NEGOTIATE)) {
	    	logger.info("type: NEGOTIATE");
	    } else if (type.equals(ScannerIOMetadata.STATECHANGE)) {
	    	logger.info("type: STATECHANGE");
	        //a state change is signalled..
	    	logger.info("Metadata: " + metadata.getStateStr() + " (" + metadata.getState() + "): " + getSelectedScanner());
	        // Once the device reports the scan as finished, finish wakes the thread blocked in
	        // acquireImageFromScanner.
	        if(metadata.isFinished()){
	            finish();
	        }
	        // state 3: source manager open
	        if(metadata.getState()==3) {
	        	updateCallback("SOURCE_MANAGER_OPEN", getSelectedScanner());
	        }
	    } else if (type.equals(ScannerIOMetadata.EXCEPTION)) {
	    	logger.info("type: EXCEPTION");
	    	Exception ex = metadata.getException();
	    	logger.log(Level.SEVERE, ex.getMessage(), ex);
	        updateCallback("EXCEPTION", ex.toString());
	    } else {
	    	logger.info("Unexpected type: " + type);
	    }
    }
	
	
	/**
	 * Sets the flag and signals under the shared lock, so a waiter either sees finished before
	 * awaiting or is woken by signalAll.
	 */
	private void finish(){
		updateCallback("FINISHED", null);
		lock.lock();
		try {
			finished = true;
			inUse.signalAll();
		} finally {
			lock.unlock();
		}
	}
	
	private void acquiredCallback(){
		File file = new File(this.storedInFile);
		String filename = file.getAbsolutePath();
		String osname = System.getProperty("os.name");
		if (osname.startsWith("Windows")){
			filename = this.storedInFile.replaceAll("\\\\", "\\\\\\\\");
		}
		// Produces JSON-like text with unquoted keys and single-quoted values, which is passed
		// only to updateCallback.
		String json = String.format("{name:'%s', absolutePath:'%s', size:%d, mimeType: 'image/jpg'}", file.getName(), filename, file.length());
		json = json.replaceAll("\\\\", "\\\\\\\\");
		updateCallback("ACQUIRED", json);
	}
	 
	
	/**
	 * Only writes the event type and payload to the log.
	 */
	private void updateCallback(String type, Object payload){
		try {
			logger.info("UPDATE: CALLBACK:  " + type + " " + payload);
		} catch (Exception ex) {
			logger.log(Level.SEVERE, ex.getMessage(), ex);
		}
	}

	/**
	 * Upload image to the document server.
	 * 
	 * @param filename The file to be uploaded.
	 * @return The URL of the stored object, or null when upload error occured.
	 */
	public String uploadFile(String filename) throws NoSuchAlgorithmException, KeyManagementException {
		try {
			
			//boundary
			URL url = new URL(docserverUrl);
			// The connection and the boundary string come from MultiPartFormOutputStream; the same
			// boundary must appear in the Content-Type header and in the body writer.
			URLConnection urlConn = MultiPartFormOutputStream.createConnection(url);
			String boundary = MultiPartFormOutputStream.createBoundary();
			
			//Header
			urlConn.setRequestProperty("Accept","*/*");
			urlConn.setRequestProperty("Content-Type",MultiPartFormOutputStream.getContentType(boundary));
			urlConn.setRequestProperty("Cache-Control","no-cache");
			MultiPartFormOutputStream out = new MultiPartFormOutputStream(urlConn.getOutputStream(),boundary);
			
			File file = new File(filename);
			
			//Write a File uncoded
			try {
				// The stream is closed in finally so the multipart body is terminated before the
				// response is read.
				out.writeFile("file","image/jpg",file);
			} finally {
				//Close
				out.close();
			}
			
			//Recieving Input
			BufferedReader in = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));		
			String line;
			SAXBuilder parser = new SAXBuilder();
			// These three features stop the parser from loading external entities or DTDs
			// referenced by the server's XML reply.
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			try {
				StringBuilder response = new StringBuilder();
				// The whole reply is collected first and parsed in one go from a StringReader.
				while ((line = in.readLine()) != null) {
					logger.info(line);
					System.out.flush();
					response.append(line).append('\n');
				}
				
				Document doc = parser.build(new StringReader(response.toString()));
				Element rootElement = doc.getRootElement();
				Namespace namespace = rootElement.getNamespace();
				// The object-descriptor child is looked up in the root element's own namespace; if
				// it is missing, the method reports an EXCEPTION event and returns null.
				Element child = rootElement.getChild("object-descriptor", namespace);
				if (child == null){
					updateCallback("EXCEPTION", "No such child in return element: object-descriptor");
					return null;
				}
				Attribute rndAtt = child.getAttribute("random");
				String rnd = rndAtt.getValue();
				Attribute idAtt = child.getAttribute("id");
				String id = idAtt.getValue();
				// The retrieval URL is built from the descriptor's id and random attributes.
				return String.format("http://docserver.example:8080/services/tempstore/get?objectid=%s&r=%s", id , rnd);
			} catch (JDOMException ex) {
				updateCallback("EXCEPTION", ex.getMessage());
				logger.log(Level.SEVERE, ex.getMessage(), ex);
			} finally {
				in.close();
			}
		} catch (IOException ex){
			logger.log(Level.SEVERE, ex.getMessage(), ex);
		}
		
		// Reached after a JDOM parse error or an I/O error, both already logged.
		return null;
	}
	
	public String dummy(){
		UploadResponse ul = new UploadResponse();
		ul.setErrorCode(0);
		ul.setErrorMessage(null);
		FileUpload fu = new FileUpload();
		fu.setErrorCode(0);
		fu.setFileName("bla.jpg");
		fu.setFileSize(1234567);
		fu.setMimeType("image/jpg");
		fu.setUploadId("98765");
		ul.getFile().add(fu);
		JSONObject jobj = new JSONObject(ul);
		return jobj.toString();
	}
	
	
	/**
	 * @param filename
	 * @param cspid may be null
	 * @param cookie may be null
	 * @return
	 * @throws IOException 
	 */
	public UpdateJsonResponse upload(String filename, String cspid, String cookie) throws IOException {
		// Any failure, including an empty file list in the reply, is logged and rethrown wrapped
		// in IOException.
		try {
			File file = new File(filename);
			URI uri = new URI(docserverUrl);
			// Host and path are taken apart from the configured server URL; cspid and cookie are
			// passed through as given.
			DocumentServerClient dsc = new DocumentServerClient(cspid, cookie, uri.getHost(), uri.getPath());
			UploadResponse upload = dsc.upload(file.getName(), "image/jpg", file);
			Integer resultCode = upload.getErrorCode();
			// A missing result code counts as 0 and is only logged; the returned fields come from
			// the first FileUpload entry.
			if (resultCode == null){
				resultCode = Integer.valueOf(0);
			}
			logger.info("Upload Resultcode: " + resultCode);
			List<FileUpload> fileList = upload.getFile();
			FileUpload fileUpload = fileList.get(0);
			return new UpdateJsonResponse(fileUpload.getFileSize().intValue(), fileUpload.getErrorCode(), fileUpload.getErrorMessage(), fileUpload.getFileName(), fileUpload.getUploadId(), fileUpload.getMimeType());
		} catch (Exception ex) {
			logger.log(Level.SEVERE, ex.getMessage(), ex);
			throw new IOException(ex);
		}
	}
	
	/**
	 * A null reply becomes code -1 with message "null"; any exception is logged and wrapped in
	 * DatatypeConfigurationException.
	 */
	public ReplaceJsonResponse replace(String filename, String cspid, String documentId, String cookieString) throws DatatypeConfigurationException {
		try {
			File f = new File(filename);
			URI uri = new URI(docserverUrl);
			DocumentServerClient dsc = new DocumentServerClient(cspid, cookieString, uri.getHost(), uri.getPath());
			FileUpdateResponse update = dsc.updateDocumentFile(documentId , f);
			if (update == null){
				return new ReplaceJsonResponse(-1, "null");
			}
			logger.info("Update Resultcode: " + update.getErrorCode());
			return new ReplaceJsonResponse(update.getErrorCode().intValue(), update.getErrorMessage());
		} catch (Exception ex) {
			logger.log(Level.SEVERE, ex.getMessage(), ex);
			throw new DatatypeConfigurationException(ex);
		}
	}
}
