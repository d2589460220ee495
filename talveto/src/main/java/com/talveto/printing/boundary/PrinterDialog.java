package com.talveto.printing.boundary;

import com.talveto.printing.control.PrinterConfig;
import com.talveto.printing.control.PrinterUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintService;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JDialog;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * The {@code PrinterDialog} class shows a single {@link JDialog} in which
 * the user can select the preferred printer.
 *
 */
public class PrinterDialog extends javax.swing.JDialog {

	private PrinterUtils printerUtils = new PrinterUtils();

	/** Return status */
	public static final int RET_CANCEL = 0;
	public static final int RET_OK = 1;

	/**
	 * Creates a new {@link JDialog}
	 * 
	 * @param parent
	 *            Parent {@link java.awt.Frame} of the {@code Dialog}
	 * @param modal
	 *            Shows if the Dialog is modal or not.
	 */
	public PrinterDialog(java.awt.Frame parent, boolean modal) {
		// The system look and feel is set before the components are built, so those components are
		// created with it.
		super(parent, modal);

		// set always the SystemLookAndFeel
		PrinterUtils.setSystemLookAndFeel();

		// create the GUI
		initComponents();
		// fill the list of available printers
		fillComponents();
	}

	/** @return the Return status of this dialog - one of RET_OK or RET_CANCEL */
	public int getReturnStatus() {
		// Stays RET_CANCEL unless OK was pressed, including when the window is closed from the
		// title bar.
		return returnStatus;
	}

	/**
	 * Read the list of available printers and return their names as a
	 * {@link List} of {@link String}
	 * 
	 * @return a {@link List} of {@link String}
	 */
	List<String> getPrinterNames() {
		List<String> printerList = new ArrayList<String>();
		List<PrintService> printServices = printerUtils.getPrintServices();

		for (PrintService printService : printServices) {
			printerList.add(printService.getName());
		}

		return printerList;
	}

	/**
	 * Fill the values of the list of available printers and mark the saved
	 * preferred printer
	 */
	private void fillComponents() {
		// The list order is the order returned by getPrintServices; it is not sorted here.
		ComboBoxModel cbm = new DefaultComboBoxModel(getPrinterNames()
				.toArray());
		printerNameComboBox.setModel(cbm);
		PrinterConfig pc = printerUtils.getPrinterConfig();
		// If the saved printer is not in the list, the combo box keeps its current selection,
		// which is usually the first printer.
		printerNameComboBox.setSelectedItem(pc.getPrinterName());
	}

	/**
	 * Creates the GUI and name the each GUI component
	 */
	private void initComponents() {
		javax.swing.JLabel jLabel1 = new javax.swing.JLabel();
		printerNameComboBox = new javax.swing.JComboBox<String>();
		okButton = new javax.swing.JButton();
		cancelButton = new javax.swing.JButton();
		ResourceBundle bundle = ResourceBundle.getBundle("resources/Bundle");

		setTitle(bundle.getString("PrintDialogTitle"));
		setLocationByPlatform(true);
		setMinimumSize(new java.awt.Dimension(360, 120));
		setResizable(false);
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent evt) {
				closeDialog(evt);
			}
		});
		// A null layout means every component needs the explicit setBounds calls below; pack()
		// then cannot work out a size from a layout manager, and the minimum size keeps the dialog
		// at least 360 by 120.
		getContentPane().setLayout(null);

		jLabel1.setText(bundle.getString("usePrinter"));
		getContentPane().add(jLabel1);
		jLabel1.setBounds(10, 14, 57, 20);

		printerNameComboBox
				.setMinimumSize(new java.awt.Dimension(195, 20));
		// The preferred size has no effect on where the combo box sits, because setBounds fixes it
		// at 250 by 20.
		printerNameComboBox.setPreferredSize(new java.awt.Dimension(100,
				20));

		getContentPane().add(printerNameComboBox);
		printerNameComboBox.setBounds(80, 10, 250, 20);

		okButton.setText(bundle.getString("OK"));
		okButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				okButtonActionPerformed(evt);
			}
		});
		getContentPane().add(okButton);
		okButton.setBounds(210, 50, 47, 23);

		cancelButton.setText(bundle.getString("Cancel"));
		cancelButton
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						cancelButtonActionPerformed(evt);
					}
				});
		getContentPane().add(cancelButton);
		cancelButton.setBounds(260, 50, 65, 23);

		pack();
	}

	/**
	 * Closes the dialog, saves the selected value in the properties and
	 * returns the status of the returnStatus
	 * 
	 * @param evt
	 */
	private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
		// With no printers installed nothing is selected, and nothing is saved. The second
		// constructor argument is stored as an empty string.
		Object selected = printerNameComboBox.getSelectedItem();
		if (selected != null) {
			PrinterConfig pc = new PrinterConfig(selected.toString(), "");
			printerUtils.store(pc);
		}

		doClose(RET_OK);
	}

	/**
	 * Closes the dialog without saving changes and returns the status of the
	 * returnStatus
	 * 
	 * @param evt
	 */
	private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
		doClose(RET_CANCEL);
	}

	/**
	 * Called when the window is closing. Closes the dialog without saving
	 * changes and sets the returnStatus to RET_CANCEL
	 * 
	 * @param evt
	 */
	private void closeDialog(java.awt.event.WindowEvent evt) {
		doClose(RET_CANCEL);
	}

	/**
	 * Sets the returnStatus attribute and closes the dialog
	 * 
	 * @param retStatus
	 */
	private void doClose(int retStatus) {
		returnStatus = retStatus;
		setVisible(false);
		// The return status is set before dispose(), so a modal caller reads the right value once
		// setVisible returns.
		dispose();
	}

	/**
	 * Main method to test the {@code PrinterDialog} outside of the BSSL
	 */
	public static void main(String args[]) {
		try {
			UIManager.setLookAndFeel(UIManager
					.getSystemLookAndFeelClassName());
			PrinterDialog dialog = new PrinterDialog(new javax.swing.JFrame(),
					true);
			dialog.setVisible(true);
			// Exits only after the modal dialog closes; on a look-and-feel error the dialog is
			// never shown.
			System.exit(0);
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(PrinterDialog.class.getName()).log(
					Level.SEVERE, null, ex);
		} catch (InstantiationException ex) {
			Logger.getLogger(PrinterDialog.class.getName()).log(
					Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(PrinterDialog.class.getName()).log(
					Level.SEVERE, null, ex);
		} catch (UnsupportedLookAndFeelException ex) {
			Logger.getLogger(PrinterDialog.class.getName()).log(
					Level.SEVERE, null, ex);
		}
	}

	// <editor-fold defaultstate="collapsed" desc=" Variablen Deklaration ">
	private int returnStatus = RET_CANCEL;

	private javax.swing.JButton cancelButton;
	private javax.swing.JButton okButton;
	private javax.swing.JComboBox<String> printerNameComboBox;
	// </editor-fold>
}
