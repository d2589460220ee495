/*
 * Builds the body of a question dialog, with OK and Cancel options, that asks the user to install
 * a required library. The constructor lays out a fixed-size panel of absolutely positioned parts.
 * From top to bottom these are an inline HTML notice, a bold title and an HTML remark (both read
 * from the resources/Bundle resource bundle), and a screenshot image. The pane displays nothing by
 * itself; it only sets that panel as its message along with the message and option types.
 */
package com.talveto.bnds.boundary;

import java.awt.Dimension;
import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;

public class LibraryInstallOptionPane extends JOptionPane {

    /**
     * creates an optionpane asking the user to install the required library.
     */
    public LibraryInstallOptionPane(){
        initComponents();
    }

    private void initComponents() {
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jScrollPane3 = new JScrollPane();
        jTextPane1 = new JTextPane();
        jScrollPane1 = new JScrollPane();
        jTextPane2 = new JTextPane();

        jPanel2.setFocusable(false);
        jPanel2.setMaximumSize(new Dimension(485, 290));
        jPanel2.setMinimumSize(new Dimension(485, 290));
        jPanel2.setPreferredSize(new Dimension(485, 290));
        // With a null layout, each child appears only where setBounds puts it. The blocks stack at
        // y 9, 117, 137 and 210, and the image ends at 210 + 80 = 290, the panel height.
        jPanel2.setLayout(null);

        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        // The image is resolved from the classpath, so this path must match where the image is
        // packaged.
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/resources/resources/images/screenshot-printing-applet-install.gif")));
        jPanel2.add(jLabel1);
        jLabel1.setBounds(3, 210, 478, 80);

        jLabel2.setFont(new Font("Tahoma", Font.BOLD, 11));
        // getBundle and getString throw MissingResourceException when the bundle or a key is
        // absent, so the bundle must define both vistaRemarkTitle and vistaRemark.
        ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");
        jLabel2.setText(bundle.getString("vistaRemarkTitle"));
        jPanel2.add(jLabel2);
        jLabel2.setBounds(3, 117, 149, 14);

        jScrollPane3.setBorder(null);

        jTextPane1.setEditable(false);
        jTextPane1.setBorder(null);
        // The content type is set before setText so the string is parsed as HTML rather than shown
        // as raw markup.
        jTextPane1.setContentType("text/html");
        jTextPane1.setFont(new Font("Tahoma", Font.PLAIN, 8)); 
        jTextPane1.setText("<html>\r\n  <head>\r\n\r\n  </head>\r\n  <body>\r\n    <p style=\"margin-top: 0; font: Tahoma, 10pt\">\r\n      \rDamit Sie die Funktionen der angewählten Seite vollständig nutzen können, ist einmalig die Installation einer Bibliothek erforderlich.<br><br>Wenn Sie die Installation abbrechen, stehen benötigte Sicherheitsfunktionen nicht zur Verfügung.\n    </p>\r\n  </body>\r\n</html>\r\n");
        jTextPane1.setAutoscrolls(false);
        jTextPane1.setOpaque(false);
        jTextPane1.setRequestFocusEnabled(false);
        jScrollPane3.setViewportView(jTextPane1);

        jPanel2.add(jScrollPane3);
        jScrollPane3.setBounds(3, 9, 478, 100);

        jScrollPane1.setBorder(null);

        jTextPane2.setEditable(false);
        jTextPane2.setBorder(null);
        jTextPane2.setContentType("text/html");
        jTextPane2.setText(bundle.getString("vistaRemark"));
        jTextPane2.setFocusable(false);
        jTextPane2.setOpaque(false);
        jScrollPane1.setViewportView(jTextPane2);

        jPanel2.add(jScrollPane1);
        jScrollPane1.setBounds(3, 137, 478, 60);

        // The whole panel becomes the message component, so the option pane draws it above its OK
        // and Cancel buttons.
        setMessage(jPanel2);
        setMessageType(QUESTION_MESSAGE);
        setOptionType(OK_CANCEL_OPTION);
    }

    // Variables declaration
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane3;
    private JTextPane jTextPane1;
    private JTextPane jTextPane2;
    // End of variables declaration



}
