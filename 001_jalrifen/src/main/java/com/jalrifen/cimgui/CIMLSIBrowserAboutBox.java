/*
 * Builds a non-resizable dialog that shows the localized program name and an OK button, each
 * placed at fixed pixel bounds. The constructor runs initialize, which creates the label, adds the
 * lazily made OK button and packs the window. OK, Enter and the close box all dispose the dialog.
 */
package com.jalrifen.cimgui;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The About box of the browser (Help, About): the program's name, closed with OK or Enter.
 */
public class CIMLSIBrowserAboutBox extends javax.swing.JDialog {
	/**
	 * Loaded once per class for the default locale; a missing key makes getString throw
	 * MissingResourceException while the dialog is being built.
	 */
	private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle", Locale.getDefault());

	private JButton ivjOkButton = null;

	public CIMLSIBrowserAboutBox() {
		super();
		initialize();
	}

	private JButton getOkButton() {
		if (ivjOkButton == null) {
			ivjOkButton = new JButton();
			ivjOkButton.setName("OkButton");
			ivjOkButton.setText(resMessageBundle.getString("Ok_Button"));
			// Centred in the 380-pixel pane: 150 + 80/2 = 190, and 380/2 = 190.
			ivjOkButton.setBounds(150, 80, 80, 25);
			ivjOkButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					dispose();
				}
			});
		}
		return ivjOkButton;
	}

	private void initialize() {
		setName("CIMLSIBrowserAboutBox");
		setTitle(resMessageBundle.getString("Menu_Item3"));
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setResizable(false);

		JPanel contentPane = new JPanel();
		contentPane.setName("JDialogContentPane");
		contentPane.setLayout(null);
		// With no layout manager to compute a size, pack takes the window size from this preferred
		// size.
		contentPane.setPreferredSize(new java.awt.Dimension(380, 125));

		JLabel nameLabel = new JLabel();
		nameLabel.setName("NameLabel");
		nameLabel.setText(resMessageBundle.getString("Mainscreen_Name"));
		nameLabel.setForeground(new java.awt.Color(64, 0, 128));
		nameLabel.setFont(new java.awt.Font("Arial", 1, 14));
		nameLabel.setBounds(20, 25, 340, 30);
		nameLabel.setHorizontalAlignment(SwingConstants.LEFT);
		contentPane.add(nameLabel);

		contentPane.add(getOkButton());
		setContentPane(contentPane);
		getRootPane().setDefaultButton(getOkButton());
		pack();
	}
}
