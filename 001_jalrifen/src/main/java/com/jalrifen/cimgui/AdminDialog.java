/*
 * Asks for the administrator password and, when the browser's global instance accepts it, switches
 * that instance into admin mode by showing its admin icon and changing its menu items. Components
 * are built lazily by getters and placed at fixed pixel positions. initialize builds the content
 * pane first, then initConnections attaches a single IvjEventHandler to the buttons and the
 * password field. That handler picks a connEtoC method by event source, and each connEtoC method
 * wraps a handler so that any Throwable is only printed. Clicking OK, or pressing Enter in the
 * password field or on the OK button, ends in ok_Action; Cancel, or Enter on Cancel, disposes the
 * dialog.
 */
package com.jalrifen.cimgui;

import java.awt.AWTEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class AdminDialog extends javax.swing.JDialog {
	/**
	 * Loaded once when the class is initialized, using the default locale. A missing MessageBundle
	 * makes the class fail to initialize, while a missing key shows up later as a
	 * MissingResourceException that the getters and initialize catch.
	 */
	private static  ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle", Locale.getDefault());

	private JButton ivjCancel = null;
	private JButton ivjOK = null;
	private JTextField ivjUserName = null;
/**
 * One listener serves every component. It compares the event source with the getters' results,
 * which works because each getter returns the same instance after its first call. A source that
 * matches none of them is ignored.
 */
class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.KeyListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == AdminDialog.this.getOK()) 
				connEtoC1(e);
			if (e.getSource() == AdminDialog.this.getCancel()) 
				connEtoC2(e);
		};
		/**
		 * Only key presses are handled, since keyReleased and keyTyped are empty, and every target
		 * method then acts only on VK_ENTER.
		 */
		public void keyPressed(java.awt.event.KeyEvent e) {
			if (e.getSource() == AdminDialog.this.getOK()) 
				connEtoC3(e);
			if (e.getSource() == AdminDialog.this.getCancel()) 
				connEtoC4(e);
			if (e.getSource() == AdminDialog.this.getJPasswordField()) 
				connEtoC5(e);
		};
		public void keyReleased(java.awt.event.KeyEvent e) {};
		public void keyTyped(java.awt.event.KeyEvent e) {};
	};
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private JPasswordField ivjJPasswordField = null;
	private JLabel ivjpwdLabel = null;
	private JLabel ivjuserLabel = null;
	private JPanel ivjJDialogContentPane = null;

public AdminDialog() {
	super();
	initialize();
}
/**
 * @param owner javax.swing.JFrame
 */
public AdminDialog(JFrame owner) {
	super(owner);
	this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);
	initialize(); 
}
/**
 * The three cancel overloads accept action, key and mouse events, so any kind of caller reaches
 * the same dispose without converting its event; the argument is unused.
 */
public void cancel_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	dispose();
}
public void cancel_ActionPerformed(java.awt.event.KeyEvent keyEvent) {
	dispose();
}
public void cancel_ActionPerformed(java.awt.event.MouseEvent mouseEvent) {
	dispose();
}
/**
 * Reached through connEtoC4 when a key is pressed while Cancel has focus; keys other than Enter
 * are ignored.
 */
public void cancel_KeyPressed(java.awt.event.KeyEvent KeyEvent) {
	if(KeyEvent.getKeyCode() == KeyEvent.VK_ENTER){
		cancel_ActionPerformed(KeyEvent);	
	}
}
/**
 * connEtoC1:  (OK.action.actionPerformed(java.awt.event.ActionEvent) --> AdminDialog.oK_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC1(java.awt.event.ActionEvent arg1) {
	// Every Throwable is passed to handleException, which prints its stack trace, so a failure
	// in the handler is reported.
	try {
		this.oK_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC2:  (Cancel.action.actionPerformed(java.awt.event.ActionEvent) --> AdminDialog.cancel_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC2(java.awt.event.ActionEvent arg1) {
	try {
		this.cancel_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC3:  (OK.key.keyPressed(java.awt.event.KeyEvent) --> AdminDialog.oK_KeyPressed(Ljava.awt.event.KeyEvent;)V)
 * @param arg1 java.awt.event.KeyEvent
 */
private void connEtoC3(java.awt.event.KeyEvent arg1) {
	try {
		this.oK_KeyPressed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC4:  (Cancel.key.keyPressed(java.awt.event.KeyEvent) --> AdminDialog.cancel_KeyPressed(Ljava.awt.event.KeyEvent;)V)
 * @param arg1 java.awt.event.KeyEvent
 */
private void connEtoC4(java.awt.event.KeyEvent arg1) {
	try {
		this.cancel_KeyPressed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC5:  (JPasswordField.key.keyPressed(java.awt.event.KeyEvent) --> AdminDialog.jPasswordField_KeyPressed(Ljava.awt.event.KeyEvent;)V)
 * @param arg1 java.awt.event.KeyEvent
 */
private void connEtoC5(java.awt.event.KeyEvent arg1) {
	try {
		this.jPasswordField_KeyPressed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Return the Cancel property value.
 * @return javax.swing.JButton
 */
private JButton getCancel() {
	// Each getter builds its component once, on first call, and returns the same instance
	// afterwards. If a bundle key is missing, the exception is reported and the button stays
	// without its text.
	if (ivjCancel == null) {
		try {
			ivjCancel = new javax.swing.JButton();
			ivjCancel.setName("Cancel");
			ivjCancel.setMnemonic('C');
			ivjCancel.setText(resMessageBundle.getString("Cancel"));
			ivjCancel.setBounds(166, 111, 90, 25);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCancel;
}
/**
 * Return the JDialogContentPane property value.
 * @return javax.swing.JPanel
 */
private JPanel getJDialogContentPane() {
	if (ivjJDialogContentPane == null) {
		try {
			ivjJDialogContentPane = new javax.swing.JPanel();
			ivjJDialogContentPane.setName("JDialogContentPane");
			ivjJDialogContentPane.setPreferredSize(new java.awt.Dimension(300, 200));
			// With a null layout nothing is positioned automatically, so every child getter must
			// call setBounds. All bounds fit inside the 300 by 200 size set in initialize, for
			// example Cancel ends at x 256 and y 136.
			ivjJDialogContentPane.setLayout(null);
			ivjJDialogContentPane.setMinimumSize(new java.awt.Dimension(300, 200));
			ivjJDialogContentPane.setRequestFocusEnabled(false);
			// These calls to getJDialogContentPane return the field assigned above rather than
			// building the panel again. Each child getter creates its component on demand, so the
			// children need no earlier setup.
			getJDialogContentPane().add(getuserLabel(), getuserLabel().getName());
			getJDialogContentPane().add(getpwdLabel(), getpwdLabel().getName());
			getJDialogContentPane().add(getJPasswordField(), getJPasswordField().getName());
			getJDialogContentPane().add(getUserName(), getUserName().getName());
			getJDialogContentPane().add(getOK(), getOK().getName());
			getJDialogContentPane().add(getCancel(), getCancel().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJDialogContentPane;
}
/**
 * Return the JPasswordField property value.
 * @return javax.swing.JPasswordField
 */
public javax.swing.JPasswordField getJPasswordField() {
	if (ivjJPasswordField == null) {
		try {
			ivjJPasswordField = new javax.swing.JPasswordField();
			ivjJPasswordField.setName("JPasswordField");
			// Placed on the same row as pwdLabel (y 67 against the label's 70) and in the same
			// column as UserName (x 156, width 100).
			ivjJPasswordField.setBounds(156, 67, 100, 20);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPasswordField;
}
/**
 * Return the OK property value.
 * @return javax.swing.JButton
 */
private JButton getOK() {
	if (ivjOK == null) {
		try {
			ivjOK = new javax.swing.JButton();
			ivjOK.setName("OK");
			ivjOK.setMnemonic('O');
			ivjOK.setText(resMessageBundle.getString("OK"));
			ivjOK.setBounds(42, 111, 91, 25);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjOK;
}
/**
 * Return the pwdLabel property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getpwdLabel() {
	if (ivjpwdLabel == null) {
		try {
			ivjpwdLabel = new javax.swing.JLabel();
			ivjpwdLabel.setName("pwdLabel");
			ivjpwdLabel.setToolTipText("");
			ivjpwdLabel.setText(resMessageBundle.getString("Label102"));
			ivjpwdLabel.setVisible(true);
			ivjpwdLabel.setForeground(java.awt.Color.black);
			ivjpwdLabel.setMaximumSize(new java.awt.Dimension(100, 14));
			ivjpwdLabel.setPreferredSize(new java.awt.Dimension(100, 14));
			ivjpwdLabel.setFont(new java.awt.Font("dialog", 0, 12));
			ivjpwdLabel.setBounds(0, 70, 131, 14);
			ivjpwdLabel.setMinimumSize(new java.awt.Dimension(100, 14));
			ivjpwdLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			ivjpwdLabel.setRequestFocusEnabled(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjpwdLabel;
}
/**
 * Return the userLabel property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getuserLabel() {
	if (ivjuserLabel == null) {
		try {
			ivjuserLabel = new javax.swing.JLabel();
			ivjuserLabel.setName("userLabel");
			ivjuserLabel.setToolTipText("");
			ivjuserLabel.setText(resMessageBundle.getString("Label101"));
			ivjuserLabel.setVisible(true);
			ivjuserLabel.setForeground(java.awt.Color.black);
			ivjuserLabel.setFont(new java.awt.Font("dialog", 0, 12));
			ivjuserLabel.setBounds(3, 38, 128, 14);
			ivjuserLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			ivjuserLabel.setRequestFocusEnabled(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjuserLabel;
}
/**
 * Return the UserName property value.
 * @return javax.swing.JTextField
 */
private javax.swing.JTextField getUserName() {
	if (ivjUserName == null) {
		try {
			ivjUserName = new javax.swing.JTextField();
			ivjUserName.setName("UserName");
			// A grey field the user cannot edit. Its text comes from the bundle, and with
			// setRequestFocusEnabled(false) it does not take focus on a mouse click.
			ivjUserName.setText(resMessageBundle.getString("Label103"));
			ivjUserName.setBackground(new java.awt.Color(204, 204, 204));
			ivjUserName.setVisible(true);
			ivjUserName.setFont(new java.awt.Font("Arial", 1, 12));
			ivjUserName.setBounds(156, 34, 100, 20);
			ivjUserName.setEditable(false);
			ivjUserName.setHorizontalAlignment(SwingConstants.LEFT);
			ivjUserName.setRequestFocusEnabled(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjUserName;
}
/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {
	// Only prints the stack trace, and the caller continues. After a failure a getter may
	// therefore return null, if construction itself failed, or a partly configured component, if a
	// later setter threw.
	exception.printStackTrace();
}
/**
 * Initializes connections
 */
private void initConnections() throws java.lang.Exception {
	// The shared handler becomes the action listener of both buttons and the key listener of both
	// buttons and the password field. The user name field gets no listener.
	getOK().addActionListener(ivjEventHandler);
	getCancel().addActionListener(ivjEventHandler);
	getOK().addKeyListener(ivjEventHandler);
	getCancel().addKeyListener(ivjEventHandler);
	getJPasswordField().addKeyListener(ivjEventHandler);
}
/**
 * Initialize the class.
 */
private void initialize() {
	// An exception at any step skips all later steps. For example, a missing Dialog_Name16 key
	// leaves the content pane unset and attaches no listeners.
	try {
		setName("AdminDialog");
		setResizable(false);
		setSize(300, 200);
		setTitle(resMessageBundle.getString("Dialog_Name16"));
		setContentPane(getJDialogContentPane());
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Enter in the password field submits exactly as the OK button does; any other key just edits the
 * field.
 */
public void jPasswordField_KeyPressed(java.awt.event.KeyEvent KeyEvent) {
	if(KeyEvent.getKeyCode() == KeyEvent.VK_ENTER){
		oK_ActionPerformed(KeyEvent);	
	}
}
/**
 * Checks the entered password and switches the browser into admin mode on success.
 */
private void ok_Action(){
    // getPassword returns the typed characters as a char array, read fresh from the field on each
    // attempt.
    char[] pwd = getJPasswordField().getPassword();
	// The result of authenticate replaces isAdmin outright, so a failed attempt clears any earlier
	// admin state before the check below runs.
	CIMLSIBrowser.gCIMLSIBrowser.isAdmin = CIMLSIBrowser.gCIMLSIBrowser.authenticate(pwd);
	// When authentication fails but the JVM runs on Linux under the user root (both compared
	// ignoring case), isAdmin is set anyway. As root, even an empty password therefore leads into
	// the success branch.
	if (! CIMLSIBrowser.gCIMLSIBrowser.isAdmin) {       
		//LINUX only: Check if running in root mode       
		if ((System.getProperty("os.name").equalsIgnoreCase("linux"))           
			&& (System.getProperty("user.name").equalsIgnoreCase("root"))) {         
			CIMLSIBrowser.gCIMLSIBrowser.isAdmin = true;
		}    
	}
	// On success the menu switches to admin state: privilege change is disabled, password change
	// is enabled, and logout is enabled and unselected. Then the dialog closes.
	if (CIMLSIBrowser.gCIMLSIBrowser.isAdmin) {
		CIMLSIBrowser.gCIMLSIBrowser.getAdminIcon().setVisible(true);
		if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
			System.out.println("Admin password matched");
		}
		CIMLSIBrowser.gCIMLSIBrowser.getChange_PrivilegeMenuItem().setEnabled(false);
		CIMLSIBrowser.gCIMLSIBrowser.getChange_PasswordMenuItem().setEnabled(true);
		CIMLSIBrowser.gCIMLSIBrowser.getLogout_AdminMenuItem().setSelected(false);
		CIMLSIBrowser.gCIMLSIBrowser.getLogout_AdminMenuItem().setEnabled(true);
		dispose();
	} 
	else {
		if (CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug()) {
			System.out.println("Admin password mismatched");
		}
		// After a mismatch the dialog stays open, so the user can retry in the cleared field.
		new MsgBox(this, true, 2, 13).setVisible(true);
	}
	// Runs on both paths, so the field is empty after every attempt, including after dispose on
	// success.
	getJPasswordField().setText("");
}
/**
 * The event argument is unused. All three overloads run the same ok_Action, so action, key and
 * mouse callers share one path.
 */
public void oK_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	 ok_Action();
}
public void oK_ActionPerformed(java.awt.event.KeyEvent keyEvent) {
	 ok_Action();
}
public void oK_ActionPerformed(java.awt.event.MouseEvent mouseEvent) {
	 ok_Action();
}
/**
 * Reached through connEtoC3 when a key is pressed while OK has focus; only Enter submits.
 */
public void oK_KeyPressed(java.awt.event.KeyEvent KeyEvent) {
	if(KeyEvent.getKeyCode() == KeyEvent.VK_ENTER){
		oK_ActionPerformed(KeyEvent);	
	}
}
}
