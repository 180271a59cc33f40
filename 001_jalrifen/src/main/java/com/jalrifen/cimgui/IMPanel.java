/*
 * Shows the properties of one RAID volume in a fixed-layout Swing panel: captions, value labels, a
 * status icon, and a resynch progress bar with the time remaining. The constructor calls
 * initialize, which uses a null layout and adds every component. Each component is built lazily by
 * its own getter on first call and cached in a field, so every later call returns the same
 * instance. setPanelProperties then reads an LSIRaidVolume, writes its values into those cached
 * components, shows or hides the resynch widgets, and may start a daemon thread running
 * LSIResynch. Exceptions while building components go to handleException, whose body is empty, so
 * they are swallowed.
 */
package com.jalrifen.cimgui;

import com.jalrifen.cimdata.IntervalTime;
import com.jalrifen.cimdata.LSIRaidVolume;
import com.jalrifen.cimthreads.LSIResynch;

import java.awt.Color;
import java.awt.Font;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class IMPanel extends JPanel {

    /**
     * Loaded once per class for the default locale. All caption text, the tooltip, the unit names
     * and the capacity fallback text are looked up by key in this bundle.
     */
    private static ResourceBundle resMessageBundle =
            ResourceBundle.getBundle("MessageBundle", Locale.getDefault());
    
	/**
	 * After construction the panel is 540x470 with placeholder values, and waits for
	 * setPanelProperties to fill them.
	 */
	public IMPanel() {
		super();
		initialize();
	}

	/**
	 * Each ivj field caches the component its getter creates. It stays null until that getter
	 * first runs, and the getter is the only place it is assigned.
	 */
	private JLabel ivjJLabel1 = null;

	private JLabel ivjimAvailSpareValue = null;

	private JLabel ivjimCapacityValue = null;

	private JLabel ivjIMicon = null;

	private JLabel ivjimManufacturerValue = null;

	private JLabel ivjimStatusImage = null;

	private JLabel ivjimStatusValue = null;

	private JLabel ivjimRedunStatValue = null;

	private JLabel ivjimStorageRedunValue = null;

	private JLabel ivjJAvailableSpare = null;

	private JLabel ivjJCapacity = null;

	private JLabel ivjJManufacturer = null;

	private JLabel ivjJRedunStatus = null;

	private JLabel ivjJStatus = null;

	private JLabel ivjJStorRedun = null;

	private JLabel ivjJResyncProg = null;

	private JProgressBar ivjResynchProgressValue = null;

	private JLabel ivjJResynchTime = null;

	private JLabel ivjResynchTimeValue = null;
	
	/**
	 * Goes between the formatted capacity number and its unit name in setPanelProperties.
	 */
	private String Spacer = " ";

	/**
	 * Builds the hot standby value label. It and its caption start hidden, and setPanelProperties
	 * only changes its text, never its visibility. While hidden, it leaves the y=295 row to the
	 * resynch time label, whose bounds overlap it.
	 */
	private JLabel getimAvailSpareValue() {
		if (ivjimAvailSpareValue == null) {
			try {
				ivjimAvailSpareValue = new JLabel();
				ivjimAvailSpareValue.setName("imAvailSpareValue");
				ivjimAvailSpareValue.setText("--");
				ivjimAvailSpareValue.setVisible(false);
				ivjimAvailSpareValue.setForeground(java.awt.Color.black);
				ivjimAvailSpareValue.setFont(new java.awt.Font("dialog", 0, 12));
				// Absolute bounds are the only placement these labels get, because initialize sets
				// a null layout.
				ivjimAvailSpareValue.setBounds(395, 295, 140, 14);
				ivjimAvailSpareValue.setEnabled(true);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjimAvailSpareValue;
	}
	/**
	 * Shows "--" until setPanelProperties writes the formatted capacity.
	 */
	private JLabel getimCapacityValue() {
		if (ivjimCapacityValue == null) {
			try {
				ivjimCapacityValue = new JLabel();
				ivjimCapacityValue.setName("imCapacityValue");
				ivjimCapacityValue.setFont(new java.awt.Font("dialog", 0, 12));
				ivjimCapacityValue.setText("--");
				ivjimCapacityValue.setBounds(367, 175, 140, 14);
				ivjimCapacityValue.setForeground(java.awt.Color.black);
				ivjimCapacityValue.setHorizontalAlignment(SwingConstants.LEFT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjimCapacityValue;
	}
	/**
	 * getResource returns null when the image is absent, and the ImageIcon constructor then
	 * throws. handleException swallows that, leaving the label created but without icon or bounds.
	 */
	private JLabel getIMicon() {
		if (ivjIMicon == null) {
			try {
				ivjIMicon = new JLabel();
				ivjIMicon.setName("IMicon");
				ivjIMicon.setIcon(new ImageIcon(getClass().getResource("/images/IMLogo.gif")));
				ivjIMicon.setText("JLabel6");
				ivjIMicon.setBounds(14, 85, 207, 192);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjIMicon;
	}
	private JLabel getimManufacturerValue() {
		if (ivjimManufacturerValue == null) {
			try {
				ivjimManufacturerValue = new JLabel();
				ivjimManufacturerValue.setName("imManufacturerValue");
				ivjimManufacturerValue.setFont(new java.awt.Font("dialog", 0, 12));
				ivjimManufacturerValue.setText("--");
				ivjimManufacturerValue.setBounds(367, 145, 140, 14);
				ivjimManufacturerValue.setForeground(java.awt.Color.black);
				ivjimManufacturerValue.setHorizontalAlignment(SwingConstants.LEFT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjimManufacturerValue;
	}
	private JLabel getimRedunStatValue() {
		if (ivjimRedunStatValue == null) {
			try {
				ivjimRedunStatValue = new JLabel();
				ivjimRedunStatValue.setName("imRedunStatValue");
				ivjimRedunStatValue.setFont(new java.awt.Font("dialog", 0, 12));
				ivjimRedunStatValue.setText("--");
				ivjimRedunStatValue.setBounds(367, 235, 140, 14);
				ivjimRedunStatValue.setForeground(java.awt.Color.black);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjimRedunStatValue;
	}
	/**
	 * Starts with the OK icon. setPanelProperties replaces the icon on every call according to the
	 * volume status.
	 */
	private JLabel getimStatusImage() {
		if (ivjimStatusImage == null) {
			try {
				ivjimStatusImage = new JLabel();
				ivjimStatusImage.setName("imStatusImage");
				ivjimStatusImage.setToolTipText(resMessageBundle.getString("Label20"));
				ivjimStatusImage.setText("");
				ivjimStatusImage.setHorizontalTextPosition(SwingConstants.CENTER);
				ivjimStatusImage.setIcon(new ImageIcon(getClass().getResource("/images/SdevOK.gif")));
				ivjimStatusImage.setBounds(320, 73, 46, 49);
				ivjimStatusImage.setHorizontalAlignment(SwingConstants.CENTER);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjimStatusImage;
	}
	private JLabel getimStatusValue() {
		if (ivjimStatusValue == null) {
			try {
				ivjimStatusValue = new JLabel();
				ivjimStatusValue.setName("imStatusValue");
				ivjimStatusValue.setToolTipText("");
				ivjimStatusValue.setText("--");
				ivjimStatusValue.setForeground(java.awt.Color.black);
				ivjimStatusValue.setFont(new java.awt.Font("dialog", 0, 12));
				ivjimStatusValue.setBounds(367, 205, 140, 14);
				ivjimStatusValue.setHorizontalAlignment(SwingConstants.LEFT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjimStatusValue;
	}

	private JLabel getimStorageRedunValue() {
		if (ivjimStorageRedunValue == null) {
			try {
				ivjimStorageRedunValue = new JLabel();
				ivjimStorageRedunValue.setName("imStorageRedunValue");
				ivjimStorageRedunValue.setFont(new java.awt.Font("dialog", 0, 12));
				ivjimStorageRedunValue.setText("--");
				ivjimStorageRedunValue.setBounds(367, 265, 140, 14);
				ivjimStorageRedunValue.setForeground(java.awt.Color.black);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjimStorageRedunValue;
	}	
	private JLabel getJAvailableSpare() {
		if (ivjJAvailableSpare == null) {
			try {
				ivjJAvailableSpare = new JLabel();
				ivjJAvailableSpare.setName("JAvailableSpare");
				ivjJAvailableSpare.setText(resMessageBundle.getString("Label65"));
				ivjJAvailableSpare.setVisible(false);
				ivjJAvailableSpare.setForeground(java.awt.Color.black);
				ivjJAvailableSpare.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJAvailableSpare.setBounds(225, 295, 160, 14);
				ivjJAvailableSpare.setEnabled(true);
				ivjJAvailableSpare.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJAvailableSpare;
	}	
	private JLabel getJCapacity() {
		if (ivjJCapacity == null) {
			try {
				ivjJCapacity = new JLabel();
				ivjJCapacity.setName("JCapacity");
				ivjJCapacity.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJCapacity.setText(resMessageBundle.getString("Label23"));
				ivjJCapacity.setBounds(182, 175, 160, 14);
				ivjJCapacity.setForeground(java.awt.Color.black);
				ivjJCapacity.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJCapacity;
	}

	/**
	 * Builds the heading: bold (style 1) 14-point Arial in purple, with the volume image to the
	 * left of the text.
	 */
	private JLabel getJLabel1() {
		if (ivjJLabel1 == null) {
			try {
				ivjJLabel1 = new JLabel();
				ivjJLabel1.setName("JLabel1");
				ivjJLabel1.setText(resMessageBundle.getString("Dialog_Name7"));
				ivjJLabel1.setForeground(new java.awt.Color(64, 0, 128));
				ivjJLabel1.setHorizontalTextPosition(SwingConstants.RIGHT);
				ivjJLabel1.setIcon(new ImageIcon(getClass().getResource("/images/IMVolume.gif")));
				ivjJLabel1.setFont(new java.awt.Font("Arial", 1, 14));
				ivjJLabel1.setBounds(23, 20, 443, 44);
				ivjJLabel1.setHorizontalAlignment(SwingConstants.LEFT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel1;
	}

	private JLabel getJManufacturer() {
		if (ivjJManufacturer == null) {
			try {
				ivjJManufacturer = new JLabel();
				ivjJManufacturer.setName("JManufacturer");
				ivjJManufacturer.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJManufacturer.setText(resMessageBundle.getString("Label45"));
				ivjJManufacturer.setBounds(182, 145, 160, 14);
				ivjJManufacturer.setForeground(java.awt.Color.black);
				ivjJManufacturer.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJManufacturer;
	}

	private JLabel getJRedunStatus() {
		if (ivjJRedunStatus == null) {
			try {
				ivjJRedunStatus = new JLabel();
				ivjJRedunStatus.setName("JRedunStatus");
				ivjJRedunStatus.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJRedunStatus.setText(resMessageBundle.getString("Label66"));
				ivjJRedunStatus.setBounds(182, 235, 160, 14);
				ivjJRedunStatus.setForeground(java.awt.Color.black);
				ivjJRedunStatus.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJRedunStatus;
	}	

	private JLabel getJResynchTime() {
		if (ivjJResynchTime == null) {
			try {
				ivjJResynchTime = new JLabel();
				ivjJResynchTime.setName("JResynchTime");
				ivjJResynchTime.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJResynchTime.setText(resMessageBundle.getString("Label69"));
				ivjJResynchTime.setBounds(145, 294, 197, 14);
				ivjJResynchTime.setForeground(java.awt.Color.black);
				ivjJResynchTime.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJResynchTime;
	}
	/**
	 * Caption above the progress bar. It is shown or hidden together with the bar and the time
	 * widgets.
	 */
	private JLabel getJResyncProg() {
		if (ivjJResyncProg == null) {
			try {
				ivjJResyncProg = new JLabel();
				ivjJResyncProg.setName("JResyncProg");
				ivjJResyncProg.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJResyncProg.setText(resMessageBundle.getString("Label68"));
				ivjJResyncProg.setBounds(87, 325, 255, 14);
				ivjJResyncProg.setForeground(java.awt.Color.black);
				ivjJResyncProg.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJResyncProg;
	}	
	private JLabel getJStatus() {
		if (ivjJStatus == null) {
			try {
				ivjJStatus = new JLabel();
				ivjJStatus.setName("JStatus");
				ivjJStatus.setToolTipText("");
				ivjJStatus.setText(resMessageBundle.getString("Label53"));
				ivjJStatus.setForeground(java.awt.Color.black);
				ivjJStatus.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJStatus.setBounds(182, 205, 160, 14);
				ivjJStatus.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJStatus;
	}
	private JLabel getJStorRedun() {
		if (ivjJStorRedun == null) {
			try {
				ivjJStorRedun = new JLabel();
				ivjJStorRedun.setName("JStorRedun");
				ivjJStorRedun.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJStorRedun.setText(resMessageBundle.getString("Label67"));
				ivjJStorRedun.setBounds(145, 265, 197, 14);
				ivjJStorRedun.setForeground(java.awt.Color.black);
				ivjJStorRedun.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJStorRedun;
	}	
	/**
	 * Builds the resynch progress bar. The UIManager.put calls change application-wide defaults,
	 * so they reach only progress bars whose UI delegate is installed after they run, not just
	 * this one.
	 */
	private JProgressBar getResynchProgressValue() {
		if (ivjResynchProgressValue == null) {
			try {
				ivjResynchProgressValue = new JProgressBar();
				ivjResynchProgressValue.setName("ResynchProgressValue");
				ivjResynchProgressValue.setBounds(98, 345, 350, 27);
				ivjResynchProgressValue.setForeground(new java.awt.Color(15, 200, 62));
				UIManager.put("ProgressBar.selectionForeground", Color.BLUE);
				UIManager.put("ProgressBar.selectionBackground", Color.BLUE);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjResynchProgressValue;
	}
	/**
	 * The placeholder text stays until setPanelProperties writes a real interval, which happens
	 * only while a resynch is reported.
	 */
	private JLabel getResynchTimeValue() {
		if (ivjResynchTimeValue == null) {
			try {
				ivjResynchTimeValue = new JLabel();
				ivjResynchTimeValue.setName("ResynchTimeValue");
				ivjResynchTimeValue.setFont(new java.awt.Font("dialog", 0, 12));
				ivjResynchTimeValue.setText("xx days, 99:99:99");
				ivjResynchTimeValue.setBounds(367, 295, 140, 14);
				ivjResynchTimeValue.setForeground(java.awt.Color.black);
				ivjResynchTimeValue.setHorizontalAlignment(SwingConstants.LEFT);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjResynchTimeValue;
	}
	/**
	 * called whenever an exception is thrown in the UI methods
	 * @param exception java.lang.Throwable
	 */
	private void handleException(Throwable exception) {
	}
	/**
	 * Because the layout is null, the name passed to add as a constraint is ignored and the bounds
	 * set in each getter decide placement. Each getter is called twice per line here, but the
	 * cache returns the same component both times.
	 */
	private void initialize() {
		try {
			setName("IMPanel");
			setLayout(null);
			setSize(540, 470);
			add(getJLabel1(), getJLabel1().getName());
			add(getimStatusImage(), getimStatusImage().getName());
			add(getimStatusValue(), getimStatusValue().getName());
			add(getJStatus(), getJStatus().getName());
			add(getJCapacity(), getJCapacity().getName());
			add(getimCapacityValue(), getimCapacityValue().getName());
			add(getJManufacturer(), getJManufacturer().getName());
			add(getimManufacturerValue(), getimManufacturerValue().getName());
			add(getJAvailableSpare(), getJAvailableSpare().getName());
			add(getimAvailSpareValue(), getimAvailSpareValue().getName());
			add(getIMicon(), getIMicon().getName());
			add(getJRedunStatus(), getJRedunStatus().getName());
			add(getJStorRedun(), getJStorRedun().getName());
			add(getimRedunStatValue(), getimRedunStatValue().getName());
			add(getimStorageRedunValue(), getimStorageRedunValue().getName());
			add(getResynchProgressValue(), getResynchProgressValue().getName());
			add(getJResyncProg(), getJResyncProg().getName());
			add(getJResynchTime(), getJResynchTime().getName());
			add(getResynchTimeValue(), getResynchTimeValue().getName());

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
		
	/**
	 * Refreshes every value from the volume. aIMVolume must be non-null, and its storage
	 * redundancy, status and redundancy status strings must be non-null, because equals and
	 * equalsIgnoreCase are called on them. The panel can be refreshed repeatedly, so each branch
	 * explicitly sets the visibility of the resynch widgets.
	 */
	public void setPanelProperties(LSIRaidVolume aIMVolume) {


		// Manufacturer
		getimManufacturerValue().setText(aIMVolume.getManufacturer());
			
		// Redundancy Status
		String redunStat = aIMVolume.getRedundancyStatus();
		// Shown verbatim. The same value is read again below to choose the status icon.
		getimRedunStatValue().setText(redunStat);
			
		String storRedun = aIMVolume.getStorageRedundancy();
		getimStorageRedunValue().setText(storRedun);	

		// Storage Redundancy,  Resynch Progress and  Resynch Time
		if(storRedun.equals(LSIRaidVolume.srStrings[4])){
			// start a background resynch monitor if none is running yet
			if(!aIMVolume.getResynchThread()){
				// Reached when storage redundancy equals srStrings[4] and getResynchThread reports
				// false. The disk mapping check runs before the monitor starts. Only the flag
				// returned by getResynchThread stops a later call from starting another thread.
				aIMVolume.checkDiskMappingStatus();
				LSIResynch lr = new LSIResynch(aIMVolume );
				Thread t = new Thread(lr);
				// As a daemon, the monitor thread does not keep the JVM alive after the other
				// threads end.
				t.setDaemon(true);
				t.start();	
			}
			// With zero total blocks no progress can be computed, so the resynch widgets are
			// hidden, as when no resynch is reported.
			if(!(aIMVolume.getTotalBlocks() == 0)){
				getResynchProgressValue().setMinimum(0);
				long totalBlocks = aIMVolume.getTotalBlocks();
				// JProgressBar works in int, so both totals are scaled down by the same power of
				// two until the maximum fits. For example, 5,000,000,000 blocks: shift 1 gives
				// 2,500,000,000, which is still above Integer.MAX_VALUE; shift 2 gives
				// 1,250,000,000, which fits.
				int shift = 0;
				while ((totalBlocks >> shift) > Integer.MAX_VALUE) {
					shift++;
				}
				getResynchProgressValue().setMaximum((int) (totalBlocks >> shift));
				// Completed blocks are shifted by the same amount, so the ratio to the maximum is
				// kept. The bar's model clamps any value that falls outside the minimum and
				// maximum.
				getResynchProgressValue().setValue((int) ((totalBlocks - aIMVolume.getBlocksRemaining()) >> shift));
				// Painting the string makes the bar show its completed percentage.
				getResynchProgressValue().setStringPainted(true);
				getResynchProgressValue().setVisible(true);
				getJResyncProg().setVisible(true);
				getResynchTimeValue().setText(IntervalTime.getString(aIMVolume.getTimeRemaining(), 1));
				getResynchTimeValue().setVisible(true);
				getJResynchTime().setVisible(true);
			} else {   
				// Hiding these is needed because an earlier call on this same panel may have shown
				// them.
				getResynchTimeValue().setVisible(false);
				getResynchProgressValue().setVisible(false);
				getJResynchTime().setVisible(false);
				getJResyncProg().setVisible(false);
			}
		} else { 
			// Storage redundancy is not srStrings[4]: no resynch is shown, and no monitor thread
			// is started.
			getResynchTimeValue().setVisible(false);
			getResynchProgressValue().setVisible(false);
			getJResynchTime().setVisible(false);	
			getJResyncProg().setVisible(false);
		}
					
		// Hot Standby
		getimAvailSpareValue().setText(aIMVolume.getHotStandby());

		// Status Image and Text
		String status = aIMVolume.getStatus();
		// Both comparisons ignore case. Only status OK together with Fully Redundant gets the OK
		// icon, and Error gets the error icon. Anything else gets the warning icon, including OK
		// with any other redundancy; for example, "ok" with "Degraded" shows the warning.
		if (status.equalsIgnoreCase("OK")
			&& aIMVolume.getRedundancyStatus().equalsIgnoreCase("Fully Redundant")) {
			getimStatusImage().setIcon(
				new ImageIcon(getClass().getResource("/images/SdevOK.gif")));
				
		} else if (status.equalsIgnoreCase("Error")) {
			getimStatusImage().setIcon(
				new ImageIcon(getClass().getResource("/images/SdevErr.gif")));
				
		} else {
			getimStatusImage().setIcon(
				new ImageIcon(getClass().getResource("/images/SdevWarn.gif")));
		}	
		// The status text is written as given, whichever icon was chosen.
		getimStatusValue().setText(status);
			
		// Volume Capacity
		long numMBytes = (aIMVolume.getNumberOfBlocks() * aIMVolume.getBlockSize()) / 1048576L;
		// The byte count is divided by 1048576 with truncation. For example, 2,000,000 blocks of
		// 512 bytes give 1,024,000,000 bytes, which is 976 MB. A result of zero or less, such as a
		// volume under one MB, shows the Status1 text instead.
		if (numMBytes <= 0L) {
			getimCapacityValue().setText(resMessageBundle.getString("Status1"));
		} else {
			// The pattern keeps at most two decimals, drops trailing zeros and has no grouping.
			// For example, 476,940 MB divided by 1024 prints as 465.76, and 1536 MB prints as 1.5.
			DecimalFormat df =  new DecimalFormat("###.##");
			if (numMBytes >= 1024L) {
				double numGBytes = (double) numMBytes / 1024;
				String s = df.format(numGBytes);
				getimCapacityValue().setText(s + Spacer
												+  resMessageBundle.getString("Unit2"));
			} else {
				// Below 1024 MB the whole megabyte count is formatted, so no decimals appear.
				String s = df.format(numMBytes);
				getimCapacityValue().setText(s + Spacer
												+  resMessageBundle.getString("Unit3"));
			}
		}
	}
}
