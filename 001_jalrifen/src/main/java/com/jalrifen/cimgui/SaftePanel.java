/*
 * Swing panel showing two firmware version strings of a device treated as an LSISafteProcessor: a
 * heading with an icon and two caption/value rows at fixed pixel positions. Labels are built
 * lazily by private getters and cached, so every later call returns the same instance. The
 * constructor's initialize adds them to the panel. setPanelProperties then replaces the "--"
 * placeholders through the same getters.
 */
package com.jalrifen.cimgui;

import com.jalrifen.cimdata.LSIDevice;
import com.jalrifen.cimdata.LSISafteProcessor;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class SaftePanel extends JPanel {
	
	/**
	 * Value labels start at x=366, and right-aligned captions end at x=341 (8 + 333). The kernel
	 * row sits near y=141 and the application row near y=166.
	 */
	private JLabel appFirmwareValue = null;
	private JLabel jLabel1 = null;
	private JLabel jLabel5 = null;
	private JLabel jLabel6 = null;
	private JLabel kernelFirmwareValue = null;

	/**
	 * Loaded once, when the class is initialized, with the default locale. An unknown key makes
	 * getString throw, and the getter hands that to handleException without running the setters
	 * that follow.
	 */
	private static ResourceBundle resMessageBundle =
	ResourceBundle.getBundle("MessageBundle", Locale.getDefault());


	public SaftePanel() {
		super();
		initialize();
	}

	/**
	 * This method initializes appFirmwareValue	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getappFirmwareValue() {
		// Only the first call creates and configures the label; later calls return the cached one,
		// including the calls from setPanelProperties.
		if (appFirmwareValue == null) {
			try {
				appFirmwareValue = new JLabel();
				appFirmwareValue.setName("appFirmwareValue");
				appFirmwareValue.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
				appFirmwareValue.setText("--");
				appFirmwareValue.setBounds(366, 166, 111, 14);
				appFirmwareValue.setForeground(java.awt.Color.black);
				appFirmwareValue.setHorizontalAlignment(javax.swing.JLabel.LEFT);
			}
			catch (java.lang.Throwable exc)
			{
				handleException(exc);
			}
		}
		return appFirmwareValue;
	}

	/**
	 * This method initializes jLabel1	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel1() {
		if (jLabel1 == null) {
			try {
				jLabel1 = new JLabel();
				jLabel1.setName("JLabel1");
				jLabel1.setIconTextGap(5);
				jLabel1.setText(resMessageBundle.getString("Dialog_Name29"));
				jLabel1.setForeground(new java.awt.Color(64, 0, 128));
				jLabel1.setHorizontalTextPosition(javax.swing.JLabel.RIGHT);
				// Horizontal text position RIGHT puts the icon to the left of the heading text,
				// with the 5-pixel gap set above.
				jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/safte.gif")));
				jLabel1.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 14));
				jLabel1.setBounds(9, 14, 700, 100);
				jLabel1.setHorizontalAlignment(javax.swing.JLabel.LEFT);
			}
			catch (java.lang.Throwable exc)
			{
				handleException(exc);
			}
		}
		return jLabel1;
	}

	/**
	 * This method initializes jLabel5	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel5() {
		if (jLabel5 == null) {
			try {
				jLabel5 = new JLabel();
				jLabel5.setName("JLabel5");
				jLabel5.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
				jLabel5.setText(resMessageBundle.getString("Label94"));
				// Caption for the kernel value row; its y of 142 lines up with the value label at
				// 141.
				jLabel5.setBounds(8, 142, 333, 14);
				jLabel5.setForeground(java.awt.Color.black);
				jLabel5.setHorizontalAlignment(javax.swing.JLabel.RIGHT);
			}
			catch (java.lang.Throwable exc)
			{
				handleException(exc);
			}
		}
		return jLabel5;
	}

	/**
	 * This method initializes jLabel6	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel6() {
		if (jLabel6 == null) {
			try {
				jLabel6 = new JLabel();
				jLabel6.setName("JLabel6");
				jLabel6.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
				jLabel6.setText(resMessageBundle.getString("Label95"));
				// Caption for the application value row; its y of 165 lines up with the value
				// label at 166.
				jLabel6.setBounds(8, 165, 333, 14);
				jLabel6.setForeground(java.awt.Color.black);
				jLabel6.setHorizontalAlignment(javax.swing.JLabel.RIGHT);
			}
			catch (java.lang.Throwable exc)
			{
				handleException(exc);
			}
		}
		return jLabel6;
	}

	/**
	 * This method initializes kernelFirmwareValue	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getkernelFirmwareValue() {
		if (kernelFirmwareValue == null) {
			try {
				kernelFirmwareValue = new JLabel();
				kernelFirmwareValue.setName("kernelFirmwareValue");
				kernelFirmwareValue.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
				kernelFirmwareValue.setText("--");
				kernelFirmwareValue.setBounds(366, 141, 111, 14);
				kernelFirmwareValue.setForeground(java.awt.Color.black);
				kernelFirmwareValue.setHorizontalAlignment(javax.swing.JLabel.LEFT);
			}
			catch (java.lang.Throwable exc)
			{
				handleException(exc);
			}
		}
		return kernelFirmwareValue;
	}

	/**
	 * Called whenever the part throws an exception.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception)
	{
	}


	private void initialize() {
		try {
			this.setName("SaftePanel");
			// With no layout manager, positions come only from each label's setBounds.
			this.setLayout(null);
			this.setSize(540, 470);
			// The getter runs twice per line: the first call creates the label and the second
			// returns it for its name.
			add(getJLabel1(), getJLabel1().getName());
			add(getJLabel5(), getJLabel5().getName());
			add(getJLabel6(), getJLabel6().getName());
			add(getkernelFirmwareValue(), getkernelFirmwareValue().getName());
			add(getappFirmwareValue(), getappFirmwareValue().getName());
		}
		catch (java.lang.Throwable exc)
		{
			handleException(exc);
		}

	}

	/**
	 * The argument must be an LSISafteProcessor; any other LSIDevice makes the casts throw
	 * ClassCastException. A null argument passes the cast, but the method call then throws
	 * NullPointerException. Nothing is caught here.
	 */
	public void setPanelProperties(LSIDevice  safteDevice) {
		
		// Setting the Safte Firmware Values
		getkernelFirmwareValue().setText( ((LSISafteProcessor ) safteDevice).getKernelVersion());

		getappFirmwareValue().setText( ((LSISafteProcessor ) safteDevice).getApplnVersion());

	}	
	
}
