package com.talveto.webserver.entity;

import com.talveto.webserver.control.ConfigurationFactory;
import com.talveto.webserver.control.FileManager;
import com.google.common.io.Files;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * This class ApplicationContext which includes some important system-values, like paths.<br>
 * <p>
 * <h2>System Configuration</h2>
 * This class provides the access of all system values by using ConfigurationFactory and by providing the access
 * with the methods getSystemConfiguration and getUserConfiguration.<br>
 * The single instance is created lazily in the synchronized method getInstance().
 * </p>
 * <h2>Logging</h2>
 * The logger is obtained with Logger.getLogger() and gets a FileHandler writing to the logging path
 * of the user configuration.<br>
 *
 * @see  Configuration
 * @see  ConfigurationFactory
 */
public class ApplicationContext {

    /**
     * The property must be set at launch; init() and initMac() throw IllegalStateException when it
     * is absent.
     */
    private static final String CFG_SYSTEM_PROPERTY = "bssl.config";
    /**
     * Built once at class load; if APPDATA is unset the prefix becomes the text "null".
     */
    private static final String appData = System.getenv("APPDATA") + "\\Brodos\\bssl";
    private static final String destination = appData + "\\bssluser.cfg";
    private static ApplicationContext instance = null;
    private SystemConfiguration sconfig;
    private UserConfiguration uconfig;
    private ConfigurationFactory confac = new ConfigurationFactory();
    private static final Logger log = Logger.getLogger("com.talveto.bssl"); //$NON-NLS-1$
    private FileHandler fh;
    private boolean isInitialStart;
    private boolean isWinXP;
    /**
     * Fixed at class load, so every existence check refers to this one path.
     */
    private static final File userConfigFile = new File(destination);

    /**
     * Creates instance ApplicationContext, calls the initialization for Mac or Windows
     * by checking the operating system name
     *
     */
    private ApplicationContext() {
        // An exact match on "Windows XP" only; other Windows names leave isWinXP false.
        String osName = System.getProperty("os.name"); //$NON-NLS-1$
        if (osName.equals("Windows XP")) { //$NON-NLS-1$
            isWinXP = true;
        }
        // Any OS name without "win" is handled as Mac, including other non-Windows systems.
        if (osName.toLowerCase().indexOf("win") == -1) { //$NON-NLS-1$
            initMac();
        } else {
            // Must run before init(), which reads isInitialStart through isInitial() to decide
            // whether to copy and write paths.
            checkInitialStart();
            // Runs before the user configuration is loaded, so the XP config is written regardless
            // of initial start.
            writeWinXPConfig();
            init();
        }
    }

    /**
     * Initial sequence copies the user configuration file from the installation path into the application data.
     *
     * @param isInitial
     */
    private void initialStartSequence(boolean isInitial) {
        if (isInitial) {
            try {
                File dir = new File(appData);
                // mkdirs() is needed before the copy, because on a first start the bssl folder may
                // not exist yet.
                dir.mkdirs();
                File source = new File(sconfig.getBinDirectory() + "\\etc\\bssluser.cfg"); //$NON-NLS-1$
                File dest = new File(destination);
                // Failure here is only logged; the later createUserConfiguration call then works
                // on a missing file.
                Files.copy(source, dest);
            } catch (Exception ex) {
                log.log(Level.SEVERE, ex.getMessage(), ex);
            }
        }
    }

    /**
     * Writes the startup path for initial start
     *
     * @param isInitial
     * @param path
     * @throws IOException
     */
    private void setStartUp(boolean isInitial, String path) throws IOException {
        if (isInitial) {
            uconfig.setStartUpPath(path);
            uconfig.save();
        }
    }

    /**
     * Sets the path to the logging file for the FileHandler on initial start.
     *
     * @param isInitial
     * @param path
     * @throws IOException
     */
    private void setLoggingPath(boolean isInitial, String path) throws IOException {
        if (isInitial) {
            uconfig.setLoggingPath(path);
            uconfig.save();
        }
    }

    /**
     * Synchronized so concurrent first callers cannot build two contexts and add two FileHandlers
     * to the shared logger.
     */
    public static synchronized ApplicationContext getInstance() {
        if (instance == null)
            instance = new ApplicationContext();
        return instance;
    }

    /**
     * Initial start method for Mac.<br>
     * First it reads the system configuration file and then it creates the user configuration via
     * configuration factory.
     */
    private void initMac() {
        String systemConfig = System.getProperty(CFG_SYSTEM_PROPERTY);
        if (systemConfig == null) {
            throw new IllegalStateException("System Configuration not found"); //$NON-NLS-1$
        }
        try {
            sconfig = confac.createSystemConfiguration(systemConfig);
            String logPath = "./log/bssl.log";
            // Relative paths resolve against the working directory, so the launch directory
            // decides where config and log live.
            uconfig = confac.createUserConfiguration("./etc/bssluser.cfg");
            System.out.println(logPath);
            // Always true here, so every Mac start rewrites the logging path and an empty startup
            // path and saves the file.
            setLoggingPath(true, logPath);
            setStartUp(true, "");
            fh = new FileHandler(uconfig.getLoggingPath());
            log.addHandler(fh);
            SimpleFormatter formatter = new SimpleFormatter();
            fh.setFormatter(formatter);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Initial start method for Windows.<br>
     * First it reads the system configuration file and then it creates the user configuration via
     * configuration factory.<br>
     * On initial start the logging and startup paths are written into the user configuration.
     */
    private void init() {
        String systemConfig = System.getProperty(CFG_SYSTEM_PROPERTY);
        if (systemConfig == null) {
            throw new IllegalStateException("System Configuration not found"); //$NON-NLS-1$
        }
        try {
            sconfig = confac.createSystemConfiguration(systemConfig);
            // The flag is read again here, so it must already have been set by
            // checkInitialStart().
            isInitialStart = isInitial();
            // The copy has to come before createUserConfiguration, which reads the file at
            // destination.
            initialStartSequence(isInitialStart);
            uconfig = confac.createUserConfiguration(destination);
            // Written only on initial start; later starts keep whatever logging path is stored in
            // the file.
            setLoggingPath(isInitialStart, appData + "\\BSSL.log");
            if (isWinXP) {
                setStartUp(isInitialStart, getXPStartMenu());
            } else {
                setStartUp(isInitialStart, System.getenv("APPDATA") + "\\Microsoft\\Windows\\Start Menu\\Programs\\Startup");
            }
            // A null logging path from the file makes this throw, and no handler is attached.
            fh = new FileHandler(uconfig.getLoggingPath());
            if (fh == null) {
                fh = new FileHandler("C:/BSSL.log"); //$NON-NLS-1$
            }
            log.addHandler(fh);
            SimpleFormatter formatter = new SimpleFormatter();
            fh.setFormatter(formatter);
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (SecurityException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes the configuration for windows xp.
     */
    private void writeWinXPConfig() {
        if (isWinXP) {
            try {
                FileManager.writeConfigXP();
            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Checks if the user configuration file already exists in its location in application data.
     *
     */
    private void checkInitialStart() {
        if (userConfigFile.exists()) {
            isInitialStart = false;
        } else {
            isInitialStart = true;
        }
    }

    /**
     * Returns information, if this is the initial start.
     *
     * @return boolean
     */
    public boolean isInitial() {
        return isInitialStart;
    }

    /**
     * Returns the startup path of windows xp by detecting the language.
     *
     * @return String
     */
    private String getXPStartMenu() {
        StringBuilder sb = new StringBuilder();
        sb.append(System.getProperty("user.home"));
        // "deu" is the ISO 639-2 code for German, which uses the localised Startmenü folder names.
        if (Locale.getDefault().getISO3Language().toLowerCase().equals("deu")) {
            sb.append("\\Startmen\u00fc\\Programme\\Autostart");
        } else {
            sb.append("\\Start Menu\\Programs\\Startup");
        }
        return sb.toString();
    }

    public SystemConfiguration getSystemConfiguration() {
        return sconfig;
    }

    public UserConfiguration getUserConfiguration() {
        return uconfig;
    }

    public Logger getLogger() {
        return log;
    }
}
