/*
 * Shows a modal dialog where the user types or picks a host, then connects to it. Clicking a
 * button or pressing Enter runs one of the `connectButton_ActionPerformed` overloads. Each
 * overload shows a status message on the shared browser window and calls `hostConnection`.
 * `hostConnection` resolves the host, rejects duplicates and hosts that do not answer, then
 * registers the host with the browser tree. On success it stores the resolved name and IP in
 * `SavedHostName` and `SavedIP`, which callers read through the getters after the dialog is
 * disposed.
 */
package com.jalrifen.cimgui;

import com.jalrifen.cimdata.LSIInterface;
import com.jalrifen.cimdata.LSIUtil;
import com.jalrifen.cimthreads.LSIThreadManager;

import java.awt.AWTEvent;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.snia.wbem.cim.CIMException;

public class ConnectDialog extends JDialog {
    /**
     * Loaded once per class from the default locale; the button labels, title, label text and the
     * local-machine alias all come from it, so a missing key fails while the dialog is being
     * built.
     */
    private static ResourceBundle resMessageBundle=
	ResourceBundle.getBundle(
	"MessageBundle", Locale.getDefault());
    private JOptionPane ivjJOptionPane1 = null;
    /**
     * Reset to null at the start of every `hostConnection` call and set only when a connection
     * succeeds, so null here after the dialog closes means the last attempt did not connect;
     * `SavedIP` is not reset on failure.
     */
    private String SavedHostName=null;
    private String SavedIP=null;
    private Cursor initialCursor=null;
    /**
     * Localized alias that, typed in any case, makes `hostConnection` use the local machine's own
     * name and address and skip the ping.
     */
    private String machineName=resMessageBundle.getString("Machine_Name");
    private JButton connectButton =new JButton(resMessageBundle.getString("Menu_Name2"));
    private JButton exitButton    =new JButton(resMessageBundle.getString("Menu_Item6"));
    private JButton helpButton    =new JButton(resMessageBundle.getString("Menu_Name3"));
    /**
     * Only these two buttons become the option pane's options, in this order.
     */
    private Object []buttons      ={connectButton,exitButton};
    /**
     * Editable, so connect handlers read the editor's current text rather than the selected item,
     * which lets typed but unselected text be used.
     */
    public JComboBox hostComboBox     =new JComboBox();
    private JLabel hostName    =new JLabel();
    private JPanel messagePanel=new JPanel();

/**
 * ConnectDialog constructor.
 */
public ConnectDialog() 
{
    super();
    initialize();
}

/**
 * ConnectDialog constructor.
 * @param frame javax.swing.JFrame
 */
public ConnectDialog(JFrame frame){
    super(frame);
    // Enabling window events lets this dialog's window event processing run even with no window
    // listeners registered.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    initialize();
}

/**
 * The status label gets a pending message before the slow resolve and ping work, which runs on the
 * event thread. After the work the label is set to a success or failure message. The dialog is
 * disposed only on success, so a failed attempt leaves it open for another try.
 */
public void connectButton_ActionPerformed(ActionEvent aActionEvent){

  String hostName=(String)hostComboBox.getEditor().getItem();

  CIMLSIBrowser.gCIMLSIBrowser.getstatusLabel().
		      setText(
			  (String)CIMLSIBrowser.menuStatus.get
			  (new Integer(CIMLSIBrowser.menutip19))
                              );
  // The connection work blocks the event thread, so a normal repaint would not show the pending
  // message until afterwards; painting now makes it visible during the wait.
  CIMLSIBrowser.gCIMLSIBrowser.getstatusLabel().paintImmediately(0,0,
           CIMLSIBrowser.gCIMLSIBrowser.getstatusLabel().getWidth(),
           CIMLSIBrowser.gCIMLSIBrowser.getstatusLabel().getHeight());

  if(hostConnection(hostName))
  {
      CIMLSIBrowser.gCIMLSIBrowser.getstatusLabel().
		      setText(
			  (String)CIMLSIBrowser.menuStatus.get
			  (new Integer(CIMLSIBrowser.menutip22))
                              );
      this.dispose();
  }
  else
  {
      CIMLSIBrowser.gCIMLSIBrowser.getstatusLabel().
		      setText(
			  (String)CIMLSIBrowser.menuStatus.get
			  (new Integer(CIMLSIBrowser.menutip21))
                              );
  }

}
/**
 * Same steps as the ActionEvent version, reached when Enter is pressed on the connect button or in
 * the combo editor.
 */
public void connectButton_ActionPerformed(KeyEvent aKeyEvent){
  String hostName=(String)hostComboBox.getEditor().getItem();

   CIMLSIBrowser.gCIMLSIBrowser.getstatusLabel().
		      setText(
			  (String)CIMLSIBrowser.menuStatus.get
			  (new Integer(CIMLSIBrowser.menutip19))
                              );
   CIMLSIBrowser.gCIMLSIBrowser.getstatusLabel().paintImmediately(0,0,
            CIMLSIBrowser.gCIMLSIBrowser.getstatusLabel().getWidth(),
			      CIMLSIBrowser.gCIMLSIBrowser.getstatusLabel().getHeight());


  if(hostConnection(hostName))
  {
     CIMLSIBrowser.gCIMLSIBrowser.getstatusLabel().
			      setText(
				  (String)CIMLSIBrowser.menuStatus.get
				  (new Integer(CIMLSIBrowser.menutip22))
                                  );
     this.dispose();
  }
  else
  {
     CIMLSIBrowser.gCIMLSIBrowser.getstatusLabel().
			      setText(
				  (String)CIMLSIBrowser.menuStatus.get
				  (new Integer(CIMLSIBrowser.menutip21))
                                  );
  }

}
/**
 * Same connect sequence as the other overloads, taking a mouse event.
 */
public void connectButton_ActionPerformed(MouseEvent aMouseEvent){
  String hostName=(String)hostComboBox.getEditor().getItem();
  CIMLSIBrowser.gCIMLSIBrowser.getstatusLabel().
		      setText(
			  (String)CIMLSIBrowser.menuStatus.get
			  (new Integer(CIMLSIBrowser.menutip19))
                              );
  CIMLSIBrowser.gCIMLSIBrowser.getstatusLabel().paintImmediately(0,0,
           CIMLSIBrowser.gCIMLSIBrowser.getstatusLabel().getWidth(),
           CIMLSIBrowser.gCIMLSIBrowser.getstatusLabel().getHeight());

  if(hostConnection(hostName))
  {
      CIMLSIBrowser.gCIMLSIBrowser.getstatusLabel().
		      setText(
			  (String)CIMLSIBrowser.menuStatus.get
			  (new Integer(CIMLSIBrowser.menutip22))
                              );
      this.dispose();
  }
  else
  {
      CIMLSIBrowser.gCIMLSIBrowser.getstatusLabel().
		      setText(
			  (String)CIMLSIBrowser.menuStatus.get
			  (new Integer(CIMLSIBrowser.menutip21))
                              );
  }

}
/**
 * Closing through any exit handler leaves `SavedHostName` as the last `hostConnection` call left
 * it, which is null if that call failed and also if no call was made.
 */
public void exitButton_ActionPerformed(ActionEvent aActionEvent){
    this.dispose();
}
public void exitButton_ActionPerformed(KeyEvent aKeyEvent){
    this.dispose();
}
public void exitButton_ActionPerformed(MouseEvent aMouseEvent){
    this.dispose();
}
/**
 * Return the JOptionPane1 property value.
 * @return javax.swing.JOptionPane
 */
private JOptionPane getJOptionPane1() {
	// Created on first use. If construction throws, the error is only printed and the field stays
	// null, so the next call tries again.
	if(ivjJOptionPane1 == null) {
		try {
			ivjJOptionPane1 = new javax.swing.JOptionPane();
			ivjJOptionPane1.setName("JOptionPane1");
			ivjJOptionPane1.setMessage(new java.lang.Object());
			ivjJOptionPane1.setWantsInput(false);
			ivjJOptionPane1.setAutoscrolls(false);
			ivjJOptionPane1.setMessageType(JOptionPane.PLAIN_MESSAGE);
			ivjJOptionPane1.setOptionType(JOptionPane.DEFAULT_OPTION);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJOptionPane1;
}
public String getSavedHostName(){
  return SavedHostName;
}
public String getSavedIP(){
  return SavedIP;
}
/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {

	 System.out.println("--------- UNCAUGHT EXCEPTION ---------");
	 exception.printStackTrace(System.out);
}
private void helpButton_ActionPerformed(KeyEvent aKeyEvent){
    CIMLSIBrowser.gCIMLSIBrowser.createHelpLauncher();
    // Opens the bundled help page for connecting to a host in the browser's help viewer.
    CIMLSIBrowser.gCIMLSIBrowser.passURLToEditor(
       this.getClass().getResource(
       "/html/ConnectSpecificHost.html"));
}
public void helpButton_ActionPerformed(MouseEvent aMouseEvent){
    CIMLSIBrowser.gCIMLSIBrowser.createHelpLauncher();
    CIMLSIBrowser.gCIMLSIBrowser.passURLToEditor(
       this.getClass().getResource(
       "/html/ConnectSpecificHost.html"));
}
/**
 * Returns true only after every check passes. Each failure path restores the cursor, shows a modal
 * message box and returns false, so the caller only has to pick a status text.
 */
private boolean hostConnection(String	systemName)
{
   int             index=0;
   boolean         queryLocalHost=false;
   // The upper-cased copy drives resolution, while the untouched `systemName` is what goes into
   // the combo history.
   String          hostName=systemName.trim().toUpperCase();
   String          hostIP="0.0.0.0";
   InetAddress     curInetAddress=null;
   SavedHostName=null;

   Cursor oldCursor=getCursor();
   setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

   if(hostName.equalsIgnoreCase(machineName) || hostName.equals("127.0.0.1"))
   {
      queryLocalHost=true;
      try
      {
	 hostName=InetAddress.getLocalHost().getHostName();
	 hostIP=InetAddress.getLocalHost().getHostAddress();
      }
      catch(UnknownHostException localHostUnknown)
      {
	 setCursor(oldCursor);
	new MsgBox(this,true,JOptionPane.WARNING_MESSAGE, 6).setVisible(true);
         return false;
      }
    }
    try
    {
       curInetAddress=InetAddress.getByName(hostName);
       hostName=curInetAddress.getHostName();
       if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
       System.out.println("Getbyname: hostname is found to be: "+hostName);
       hostIP=curInetAddress.getHostAddress();
       if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
       System.out.println("Getbyname: hostIP is found to be: "+hostIP);
       // An all-zero address cannot be connected to, so it is rejected before any duplicate check
       // or ping.
       if(hostIP.equals("0.0.0.0"))
       {
	 setCursor(oldCursor);
	 if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
	 System.out.println("LocalHost resolved to : Hostname = "+
	                     hostName+" IP = "+hostIP);
	new MsgBox(this,true,JOptionPane.WARNING_MESSAGE, 8).setVisible(true);
         return false;
       }
    }
    catch(UnknownHostException hostUnknown)
    {
       setCursor(oldCursor);
       if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
       System.out.println("Specified : Hostname = "+
			   hostName+" IP = "+hostIP);
	new MsgBox(this,true,JOptionPane.WARNING_MESSAGE, 6,hostUnknown.toString()).setVisible(true);
       return false;
    }
    boolean hostFound=false;
    boolean exceptionFound=false;


    // check to see that a connection exists based on the IP address
    if(LSIThreadManager.checkDuplicateHashData(hostIP))
    {
       if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
       System.out.println(
	   "A connection based on this IP address = "+hostIP+" already exists.");
       setCursor(oldCursor);
      new MsgBox(this,true,JOptionPane.ERROR_MESSAGE, 5,hostIP).setVisible(true);
      return false;

    }

    // Local connections skip the ping because the local address was already obtained directly.
    if(!queryLocalHost)
    {
      LSIInterface myInter=new LSIInterface();
      int      retInt=myInter.ping(hostIP);

	// Per the debug messages, 0 means a reply, 1 no reply, 2 a reply error and -1 unreachable; any
	// value other than 0 leaves `hostFound` false and fails below.
	if(retInt==0)
	{
	   if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
	   System.out.println("Ping returned with a value 0");
	   hostFound=true;
	}
	else if(retInt==1)
	{
	   if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
	   System.out.println("Ping did not receive any reply packets");
	}
	else if(retInt==2)
	{
	   if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
	   System.out.println("Error in Ping reply");
	}
	else if(retInt==-1)
	{
	   if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
	   System.out.println("Destination Unreachable");
	}
	if(!exceptionFound)
	  if(!hostFound)
	  {
	      if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
	      System.out.println(
	      "Valid Hostname: "+hostName+" but ping would have timed out.");
	      setCursor(oldCursor);
		new MsgBox(this,true,JOptionPane.WARNING_MESSAGE, 7).setVisible(true);
	      return false;
	  }
    }

    if((index=hostName.indexOf("."))!=-1 && (!Character.isDigit(hostName.charAt(0))))
       hostName=hostName.substring(0,index);
    // Upper-cased again because the name from `getHostName` can be lower-case, keeping the key
    // format the same as in the earlier steps.
    hostName=hostName.trim().toUpperCase();
    try
    {
      // Gets the short name, IP, current namespace and refresh time; a true result is reported
      // with the same message box as an existing connection.
      if(LSIThreadManager.checkValidHashData(hostName,
	                                 hostIP,
				     LSIUtil.getNameSpace(),
				     CommandLineParameters.getRefreshTime()
					     )
	)
      {
	 if(CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug())
	 System.out.println(
	    "A connection based on this IP address = "+hostIP+" already exists.");
	 setCursor(oldCursor);
	new MsgBox(this,true,JOptionPane.WARNING_MESSAGE, 5,hostIP).setVisible(true);
	return false;


      }
    }
    catch(CIMException ce)
    {
       setCursor(oldCursor);
       // An invalid-class CIM error gets its own message; every other CIM error is shown with its
       // text.
       if(ce.getID().equalsIgnoreCase("CIM_ERR_INVALID_CLASS"))
       {
		new MsgBox(this,true,JOptionPane.WARNING_MESSAGE, 12).setVisible(true);
       }
       else
       {
		new MsgBox(this,true,JOptionPane.WARNING_MESSAGE, 0,ce.toString()).setVisible(true);
       }
	return false;
    }
    catch(Exception x)
    {
       setCursor(oldCursor);
		new MsgBox(this,true,JOptionPane.WARNING_MESSAGE, 0,x.toString()).setVisible(true);
       return false;
    }

    SavedHostName=hostName;
    SavedIP=hostIP;
    setCursor(oldCursor);
    boolean matchFound=false;
    int     itemCount=hostComboBox.getItemCount();
    // The comparison is exact and case-sensitive on the untrimmed input, so `host` and `HOST `
    // each get their own history entry.
    for(int i=0;i<itemCount;i++)
    {
       if(systemName.equals((String)hostComboBox.getItemAt(i)))
       {
	  matchFound=true;
	  break;
       }
    }
    if(!matchFound)
    {
      hostComboBox.addItem(systemName);
    }
    // The tree node is keyed by the IP, the same value the duplicate check uses.
    CIMLSIBrowser.gCIMLSIBrowser.addNodeToTree(hostIP);
    return true;
}
private void initialize() {
	// Any failure while building the dialog is only printed, and the remaining setup steps are
	// skipped.
	try {
	        hostName.setIcon(new ImageIcon(getClass().getResource("/images/Host16.gif")));
	        hostName.setText(resMessageBundle.getString("Label11"));
		/* Set the Connect Button */
	        connectButton.setIcon(new ImageIcon(getClass().getResource("/images/greenball.gif")));
		connectButton.setMnemonic('C');
		connectButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				connectButton_ActionPerformed(e);
			}
		});
	        connectButton.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				// Enter is handled explicitly so it triggers the connect button the same way a
				// click does.
				if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER){
					connectButton_ActionPerformed(evt);
				}
			}
		});
	        hostComboBox.setName("InputCombo");
		hostComboBox.setEditable(true);
	        hostComboBox.setRequestFocusEnabled(true);
	        initializeChoices(hostComboBox);

	        hostComboBox.getEditor().getEditorComponent().addKeyListener(
	        new java.awt.event.KeyAdapter() {
		public void keyPressed(java.awt.event.KeyEvent evt) {
		// Fires only when the key comes from the editor component itself.
		if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER &&
		evt.getComponent().equals(hostComboBox.getEditor().getEditorComponent())){
		connectButton_ActionPerformed(evt);
								      }
								     }
		});

		// Lays out the label, flexible space and combo box in a row, so the combo box sits to the
		// right of the label.
		messagePanel.setLayout(new BoxLayout(messagePanel,BoxLayout.X_AXIS));
		messagePanel.add(hostName);
		messagePanel.add(Box.createHorizontalGlue());
		messagePanel.add(hostComboBox);

		/* A button for exiting */
	        exitButton.setIcon(new ImageIcon(getClass().getResource("/images/redball.gif")));
		exitButton.setMnemonic('E');
		exitButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				exitButton_ActionPerformed(e);
			}
		});
             
	        exitButton.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER)
					exitButton_ActionPerformed(evt);
			}
		});
                
		setName("ConnectDialog");
		setTitle(resMessageBundle.getString("Dialog_Name3"));
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setSize(300, 200);
		setModal(true);
		// The option pane shows the two buttons under the host panel, but its selected value is
		// never read; the button listeners act directly.
		getJOptionPane1().setOptions(buttons);
		getJOptionPane1().setMessage(messagePanel);
		setContentPane(getJOptionPane1());
	        setName("MsgBox");
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setSize(300, 200);
		setModal(true);
		setContentPane(getJOptionPane1());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Puts the local-machine alias first, so the default entry connects to this machine.
 */
void initializeChoices(JComboBox myChoices){
      myChoices.addItem(resMessageBundle.getString("Machine_Name"));                     
}
}
