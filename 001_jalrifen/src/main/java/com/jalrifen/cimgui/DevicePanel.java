/*
 * Shows the properties of one LSIDevice as rows of caption and value labels on a panel with
 * absolute positioning. The constructor builds and adds every label once through getters that
 * create each label on first use, and each value label starts as "-". setPanelProperties then
 * fills the value labels from the device. Before filling, it moves every row into a narrower
 * layout when the default language is English. It chooses among the Status and Unit texts by media
 * presence, device type and the computed capacity. All captions and status texts come from the
 * MessageBundle resource bundle.
 */
package com.jalrifen.cimgui;

import com.jalrifen.cimdata.LSIDevice;
import com.jalrifen.cimdata.LSIDiskDrive;
import com.jalrifen.cimdata.LSITapeDrive;

import java.text.DecimalFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * This panel is used to display device properties
 */

public class DevicePanel
  extends JPanel
{
  /**
   * Loaded once per class, with the default locale in effect when the class is first initialized;
   * a later change of default locale doesn't reload it, though englishLocaleSpecific checks the
   * locale afresh on each call.
   */
  private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle", Locale.getDefault());

	// Member variables ========================================
	private JLabel ddBlockSizeValue = null;
	/**
	 * Value labels, each created by its getter on first use and reused after that;
	 * setPanelProperties overwrites their text on every call.
	 */
	private JLabel ddCapacityValue = null;
	private JLabel ddMediaLoadedValue = null;
	private JLabel ddRemovableMediaValue = null;
	/**
	 * Header label with an icon, placed above the caption rows.
	 */
	private JLabel jLabel1 = null;
	private JLabel ddPartNumberValue = null;
	private JLabel ddVersionValue = null;
	/**
	 * Placed between a number and its unit, e.g. "512" + Spacer + Unit1.
	 */
	private String Spacer = " ";
	/**
	 * Looked up at construction from the shared bundle; a missing key makes getString throw
	 * MissingResourceException, so the panel cannot be built.
	 */
	private String Status1 = resMessageBundle.getString("Status1");
	private String Status2 = resMessageBundle.getString("Status2");
	private String Status3 = resMessageBundle.getString("Status3");
	private String Status4 = resMessageBundle.getString("Status4");
	/**
	 * Unit1 follows the block size, Unit2 a capacity of 1024 or more megabytes shown divided by
	 * 1024, and Unit3 a smaller capacity.
	 */
	private String Unit1 = resMessageBundle.getString("Unit1");
	private String Unit2 = resMessageBundle.getString("Unit2");
	private String Unit3 = resMessageBundle.getString("Unit3");

	/**
	 * Caption labels, paired with value labels by vertical position: jLabel2 block size, jLabel3
	 * capacity, jLabel4 removable media, jLabel5 media loaded, jLabel6 part number, jLabel7
	 * version.
	 */
	private JLabel jLabel2 = null;
	private JLabel jLabel3 = null;
	private JLabel jLabel4 = null;
	private JLabel jLabel5 = null;
	private JLabel jLabel6 = null;
	private JLabel jLabel7 = null;

// Constructors ============================================
	public DevicePanel()
	{
		super();
		// Builds and adds every label now, so setPanelProperties can be called on a fresh panel.
		initialize();
	}

	/**
	* This method initializes ddBlockSizeValue
	*
	* @return javax.swing.JLabel
	*/
	private JLabel getddBlockSizeValue()
	{
		// Creates the label only on the first call; initialize calls each getter twice in a row,
		// and both calls must return the same instance.
		if (ddBlockSizeValue == null)
		{
			try
			{
				ddBlockSizeValue = new JLabel();
				ddBlockSizeValue.setName("ddBlockSizeValue");
				ddBlockSizeValue.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
				ddBlockSizeValue.setText("-");
				// The default layout puts values at x 343 in rows 25 pixels apart, each one pixel
				// below its caption; englishLocaleSpecific may replace these bounds.
				ddBlockSizeValue.setBounds(343, 104, 550, 14);
				ddBlockSizeValue.setForeground(java.awt.Color.black);
			} catch (java.lang.Throwable e)
			{
				// Any failure is swallowed, leaving the label with whatever settings were applied
				// before the failing step.
				handleException(e);
			}
		}
		return ddBlockSizeValue;
	}

	/**
	* This method initializes ddCapacityValue
	*
	* @return javax.swing.JLabel
	*/
	private JLabel getddCapacityValue()
	{
		if (ddCapacityValue == null)
		{
			try
			{
				ddCapacityValue = new JLabel();
				ddCapacityValue.setName("ddCapacityValue");
				ddCapacityValue.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
				ddCapacityValue.setText("-");
				ddCapacityValue.setBounds(343, 129, 550, 14);
				ddCapacityValue.setForeground(java.awt.Color.black);
			} catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		return ddCapacityValue;
	}

	/**
	* This method initializes ddMediaLoadedValue
	*
	* @return javax.swing.JLabel
	*/
	private JLabel getddMediaLoadedValue()
	{
		if (ddMediaLoadedValue == null)
		{
			try
			{
				ddMediaLoadedValue = new JLabel();
				ddMediaLoadedValue.setName("ddMediaLoadedValue");
				ddMediaLoadedValue.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
				ddMediaLoadedValue.setText("-");
				// Media loaded sits at y 179, below the removable media row at 154, although its
				// getter comes first in this file.
				ddMediaLoadedValue.setBounds(343, 179, 550, 14);
				ddMediaLoadedValue.setForeground(java.awt.Color.black);
			} catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		return ddMediaLoadedValue;
	}

	/**
	* This method initializes ddPartNumberValue
	*
	* @return javax.swing.JLabel
	*/
	private JLabel getddPartNumberValue()
	{
		if (ddPartNumberValue == null)
		{
			try
			{
				ddPartNumberValue = new JLabel();
				ddPartNumberValue.setName("ddPartNumberValue");
				ddPartNumberValue.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
				ddPartNumberValue.setText("-");
				ddPartNumberValue.setBounds(343, 204, 550, 14);
				ddPartNumberValue.setForeground(java.awt.Color.black);
			} catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		return ddPartNumberValue;
	}

	/**
	* This method initializes ddRemovableMediaValue
	*
	* @return javax.swing.JLabel
	*/
	private JLabel getddRemovableMediaValue()
	{
		if (ddRemovableMediaValue == null)
		{
			try
			{
				ddRemovableMediaValue = new JLabel();
				ddRemovableMediaValue.setName("ddRemovableMediaValue");
				ddRemovableMediaValue.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
				ddRemovableMediaValue.setText("-");
				ddRemovableMediaValue.setBounds(343, 154, 550, 14);
				ddRemovableMediaValue.setForeground(java.awt.Color.black);
			} catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		return ddRemovableMediaValue;
	}

  private JLabel getddVersionValue()
  {
    if (ddVersionValue == null)
    {
      try
      {
        ddVersionValue = new JLabel();
        ddVersionValue.setName("ddVersionValue");
        ddVersionValue.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
        ddVersionValue.setText("-");
        ddVersionValue.setBounds(343, 229, 550, 14);
        ddVersionValue.setForeground(java.awt.Color.black);
      } catch (java.lang.Throwable e)
      {
        handleException(e);
      }
    }
    return ddVersionValue;
  }

	/**
	* This method initializes jLabel1
	*
	* @return javax.swing.JLabel
	*/
	private JLabel getJLabel1()
	{
		if (jLabel1 == null)
		{
			try
			{
				jLabel1 = new JLabel();
				jLabel1.setName("JLabel1");
				jLabel1.setText(resMessageBundle.getString("Label16"));
				jLabel1.setForeground(new java.awt.Color(64, 0, 128));
				jLabel1.setHorizontalTextPosition(JLabel.RIGHT);
				// The icon is read from the classpath; if this line throws, the catch skips the
				// font and bounds steps below it.
				jLabel1.setIcon(new ImageIcon(getClass().getResource("/images/disk32.gif")));
				jLabel1.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 14));
				// The header keeps these bounds in both layouts, because englishLocaleSpecific
				// does not move it.
				jLabel1.setBounds(46, 46, 500, 26);
				jLabel1.setHorizontalAlignment(SwingConstants.LEFT);
			} catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		return jLabel1;
	}


	private JLabel getJLabel2()
	{
		if (jLabel2 == null)
		{
			try
			{
				jLabel2 = new JLabel();
				jLabel2.setName("JLabel2");
				jLabel2.setText(resMessageBundle.getString("Label12"));
				jLabel2.setForeground(java.awt.Color.black);
				jLabel2.setHorizontalTextPosition(SwingConstants.CENTER);
				jLabel2.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
				// In the default layout, captions span x 2 to 339 and are right-aligned, so their
				// text ends next to the values at x 343.
				jLabel2.setBounds(2, 103, 337, 14);
				jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		return jLabel2;
	}


	private JLabel getJLabel3()
	{
		if (jLabel3 == null)
		{
			try
			{
				jLabel3 = new JLabel();
				jLabel3.setName("JLabel3");
				jLabel3.setText(resMessageBundle.getString("Label13"));
				jLabel3.setForeground(java.awt.Color.black);
				jLabel3.setHorizontalTextPosition(SwingConstants.CENTER);
				jLabel3.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
				jLabel3.setBounds(2, 128, 337, 14);
				jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		return jLabel3;
	}



	private JLabel getJLabel4()
	{
		if (jLabel4 == null)
		{
			try
			{
				jLabel4 = new JLabel();
				jLabel4.setName("JLabel4");
				jLabel4.setText(resMessageBundle.getString("Label14"));
				jLabel4.setForeground(java.awt.Color.black);
				jLabel4.setHorizontalTextPosition(SwingConstants.CENTER);
				jLabel4.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
				jLabel4.setBounds(2, 153, 337, 14);
				jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		return jLabel4;
	}


	private JLabel getJLabel5()
	{
		if (jLabel5 == null)
		{
			try
			{
				jLabel5 = new JLabel();
				jLabel5.setName("JLabel5");
				jLabel5.setText(resMessageBundle.getString("Label15"));
				jLabel5.setForeground(java.awt.Color.black);
				jLabel5.setHorizontalTextPosition(SwingConstants.CENTER);
				jLabel5.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
				jLabel5.setBounds(2, 178, 337, 14);
				jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.Throwable e)
			{
				handleException(e);
			}
		}
		return jLabel5;
	}


  private JLabel getJLabel6()
  {
    if (jLabel6 == null)
    {
      try
      {
        jLabel6 = new JLabel();
        jLabel6.setName("JLabel6");
        jLabel6.setText(resMessageBundle.getString("Label17"));
        jLabel6.setForeground(java.awt.Color.black);
        jLabel6.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabel6.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
        jLabel6.setBounds(2, 203, 337, 14);
        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
      } catch (java.lang.Throwable e)
      {
        handleException(e);
      }
    }
    return jLabel6;
  }

  private JLabel getJLabel7()
  {
    if (jLabel7 == null)
    {
      try
      {
        jLabel7 = new JLabel();
        jLabel7.setName("JLabel7");
        jLabel7.setText(resMessageBundle.getString("Label18"));
        jLabel7.setForeground(java.awt.Color.black);
        jLabel7.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabel7.setFont(new java.awt.Font("dialog", java.awt.Font.PLAIN, 12));
        jLabel7.setBounds(2, 228, 337, 14);
        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
      } catch (java.lang.Throwable e)
      {
        handleException(e);
      }
    }
    return jLabel7;
  }


	// Private Methods =========================================
	/**
	* Handles exceptions raised while building the components
	*
	*/
	private void handleException(Throwable aException)
	{
		//Do nothing
	}

	/**
	* initialize
	*
	*/
	private void initialize()
	{
		try
		{

			setName("DdPanel");
			// With no layout manager, each label shows only where its setBounds places it, and the
			// name passed with add has no effect on placement.
			setLayout(null);
			setSize(544, 470);
			add(getJLabel2(), getJLabel2().getName());
			add(getJLabel3(), getJLabel3().getName());
			add(getJLabel4(), getJLabel4().getName());
			add(getJLabel5(), getJLabel5().getName());
      add(getddBlockSizeValue(), getddBlockSizeValue().getName());
			add(getddCapacityValue(), getddCapacityValue().getName());
			add(getddRemovableMediaValue(), getddRemovableMediaValue().getName());
			add(getddMediaLoadedValue(), getddMediaLoadedValue().getName());
			add(getJLabel1(), getJLabel1().getName());
			add(getJLabel6(), getJLabel6().getName());
			add(getddPartNumberValue(), getddPartNumberValue().getName());
	    add(getJLabel7(), getJLabel7().getName());
			add(getddVersionValue(), getddVersionValue().getName());
		} catch (java.lang.Throwable e)
		{
			// A failure here stops the remaining adds, which leaves the later labels off the
			// panel.
			handleException(e);
		}
	}

	// Public Methods ==========================================
	/**
	* Used to populate panel fields
	*
	* @param aDevice the physical device to query for status and
	*                property information
	*/
	public void setPanelProperties(LSIDevice aDevice)
	{
    // Runs before filling, so every call reapplies the English layout when the default language is
    // en; under other languages, the bounds set by the getters stay.
    englishLocaleSpecific();
    
		// aDevice must not be null; a null part number or version shows Status1 instead, whether
		// or not media is present.
		if (aDevice.getPartNumber() != null)
		{
			getddPartNumberValue().setText(aDevice.getPartNumber());
		} else
		{
			getddPartNumberValue().setText(Status1);
		}
    if (aDevice.getVersion() != null)
    {
      getddVersionValue().setText(aDevice.getVersion());
    } else
    {
      getddVersionValue().setText(Status1);
    }
		// if we have a device that actually has media
		if (aDevice.getMediaPresent())
		{
			getddMediaLoadedValue().setText(Status2);
			// Media that is not fixed counts as removable: getFixedMedia false shows Status2, and
			// true shows Status3.
			if (aDevice.getFixedMedia() == false)
			{
				getddRemovableMediaValue().setText(Status2);
			} else
			{
				getddRemovableMediaValue().setText(Status3);
			}

			// If we have a good block Size - display it
			if (aDevice.getBlockSize() > 0)
			{
				// For example, a block size of 512 shows "512 " followed by Unit1; a zero or
				// negative size falls to Status1 for a disk drive and Status4 for other devices.
				getddBlockSizeValue().setText("" + aDevice.getBlockSize() + Spacer + Unit1);
			} else if (aDevice instanceof LSIDiskDrive)
			{
				getddBlockSizeValue().setText(Status1);
			}
			else
			{
				getddBlockSizeValue().setText(Status4);
			}

			// Calculate total capacity
			long numMBytes = aDevice.getNumberOfBlocks() * aDevice.getBlockSize() / 1048576;
			// numMBytes is the block count times the block size in bytes, divided by 1048576 with
			// integer truncation. For example, 2,000,000 blocks of 512 bytes give 1,024,000,000
			// bytes and 976. A block size of 0 gives 0 and lands here, as does any positive
			// product under 1048576.
			if (numMBytes <= 0)
			{
				if (aDevice instanceof LSIDiskDrive) {
					getddCapacityValue().setText(Status1);
				}
				else {
					getddCapacityValue().setText(Status4);
				}
			} else
			{
				// The pattern keeps at most two decimals and drops trailing zeros, e.g. 3000 MB
				// becomes 2.9296875 and shows as 2.93 with Unit2, while exactly 2048 MB shows as
				// 2.
				DecimalFormat df = new DecimalFormat("###.##");
        String s = null;
				// A capacity of 1024 MB or more is shown divided by 1024; below that, the whole
				// megabyte count is shown with Unit3, e.g. 976.
				if (numMBytes >= 1024)
				{
					double numGBytes = (double) numMBytes / (double) 1024;
					s = df.format(numGBytes);
					getddCapacityValue().setText(s + Spacer + Unit2);
				} else
				{
          s = df.format(numMBytes);
					getddCapacityValue().setText(s + Spacer + Unit3);
				}
			}
      // Applied after the branches above, so for a tape drive with no computed capacity this
      // replaces whatever capacity and block size text they set, including a positive block size,
      // with Status1.
      if (aDevice instanceof LSITapeDrive && numMBytes <= 0)
      {
        getddCapacityValue().setText(Status1);
        getddBlockSizeValue().setText(Status1);
      }
      if (aDevice instanceof LSIDiskDrive) 
      {
        // For a disk drive with no manufacturer and no computed capacity, a positive block size
        // shown above is also replaced by Status1; capacity already reads Status1 from the disk
        // branch.
        if (((LSIDiskDrive)(aDevice)).getManufacturer() == null && numMBytes <= 0)
        {
          getddBlockSizeValue().setText(Status1);
          getddCapacityValue().setText(Status1);
        }
      }
		}
		// if we have a device that has NO media
		else
		{
			// Without media, every value row except part number and version (set above) gets a
			// status text: block size, media loaded and capacity show Status3, and removable shows
			// Status2.
			getddBlockSizeValue().setText(Status3);
			getddRemovableMediaValue().setText(Status2);
			getddMediaLoadedValue().setText(Status3);
			getddCapacityValue().setText(Status3);


		}
	}

  
  private void englishLocaleSpecific()
  {
    // Compares only the language code of the default locale, so any English country variant gets
    // the compact layout.
    if (Locale.getDefault().getLanguage().equalsIgnoreCase("en"))
    {
      // Compact layout: captions 164 wide from x 25, values 299 wide from x 220, with rows from y
      // 100 every 25 pixels, a few pixels higher than the default rows.
      getJLabel2().setBounds(25, 100, 164, 14);
      getJLabel3().setBounds(25, 125, 164, 14);
      getJLabel4().setBounds(25, 150, 164, 14);
      getJLabel5().setBounds(25, 175, 164, 14);
      getJLabel6().setBounds(25, 200, 164, 14);
      getJLabel7().setBounds(25, 225, 164, 14);
      getddBlockSizeValue().setBounds(220, 100, 299, 14);
      getddCapacityValue().setBounds(220, 125, 299, 14);
      getddRemovableMediaValue().setBounds(220, 150, 299, 14);
      getddMediaLoadedValue().setBounds(220, 175, 299, 14);
      getddPartNumberValue().setBounds(220, 200, 299, 14);
      getddVersionValue().setBounds(220, 225, 299, 14);
    }
    
  }

}
