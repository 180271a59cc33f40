/*
 * Shows a modal Swing dialog in which an IPv4 block is entered either as a From/To range or as a
 * network address plus netmask, expands it into candidate dotted addresses, probes each one and
 * registers the reachable hosts with LSIThreadManager. The components are built lazily by their
 * getters when initialize installs the content pane, and initConnections attaches one shared
 * IvjEventHandler that routes each event through a connEtoC wrapper, which sends any Throwable to
 * handleException. Pressing Continue runs validAddresses, then getIPList or getIPSubnetList, which
 * ping every candidate, resolve the answering ones and keep those that accept a timed socket. The
 * kept list either goes straight to connectMultipleHost or through SelectIPDialog first. The
 * fields selected and selectAddr carry state between these steps, and the literal "Cancelled"
 * marks a list that was abandoned.
 */
package com.jalrifen.cimgui;

import com.jalrifen.cimdata.IntervalTime;
import com.jalrifen.cimdata.LSIInterface;
import com.jalrifen.cimdata.LSIUtil;
import com.jalrifen.cimthreads.LSIThreadManager;
import com.jalrifen.cimthreads.LSITimedSocket;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.snia.wbem.cim.CIMException;

public class AdvancedConnectDialog extends javax.swing.JDialog {
  /**
   * Loaded once, when the class is initialized, for the default locale; every label, title and
   * message below is looked up here by key, and ResourceBundle.getString throws
   * MissingResourceException for an absent key, which would break the static block or the instance
   * field initializers.
   */
  private static java.util.ResourceBundle resMessageBundle =
  java.util.ResourceBundle.getBundle("MessageBundle", java.util.Locale.getDefault());
  /**
   * Each ivj component field starts null and is created and cached by its own getter on first
   * call; iPRange_Selected and iPSubnet_Selected read these fields directly, so they depend on the
   * getters having run already.
   */
  private JButton ivjAdvancedConnection = null;
  private JButton ivjExitButton = null;
  private JRadioButton ivjIPRange = null;
  private JRadioButton ivjIPSubnet = null;
  private JPanel ivjJDialogContentPane = null;
  private JLabel ivjJLabel1 = null;
  /**
   * Replaced by a new SelectIPDialog on every call to selectAddresses; only the latest one is
   * referenced.
   */
  private SelectIPDialog MySelectIPDialog = null;
  /**
   * One handler object serves every action, focus and key listener that initConnections registers,
   * and it tells events apart by comparing the source with the cached components.
   */
  IvjEventHandler ivjEventHandler = new IvjEventHandler();
  private javax.swing.ButtonGroup myBG = null;
  private JTextField ivjFromText1 = null;
  private JTextField ivjFromText2 = null;
  private JTextField ivjFromText3 = null;
  private JTextField ivjFromText4 = null;
  private JLabel ivjJLabel2 = null;
  private JLabel ivjJLabel3 = null;
  private JLabel ivjJLabel4 = null;
  private JLabel ivjJLabel5 = null;
  private JLabel ivjJLabel6 = null;
  private JLabel ivjJLabel7 = null;
  private JLabel ivjJLabel8 = null;
  private JLabel ivjJLabel9 = null;
  private JTextField ivjToText1 = null;
  private JTextField ivjToText2 = null;
  private JTextField ivjToText3 = null;
  private JTextField ivjToText4 = null;
  private JRadioButton ivjConnectAll = null;
  private JRadioButton ivjEnableSelection = null;
  private JLabel ivjJLabel10 = null;
  private JLabel ivjJLabel81 = null;
  private JLabel ivjJLabel82 = null;
  private JLabel ivjJLabel83 = null;
  private JTextField ivjSubnetText1 = null;
  private JTextField ivjSubnetText2 = null;
  private JTextField ivjSubnetText3 = null;
  private JTextField ivjSubnetText4 = null;
  /**
   * Panel holding the two radio buttons that choose between connecting to every host found and
   * picking hosts in SelectIPDialog.
   */
  private ButtonGroupJPanel ivjAllorNot = null;
  /**
   * Panel holding the range and subnet radio buttons together with all sixteen octet fields and
   * their labels.
   */
  private ButtonGroupJPanel ivjipButtons = null;
  private JLabel ivjJLabel11 = null;
  private JLabel ivjJLabel811 = null;
  private JLabel ivjJLabel812 = null;
  private JLabel ivjJLabel813 = null;
  private JTextField ivjNetMask1 = null;
  private JTextField ivjNetMask2 = null;
  private JTextField ivjNetMask3 = null;
  private JTextField ivjNetMask4 = null;
  /**
   * Result of the last Continue that passed validation and is read through getSelected; null
   * before that, otherwise a list of InetAddress objects or a one-element list holding the
   * "Cancelled" string.
   */
  private ArrayList selected = null;
  private JButton ivjResetButton = null;

  /**
   * These two values also index selectMsg, so they must stay 0 and 1 in the order the static block
   * fills it.
   */
  public static final int IP_SUBNET = 0;
  public static final int IP_RANGE = 1;
  private String selectAddr = null;
  private String Spacer = " ";
  private String Msg1 = resMessageBundle.getString("Msg101");
  private String Msg2 = resMessageBundle.getString("Msg102");
  /**
   * Sentinel compared with the first list element; it must equal the literal that getIPList and
   * getIPSubnetList add when the confirmation is declined or a mask is rejected.
   */
  private String Msg3 = "Cancelled";
  private String Msg4 = resMessageBundle.getString("Msg3");
  private String Msg5 = resMessageBundle.getString("Msg4");
  private String Msg6 = resMessageBundle.getString("Msg5");
  private String Msg7 = resMessageBundle.getString("Msg6");
  private String Msg8 = resMessageBundle.getString("Msg7");
  private String Msg9 = resMessageBundle.getString("Msg8");
  private String Msg10 = resMessageBundle.getString("Msg9");
  /**
   * Static, so one copy is shared by every dialog instance; it is filled only by the static block
   * below.
   */
  private static ArrayList selectMsg = new ArrayList();

  static {
    // Index 0 is the header used for subnet searches and index 1 for range searches, matching
    // IP_SUBNET and IP_RANGE.
    selectMsg.add(0, resMessageBundle.getString("Msg10"));
    selectMsg.add(1, resMessageBundle.getString("Msg11"));
  }

  /**
   * Receives events from the components registered in initConnections and forwards each to a
   * connEtoC wrapper, so a handler failure becomes a message box rather than an exception on the
   * event dispatch thread.
   */
  class IvjEventHandler implements java.awt.event.ActionListener
  , java.awt.event.FocusListener , java.awt.event.KeyListener
  {
      /**
       * The checks are independent ifs; an event source matches at most one component, so exactly
       * one wrapper or none runs per event.
       */
      public void actionPerformed(java.awt.event.ActionEvent e) {
        if (e.getSource() == AdvancedConnectDialog.this.getAdvancedConnection()) {
          connEtoC1();
        }
        if (e.getSource() == AdvancedConnectDialog.this.getIPRange()) {
          connEtoC3();
        }
        if (e.getSource() == AdvancedConnectDialog.this.getIPSubnet()) {
          connEtoC2();
        }
        if (e.getSource() == AdvancedConnectDialog.this.getResetButton()) {
          connEtoC22();
        }
        if (e.getSource() == AdvancedConnectDialog.this.getExitButton()) {
          connEtoC23();
        }
      }
      public void focusGained(java.awt.event.FocusEvent e) {
      }
      /**
       * Most octet fields get the plain range check; the fourth From box and the fourth subnet box
       * get handlers that also fill other fields, and the fourth To box gets only the plain check.
       */
      public void focusLost(java.awt.event.FocusEvent e) {
        if (e.getSource() == AdvancedConnectDialog.this.getFromText1()) {
          connEtoC4(e);
        }
        if (e.getSource() == AdvancedConnectDialog.this.getFromText2()) {
          connEtoC5(e);
        }
        if (e.getSource() == AdvancedConnectDialog.this.getFromText3()) {
          connEtoC6(e);
        }
        if (e.getSource() == AdvancedConnectDialog.this.getToText1()) {
          connEtoC8(e);
        }
        if (e.getSource() == AdvancedConnectDialog.this.getToText2()) {
          connEtoC9(e);
        }
        if (e.getSource() == AdvancedConnectDialog.this.getToText3()) {
          connEtoC10(e);
        }
        if (e.getSource() == AdvancedConnectDialog.this.getSubnetText1()) {
          connEtoC12(e);
        }
        if (e.getSource() == AdvancedConnectDialog.this.getSubnetText2()) {
          connEtoC13(e);
        }
        if (e.getSource() == AdvancedConnectDialog.this.getSubnetText3()) {
          connEtoC14(e);
        }
        if (e.getSource() == AdvancedConnectDialog.this.getNetMask1()) {
          connEtoC18(e);
        }
        if (e.getSource() == AdvancedConnectDialog.this.getNetMask2()) {
          connEtoC19(e);
        }
        if (e.getSource() == AdvancedConnectDialog.this.getNetMask3()) {
          connEtoC20(e);
        }
        if (e.getSource() == AdvancedConnectDialog.this.getNetMask4()) {
          connEtoC21(e);
        }
        if (e.getSource() == AdvancedConnectDialog.this.getToText4()) {
          connEtoC7(e);
        }
        if (e.getSource() == AdvancedConnectDialog.this.getFromText4()) {
          connEtoC11(e);
        }
        if (e.getSource() == AdvancedConnectDialog.this.getSubnetText4()) {
          connEtoC15(e);
        }
      }
      /**
       * Only Enter matters, and only on the Continue and Exit buttons; the wrappers check the key
       * code.
       */
      public void keyPressed(java.awt.event.KeyEvent e) {
        if (e.getSource() == AdvancedConnectDialog.this.getAdvancedConnection()) {
          connEtoC16(e);
        }
        if (e.getSource() == AdvancedConnectDialog.this.getExitButton()) {
          connEtoC17(e);
        }
      }
      public void keyReleased(java.awt.event.KeyEvent e) {
      }
      public void keyTyped(java.awt.event.KeyEvent e) {
      }
  };

  /**
   * Every constructor calls initialize and builds the contents.
   */
  public AdvancedConnectDialog() {
    super();
    initialize();
  }

  public AdvancedConnectDialog(Dialog owner) {
    super(owner);
    initialize();
  }

  public AdvancedConnectDialog(Dialog owner, String title) {
    super(owner, title);
    initialize();
  }

  public AdvancedConnectDialog(Dialog owner, String title, boolean modal) {
    // The modal flag given here has no lasting effect, because initialize calls setModal(true)
    // right after this.
    super(owner, title, modal);
    initialize();
  }

  public AdvancedConnectDialog(Dialog owner, boolean modal) {
    super(owner, modal);
    initialize();
  }

  public AdvancedConnectDialog(Frame owner) {
    super(owner);
    initialize();
  }

  public AdvancedConnectDialog(Frame owner, String title) {
    super(owner, title);
    initialize();
  }

  public AdvancedConnectDialog(Frame owner, String title, boolean modal) {
    super(owner, title, modal);
    initialize();
  }

  public AdvancedConnectDialog(Frame owner, boolean modal) {
    super(owner, modal);
    initialize();
  }

  /**
   * Drives a Continue press: validates the fields, builds the candidate list for the selected
   * mode, narrows it by the connect-all or pick choice, then disposes the dialog and registers the
   * chosen hosts, or shows a message and leaves the dialog open.
   */
  public void advancedConnection_Continue() {
    // On a validation failure nothing else is touched, so selected keeps whatever the previous run
    // left in it.
    if (!validAddresses()) {
      new MsgBox(this, true, 2, 8, Msg1).setVisible(true);
      return;
    }
    // Fresh containers on every run, so getSelected never returns a list from an earlier Continue
    // once validation has passed.
    selected = new ArrayList();
    selectAddr = new String();
    ArrayList ipAdds = null;
    int msgType = IP_RANGE;
    // Subnet mode: the four network octets and four mask octets go to getIPSubnetList, which
    // returns addresses that answered the probes, an empty list, or the sentinel.
    if (getIPSubnet().isSelected()) {
      ipAdds = getIPSubnetList(
          getSubnetText1().getText()
          , getSubnetText2().getText()
          , getSubnetText3().getText()
          , getSubnetText4().getText()
          , getNetMask1().getText()
          , getNetMask2().getText()
          , getNetMask3().getText()
          , getNetMask4().getText());
      selectAddr = getSubnetText1().getText().concat(".");
      selectAddr = selectAddr.concat(getSubnetText2().getText().concat("."));
      selectAddr = selectAddr.concat(getSubnetText3().getText().concat("."));
      selectAddr = selectAddr.concat(getSubnetText4().getText());
      msgType = IP_SUBNET;
    } else if (getIPRange().isSelected()) {
      String ipFrom1 = getFromText1().getText();
      selectAddr = ipFrom1.concat(".");
      String ipFrom2 = getFromText2().getText();
      selectAddr = selectAddr.concat(ipFrom2.concat("."));
      String ipFrom3 = getFromText3().getText();
      selectAddr = selectAddr.concat(ipFrom3.concat("."));
      String ipFrom4 = getFromText4().getText();
      selectAddr = selectAddr.concat(ipFrom4.concat(" to "));
      String ipTo1 = getToText1().getText();
      selectAddr = selectAddr.concat(ipTo1.concat("."));
      String ipTo2 = getToText2().getText();
      selectAddr = selectAddr.concat(ipTo2.concat("."));
      String ipTo3 = getToText3().getText();
      selectAddr = selectAddr.concat(ipTo3.concat("."));
      String ipTo4 = getToText4().getText();
      selectAddr = selectAddr.concat(ipTo4);
      ipAdds = getIPList(ipFrom1, ipFrom2, ipFrom3, ipFrom4
          , ipTo1, ipTo2, ipTo3, ipTo4);
      if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
      System.out.println("The returned list of systems contains " + ipAdds.size()
          + " values.");
      }
      msgType = IP_RANGE;
    } else {
      new MsgBox(this
        , true
        , 2
        , 8
        , Msg2).setVisible(true);
    }
    // Three outcomes of the expansion: a real host list, the single "Cancelled" sentinel, or an
    // empty list when nothing answered.
    if (!ipAdds.isEmpty() && !ipAdds.get(0).equals(Msg3)) {
      // Connect-all takes the whole list; the pick option opens SelectIPDialog and keeps what was
      // chosen there. If neither button is selected, selected stays empty and the Msg5 box appears
      // below.
      if (getConnectAll().isSelected() && !getEnableSelection().isSelected()) {
        selected = ipAdds;
      } else if (!getConnectAll().isSelected() && getEnableSelection().isSelected()) {
        selected = selectAddresses(ipAdds, msgType);
      }
    } else if (!ipAdds.isEmpty() && ipAdds.get(0).equals(Msg3)) {
      // The sentinel is copied into selected, so the final checks below match no branch and the
      // dialog stays open with no message.
      selected.clear();
      selected.add(Msg3);
    } else if (ipAdds.isEmpty()) {
      new MsgBox(this
        , true
        , 2
        , 8
        , Msg4).setVisible(true);
      return;
    }
    if (!selected.isEmpty() && !selected.get(0).equals(Msg3)) {
      // The dialog is disposed before registration starts, and connectMultipleHost casts every
      // element to InetAddress; this branch is reached only when the first element is not the
      // sentinel.
      dispose();
      connectMultipleHost(selected);
    } else if (selected.isEmpty()) {
      new MsgBox(this
        , true
        , 2
        , 8
        , Msg5).setVisible(true);
    }
  }

  /**
   * Lets Enter on a focused Continue button do the same work as a click.
   */
  public void advancedConnection_KeyPressed(KeyEvent keyEvent) {
    if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER) {
      advancedConnection_Continue();
    }
  }

  /**
   * Registers each host in order with LSIThreadManager under a short upper-case name; the first
   * failure shows a message box and stops the loop, so later hosts in the list are not registered.
   */
  public void connectMultipleHost(ArrayList sysList) {
    Iterator sysIter = sysList.iterator();
    while (sysIter.hasNext()) {
      InetAddress sysInfo = (InetAddress)sysIter.next();
      String hostName = sysInfo.getHostName();
      int index;
      if (((index = hostName.indexOf(".")) != -1) && !Character.isDigit(hostName.charAt(0)))
        hostName = hostName.substring(0, index);
      // For example "alpha " becomes "ALPHA"; the same name form is passed for every host
      // registered here.
      hostName = hostName.trim().toUpperCase();
      try {
        // Passes the short name, the dotted address, the namespace from LSIUtil and the refresh
        // time from the command-line parameters.
        LSIThreadManager.checkValidHashData(hostName, sysInfo.getHostAddress()
            , LSIUtil.getNameSpace(), CommandLineParameters.getRefreshTime());
      } catch (CIMException ce) {
        // An invalid-class error gets message box 12 with no text; any other CIM error shows its
        // own text.
        if (ce.getID().equalsIgnoreCase("CIM_ERR_INVALID_CLASS"))
          new MsgBox(this
            , true
            , 2
            , 12).setVisible(true);
        else
          new MsgBox(this
            , true
            , 2
            , 0
            , ce.toString()).setVisible(true);
        // Returning here, and after the generic catch, abandons the rest of the list rather than
        // skipping just the failing host.
        return;
      } catch (Exception x) {
        new MsgBox(this
          , true
          , 2
          , 0
          , x.toString()).setVisible(true);
        return;
      }
    }
  }

  /**
   * Every connEtoC wrapper follows this shape: call one handler and catch any Throwable, errors
   * included, passing it to handleException.
   */
  private void connEtoC1() {
    try {
      this.advancedConnection_Continue();
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  private void connEtoC10(FocusEvent arg1) {
    try {
      this.textField_FocusLost(arg1);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * FromText4 is the only From box routed to fromText4_FocusLost, which also copies the first two
   * octets into the To row.
   */
  private void connEtoC11(FocusEvent arg1) {
    try {
      this.fromText4_FocusLost(arg1);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  private void connEtoC12(FocusEvent arg1) {
    try {
      this.textField_FocusLost(arg1);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  private void connEtoC13(FocusEvent arg1) {
    try {
      this.textField_FocusLost(arg1);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  private void connEtoC14(FocusEvent arg1) {
    try {
      this.textField_FocusLost(arg1);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * SubnetText4 is the only network box routed to subnetText4_FocusLost, which also fills the
   * first two mask octets.
   */
  private void connEtoC15(FocusEvent arg1) {
    try {
      this.subnetText4_FocusLost(arg1);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  private void connEtoC16(java.awt.event.KeyEvent arg1) {
    try {
      this.advancedConnection_KeyPressed(arg1);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  private void connEtoC17(java.awt.event.KeyEvent arg1) {
    try {
      this.exitButton_KeyPressed(arg1);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  private void connEtoC18(FocusEvent arg1) {
    try {
      this.textField_FocusLost(arg1);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  private void connEtoC19(FocusEvent arg1) {
    try {
      this.textField_FocusLost(arg1);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  private void connEtoC2() {
    try {
      this.iPSubnet_Selected();
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  private void connEtoC20(FocusEvent arg1) {
    try {
      this.textField_FocusLost(arg1);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  private void connEtoC21(FocusEvent arg1) {
    try {
      this.textField_FocusLost(arg1);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  private void connEtoC22() {
    try {
      this.resetButton_ActionEvents();
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * The Exit button simply disposes the dialog; selected keeps its previous value.
   */
  private void connEtoC23() {
    try {
      this.dispose();
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  private void connEtoC3() {
    try {
      this.iPRange_Selected();
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  private void connEtoC4(FocusEvent arg1) {
    try {
      this.textField_FocusLost(arg1);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  private void connEtoC5(FocusEvent arg1) {
    try {
      this.textField_FocusLost(arg1);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  private void connEtoC6(FocusEvent arg1) {
    try {
      this.textField_FocusLost(arg1);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  private void connEtoC7(FocusEvent arg1) {
    try {
      this.textField_FocusLost(arg1);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  private void connEtoC8(FocusEvent arg1) {
    try {
      this.textField_FocusLost(arg1);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  private void connEtoC9(FocusEvent arg1) {
    try {
      this.textField_FocusLost(arg1);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * Enter on a focused Exit button closes the dialog like a click.
   */
  public void exitButton_KeyPressed(KeyEvent keyEvent) {
    if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER) {
      this.dispose();
    }
  }
  /**
   * Fills the netmask fields when the last subnet is entered
   */
  public void fillNetmask() {
    // Forces the first two mask octets to 255 and locks them, leaving the third and fourth
    // editable; getIPSubnetList expands nothing unless these two equal "255", so subnet mode is
    // held to a /16 block or narrower.
    getNetMask1().setText("255");
    getNetMask1().setEditable(false);
    getNetMask2().setText("255");
    getNetMask2().setEditable(false);
  }

  /**
   * Fills the To field when the last From is entered
   */
  public void fromText4_FocusLost(java.awt.event.FocusEvent focusEvent) {
    // A temporary focus loss, such as switching to another window, skips the check so a half-typed
    // value is not cleared or rejected.
    if (!focusEvent.isTemporary()) {
    String testString = ((JTextField)focusEvent.getSource()).getText();
      if (!testString.trim().equals("")) {
        int testVal;
        try {
         // A value that does not parse is mapped to 300 so it falls into the over-255 branch, for
         // example "abc" becomes 300, triggers Msg6 and is cleared.
         testVal = Integer.parseInt(testString);
        } catch (Exception e) {
          testVal = 300;
        }
        if (testVal > 255) {
          new MsgBox(this
             , true
             , 2
             , 8
             , Msg6).setVisible(true);
          ((JTextField)focusEvent.getSource()).setText("");
        }
      }
      else {
        ((JTextField)focusEvent.getSource()).setText("0");
      }
    }
    // This copy runs even on temporary focus loss; locking To1 and To2 to the From values keeps
    // both ends in the same first two octets, the only shape getIPList expands.
    getToText1().setText(getFromText1().getText());
    getToText1().setEditable(false);
    getToText2().setText(getFromText2().getText());
    getToText2().setEditable(false);
  }
/**
 * Return the AdvancedConnection property value.
 * @return JButton
 */
private JButton getAdvancedConnection() {
  // Lazy getter pattern used by every component getter here: build and configure on the first
  // call, cache in the field, and return the cached object afterwards; a failure while building
  // goes to handleException and the field may be left partly set up.
  if (ivjAdvancedConnection == null) {
    try {
      ivjAdvancedConnection = new JButton();
      ivjAdvancedConnection.setName("AdvancedConnection");
      ivjAdvancedConnection.setIcon(new ImageIcon(getClass().getResource("/images/greenball.gif")));
      ivjAdvancedConnection.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
      ivjAdvancedConnection.setMnemonic('c');
      ivjAdvancedConnection.setText(resMessageBundle.getString("Msg7"));
      ivjAdvancedConnection.setBounds(98, 251, 110, 25);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjAdvancedConnection;
}
/**
 * Return the AllorNot property value.
 * @return ButtonGroupJPanel
 */
private ButtonGroupJPanel getAllorNot() {
  if (ivjAllorNot == null) {
    try {
      ivjAllorNot = new ButtonGroupJPanel();
      ivjAllorNot.setName("AllorNot");
      ivjAllorNot.setLayout(null);
      ivjAllorNot.setBounds(249, 49, 199, 80);
      // Both radio buttons are added to the panel by name; getConnectAll and getEnableSelection
      // build them on first use.
      getAllorNot().add(getEnableSelection(), getEnableSelection().getName());
      getAllorNot().add(getConnectAll(), getConnectAll().getName());
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjAllorNot;
}
/**
 * Return the ConnectAll property value.
 * @return JRadioButton
 */
private JRadioButton getConnectAll() {
  if (ivjConnectAll == null) {
    try {
      ivjConnectAll = new JRadioButton();
      ivjConnectAll.setName("ConnectAll");
      ivjConnectAll.setSelected(false);
      ivjConnectAll.setMnemonic('o');
      ivjConnectAll.setText(resMessageBundle.getString("Label9"));
      ivjConnectAll.setBounds(0, 42, 188, 22);
      ivjConnectAll.setEnabled(true);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjConnectAll;
}
/**
 * Return the EnableSelection property value.
 * @return JRadioButton
 */
private JRadioButton getEnableSelection() {
  if (ivjEnableSelection == null) {
    try {
      ivjEnableSelection = new JRadioButton();
      ivjEnableSelection.setName("EnableSelection");
      // Selected by default, so Continue opens SelectIPDialog unless connect-all is chosen;
      // resetButton_ActionEvents restores this default.
      ivjEnableSelection.setSelected(true);
      ivjEnableSelection.setMnemonic('l');
      ivjEnableSelection.setText(resMessageBundle.getString("Label3"));
      ivjEnableSelection.setBounds(0, 4, 194, 33);
      ivjEnableSelection.setEnabled(true);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjEnableSelection;
}
/**
 * Return the ExitButton property value.
 * @return JButton
 */
private JButton getExitButton() {
  if (ivjExitButton == null) {
    try {
      ivjExitButton = new JButton();
      ivjExitButton.setName("ExitButton");
      ivjExitButton.setMnemonic('e');
      ivjExitButton.setText(resMessageBundle.getString("Menu_Item6"));
      ivjExitButton.setActionCommand(resMessageBundle.getString("Menu_Item6"));
      ivjExitButton.setIcon(new ImageIcon(getClass().getResource("/images/redball.gif")));
      ivjExitButton.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
      ivjExitButton.setBounds(250, 251, 110, 25);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjExitButton;
}
/**
 * Return the FromText1 property value.
 * @return JTextField
 */
private JTextField getFromText1() {
  if (ivjFromText1 == null) {
    try {
      ivjFromText1 = new JTextField();
      ivjFromText1.setName("FromText1");
      ivjFromText1.setText("");
      ivjFromText1.setColumns(3);
      // Every octet field gets an IntegerIPDocument, which handles what can be typed; range
      // checking happens in the focus handlers and validAddresses.
      ivjFromText1.setDocument(new IntegerIPDocument());
      ivjFromText1.setBounds(55, 30, 30, 20);
      ivjFromText1.setEnabled(false);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjFromText1;
}
/**
 * Return the FromText2 property value.
 * @return JTextField
 */
private JTextField getFromText2() {
  if (ivjFromText2 == null) {
    try {
      ivjFromText2 = new JTextField();
      ivjFromText2.setName("FromText2");
      ivjFromText2.setDocument(new IntegerIPDocument());
      ivjFromText2.setBounds(95, 30, 30, 20);
      ivjFromText2.setEnabled(false);
      ivjFromText2.setColumns(3);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjFromText2;
}
/**
 * Return the FromText3 property value.
 * @return JTextField
 */
private JTextField getFromText3() {
  if (ivjFromText3 == null) {
    try {
      ivjFromText3 = new JTextField();
      ivjFromText3.setName("FromText3");
      ivjFromText3.setDocument(new IntegerIPDocument());
      ivjFromText3.setBounds(135, 30, 30, 20);
      ivjFromText3.setEnabled(false);
      ivjFromText3.setColumns(3);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjFromText3;
}
/**
 * Return the FromText4 property value.
 * @return JTextField
 */
private JTextField getFromText4() {
  if (ivjFromText4 == null) {
    try {
      ivjFromText4 = new JTextField();
      ivjFromText4.setName("FromText4");
      ivjFromText4.setDocument(new IntegerIPDocument());
      ivjFromText4.setBounds(175, 30, 30, 20);
      ivjFromText4.setEnabled(false);
      // Tab from the fourth From box skips To1 and To2, which fromText4_FocusLost fills and locks,
      // and goes to To3.
      ivjFromText4.setNextFocusableComponent(getToText3());
      ivjFromText4.setColumns(3);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjFromText4;
}
/**
 * Return the ipButtons property value.
 * @return ButtonGroupJPanel
 */
private ButtonGroupJPanel getipButtons() {
  if (ivjipButtons == null) {
    try {
      ivjipButtons = new ButtonGroupJPanel();
      ivjipButtons.setName("ipButtons");
      ivjipButtons.setLayout(null);
      ivjipButtons.setBounds(21, 48, 227, 188);
      // Adds every range and subnet component to this panel; each getter call here creates the
      // component if it does not exist yet.
      getipButtons().add(getIPRange(), getIPRange().getName());
      getipButtons().add(getIPSubnet(), getIPSubnet().getName());
      getipButtons().add(getJLabel2(), getJLabel2().getName());
      getipButtons().add(getFromText1(), getFromText1().getName());
      getipButtons().add(getJLabel3(), getJLabel3().getName());
      getipButtons().add(getFromText2(), getFromText2().getName());
      getipButtons().add(getJLabel4(), getJLabel4().getName());
      getipButtons().add(getJLabel5(), getJLabel5().getName());
      getipButtons().add(getFromText3(), getFromText3().getName());
      getipButtons().add(getFromText4(), getFromText4().getName());
      getipButtons().add(getJLabel6(), getJLabel6().getName());
      getipButtons().add(getToText1(), getToText1().getName());
      getipButtons().add(getToText2(), getToText2().getName());
      getipButtons().add(getToText3(), getToText3().getName());
      getipButtons().add(getToText4(), getToText4().getName());
      getipButtons().add(getJLabel7(), getJLabel7().getName());
      getipButtons().add(getJLabel8(), getJLabel8().getName());
      getipButtons().add(getJLabel9(), getJLabel9().getName());
      getipButtons().add(getSubnetText1(), getSubnetText1().getName());
      getipButtons().add(getSubnetText2(), getSubnetText2().getName());
      getipButtons().add(getSubnetText3(), getSubnetText3().getName());
      getipButtons().add(getSubnetText4(), getSubnetText4().getName());
      getipButtons().add(getJLabel10(), getJLabel10().getName());
      getipButtons().add(getJLabel81(), getJLabel81().getName());
      getipButtons().add(getJLabel82(), getJLabel82().getName());
      getipButtons().add(getJLabel83(), getJLabel83().getName());
      getipButtons().add(getJLabel11(), getJLabel11().getName());
      getipButtons().add(getNetMask1(), getNetMask1().getName());
      getipButtons().add(getNetMask2(), getNetMask2().getName());
      getipButtons().add(getNetMask3(), getNetMask3().getName());
      getipButtons().add(getNetMask4(), getNetMask4().getName());
      getipButtons().add(getJLabel811(), getJLabel811().getName());
      getipButtons().add(getJLabel812(), getJLabel812().getName());
      getipButtons().add(getJLabel813(), getJLabel813().getName());
      // Must stay after all the adds: iPRange_Selected touches the component fields directly, and
      // by this point every one of them has been created. It leaves the dialog starting in range
      // mode.
      iPRange_Selected();
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjipButtons;
}
/**
 * construct the array of names for the IP address range selection
 * @param from1 the first octet of what to add
 * @param from2 the second octet of what to add
 * @param from3 the third octet of what to add
 * @param from4 the fourth octet of what to add
 * @param to1 the first octet where you want to go to
 * @param to2 the second octet where you want to go to
 * @param to3 the third octet where you want to go to
 * @param to4 the fourth octet where you want to go to
 */

public ArrayList getIPList(String from1, String from2, String from3,
  String from4, String to1, String to2, String to3, String to4) {
  // Collects the shared dotted prefix, for example "10.0." once the first two octets match.
  String majorString = new String();
  ArrayList validIds = new ArrayList();
  ArrayList testAdds = new ArrayList();

  // Only a range whose first two octets are equal is expanded; otherwise testAdds stays empty, no
  // prompt appears, and an empty list is returned, which Continue reports with Msg4.
  if (from1.equalsIgnoreCase(to1)) {
    majorString = majorString.concat(from1);
    majorString = majorString.concat(".");
    if (from2.equalsIgnoreCase(to2)) {
      majorString = majorString.concat(from2);
      majorString = majorString.concat(".");
      // Third octets differ: the list runs from the lower address to the upper one across
      // third-octet boundaries.
      if (!from3.equalsIgnoreCase(to3)) {
        int add1 = Integer.parseInt(from3);
        int minAdd1 = Integer.parseInt(from4);
        int add2 = Integer.parseInt(to3);
        int minAdd2 = Integer.parseInt(to4);
        if (add1 > add2) {
          int temp1 = add2;
          int temp2 = minAdd2;
          add2 = add1;
          minAdd2 = minAdd1;
          add1 = temp1;
          minAdd1 = temp2;
        }
        String ipString = majorString.concat(Integer.toString(add1));
        ipString = ipString.concat(".");
        for (int c = minAdd1; c <= 255; c++) {
          String frontStr = ipString.concat(Integer.toString(c));
          testAdds.add(frontStr);
        }
        // Whole middle blocks, from 0 to 255 each; in the example only 10.0.2.x, 256 addresses.
        for (int i = add1 + 1; i < add2; i++) {
          String newIP = majorString.concat(Integer.toString(i));
          newIP = newIP.concat(".");
          for (int j = 0; j <= 255; j++) {
            String midStr = newIP.concat(Integer.toString(j));
            testAdds.add(midStr);
          }
        }
        String endStr = majorString.concat(Integer.toString(add2));
        endStr = endStr.concat(".");
        for (int d = 0; d <= minAdd2; d++) {
          String finalStr = endStr.concat(Integer.toString(d));
          testAdds.add(finalStr);
        }
      } else {
        majorString = majorString.concat(from3);
        majorString = majorString.concat(".");
        // Same third octet: the fourth octets bound the list in either order, so 5 to 1 is swapped
        // and gives .1 to .5, five addresses.
        if (!from4.equalsIgnoreCase(to4)) {
          int add1 = Integer.parseInt(from4);
          int add2 = Integer.parseInt(to4);
          if (add1 > add2) {
            int temp = add2;
            add2 = add1;
            add1 = temp;
          }
          for (int i = add1; i <= add2; i++) {
            String newIP = majorString.concat(Integer.toString(i));
            testAdds.add(newIP);
          }
        } else {
          // Identical From and To: the list holds just that one address.
          majorString = majorString.concat(from4);
          testAdds.add(majorString);
        }
      }
    }
  }
  // True only when os.name equals "Linux" ignoring case; this picks the prompt threshold and the
  // multiplier of the time estimate.
  boolean linuxOS = (System.getProperty("os.name").
      compareToIgnoreCase("Linux") == 0) ? true : false;
  // Zero equals JOptionPane.YES_OPTION, so a list below the threshold is probed without asking.
  int result = 0;
  if (linuxOS) {
    // On Linux the prompt appears above 500 addresses and the estimate passed is size × 1000 ×
    // 0.01, for example 600 addresses give 6000.0.
    if (testAdds.size() > 500) {
      if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
        System.out.println("Checking against > 500 systems...");
      }
      result = JOptionPane.showConfirmDialog(this
          , new StringBuffer("").append(testAdds.size()).append(resMessageBundle.getString("Msg105")).append(
              IntervalTime.getString(testAdds.size() * 1000 * 0.01, 3)).append(". ").
          append(resMessageBundle.getString("Msg104")).append("?").toString()
          , resMessageBundle.getString("Msg8")
          , JOptionPane.YES_NO_OPTION
          , JOptionPane.INFORMATION_MESSAGE);
    }
  } else {
    // Elsewhere the prompt appears above 50 addresses and the estimate is size × 1000 × 0.55, for
    // example the 268-address range gives 147400.0.
    if (testAdds.size() > 50) {
      if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
        System.out.println("Checking against > 50 systems...");
      }
      result = JOptionPane.showConfirmDialog(this
          , new StringBuffer("").append(testAdds.size()).append(resMessageBundle.getString("Msg105")).append(
              IntervalTime.getString(testAdds.size() * 1000 * 0.55, 3)).append(". ").
          append(resMessageBundle.getString("Msg104")).append("?").toString()
          , resMessageBundle.getString("Msg8")
          , JOptionPane.YES_NO_OPTION
          , JOptionPane.INFORMATION_MESSAGE);

    }
  }

  // Only a Yes answer, or no prompt at all, goes ahead; No returns 1 and closing the prompt
  // returns -1, and both lead to the "Cancelled" list below.
  if (result == 0) {
    // A wait cursor is shown during probing and the saved cursor is put back before returning.
    Cursor oldCursor = getCursor();
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

    ArrayList sysInets = new ArrayList();
    ArrayList sysIps = new ArrayList();
    Iterator ipIter = testAdds.iterator();
    // One LSIInterface socket is opened before the loop, shared by every ping, and closed once the
    // loop ends.
    LSIInterface myInter = new LSIInterface();
    if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
        System.out.println(new StringBuffer("Opening socket...").append("at ").
			   append(new java.util.Date().toString()).toString());
    myInter.openSocket();
    while (ipIter.hasNext()) {
      String sys = ipIter.next().toString();
      if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
          System.out.println(new StringBuffer("Now pinging... ").append(sys).toString());
      int retInt = myInter.ping(sys);
      if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
          System.out.println(new StringBuffer("Ping of ").append(sys.toString()).
	                     append(" returned ").append(retInt).toString());
      // An address is kept only when its ping returns 0 and
      // LSIThreadManager.checkDuplicateHashData returns false for it.
      if (retInt == 0 && !LSIThreadManager.checkDuplicateHashData(sys)) {
        sysIps.add(sys);
        if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
          System.out.println(
              new StringBuffer("System found.  Address of : ").
              append(sys.toString())
              .toString());
      }
    }
    if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
      System.out.println(new StringBuffer("Pinging completed...").append("at ").
			 append(new java.util.Date().toString()).toString());
      System.out.println(new StringBuffer("Socket closed...").append("at ").
			 append(new java.util.Date().toString()).toString());
    }
    
    myInter.closeSocket();
    Iterator sysIter = sysIps.iterator();
  
    // Each kept string is resolved to an InetAddress; one that fails is dropped, the cursor is
    // restored early, and the loop goes on with the rest.
    while (sysIter.hasNext()) {
      try {
        InetAddress system = InetAddress.getByName(sysIter.next().toString());
        sysInets.add(system);
      } catch (Exception e) {
        setCursor(oldCursor);
      }
    }

    if (sysInets.size() != 0) {
      sysIter = sysInets.iterator();
      while (sysIter.hasNext()) {
        InetAddress sysInfo = (InetAddress)sysIter.next();
        // Of the resolved hosts, only those on which validCIMConn opens a timed socket end up in
        // the returned list.
        if (this.validCIMConn(sysInfo)) {
          validIds.add(sysInfo);
        }
      }
    }
    setCursor(oldCursor);
    return validIds;
  }
  if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
    System.out.println("Selection cancelled in numeric confirmation.");
  }
  // The user declined the prompt: the returned list holds only the "Cancelled" sentinel, which
  // Continue detects.
  validIds.clear();
  validIds.add("Cancelled");
  return validIds;
}
/**
 * Return the IPRange property value.
 * @return JRadioButton
 */
private JRadioButton getIPRange() {
  if (ivjIPRange == null) {
    try {
      ivjIPRange = new JRadioButton();
      ivjIPRange.setName("IPRange");
      // Range mode is selected at start, matching the field state set by iPRange_Selected in
      // getipButtons.
      ivjIPRange.setSelected(true);
      ivjIPRange.setMnemonic('a');
      ivjIPRange.setText(resMessageBundle.getString("IP_Address_Range"));
      ivjIPRange.setBounds(5, 5, 126, 22);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjIPRange;
}
/**
 * Return the IPSubnet property value.
 * @return JRadioButton
 */
private JRadioButton getIPSubnet() {
  if (ivjIPSubnet == null) {
    try {
      ivjIPSubnet = new JRadioButton();
      ivjIPSubnet.setName("IPSubnet");
      ivjIPSubnet.setMnemonic('s');
      ivjIPSubnet.setText(resMessageBundle.getString("Label4"));
      ivjIPSubnet.setBounds(9, 92, 76, 22);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjIPSubnet;
}
/**
 * Return the list of IP addresses based on a Subnet entry
 * @param net1 the first octet of the network address
 * @param net2 net2: the second octet of the network address
 * @param net3 net3: the third octet of the network address
 * @param net4 net4: the fourth octet of the network address
 * @param mask1 mask1: the first octet of the netmask
 * @param mask2 mask2: the second octet of the netmask
 * @param mask3 mask3: the third octet of the netmask
 * @param mask4 mask4: the fourth octet of the netmask
 */
public ArrayList getIPSubnetList(String net1, String net2, String net3,
    String net4, String mask1, String mask2, String mask3, String mask4) {
    // Starts empty; becomes "net1." and grows one octet per mask octet that equals "255".
    String majorString = new String();
    ArrayList validIds = new ArrayList();
    ArrayList testAdds = new ArrayList();
    // Masks are compared as strings; unless mask1 and mask2 are exactly "255" nothing is expanded
    // and, with no prompt, an empty list is returned.
    if (mask1.equals("255")) {
     majorString = net1;
     majorString = majorString.concat(".");
      if (mask2.equals("255")){
        majorString = majorString.concat(net2);
        majorString = majorString.concat(".");
        if (mask3.equals("255")) {
          majorString = majorString.concat(net3);
          majorString = majorString.concat(".");
          if (mask4.equals("0") || mask4.equals("")) {
            for (int minor = 0; minor < 256; minor++) {
              testAdds.add(majorString.concat(java.lang.Integer.toString(minor)));
            }
          } else  if (!mask4.equals("255") && (mask4.equals("128") || mask4.equals(
              "192")
                                               || mask4.equals("224") ||
                                               mask4.equals("240") || mask4.equals("248")
                                               || mask4.equals("252"))) {
            // Partial last octet: the block start is net4 AND mask4, for example net4 130 with
            // mask4 192 gives 128.
            int subID = Integer.parseInt(net4) & Integer.parseInt(mask4);
            String ones = java.lang.Integer.toBinaryString(Integer.parseInt(mask4));
            int oneCnt = 0;
            // Counts the one bits by cutting the binary text after each '1'; 192 is "11000000",
            // which gives two.
            while (ones.indexOf("1") != -1) {
              ones = ones.substring(ones.indexOf("1") + 1);
              oneCnt++;
            }
            // Block size is 256 / 2^ones, so two ones give 64 and the loop lists .128 through .191
            // for the example above.
            int subRng = new Double(256 / Math.pow(2, oneCnt)).intValue();
            for (int minor = subID; minor < subID + subRng; minor++) {
              testAdds.add(majorString.concat(java.lang.Integer.toString(minor)));
            }
          } else {
            // Any other fourth mask octet, 255 included, shows Msg106 and puts the sentinel in
            // validIds; testAdds stays empty, so no prompt appears and the probe path returns that
            // one-element "Cancelled" list.
            new MsgBox(this
              , true
              , 2
              , 8
              , resMessageBundle.getString("Msg106")).setVisible(true);
            validIds.clear();
            validIds.add("Cancelled");
          }
        } else if (mask3.equals("0") && (mask4.equals("0") || mask4.equals(""))) {
          for (int minor1 = 0; minor1 < 256; minor1++) {
            String next = majorString.concat(java.lang.Integer.toString(minor1));
            next = next.concat(".");
            for (int last = 0; last < 256; last++) {
              testAdds.add(next.concat(java.lang.Integer.toString(last)));
            }
          }
        } else if ((mask4.equals("0") || mask4.equals("")) && (mask3.equals(
            "128") || mask3.equals("192") || mask3.equals("224")
            || mask3.equals("240") || mask3.equals("248") || mask3.equals("252") ||
            mask3.equals("254"))) {
          // Partial third octet with an empty fourth: for example net3 37 with mask3 240 gives a
          // start of 32.
          int subID = Integer.parseInt(net3) & Integer.parseInt(mask3);
          String ones = java.lang.Integer.toBinaryString(Integer.parseInt(mask3));
          int oneCnt = 0;
          while (ones.indexOf("1") != -1) {
            ones = ones.substring(ones.indexOf("1") + 1);
            oneCnt++;
          }
          // 240 has four one bits, so the block is 256 / 16 = 16 third octets, 32 to 47, each with
          // all 256 fourth octets, 4096 addresses in total.
          int subRng = new Double(256 / Math.pow(2, oneCnt)).intValue();
          for (int minor = subID; minor < subID + subRng; minor++) {
           String next = majorString.concat(java.lang.Integer.toString(minor));
           next = next.concat(".");
           for (int i = 0; i < 256; i++) {
             testAdds.add(next.concat(java.lang.Integer.toString(i)));
            }
          }
       } else {
          // Any other combination, such as a partial third octet with a nonzero fourth, is
          // rejected the same way with Msg106 and the sentinel.
          new MsgBox(this
           , true
           , 2
           , 8
           , resMessageBundle.getString("Msg106")).setVisible(true);
         validIds.clear();
          validIds.add("Cancelled");
        }
      }
    }
    // Same prompt rule as getIPList: above 500 addresses on Linux, above 50 elsewhere, with the
    // same estimate multipliers.
    boolean linuxOS = (System.getProperty("os.name").
        compareToIgnoreCase("Linux") == 0) ? true : false;
    int result = 0;
    if (linuxOS) {
      if (testAdds.size() > 500) {
      if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
          System.out.println("Checking against > 500 systems...");
        }
        result = JOptionPane.showConfirmDialog(this
            , new StringBuffer("").append(testAdds.size()).append(resMessageBundle.getString("Msg105")).append(
                IntervalTime.getString(testAdds.size() * 1000 * 0.01, 3)).append(". ").
            append(resMessageBundle.getString("Msg104")).append("?").toString()
            , resMessageBundle.getString("Msg8")
            , JOptionPane.YES_NO_OPTION
            , JOptionPane.INFORMATION_MESSAGE);
      }
    } else {
      if (testAdds.size() > 50) {
      if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
          System.out.println("Checking against > 50 systems...");
        }
        result = JOptionPane.showConfirmDialog(this
           , new StringBuffer("").append(testAdds.size()).append(resMessageBundle.getString("Msg105")).append(
               IntervalTime.getString(testAdds.size() * 1000 * 0.55, 3)).append(". ").
           append(resMessageBundle.getString("Msg104")).append("?").toString()
           , resMessageBundle.getString("Msg8")
           , JOptionPane.YES_NO_OPTION
           , JOptionPane.INFORMATION_MESSAGE);
      }
    }
    // Same probe sequence as getIPList: a shared socket for the pings, a duplicate check, name
    // resolution, then validCIMConn.
    if (result == 0) {
      Cursor oldCursor = getCursor();
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
        System.out.println("Yes option selected.");
      }
      ArrayList sysInets = new ArrayList();
      ArrayList sysIps = new ArrayList();
      Iterator ipIter = testAdds.iterator();
      LSIInterface myInter = new LSIInterface();
      if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
          System.out.println(new StringBuffer("Opening socket...").append("at ").
			     append(new java.util.Date().toString()).toString());
      myInter.openSocket();
      if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
          System.out.println(new StringBuffer("Pinging...").append("at ").
			     append(new java.util.Date().toString()).toString());

      while (ipIter.hasNext()) {
        String sys = ipIter.next().toString();
        int retInt = myInter.ping(sys);
        if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
          System.out.println(new StringBuffer("Ping of ").append(sys.toString()).
              append(" returned ").append(retInt).toString());
        }
        // As in the range search, only a zero ping result for an address that
        // checkDuplicateHashData does not report is kept.
        if (retInt == 0 && !LSIThreadManager.checkDuplicateHashData(sys)) {
          sysIps.add(sys);
          if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
            System.out.println(new StringBuffer(
                "System found.  Address of : ").append(sys.toString()).toString());
          }
        }
      }
      if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
	System.out.println(	new StringBuffer("Pinging completed...").
			    append("at ").append(new java.util.Date().
				   toString()).toString());
      System.out.println(new StringBuffer("Socket closed...").append("at ").
			 append(new java.util.Date().toString()).toString());
      }
      myInter.closeSocket();
      Iterator sysIter = sysIps.iterator();
      // A failed resolution drops that address and restores the cursor, but the loop carries on.
      while (sysIter.hasNext()) {
        try {
          InetAddress system = InetAddress.getByName(sysIter.next().toString());
          sysInets.add(system);
        } catch (Exception e) {
           setCursor(oldCursor);
        }
      }
      if (sysInets.size() != 0) {
        sysIter = sysInets.iterator();
        while (sysIter.hasNext()) {
          InetAddress sysInfo = (InetAddress)sysIter.next();
          if (this.validCIMConn(sysInfo)) {
            validIds.add(sysInfo);
          }
        }
      }
	 setCursor(oldCursor);
      // Holds InetAddress objects, or the sentinel when a mask was rejected earlier, since
      // validIds was never cleared on that path.
      return validIds;
    } else {
        if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
          System.out.println("Selection cancelled in numeric confirmation.");
        }
        // No, or a closed prompt, gives the "Cancelled" list, as in getIPList.
        validIds.clear();
        validIds.add("Cancelled");
        return validIds;
    }
}
/**
 * Return the JDialogContentPane property value.
 * @return JPanel
 */
private JPanel getJDialogContentPane() {
  if (ivjJDialogContentPane == null) {
    try {
      ivjJDialogContentPane = new JPanel();
      ivjJDialogContentPane.setName("JDialogContentPane");
      ivjJDialogContentPane.setPreferredSize(new java.awt.Dimension(453, 300));
      ivjJDialogContentPane.setAlignmentX((float) 0.0);
      // Null layout: every child is placed by the absolute bounds set in its getter.
      ivjJDialogContentPane.setLayout(null);
      ivjJDialogContentPane.setAlignmentY((float) 0.0);
      // Adding these builds every component through its getter; getipButtons also runs
      // iPRange_Selected as part of building.
      getJDialogContentPane().add(getAdvancedConnection(), getAdvancedConnection().getName());
      getJDialogContentPane().add(getExitButton(), getExitButton().getName());
      getJDialogContentPane().add(getJLabel1(), getJLabel1().getName());
      getJDialogContentPane().add(getipButtons(), getipButtons().getName());
      getJDialogContentPane().add(getAllorNot(), getAllorNot().getName());
      getJDialogContentPane().add(getResetButton(), getResetButton().getName());
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjJDialogContentPane;
}
/**
 * Return the JLabel1 property value.
 * @return JLabel
 */
private JLabel getJLabel1() {
  if (ivjJLabel1 == null) {
    try {
      ivjJLabel1 = new JLabel();
      ivjJLabel1.setName("JLabel1");
      ivjJLabel1.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
      ivjJLabel1.setText(resMessageBundle.getString("Label5"));
      ivjJLabel1.setBounds(30, 18, 294, 14);
      ivjJLabel1.setForeground(Color.black);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjJLabel1;
}
/**
 * Return the JLabel10 property value.
 * @return JLabel
 */
private JLabel getJLabel10() {
  if (ivjJLabel10 == null) {
    try {
      ivjJLabel10 = new JLabel();
      ivjJLabel10.setName("JLabel10");
      ivjJLabel10.setText(resMessageBundle.getString("Label2"));
      ivjJLabel10.setForeground(Color.black);
      ivjJLabel10.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
      ivjJLabel10.setBounds(17, 118, 37, 14);
      ivjJLabel10.setEnabled(false);
      ivjJLabel10.setHorizontalAlignment(JLabel.RIGHT);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjJLabel10;
}
/**
 * Return the JLabel11 property value.
 * @return JLabel
 */
private JLabel getJLabel11() {
  if (ivjJLabel11 == null) {
    try {
      ivjJLabel11 = new JLabel();
      ivjJLabel11.setName("JLabel11");
      ivjJLabel11.setText(resMessageBundle.getString("Label1"));
      ivjJLabel11.setForeground(Color.black);
      ivjJLabel11.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
      ivjJLabel11.setBounds(17, 148, 37, 14);
      ivjJLabel11.setEnabled(false);
      ivjJLabel11.setHorizontalAlignment(JLabel.RIGHT);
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
private JLabel getJLabel2() {
  if (ivjJLabel2 == null) {
    try {
      ivjJLabel2 = new JLabel();
      ivjJLabel2.setName("JLabel2");
      ivjJLabel2.setText(resMessageBundle.getString("Label7"));
      ivjJLabel2.setForeground(Color.black);
      ivjJLabel2.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
      ivjJLabel2.setBounds(17, 33, 37, 14);
      ivjJLabel2.setEnabled(false);
      ivjJLabel2.setHorizontalAlignment(JLabel.RIGHT);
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
private JLabel getJLabel3() {
  if (ivjJLabel3 == null) {
    try {
      ivjJLabel3 = new JLabel();
      ivjJLabel3.setName("JLabel3");
      ivjJLabel3.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
      ivjJLabel3.setText(".");
      ivjJLabel3.setBounds(88, 35, 10, 14);
      ivjJLabel3.setForeground(Color.black);
      ivjJLabel3.setHorizontalAlignment(JLabel.LEFT);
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
private JLabel getJLabel4() {
  if (ivjJLabel4 == null) {
    try {
      ivjJLabel4 = new JLabel();
      ivjJLabel4.setName("JLabel4");
      ivjJLabel4.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
      ivjJLabel4.setText(".");
      ivjJLabel4.setBounds(128, 35, 10, 14);
      ivjJLabel4.setForeground(Color.black);
      ivjJLabel4.setHorizontalAlignment(JLabel.LEFT);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjJLabel4;
}
/**
 * Return the JLabel5 property value.
 * @return JLabel
 */
private JLabel getJLabel5() {
  if (ivjJLabel5 == null) {
    try {
      ivjJLabel5 = new JLabel();
      ivjJLabel5.setName("JLabel5");
      ivjJLabel5.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
      ivjJLabel5.setText(".");
      ivjJLabel5.setBounds(168, 35, 10, 14);
      ivjJLabel5.setForeground(Color.black);
      ivjJLabel5.setHorizontalAlignment(JLabel.LEFT);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjJLabel5;
}
/**
 * Return the JLabel6 property value.
 * @return JLabel
 */
private JLabel getJLabel6() {
  if (ivjJLabel6 == null) {
    try {
      ivjJLabel6 = new JLabel();
      ivjJLabel6.setName("JLabel6");
      ivjJLabel6.setText(resMessageBundle.getString("Label8"));
      ivjJLabel6.setForeground(Color.black);
      ivjJLabel6.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
      ivjJLabel6.setBounds(17, 63, 37, 14);
      ivjJLabel6.setEnabled(false);
      ivjJLabel6.setHorizontalAlignment(JLabel.RIGHT);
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
private JLabel getJLabel7() {
  if (ivjJLabel7 == null) {
    try {
      ivjJLabel7 = new JLabel();
      ivjJLabel7.setName("JLabel7");
      ivjJLabel7.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
      ivjJLabel7.setText(".");
      ivjJLabel7.setBounds(88, 65, 10, 14);
      ivjJLabel7.setForeground(Color.black);
      ivjJLabel7.setHorizontalAlignment(JLabel.LEFT);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjJLabel7;
}
/**
 * Return the JLabel8 property value.
 * @return JLabel
 */
private JLabel getJLabel8() {
  if (ivjJLabel8 == null) {
    try {
      ivjJLabel8 = new JLabel();
      ivjJLabel8.setName("JLabel8");
      ivjJLabel8.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
      ivjJLabel8.setText(".");
      ivjJLabel8.setBounds(128, 65, 10, 14);
      ivjJLabel8.setHorizontalAlignment(JLabel.LEFT);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjJLabel8;
}
/**
 * Return the JLabel81 property value.
 * @return JLabel
 */
private JLabel getJLabel81() {
  if (ivjJLabel81 == null) {
    try {
      ivjJLabel81 = new JLabel();
      ivjJLabel81.setName("JLabel81");
      ivjJLabel81.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
      ivjJLabel81.setText(".");
      ivjJLabel81.setBounds(88, 120, 10, 14);
      ivjJLabel81.setHorizontalAlignment(JLabel.LEFT);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjJLabel81;
}
/**
 * Return the JLabel811 property value.
 * @return JLabel
 */
private JLabel getJLabel811() {
  if (ivjJLabel811 == null) {
    try {
      ivjJLabel811 = new JLabel();
      ivjJLabel811.setName("JLabel811");
      ivjJLabel811.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
      ivjJLabel811.setText(".");
      ivjJLabel811.setBounds(88, 150, 10, 14);
      ivjJLabel811.setHorizontalAlignment(JLabel.LEFT);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjJLabel811;
}
/**
 * Return the JLabel812 property value.
 * @return JLabel
 */
private JLabel getJLabel812() {
  if (ivjJLabel812 == null) {
    try {
      ivjJLabel812 = new JLabel();
      ivjJLabel812.setName("JLabel812");
      ivjJLabel812.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
      ivjJLabel812.setText(".");
      ivjJLabel812.setBounds(128, 150, 10, 14);
      ivjJLabel812.setHorizontalAlignment(JLabel.LEFT);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjJLabel812;
}
/**
 * Return the JLabel813 property value.
 * @return JLabel
 */
private JLabel getJLabel813() {
  if (ivjJLabel813 == null) {
    try {
      ivjJLabel813 = new JLabel();
      ivjJLabel813.setName("JLabel813");
      ivjJLabel813.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
      ivjJLabel813.setText(".");
      ivjJLabel813.setBounds(168, 150, 10, 14);
      ivjJLabel813.setHorizontalAlignment(JLabel.LEFT);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjJLabel813;
}
/**
 * Return the JLabel82 property value.
 * @return JLabel
 */
private JLabel getJLabel82() {
  if (ivjJLabel82 == null) {
    try {
      ivjJLabel82 = new JLabel();
      ivjJLabel82.setName("JLabel82");
      ivjJLabel82.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
      ivjJLabel82.setText(".");
      ivjJLabel82.setBounds(128, 120, 10, 14);
      ivjJLabel82.setHorizontalAlignment(JLabel.LEFT);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjJLabel82;
}
/**
 * Return the JLabel83 property value.
 * @return JLabel
 */
private JLabel getJLabel83() {
  if (ivjJLabel83 == null) {
    try {
      ivjJLabel83 = new JLabel();
      ivjJLabel83.setName("JLabel83");
      ivjJLabel83.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
      ivjJLabel83.setText(".");
      ivjJLabel83.setBounds(168, 120, 10, 14);
      ivjJLabel83.setHorizontalAlignment(JLabel.LEFT);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjJLabel83;
}
/**
 * Return the JLabel9 property value.
 * @return JLabel
 */
private JLabel getJLabel9() {
  if (ivjJLabel9 == null) {
    try {
      ivjJLabel9 = new JLabel();
      ivjJLabel9.setName("JLabel9");
      ivjJLabel9.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
      ivjJLabel9.setText(".");
      ivjJLabel9.setBounds(168, 65, 10, 14);
      ivjJLabel9.setForeground(Color.black);
      ivjJLabel9.setHorizontalAlignment(JLabel.LEFT);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjJLabel9;
}
/**
 * Return the NetMask1 property value.
 * @return JTextField
 */
private JTextField getNetMask1() {
  if (ivjNetMask1 == null) {
    try {
      ivjNetMask1 = new JTextField();
      ivjNetMask1.setName("NetMask1");
      ivjNetMask1.setDocument(new IntegerIPDocument());
      ivjNetMask1.setBounds(55, 145, 30, 20);
      ivjNetMask1.setEnabled(false);
      ivjNetMask1.setColumns(3);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjNetMask1;
}
/**
 * Return the NetMask2 property value.
 * @return JTextField 
 */
private JTextField getNetMask2() {
  if (ivjNetMask2 == null) {
    try {
      ivjNetMask2 = new JTextField();
      ivjNetMask2.setName("NetMask2");
      ivjNetMask2.setDocument(new IntegerIPDocument());
      ivjNetMask2.setBounds(95, 145, 30, 20);
      ivjNetMask2.setEnabled(false);
      ivjNetMask2.setColumns(3);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjNetMask2;
}
/**
 * Return the NetMask3 property value.
 * @return JTextField 
 */
private JTextField getNetMask3() {
  if (ivjNetMask3 == null) {
    try {
      ivjNetMask3 = new JTextField();
      ivjNetMask3.setName("NetMask3");
      ivjNetMask3.setDocument(new IntegerIPDocument());
      ivjNetMask3.setBounds(135, 145, 30, 20);
      ivjNetMask3.setEnabled(false);
      ivjNetMask3.setColumns(3);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjNetMask3;
}
/**
 * Return the NetMask4 property value.
 * @return JTextField 
 */
private JTextField getNetMask4() {
  if (ivjNetMask4 == null) {
    try {
      ivjNetMask4 = new JTextField();
      ivjNetMask4.setName("NetMask4");
      ivjNetMask4.setDocument(new IntegerIPDocument());
      ivjNetMask4.setBounds(175, 145, 30, 20);
      ivjNetMask4.setEnabled(false);
      // Tab from the last mask box goes straight to Continue.
      ivjNetMask4.setNextFocusableComponent(getAdvancedConnection());
      ivjNetMask4.setColumns(3);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjNetMask4;
}
/**
 * Return the ResetButton property value.
 * @return JButton
 */
private JButton getResetButton() {
  if (ivjResetButton == null) {
    try {
      ivjResetButton = new JButton();
      ivjResetButton.setName("ResetButton");
      ivjResetButton.setIcon(new ImageIcon(getClass().getResource("/images/yellowball.gif")));
      ivjResetButton.setFont(new java.awt.Font("dialog", Font.PLAIN, 12));
      ivjResetButton.setMnemonic('r');
      ivjResetButton.setText(resMessageBundle.getString("Label10"));
      // Placed over the area of the connect-all panel; clears only the fields of the mode
      // currently selected.
      ivjResetButton.setBounds(279, 153, 142, 35);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjResetButton;
}

  /**
   * Meant to be read after the modal dialog closes; null if Continue never passed validation, and
   * it may hold the "Cancelled" sentinel rather than InetAddress objects.
   */
  public ArrayList getSelected() {
    return selected;
  }
/**
 * Return the SubnetText1 property value.
 * @return JTextField
 */
private JTextField getSubnetText1() {
  if (ivjSubnetText1 == null) {
    try {
      ivjSubnetText1 = new JTextField();
      ivjSubnetText1.setName("SubnetText1");
      ivjSubnetText1.setDocument(new IntegerIPDocument());
      ivjSubnetText1.setBounds(55, 115, 30, 20);
      ivjSubnetText1.setEnabled(false);
      ivjSubnetText1.setColumns(3);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjSubnetText1;
}
/**
 * Return the SubnetText2 property value.
 * @return JTextField 
 */
private JTextField getSubnetText2() {
  if (ivjSubnetText2 == null) {
    try {
      ivjSubnetText2 = new JTextField();
      ivjSubnetText2.setName("SubnetText2");
      ivjSubnetText2.setDocument(new IntegerIPDocument());
      ivjSubnetText2.setBounds(95, 115, 30, 20);
      ivjSubnetText2.setEnabled(false);
      ivjSubnetText2.setColumns(3);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjSubnetText2;
}
/**
 * Return the SubnetText3 property value.
 * @return JTextField 
 */
private JTextField getSubnetText3() {
  if (ivjSubnetText3 == null) {
    try {
      ivjSubnetText3 = new JTextField();
      ivjSubnetText3.setName("SubnetText3");
      ivjSubnetText3.setDocument(new IntegerIPDocument());
      ivjSubnetText3.setBounds(135, 115, 30, 20);
      ivjSubnetText3.setEnabled(false);
      ivjSubnetText3.setColumns(3);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjSubnetText3;
}
/**
 * Return the SubnetText4 property value.
 * @return JTextField 
 */
private JTextField getSubnetText4() {
  if (ivjSubnetText4 == null) {
    try {
      ivjSubnetText4 = new JTextField();
      ivjSubnetText4.setName("SubnetText4");
      ivjSubnetText4.setDocument(new IntegerIPDocument());
      ivjSubnetText4.setBounds(175, 115, 30, 20);
      ivjSubnetText4.setEnabled(false);
      // Tab from the fourth network box skips the first two mask boxes, which
      // subnetText4_FocusLost fills and locks, and goes to the third.
      ivjSubnetText4.setNextFocusableComponent(getNetMask3());
      ivjSubnetText4.setColumns(3);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjSubnetText4;
}
/**
 * Return the ToText1 property value.
 * @return JTextField
 */
private JTextField getToText1() {
  if (ivjToText1 == null) {
    try {
      ivjToText1 = new JTextField();
      ivjToText1.setName("ToText1");
      ivjToText1.setDocument(new IntegerIPDocument());
      ivjToText1.setBounds(55, 60, 30, 20);
      ivjToText1.setColumns(3);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjToText1;
}
/**
 * Return the ToText2 property value.
 * @return JTextField
 */
private JTextField getToText2() {
  if (ivjToText2 == null) {
    try {
      ivjToText2 = new JTextField();
      ivjToText2.setName("ToText2");
      ivjToText2.setDocument(new IntegerIPDocument());
      ivjToText2.setBounds(95, 60, 30, 20);
      ivjToText2.setEnabled(false);
      ivjToText2.setColumns(3);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjToText2;
}
/**
 * Return the ToText3 property value.
 * @return JTextField
 */
private JTextField getToText3() {
  if (ivjToText3 == null) {
    try {
      ivjToText3 = new JTextField();
      ivjToText3.setName("ToText3");
      ivjToText3.setDocument(new IntegerIPDocument());
      ivjToText3.setBounds(135, 60, 30, 20);
      ivjToText3.setEnabled(false);
      ivjToText3.setColumns(3);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjToText3;
}
/**
 * Return the ToText4 property value.
 * @return JTextField
 */
private JTextField getToText4() {
  if (ivjToText4 == null) {
    try {
      ivjToText4 = new JTextField();
      ivjToText4.setName("ToText4");
      ivjToText4.setDocument(new IntegerIPDocument());
      ivjToText4.setBounds(176, 60, 30, 20);
      ivjToText4.setEnabled(false);
      // Tab from the last To box goes straight to Continue.
      ivjToText4.setNextFocusableComponent(getAdvancedConnection());
      ivjToText4.setColumns(3);
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }
  return ivjToText4;
}

/**
 * Every handler wrapper and getter sends Throwables here. Each one is shown to the user in a
 * message box.
 */
private void handleException(java.lang.Throwable exception) {
  // Every failure is reported the same way, as the exception's toString text in a modal box owned
  // by this dialog.
  new MsgBox(this, true, 2, 0, exception.toString()).setVisible(true);
}

private void initConnections() throws java.lang.Exception {
  // Called once, from initialize, after the content pane is built; registering again would add the
  // same handler twice and run each handler twice per event.
  getAdvancedConnection().addActionListener(ivjEventHandler);
  getIPRange().addActionListener(ivjEventHandler);
  getIPSubnet().addActionListener(ivjEventHandler);
  getResetButton().addActionListener(ivjEventHandler);
  getExitButton().addActionListener(ivjEventHandler);
  getFromText1().addFocusListener(ivjEventHandler);
  getFromText2().addFocusListener(ivjEventHandler);
  getFromText3().addFocusListener(ivjEventHandler);
  getToText1().addFocusListener(ivjEventHandler);
  getToText2().addFocusListener(ivjEventHandler);
  getToText3().addFocusListener(ivjEventHandler);
  getSubnetText1().addFocusListener(ivjEventHandler);
  getSubnetText2().addFocusListener(ivjEventHandler);
  getSubnetText3().addFocusListener(ivjEventHandler);
  getNetMask1().addFocusListener(ivjEventHandler);
  getNetMask2().addFocusListener(ivjEventHandler);
  getNetMask3().addFocusListener(ivjEventHandler);
  getNetMask4().addFocusListener(ivjEventHandler);
  getToText4().addFocusListener(ivjEventHandler);
  getFromText4().addFocusListener(ivjEventHandler);
  getSubnetText4().addFocusListener(ivjEventHandler);
  getAdvancedConnection().addKeyListener(ivjEventHandler);
  getExitButton().addKeyListener(ivjEventHandler);
}
/**
 * Initializes the dialog and its connections
 */
private void initialize() {
  try {
    setName("AdvancedConnectDialog");
    // Closing with the window button disposes the dialog just as Exit does.
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    setResizable(false);
    setSize(453, 320);
    // Forces modality whatever the constructor was given, so setVisible blocks the caller until
    // the dialog closes.
    setModal(true);
    setTitle(resMessageBundle.getString("Dialog_Name17"));
    // Building the content pane here creates every component, so initConnections below finds them
    // already made.
    setContentPane(getJDialogContentPane());
    initConnections();
  } catch (java.lang.Throwable ivjExc) {
    handleException(ivjExc);
  }
}
/**
 * IPRange, enables the IP range components and switches off the unneeded items
 */
public void iPRange_Selected() {
  // Uses the fields directly rather than the getters, so it may only run after getipButtons has
  // built them.
  ivjFromText1.setEnabled(true);
  ivjFromText2.setEnabled(true);
  ivjFromText3.setEnabled(true);
  ivjFromText4.setEnabled(true);
  ivjToText1.setEnabled(true);
  ivjToText2.setEnabled(true);
  ivjToText3.setEnabled(true);
  ivjToText4.setEnabled(true);
  ivjFromText1.setEditable(true);
  ivjFromText2.setEditable(true);
  ivjFromText3.setEditable(true);
  ivjFromText4.setEditable(true);
  // Making To1 and To2 editable again undoes the lock set by fromText4_FocusLost when switching
  // back to range mode.
  ivjToText1.setEditable(true);
  ivjToText2.setEditable(true);
  ivjToText3.setEditable(true);
  ivjToText4.setEditable(true);
  ivjJLabel2.setEnabled(true);
  ivjJLabel6.setEnabled(true);
// All subnet fields and their labels are disabled and made read-only while range mode is active.
ivjSubnetText1.setEnabled(false);
  ivjSubnetText2.setEnabled(false);
  ivjSubnetText3.setEnabled(false);
  ivjSubnetText4.setEnabled(false);
  ivjNetMask1.setEnabled(false);
  ivjNetMask2.setEnabled(false);
  ivjNetMask3.setEnabled(false);
  ivjNetMask4.setEnabled(false);
  ivjJLabel11.setEnabled(false);
  ivjJLabel10.setEnabled(false);
  ivjSubnetText1.setEditable(false);
  ivjSubnetText2.setEditable(false);
  ivjSubnetText3.setEditable(false);
  ivjSubnetText4.setEditable(false);
  ivjNetMask1.setEditable(false);
  ivjNetMask2.setEditable(false);
  ivjNetMask3.setEditable(false);
  ivjNetMask4.setEditable(false);
}
/**
 * IPSubnet, enables the IP Subnet components and switches off the unneeded items
 */
public void iPSubnet_Selected() {
  // The mirror of iPRange_Selected: range fields off and subnet fields on; it relies on the same
  // components existing.
  ivjJLabel2.setEnabled(false);
  ivjJLabel6.setEnabled(false);
  ivjFromText1.setEnabled(false);
  ivjFromText2.setEnabled(false);
  ivjFromText3.setEnabled(false);
  ivjFromText4.setEnabled(false);
  ivjToText1.setEnabled(false);
  ivjToText2.setEnabled(false);
  ivjToText3.setEnabled(false);
  ivjToText4.setEnabled(false);
  ivjFromText1.setEditable(false);
  ivjFromText2.setEditable(false);
  ivjFromText3.setEditable(false);
  ivjFromText4.setEditable(false);
  ivjToText1.setEditable(false);
  ivjToText2.setEditable(false);
  ivjToText3.setEditable(false);
  ivjToText4.setEditable(false);
  ivjSubnetText1.setEnabled(true);
  ivjSubnetText2.setEnabled(true);
  ivjSubnetText3.setEnabled(true);
  ivjSubnetText4.setEnabled(true);
  ivjJLabel10.setEnabled(true);
  ivjNetMask1.setEnabled(true);
  ivjNetMask2.setEnabled(true);
  ivjNetMask3.setEnabled(true);
  ivjNetMask4.setEnabled(true);
  ivjJLabel11.setEnabled(true);
  ivjSubnetText1.setEditable(true);
  ivjSubnetText2.setEditable(true);
  ivjSubnetText3.setEditable(true);
  ivjSubnetText4.setEditable(true);
  // Making NetMask1 and NetMask2 editable again undoes the lock set by fillNetmask.
  ivjNetMask1.setEditable(true);
  ivjNetMask2.setEditable(true);
  ivjNetMask3.setEditable(true);
  ivjNetMask4.setEditable(true);
}
/**
 * Resets the strings when the reset button is pressed
 */
public void resetButton_ActionEvents() {
  // Clears only the current mode's fields and makes the boxes locked by the focus handlers
  // editable again.
  if (getIPRange().isSelected()) {
    getFromText1().setText("");
    getFromText2().setText("");
    getFromText3().setText("");
    getFromText4().setText("");
    getToText1().setText("");
    getToText1().setEditable(true);
    getToText2().setText("");
    getToText2().setEditable(true);
    getToText3().setText("");
    getToText4().setText("");
  } else if (getIPSubnet().isSelected()) {
    getSubnetText1().setText("");
    getSubnetText2().setText("");
    getSubnetText3().setText("");
    getSubnetText4().setText("");
    getNetMask1().setText("");
    getNetMask2().setText("");
    getNetMask3().setText("");
    getNetMask4().setText("");
    getNetMask1().setEditable(true);
    getNetMask2().setEditable(true);
  }
  // Restores the pick-hosts default whichever mode was active.
  getEnableSelection().setSelected(true);
}
/**
 * Brings up the SelectIP dialog window
 * @param sysList the list of Inetaddress objects from which selectable objects will be generated
 * @param msgType the type of message that will be generated in the header
 */
public ArrayList selectAddresses(ArrayList sysList, int msgType) {
  // msgType indexes selectMsg, so only IP_SUBNET (0) and IP_RANGE (1) are valid; the header
  // becomes a space, that text, a space, then selectAddr.
  String msg = new StringBuffer(String.valueOf(Spacer)).append((String)selectMsg.get(
      msgType)).
      append(Spacer).toString();
  msg = msg.concat(selectAddr);
  MySelectIPDialog = new SelectIPDialog(this, sysList, msg);
  java.awt.Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
  java.awt.Dimension dialogSize = MySelectIPDialog.getSize();
  this.getSize();
  this.getLocation();
  // Centres the selection dialog on the screen, for example a 1920×1080 screen and a 400×300
  // dialog give (760, 390).
  MySelectIPDialog.setLocation((screenSize.width - dialogSize.width) / 2,
                               (screenSize.height - dialogSize.height) / 2);
  MySelectIPDialog.setModal(true);
  // Blocks until the modal selection dialog closes; the list returned afterwards becomes selected
  // in Continue.
  MySelectIPDialog.show();
  return MySelectIPDialog.getSelectedList();
}
/**
 *	Method is called after a fourth subnet value is entered the fields
 *	fill that subnet address's mask automatically
 */
public void subnetText4_FocusLost(java.awt.event.FocusEvent focusEvent) {
  // Same checks as textField_FocusLost, but fillNetmask then runs whether or not focus was lost
  // only for a moment.
  if (!focusEvent.isTemporary()) {
  String testString = ((JTextField)focusEvent.getSource()).getText();
    if (!testString.trim().equals("")) {
      int testVal;
      try {
       testVal = Integer.parseInt(testString);
      } catch (Exception e) {
        testVal = 300;
      }
      if (testVal > 255) {
        new MsgBox(this
           , true
           , 2
           , 8
           , Msg6).setVisible(true);
        ((JTextField)focusEvent.getSource()).setText("");
      }
    } else {
      ((JTextField)focusEvent.getSource()).setText("0");
    }
  }
  fillNetmask();
}
/**
 * determines that the textfield content is valid
 */
public void textField_FocusLost(java.awt.event.FocusEvent focusEvent) {
  // Runs only on a permanent focus loss. A blank field becomes "0", a value above 255 or one that
  // does not parse shows Msg6 and is cleared; for example "300" and "abc" both end up empty.
  if (!focusEvent.isTemporary()) {
  String testString = ((JTextField)focusEvent.getSource()).getText();
    if (!testString.trim().equals("")) {
      int testVal;
      try {
       testVal = Integer.parseInt(testString);
      } catch (Exception e) {
        testVal = 300;
      }
      if (testVal > 255) {
        new MsgBox(this
           , true
           , 2
           , 8
           , Msg6).setVisible(true);
       ((JTextField)focusEvent.getSource()).setText("");
      }
    } else {
      ((JTextField)focusEvent.getSource()).setText("0");
    }
  }
}
/**
 * Return elements of the address fields are between 0 to 255
 */
public boolean validAddresses() {
  boolean retState = true;
  // The -1 defaults stay in place when neither mode is selected, so the range test below fails and
  // false is returned.
  int t1 = -1;
  int t2 = -1;
  int t3 = -1;
  int t4 = -1;
  int t5 = -1;
  int t6 = -1;
  int t7 = -1;
  int t8 = -1;
  try {
    if (getIPRange().isSelected()) {
      // A blank or non-numeric field makes parseInt throw NumberFormatException, which the catch
      // turns into false.
      t1 = Integer.parseInt(getFromText1().getText());
      t2 = Integer.parseInt(getFromText2().getText());
      t3 = Integer.parseInt(getFromText3().getText());
      t4 = Integer.parseInt(getFromText4().getText());
      t5 = Integer.parseInt(getToText1().getText());
      t6 = Integer.parseInt(getToText2().getText());
      t7 = Integer.parseInt(getToText3().getText());
      t8 = Integer.parseInt(getToText4().getText());
    } else if (getIPSubnet().isSelected()) {
      t1 = Integer.parseInt(getSubnetText1().getText());
      t2 = Integer.parseInt(getSubnetText2().getText());
      t3 = Integer.parseInt(getSubnetText3().getText());
      t4 = Integer.parseInt(getSubnetText4().getText());
      t5 = Integer.parseInt(getNetMask1().getText());
      t6 = Integer.parseInt(getNetMask2().getText());
      t7 = Integer.parseInt(getNetMask3().getText());
      t8 = Integer.parseInt(getNetMask4().getText());
    }
    // All eight values must lie in 0 to 255, for example a To octet of 256 fails here.
    if ((t1 < 0) || (t1 > 255) || (t2 < 0) || (t2 > 255) || (t3 < 0) || (t3 > 255)
      || (t4 < 0) || (t4 > 255) || (t5 < 0) || (t5 > 255) || (t6 < 0) || (
      t6 > 255) || (t7 < 0) || (t7 > 255) || (t8 < 0) || (t8 > 255)) {
      if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) System.out.println(
          "The given IP address octet is either less than 0 or greater than 255");
      retState = false;
      return retState;
    } else if (((t1 == 0) && (t2 == 0) && (t3 == 0) && (t4 == 0))) {
      if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) System.out.println(
          new StringBuffer("The given IP address: ").append(t1).append(".").
          append(t2).append(".").append(t3).append(".")
          .append(t4).append(" is invalid").toString());
      retState = false;
      return retState;
    } else if (((t5 == 0) && (t6 == 0) && (t7 == 0) && (t8 == 0))) {
      if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) System.out.println(
          new StringBuffer("The given IP address: ").append(t5).append(".")
                                                    .append(t6).append(".").
          append(t7).append(".").append(t8).append(" is invalid").toString());
      retState = false;
      return retState;
    }
  } catch (Exception e) {
    retState = false;
  }
  return retState;
}

/**
 * Reports whether a connection to the host on the port from LSIUtil.getLSISocket opens through
 * LSITimedSocket within the limit of 500 given here; the socket is closed at once, and an
 * IOException, including one from close, yields false. Other exception types are not caught here.
 */
public boolean validCIMConn(InetAddress sysInfo) {
  boolean retCase = false;
  try {

    Socket aSocket = LSITimedSocket.getSocket(sysInfo, LSIUtil.getLSISocket(), 500);
    retCase = true;
    aSocket.close();
    if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
      System.out.println(new StringBuffer(
          "Socket connection has been successfully made to: ").
                         append(sysInfo.getHostName()).toString());
  } catch (IOException ioe) {
    if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
      System.out.println(new StringBuffer(
          "The attempt to make a socket connection to: ").append(sysInfo.
          getHostName()).
                         append(" failed/timed out. ").append(ioe).toString());
    retCase = false;
  }
  return retCase;
}
}
