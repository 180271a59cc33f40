/*
 * Builds a fixed-layout Swing panel that shows a drive's error details: ASC and ASCQ codes, SMART
 * ASC and ASCQ codes, two error descriptions, a controller logo and a status icon. The constructor
 * calls initialize, which creates each label through a lazy getter and adds it to a null layout at
 * absolute pixel bounds. setPanelProperties later fills the value labels from an LSIDiskDrive,
 * picks logo images by device type and chooses the status icon. The icon starts as info, becomes a
 * warning when either SMART code is non-zero, and becomes an error when the description differs
 * from the bundle's Msg64 text, with the later check winning. Exceptions raised while building
 * labels go to handleException, which discards them.
 */
package com.jalrifen.cimgui;

import com.jalrifen.cimdata.LSIDiskDrive;

import java.awt.Color;
import java.awt.Font;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The Panel created to display IR Error information for IS/IM Controllers
 */
public class IRErrorPanel extends JPanel {

	/**
	 * Shared by all instances and loaded once for the default locale when the class initializes. A
	 * missing bundle makes class initialization fail.
	 */
	private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle",
			Locale.getDefault());
	private JLabel jASCCode = null;

	private JLabel jASCQCode = null;

	private JLabel jLabel1 = null;

	private JLabel jLabel2 = null;

	private JLabel jLabel3 = null;

	private JLabel errorDescriptionValue = null;

	private JLabel jErrorDescription = null;

	private JLabel jSmartASCCode = null;

	private JLabel jSmartASCQCode = null;

	private JLabel smartErrorDescriptionValue = null;

	/**
	 * Suffix appended to every code value in setPanelProperties. It is read during construction,
	 * before initialize runs, so a missing key makes the constructor throw.
	 */
	private String hexaString = resMessageBundle.getString("Hexadecimal_String");

	private JLabel jSmartErrorDescription = null;

	private JLabel irASCQValue = null;

	private JLabel irASCValue = null;

	private JLabel irSmartASCCodeValue = null;

	private JLabel irSmartASCQCodeValue = null;

	/**
	 * This is the default constructor
	 */
	public IRErrorPanel() {
		super();
		// The getters return the same label on later calls, so setPanelProperties updates the
		// instances added here rather than new ones.
		initialize();
	}

	/**
	 * This method initializes errorDescriptionValue
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getErrorDescriptionValue() {
		// Lazy creation: the first call builds and configures the label, and every later call
		// returns that same object.
		if (this.errorDescriptionValue == null) {
			try {
				this.errorDescriptionValue = new JLabel();
				this.errorDescriptionValue.setName("ErrorDescriptionValue");
				this.errorDescriptionValue.setFont(new Font("dialog",
						Font.PLAIN, 12));
				this.errorDescriptionValue.setText("--");
				// Spans x 130 to 530 inside the 540-pixel-wide panel. Centring keeps descriptions
				// of any length under the code rows.
				this.errorDescriptionValue.setBounds(130, 303, 400, 14);
				this.errorDescriptionValue.setForeground(Color.black);
				this.errorDescriptionValue.setHorizontalAlignment(SwingConstants.CENTER);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return this.errorDescriptionValue;
	}

	/**
	 * This method initializes irASCQValue
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getirASCQValue() {
		if (this.irASCQValue == null) {
			try {
				this.irASCQValue = new JLabel();
				this.irASCQValue.setName("irASCQValue");
				this.irASCQValue.setFont(new Font("dialog", Font.PLAIN, 12));
				this.irASCQValue.setText("--");
				// The value column starts at x 395, just right of the caption column, which ends
				// at 225 + 160 = 385. Rows are 30 px apart: ASC at y 145, ASCQ at 175, SMART ASC
				// at 205 and SMART ASCQ at 235.
				this.irASCQValue.setBounds(395, 175, 140, 14);
				this.irASCQValue.setForeground(Color.black);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return this.irASCQValue;
	}

	/**
	 * This method initializes irASCValue
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getirASCValue() {
		if (this.irASCValue == null) {
			try {
				this.irASCValue = new JLabel();
				this.irASCValue.setName("irASCValue");
				this.irASCValue.setFont(new Font("dialog", Font.PLAIN, 12));
				this.irASCValue.setText("--");
				this.irASCValue.setBounds(395, 145, 140, 14);
				this.irASCValue.setForeground(Color.black);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return this.irASCValue;
	}

	/**
	 * This method initializes irSmartASCCodeValue
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getirSmartASCCodeValue() {
		if (this.irSmartASCCodeValue == null) {
			try {
				this.irSmartASCCodeValue = new JLabel();
				this.irSmartASCCodeValue.setName("irSmartASCCodeValue");
				this.irSmartASCCodeValue.setFont(new Font("dialog", Font.PLAIN,
						12));
				this.irSmartASCCodeValue.setText("--");
				// Third row of the value column (y 205), aligned with the jSmartASCCode caption.
				this.irSmartASCCodeValue.setBounds(395, 205, 140, 14);
				this.irSmartASCCodeValue.setForeground(Color.black);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return this.irSmartASCCodeValue;
	}

	/**
	 * This method initializes irSmartASCQCodeValue
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getirSmartASCQCodeValue() {
		if (this.irSmartASCQCodeValue == null) {
			try {
				this.irSmartASCQCodeValue = new JLabel();
				this.irSmartASCQCodeValue.setName("irSmartASCQCodeValue");
				this.irSmartASCQCodeValue.setFont(new Font("dialog", Font.PLAIN,
						12));
				this.irSmartASCQCodeValue.setText("--");
				// Fourth row (y 235), aligned with the jSmartASCQCode caption.
				this.irSmartASCQCodeValue.setBounds(395, 235, 140, 14);
				this.irSmartASCQCodeValue.setForeground(Color.black);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return this.irSmartASCQCodeValue;
	}

	/**
	 * This method initializes jASCCode
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJASCCode() {
		if (this.jASCCode == null) {
			try {
				this.jASCCode = new JLabel();
				this.jASCCode.setName("JASCCode");
				this.jASCCode.setFont(new Font("dialog", Font.PLAIN, 12));
				// Caption text comes from the bundle key, so the displayed wording depends on the
				// default locale.
				this.jASCCode.setText(this.resMessageBundle.getString("Label60"));
				this.jASCCode.setBounds(225, 145, 160, 14);
				this.jASCCode.setForeground(Color.black);
				// Right alignment makes every caption end at x 385, next to its value at x 395.
				this.jASCCode.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return this.jASCCode;
	}

	/**
	 * This method initializes jASCQCode
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJASCQCode() {
		if (this.jASCQCode == null) {
			try {
				this.jASCQCode = new JLabel();
				this.jASCQCode.setName("JASCQCode");
				this.jASCQCode.setFont(new Font("dialog", Font.PLAIN, 12));
				this.jASCQCode.setText(this.resMessageBundle.getString("Label61"));
				this.jASCQCode.setBounds(225, 175, 160, 14);
				this.jASCQCode.setForeground(Color.black);
				this.jASCQCode.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return this.jASCQCode;
	}

	/**
	 * This method initializes jErrorDescription
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJErrorDescription() {
		if (this.jErrorDescription == null) {
			try {
				this.jErrorDescription = new JLabel();
				this.jErrorDescription.setName("JErrorDescription");
				this.jErrorDescription.setFont(new Font("dialog", Font.PLAIN,
						12));
				this.jErrorDescription.setText(this.resMessageBundle.getString("Label63"));
				// This caption sits at y 278, and its value label sits below it at y 303.
				this.jErrorDescription.setBounds(225, 278, 160, 14);
				this.jErrorDescription.setForeground(Color.black);
				this.jErrorDescription.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return this.jErrorDescription;
	}

	/**
	 * This method initializes jLabel1
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel1() {
		if (this.jLabel1 == null) {
			try {
				this.jLabel1 = new JLabel();
				this.jLabel1.setName("JLabel1");
				this.jLabel1.setIcon(new ImageIcon(this.getClass()
						.getResource("/images/IMLogo.gif")));
				this.jLabel1.setText("");
				// The logo fills the left area from x 14 to 221 and y 85 to 277, beside the code
				// rows. setPanelProperties may swap its image.
				this.jLabel1.setBounds(14, 85, 207, 192);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return this.jLabel1;
	}

	/**
	 * This method initializes jLabel2
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel2() {
		if (this.jLabel2 == null) {
			try {
				this.jLabel2 = new JLabel();
				this.jLabel2.setName("JLabel2");
				this.jLabel2.setIcon(new ImageIcon(this.getClass()
						.getResource("/images/IMVolume.gif")));
				this.jLabel2.setFont(new Font("Arial", Font.BOLD, 14));
				// Carries both an icon and bold title text in dark purple (RGB 64, 0, 128) across
				// the top of the panel. setPanelProperties replaces the icon only.
				this.jLabel2.setText(this.resMessageBundle.getString("Dialog_Name22"));
				this.jLabel2.setBounds(23, 20, 491, 44);
				this.jLabel2.setForeground(new Color(64, 0, 128));
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return this.jLabel2;
	}

	/**
	 * This method initializes jLabel3
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel3() {
		if (this.jLabel3 == null) {
			try {
				this.jLabel3 = new JLabel();
				this.jLabel3.setName("JLabel3");
				this.jLabel3.setIcon(new ImageIcon(this.getClass()
						.getResource("/images/einfo.gif")));
				this.jLabel3.setText("");
				// Status icon above the code rows. setPanelProperties sets it to info, warning or
				// error for each drive.
				this.jLabel3.setBounds(320, 73, 46, 49);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return this.jLabel3;
	}

	/**
	 * This method initializes jSmartASCCode
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJSmartASCCode() {
		if (this.jSmartASCCode == null) {
			try {
				this.jSmartASCCode = new JLabel();
				this.jSmartASCCode.setName("JSmartASCCode");
				this.jSmartASCCode.setFont(new Font("dialog", Font.PLAIN, 12));
				this.jSmartASCCode.setText(this.resMessageBundle.getString("Label62"));
				this.jSmartASCCode.setBounds(225, 205, 160, 14);
				this.jSmartASCCode.setForeground(Color.black);
				this.jSmartASCCode.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return this.jSmartASCCode;
	}

	/**
	 * This method initializes jSmartASCQCode
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJSmartASCQCode() {
		if (this.jSmartASCQCode == null) {
			try {
				this.jSmartASCQCode = new JLabel();
				this.jSmartASCQCode.setName("JSmartASCQCode");
				this.jSmartASCQCode.setFont(new Font("dialog", Font.PLAIN, 12));
				// Label for the fourth code row (y 235). setPanelProperties never shows or hides
				// it; it is always visible.
				this.jSmartASCQCode.setText(this.resMessageBundle.getString("Label64"));
				this.jSmartASCQCode.setBounds(225, 235, 160, 14);
				this.jSmartASCQCode.setForeground(Color.black);
				this.jSmartASCQCode.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return this.jSmartASCQCode;
	}

	/**
	 * This method initializes jSmartErrorDescription
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJSmartErrorDescription() {
		if (this.jSmartErrorDescription == null) {
			try {
				this.jSmartErrorDescription = new JLabel();
				this.jSmartErrorDescription.setName("JSmartErrorDescription");
				this.jSmartErrorDescription.setFont(new Font("dialog",
						Font.PLAIN, 12));
				this.jSmartErrorDescription.setText(this.resMessageBundle.getString("Dialog_Name23"));
				// Starts further left and is wider (x 170, width 215) than the other captions, but
				// still ends at x 385. It is hidden by default in setPanelProperties.
				this.jSmartErrorDescription.setBounds(170, 328, 215, 14);
				this.jSmartErrorDescription.setForeground(Color.black);
				this.jSmartErrorDescription.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return this.jSmartErrorDescription;
	}

	/**
	 * This method initializes smartErrorDescriptionValue
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getSmartErrorDescriptionValue() {
		if (this.smartErrorDescriptionValue == null) {
			try {
				this.smartErrorDescriptionValue = new JLabel();
				this.smartErrorDescriptionValue.setName("SmartErrorDescriptionValue");
				this.smartErrorDescriptionValue.setFont(new Font("dialog", Font.PLAIN,
						12));
				this.smartErrorDescriptionValue.setText("--");
				this.smartErrorDescriptionValue.setBounds(130, 353, 400, 14);
				this.smartErrorDescriptionValue.setForeground(Color.black);
				// 0 is SwingConstants.CENTER, the same alignment as the other description value.
				this.smartErrorDescriptionValue.setHorizontalAlignment(0);
			} catch (Throwable e) {
				this.handleException(e);
			}
		}
		return this.smartErrorDescriptionValue;
	}

	/**
	 * Handle Exception; exceptions are ignored.
	 * 
	 * @param aException
	 */
	private void handleException(Throwable aException) {
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		try {
			this.setName("IRErrorPanel");
			// With a null layout, each child's setBounds fixes its position. The coordinates
			// assume the 540 by 470 size set next.
			this.setLayout(null);
			this.setSize(540, 470);
			// The name is passed as the add constraint. With no layout manager it has no effect on
			// placement.
			this.add(getJLabel1(), getJLabel1().getName());
			this.add(getJLabel2(), getJLabel2().getName());
			this.add(getJASCCode(), getJASCCode().getName());
			this.add(getirASCValue(), getirASCValue().getName());
			this.add(getJASCQCode(), getJASCQCode().getName());
			this.add(getirASCQValue(), getirASCQValue().getName());
			this.add(getJSmartASCCode(), getJSmartASCCode().getName());
			this.add(getirSmartASCCodeValue(), getirSmartASCCodeValue()
					.getName());
			this.add(getJLabel3(), getJLabel3().getName());
			this.add(getJErrorDescription(), getJErrorDescription().getName());
			this
					.add(getErrorDescriptionValue(), getErrorDescriptionValue()
							.getName());
			this.add(getJSmartASCQCode(), getJSmartASCQCode().getName());
			this.add(getirSmartASCQCodeValue(), getirSmartASCQCodeValue()
					.getName());
			this.add(getSmartErrorDescriptionValue(),
					getSmartErrorDescriptionValue().getName());
			this.add(getJSmartErrorDescription(), getJSmartErrorDescription()
					.getName());
		} catch (Throwable e) {
			handleException(e);
		}
	}

	/**
	 * Set properties on the IRErrorPanel
	 * 
	 * @param aDrive the drive whose error information is shown
	 */
	public void setPanelProperties(LSIDiskDrive aDrive) {
		//set the Logo images as per the Controller model
		if (aDrive.getIsISDevice()) {
			// IS is tested before IM, so a drive reporting both gets IS images. A drive reporting
			// neither keeps the images from the previous call or the IM defaults from initialize.
			getJLabel1().setIcon(
					new ImageIcon(this.getClass().getResource(
							"/images/ISLogo.gif")));
			getJLabel2().setIcon(
					new ImageIcon(this.getClass().getResource(
							"/images/ISVolume.gif")));
		} else if (aDrive.getIsIMDevice()) {
			getJLabel1().setIcon(
					new ImageIcon(this.getClass().getResource(
							"/images/IMLogo.gif")));
			getJLabel2().setIcon(
					new ImageIcon(this.getClass().getResource(
							"/images/IMVolume.gif")));
		}

		//set the ASCQ , ASC and smart ASC,ASCQ codes values
		getirASCQValue().setText(aDrive.getErrorASCQ() + hexaString);
		// Each code is shown as the drive's value followed by the hexaString suffix; for example,
		// an ASC of "4" displays as "4" plus that suffix.
		getirASCValue().setText(aDrive.getErrorASC() + hexaString);
		getirSmartASCCodeValue().setText(aDrive.getSmartASC() + hexaString);
		getirSmartASCQCodeValue().setText(aDrive.getSmartASCQ() + hexaString);

		// Resets the status icon to info on every call, so a panel reused for another drive does
		// not keep an earlier warning or error icon.
		getJLabel3()
				.setIcon(
						new ImageIcon(this.getClass().getResource(
								"/images/einfo.gif")));

		//don't show the smart error description if the smart ASC , ASCQ values are zero
		getJSmartErrorDescription().setVisible(false);
		// Both SMART labels are hidden at the start of every call, so a reused panel hides them
		// again when the new drive's SMART codes are both "0".
		getSmartErrorDescriptionValue().setVisible(false);

		//show the smart error description if the smart ASC , ASCQ values are not zero
		if (!aDrive.getSmartASC().equals("0")
				|| !aDrive.getSmartASCQ().equals("0")) {
			// Runs when either SMART code is not exactly the string "0": ASC "0" with ASCQ "5"
			// shows the description, while "0" and "0" hides it. A value such as "00" counts as
			// non-zero, and both codes must be non-null.
			getSmartErrorDescriptionValue().setText(
					aDrive.getSmartErrorCodeDesc());
			getJSmartErrorDescription().setVisible(true);
			getSmartErrorDescriptionValue().setVisible(true);
			getJLabel3()
					.setIcon(
							new ImageIcon(this.getClass().getResource(
									"/images/ewarn.gif")));
		}

		//get the error description
		String errorText = aDrive.getErrCodeDesc();

		//set the error description
		getErrorDescriptionValue().setText(errorText);

		// The error icon replaces info or warning whenever the description is not exactly the
		// bundle's Msg64 text. The order info, then warning, then error lets the most severe state
		// win. errorText must be non-null.
		if (!errorText.equals(this.resMessageBundle.getString("Msg64"))) {
			getJLabel3().setIcon(
					new ImageIcon(this.getClass().getResource(
							"/images/eerror.gif")));
		}

	}

}
