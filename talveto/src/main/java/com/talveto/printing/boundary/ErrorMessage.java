package com.talveto.printing.boundary;

import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * The ErrorMessage class opens a new error message box with a given message
 */
public class ErrorMessage {
    
    /**
     * Loaded once per instance from the default-locale bundle; a missing key makes getBundleString
     * throw MissingResourceException.
     */
    ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");
    
    /**
     * Shows an error message box with a custom text
     * @param message a custom error message
     */
    public void showErrorMessage(String message){
        // A fresh, hidden JFrame is the parent, so the dialog has no real owner and is usually
        // centred on the screen.
        JOptionPane.showMessageDialog(new JFrame(), message, getBundleString("errorTitle"), JOptionPane.ERROR_MESSAGE);
    }
    
    public String getBundleString(String key){
        return bundle.getString(key);
    }
}
