/*
 * Shows a read-only summary of one storage device as a Swing panel of fixed-position labels:
 * caption and value pairs, a header, and three icon labels for device image, status and media. The
 * constructor runs initialize, which builds every label through its lazy getter and places it by
 * absolute bounds. setPanelProperties then fills the same labels from an LSIDevice: it picks
 * images from the type code, status string and media flag, and formats address, capacity, speed
 * and width. For disk drives it also shows or hides the disk-state, mapping and volume rows by
 * role. The labels live as long as the panel, so each later call overwrites what the previous
 * device left.
 */
package com.jalrifen.cimgui;

import com.jalrifen.cimdata.LSIDevice;
import com.jalrifen.cimdata.LSIDiskDrive;
import com.jalrifen.cimdata.LSITapeDrive;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DeviceSummaryPanel extends JPanel
{
	/**
	 * Loaded once when the class is first used, with the default locale; getString throws
	 * MissingResourceException for an absent key, so every key used below must exist in
	 * MessageBundle.
	 */
	private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle", Locale.getDefault());
	/**
	 * Every label field starts null and is filled by its getter on first call; later calls return
	 * the same instance.
	 */
	private JLabel ivjdsAddrValue = null;
	private JLabel ivjdsCapacityValue = null;
	private JLabel ivjdsImageViewer = null;
	private JLabel ivjdsMediaLoadedImage = null;
	private JLabel ivjdsSpeedValue = null;
	private JLabel ivjdsStatusImage = null;
	private JLabel ivjdsWidthValue = null;
	private JLabel ivjJLabel1 = null;
	private JLabel ivjJLabel2 = null;
	private JLabel ivjJLabel3 = null;
	private JLabel ivjJLabel4 = null;
	private JLabel ivjdsAvailabilityValue = null;
	private JLabel ivjdsDeviceField = null;
	private JLabel ivjdsStatusValue = null;
	private JLabel ivjJLabel11 = null;
	private JLabel ivjJLabel511 = null;
	private JLabel ivjJLabel5111 = null;
	private JLabel ivjJLabel6 = null;
	private JLabel ivjdsDiskMappingValue = null;
	private JLabel ivjJLabel7 = null;
	private JLabel ivjvolumeStatusValue = null;
	private JLabel ivjDiskState = null;
	private JLabel ivjdiskStateValue = null;
	/**
	 * Placed between a formatted number and its unit text, giving for example "1.5" then " " then
	 * the unit string.
	 */
	private String Spacer = " ";
	/**
	 * Resolved when each instance is created, outside any try, so a missing key fails the
	 * constructor itself; it is the fallback text for capacity, speed and mapping values.
	 */
	private String Status1 = resMessageBundle.getString("Status1");
	private JLabel ivjJLabel41 = null;

	/**
	 * Constructor
	 */
	public DeviceSummaryPanel()
	{
		super();
		// Builds and adds all labels before setPanelProperties can run, so the getters it calls
		// afterwards only return existing labels.
		initialize();
	}
	
	/**
	 * Return the DiskState property value.
	 * @return JLabel
	 */
	private JLabel getDiskState()
	{
		// The field is assigned before it is configured, so if a later setter throws, the partly
		// configured label stays cached and is never rebuilt.
		if (ivjDiskState == null)
		{
			try {
				ivjDiskState = new JLabel();
				ivjDiskState.setName("DiskState");
				ivjDiskState.setText(resMessageBundle.getString("Label31"));
				ivjDiskState.setMaximumSize(new java.awt.Dimension(78, 16));
				ivjDiskState.setForeground(java.awt.Color.black);
				// Hidden until setPanelProperties finds a disk whose getIsISDevice or
				// getIsIMDevice is true.
				ivjDiskState.setVisible(false);
				ivjDiskState.setPreferredSize(new java.awt.Dimension(78, 16));
				ivjDiskState.setFont(new java.awt.Font("dialog", 0, 12));
				ivjDiskState.setBounds(9, 354, 217, 14);
				ivjDiskState.setMinimumSize(new java.awt.Dimension(78, 16));
				// 4 is SwingConstants.RIGHT, so the caption text ends at the right edge of its
				// 217-pixel box, next to the value column at x 255.
				ivjDiskState.setHorizontalAlignment(4);
			} catch (java.lang.Throwable ivjExc) {
				// handleException has an empty body, so the caught Throwable is dropped and the
				// getter returns the field as it stood.
				handleException(ivjExc);
			}
		}
		return ivjDiskState;
	}
	
	/**
	 * Return the diskStateValue property value.
	 * @return JLabel
	 */
	private JLabel getdiskStateValue()
	{
		if (ivjdiskStateValue == null)
		{
			try {
				ivjdiskStateValue = new JLabel();
				ivjdiskStateValue.setName("diskStateValue");
				ivjdiskStateValue.setFont(new java.awt.Font("dialog", 0, 12));
				ivjdiskStateValue.setText("--");
				// Same y as the DiskState caption, forming one row; filled from
				// getPhysicalDiskState.
				ivjdiskStateValue.setBounds(255, 354, 500, 14);
				ivjdiskStateValue.setForeground(java.awt.Color.black);
				ivjdiskStateValue.setVisible(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjdiskStateValue;
	}
	
	/**
	 * Return the dsAddrValue property value.
	 * @return JLabel
	 */
	private JLabel getdsAddrValue()
	{
		if (ivjdsAddrValue == null)
		{
			try {
				ivjdsAddrValue = new JLabel();
				ivjdsAddrValue.setName("dsAddrValue");
				ivjdsAddrValue.setToolTipText(resMessageBundle.getString("Tool_Tip10"));
				ivjdsAddrValue.setText("--");
				ivjdsAddrValue.setForeground(java.awt.Color.black);
				ivjdsAddrValue.setFont(new java.awt.Font("dialog", 0, 12));
				ivjdsAddrValue.setBounds(255, 309, 500, 14);
				// 2 is SwingConstants.LEFT, so value text starts at x 255.
				ivjdsAddrValue.setHorizontalAlignment(2);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjdsAddrValue;
	}
	
	/**
	 * Return the dsAvailabilityValue property value.
	 * @return JLabel
	 */
	private JLabel getdsAvailabilityValue()
	{
		if (ivjdsAvailabilityValue == null)
		{
			try {
				ivjdsAvailabilityValue = new JLabel();
				ivjdsAvailabilityValue.setName("dsAvailabilityValue");
				ivjdsAvailabilityValue.setFont(new java.awt.Font("dialog", 0, 12));
				ivjdsAvailabilityValue.setText("--");
				// Top data row at y 187, paired with the JLabel5111 caption; set from
				// getAvailability.
				ivjdsAvailabilityValue.setBounds(255, 187, 500, 14);
				ivjdsAvailabilityValue.setForeground(java.awt.Color.black);
				ivjdsAvailabilityValue.setHorizontalAlignment(2);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjdsAvailabilityValue;
	}
	
	/**
	 * Return the dsCapacityValue property value.
	 * @return JLabel
	 */
	private JLabel getdsCapacityValue()
	{
		if (ivjdsCapacityValue == null)
		{
			try {
				ivjdsCapacityValue = new JLabel();
				ivjdsCapacityValue.setName("dsCapacityValue");
				ivjdsCapacityValue.setFont(new java.awt.Font("dialog", 0, 12));
				ivjdsCapacityValue.setText("--");
				// Row at y 284 beside the JLabel4 caption; setPanelProperties writes either a
				// formatted size or a fallback message here.
				ivjdsCapacityValue.setBounds(255, 284, 500, 14);
				ivjdsCapacityValue.setForeground(java.awt.Color.black);
				ivjdsCapacityValue.setHorizontalAlignment(2);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjdsCapacityValue;
	}
	
	/**
	 * Return the dsDeviceField property value.
	 * @return JLabel
	 */
	private JLabel getdsDeviceField()
	{
		if (ivjdsDeviceField == null)
		{
			try {
				ivjdsDeviceField = new JLabel();
				ivjdsDeviceField.setName("dsDeviceField");
				ivjdsDeviceField.setFont(new java.awt.Font("dialog", 0, 12));
				ivjdsDeviceField.setText("--");
				// Row at y 334 beside the JLabel11 caption; set from getSerialNumber.
				ivjdsDeviceField.setBounds(255, 334, 500, 14);
				ivjdsDeviceField.setForeground(java.awt.Color.black);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjdsDeviceField;
	}
	
	/**
	 * Return the dsDiskMappingValue property value.
	 * @return JLabel
	 */
	private JLabel getdsDiskMappingValue()
	{
		if (ivjdsDiskMappingValue == null)
		{
			try {
				ivjdsDiskMappingValue = new JLabel();
				ivjdsDiskMappingValue.setName("dsDiskMappingValue");
				ivjdsDiskMappingValue.setFont(new java.awt.Font("dialog", 0, 12));
				ivjdsDiskMappingValue.setText("--");
				ivjdsDiskMappingValue.setBounds(255, 380, 500, 14);
				ivjdsDiskMappingValue.setForeground(java.awt.Color.black);
				// Shown only for disks whose getIsIMDevice or getIsHotSpare is true.
				ivjdsDiskMappingValue.setVisible(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjdsDiskMappingValue;
	}
	
	/**
	 * Return the dsImageViewer property value.
	 * @return JLabel
	 */
	private JLabel getdsImageViewer()
	{
		if (ivjdsImageViewer == null)
		{
			try {
				ivjdsImageViewer = new JLabel();
				ivjdsImageViewer.setName("dsImageViewer");
				// Starting image; setPanelProperties replaces it according to the device type
				// code.
				ivjdsImageViewer.setIcon(new ImageIcon(getClass().getResource("/images/disk.gif")));
				ivjdsImageViewer.setText("");
				ivjdsImageViewer.setBounds(75, 57, 180, 124);
				// 0 is SwingConstants.CENTER, so the image sits in the middle of its 180 by 124
				// box.
				ivjdsImageViewer.setHorizontalAlignment(0);
				ivjdsImageViewer.setHorizontalTextPosition(0);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjdsImageViewer;
	}
	
	/**
	 * Return the dsMediaLoadedImage property value.
	 * @return JLabel
	 */
	private JLabel getdsMediaLoadedImage()
	{
		if (ivjdsMediaLoadedImage == null)
		{
			try {
				ivjdsMediaLoadedImage = new JLabel();
				ivjdsMediaLoadedImage.setName("dsMediaLoadedImage");
				ivjdsMediaLoadedImage.setToolTipText(resMessageBundle.getString("Label21"));
				// Sizes set through the minimum, maximum and preferred hints are not consulted
				// under the panel's null layout; setBounds decides the 39 by 38 box.
				ivjdsMediaLoadedImage.setDoubleBuffered(false);
				ivjdsMediaLoadedImage.setHorizontalTextPosition(0);
				ivjdsMediaLoadedImage.setBounds(367, 79, 39, 38);
				ivjdsMediaLoadedImage.setMinimumSize(new java.awt.Dimension(16, 16));
				ivjdsMediaLoadedImage.setRequestFocusEnabled(true);
				ivjdsMediaLoadedImage.setOpaque(false);
				ivjdsMediaLoadedImage.setText("");
				ivjdsMediaLoadedImage.setMaximumSize(new java.awt.Dimension(16, 16));
				ivjdsMediaLoadedImage.setVisible(true);
				// Starts with the media-out image until setPanelProperties sees getMediaPresent
				// return true.
				ivjdsMediaLoadedImage.setIcon(new ImageIcon(getClass().getResource("/images/Smedout.gif")));
				ivjdsMediaLoadedImage.setPreferredSize(new java.awt.Dimension(16, 16));
				ivjdsMediaLoadedImage.setEnabled(true);
				ivjdsMediaLoadedImage.setHorizontalAlignment(0);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjdsMediaLoadedImage;
	}
	
	/**
	 * Return the dsSpeedValue property value.
	 * @return JLabel
	 */
	private JLabel getdsSpeedValue()
	{
		if (ivjdsSpeedValue == null)
		{
			try {
				ivjdsSpeedValue = new JLabel();
				ivjdsSpeedValue.setName("dsSpeedValue");
				ivjdsSpeedValue.setFont(new java.awt.Font("dialog", 0, 12));
				ivjdsSpeedValue.setText("--");
				ivjdsSpeedValue.setBounds(255, 237, 500, 14);
				ivjdsSpeedValue.setForeground(java.awt.Color.black);
				ivjdsSpeedValue.setHorizontalAlignment(2);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjdsSpeedValue;
	}
	
	/**
	 * Return the dsStatusImage property value.
	 * @return JLabel
	 */
	private JLabel getdsStatusImage()
	{
		if (ivjdsStatusImage == null)
		{
			try {
				ivjdsStatusImage = new JLabel();
				ivjdsStatusImage.setName("dsStatusImage");
				ivjdsStatusImage.setToolTipText(resMessageBundle.getString("Label20"));
				ivjdsStatusImage.setText("");
				ivjdsStatusImage.setHorizontalTextPosition(0);
				// Starts with the OK image; setPanelProperties picks OK, error or warning from the
				// status string.
				ivjdsStatusImage.setIcon(new ImageIcon(getClass().getResource("/images/SdevOK.gif")));
				ivjdsStatusImage.setBounds(316, 80, 39, 38);
				ivjdsStatusImage.setHorizontalAlignment(0);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjdsStatusImage;
	}
	
	/**
	 * Return the dsStatusValue property value.
	 * @return JLabel
	 */
	private JLabel getdsStatusValue()
	{
		if (ivjdsStatusValue == null)
		{
			try {
				ivjdsStatusValue = new JLabel();
				ivjdsStatusValue.setName("dsStatusValue");
				ivjdsStatusValue.setFont(new java.awt.Font("dialog", 0, 12));
				ivjdsStatusValue.setText("--");
				// Row at y 212 beside the JLabel511 caption; shows the raw status string.
				ivjdsStatusValue.setBounds(255, 212, 500, 14);
				ivjdsStatusValue.setForeground(java.awt.Color.black);
				ivjdsStatusValue.setHorizontalAlignment(2);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjdsStatusValue;
	}
	
	/**
	 * Return the dsWidthValue property value.
	 * @return JLabel
	 */
	private JLabel getdsWidthValue()
	{
		if (ivjdsWidthValue == null)
		{
			try {
				ivjdsWidthValue = new JLabel();
				ivjdsWidthValue.setName("dsWidthValue");
				ivjdsWidthValue.setFont(new java.awt.Font("dialog", 0, 12));
				ivjdsWidthValue.setText("--");
				// Row at y 262 beside the JLabel3 caption; shows the data width number or the
				// Status8 text.
				ivjdsWidthValue.setBounds(255, 262, 500, 14);
				ivjdsWidthValue.setForeground(java.awt.Color.black);
				ivjdsWidthValue.setHorizontalAlignment(2);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjdsWidthValue;
	}
	
	/**
	 * Return the JLabel1 property value.
	 * @return JLabel
	 */
	private JLabel getJLabel1()
	{
		if (ivjJLabel1 == null)
		{
			try {
				ivjJLabel1 = new JLabel();
				ivjJLabel1.setName("JLabel1");
				ivjJLabel1.setText(resMessageBundle.getString("Label19"));
				// Header label: font style 1 is bold, and horizontal text position 4 (RIGHT) puts
				// the text to the right of the disk32 icon.
				ivjJLabel1.setForeground(new java.awt.Color(64, 0, 128));
				ivjJLabel1.setHorizontalTextPosition(4);
				ivjJLabel1.setIcon(new ImageIcon(getClass().getResource("/images/disk32.gif")));
				ivjJLabel1.setFont(new java.awt.Font("Arial", 1, 14));
				// Its box spans y 20 to 64 and overlaps the top of the image viewer at y 57; added
				// first, it is painted above it.
				ivjJLabel1.setBounds(23, 20, 500, 44);
				ivjJLabel1.setHorizontalAlignment(2);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel1;
	}
	
	/**
	 * Return the JLabel11 property value.
	 * @return JLabel
	 */
	private JLabel getJLabel11()
	{
		if (ivjJLabel11 == null)
		{
			try {
				ivjJLabel11 = new JLabel();
				ivjJLabel11.setName("JLabel11");
				ivjJLabel11.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJLabel11.setText(resMessageBundle.getString("Label28"));
				// Caption for the serial-number row at y 334.
				ivjJLabel11.setBounds(9, 334, 217, 14);
				ivjJLabel11.setForeground(java.awt.Color.black);
				ivjJLabel11.setHorizontalAlignment(4);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel11;
	}
	
	/**
	 * Return the JLabel2 property value.
	 * @return JLabel
	 */
	private JLabel getJLabel2()
	{
		if (ivjJLabel2 == null)
		{
			try {
				ivjJLabel2 = new JLabel();
				ivjJLabel2.setName("JLabel2");
				ivjJLabel2.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJLabel2.setText(resMessageBundle.getString("Label25"));
				// Caption for the speed row at y 237; the x of 10 against 9 on other captions
				// shifts its right edge by one pixel.
				ivjJLabel2.setBounds(10, 237, 217, 14);
				ivjJLabel2.setForeground(java.awt.Color.black);
				ivjJLabel2.setHorizontalAlignment(4);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel2;
	}
	
	/**
	 * Return the JLabel3 property value.
	 * @return JLabel
	 */
	private JLabel getJLabel3()
	{
		if (ivjJLabel3 == null)
		{
			try {
				ivjJLabel3 = new JLabel();
				ivjJLabel3.setName("JLabel3");
				ivjJLabel3.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJLabel3.setText(resMessageBundle.getString("Label24"));
				// Caption for the width row at y 262.
				ivjJLabel3.setBounds(10, 262, 217, 14);
				ivjJLabel3.setForeground(java.awt.Color.black);
				ivjJLabel3.setHorizontalAlignment(4);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel3;
	}
	
	/**
	 * Return the JLabel4 property value.
	 * @return JLabel
	 */
	private JLabel getJLabel4()
	{
		if (ivjJLabel4 == null)
		{
			try {
				ivjJLabel4 = new JLabel();
				ivjJLabel4.setName("JLabel4");
				ivjJLabel4.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJLabel4.setText(resMessageBundle.getString("Label23"));
				// Caption for the capacity row at y 284.
				ivjJLabel4.setBounds(9, 284, 217, 14);
				ivjJLabel4.setForeground(java.awt.Color.black);
				ivjJLabel4.setHorizontalAlignment(4);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel4;
	}
	
	/**
	 * Return the JLabel41 property value.
	 * @return JLabel
	 */
	private JLabel getJLabel41()
	{
		if (ivjJLabel41 == null)
		{
			try {
				ivjJLabel41 = new JLabel();
				ivjJLabel41.setName("JLabel41");
				ivjJLabel41.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJLabel41.setText(resMessageBundle.getString("Label22"));
				// Caption for the address row at y 309.
				ivjJLabel41.setBounds(9, 309, 217, 14);
				ivjJLabel41.setForeground(java.awt.Color.black);
				ivjJLabel41.setHorizontalAlignment(4);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel41;
	}
	
	/**
	 * Return the JLabel511 property value.
	 * @return JLabel
	 */
	private JLabel getJLabel511()
	{
		if (ivjJLabel511 == null)
		{
			try {
				ivjJLabel511 = new JLabel();
				ivjJLabel511.setName("JLabel511");
				ivjJLabel511.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJLabel511.setText(resMessageBundle.getString("Label26"));
				// Caption for the status row at y 212.
				ivjJLabel511.setBounds(10, 212, 217, 14);
				ivjJLabel511.setForeground(java.awt.Color.black);
				ivjJLabel511.setHorizontalAlignment(4);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel511;
	}
	
	/**
	 * Return the JLabel5111 property value.
	 * @return JLabel
	 */
	private JLabel getJLabel5111()
	{
		if (ivjJLabel5111 == null)
		{
			try {
				ivjJLabel5111 = new JLabel();
				ivjJLabel5111.setName("JLabel5111");
				ivjJLabel5111.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJLabel5111.setText(resMessageBundle.getString("Label27"));
				// Caption for the availability row at y 187, the first data row.
				ivjJLabel5111.setBounds(10, 187, 217, 14);
				ivjJLabel5111.setForeground(java.awt.Color.black);
				ivjJLabel5111.setHorizontalAlignment(4);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel5111;
	}
	
	/**
	 * Return the JLabel6 property value.
	 * @return JLabel
	 */
	private JLabel getJLabel6()
	{
		if (ivjJLabel6 == null)
		{
			try {
				ivjJLabel6 = new JLabel();
				ivjJLabel6.setName("JLabel6");
				ivjJLabel6.setText(resMessageBundle.getString("Label29"));
				// Caption for the mapping row at y 380; hidden until a mirrored-role or hot-spare
				// disk is shown.
				ivjJLabel6.setVisible(false);
				ivjJLabel6.setForeground(java.awt.Color.black);
				ivjJLabel6.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJLabel6.setBounds(9, 380, 217, 14);
				ivjJLabel6.setHorizontalAlignment(4);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel6;
	}
	
	/**
	 * Return the JLabel7 property value.
	 * @return JLabel
	 */
	private JLabel getJLabel7()
	{
		if (ivjJLabel7 == null)
		{
			try {
				ivjJLabel7 = new JLabel();
				ivjJLabel7.setName("JLabel7");
				ivjJLabel7.setText(resMessageBundle.getString("Label30"));
				ivjJLabel7.setMaximumSize(new java.awt.Dimension(78, 16));
				ivjJLabel7.setForeground(java.awt.Color.black);
				// Caption for the volume row at y 405; shown only together with volumeStatusValue
				// in the getIsIMDevice branch.
				ivjJLabel7.setVisible(false);
				ivjJLabel7.setPreferredSize(new java.awt.Dimension(78, 16));
				ivjJLabel7.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJLabel7.setBounds(9, 405, 217, 14);
				ivjJLabel7.setMinimumSize(new java.awt.Dimension(78, 16));
				ivjJLabel7.setHorizontalAlignment(4);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel7;
	}
	
	/**
	 * Return the volumeStatusValue property value.
	 * @return JLabel
	 */
	private JLabel getvolumeStatusValue()
	{
		if (ivjvolumeStatusValue == null)
		{
			try {
				ivjvolumeStatusValue = new JLabel();
				ivjvolumeStatusValue.setName("volumeStatusValue");
				ivjvolumeStatusValue.setText("--");
				ivjvolumeStatusValue.setMaximumSize(new java.awt.Dimension(8, 16));
				ivjvolumeStatusValue.setForeground(java.awt.Color.black);
				// Text is written only in the getIsIMDevice branch, from isSynchronized.
				ivjvolumeStatusValue.setVisible(false);
				ivjvolumeStatusValue.setPreferredSize(new java.awt.Dimension(8, 16));
				ivjvolumeStatusValue.setFont(new java.awt.Font("dialog", 0, 12));
				ivjvolumeStatusValue.setBounds(255, 405, 500, 14);
				ivjvolumeStatusValue.setMinimumSize(new java.awt.Dimension(8, 16));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjvolumeStatusValue;
	}
	
	/**
	 * Called whenever the part throws an exception; the exception is ignored.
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
		try {
			setName("DsPanel");
			// No layout manager, so each label keeps the bounds its getter set: captions at x 9 or
			// 10 and 217 wide, values at x 255 and 500 wide, rows from y 187 to 405.
			setLayout(null);
			// Fixed 540 by 470 size; value labels reach x 755, so text beyond x 540 is clipped.
			setSize(540, 470);
			// Each getter is called twice, once for the component and once for its name; the
			// second call returns the cached label. With no layout manager the name passed as
			// constraint does not affect placement.
			add(getJLabel1(), getJLabel1().getName());
			add(getdsImageViewer(), getdsImageViewer().getName());
			add(getdsStatusImage(), getdsStatusImage().getName());
			add(getdsMediaLoadedImage(), getdsMediaLoadedImage().getName());
			add(getdsAddrValue(), getdsAddrValue().getName());
			add(getJLabel4(), getJLabel4().getName());
			add(getdsCapacityValue(), getdsCapacityValue().getName());
			add(getdsWidthValue(), getdsWidthValue().getName());
			add(getJLabel3(), getJLabel3().getName());
			add(getJLabel2(), getJLabel2().getName());
			add(getdsSpeedValue(), getdsSpeedValue().getName());
			add(getJLabel511(), getJLabel511().getName());
			add(getdsStatusValue(), getdsStatusValue().getName());
			add(getJLabel5111(), getJLabel5111().getName());
			add(getdsAvailabilityValue(), getdsAvailabilityValue().getName());
			add(getJLabel11(), getJLabel11().getName());
			add(getdsDeviceField(), getdsDeviceField().getName());
			add(getJLabel6(), getJLabel6().getName());
			add(getdsDiskMappingValue(), getdsDiskMappingValue().getName());
			add(getJLabel7(), getJLabel7().getName());
			add(getvolumeStatusValue(), getvolumeStatusValue().getName());
			add(getDiskState(), getDiskState().getName());
			add(getdiskStateValue(), getdiskStateValue().getName());
			add(getJLabel41(), getJLabel41().getName());
		} catch (java.lang.Throwable ivjExc) {
			// A throw part way through stops the adds, so labels after the failing one are never
			// added to the panel.
			handleException(ivjExc);
		}
	}
	
	/**
	 * Sets the property values for the device summary
	 */
	public void setPanelProperties(LSIDevice aDevice) {
		// pick the device image from the device type
		switch (LSIDevice.getDeviceType(aDevice.getDeviceKeys())) {
		// Maps the type code to an image. Codes 1 and 4 both use cd.gif, and a code with no case,
		// such as 3, leaves whatever icon the previous call set.
		case 0:
			getdsImageViewer().setIcon(new ImageIcon(getClass().getResource("/images/unkn16.gif")));
			break;
		case 1:
			getdsImageViewer().setIcon(new ImageIcon(getClass().getResource("/images/cd.gif")));
			break;
		case 2:
			getdsImageViewer().setIcon(new ImageIcon(getClass().getResource("/images/disk.gif")));
			break;
		case 4:
			getdsImageViewer().setIcon(new ImageIcon(getClass().getResource("/images/cd.gif")));
			break;
		case 5:
			getdsImageViewer().setIcon(new ImageIcon(getClass().getResource("/images/mo.gif")));
			break;
		case 6:
			getdsImageViewer().setIcon(new ImageIcon(getClass().getResource("/images/tape.gif")));
			break;
		case 7:
			getdsImageViewer().setIcon(new ImageIcon(getClass().getResource("/images/worm.gif")));
			break;
		}
		
		// Media present selects Smedin.gif, otherwise Smedout.gif, replacing the icon on every
		// call.
		if (aDevice.getMediaPresent()) {
			getdsMediaLoadedImage().setIcon(new ImageIcon(getClass().getResource("/images/Smedin.gif")));
		} else {
			getdsMediaLoadedImage().setIcon(new ImageIcon(getClass().getResource("/images/Smedout.gif")));
		}
		getdsDeviceField().setText(aDevice.getSerialNumber());
		
		// Shown as returned; the address row below joins bus, id and lun with colons, so bus 0, id
		// 3, lun 0 reads "0:3:0".
		getdsAvailabilityValue().setText( aDevice.getAvailability());
		
		// address shown as bus:id:lun
		getdsAddrValue().setText(new StringBuffer("") .append(aDevice.getSCSITargetBus()).append(":").append(aDevice.getSCSITargetId()).append(":").append(aDevice.getSCSITargetLun()).toString());
		// The status must be non-null because equalsIgnoreCase is called on it; "ok" and "OK" both
		// match.
		String status = aDevice.getStatus();
		if (status.equalsIgnoreCase("OK"))
		{
			getdsStatusImage().setIcon(new ImageIcon(getClass().getResource("/images/SdevOK.gif")));
		}
		else if (status.equalsIgnoreCase("Error"))
		{
			getdsStatusImage().setIcon(new ImageIcon(getClass().getResource("/images/SdevErr.gif")));
		}
		else
		{
			// Any other string, including "Unknown" or an empty one, gets the warning image.
			getdsStatusImage().setIcon(new ImageIcon(getClass().getResource("/images/SdevWarn.gif")));
		}
		
		getdsStatusValue().setText(status);
		// Bytes are divided by 1,048,576 with integer division, so 2,097,152 blocks of 512 bytes
		// give 1024, and anything under one megabyte gives 0.
		long numMBytes = ((aDevice.getNumberOfBlocks() * aDevice.getBlockSize()) / (1024L*1024L));
		
		// Zero or negative sizes get a message instead of a number: Status1 for disk drives,
		// Status4 for other devices.
		if(numMBytes <= 0)
		{
			if(aDevice instanceof LSIDiskDrive)
			{
				getdsCapacityValue().setText(Status1);
			}
			else
			{
				// For a tape drive with media present, this text is replaced by Status1 further
				// down.
				getdsCapacityValue().setText(resMessageBundle.getString("Status4"));
			}
		}
		else
		{
		    // The pattern keeps at most two decimals and drops trailing zeros, so 1.0 prints as
		    // "1" and 1.25 as "1.25".
		    DecimalFormat df = new DecimalFormat("###.##");
		    if (numMBytes >= 1024L) {
		        // Floating division keeps the fraction: 1536 MB gives 1.5, shown as "1.5" followed
		        // by Spacer and the Unit2 text.
		        double numGBytes= numMBytes  / 1024.0;
		        String s = df.format(numGBytes);	        
		        getdsCapacityValue().setText( (new StringBuffer(String.valueOf(s)).append(Spacer).append(resMessageBundle.getString("Unit2"))).toString());
		    } else {
                // Sizes of 1 to 1023 MB print as whole numbers, for example 500 gives "500" plus
                // Spacer and the Unit3 text.
                String s = df.format(numMBytes);
                getdsCapacityValue().setText( (new StringBuffer(String.valueOf(s)).append(Spacer).append(resMessageBundle.getString("Unit3"))).toString());
		    }
		}
		// Compared before any division; only the exact value 999999999 gets the Status6 text.
		if (aDevice.getNegotiatedSpeed() == 999999999)
		{
			getdsSpeedValue().setText(resMessageBundle.getString("Status6"));
		}
		else
		{
			// Long division by 1,000,000, so 320,000,000 gives 320 and anything under 1,000,000
			// gives 0.
			long negSpeed = ((aDevice.getNegotiatedSpeed()) / (1000L*1000L));
			// A width of 8 with a speed that rounds to 0 gets Status7; any other width with speed
			// 0 falls through to Status1.
			if((aDevice.getNegotiatedDataWidth() == 8) && (negSpeed == 0L))
			{
				getdsSpeedValue().setText(resMessageBundle.getString("Status7"));
			}
			else
			{
				if (negSpeed <= 0) {
					getdsSpeedValue().setText(Status1);
				} else if (negSpeed >= 1000L) {
					// 1500 gives 1.5, shown as "1.5". String.valueOf on a double always keeps a
					// decimal point, so 2000 shows as "2.0", unlike the capacity format.
					double negSpeedGB = negSpeed / 1000.0;
					getdsSpeedValue().setText((new StringBuffer(String.valueOf(String.valueOf(negSpeedGB)))).append(Spacer).append(resMessageBundle.getString("GBits/Second")).toString());
				} else {
					// Values 1 to 999 print as whole numbers, for example "320" plus Spacer and
					// the MBytes/Second text.
					getdsSpeedValue().setText((new StringBuffer(String.valueOf(String.valueOf(negSpeed)))).append(Spacer).append(resMessageBundle.getString("MBytes/Second")).toString());
				}
			}
		}
		// A width of 1 gets the Status8 text; any other value, 0 included, is shown as its number.
		if (aDevice.getNegotiatedDataWidth() == 1)
		{
			getdsWidthValue().setText(resMessageBundle.getString("Status8"));
		}
		else
		{
			getdsWidthValue().setText(String.valueOf(aDevice.getNegotiatedDataWidth()));
		}
		// Runs after the capacity step and overwrites its text, so a tape with media present but
		// no reported size shows Status1 instead of Status4.
		if ((aDevice instanceof LSITapeDrive) && (numMBytes <= 0) && (aDevice.getMediaPresent()))
		{
			getdsCapacityValue().setText(Status1); 
		}
		// Each branch below sets the visibility of all six optional labels, so nothing shown for a
		// previous device stays visible by mistake; label text is not cleared the same way.
		if (aDevice instanceof LSIDiskDrive)
		{
			// Checked before getIsIMDevice, so a disk reporting both is handled only as an IS
			// device.
			if (((LSIDiskDrive)aDevice).getIsISDevice())
			{
            	getDiskState().setVisible(true);
            	getdiskStateValue().setText(((LSIDiskDrive)aDevice).getPhysicalDiskState());
            	getdiskStateValue().setVisible(true);
            	getJLabel6().setVisible(false);
            	getdsDiskMappingValue().setVisible(false);
            	getJLabel7().setVisible(false);
            	getvolumeStatusValue().setVisible(false);
   			
            	// Only for a disk with no manufacturer and no reported size; the text set here
            	// matches what the capacity step already wrote for disk drives.
            	if(((LSIDiskDrive) aDevice).getManufacturer() == null && numMBytes <= 0)
				{
            		getdsCapacityValue().setText(Status1); 
				}
			}
			else
			{
				if (((LSIDiskDrive)aDevice).getIsIMDevice())
				{
					// Order index 1 and 2 pick different mapping texts; any other index leaves the
					// mapping text from an earlier call while still showing the row.
					if (((LSIDiskDrive)aDevice).getOrderIndex() == 1)
					{
		                // The case-insensitive "Unknown" check replaces the role text with
		                // Status1; the same rule holds for index 2 below.
		                if(status.equalsIgnoreCase("Unknown"))
		                {
		                	getdsDiskMappingValue().setText(Status1);
		                }
		                else
		                {
		                	getdsDiskMappingValue().setText(resMessageBundle.getString("Status9"));
		                }
					}
					else
					{
						if (((LSIDiskDrive)aDevice).getOrderIndex() == 2)
						{
			                if(status.equalsIgnoreCase("Unknown"))
			                {
			                	getdsDiskMappingValue().setText(Status1);
			                }
			                else
		                   	{
		                		getdsDiskMappingValue().setText(resMessageBundle.getString("Status10"));
		                   	}
						}
					}
					// All four extra rows are visible only in this branch, together with the
					// disk-state row filled from getPhysicalDiskState.
					getJLabel6().setVisible(true);
					getdsDiskMappingValue().setVisible(true);
					getJLabel7().setVisible(true);
					getvolumeStatusValue().setVisible(true);
					getDiskState().setVisible(true);
					getdiskStateValue().setText(((LSIDiskDrive)aDevice).getPhysicalDiskState());
					getdiskStateValue().setVisible(true);
					
					// isSynchronized picks Status11 or Status12, the only place the volume row
					// gets its text.
					if (((LSIDiskDrive)aDevice).isSynchronized())
					{
						getvolumeStatusValue().setText(resMessageBundle.getString("Status11"));
					}
					else
					{
						getvolumeStatusValue().setText(resMessageBundle.getString("Status12"));
					}
				}
				else
				{
					// A disk whose getIsHotSpare is true shows only the mapping row, with fixed
					// Status13 text; the disk-state and volume rows are hidden.
					if (((LSIDiskDrive)aDevice).getIsHotSpare())
					{
						getJLabel6().setVisible(true);
						getdsDiskMappingValue().setVisible(true);
						getdsDiskMappingValue().setText(resMessageBundle.getString("Status13"));
						getJLabel7().setVisible(false);
						getvolumeStatusValue().setVisible(false);
						getDiskState().setVisible(false);
						getdiskStateValue().setVisible(false);
						
						// Same no-manufacturer, no-size rule as the IS branch.
						if(((LSIDiskDrive) aDevice).getManufacturer() == null && numMBytes <= 0)
						{
							getdsCapacityValue().setText(Status1); 
						}
					}
					else
					{
						// A disk with none of the three roles hides all optional rows.
						getJLabel6().setVisible(false);
						getdsDiskMappingValue().setVisible(false);
						getJLabel7().setVisible(false);
						getvolumeStatusValue().setVisible(false);
						getDiskState().setVisible(false);
						getdiskStateValue().setVisible(false);
					}
				}
			}
		}
		else
		{
			// Tape drives and every other non-disk device hide the same six optional labels.
			getJLabel6().setVisible(false);
			getdsDiskMappingValue().setVisible(false);
			getJLabel7().setVisible(false);
			getvolumeStatusValue().setVisible(false);
			getDiskState().setVisible(false);
			getdiskStateValue().setVisible(false);
		}
		
	}
}
