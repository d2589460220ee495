/*
 * Runs an external bndsctl.exe command-line tool to start, stop and query the document drive, and
 * reports whether the platform is supported. Each public command builds an argument array and
 * hands it to callBndsCtl. That method finds the tool through the install directory stored in a
 * system preference node, runs it and waits for it to exit. It returns true only for exit code 0,
 * and a missing tool, an I/O error or an interruption is logged and turned into false instead of
 * thrown.
 */
package com.talveto.bnds.control;

import com.talveto.webserver.entity.ApplicationContext;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public class BndsController {

    /**
     * This is read once per class load, and any os.name containing win counts as supported.
     */
    private static String OS = System.getProperty("os.name").toLowerCase();

    Logger logger;


    public BndsController(){
        init();
    }

    private void init(){
        logger = ApplicationContext.getInstance().getLogger();
    }

    public boolean isSupported(){
        if (OS.indexOf("win") >= 0) {
            return true;
        }
        return false;
    }

    public boolean checkIfRunning(){
        return callBndsCtl(new String[]{"-status"});
    }

    public boolean startDocumentDrive(){
        logger.info("Starting virtual doc drive");
        return callBndsCtl(new String[]{"-start","-open"});
    }

    public boolean startDocumentDrive(String driveLetter){
        logger.info("Starting virtual doc drive");
        return callBndsCtl(new String[]{"-start","-open","--drive-letter="+driveLetter});
    }

    public boolean stopDocumentDrive(){
        logger.info("Stopping virtual doc drive");
        return callBndsCtl(new String[]{"-stop"});
    }

    private boolean callBndsCtl(String[] arguments){
        String dir = getInstallDir();        
        // When getInstallDir returns null, File treats the parent as absent and looks for
        // bndsctl.exe relative to the working directory.
        File file = new File(dir, "bndsctl.exe");
        if(!file.exists()){
            return false;
        }

        Process proc;
        try{
            // the tool is started directly so its arguments are not interpreted by a shell
            String[] args= new String[arguments.length+1];
            args[0] = file.getAbsolutePath();
            System.arraycopy(arguments, 0, args, 1, arguments.length);

            StringBuilder sb = new StringBuilder();
            for(String s:args){
                sb.append(s).append(" ");
            }
            logger.info("Exec: "+sb.toString());
            // The tool's output is discarded, so no pipe fills up or stays open.
            proc = new ProcessBuilder(args).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            // Closing the tool's stdin gives it end of input immediately if it reads from it.
            proc.getOutputStream().close();
            // This blocks the calling thread until the tool exits, with no timeout.
            int res= proc.waitFor();
            logger.info("Exec returned: "+res);
            return ( res == 0 );
        }catch(IOException ex){
            logger.log(Level.SEVERE, ex.getMessage(), ex);
            return false;
        }catch (InterruptedException ex) {
            logger.log(Level.SEVERE, ex.getMessage(), ex);
            return false;
        }        
    }

    public String getInstallDir(){

        try {
            Preferences prefs = Preferences.systemRoot();
            boolean nodeExists = prefs.nodeExists("/com/talveto/supportlib");
            if(!nodeExists){
                logger.info("Registrykey under "+prefs.absolutePath()+" not found");
                return null;
            }
            Preferences node = prefs.node("/com/talveto/supportlib");
            // Returns null when the node exists but has no instdir entry.
            return node.get("instdir", null);
        } catch (BackingStoreException ex) {
            logger.log(Level.SEVERE,ex.getMessage(),ex);
        }
        return null;
    }

}
