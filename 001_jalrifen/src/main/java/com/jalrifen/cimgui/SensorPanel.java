/*
 * Shows the temperature and status of up to four enclosure sensors on a Swing panel that places
 * each label at a fixed pixel position. The constructor builds every label through lazily created,
 * cached getters and adds them to the panel. setPanelProperties then walks the numeric sensors of
 * an enclosure collection and routes each one by its device ID to one of four rows, where it sets
 * the temperature, a localized status text and an icon. The shared icon field carries the chosen
 * image from getCorrectIcon and getStatusText to the label that receives it. The worst status
 * across all sensors finally picks the icon of the header label.
 */
package com.jalrifen.cimgui;

import com.jalrifen.cimdata.LSIDevice;
import com.jalrifen.cimdata.LSIEnclosureCollection;
import com.jalrifen.cimdata.LSINumericSensor;
import com.jalrifen.cimdata.LSISystem;

import java.util.Iterator;

/**
 * Holds four sensor rows, each made of an icon label, a temperature caption with value and unit,
 * and a status caption with value; JLabel1 is a header above them.
 */
class SensorPanel extends javax.swing.JPanel
{
	// To bundle the messages to Locale specific 
	private static java.util.ResourceBundle resMessageBundle = java.util.ResourceBundle.getBundle("MessageBundle", java.util.Locale.getDefault());	

	/**
	 * Each ivj field stays null until its getter first runs, then holds that getter's label for
	 * the life of the panel.
	 */
	private javax.swing.JLabel ivjJLabel1 = null;
	private javax.swing.JLabel ivjJLabel2 = null;
	private javax.swing.JLabel ivjJLabel21 = null;
	private javax.swing.JLabel ivjJLabel211 = null;
	private javax.swing.JLabel ivjJLabel212 = null;
	private javax.swing.JLabel ivjJLabel213 = null;

	private javax.swing.JLabel ivjJLabel22 = null;
	private javax.swing.JLabel ivjJLabel23 = null;
	private javax.swing.JLabel ivjJLabel24 = null;
	/**
	 * The sensor labels carry the per-sensor icon plus the row text "#1" to "#4"; only
	 * setPanelProperties changes their icon afterwards.
	 */
	private javax.swing.JLabel ivjsensor1 = null;
	private javax.swing.JLabel ivjsensor2 = null;
	private javax.swing.JLabel ivjsensor3 = null;
	private javax.swing.JLabel ivjsensor4 = null;
	/**
	 * Status value labels start as "--" and are overwritten with the text from getStatusText when
	 * a matching sensor arrives.
	 */
	private javax.swing.JLabel ivjstatusOfSensor1 = null;
	private javax.swing.JLabel ivjstatusOfSensor2 = null;
	private javax.swing.JLabel ivjstatusOfSensor3 = null;
	private javax.swing.JLabel ivjstatusOfSensor4 = null;
	/**
	 * Temperature value labels start as "--" and later show the sensor's integer temperature as
	 * text.
	 */
	private javax.swing.JLabel ivjtempOfSensor1 = null;
	private javax.swing.JLabel ivjtempOfSensor2 = null;
	private javax.swing.JLabel ivjtempOfSensor3 = null;
	private javax.swing.JLabel ivjtempOfSensor4 = null;
private javax.swing.JLabel ivjJLabel3 = null;
	private javax.swing.JLabel ivjJLabel31 = null;
	private javax.swing.JLabel ivjJLabel32 = null;
	private javax.swing.JLabel ivjJLabel33 = null;
	/**
	 * Scratch image shared by getCorrectIcon, getStatusText and setPanelProperties; every write
	 * replaces it, so a caller must read it right after the call that set it.
	 */
	private javax.swing.ImageIcon icon =  new javax.swing.ImageIcon(this.getClass().getResource("/images/sensorG.gif"));
	/**
	 * Builds the whole component tree at once, so all labels exist before setPanelProperties is
	 * called.
	 */
	public SensorPanel()
	{
		super();
		initialize();
	}
        
	/**
	 * Maps a numeric status onto the icon field: 0 gives sensorG, 1 gives sensorWarn, and 2 or 3
	 * give sensorError. Any other value, negative ones included, falls back to sensorG, so an
	 * unexpected code shows as the first image. For example, getCorrectIcon(3) and
	 * getCorrectIcon(2) both load sensorError.gif.
	 */
	private void getCorrectIcon(int overAllStatus){
		switch (overAllStatus){
		       
		case  0: {//ok
                        
                        icon =  new javax.swing.ImageIcon(this.getClass().getResource("/images/sensorG.gif"));
			break;
                }
               case 1: {//warning
                        
                        icon =  new javax.swing.ImageIcon(this.getClass().getResource("/images/sensorWarn.gif"));
			break;
                }
               case 3: {//Unknown
                        
                        icon =  new javax.swing.ImageIcon(this.getClass().getResource("/images/sensorError.gif"));
			break;
                }
               case 2: {//fatal/warning
                        
                        icon =  new javax.swing.ImageIcon(this.getClass().getResource("/images/sensorError.gif"));
			break;
                }  
                // Reached for values outside 0 to 3; the field is still reassigned so an earlier
                // choice never carries over.
                default: 
                        icon =  new javax.swing.ImageIcon(this.getClass().getResource("/images/sensorG.gif"));
		}
	}

/**
 * Return the JLabel1 property value.
 * @return javax.swing.JLabel */
	private javax.swing.JLabel getJLabel1()
	{
		// Lazy creation: the label is built and configured on the first call and the same instance
		// is returned on every later call. The field is assigned before the setters run, so if a
		// setter throws, the label stays stored with the properties set so far and is never
		// rebuilt.
		if (ivjJLabel1 == null)
		{
			try
			{
				ivjJLabel1 = new javax.swing.JLabel();
				ivjJLabel1.setName("JLabel1");
				ivjJLabel1.setIconTextGap(20);
				// getString throws MissingResourceException for an absent key; the catch below
				// takes it and leaves the label without text.
				ivjJLabel1.setText(resMessageBundle.getString("Dialog_Name15"));
				ivjJLabel1.setForeground(new java.awt.Color(64, 0, 128));
				ivjJLabel1.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
				// Starts the header with the sensorG image; setPanelProperties replaces it with
				// the worst-status icon.
				ivjJLabel1.setIcon( new javax.swing.ImageIcon(this.getClass().getResource("/images/sensorG.gif")));
				// Style 1 is Font.BOLD at 14 points; the other labels use style 0, which is
				// Font.PLAIN, at 12.
				ivjJLabel1.setFont(new java.awt.Font("Arial", 1, 14));
				// With the panel's null layout these bounds alone fix the label's place and size;
				// the header spans most of the 540 pixel width.
				ivjJLabel1.setBounds(22, 25, 506, 44);
				ivjJLabel1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			}
			catch (java.lang.Throwable ivjExc)
			{
				// handleException is empty, so any failure during construction is swallowed and
				// the getter still returns whatever is in the field.
				handleException(ivjExc);
			}
		}
		return ivjJLabel1;
	}

/**
 * Return the JLabel2 property value.
 * @return javax.swing.JLabel */
	private javax.swing.JLabel getJLabel2()
	{
		if (ivjJLabel2 == null)
		{
			try
			{
				ivjJLabel2 = new javax.swing.JLabel();
				ivjJLabel2.setName("JLabel2");
				ivjJLabel2.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJLabel2.setText(resMessageBundle.getString("Label98"));
				// The right-aligned captions end at x 168, just left of the values that start at x
				// 193.
				ivjJLabel2.setBounds(5, 117, 163, 14);
				ivjJLabel2.setForeground(java.awt.Color.black);
				ivjJLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJLabel2;
	}

/**
 * Return the JLabel21 property value.
 * @return javax.swing.JLabel */
	private javax.swing.JLabel getJLabel21()
	{
		if (ivjJLabel21 == null)
		{
			try
			{
				ivjJLabel21 = new javax.swing.JLabel();
				ivjJLabel21.setName("JLabel21");
				ivjJLabel21.setFont(new java.awt.Font("dialog", 0, 12));
				// The same key labels the status row of all four sensors, as JLabel211, JLabel212
				// and JLabel213 show.
				ivjJLabel21.setText(resMessageBundle.getString("Label53"));
				ivjJLabel21.setBounds(5, 142, 163, 14);
				ivjJLabel21.setForeground(java.awt.Color.black);
				ivjJLabel21.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJLabel21;
	}

/**
 * Return the JLabel211 property value.
 * @return javax.swing.JLabel */
	private javax.swing.JLabel getJLabel211()
	{
		if (ivjJLabel211 == null)
		{
			try
			{
				ivjJLabel211 = new javax.swing.JLabel();
				ivjJLabel211.setName("JLabel211");
				ivjJLabel211.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJLabel211.setText(resMessageBundle.getString("Label53"));
				ivjJLabel211.setBounds(5, 217, 163, 14);
				ivjJLabel211.setForeground(java.awt.Color.black);
				ivjJLabel211.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJLabel211;
	}
/**
 * Return the JLabel212 property value.
 * @return javax.swing.JLabel */
	private javax.swing.JLabel getJLabel212()
	{
		if (ivjJLabel212 == null)
		{
			try
			{
				ivjJLabel212 = new javax.swing.JLabel();
				ivjJLabel212.setName("JLabel212");
				ivjJLabel212.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJLabel212.setText(resMessageBundle.getString("Label53"));
				ivjJLabel212.setBounds(5, 292, 163, 14);
				ivjJLabel212.setForeground(java.awt.Color.black);
				ivjJLabel212.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJLabel212;
	}
/**
 * Return the JLabel213 property value.
 * @return javax.swing.JLabel */
	private javax.swing.JLabel getJLabel213()
	{
		if (ivjJLabel213 == null)
		{
			try
			{
				ivjJLabel213 = new javax.swing.JLabel();
				ivjJLabel213.setName("JLabel213");
				ivjJLabel213.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJLabel213.setText(resMessageBundle.getString("Label53"));
				ivjJLabel213.setBounds(5, 367, 163, 14);
				ivjJLabel213.setForeground(java.awt.Color.black);
				ivjJLabel213.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJLabel213;
	}

/**
 * Return the JLabel22 property value.
 * @return javax.swing.JLabel */
	private javax.swing.JLabel getJLabel22()
	{
		if (ivjJLabel22 == null)
		{
			try
			{
				ivjJLabel22 = new javax.swing.JLabel();
				ivjJLabel22.setName("JLabel22");
				ivjJLabel22.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJLabel22.setText(resMessageBundle.getString("Label100"));
				ivjJLabel22.setBounds(5, 197, 163, 14);
				ivjJLabel22.setForeground(java.awt.Color.black);
				ivjJLabel22.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJLabel22;
	}

/**
 * Return the JLabel23 property value.
 * @return javax.swing.JLabel */
	private javax.swing.JLabel getJLabel23()
	{
		if (ivjJLabel23 == null)
		{
			try
			{
				ivjJLabel23 = new javax.swing.JLabel();
				ivjJLabel23.setName("JLabel23");
				ivjJLabel23.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJLabel23.setText(resMessageBundle.getString("Label100"));
				ivjJLabel23.setBounds(5, 267, 163, 14);
				ivjJLabel23.setForeground(java.awt.Color.black);
				ivjJLabel23.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJLabel23;
	}

/**
 * Return the JLabel24 property value.
 * @return javax.swing.JLabel */
	private javax.swing.JLabel getJLabel24()
	{
		if (ivjJLabel24 == null)
		{
			try
			{
				ivjJLabel24 = new javax.swing.JLabel();
				ivjJLabel24.setName("JLabel24");
				ivjJLabel24.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJLabel24.setText(resMessageBundle.getString("Label100"));
				ivjJLabel24.setBounds(5, 342, 163, 14);
				ivjJLabel24.setForeground(java.awt.Color.black);
				ivjJLabel24.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJLabel24;
	}
	
/**
 * Return the JLabel3 property value.
 * @return javax.swing.JLabel */
	private javax.swing.JLabel getJLabel3()
	{
		if (ivjJLabel3 == null)
		{
			try
			{
				ivjJLabel3 = new javax.swing.JLabel();
				ivjJLabel3.setName("JLabel3");
				ivjJLabel3.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJLabel3.setText(resMessageBundle.getString("Unit5"));
				// The unit label starts at x 214, right after the 20 pixel wide temperature value
				// at x 193, so the value and unit read as one line.
				ivjJLabel3.setBounds(214, 117, 212, 14);
				ivjJLabel3.setForeground(java.awt.Color.black);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJLabel3;
	}	

/**
 * Return the JLabel31 property value.
 * @return javax.swing.JLabel */
	private javax.swing.JLabel getJLabel31()
	{
		if (ivjJLabel31 == null)
		{
			try
			{
				ivjJLabel31 = new javax.swing.JLabel();
				ivjJLabel31.setName("JLabel31");
				ivjJLabel31.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJLabel31.setText(resMessageBundle.getString("Unit5"));
				ivjJLabel31.setBounds(214, 197, 212, 14);
				ivjJLabel31.setForeground(java.awt.Color.black);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJLabel31;
	}
			
/**
 * Return the JLabel32 property value.
 * @return javax.swing.JLabel */
	private javax.swing.JLabel getJLabel32()
	{
		if (ivjJLabel32 == null)
		{
			try
			{
				ivjJLabel32 = new javax.swing.JLabel();
				ivjJLabel32.setName("JLabel32");
				ivjJLabel32.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJLabel32.setText(resMessageBundle.getString("Unit5"));
				ivjJLabel32.setBounds(214, 267, 212, 14);
				ivjJLabel32.setForeground(java.awt.Color.black);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJLabel32;
	}				
/**
 * Return the JLabel33 property value.
 * @return javax.swing.JLabel */
	private javax.swing.JLabel getJLabel33()
	{
		if (ivjJLabel33 == null)
		{
			try
			{
				ivjJLabel33 = new javax.swing.JLabel();
				ivjJLabel33.setName("JLabel33");
				ivjJLabel33.setFont(new java.awt.Font("dialog", 0, 12));
				ivjJLabel33.setText(resMessageBundle.getString("Unit5"));
				ivjJLabel33.setBounds(214, 342, 212, 14);
				ivjJLabel33.setForeground(java.awt.Color.black);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJLabel33;
	}

/**
 * Return the sensor1 property value.
 * @return javax.swing.JLabel */
	private javax.swing.JLabel getsensor1()
	{
		if (ivjsensor1 == null)
		{
			try
			{
				ivjsensor1 = new javax.swing.JLabel();
				ivjsensor1.setName("sensor1");
				// Sensor icons start as sensorG until setPanelProperties assigns an icon based on
				// status.
				ivjsensor1.setIcon( new javax.swing.ImageIcon(this.getClass().getResource("/images/sensorG.gif")));
				ivjsensor1.setFont(new java.awt.Font("dialog", 0, 12));
				ivjsensor1.setText("#1");
				// The sensor rows are spaced 75 pixels apart (y 85, 160, 235, 310). The captions
				// and values of each row sit below its icon.
				ivjsensor1.setBounds(22, 85, 56, 30);
				ivjsensor1.setForeground(java.awt.Color.black);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjsensor1;
	}
/**
 * Return the sensor2 property value.
 * @return javax.swing.JLabel */
	private javax.swing.JLabel getsensor2()
	{
		if (ivjsensor2 == null)
		{
			try
			{
				ivjsensor2 = new javax.swing.JLabel();
				ivjsensor2.setName("sensor2");
				ivjsensor2.setIcon( new javax.swing.ImageIcon(this.getClass().getResource("/images/sensorG.gif")));
				ivjsensor2.setFont(new java.awt.Font("dialog", 0, 12));
				ivjsensor2.setText("#2");
				// Sensors 2 to 4 are 85 pixels wide, while sensor1 is 56.
				ivjsensor2.setBounds(22, 160, 85, 30);
				ivjsensor2.setForeground(java.awt.Color.black);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjsensor2;
	}

/**
 * Return the sensor3 property value.
 * @return javax.swing.JLabel */
	private javax.swing.JLabel getsensor3()
	{
		if (ivjsensor3 == null)
		{
			try
			{
				ivjsensor3 = new javax.swing.JLabel();
				ivjsensor3.setName("sensor3");
				ivjsensor3.setIcon( new javax.swing.ImageIcon(this.getClass().getResource("/images/sensorG.gif")));
				ivjsensor3.setFont(new java.awt.Font("dialog", 0, 12));
				ivjsensor3.setText("#3");
				ivjsensor3.setBounds(22, 235, 85, 30);
				ivjsensor3.setForeground(java.awt.Color.black);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjsensor3;
	}

/**
 * Return the sensor4 property value.
 * @return javax.swing.JLabel */
	private javax.swing.JLabel getsensor4()
	{
		if (ivjsensor4 == null)
		{
			try
			{
				ivjsensor4 = new javax.swing.JLabel();
				ivjsensor4.setName("sensor4");
				ivjsensor4.setIcon( new javax.swing.ImageIcon(this.getClass().getResource("/images/sensorG.gif")));
				ivjsensor4.setFont(new java.awt.Font("dialog", 0, 12));
				ivjsensor4.setText("#4");
				ivjsensor4.setBounds(22, 310, 85, 30);
				ivjsensor4.setForeground(java.awt.Color.black);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjsensor4;
	}
/**
 * Return the statusOfSensor1 property value.
 * @return javax.swing.JLabel */
	private javax.swing.JLabel getstatusOfSensor1()
	{
		if (ivjstatusOfSensor1 == null)
		{
			try
			{
				ivjstatusOfSensor1 = new javax.swing.JLabel();
				ivjstatusOfSensor1.setName("statusOfSensor1");
				ivjstatusOfSensor1.setFont(new java.awt.Font("dialog", 0, 12));
				ivjstatusOfSensor1.setText("--");
				// The status text may run to 500 pixels from x 193, beyond the panel's 540 pixel
				// width, so long translations are clipped by the panel rather than by the label.
				ivjstatusOfSensor1.setBounds(193, 142, 500, 14);
				ivjstatusOfSensor1.setForeground(java.awt.Color.black);
				ivjstatusOfSensor1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjstatusOfSensor1;
	}
/**
 * Return the statusOfSensor2 property value.
 * @return javax.swing.JLabel */
	private javax.swing.JLabel getstatusOfSensor2()
	{
		if (ivjstatusOfSensor2 == null)
		{
			try
			{
				ivjstatusOfSensor2 = new javax.swing.JLabel();
				ivjstatusOfSensor2.setName("statusOfSensor2");
				ivjstatusOfSensor2.setFont(new java.awt.Font("dialog", 0, 12));
				ivjstatusOfSensor2.setText("--");
				ivjstatusOfSensor2.setBounds(193, 217, 500, 14);
				ivjstatusOfSensor2.setForeground(java.awt.Color.black);
				ivjstatusOfSensor2.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjstatusOfSensor2;
	}
/**
 * Return the statusOfSensor3 property value.
 * @return javax.swing.JLabel */
	private javax.swing.JLabel getstatusOfSensor3()
	{
		if (ivjstatusOfSensor3 == null)
		{
			try
			{
				ivjstatusOfSensor3 = new javax.swing.JLabel();
				ivjstatusOfSensor3.setName("statusOfSensor3");
				ivjstatusOfSensor3.setFont(new java.awt.Font("dialog", 0, 12));
				ivjstatusOfSensor3.setText("--");
				ivjstatusOfSensor3.setBounds(193, 292, 500, 14);
				ivjstatusOfSensor3.setForeground(java.awt.Color.black);
				ivjstatusOfSensor3.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjstatusOfSensor3;
	}
/**
 * Return the statusOfSensor4 property value.
 * @return javax.swing.JLabel */
	private javax.swing.JLabel getstatusOfSensor4()
	{
		if (ivjstatusOfSensor4 == null)
		{
			try
			{
				ivjstatusOfSensor4 = new javax.swing.JLabel();
				ivjstatusOfSensor4.setName("statusOfSensor4");
				ivjstatusOfSensor4.setFont(new java.awt.Font("dialog", 0, 12));
				ivjstatusOfSensor4.setText("--");
				ivjstatusOfSensor4.setBounds(193, 367, 500, 14);
				ivjstatusOfSensor4.setForeground(java.awt.Color.black);
				ivjstatusOfSensor4.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjstatusOfSensor4;
	}

/**
 * Translates a status word, ignoring case, into a localized message and, as a side effect, sets
 * the icon field to match. Ok gives sensorG, Non-Critical gives sensorWarn, and Critical or
 * Unknown give sensorError. Any other word is returned unchanged and leaves the icon field as it
 * was, so the icon chosen by getCorrectIcon just before still applies. A null status throws
 * NullPointerException at the first comparison.
 */
private String getStatusText(String status){
		String statusText = status;
		// change the status to appropriate values
            
		if (status.equalsIgnoreCase("Ok")){  
			statusText = resMessageBundle.getString("Msg113");
			icon =  new javax.swing.ImageIcon(this.getClass().getResource("/images/sensorG.gif"));
		}
		else if (status.equalsIgnoreCase("Non-Critical")){
			statusText = resMessageBundle.getString("Msg114");
			icon =  new javax.swing.ImageIcon(this.getClass().getResource("/images/sensorWarn.gif"));
		}
		else if (status.equalsIgnoreCase("Critical")){
			statusText = resMessageBundle.getString("Msg115");
			icon =  new javax.swing.ImageIcon(this.getClass().getResource("/images/sensorError.gif"));
		}
		else if (status.equalsIgnoreCase("Unknown")){
			statusText = resMessageBundle.getString("Msg116");
			icon =  new javax.swing.ImageIcon(this.getClass().getResource("/images/sensorError.gif"));
		}
		// Returns the original status string when no branch matched.
		return statusText;
}
/**
 * Return the tempOfSensor1 property value.
 * @return javax.swing.JLabel */
	private javax.swing.JLabel gettempOfSensor1()
	{
		if (ivjtempOfSensor1 == null)
		{
			try
			{
				ivjtempOfSensor1 = new javax.swing.JLabel();
				ivjtempOfSensor1.setName("tempOfSensor1");
				ivjtempOfSensor1.setFont(new java.awt.Font("dialog", 0, 12));
				ivjtempOfSensor1.setText("--");
				// Only 20 pixels wide, so the value is expected to be a short integer.
				ivjtempOfSensor1.setBounds(193, 117, 20, 14);
				ivjtempOfSensor1.setForeground(java.awt.Color.black);
				ivjtempOfSensor1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjtempOfSensor1;
	}
/**
 * Return the tempOfSensor2 property value.
 * @return javax.swing.JLabel */
	private javax.swing.JLabel gettempOfSensor2()
	{
		if (ivjtempOfSensor2 == null)
		{
			try
			{
				ivjtempOfSensor2 = new javax.swing.JLabel();
				ivjtempOfSensor2.setName("tempOfSensor2");
				ivjtempOfSensor2.setFont(new java.awt.Font("dialog", 0, 12));
				ivjtempOfSensor2.setText("--");
				ivjtempOfSensor2.setBounds(193, 197, 20, 14);
				ivjtempOfSensor2.setForeground(java.awt.Color.black);
				ivjtempOfSensor2.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjtempOfSensor2;
	}
/**
 * Return the tempOfSensor3 property value.
 * @return javax.swing.JLabel */
	private javax.swing.JLabel gettempOfSensor3()
	{
		if (ivjtempOfSensor3 == null)
		{
			try
			{
				ivjtempOfSensor3 = new javax.swing.JLabel();
				ivjtempOfSensor3.setName("tempOfSensor3");
				ivjtempOfSensor3.setFont(new java.awt.Font("dialog", 0, 12));
				ivjtempOfSensor3.setText("--");
				ivjtempOfSensor3.setBounds(193, 267, 20, 14);
				ivjtempOfSensor3.setForeground(java.awt.Color.black);
				ivjtempOfSensor3.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjtempOfSensor3;
	}
/**
 * Return the tempOfSensor4 property value.
 * @return javax.swing.JLabel */
	private javax.swing.JLabel gettempOfSensor4()
	{
		if (ivjtempOfSensor4 == null)
		{
			try
			{
				ivjtempOfSensor4 = new javax.swing.JLabel();
				ivjtempOfSensor4.setName("tempOfSensor4");
				ivjtempOfSensor4.setFont(new java.awt.Font("dialog", 0, 12));
				ivjtempOfSensor4.setText("--");
				ivjtempOfSensor4.setBounds(193, 342, 20, 14);
				ivjtempOfSensor4.setForeground(java.awt.Color.black);
				ivjtempOfSensor4.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			}
			catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjtempOfSensor4;
	}

/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
	private void handleException(java.lang.Throwable exception){}
	
	/**
	 * Sets up the panel, then creates and adds every label. Each getter is called twice per line,
	 * and the second call returns the cached label.
	 */
	private void initialize()
	{
		try
		{
			setName("SensorPanel");
			setFont(new java.awt.Font("dialog", 0, 12));
			setAlignmentY(javax.swing.JPanel.TOP_ALIGNMENT);
			// With no layout manager, placement comes only from each label's setBounds, and the
			// name passed to add has no effect on layout.
			setLayout(null);
			// The bounds used by the labels, up to y 381, fit inside this 540 by 470 area.
			setSize(540, 470);
			setForeground(java.awt.Color.black);

			// The add order fixes the z-order of the labels only; their positions come from their
			// bounds.
			add(getJLabel1(), getJLabel1().getName());
			add(getJLabel2(), getJLabel2().getName());
			add(getJLabel21(), getJLabel21().getName());
			add(gettempOfSensor1(), gettempOfSensor1().getName());
			add(getstatusOfSensor1(), getstatusOfSensor1().getName());
			add(gettempOfSensor2(), gettempOfSensor2().getName());
			add(getstatusOfSensor2(), getstatusOfSensor2().getName());
			add(gettempOfSensor3(), gettempOfSensor3().getName());
			add(getstatusOfSensor3(), getstatusOfSensor3().getName());
			add(getJLabel22(), getJLabel22().getName());
			add(getJLabel211(), getJLabel211().getName());
			add(getJLabel23(), getJLabel23().getName());
			add(getJLabel212(), getJLabel212().getName());
			add(getJLabel24(), getJLabel24().getName());
			add(getJLabel213(), getJLabel213().getName());
			add(gettempOfSensor4(), gettempOfSensor4().getName());
			add(getstatusOfSensor4(), getstatusOfSensor4().getName());
			add(getsensor1(), getsensor1().getName());
			add(getsensor2(), getsensor2().getName());
			add(getsensor3(), getsensor3().getName());
			add(getsensor4(), getsensor4().getName());
			add(getJLabel3(), getJLabel3().getName());
			add(getJLabel31(), getJLabel31().getName());
			add(getJLabel32(), getJLabel32().getName());
			add(getJLabel33(), getJLabel33().getName());
		}
		catch (java.lang.Throwable ivjExc)
		{
			// A failure here leaves the panel with the labels added before the failing step.
			handleException(ivjExc);
		}
	}

	/**
	 * Fills the rows from an enclosure collection; any other LSIDevice, including null, leaves the
	 * panel unchanged. For each numeric sensor it derives a row number and a numeric status and
	 * tracks the highest status seen. It then updates that row's temperature, status text and
	 * icon. After the loop, the highest status sets the header icon. Rows with no matching sensor
	 * keep their previous or initial values.
	 */
	public void setPanelProperties(LSIDevice enclColln)
	{
		if (enclColln instanceof LSIEnclosureCollection)
		{
                                    // get the monitors for this enclosure
			Iterator sensorIter = ((LSIEnclosureCollection) enclColln).getEnclosureNumericSensors().iterator();
			// Starts at 0, the best status, so an enclosure with no sensors sets the header to
			// sensorG.
			int worstStatus = 0;

			while (sensorIter.hasNext())
			{
				LSINumericSensor thisDev = (LSINumericSensor) sensorIter.next();
				// A null device ID throws NullPointerException. An empty one makes the substring
				// below throw StringIndexOutOfBoundsException, because it asks for index -1.
				// Neither is caught here.
				String devID = thisDev.getDeviceID();
                                    /*  Only the last character of the device ID is used as the sensor number */
				devID = devID.substring(devID.length() - 1, devID.length());
				// A last character that is not a digit throws NumberFormatException, which ends
				// the whole update; sensors already handled keep their new values, but the header
				// icon is not set.
				int sensorNumber = new Integer(devID).intValue();
                                String indlStatus =  thisDev.getStatus();

                                // Stays 0 when the status word is not a key in StatusStrings, so
                                // unknown words count as the best status for both the row icon and
                                // the worst-status total.
                                int statusInt = 0;
			        String statusVal = null;
				// use this to get sensor status
				if ( (statusVal = (String) LSISystem.StatusStrings.get(indlStatus.toUpperCase())) != null){
                       			// parseInt throws NumberFormatException for non-numeric table
                       			// values, which propagates out of this method.
                       			statusInt = Integer.parseInt(statusVal);
                         	}
                                // Keeps the highest code seen. For sensors with codes 0, 1 and 3,
                                // worstStatus ends at 3, and the header gets sensorError.
                                worstStatus = java.lang.Math.max(worstStatus,statusInt);
                                // Set this sensor's own icon first, so a status word that
                                // getStatusText does not translate still gets a matching icon.
                                getCorrectIcon(statusInt);
				
				
				// Device ID digits 0 to 3 map to rows #1 to #4. A device ID ending in "2" updates
				// the third row.
				switch (sensorNumber)
				{
					// getStatusText runs inside setText before setIcon reads the field, so for a
					// recognized status word its icon wins over the one getCorrectIcon chose.
					case 0:
						gettempOfSensor1().setText((new Integer(thisDev.getTemperature())).toString());
                                                getstatusOfSensor1().setText(getStatusText(indlStatus));
						getsensor1().setIcon(icon);
						break;
					case 1:
						gettempOfSensor2().setText((new Integer(thisDev.getTemperature())).toString());
						getstatusOfSensor2().setText(getStatusText(indlStatus));
						getsensor2().setIcon(icon);
						break;
					case 2:
						gettempOfSensor3().setText((new Integer(thisDev.getTemperature())).toString());
						getstatusOfSensor3().setText(getStatusText(indlStatus));
						getsensor3().setIcon(icon);
						break;
					case 3:
						gettempOfSensor4().setText((new Integer(thisDev.getTemperature())).toString());
						getstatusOfSensor4().setText(getStatusText(indlStatus));
						getsensor4().setIcon(icon);
						break;
					// A digit from 4 to 9 updates no row, but the sensor's status has already been
					// counted in worstStatus and may still change the header icon.
					default:
						if ( CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug() ) System.out.println("Error in sensor deviceID");

				}
				
			}
                        // Must run after the loop: the last sensor's call to getStatusText may
                        // have left a different image in the icon field.
                        getCorrectIcon(worstStatus);
			// Puts the worst-status image on the header, ahead of the row icons, which each show
			// only their own sensor.
			getJLabel1().setIcon(icon);
		}
	}
}
