/*
 * Builds a fixed-layout Swing panel that shows details of one LSISystem as six caption/value rows
 * under a large image. The constructors call initialize, which creates every label through its
 * lazy getter and adds it to the panel. Each getter builds its label on the first call and returns
 * the same instance afterwards. setPanelProperties later calls the value getters again and so
 * rewrites the text of the labels already on screen. Caption text comes from the shared message
 * bundle, and each value label shows "--" until setPanelProperties fills it.
 */
package com.jalrifen.cimgui;

import com.jalrifen.cimdata.LSISystem;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class HostPanel extends JPanel 
{
	/**
	 * Loaded once, when the class is initialised, for the JVM's default locale. A missing
	 * "MessageBundle" makes getBundle throw, so the class cannot be used at all. Both the caption
	 * getters and setPanelProperties read their strings from here.
	 */
	private static ResourceBundle resMessageBundle = ResourceBundle.getBundle( "MessageBundle", Locale.getDefault());
	
   /**
    * Value labels. Each one sits at x=250 on the same row as the caption label that names it.
    */
   private JLabel ivjHPanelNameValue = null;
   private JLabel ivjHPanelTypeValue = null;
   private JLabel ivjHPanelVersionValue = null;
   /**
    * Caption labels, right-aligned at x=6 and 219 wide, so their text ends just left of the value
    * column.
    */
   private JLabel ivjJLabel2 = null;
   private JLabel ivjHPanelDateTimeValue = null;
   private JLabel ivjJLabel3 = null;
   private JLabel ivjHPanelSystemConnectionValue = null;
   private JLabel ivjJLabel1 = null;
   private JLabel ivjHPanelIPAddressValue = null;
   private JLabel ivjJLabel4 = null;
   /**
    * Holds only the system image, not text.
    */
   private JLabel ivjJLabel5 = null;
   private JLabel ivjJLabel6 = null;
   private JLabel ivjJLabel7 = null;

   public HostPanel()
   {
	   initialize();
   }
   /**
    * Calls initialize, like the no-argument constructor.
    */
   public HostPanel(boolean isDoubleBuffered) {
       super(isDoubleBuffered);
       initialize();
   }

   /**
    * Every getter follows this lazy pattern: build the label and assign the field only while it is
    * null. A second call, as in initialize or setPanelProperties, therefore returns the component
    * already added to the panel instead of creating a new one.
    */
   private JLabel getHPanelDateTimeValue() {
      if (ivjHPanelDateTimeValue == null) {
         try {
            ivjHPanelDateTimeValue = new JLabel();
            ivjHPanelDateTimeValue.setName("HPanelDateTimeValue");
            // Style 0 is Font.PLAIN.
            ivjHPanelDateTimeValue.setFont(new java.awt.Font("dialog", 0, 12));
            ivjHPanelDateTimeValue.setText("--");
            // The layout is null, so these bounds alone place the label. The rows are 25 pixels
            // apart: name 215, IP 240, type 265, version 290, date/time 315, connection 340.
            ivjHPanelDateTimeValue.setBounds(250, 315, 330, 14);
            ivjHPanelDateTimeValue.setForeground(java.awt.Color.black);
            ivjHPanelDateTimeValue.setHorizontalAlignment(SwingConstants.LEFT);
         } 
         catch (java.lang.Throwable ivjExc) 
         {
            handleException(ivjExc);
         }
      }
      return ivjHPanelDateTimeValue;
   }

   private JLabel getHPanelIPAddressValue() {
      if (ivjHPanelIPAddressValue == null) {
         try {
            ivjHPanelIPAddressValue = new JLabel();
            ivjHPanelIPAddressValue.setName("HPanelIPAddressValue");
            ivjHPanelIPAddressValue.setFont(new java.awt.Font("dialog", 0, 12));
            ivjHPanelIPAddressValue.setText("--");
            ivjHPanelIPAddressValue.setBounds(250, 240, 330, 14);
            ivjHPanelIPAddressValue.setForeground(java.awt.Color.black);
            ivjHPanelIPAddressValue.setHorizontalAlignment(SwingConstants.LEFT);
         } 
         catch (java.lang.Throwable ivjExc) 
         {
            handleException(ivjExc);
         }
      }
      return ivjHPanelIPAddressValue;
   }

   private JLabel getHPanelNameValue() {
      if (ivjHPanelNameValue == null) {
         try {
            ivjHPanelNameValue = new JLabel();
            ivjHPanelNameValue.setName("HPanelNameValue");
            ivjHPanelNameValue.setFont(new java.awt.Font("dialog", 0, 12));
            ivjHPanelNameValue.setText("--");
            ivjHPanelNameValue.setBounds(250, 215, 330, 14);
            ivjHPanelNameValue.setForeground(java.awt.Color.black);
            ivjHPanelNameValue.setHorizontalAlignment(SwingConstants.LEFT);
         } 
         catch (java.lang.Throwable ivjExc) 
         {
            handleException(ivjExc);
         }
      }
      return ivjHPanelNameValue;
   }

   private JLabel getHPanelSystemConnectionValue() {
      if (ivjHPanelSystemConnectionValue == null) {
         try {
            ivjHPanelSystemConnectionValue = new JLabel();
            ivjHPanelSystemConnectionValue.setName("HPanelSystemConnectionValue");
            ivjHPanelSystemConnectionValue.setFont(new java.awt.Font("dialog", 0, 12));
            ivjHPanelSystemConnectionValue.setText("--");
            ivjHPanelSystemConnectionValue.setBounds(250, 340, 330, 14);
            ivjHPanelSystemConnectionValue.setForeground(java.awt.Color.black);
            ivjHPanelSystemConnectionValue.setHorizontalAlignment(SwingConstants.LEFT);
         } 
         catch (java.lang.Throwable ivjExc) 
         {
            handleException(ivjExc);
         }
      }
      return ivjHPanelSystemConnectionValue;
   }

   private JLabel getHPanelTypeValue() {
      if (ivjHPanelTypeValue == null) {
         try {
            ivjHPanelTypeValue = new JLabel();
            ivjHPanelTypeValue.setName("HPanelTypeValue");
            ivjHPanelTypeValue.setFont(new java.awt.Font("dialog", 0, 12));
            ivjHPanelTypeValue.setText("--");
            ivjHPanelTypeValue.setBounds(250, 265, 330, 14);
            ivjHPanelTypeValue.setForeground(java.awt.Color.black);
            ivjHPanelTypeValue.setHorizontalAlignment(SwingConstants.LEFT);
         } 
         catch (java.lang.Throwable ivjExc) 
         {
            handleException(ivjExc);
         }
      }
      return ivjHPanelTypeValue;
   }

   private JLabel getHPanelVersionValue() {
      if (ivjHPanelVersionValue == null) {
         try {
            ivjHPanelVersionValue = new JLabel();
            ivjHPanelVersionValue.setName("HPanelVersionValue");
            ivjHPanelVersionValue.setFont(new java.awt.Font("dialog", 0, 12));
            ivjHPanelVersionValue.setText("--");
            ivjHPanelVersionValue.setBounds(250, 290, 330, 14);
            ivjHPanelVersionValue.setForeground(java.awt.Color.black);
            ivjHPanelVersionValue.setHorizontalAlignment(SwingConstants.LEFT);
         } 
         catch (java.lang.Throwable ivjExc) 
         {
            handleException(ivjExc);
         }
      }
      return ivjHPanelVersionValue;
   }

   private JLabel getJLabel1() {
      if (ivjJLabel1 == null) {
         try {
            ivjJLabel1 = new JLabel();
            ivjJLabel1.setName("JLabel1");
            ivjJLabel1.setFont(new java.awt.Font("dialog", 0, 12));
            // The field is assigned before setText runs. If getString throws for a missing key,
            // the catch passes the exception on and the label is still returned and added, just
            // without caption text.
            ivjJLabel1.setText( resMessageBundle.getString("Label59") );
            // Sits at y=240, level with the IP address value label.
            ivjJLabel1.setBounds(6, 240, 219, 14);
            ivjJLabel1.setForeground(java.awt.Color.black);
            ivjJLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
         } 
         catch (java.lang.Throwable ivjExc) 
         {
            handleException(ivjExc);
         }
      }
      return ivjJLabel1;
   }

   private JLabel getJLabel2() {
      if (ivjJLabel2 == null) {
         try {
            ivjJLabel2 = new JLabel();
            ivjJLabel2.setName("JLabel2");
            ivjJLabel2.setFont(new java.awt.Font("dialog", 0, 12));
            ivjJLabel2.setText( resMessageBundle.getString("Label56") );
            ivjJLabel2.setBounds(6, 290, 219, 14);
            ivjJLabel2.setForeground(java.awt.Color.black);
            ivjJLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
         } 
         catch (java.lang.Throwable ivjExc) 
         {
            handleException(ivjExc);
         }
      }
      return ivjJLabel2;
   }

   private JLabel getJLabel3() {
      if (ivjJLabel3 == null) {
         try {
            ivjJLabel3 = new JLabel();
            ivjJLabel3.setName("JLabel3");
            ivjJLabel3.setFont(new java.awt.Font("dialog", 0, 12));
            ivjJLabel3.setText( resMessageBundle.getString("Label57") );
            ivjJLabel3.setBounds(6, 315, 219, 14);
            ivjJLabel3.setForeground(java.awt.Color.black);
            ivjJLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
         } 
         catch (java.lang.Throwable ivjExc) 
         {
            handleException(ivjExc);
         }
      }
      return ivjJLabel3;
   }

   private JLabel getJLabel4() {
      if (ivjJLabel4 == null) {
         try {
            ivjJLabel4 = new JLabel();
            ivjJLabel4.setName("JLabel4");
            ivjJLabel4.setFont(new java.awt.Font("dialog", 0, 12));
            ivjJLabel4.setText( resMessageBundle.getString("Label58") );
            ivjJLabel4.setBounds(6, 340, 219, 14);
            ivjJLabel4.setForeground(java.awt.Color.black);
            ivjJLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
         } 
         catch (java.lang.Throwable ivjExc) 
         {
            handleException(ivjExc);
         }
      }
      return ivjJLabel4;
   }

   private JLabel getJLabel5() {
      if (ivjJLabel5 == null) {
         try {
            ivjJLabel5 = new JLabel();
            ivjJLabel5.setName("JLabel5");
            ivjJLabel5.setOpaque(true);
            ivjJLabel5.setText("");
            ivjJLabel5.setHorizontalTextPosition(SwingConstants.CENTER);
            // The leading slash makes getResource look from the class-path root, not relative to
            // this package.
            ivjJLabel5.setIcon(new ImageIcon(this.getClass().getResource("/images/bigsystem.gif")));
            // Placed above the first text row at y=215. It reaches down to y=189 (31+158).
            ivjJLabel5.setBounds(135, 31, 209, 158);
            ivjJLabel5.setHorizontalAlignment(SwingConstants.CENTER);
         } 
         catch (java.lang.Throwable ivjExc) 
         {
            handleException(ivjExc);
         }
      }
      return ivjJLabel5;
   }

   private JLabel getJLabel6() {
      if (ivjJLabel6 == null) {
         try {
            ivjJLabel6 = new JLabel();
            ivjJLabel6.setName("JLabel6");
            ivjJLabel6.setFont(new java.awt.Font("dialog", 0, 12));
            ivjJLabel6.setText( resMessageBundle.getString("Label54") );
            ivjJLabel6.setBounds(6, 215, 219, 14);
            ivjJLabel6.setForeground(java.awt.Color.black);
            ivjJLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
         } 
         catch (java.lang.Throwable ivjExc) 
         {
            handleException(ivjExc);
         }
      }
      return ivjJLabel6;
   }

   private JLabel getJLabel7() {
      if (ivjJLabel7 == null) {
         try {
            ivjJLabel7 = new JLabel();
            ivjJLabel7.setName("JLabel7");
            ivjJLabel7.setFont(new java.awt.Font("dialog", 0, 12));
            ivjJLabel7.setText( resMessageBundle.getString("Label55") );
            ivjJLabel7.setBounds(6, 265, 219, 14);
            ivjJLabel7.setForeground(java.awt.Color.black);
            ivjJLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
         } 
         catch (java.lang.Throwable ivjExc) 
         {
            handleException(ivjExc);
         }
      }
      return ivjJLabel7;
   }

   private void handleException(java.lang.Throwable exception) 
   {
   }

   /**
    * Sets up the panel and adds all thirteen labels. Any Throwable raised here goes to
    * handleException instead of to the constructor's caller.
    */
   private void initialize() 
   {
      try 
      {
         setName("HostPanel");
         // With no layout manager, the components keep the bounds set in their getters, and the
         // fixed size below determines what area is shown.
         setLayout(null);
         setSize(544, 470);
         // Each getter is called twice here but yields one instance. The name is passed as the add
         // constraint, and it has no effect on placement without a layout manager.
         add(getJLabel5(), getJLabel5().getName());
         add(getJLabel6(), getJLabel6().getName());
         add(getHPanelNameValue(), getHPanelNameValue().getName());
         add(getJLabel7(), getJLabel7().getName());
         add(getHPanelTypeValue(), getHPanelTypeValue().getName());
         add(getJLabel2(), getJLabel2().getName());
         add(getHPanelVersionValue(), getHPanelVersionValue().getName());
         add(getJLabel3(), getJLabel3().getName());
         add(getHPanelDateTimeValue(), getHPanelDateTimeValue().getName());
         add(getJLabel4(), getJLabel4().getName());
         add(getHPanelSystemConnectionValue(), getHPanelSystemConnectionValue().getName());
         add(getJLabel1(), getJLabel1().getName());
         add(getHPanelIPAddressValue(), getHPanelIPAddressValue().getName());
      } 
      catch (java.lang.Throwable ivjExc) 
      {
         handleException(ivjExc);
      }
   }

   /**
    * Fills the value labels from aSystem. It needs the labels that initialize has already added.
    * aSystem, its getOSType, its getVersion and its getLocalDateTime must not be null, because
    * methods are called on them directly. Unlike the getters, nothing here catches exceptions, so
    * they reach the caller.
    */
   public void setPanelProperties(LSISystem aSystem)
   {
	  // Four or more E or M letters give full day and month names. hh is a 12-hour clock with the
	  // a marker, and zzz is the short zone name. The formatter uses the JVM's default time zone
	  // and locale, not the host's.
	  SimpleDateFormat formatter = new SimpleDateFormat( "EEEEEEEEE, MMMMMMMM d, yyyy  hh:mm:ss a zzz");
	  
	  // Formatted before any label changes, so a failure here leaves every label as it was.
	  String dateString = formatter.format(aSystem.getLocalDateTime().getTime());

	  getHPanelNameValue().setText(aSystem.getName());
	  getHPanelIPAddressValue().setText(aSystem.getIP());
	  getHPanelVersionValue().setText(aSystem.getVersion());
	  // The raw OS type is a default that the chain below may replace. The chain applies only when
	  // the type equals the bundle's "Operating_System1" string. Version "5.1" shows
	  // "Operating_System2", "5.2" shows "Windows.Net", and any other version except "5.0" shows
	  // "Windows". For version "5.0", or for any other OS type, the raw value from this line
	  // stays. For example, a matching type with version "6.0" fails the first two tests, passes
	  // the third, and shows the "Windows" string.
	  getHPanelTypeValue().setText(aSystem.getOSType());
	  
	  // Windows
	  if (aSystem.getOSType().equals( resMessageBundle.getString("Operating_System1") ) && aSystem.getVersion().equals( "5.1" ))
		  getHPanelTypeValue().setText( resMessageBundle.getString("Operating_System2") );
	  else if (aSystem.getOSType().equals( resMessageBundle.getString("Operating_System1") ) && aSystem.getVersion().equals( "5.2" ))
		  getHPanelTypeValue().setText( resMessageBundle.getString("Windows.Net") );
	  else if (aSystem.getOSType().equals( resMessageBundle.getString("Operating_System1") ) && !aSystem.getVersion().equals( "5.0" ) && !aSystem.getVersion().equals( "5.1" ) && !aSystem.getVersion().equals( "5.2" ))
		  getHPanelTypeValue().setText( resMessageBundle.getString("Windows") );
	  
	  // Shows the string built at the start of the method.
	  getHPanelDateTimeValue().setText(dateString);
	  // Set last. It does not depend on the OS-type branches above.
	  getHPanelSystemConnectionValue().setText(aSystem.getSystemConnection());
   }
}
