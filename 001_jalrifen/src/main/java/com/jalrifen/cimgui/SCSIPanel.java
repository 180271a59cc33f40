/*
 * Swing panel that shows a read-only summary of one SCSI adapter: a heading with an icon, a large
 * picture, a status icon and eight caption/value label pairs placed at fixed pixel positions. Each
 * label is built lazily by its own private getter, which creates it once, caches it in a field and
 * returns that same instance afterwards. The constructor runs initialize, which calls every getter
 * and adds the labels to the panel. setPanelProperties later calls the same getters to replace the
 * value labels' "--" placeholders with data read from an LSISCSIAdapter. Captions, the tooltip and
 * the speed units come from a shared resource bundle, so their wording depends on the locale.
 */
package com.jalrifen.cimgui;

import com.jalrifen.cimdata.LSISCSIAdapter;

import java.awt.Font;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class SCSIPanel extends JPanel {

	/**
	 * Loaded once, when the class is initialized, with the default locale at that moment. A key
	 * missing from the bundle makes getString throw MissingResourceException, both in the getters
	 * and in setPanelProperties.
	 */
	private static ResourceBundle resMessageBundle =
	ResourceBundle.getBundle("MessageBundle", Locale.getDefault());
	
	/**
	 * Value labels sit at x=360 and caption labels at about x=220, right-aligned so both columns
	 * meet near x=348. A caption and its value share a y coordinate, and rows are 25 pixels apart
	 * from y=100 to y=275. Each field stays null until its getter first runs.
	 */
	private JLabel csSCSIAddrValue = null;
	private JLabel csSCSIManufacturerValue = null;
	private JLabel csSCSIModelValue = null;
	private JLabel csSCSIRevisionValue = null;
	private JLabel csSCSISpeedValue = null;
	private JLabel csSCSIWidthValue = null;
	private JLabel jLabel151 = null;
	private JLabel jLabel7 = null;
	private JLabel jLabel71 = null;
	private JLabel jLabel72 = null;
	private JLabel jLabel73 = null;
	private JLabel jLabel74 = null;
	private JLabel jLabel75 = null;
	private JLabel storageControllerLabel = null;
	private JLabel csStatusValue = null;
	private JLabel jLabel21 = null;
	private JLabel csAvailabilityValue = null;
	private JLabel jLabel121 = null;
	private JLabel csStatusImage = null;
	


	/**
	 * Put between the speed number and its unit text in setPanelProperties, so 320 is shown as
	 * "320" + " " + unit.
	 */
	private String Spacer=" ";



	/**
	 * initialize must run here because it is what adds the labels to the panel. A label first
	 * reached through setPanelProperties would be created by its getter but never added.
	 */
	public	SCSIPanel()
	{
		super();
		
		initialize();
	
	}

	/**
	 * Return the csAvailabilityValue.
	 * @return javax.swing.JLabel
	 */
	private JLabel getcsAvailabilityValue()
	{
		// Only the first call builds and configures the label. Later calls return the cached
		// instance: the second call on each line of initialize and every call from
		// setPanelProperties. All the getters below follow the same pattern.
		if (csAvailabilityValue == null)
		{
			// Any Throwable raised while configuring goes to handleException, and the getter still
			// returns the label as far as it was set up. For example, if an earlier setter threw,
			// the label has no bounds.
			try
			{
				csAvailabilityValue = new JLabel();
				csAvailabilityValue.setName("csAvailabilityValue");
				csAvailabilityValue.setFont(new Font("dialog", Font.PLAIN, 12));
				csAvailabilityValue.setText("--");
				// Row y=275, paired with the caption built in getJLabel121 at the same y.
				csAvailabilityValue.setBounds(360, 275, 250, 20);
				csAvailabilityValue.setForeground(java.awt.Color.black);
				csAvailabilityValue.setHorizontalAlignment(SwingConstants.LEFT);
			}
			catch (java.lang.Throwable exc)
			{
				handleException(exc);
			}
		}
		return csAvailabilityValue;
	}
	/**
	 * Return the csSCSIAddrValue.
	 * @return javax.swing.JLabel
	 */
	private JLabel getcsSCSIAddrValue()
	{
		if (csSCSIAddrValue == null)
		{
			try
			{
				csSCSIAddrValue = new JLabel();
				csSCSIAddrValue.setName("csSCSIAddrValue");
				csSCSIAddrValue.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
				csSCSIAddrValue.setText("--");
				// Row y=175, paired with the caption from getJLabel73.
				csSCSIAddrValue.setBounds(360, 175, 250, 20);
				csSCSIAddrValue.setForeground(java.awt.Color.black);
				csSCSIAddrValue.setHorizontalAlignment(SwingConstants.LEFT);
			}
			catch (java.lang.Throwable exc)
			{
				handleException(exc);
			}
		}
		return csSCSIAddrValue;
	}
	/**
	 * Return the csSCSIManufacturerValue.
	 * @return javax.swing.JLabel
	 */
	private JLabel getcsSCSIManufacturerValue()
	{
		if (csSCSIManufacturerValue == null)
		{
			try
			{
				csSCSIManufacturerValue = new JLabel();
				csSCSIManufacturerValue.setName("csSCSIManufacturerValue");
				csSCSIManufacturerValue.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
				csSCSIManufacturerValue.setText("--");
				// Top data row, y=100, paired with the caption from getJLabel7.
				csSCSIManufacturerValue.setBounds(360, 100, 250, 20);
				csSCSIManufacturerValue.setForeground(java.awt.Color.black);
				csSCSIManufacturerValue.setHorizontalAlignment(SwingConstants.LEFT);
			}
			catch (java.lang.Throwable exc)
			{
				handleException(exc);
			}
		}
		return csSCSIManufacturerValue;
	}
	/**
	 * Return the csSCSIModelValue.
	 * @return javax.swing.JLabel
	 */
	private JLabel getcsSCSIModelValue()
	{
		if (csSCSIModelValue == null)
		{
			try
			{
				csSCSIModelValue = new JLabel();
				csSCSIModelValue.setName("csSCSIModelValue");
				csSCSIModelValue.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
				csSCSIModelValue.setText("--");
				// Row y=125, paired with the caption from getJLabel71.
				csSCSIModelValue.setBounds(360, 125, 250, 20);
				csSCSIModelValue.setForeground(java.awt.Color.black);
				csSCSIModelValue.setHorizontalAlignment(SwingConstants.LEFT);
			}
			catch (java.lang.Throwable exc)
			{
				handleException(exc);
			}
		}
		return csSCSIModelValue;
	}
	/**
	 * Return the csSCSIRevisionValue.
	 * @return javax.swing.JLabel
	 */
	private JLabel getcsSCSIRevisionValue()
	{
		if (csSCSIRevisionValue == null)
		{
			try
			{
				csSCSIRevisionValue = new JLabel();
				csSCSIRevisionValue.setName("csSCSIRevisionValue");
				csSCSIRevisionValue.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
				csSCSIRevisionValue.setText("--");
				// Row y=150, paired with the caption from getJLabel72.
				csSCSIRevisionValue.setBounds(360, 150, 250, 20);
				csSCSIRevisionValue.setForeground(java.awt.Color.black);
				csSCSIRevisionValue.setHorizontalAlignment(SwingConstants.LEFT);
			}
			catch (java.lang.Throwable exc)
			{
				handleException(exc);
			}
		}
		return csSCSIRevisionValue;
	}
	/**
	 * Return the csSCSISpeedValue.
	 * @return javax.swing.JLabel
	 */
	private JLabel getcsSCSISpeedValue()
	{
		if (csSCSISpeedValue == null)
		{
			try
			{
				csSCSISpeedValue = new JLabel();
				csSCSISpeedValue.setName("csSCSISpeedValue");
				csSCSISpeedValue.setFont(new Font("dialog", Font.PLAIN, 12));
				csSCSISpeedValue.setText("--");
				// Row y=225, paired with the caption from getJLabel74.
				csSCSISpeedValue.setBounds(360, 225, 250, 20);
				csSCSISpeedValue.setForeground(java.awt.Color.black);
				csSCSISpeedValue.setHorizontalAlignment(SwingConstants.LEFT);
			}
			catch (java.lang.Throwable exc)
			{
				handleException(exc);
			}
		}
		return csSCSISpeedValue;
	}
	/**
	 * Return the csSCSIWidthValue.
	 * @return javax.swing.JLabel
	 */
	private JLabel getcsSCSIWidthValue()
	{
		if (csSCSIWidthValue == null)
		{
			try
			{
				csSCSIWidthValue = new JLabel();
				csSCSIWidthValue.setName("csSCSIWidthValue");
				csSCSIWidthValue.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
				csSCSIWidthValue.setText("--");
				// Row y=250, paired with the caption from getJLabel75.
				csSCSIWidthValue.setBounds(360, 250, 250, 20);
				csSCSIWidthValue.setForeground(java.awt.Color.black);
				csSCSIWidthValue.setHorizontalAlignment(SwingConstants.LEFT);
			}
			catch (java.lang.Throwable exc)
			{
				handleException(exc);
			}
		}
		return csSCSIWidthValue;
	}
	/**
	 * Return the csStatusImage.
	 * @return javax.swing.JLabel
	 */
	private JLabel getcsStatusImage()
	{
		if (csStatusImage == null)
		{
			try
			{
				csStatusImage = new JLabel();
				csStatusImage.setName("csStatusImage");
				// If the tooltip key is missing, getString throws, and the catch skips every
				// remaining setter, so the icon and bounds are left unset.
				csStatusImage.setToolTipText(resMessageBundle.getString("Tool_Tip12"));
				csStatusImage.setText("");
				csStatusImage.setHorizontalTextPosition(SwingConstants.CENTER);
				// The leading slash makes getResource look the image up from the classpath root.
				// setPanelProperties sets this same image again.
				csStatusImage.setIcon(new ImageIcon(getClass().getResource("/images/SdevOK.gif")));
				csStatusImage.setBounds(356, 34, 39, 21);
				csStatusImage.setHorizontalAlignment(SwingConstants.CENTER);
			}
			catch (java.lang.Throwable exc)
			{
				handleException(exc);
			}
		}
		return csStatusImage;
	}
	/**
	 * Return the csStatusValue.
	 * @return javax.swing.JLabel
	 */
	private JLabel getcsStatusValue()
	{
		if (csStatusValue == null)
		{
			try
			{
				csStatusValue = new JLabel();
				csStatusValue.setName("csStatusValue");
				csStatusValue.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
				csStatusValue.setText("--");
				// Row y=200, paired with the caption from getJLabel21.
				csStatusValue.setBounds(360, 200, 250, 20);
				csStatusValue.setForeground(java.awt.Color.black);
				csStatusValue.setHorizontalAlignment(SwingConstants.LEFT);
			}
			catch (java.lang.Throwable exc)
			{
				handleException(exc);
			}
		}
		return csStatusValue;
	}
	/**
	 * Return the JLabel121 property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel121()
	{
		if (jLabel121 == null)
		{
			try
			{
				jLabel121 = new JLabel();
				jLabel121.setName("JLabel121");
				jLabel121.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
				jLabel121.setText(resMessageBundle.getString("Label27"));
				jLabel121.setBounds(220, 275, 127, 20);
				jLabel121.setForeground(java.awt.Color.black);
				// RIGHT is the SwingConstants value, reached through the instance because JLabel
				// implements SwingConstants. Right alignment inside 220..347 keeps the caption
				// text flush against the value column.
				jLabel121.setHorizontalAlignment(jLabel121.RIGHT);
			}
			catch (java.lang.Throwable exc)
			{
				handleException(exc);
			}
		}
		return jLabel121;
	}
	/**
	 * Return the JLabel151 property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel151()
	{
		if (jLabel151 == null)
		{
			try
			{
				jLabel151 = new JLabel();
				jLabel151.setName("JLabel151");
				jLabel151.setIcon(new ImageIcon(getClass().getResource("/images/Unlisted.gif")));
				jLabel151.setText("");
				// Picture area in the left column, 180 by 232 pixels from y=91, beside the
				// caption/value rows.
				jLabel151.setBounds(5, 91, 180, 232);
                jLabel151.setHorizontalAlignment(SwingConstants.CENTER);
                jLabel151.setHorizontalTextPosition(SwingConstants.CENTER);
			}
			catch (java.lang.Throwable exc)
			{
				handleException(exc);
			}
		}
		return jLabel151;
	}
	/**
	 * Return the JLabel21 property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel21()
	{
		if (jLabel21 == null)
		{
			try
			{
				jLabel21 = new JLabel();
				jLabel21.setName("JLabel21");
				jLabel21.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
				jLabel21.setText(resMessageBundle.getString("Label53"));		
				jLabel21.setBounds(220, 200, 128, 20);
				jLabel21.setForeground(java.awt.Color.black);
				jLabel21.setHorizontalAlignment(jLabel21.RIGHT);
			}
			catch (java.lang.Throwable exc)
			{
				handleException(exc);
			}
		}
		return jLabel21;
	}
	/**
	 * Return the JLabel7 property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel7()
	{
		if (jLabel7 == null)
		{
			try
			{
				jLabel7 = new JLabel();
				jLabel7.setName("JLabel7");
				jLabel7.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
				jLabel7.setText(resMessageBundle.getString("Label45"));
				jLabel7.setBounds(220, 100, 128, 20);
				jLabel7.setForeground(java.awt.Color.black);
				jLabel7.setHorizontalAlignment(jLabel7.RIGHT);
			}
			catch (java.lang.Throwable exc)
			{
				handleException(exc);
			}
		}
		return jLabel7;
	}
	/**
	 * Return the JLabel71 property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel71()
	{
		if (jLabel71 == null)
		{
			try
			{
				jLabel71 = new JLabel();
				jLabel71.setName("JLabel71");
				jLabel71.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
				jLabel71.setText(resMessageBundle.getString("Label46"));	
				jLabel71.setBounds(220, 125, 128, 20);
				jLabel71.setForeground(java.awt.Color.black);
				jLabel71.setHorizontalAlignment(jLabel71.RIGHT);
			}
			catch (java.lang.Throwable exc)
			{
				handleException(exc);
			}
		}
		return jLabel71;
	}
	/**
	 * Return the JLabel72 property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel72()
	{
		if (jLabel72 == null)
		{
			try
			{
				jLabel72 = new JLabel();
				jLabel72.setName("JLabel72");
				jLabel72.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
				jLabel72.setText(resMessageBundle.getString("Label47"));			
				jLabel72.setBounds(220, 150, 128, 20);
				jLabel72.setForeground(java.awt.Color.black);
				jLabel72.setHorizontalAlignment(jLabel72.RIGHT);
			}
			catch (java.lang.Throwable exc)
			{
				handleException(exc);
			}
		}
		return jLabel72;
	}
	/**
	 * Return the JLabel73 property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel73()
	{
		if (jLabel73 == null)
		{
			try
			{
				jLabel73 = new JLabel();
				jLabel73.setName("JLabel73");
				jLabel73.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
				jLabel73.setText(resMessageBundle.getString("Label48"));
				jLabel73.setBounds(220, 175, 128, 20);
				jLabel73.setForeground(java.awt.Color.black);
				jLabel73.setHorizontalAlignment(jLabel73.RIGHT);
			}
			catch (java.lang.Throwable exc)
			{
				handleException(exc);
			}
		}
		return jLabel73;
	}
	/**
	 * Return the JLabel74 property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel74()
	{
		if (jLabel74 == null)
		{
			try
			{
				jLabel74 = new JLabel();
				jLabel74.setName("JLabel74");
				jLabel74.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
				jLabel74.setText(resMessageBundle.getString("Label49"));
				// Starts further left (x=184, width 164) but still ends at x=348 like the other
				// captions, so a longer caption keeps the right edges lined up.
				jLabel74.setBounds(184, 225, 164, 20);
				jLabel74.setForeground(java.awt.Color.black);
				jLabel74.setHorizontalAlignment(jLabel74.RIGHT);
			}
			catch (java.lang.Throwable exc)
			{
				handleException(exc);
			}
		}
		return jLabel74;
	}
	/**
	 * Return the JLabel75 property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel75()
	{
		if (jLabel75 == null)
		{
			try
			{
				jLabel75 = new JLabel();
				jLabel75.setName("JLabel75");
				jLabel75.setFont(new Font("dialog", Font.PLAIN, 12));
				jLabel75.setText(resMessageBundle.getString("Label76"));
				// 179 + 169 = 348, the same right edge as the other captions.
				jLabel75.setBounds(179, 250, 169, 20);
				jLabel75.setForeground(java.awt.Color.black);
				jLabel75.setHorizontalAlignment(jLabel75.RIGHT);
			}
			catch (java.lang.Throwable exc)
			{
				handleException(exc);
			}
		}
		return jLabel75;
	}
	/**
	 * Return the StorageControllerLabel property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getStorageControllerLabel()
	{
		if (storageControllerLabel == null)
		{
			try
			{
				storageControllerLabel = new JLabel();
				storageControllerLabel.setName("StorageControllerLabel");
				storageControllerLabel.setText(resMessageBundle.getString("Dialog_Name10"));
				storageControllerLabel.setForeground(new java.awt.Color(64, 0, 128));
				storageControllerLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
				// Horizontal text position RIGHT puts the icon to the left of the heading text.
				storageControllerLabel.setIcon(new ImageIcon(getClass().getResource("/images/Ghba32.gif")));
				storageControllerLabel.setFont(new java.awt.Font("Arial", Font.BOLD, 14));
				storageControllerLabel.setBounds(40, 30, 280, 31);
				storageControllerLabel.setHorizontalAlignment(SwingConstants.LEFT);
			}
			catch (java.lang.Throwable exc)
			{
				handleException(exc);
			}
		}
		return storageControllerLabel;
	}
	/**
	 * Called whenever the part throws an exception.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception)
	{
	}
	/**
	 * Sets up the panel and adds its labels.
	 */
	private void initialize()
	{
		try
		{
			this.setName("IntroSCSIPanel");
			// With no layout manager, each component appears exactly at its setBounds rectangle.
			// The name passed as the second argument to add is then a constraint that no layout
			// manager reads.
			this.setLayout(null);
			this.setSize(540, 470);
			// Each line calls the getter twice: the first call creates the label and the second
			// returns the cached instance, whose name is used.
			add(getStorageControllerLabel(), getStorageControllerLabel().getName());
			add(getJLabel151(), getJLabel151().getName());
			add(getcsStatusImage(), getcsStatusImage().getName());
			add(getJLabel7(), getJLabel7().getName());
			add(getJLabel71(), getJLabel71().getName());
			add(getJLabel72(), getJLabel72().getName());
			add(getJLabel73(), getJLabel73().getName());
			add(getJLabel74(), getJLabel74().getName());
			add(getJLabel75(), getJLabel75().getName());
			add(getcsSCSIManufacturerValue(), getcsSCSIManufacturerValue().getName());
			add(getcsSCSIModelValue(), getcsSCSIModelValue().getName());
			add(getcsSCSIRevisionValue(), getcsSCSIRevisionValue().getName());
			add(getcsSCSIAddrValue(), getcsSCSIAddrValue().getName());
			add(getcsSCSISpeedValue(), getcsSCSISpeedValue().getName());
			add(getcsSCSIWidthValue(), getcsSCSIWidthValue().getName());
			add(getJLabel21(), getJLabel21().getName());
			add(getcsStatusValue(), getcsStatusValue().getName());
			add(getJLabel121(), getJLabel121().getName());
			add(getcsAvailabilityValue(), getcsAvailabilityValue().getName());
		}
		catch (java.lang.Throwable exc)
		{
			handleException(exc);
		}
	}


	/**
	 * Copies adapter data into the value labels. The adapter must be non-null, and getFirmware()
	 * must return non-null, or the call on it throws NullPointerException. Nothing is caught here,
	 * so exceptions reach the caller.
	 */
	public void setPanelProperties( LSISCSIAdapter aSCSIAdapter)
	{
		// String.valueOf turns the numeric width into text, so 16 becomes "16".
		getcsSCSIWidthValue().setText(String.valueOf(aSCSIAdapter.getMaxDataWidth()));
		getcsSCSIManufacturerValue().setText(aSCSIAdapter.getFirmware().getManufacturer());
		getcsSCSIRevisionValue().setText(aSCSIAdapter.getFirmware().getVersion());

		getcsStatusValue().setText(aSCSIAdapter.getStatus());
		getcsSCSIModelValue().setText(aSCSIAdapter.getPartNumber());
        
		// Concatenating with empty strings turns the id into text whatever its type, so id 7 gives
		// "7".
		getcsSCSIAddrValue().setText(new String ("") + aSCSIAdapter.getSCSIId() + "");

		// Sets the status icon back to the same image loaded in getcsStatusImage, whatever status
		// the adapter reports.
		getcsStatusImage().setIcon(new ImageIcon(getClass().getResource("/images/SdevOK.gif")));
		
		
	
		getcsAvailabilityValue().setText(aSCSIAdapter.getAvailability());

		// transfer rate converted to mega units
		long maxSpeed = (aSCSIAdapter.getMaxTransferRate())/1000000 ;

		// A result of zero or below shows the bundle's "Status1" text instead of a number. This
		// covers any rate under 1,000,000 or any negative rate.
		if (maxSpeed <= 0)
		{
			getcsSCSISpeedValue().setText(resMessageBundle.getString("Status1"));

		}
		else if (maxSpeed >= 1000)
		{
			// A rate of 2,000,000,000 gives maxSpeed 2000, and dividing as a double gives 2.0,
			// shown as "2.0" + Spacer + the text for key "GBits/Second". A rate of 1,500,000,000
			// gives "1.5".
			double maxSpeedGB = ((double) maxSpeed) / 1000;
			
			getcsSCSISpeedValue().setText(String.valueOf(maxSpeedGB)+Spacer+resMessageBundle.getString("GBits/Second"));
		}
		else
		{
			// Covers 1 to 999: 320,000,000 truncates to 320 and is shown as "320 " followed by the
			// text for key "MBytes/Second".
			getcsSCSISpeedValue().setText(String.valueOf(maxSpeed)+Spacer+resMessageBundle.getString("MBytes/Second"));
		}

	}
	
	

}
