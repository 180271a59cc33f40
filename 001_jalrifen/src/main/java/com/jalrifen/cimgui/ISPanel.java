/*
 * Builds a fixed-layout Swing panel that shows one RAID volume's manufacturer, stripe size,
 * capacity and redundancy status, plus a status icon. Each label is created on first request by
 * its own getter and cached in a field. initialize places the labels by absolute bounds, and
 * setPanelProperties later overwrites their placeholder text and icon from an LSIRaidVolume.
 * Captions and unit names come from the MessageBundle resource bundle for the default locale. Any
 * Throwable raised while a label is being configured goes to handleException, which does nothing,
 * so that label is returned in whatever state it had reached.
 */
package com.jalrifen.cimgui;

import com.jalrifen.cimdata.LSIRaidVolume;

import java.awt.Font;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ISPanel extends JPanel {

private JLabel ivjJLabel1 = null;
private JLabel ivjJCapacity = null;
private JLabel ivjJLabel3 = null;
private JLabel ivjJManufacturer = null;
private JLabel ivjJRedunStatus = null;
private JLabel ivjisCapacityValue = null;
private JLabel ivjisManufacturerValue = null;
private JLabel ivjisRedunStatValue = null;
private JLabel ivjisStatusImage = null;
/**
 * Inserted between each number and its unit name, so the text reads like "64 " followed by the
 * unit string.
 */
private String Spacer = " ";          //Placeholder to hold spaces for formatting
private JLabel ivjJStripeSize = null;
private JLabel ivjstripeValue = null;

/**
 * Loaded once, when the class is initialised, and shared by every instance; all captions, status
 * texts and units are looked up here by key.
 */
private static ResourceBundle resMessageBundle = 
    ResourceBundle.getBundle("MessageBundle",Locale.getDefault());

public ISPanel() {
	super();
	initialize();
}
/**
 * Lazy getter: the first call builds the label and every later call returns the same cached
 * instance. Every getter in this class follows this pattern. The "--" text stays until
 * setPanelProperties runs; style 0 is Font.PLAIN and alignment 2 is SwingConstants.LEFT.
 */
private JLabel getisCapacityValue()
{
    if (ivjisCapacityValue == null)
    {
        try
        {
            ivjisCapacityValue = new JLabel();
            ivjisCapacityValue.setName("isCapacityValue");
            ivjisCapacityValue.setFont(new java.awt.Font("dialog", 0, 12));
            ivjisCapacityValue.setText("--");
            // The value labels share x = 389 and sit on rows at y = 133, 158, 183 and 208, beside
            // their captions at x ≈ 204.
            ivjisCapacityValue.setBounds(389, 158, 140, 14);
            ivjisCapacityValue.setForeground(java.awt.Color.black);
            ivjisCapacityValue.setHorizontalAlignment(2);
        }
        catch (Throwable ivjExc)
        {
            handleException(ivjExc);
        }

    }
    return ivjisCapacityValue;
}
private JLabel getisManufacturerValue()
{
    if (ivjisManufacturerValue == null)
    {
        try
        {
            ivjisManufacturerValue = new JLabel();
            ivjisManufacturerValue.setName("isManufacturerValue");
            ivjisManufacturerValue.setFont(new java.awt.Font("dialog", 0, 12));
            ivjisManufacturerValue.setText("--");
            ivjisManufacturerValue.setBounds(389, 133, 140, 14);
            ivjisManufacturerValue.setForeground(java.awt.Color.black);
            ivjisManufacturerValue.setHorizontalAlignment(2);
        }
        catch (Throwable ivjExc)
        {
            handleException(ivjExc);
        }

    }
    return ivjisManufacturerValue;
}
private JLabel getisRedunStatValue()
{
    if (ivjisRedunStatValue == null)
    {
        try
        {
            ivjisRedunStatValue = new JLabel();
            ivjisRedunStatValue.setName("isRedunStatValue");
            ivjisRedunStatValue.setFont(new java.awt.Font("dialog", 0, 12));
            ivjisRedunStatValue.setText("--");
            ivjisRedunStatValue.setBounds(389, 208, 140, 14);
            ivjisRedunStatValue.setForeground(java.awt.Color.black);
        }
        catch (Throwable ivjExc)
        {
            handleException(ivjExc);
        }

    }
    return ivjisRedunStatValue;
}
private JLabel getisStatusImage()
{
    if (ivjisStatusImage == null)
    {
        try
        {
            ivjisStatusImage = new JLabel();
            ivjisStatusImage.setName("isStatusImage");
            
            // Starts with the OK image; setPanelProperties replaces it once the volume's status is
            // known.
            ivjisStatusImage.setIcon(new ImageIcon(getClass().getResource("/images/SdevOK.gif")));
            ivjisStatusImage.setToolTipText(resMessageBundle.getString("Label20"));
            ivjisStatusImage.setText("");
            ivjisStatusImage.setBounds(320, 73, 46, 49);
        }
        catch (Throwable ivjExc)
        {
            handleException(ivjExc);
        }

    }
    return ivjisStatusImage;
}
private JLabel getJCapacity() {
	if (ivjJCapacity == null) {
		try {
			ivjJCapacity = new JLabel();
			ivjJCapacity.setName("JCapacity");
			ivjJCapacity.setFont(new java.awt.Font("dialog",0,12));
			ivjJCapacity.setText(resMessageBundle.getString("Label23"));
			ivjJCapacity.setBounds(204, 158, 160, 14);
			ivjJCapacity.setForeground(java.awt.Color.black);
			// Alignment 4 is SwingConstants.RIGHT, so the caption text ends at the right edge of
			// its 160-pixel box, next to the value column.
			ivjJCapacity.setHorizontalAlignment(4);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJCapacity;
}
private JLabel getJLabel1() {
	if (ivjJLabel1 == null) {
		try {
			ivjJLabel1 = new JLabel();
			ivjJLabel1.setName("JLabel1");
			ivjJLabel1.setText(resMessageBundle.getString("Dialog_Name24"));
			ivjJLabel1.setMaximumSize(new java.awt.Dimension(370, 16));
			ivjJLabel1.setForeground(new java.awt.Color(64,0,128));
			// Text position 4 (RIGHT) places the heading text to the right of the volume icon.
			ivjJLabel1.setHorizontalTextPosition(4);
			
			ivjJLabel1.setIcon(new ImageIcon(getClass().getResource("/images/ISVolume.gif")));
		
			ivjJLabel1.setPreferredSize(new java.awt.Dimension(370, 16));
			ivjJLabel1.setFont(new Font("Arial", Font.BOLD, 14));
			ivjJLabel1.setBounds(5, 20, 700, 44);
			ivjJLabel1.setMinimumSize(new java.awt.Dimension(370, 16));
			ivjJLabel1.setHorizontalAlignment(2);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel1;
}
private JLabel getJLabel3() {
	if (ivjJLabel3 == null) {
		try {
			ivjJLabel3 = new JLabel();
			ivjJLabel3.setName("JLabel3");
			
			ivjJLabel3.setIcon(new ImageIcon(getClass().getResource("/images/ISLogo.gif")));
			ivjJLabel3.setText("");
			// The 207x192 logo fills the left side of the panel, below the heading, with the
			// caption/value rows to its right.
			ivjJLabel3.setBounds(5, 85, 207, 192);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel3;
}
private JLabel getJManufacturer() {
	if (ivjJManufacturer == null) {
		try {
			ivjJManufacturer = new JLabel();
			ivjJManufacturer.setName("JManufacturer");
			ivjJManufacturer.setFont(new java.awt.Font("dialog",0,12));
			ivjJManufacturer.setText(resMessageBundle.getString("Label45"));
			ivjJManufacturer.setBounds(204, 133, 160, 14);
			ivjJManufacturer.setForeground(java.awt.Color.black);
			ivjJManufacturer.setHorizontalAlignment(4);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJManufacturer;
}
private JLabel getJRedunStatus()
{
    if (ivjJRedunStatus == null)
    {
        try
        {
            ivjJRedunStatus = new JLabel();
            ivjJRedunStatus.setName("JRedunStatus");
            ivjJRedunStatus.setFont(new java.awt.Font("dialog", 0, 12));
            ivjJRedunStatus.setText(resMessageBundle.getString("Label107"));
            ivjJRedunStatus.setBounds(204, 208, 160, 14);
            ivjJRedunStatus.setForeground(java.awt.Color.black);
            ivjJRedunStatus.setHorizontalAlignment(4);
        }
        catch (Throwable ivjExc)
        {
            handleException(ivjExc);
        }

    }
    return ivjJRedunStatus;
}
private JLabel getJStripeSize() {
    if (ivjJStripeSize == null) {
        try {
            ivjJStripeSize = new JLabel();
            ivjJStripeSize.setName("JStripeSize");
            ivjJStripeSize.setToolTipText("");
            ivjJStripeSize.setText(resMessageBundle.getString("Label108"));
            ivjJStripeSize.setForeground(java.awt.Color.black);
            ivjJStripeSize.setFont(new java.awt.Font("dialog", 0, 12));
            ivjJStripeSize.setBounds(201, 183, 160, 14);
            ivjJStripeSize.setHorizontalAlignment(4);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjJStripeSize;
}
private JLabel getstripeValue() {
    if (ivjstripeValue == null) {
        try {
            ivjstripeValue = new JLabel();
            ivjstripeValue.setName("stripeValue");
            ivjstripeValue.setToolTipText("");
            ivjstripeValue.setText("--");
            ivjstripeValue.setForeground(java.awt.Color.black);
            ivjstripeValue.setFont(new java.awt.Font("dialog", 0, 12));
            ivjstripeValue.setBounds(389, 183, 140, 14);
            ivjstripeValue.setHorizontalAlignment(2);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }
    return ivjstripeValue;
}
	/**
	 * Exceptions raised while building the components are ignored.
	 */
	private void handleException(Throwable exception) {
}
/**
 * Lays out the panel and adds its components.
 */
private void initialize() {
	try {
		setName("ISPanel");
		// With no layout manager, the setBounds values set in each getter are the only thing that
		// positions the components.
		setLayout(null);
		setSize(540, 470);
		setVisible(true);
		// getName() calls the getter a second time, which returns the cached label; the name is
		// used as the add constraint.
		add(getJLabel1(), getJLabel1().getName());
		add(getisStatusImage(), getisStatusImage().getName());
		add(getJLabel3(), getJLabel3().getName());
		add(getJManufacturer(), getJManufacturer().getName());
		add(getisManufacturerValue(), getisManufacturerValue().getName());
		add(getJCapacity(), getJCapacity().getName());
		add(getisCapacityValue(), getisCapacityValue().getName());
		add(getJRedunStatus(), getJRedunStatus().getName());
		add(getisRedunStatValue(), getisRedunStatValue().getName());
		add(getJStripeSize(), getJStripeSize().getName());
		add(getstripeValue(), getstripeValue().getName());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Can be called repeatedly, and each call overwrites every value label and the icon. aISVolume,
 * and its getStatus() and getRedundancyStatus() results, must be non-null, because methods are
 * called on them directly.
 */
public void setPanelProperties(LSIRaidVolume aISVolume) {

    getisManufacturerValue().setText(aISVolume.getManufacturer());
    // Integer division halves the reported stripe size and drops any remainder: 128 gives "64",
    // and 129 also gives "64".
    getstripeValue().setText(
        new Long((aISVolume.getStripeSize())/2).toString()+Spacer+
     resMessageBundle.getString("Unit4"));
    
    String isStatus=aISVolume.getStatus(); 
    
    // The comparison ignores case. Only these two strings get specific texts; any other value,
    // including an empty string, shows Status1.
    if(aISVolume.getRedundancyStatus().equalsIgnoreCase("Fully Redundant"))
    {
        getisRedunStatValue().setText(resMessageBundle.getString("Status18"));
    }
    else if(aISVolume.getRedundancyStatus().equalsIgnoreCase("Redundancy Lost"))
    {
        getisRedunStatValue().setText(resMessageBundle.getString("Status19"));
    }
    else
    {
        getisRedunStatValue().setText(resMessageBundle.getString("Status1"));
    }
    
    // "Ok" gives the OK icon and "Unknown" gives the warning icon. Every other status gives the
    // error icon. A new ImageIcon is built on each call.
    if (isStatus.equalsIgnoreCase("Ok") == true) {
        getisStatusImage().setIcon(new ImageIcon(getClass().getResource("/images/SdevOK.gif")));
    }
    else if (isStatus.equalsIgnoreCase("Unknown") == true) {
        getisStatusImage().setIcon(new ImageIcon(getClass().getResource("/images/SdevWarn.gif")));
    }
    else {
        getisStatusImage().setIcon(new ImageIcon(getClass().getResource("/images/SdevErr.gif")));
    }
        
    
    //Volume size in megabytes; a non-positive size is shown as unknown.
    long numMBytes = ((aISVolume.getNumberOfBlocks() * aISVolume.getBlockSize()) /
                          (1024*1024));
    // A volume smaller than 1 MB truncates to 0 and shows Status1. For example, 1000 blocks of 512
    // bytes is 512,000 bytes, which gives 0.
    if(numMBytes <= 0) {
        getisCapacityValue().setText(resMessageBundle.getString("Status1"));
    }
    else {
        // "###.##" prints at most two decimals and drops trailing zeros: 1.5 prints as "1.5" and
        // 1.0 prints as "1".
        DecimalFormat df = new DecimalFormat("###.##");
        //set the format directly to round off to units of 'mb' or'Gb'
        //rather than by saying it is 1048 mb or 17 Gb; 1048.00 Mb and 17.00 Gb . Hence
        //eliminate the trailing zeroes with a DecimalFormat.

        String s;

        // The switch to gigabytes happens at exactly 1024 MB. For example, 1536 MB gives
        // 1536/1024.0 = 1.5, shown as "1.5" followed by Unit2.
        if(numMBytes >= 1024) {
            //Size is >= 1 GbBytes. Write that out. 
            double numGBytes = numMBytes/1024.0;
            // The gigabyte figure comes from the already truncated megabyte count, so any fraction
            // of a megabyte never reaches it.
            s = df.format(numGBytes);
            getisCapacityValue().setText(s+Spacer+resMessageBundle.getString("Unit2"));
        }
        else {
            //result in the 'mb' largest unit
            s = df.format(numMBytes);
            getisCapacityValue().setText(s + Spacer+
                resMessageBundle.getString("Unit3"));
        }

     } // else
 } // setPanelProperties(...)


    
    
} //ISPanel
