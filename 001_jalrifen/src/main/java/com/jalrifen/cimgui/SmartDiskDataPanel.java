/*
 * Builds a fixed-layout Swing panel of labels that shows a drive's SMART-related data and fills it
 * from an LSIDiskDrive. The constructor calls initialize. initialize turns off the layout manager,
 * sizes the panel and adds each label, so every label's position comes from its own setBounds.
 * Each label is created lazily by its getter on the first call and cached in its field, so
 * initialize and setPanelProperties work on the same instances. setPanelProperties writes the ASC,
 * ASCQ, error and mode texts, then picks the status icon from the error text.
 */
package com.jalrifen.cimgui;

import com.jalrifen.cimdata.LSIDiskDrive;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class SmartDiskDataPanel extends javax.swing.JPanel
{
	private javax.swing.JLabel ivjASCQValue = null;
	private javax.swing.JLabel ivjASCValue = null;
	private javax.swing.JLabel ivjErrorDescriptionValue = null;
	private javax.swing.JLabel ivjJASCCode = null;
	private javax.swing.JLabel ivjJASCQCode = null;
	private javax.swing.JLabel ivjJErrorDescription = null;
	private javax.swing.JLabel ivjJLabel2 = null;
	private JLabel ivjJLabel3 = null;
	/**
	 * Loaded once for the class with the default locale at class-load time; every caption comes
	 * from here, and getString throws MissingResourceException for an absent key.
	 */
	private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle", Locale.getDefault());		

	/**
	 * Field initializers run after super() and before the constructor body, so this suffix is set
	 * before initialize or setPanelProperties can use it.
	 */
	private String hexaString = resMessageBundle.getString("Hexadecimal_String");
	private javax.swing.JLabel ivjinitMRIEValue = null;
	private javax.swing.JLabel ivjJInitialMRIE = null;
	private javax.swing.JLabel ivjJLabel1 = null;
	private javax.swing.JLabel ivjcurrentMRIEValue = null;
	private javax.swing.JLabel ivjJCurrentMRIE = null;

	public SmartDiskDataPanel()
	{
		super();
		initialize();
	}
	/**
	 * Return the ASCQValue property value.
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getASCQValue()
	{
		// Lazy creation: the label is built only while the field is null, so later calls return
		// the cached instance instead of a fresh one.
		if (ivjASCQValue == null)
		{
			try
			{
				ivjASCQValue = new javax.swing.JLabel();
				ivjASCQValue.setName("ASCQValue");
				// Style 0 is Font.PLAIN; value labels sit at x 196 so they line up to the right of
				// the right-aligned captions, which end near x 171.
				ivjASCQValue.setFont(new java.awt.Font("dialog", 0, 12));
				ivjASCQValue.setText("--");
				// Bounds are x, y, width, height with the null layout; rows step down by 25
				// pixels: 162, 187, 212, 237, 262.
				ivjASCQValue.setBounds(196, 237, 140, 14);
				ivjASCQValue.setForeground(java.awt.Color.black);
				ivjASCQValue.setHorizontalAlignment(SwingConstants.LEFT);
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjASCQValue;
	}
	/**
	 * Return the ASCValue property value.
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getASCValue()
	{
		if (ivjASCValue == null)
		{
			try
			{
				ivjASCValue = new javax.swing.JLabel();
				ivjASCValue.setName("ASCValue");
				ivjASCValue.setFont(new java.awt.Font("dialog", 0, 12));
				ivjASCValue.setText("--");
				ivjASCValue.setBounds(196, 212, 140, 14);
				ivjASCValue.setForeground(java.awt.Color.black);
				ivjASCValue.setHorizontalAlignment(SwingConstants.LEFT);
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjASCValue;
	}
	/**
	 * Return the currentMRIEValue property value.
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getcurrentMRIEValue()
	{
		if (ivjcurrentMRIEValue == null)
		{
			try
			{
				ivjcurrentMRIEValue = new javax.swing.JLabel();
				ivjcurrentMRIEValue.setName("currentMRIEValue");
				ivjcurrentMRIEValue.setFont(new java.awt.Font("dialog", 0, 12));
				// Unlike the other value labels, this starts with a bundle text instead of "--"
				// until setPanelProperties replaces it.
				ivjcurrentMRIEValue.setText(resMessageBundle.getString("Label112"));
				ivjcurrentMRIEValue.setBounds(197, 187, 340, 14);
				ivjcurrentMRIEValue.setForeground(java.awt.Color.black);
				ivjcurrentMRIEValue.setHorizontalAlignment(SwingConstants.LEFT);
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjcurrentMRIEValue;
	}
	/**
	 * Return the ErrorDescriptionValue property value.
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getErrorDescriptionValue()
	{
		if (ivjErrorDescriptionValue == null)
		{
			try
			{
				ivjErrorDescriptionValue = new javax.swing.JLabel();
				ivjErrorDescriptionValue.setName("ErrorDescriptionValue");
				ivjErrorDescriptionValue.setFont(new java.awt.Font("dialog", 0, 12));
				ivjErrorDescriptionValue.setText("--");
				// Wider than the other value labels (600) so long error descriptions have room
				// before being cut off.
				ivjErrorDescriptionValue.setBounds(196, 262, 600, 14);
				ivjErrorDescriptionValue.setForeground(java.awt.Color.black);
				ivjErrorDescriptionValue.setHorizontalAlignment(SwingConstants.LEFT);
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjErrorDescriptionValue;
	}
	/**
	 * Return the initMRIEValue property value.
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getinitMRIEValue()
	{
		if (ivjinitMRIEValue == null)
		{
			try
			{
				ivjinitMRIEValue = new javax.swing.JLabel();
				ivjinitMRIEValue.setName("initMRIEValue");
				ivjinitMRIEValue.setFont(new java.awt.Font("dialog", 0, 12));
				ivjinitMRIEValue.setText("--");
				ivjinitMRIEValue.setBounds(198, 162, 340, 14);
				ivjinitMRIEValue.setForeground(java.awt.Color.black);
				ivjinitMRIEValue.setHorizontalAlignment(SwingConstants.LEFT);
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjinitMRIEValue;
	}
	/**
	 * Return the JASCCode property value.
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getJASCCode()
	{
		if (ivjJASCCode == null)
		{
			try
			{
				ivjJASCCode = new javax.swing.JLabel();
				ivjJASCCode.setName("JASCCode");
				ivjJASCCode.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJASCCode.setText(resMessageBundle.getString("Label60"));
				ivjJASCCode.setBounds(11, 212, 160, 14);
				ivjJASCCode.setForeground(java.awt.Color.black);
				// Captions are right-aligned in a 160-wide box starting at x 11, so their text
				// ends just left of the value column.
				ivjJASCCode.setHorizontalAlignment(SwingConstants.RIGHT);
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJASCCode;
	}
	/**
	 * Return the JASCQCode property value.
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getJASCQCode()
	{
		if (ivjJASCQCode == null)
		{
			try
			{
				ivjJASCQCode = new javax.swing.JLabel();
				ivjJASCQCode.setName("JASCQCode");
				ivjJASCQCode.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJASCQCode.setText(resMessageBundle.getString("Label61"));
				ivjJASCQCode.setBounds(11, 237, 160, 14);
				ivjJASCQCode.setForeground(java.awt.Color.black);
				ivjJASCQCode.setHorizontalAlignment(SwingConstants.RIGHT);
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJASCQCode;
	}
	/**
	 * Return the JCurrentMRIE property value.
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getJCurrentMRIE()
	{
		if (ivjJCurrentMRIE == null)
		{
			try
			{
				ivjJCurrentMRIE = new javax.swing.JLabel();
				ivjJCurrentMRIE.setName("JCurrentMRIE");
				ivjJCurrentMRIE.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJCurrentMRIE.setText(resMessageBundle.getString("Label113"));
				ivjJCurrentMRIE.setBounds(12, 187, 160, 14);
				ivjJCurrentMRIE.setForeground(java.awt.Color.black);
				ivjJCurrentMRIE.setHorizontalAlignment(SwingConstants.RIGHT);
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJCurrentMRIE;
	}
	/**
	 * Return the JErrorDescription property value.
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getJErrorDescription()
	{
		if (ivjJErrorDescription == null)
		{
			try
			{
				ivjJErrorDescription = new javax.swing.JLabel();
				ivjJErrorDescription.setName("JErrorDescription");
				ivjJErrorDescription.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJErrorDescription.setText(resMessageBundle.getString("Label115"));
				ivjJErrorDescription.setBounds(8, 262, 163, 14);
				ivjJErrorDescription.setForeground(java.awt.Color.black);
				ivjJErrorDescription.setHorizontalAlignment(SwingConstants.RIGHT);
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJErrorDescription;
	}
	/**
	 * Return the JInitialMRIE property value.
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getJInitialMRIE()
	{
		if (ivjJInitialMRIE == null)
		{
			try
			{
				ivjJInitialMRIE = new javax.swing.JLabel();
				ivjJInitialMRIE.setName("JInitialMRIE");
				ivjJInitialMRIE.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJInitialMRIE.setText(resMessageBundle.getString("Label114"));
				ivjJInitialMRIE.setBounds(13, 162, 160, 14);
				ivjJInitialMRIE.setForeground(java.awt.Color.black);
				ivjJInitialMRIE.setHorizontalAlignment(SwingConstants.RIGHT);
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJInitialMRIE;
	}
	/**
	 * Return the JLabel1 property value.
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getJLabel1()
	{
		if (ivjJLabel1 == null)
		{
			try
			{
				ivjJLabel1 = new javax.swing.JLabel();
				ivjJLabel1.setName("JLabel1");
				ivjJLabel1.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJLabel1.setText(resMessageBundle.getString("Label111"));
				// Width 800 exceeds the 540-wide panel, so text beyond the panel edge is clipped
				// rather than wrapped.
				ivjJLabel1.setBounds(16, 404, 800, 14);
				ivjJLabel1.setForeground(java.awt.Color.black);
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJLabel1;
	}
	/**
	 * Return the JLabel2 property value.
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getJLabel2()
	{
		if (ivjJLabel2 == null)
		{
			try
			{
				ivjJLabel2 = new javax.swing.JLabel();
				ivjJLabel2.setName("JLabel2");
				ivjJLabel2.setIconTextGap(20);
				ivjJLabel2.setText(resMessageBundle.getString("Dialog_Name30"));
				ivjJLabel2.setForeground(new java.awt.Color(64, 0, 128));
				ivjJLabel2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/smartDisk.gif")));
				// Style 1 is Font.BOLD, making this icon-and-title label stand out from the plain
				// 12-point rows.
				ivjJLabel2.setFont(new java.awt.Font("Arial", 1, 14));
				ivjJLabel2.setBounds(23, 20, 491, 44);
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJLabel2;
	}
	/**
	 * Status icon label; it starts with the info image and setPanelProperties swaps the image on
	 * each call, keeping the same label instance.
	 */
	private JLabel getJLabel3()
	{
		if (ivjJLabel3 == null)
		{
			try
			{
				ivjJLabel3 = new JLabel();
				ivjJLabel3.setName("JLabel3");
				ivjJLabel3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/einfo.gif")));
				ivjJLabel3.setText("");
				ivjJLabel3.setBounds(320, 73, 46, 49);

			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJLabel3;
	}
	/**
	 * Returns the display text for a SMART mode value; values from 7 upward
	 * are shown with their hexadecimal code.
	 */
	private String getSmartModeText(int modeValue)
	{
		// Stays empty when no branch assigns it, which happens for negative values: they pass the
		// first test but match no case.
		String modeText = "";
		// Values 0 to 6 each map to their own bundle text; the switch has no default, so any other
		// value under 7 keeps the empty text.
		if (modeValue < 7)
		{
			switch (modeValue)
			{
				case 0:
					modeText = resMessageBundle.getString("Label116");
					break;
				case 1:
					modeText = resMessageBundle.getString("Label117");
					break;
				case 2:
					modeText = resMessageBundle.getString("Label118");
					break;
				case 3:
					modeText = resMessageBundle.getString("Label119");
					break;
				case 4:
					modeText = resMessageBundle.getString("Label120");
					break;
				case 5:
					modeText = resMessageBundle.getString("Label121");
					break;
				case 6:
					modeText = resMessageBundle.getString("Label122");
					break;				
			}
		}
		else if ((modeValue >= 7) && (modeValue < 12))
		{
			// Example: 9 gives the Label123 text, then " (9", hexaString and ")"; 11 gives " (b"
			// because Integer.toHexString uses lowercase digits.
			modeText = new StringBuffer(resMessageBundle.getString("Label123")).append(" (").append(Integer.toHexString(modeValue)).append(hexaString).append(")").toString();			
		}
		else if (modeValue >= 12)
		{
			// Example: 44 gives the Label124 text followed by " (2c", hexaString and ")".
			modeText = new StringBuffer(resMessageBundle.getString("Label124")).append(" (").append(Integer.toHexString(modeValue)).append(hexaString).append(")").toString();			
		}
		return modeText;
	}
	/**
	 * handleException; exceptions are ignored.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(Throwable exception)
	{
	}
	/**
	 * Initialize the class.
	 */
	private void initialize()
	{
		try
		{
			// The name doubles as the add constraint for each child below; with a null layout
			// there is no manager to receive it.
			setName("SmartDiskDataPanel");
			setLayout(null);
			// Fixed 540 by 470 size; with no layout manager the panel reports no preferred size of
			// its own, so containers rely on this.
			setSize(540, 470);
			// Each getter call here is the first one, so it creates the label; the second call in
			// the same line returns the cached instance for its name.
			add(getJLabel2(), getJLabel2().getName());
			add(getJLabel3(), getJLabel3().getName());
			add(getJASCCode(), getJASCCode().getName());
			add(getJASCQCode(), getJASCQCode().getName());
			add(getJErrorDescription(), getJErrorDescription().getName());			
			add(getErrorDescriptionValue(), getErrorDescriptionValue().getName());			
			add(getASCValue(), getASCValue().getName());
			add(getASCQValue(), getASCQValue().getName());
			add(getJInitialMRIE(), getJInitialMRIE().getName());
			add(getinitMRIEValue(), getinitMRIEValue().getName());
			add(getJCurrentMRIE(), getJCurrentMRIE().getName());
			add(getcurrentMRIEValue(), getcurrentMRIEValue().getName());
			add(getJLabel1(), getJLabel1().getName());
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	/**
	 * aDrive and its error description must be non-null, since both are dereferenced. Calling this
	 * again for another drive overwrites every value and the icon.
	 */
	public void setPanelProperties(LSIDiskDrive aDrive)
	{
		// The text is String.valueOf of what getASC returns, followed by hexaString; no number
		// conversion is done here.
		getASCValue().setText(new StringBuffer(String.valueOf(aDrive.getASC())).append(hexaString).toString());
		getASCQValue().setText(new StringBuffer(String.valueOf(aDrive.getASCQ())).append(hexaString).toString());
		// Kept in a variable because it is shown in the label and also compared against the bundle
		// message that decides the icon.
		String errorText = aDrive.getErrorDescription();
		getErrorDescriptionValue().setText(errorText);
		// The cast keeps only the low 8 bits. For example 300 becomes 44, shown with Label124, and
		// 200 becomes -56, which getSmartModeText turns into an empty string.
		byte modeValue = (byte) aDrive.getInitialMode();		
		String modeText = getSmartModeText(modeValue);
		getinitMRIEValue().setText(modeText);
		modeValue = (byte) aDrive.getCurrentMode();		
		modeText = getSmartModeText(modeValue);
		getcurrentMRIEValue().setText(modeText);

		// Resetting to the info image first means an error icon from a previous drive does not
		// carry over when the new text matches Msg64.
		getJLabel3().setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/einfo.gif")));		
		// The error image is chosen for any description that differs from the Msg64 text exactly;
		// equals is case-sensitive, so a difference only in case also counts.
		if (!errorText.equals(resMessageBundle.getString("Msg64")))
			getJLabel3().setIcon(new javax.swing.ImageIcon(getClass().getResource("/images/eerror.gif")));		
	}
}
