/*
 * Shows the state of an enclosure's two power supply units and its alarm buzzer in a Swing panel
 * with fixed positions. The constructors call initialize(), which sets a null layout and adds ten
 * labels. Each label is built once by a lazy getter that caches it in its field. Later,
 * setPanelProperties() reads an enclosure collection and writes a translated status into the label
 * for each unit. It then picks the header icon from the highest numeric status seen and shows the
 * alarm state text. All caption and status texts come from the shared MessageBundle resource
 * bundle for the default locale.
 */
package com.jalrifen.cimgui;

import com.jalrifen.cimdata.LSIDevice;
import com.jalrifen.cimdata.LSIEnclosureCollection;
import com.jalrifen.cimdata.LSIPowerSupply;
import com.jalrifen.cimdata.LSISystem;

import java.awt.Color;
import java.awt.Font;
import java.awt.LayoutManager;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * This is the Power Supply Panel for the Main Storage Browser.
 */

public class PowerSupplyPanel extends JPanel
{
	/**
	 * Each label field starts null and is filled on the first call to its getter. Later calls
	 * return the cached instance, so every caller reaches the same component that initialize()
	 * added to the panel.
	 */
	private JLabel ivjJLabel1 = null;
	private JLabel ivjJLabel11 = null;
	private JLabel ivjJLabel2 = null;
	private JLabel ivjJLabel21 = null;
	private JLabel ivjJLabel211 = null;
	private JLabel ivjpsu1 = null;
	private JLabel ivjpsu2 = null;
	private JLabel ivjstatusOfPSU1 = null;
	private JLabel ivjstatusOfBuzzer = null;
	private JLabel ivjstatusOfPSU2 = null;
	/**
	 * Shared by all instances and loaded once when the class initializes, using the default locale
	 * at that moment. getString throws MissingResourceException for an absent key.
	 */
	private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle",Locale.getDefault()) ;
	/**
	 * Holds the header icon chosen by getCorrectIcon(). setPanelProperties() copies it into
	 * JLabel1 after each refresh, so changing this field alone does not change what is shown.
	 */
	private ImageIcon icon = new ImageIcon(getClass().getResource("/images/power.gif"));

	/**
	 * Every constructor calls initialize(), so the labels are added whichever constructor is used.
	 * initialize() sets a null layout, replacing any layout passed in.
	 */
	public PowerSupplyPanel(LayoutManager container,boolean isDoubleBuff)
	{
		super(container,isDoubleBuff);
		initialize();
	}
	public PowerSupplyPanel(LayoutManager container)
	{
		super(container);
		initialize();
	}
	public PowerSupplyPanel(boolean isDoubleBuff)
	{
		super(isDoubleBuff);
		initialize();
	}
	public PowerSupplyPanel()
	{
		initialize();
	}
/**
*	This method sets the icon matching the overall status of the power supplies
*	@param int OverAll status of the CIM Instance
*	@return void
**/
private void getCorrectIcon(int overAllStatus)
{
	// Only 3 selects the error image; 0 and every other value fall to the normal power image, so a
	// worst status of 2 still shows the normal icon. A new ImageIcon is built on each call.
	switch (overAllStatus )
	{//set the Correct Icon for the Overall State of the Power Supplies

		case 0:
			icon = new ImageIcon(getClass().getResource("/images/power.gif"));
			break;
		case 3:
			icon = new ImageIcon(getClass().getResource("/images/powerError.gif"));
			break;
		default:
			icon = new ImageIcon(getClass().getResource("/images/power.gif"));
			break;
	}
}
	/**
	 * Return the JLabel1 property value.
	 * @return JLabel
	 */
	private JLabel getJLabel1()
	{
		// If a step below throws, the field is already assigned. This call and later ones then
		// return the partly configured label, and the error goes to handleException().
		if (ivjJLabel1 == null)
		{
			try
			{
				ivjJLabel1 = new JLabel();
				ivjJLabel1.setName("JLabel1");
				ivjJLabel1.setIconTextGap(20);
				ivjJLabel1.setText(resMessageBundle.getString("Dialog_Name14"));
				ivjJLabel1.setForeground(new Color(64, 0, 128));
				ivjJLabel1.setHorizontalTextPosition(SwingConstants.RIGHT);
				// This icon is loaded separately from the icon field, and setPanelProperties()
				// replaces it with the icon chosen from the status.
				ivjJLabel1.setIcon(new ImageIcon(getClass().getResource("/images/power.gif")));
				ivjJLabel1.setFont(new Font("Arial", Font.BOLD, 14));
				// Explicit bounds are required because initialize() uses a null layout; without
				// them the label would have zero size.
				ivjJLabel1.setBounds(22, 25, 506, 44);
				ivjJLabel1.setHorizontalAlignment(SwingConstants.LEFT);
			}
			catch (Throwable ivjExc)
			{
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
			try
			{
				ivjJLabel11 = new JLabel();
				ivjJLabel11.setName("JLabel11");
				ivjJLabel11.setIconTextGap(20);
				ivjJLabel11.setText(resMessageBundle.getString("Label96"));
				ivjJLabel11.setForeground(new Color(64, 0, 128));
				ivjJLabel11.setHorizontalTextPosition(SwingConstants.RIGHT);
				ivjJLabel11.setIcon(new ImageIcon(getClass().getResource("/images/buzzer.gif")));
				ivjJLabel11.setFont(new Font("Arial", Font.BOLD, 14));
				ivjJLabel11.setBounds(32, 235, 506, 44);
				ivjJLabel11.setHorizontalAlignment(SwingConstants.LEFT);
			}
			catch (Throwable ivjExc)
			{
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
			try
			{
				ivjJLabel2 = new JLabel();
				ivjJLabel2.setName("JLabel2");
				ivjJLabel2.setFont(new Font("dialog", Font.PLAIN, 12));
				ivjJLabel2.setText(resMessageBundle.getString("Label53"));
				// Same y (125) as statusOfPSU1, whose value appears to its right at x 174.
				// JLabel21 and JLabel211 pair with the other two status labels the same way, at y
				// 190 and y 292.
				ivjJLabel2.setBounds(9, 125, 137, 14);
				ivjJLabel2.setForeground(Color.black);
				ivjJLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJLabel2;
	}
	/**
	 * Return the JLabel21 property value.
	 * @return JLabel
	 */
	private JLabel getJLabel21()
	{
		if (ivjJLabel21 == null)
		{
			try
			{
				ivjJLabel21 = new JLabel();
				ivjJLabel21.setName("JLabel21");
				ivjJLabel21.setFont(new Font("dialog", Font.PLAIN, 12));
				// Uses the same Label53 caption as JLabel2; the two differ only in position, one
				// below the psu1 heading at y 82 and one below the psu2 heading at y 150.
				ivjJLabel21.setText(resMessageBundle.getString("Label53"));
				ivjJLabel21.setBounds(9, 190, 137, 14);
				ivjJLabel21.setForeground(Color.black);
				ivjJLabel21.setHorizontalAlignment(SwingConstants.RIGHT);
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJLabel21;
	}
	/**
	 * Return the JLabel211 property value.
	 * @return JLabel
	 */
	private JLabel getJLabel211()
	{
		if (ivjJLabel211 == null)
		{
			try
			{
				ivjJLabel211 = new JLabel();
				ivjJLabel211.setName("JLabel211");
				ivjJLabel211.setFont(new Font("dialog", Font.PLAIN, 12));
				ivjJLabel211.setText(resMessageBundle.getString("Label97"));
				ivjJLabel211.setBounds(9, 292, 137, 14);
				ivjJLabel211.setForeground(Color.black);
				ivjJLabel211.setHorizontalAlignment(SwingConstants.RIGHT);
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJLabel211;
	}
	/**
	 * Return the psu1 property value.
	 * @return JLabel
	 */
	private JLabel getpsu1()
	{
		if (ivjpsu1 == null)
		{
			try
			{
				ivjpsu1 = new JLabel();
				ivjpsu1.setName("psu1");
				ivjpsu1.setIcon(null);
				ivjpsu1.setFont(new Font("dialog", Font.PLAIN, 12));
				ivjpsu1.setText(resMessageBundle.getString("PowerSupplyUnit1"));
				ivjpsu1.setBounds(22, 82, 99, 30);
				ivjpsu1.setForeground(Color.black);
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjpsu1;
	}
	/**
	 * Return the psu2 property value.
	 * @return JLabel
	 */
	private JLabel getpsu2()
	{
		if (ivjpsu2 == null)
		{
			try
			{
				ivjpsu2 = new JLabel();
				ivjpsu2.setName("psu2");
				ivjpsu2.setIcon(null);
				ivjpsu2.setFont(new Font("dialog", Font.PLAIN, 12));
				ivjpsu2.setText(resMessageBundle.getString("PowerSupplyUnit2"));
				ivjpsu2.setBounds(22, 150, 100, 30);
				ivjpsu2.setForeground(Color.black);
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjpsu2;
	}
	/**
	 * Return the statusOfBuzzer property value.
	 * @return JLabel
	 */
	private JLabel getstatusOfBuzzer()
	{
		if (ivjstatusOfBuzzer == null)
		{
			try
			{
				ivjstatusOfBuzzer = new JLabel();
				ivjstatusOfBuzzer.setName("statusOfBuzzer");
				ivjstatusOfBuzzer.setFont(new Font("dialog", Font.PLAIN, 12));
				// The "--" placeholder stays until setPanelProperties() receives an enclosure
				// collection, as do the placeholders in the two unit status labels.
				ivjstatusOfBuzzer.setText("--");
				ivjstatusOfBuzzer.setBounds(174, 292, 200, 14);
				ivjstatusOfBuzzer.setForeground(Color.black);
				ivjstatusOfBuzzer.setHorizontalAlignment(SwingConstants.LEFT);
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjstatusOfBuzzer;
	}
	/**
	 * Return the statusOfPSU1 property value.
	 * @return JLabel
	 */
	private JLabel getstatusOfPSU1()
	{
		if (ivjstatusOfPSU1 == null)
		{
			try
			{
				ivjstatusOfPSU1 = new JLabel();
				ivjstatusOfPSU1.setName("statusOfPSU1");
				ivjstatusOfPSU1.setFont(new Font("dialog", Font.PLAIN, 12));
				ivjstatusOfPSU1.setText("--");
				ivjstatusOfPSU1.setBounds(174, 125, 200, 14);
				ivjstatusOfPSU1.setForeground(Color.black);
				ivjstatusOfPSU1.setHorizontalAlignment(SwingConstants.LEFT);
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjstatusOfPSU1;
	}
	/**
	 * Translates three status strings, matched without regard to case, into localized text. Any
	 * other value is returned unchanged: "OK" yields the Fan_Status5 text, while "Degraded" is
	 * shown as it is.
	 */
	private String getStatusText(String status)
	{
		String statusText = status ;
		if(status.equalsIgnoreCase("Ok"))
			statusText = resMessageBundle.getString("Fan_Status5") ;
		else if (status.equalsIgnoreCase("Critical"))
			statusText = resMessageBundle.getString("Fan_Status6") ;
		else if (status.equalsIgnoreCase("Not Installed"))
			statusText = resMessageBundle.getString("Availability_String9") ;
			
		return statusText ;
		
	}
	/**
	 * Return the statusOfPSU2 property value.
	 * @return JLabel
	 */
	private JLabel getstatusOfPSU2()
	{
		if (ivjstatusOfPSU2 == null)
		{
			try
			{
				ivjstatusOfPSU2 = new JLabel();
				ivjstatusOfPSU2.setName("statusOfPSU2");
				ivjstatusOfPSU2.setFont(new Font("dialog", Font.PLAIN, 12));
				ivjstatusOfPSU2.setText("--");
				ivjstatusOfPSU2.setBounds(174, 190, 200, 14);
				ivjstatusOfPSU2.setForeground(Color.black);
				ivjstatusOfPSU2.setHorizontalAlignment(SwingConstants.LEFT);
			}
			catch (Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjstatusOfPSU2;
	}
	/**
	 * Empty body, so errors routed here by the getters and initialize() produce no output.
	 */
	private void handleException(Throwable exception)
	{
	}
	private void initialize()
	{
		try
		{
			setName("PowerSupplyPanel");
			// Each child is positioned only by the setBounds call in its own getter.
			setLayout(null);

			setSize(540, 470);
			// Each getter runs twice on these lines. The second call returns the cached label,
			// whose name becomes the add constraint, so no duplicate is created.
			this.add(getJLabel1(), getJLabel1().getName());
			this.add(getpsu1(), getpsu1().getName());
			this.add(getJLabel2(), getJLabel2().getName());
			this.add(getstatusOfPSU1(), getstatusOfPSU1().getName());
			this.add(getpsu2(), getpsu2().getName());
			this.add(getJLabel21(), getJLabel21().getName());
			this.add(getstatusOfPSU2(), getstatusOfPSU2().getName());
			this.add(getJLabel11(), getJLabel11().getName());
			this.add(getJLabel211(), getJLabel211().getName());
			this.add(getstatusOfBuzzer(), getstatusOfBuzzer().getName());
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	/**
	 * Does nothing unless the argument is an LSIEnclosureCollection. A unit that is absent from
	 * the collection keeps whatever text its label already had, because nothing resets the labels
	 * to "--" first.
	 */
	public void setPanelProperties(LSIDevice enclColln)
	{
		if(enclColln instanceof LSIEnclosureCollection)
		{
			// Starts at 0, so an empty power supply list leads to the normal icon.
			int worstStatus = 0; //tracks worst PSU state

			Iterator psuIter = ((LSIEnclosureCollection)enclColln).getEnclosurePowerSupplies().iterator();
			while(psuIter.hasNext())
			{
				LSIPowerSupply thisDev = (LSIPowerSupply) psuIter.next();
				String devID = thisDev.getDeviceID();
				// the last character of the device ID is the PSU index
				devID = devID.substring(devID.length()-1, devID.length());
				// An ID ending in 0 updates statusOfPSU1 and one ending in 1 updates statusOfPSU2;
				// any other digit reaches the default branch. Only one character is read, so an ID
				// ending in 10 is treated as 0. new Integer throws NumberFormatException for a
				// non-digit character, and nothing in this method catches it.
				int psuNumber = new Integer(devID).intValue();
				String indlStatus = thisDev.getStatus();
				String statusVal;
				// Stays 0 when the upper-cased status is not a key in LSISystem.StatusStrings, so
				// an unmapped status never raises worstStatus.
				int statusInt = 0;

				// Map the status string to its numeric state, if known.
				if((statusVal = (String)LSISystem.StatusStrings.get(indlStatus.toUpperCase()))!= null)
					statusInt = Integer.parseInt(statusVal);
				// Keeps the largest mapped value across all units. If one unit maps to 0 and
				// another to 3, worstStatus ends at 3 and the error icon is chosen.
				worstStatus = Math.max(worstStatus, statusInt);
				switch (psuNumber)
				{
					case 0:
						// The label gets the translated text from getStatusText(), while
						// worstStatus above was computed from the raw string.
						getstatusOfPSU1().setText(getStatusText(indlStatus));
						break;
					case 1:
						getstatusOfPSU2().setText(getStatusText(indlStatus));
						break;
					default:
						//invalid PSU number
						if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
							System.out.println("Error in PSU deviceID");
						break;
				}
			}
			// Must run before the setIcon call below, because getCorrectIcon() only updates the
			// icon field.
			getCorrectIcon(worstStatus);
			this.getJLabel1().setIcon(icon);

			// The alarm state is shown exactly as returned, without the translation applied to the
			// unit statuses.
			String alarmState = ((LSIEnclosureCollection)enclColln).getEnclosureAlarmDevice().getAlarmState();
			this.getstatusOfBuzzer().setText(alarmState);
		}
	}
}
