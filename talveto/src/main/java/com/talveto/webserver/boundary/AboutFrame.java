/*
 * Shows an about window with a logo, contact details, the installed version and an area that
 * reports whether an update exists. The constructor that takes a bundle builds the form, shows a
 * loading animation with a waiting message, and picks a German or English download address from
 * the user's language setting. A caller then runs checkAndUpdate, which asks
 * NotificationController for the latest version and swaps the animation and message for a success
 * or error result, revealing the download button when a newer version exists. The bundle field
 * must be set before initComponents runs, because the title and most labels read from it there.
 */
package com.talveto.webserver.boundary;

import com.talveto.notification.control.NotificationController;
import com.talveto.systeminfo.control.SystemInfoController;
import com.talveto.webserver.control.ImageLoader;
import com.talveto.webserver.entity.ApplicationContext;
import com.talveto.webserver.entity.UserConfiguration;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * This class is for the display of application information.
 */
public class AboutFrame extends JFrame
{

    /**
     * Taken from the ApplicationContext singleton when the class loads, so that context must exist
     * before AboutFrame is first used; the static createImage also logs through it.
     */
    private static final Logger logger = ApplicationContext.getInstance().getLogger();
    /**
     * Supplies every localized text; setBundle swaps it later, but only texts read afterwards (the
     * status messages in updateButtonText) pick up the change.
     */
    private ResourceBundle bundle;
    /**
     * Used only by getVersion to read the version shown in the details panel.
     */
    private SystemInfoController sysCon = new SystemInfoController();
    private ImageLoader imageLoad  = new ImageLoader();
    /**
     * Counts clicks on the logo and is never reset, so once it reaches ten every later click sets
     * the hidden image again.
     */
    private int count;
    /**
     * Download address opened by the download button and shown as its tooltip; only the bundle
     * constructor assigns it, so it is still null in a frame made by the no-argument constructor.
     */
    private String uriPath;
    private JPanel Details;
    private JLabel Support;
    private JLabel availableText;
    private JLabel developer;
    private JLabel domain;
    private JLabel email;
    private JLabel hours;
    private JLabel image;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JLabel loadingImage;
    private JLabel mj;
    private JLabel tel;
    private JButton updateButton;
    private JLabel version;

    /**
     * Constructor of the about frame.
     */
    public AboutFrame()
    {
        // Loads the bundle before initComponents, which calls bundle.getString for the title and
        // labels. This constructor skips buttonStyle and the choice of download address.
        bundle = ResourceBundle.getBundle("resources/Bundle");
        initComponents();
    }

    public AboutFrame(ResourceBundle bundle)
    {
        this.bundle = bundle;
        initComponents();
        // Runs after initComponents because it changes labels and the button that initComponents
        // creates.
        buttonStyle();

        UserConfiguration uConfig = ApplicationContext.getInstance().getUserConfiguration();

        // Locale.GERMANY yields the ISO 639-2 code "deu", uppercased to "DEU"; a configured
        // language of "DEU" selects the German address and any other value selects the English
        // one.
        final String german = Locale.GERMANY.getISO3Language().toUpperCase();

        NotificationController notCon = new NotificationController();

        if (uConfig.getLanguage().equals(german))
        {
            uriPath = notCon.getGerURIString();
        }
        else
        {
            uriPath = notCon.getEngURIString();
        }

        // Replaces the window's title-bar and task icon with an image loaded through ImageLoader.
        setIconImage(imageLoad.loadAndGetImage("/resources/images/talveto_b.png"));
    }

    
    /**
     * Puts the status area into its waiting state: the loading animation is shown, the download
     * button stays hidden until updateButtonText finds a newer version, and its tooltip starts as
     * the fixed address parsed here.
     */
    private void buttonStyle()
    {
        try
        {
            URI uri = new URI("http://www.vendor.example");
            // Clears the "IMAGE" text that initComponents gave this label so only the animation
            // icon shows.
            loadingImage.setText("");
            updateButton.setToolTipText(uri.toString());
            updateButton.setVisible(false);
            availableText.setText(bundle.getString("loadingMessageVersion"));
            showLoadImage("/resources/images/load.gif");
        } 
        catch (URISyntaxException ex)
        {
            // The status area keeps whatever initComponents set if the address cannot be parsed,
            // because the steps after the URI are skipped.
            logger.log(Level.WARNING, ex.getMessage(), ex);
        }
    }

    /**
     * Depends on uriPath, so it is meant for a frame built with the bundle constructor. If the
     * lookup throws IOException, the warning is logged and the frame stays in the waiting state
     * set by buttonStyle.
     */
    public void checkAndUpdate()
    {
        try
        {
            NotificationController notCon = new NotificationController();
            final String latestVersion = notCon.getLatestVersion();
            // The result feeds updateButtonText as isDeprecated, so true leads to the error icon
            // and a visible download button, false to the success icon.
            final boolean isLatestHigher = notCon.versionCompare(latestVersion);

            updateButtonText(isLatestHigher, uriPath);
        }
        catch (IOException ex)
        {
            logger.log(Level.WARNING, ex.getMessage(), ex);
        }
    }
    /**
     * Update the version status text in the about page
     * and the download button tooltip.
     *
     * @param isDeprecated whether a newer version is available
     * @param uriString the download address
     */
    private void updateButtonText(boolean isDeprecated, String uriString)
    {
        if (isDeprecated)
        {
            // Put the download address into
            // the downloadButton tooltip.
            showLoadImage("/resources/images/error.png");
            // Replaces the tooltip set in buttonStyle with the language-specific address that the
            // button will open.
            updateButton.setToolTipText(uriString);
            updateButton.setVisible(true);
            availableText.setText(bundle.getString("errorMessageVersion"));
        }
        else
        {
            // Version is latest.
            showLoadImage("/resources/images/success.png");
            availableText.setText(bundle.getString("successMessageVersion"));
        }

        // Shown in both branches; buttonStyle already made it visible, so this matters only if it
        // was hidden elsewhere.
        availableText.setVisible(true);
    }

    /**
     * Swaps the icon of the label beside the status text; buttonStyle and updateButtonText use it
     * to move between the loading, error and success images.
     */
    private void showLoadImage(String res)
    {
        // The path starts with "/", so it is resolved from the classpath root through
        // TalvetoSystemTray's class loader, not relative to that class's package.
        final URL imageURL = TalvetoSystemTray.class.getResource(res);
        final Icon iconLoad = new ImageIcon(imageURL, "");
        loadingImage.setIcon(iconLoad);
        loadingImage.setVisible(true);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents()
    {

        // Creates every component first and then lays them out with nested GroupLayouts; the order
        // of layout calls after this point does not depend on the order of creation.
        jPanel1 = new JPanel();
        jPanel3 = new JPanel();
        jSeparator2 = new JSeparator();
        jPanel2 = new JPanel();
        // Loaded before the labels so it can be placed on the logo label after the layout is
        // defined.
        final ImageIcon icon = createImage("/resources/images/talveto.gif", "logo");
        image = new JLabel();
        Details = new JPanel();
        domain = new JLabel();
        version = new JLabel();
        developer = new JLabel();
        email = new JLabel();
        tel = new JLabel();
        Support = new JLabel();
        hours = new JLabel();
        mj = new JLabel();
        jPanel4 = new JPanel();
        availableText = new JLabel();
        jSeparator1 = new JSeparator();
        updateButton = new JButton();
        loadingImage = new JLabel();

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 100, Short.MAX_VALUE));
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 100, Short.MAX_VALUE));

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 100, Short.MAX_VALUE));
        jPanel3Layout.setVerticalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 100, Short.MAX_VALUE));

        // Closing this window disposes only the frame and does not end the application.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle(bundle.getString("about"));
        // With setResizable(false) and pack() at the end, the frame takes its packed size and the
        // user cannot change it.
        setMinimumSize(new Dimension(380, 320));
        setPreferredSize(new Dimension(390, 325));
        setResizable(false);

        jPanel2.setMinimumSize(new Dimension(300, 280));
        jPanel2.setPreferredSize(new Dimension(715, 315));
        image.setText("IMAGE");
        // The logo label counts clicks through imageMouseClicked.
        image.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent evt)
            {
                imageMouseClicked(evt);
            }
        });

        Details.setMinimumSize(new Dimension(0, 280));
        domain.setText("www.vendor.example");

        // getVersion returns an empty string on failure, so the label then reads just "Version: ".
        version.setText("Version: " + getVersion());

        developer.setText(bundle.getString("developer") + ": Example Vendor AG");
        email.setText("eMail: support@vendor.example");
        tel.setText(bundle.getString("tel") + " " + bundle.getString("supportNum"));
        Support.setText("Support:");

        hours.setText(bundle.getString("hours"));

        GroupLayout DetailsLayout = new GroupLayout(Details);
        Details.setLayout(DetailsLayout);
        // The details column lists the labels in one left-aligned group with a trailing gap of at
        // least 243 pixels that may stretch.
        DetailsLayout.setHorizontalGroup(
                DetailsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(DetailsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(DetailsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(domain)
                .addComponent(version)
                .addComponent(developer)
                .addComponent(Support)
                .addComponent(email)
                .addComponent(hours)
                .addComponent(tel))
                .addContainerGap(243, Short.MAX_VALUE))
                );
        // Vertical order differs from the horizontal listing: hours comes before email, with fixed
        // 18-pixel gaps after the domain and after the developer line.
        DetailsLayout.setVerticalGroup(
                DetailsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(DetailsLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(domain)
                .addGap(18, 18, 18)
                .addComponent(version)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(developer)
                .addGap(18, 18, 18)
                .addComponent(Support)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(hours)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(email)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tel)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

        // Given a text here and emptied and hidden after the layout, so the hidden image's space
        // stays collapsed until imageMouseClicked makes it visible.
        mj.setText("ee");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(image)
                .addComponent(mj))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(Details, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(19, 19, 19)
                .addComponent(image)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(mj)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(Details, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
                );

        // If createImage found no resource it returned null, leaving the logo label without an
        // icon; its text is emptied either way.
        image.setIcon(icon);
        image.setText("");

        mj.setText("");
        mj.setVisible(false);

        // Text that stays only until buttonStyle or updateButtonText sets a message from the
        // bundle.
        availableText.setText("Es ist eine neue Version der BSSL verfügbar");

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        // The separator and status text sit in one panel so that they share the 24-pixel height
        // given to jPanel4 in the content layout below.
        jPanel4Layout.setHorizontalGroup(
                jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jSeparator1))
                .addGroup(jPanel4Layout.createSequentialGroup()
                .addComponent(availableText)
                .addGap(0, 85, Short.MAX_VALUE))
                );
        jPanel4Layout.setVerticalGroup(
                jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel4Layout.createSequentialGroup()
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(availableText)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

        // The label comes from the bundle, so the bundle must be loaded before this point; without
        // a border the button draws only its text.
        updateButton.setText(bundle.getString("downloadButton"));
        updateButton.setBorderPainted(false);
        updateButton.setHorizontalTextPosition(SwingConstants.CENTER);
        updateButton.setMinimumSize(new Dimension(67, 67));
        updateButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                updateButtonActionPerformed(evt);
            }
        });

        loadingImage.setText("IMAGE");

        // The content pane holds jPanel2 on top at a fixed height of 200, with the loading image
        // on the left below it and the status panel and download button stacked to its right.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addGap(8, 8, 8)
                .addComponent(loadingImage)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createSequentialGroup()
                .addComponent(updateButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE)))))
                .addContainerGap())
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(updateButton, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createSequentialGroup()
                .addGap(18, 18, 18)
                .addComponent(loadingImage)))
                .addContainerGap(24, Short.MAX_VALUE))
                );

        // Sizes the frame from the preferred sizes set above, including the 390 by 325 preferred
        // size of the frame.
        pack();
    }

/**
 * On the tenth click count becomes 10 and the image is loaded from the classpath; if it is
 * missing, nothing changes and later clicks try again.
 */
private void imageMouseClicked(MouseEvent evt)
{
    count++;

    // Shows the hidden image after ten clicks on the logo.
    if (count >= 10)
    {
        final URL imageURL = TalvetoSystemTray.class.getResource("/resources/images/mj.gif");

        if (imageURL != null)
        {
            final Icon icoMj = new ImageIcon(imageURL, "mj");
            mj.setIcon(icoMj);
            mj.setVisible(true);
        }
    }
}

/**
 * Opens whatever address the constructor chose for the user's language through
 * NotificationController.
 */
private void updateButtonActionPerformed(ActionEvent evt)
{
    NotificationController notCon = new NotificationController();
    notCon.openURL(uriPath);
}

    /**
     * @param args the command line arguments
     */
    public static void main(String args[])
    {
        /* Set the Nimbus look and feel */
        /* If Nimbus is not available, stay with the
         * default look and feel.
         */
        try
        {
            // Looks for an installed look and feel named Nimbus and stops at the first match; if
            // none matches, the default look and feel stays.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels())
            {
                if ("Nimbus".equals(info.getName()))
                {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        }
        catch (ClassNotFoundException ex)
        {
            // Each failure to switch is logged at SEVERE, and the frame is still created with the
            // default look and feel.
            Logger.getLogger(AboutFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
        catch (InstantiationException ex)
        {
            Logger.getLogger(AboutFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
        catch (IllegalAccessException ex)
        {
            Logger.getLogger(AboutFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
        catch (UnsupportedLookAndFeelException ex)
        {
            Logger.getLogger(AboutFrame.class.getName()).log(Level.SEVERE, null, ex);
        }

        /* Create and display the form */
        EventQueue.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                // Builds the frame on the event dispatch thread with the no-argument constructor,
                // so the download address and waiting state from buttonStyle are not set up.
                new AboutFrame().setVisible(true);
            }
        });
    }

    /**
     * Create an icon image for the given source and description.
     *
     * @param path path of the image
     * @param description description of the image
     * @return the created image icon
     */
    private static ImageIcon createImage(String path, String description)
    {
        // A leading "/" makes the path resolve from the classpath root rather than from
        // TalvetoSystemTray's package.
        final URL imageURL = TalvetoSystemTray.class.getResource(path);
        BufferedImage buffImg = null;

        if (imageURL == null)
        {
            logger.log(Level.WARNING, "Resource not found: " + path);
            // The caller then has a null icon, which initComponents puts on the logo label.
            return null;
        }
        else
        {
            try
            {
                buffImg = ImageIO.read(imageURL);
            }
            catch (IOException ex)
            {
                logger.log(Level.SEVERE, ex.getMessage(), ex);
            }
        }

        // Scales to exactly 100 by 31 pixels whatever the source proportions, so a logo of 200 by
        // 62 keeps its shape while one of 100 by 100 is squashed.
        final Image image = buffImg.getScaledInstance(100, 31, Image.SCALE_SMOOTH);
        return new ImageIcon(image, description);
    }

    /**
     * Wraps the SystemInfoController call so that initComponents gets a string even when reading
     * the version fails.
     */
    private String getVersion()
    {
        String version = "";
        try
        {
            version = sysCon.getVersion();
        }
        catch (IOException ex)
        {
            logger.log(Level.SEVERE, ex.getMessage(), ex);
        }

        return version;
    }

    /**
     * Replaces only the field; labels already filled by initComponents keep their old texts, and
     * only later calls to updateButtonText read the new bundle.
     */
    public void setBundle(ResourceBundle bundle)
    {
        this.bundle = bundle;
    }
}
