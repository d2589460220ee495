/*
 * Shows the library install dialog and checks, as a user would read them, its bundle title, its
 * English and German remarks and its image. It then clicks OK and checks that the pane answers
 * OK_OPTION and that the dialog has closed.
 */
package com.talveto.bnds.boundary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talveto.Windows;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

class LibraryInstallOptionPaneTest {

    @Test
    void showsItsImageAndTextsAndAnswersOk() throws Exception {
        ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");
        LibraryInstallOptionPane pane = new LibraryInstallOptionPane();
        JDialog dialog = pane.createDialog("BSSL");
        // The dialog from createDialog is modal, so setVisible would block; it is shown from the
        // event thread while the test waits through Windows.shown.
        EventQueue.invokeLater(() -> dialog.setVisible(true));
        Windows.shown(dialog);

        Container message = (Container) pane.getMessage();
        List<String> texts = Windows.texts(message);
        assertTrue(texts.contains(bundle.getString("vistaRemarkTitle")));
        assertTrue(texts.stream().anyMatch(t -> t.contains("If Windows asks for permission")));
        assertTrue(texts.stream().anyMatch(t -> t.contains("Installation einer Bibliothek")));
        JLabel image = null;
        // Of the message's direct children, the label that carries an icon is taken as the image;
        // its width of 478 pixels identifies the picture loaded.
        for (Component c : message.getComponents()) {
            if (c instanceof JLabel && ((JLabel) c).getIcon() != null) {
                image = (JLabel) c;
            }
        }
        assertEquals(478, image.getIcon().getIconWidth());

        // The OK button is looked up by the look and feel's own text, so the check does not depend
        // on the wording of the locale.
        Windows.press(Windows.button(dialog.getContentPane(), UIManager.getString("OptionPane.okButtonText")));
        assertEquals(JOptionPane.OK_OPTION, pane.getValue());
        assertFalse(dialog.isShowing());
    }
}
