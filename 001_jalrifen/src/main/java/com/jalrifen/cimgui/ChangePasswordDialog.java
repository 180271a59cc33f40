/*
 * Builds a modal dialog that asks for the current admin password and a new password typed twice,
 * then stores a hash of the new one. Each widget is created lazily by its getter, and the
 * content-pane getter places them all at fixed pixel positions. One EventHandler routes button
 * clicks and Enter key presses through the conn* wrappers into ok_Action or dispose. Each wrapper
 * catches any Throwable and only prints its stack trace. ok_Action checks the old password with
 * the shared browser instance, shows a message box for the outcome and clears the fields that must
 * be retyped.
 */
package com.jalrifen.cimgui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

public class ChangePasswordDialog extends JDialog
{
    /**
     * Shared by all instances. If a key is missing, getString throws inside a getter,
     * handleException prints it, and the widget is still returned without its text.
     */
    static private ResourceBundle resMessageBundle =
        ResourceBundle.getBundle("MessageBundle", Locale.getDefault());

	/**
	 * Each widget field stays null until its getter first runs, so other code should reach the
	 * widgets through the getters.
	 */
	private JButton cancelButton = null;
	private JPanel contentPane = null;
	private JPasswordField newPasswordField = null;
	private JLabel newPwdLabel = null;
	private JButton okButton = null;
	private JPasswordField oldPasswordField = null;
	private JLabel oldPwdLabel = null;
	private JPasswordField renewPasswordField = null;
	private JLabel renewPwdLabel = null;

	/**
	 * Builds the dialog with no owner frame, and unlike the other constructor it does not enable
	 * window events.
	 */
	public ChangePasswordDialog()
	{
		super();
		initialize();
	}
	
	public ChangePasswordDialog(JFrame jFrame)
	{
		super(jFrame);
		// 64 is the AWT window event mask, so window events are delivered to this dialog even
		// though no window listener is registered.
		enableEvents(64L);
		initialize();
	}

	public void cancelButton_ActionPerformed(ActionEvent action_event)
	{
		dispose();
	}

	/**
	 * This KeyEvent overload lets the keyboard path reuse the click behaviour.
	 */
	public void cancelButton_ActionPerformed(KeyEvent keyevent)
	{
		dispose();
	}

	/**
	 * Key code 10 is Enter, so pressing Enter while Cancel has focus closes the dialog just as a
	 * click does.
	 */
	public void cancelButton_KeyPressed(KeyEvent keyevent)
	{
		if(keyevent.getKeyCode() == 10)
			cancelButton_ActionPerformed(keyevent);
	}

    /**
    *function for clearing the password field
    */
    public void clearPasswordFields( int textField )
    {
        // 1 clears only the old password and 2 clears both new-password fields. Any other value
        // clears all three, including the 0 that ok_Action passes after a successful change.
        if( textField == 1 ){
            getoldPasswordField().setText("");
        }
        else if( textField == 2 ){
            getnewPasswordField().setText("");
            getrenewPasswordField().setText("");
        }
        else{
            getoldPasswordField().setText("");
            getnewPasswordField().setText("");
            getrenewPasswordField().setText("");
        }
    }
	/**
	 * A single instance serves both buttons and the retype field. It tells sources apart by
	 * comparing identity against the getters' widgets, which already exist because initConnections
	 * registered it on them.
	 */
	class EventHandler
		implements ActionListener, KeyListener
	{

		public void actionPerformed(ActionEvent actionevent)
		{
			if(actionevent.getSource() == getokButton())
				connOkButtonAction(actionevent);
			if(actionevent.getSource() == getcancelButton())
				connCancelButtonAction(actionevent);
		}

		public void keyPressed(KeyEvent keyevent)
		{
			// Only these three sources are handled, and key release and key typed events are
			// ignored.
			if(keyevent.getSource() == getcancelButton())
				connCancelButtonKey(keyevent);
			if(keyevent.getSource() == getokButton())
				connOkButtonKey(keyevent);
			if(keyevent.getSource() == getrenewPasswordField())
				connRenewFieldKey(keyevent);
		}

		public void keyReleased(KeyEvent keyevent)
		{
		}

		public void keyTyped(KeyEvent keyevent)
		{
		}

		EventHandler()
		{
		}
	}

	/**
	 * Each conn* wrapper catches any Throwable from its handler, so a failure only prints a stack
	 * trace and does not propagate out of the listener.
	 */
	private void connOkButtonAction(ActionEvent actionevent)
	{
		try
		{
			okButton_ActionPerformed(actionevent);
		}
		catch(Throwable throwable)
		{
			handleException(throwable);
		}
	}
	
	private void connCancelButtonAction(ActionEvent actionevent)
	{
		try
		{
			cancelButton_ActionPerformed(actionevent);
		}
		catch(Throwable throwable)
		{
			handleException(throwable);
		}
	}	
	
	private void connCancelButtonKey(KeyEvent keyevent)
	{
		try
		{
			cancelButton_KeyPressed(keyevent);
		}
		catch(Throwable throwable)
		{
			handleException(throwable);
		}
	}	
	
	private void connOkButtonKey(KeyEvent keyevent)
	{
		try
		{
			okButton_KeyPressed(keyevent);
		}
		catch(Throwable throwable)
		{
			handleException(throwable);
		}
	}	
	
	private void connRenewFieldKey(KeyEvent keyevent)
	{
		try
		{
			renewPasswordField_KeyPressed(keyevent);
		}
		catch(Throwable throwable)
		{
			handleException(throwable);
		}
	}	
	
	/**
	 * This is an instance field initializer, so it runs before either constructor body calls
	 * initialize, and initConnections always has a listener to register.
	 */
	EventHandler eventHandler = new EventHandler();
	private JButton getcancelButton()
	{
		// The button is built only on the first call. If a later step throws, the partly
		// configured button is still kept and returned.
		if(cancelButton == null)
			try
			{
				cancelButton = new JButton();
				cancelButton.setName("cancelButton");
				cancelButton.setMnemonic('C');
				cancelButton.setText(resMessageBundle.getString("Cancel"));
				// The bounds are absolute because the content pane has a null layout.
				cancelButton.setBounds(181, 137, 105, 25);
			}
			catch(Throwable throwable)
			{
				handleException(throwable);
			}
		return cancelButton;
	}
	
	private JPanel getJDialogContentPane()
	{
		if(contentPane == null)
			try
			{
				contentPane = new JPanel();
				contentPane.setName("JDialogContentPane");
				// With no layout manager, each child is placed only by the setBounds call in its
				// own getter.
				contentPane.setLayout(null);
				contentPane.setMaximumSize(new Dimension(300, 240));
				contentPane.setPreferredSize(new Dimension(300, 200));
				contentPane.setMinimumSize(new Dimension(300, 200));
				contentPane.setRequestFocusEnabled(false);
				// contentPane is already assigned at this point, so these nested
				// getJDialogContentPane calls return it at once instead of recursing.
				getJDialogContentPane().add(getoldPwdLabel(), getoldPwdLabel().getName());
				getJDialogContentPane().add(getoldPasswordField(), getoldPasswordField().getName());
				getJDialogContentPane().add(getnewPwdLabel(), getnewPwdLabel().getName());
				getJDialogContentPane().add(getrenewPwdLabel(), getrenewPwdLabel().getName());
				getJDialogContentPane().add(getnewPasswordField(), getnewPasswordField().getName());
				getJDialogContentPane().add(getrenewPasswordField(), getrenewPasswordField().getName());
				getJDialogContentPane().add(getokButton(), getokButton().getName());
				getJDialogContentPane().add(getcancelButton(), getcancelButton().getName());
			}
			catch(Throwable throwable)
			{
				handleException(throwable);
			}
		return contentPane;
	}
	
	public JPasswordField getnewPasswordField()
	{
		if(newPasswordField == null)
			try
			{
				newPasswordField = new JPasswordField();
				newPasswordField.setName("newPasswordField");
				newPasswordField.setBounds(209, 62, 100, 20);
			}
			catch(Throwable throwable)
			{
				handleException(throwable);
			}
		return newPasswordField;
	}
	
	private JLabel getnewPwdLabel()
	{
		if(newPwdLabel == null)
			try
			{
				newPwdLabel = new JLabel();
				newPwdLabel.setName("newPwdLabel");
				newPwdLabel.setText(resMessageBundle.getString("Label105"));
				newPwdLabel.setForeground(Color.black);
				newPwdLabel.setFont(new Font("dialog", 0, 12));
				newPwdLabel.setBounds(3, 62, 181, 20);
				// 4 is SwingConstants.RIGHT, so the label text ends next to the field column that
				// starts at x=209.
				newPwdLabel.setHorizontalAlignment(4);
				newPwdLabel.setRequestFocusEnabled(false);
			}
			catch(Throwable throwable)
			{
				handleException(throwable);
			}
		return newPwdLabel;
	}
	
	private JButton getokButton()
	{
		if(okButton == null)
			try
			{
				okButton = new JButton();
				okButton.setName("okButton");
				okButton.setMnemonic('O');
				okButton.setText(resMessageBundle.getString("Ok_Button"));
				okButton.setBounds(55, 137, 99, 25);
			}
			catch(Throwable throwable)
			{
				handleException(throwable);
			}
		return okButton;
	}
	
	public JPasswordField getoldPasswordField()
	{
		if(oldPasswordField == null)
			try
			{
				oldPasswordField = new JPasswordField();
				oldPasswordField.setName("oldPasswordField");
				oldPasswordField.setBounds(209, 32, 100, 20);
			}
			catch(Throwable throwable)
			{
				handleException(throwable);
			}
		return oldPasswordField;
	}
	
	private JLabel getoldPwdLabel()
	{
		if(oldPwdLabel == null)
			try
			{
				oldPwdLabel = new JLabel();
				oldPwdLabel.setName("oldPwdLabel");
				oldPwdLabel.setText(resMessageBundle.getString("Label104"));
				oldPwdLabel.setMaximumSize(new Dimension(81, 16));
				oldPwdLabel.setForeground(Color.black);
				oldPwdLabel.setPreferredSize(new Dimension(81, 16));
				oldPwdLabel.setFont(new Font("dialog", 0, 12));
				oldPwdLabel.setBounds(3, 32, 181, 20);
				oldPwdLabel.setMinimumSize(new Dimension(81, 16));
				oldPwdLabel.setHorizontalAlignment(4);
				oldPwdLabel.setRequestFocusEnabled(false);
			}
			catch(Throwable throwable)
			{
				handleException(throwable);
			}
		return oldPwdLabel;
	}
	
	public JPasswordField getrenewPasswordField()
	{
		if(renewPasswordField == null)
			try
			{
				renewPasswordField = new JPasswordField();
				renewPasswordField.setName("renewPasswordField");
				renewPasswordField.setBounds(209, 92, 100, 20);
			}
			catch(Throwable throwable)
			{
				handleException(throwable);
			}
		return renewPasswordField;
	}
	
	private JLabel getrenewPwdLabel()
	{
		if(renewPwdLabel == null)
			try
			{
				renewPwdLabel = new JLabel();
				renewPwdLabel.setName("renewPwdLabel");
				renewPwdLabel.setText(resMessageBundle.getString("Label106"));
				renewPwdLabel.setForeground(Color.black);
				renewPwdLabel.setFont(new Font("dialog", 0, 12));
				renewPwdLabel.setBounds(1, 92, 183, 20);
				renewPwdLabel.setHorizontalAlignment(4);
				renewPwdLabel.setRequestFocusEnabled(false);
			}
			catch(Throwable throwable)
			{
				handleException(throwable);
			}
		return renewPwdLabel;
	}
	
	/**
	 * This only prints the stack trace. Callers then go on with whatever state was built before
	 * the failure.
	 */
	private void handleException(Throwable throwable)
	{
		throwable.printStackTrace();
	}
	
	private void initConnections()
		throws Exception
	{
		// Enter is watched on both buttons and on the retype field, so pressing Enter after
		// retyping submits without clicking OK.
		getokButton().addActionListener(eventHandler);
		getcancelButton().addActionListener(eventHandler);
		getcancelButton().addKeyListener(eventHandler);
		getokButton().addKeyListener(eventHandler);
		getrenewPasswordField().addKeyListener(eventHandler);
	}
	
	private void initialize()
	{
		try
		{
			setName("ChangePasswordDialog");
			// 2 is DISPOSE_ON_CLOSE, so closing the window frees the dialog just as Cancel does.
			setDefaultCloseOperation(2);
			setResizable(false);
			setSize(337, 220);
			// Because the dialog is modal, setVisible(true) blocks the caller until the dialog is
			// disposed.
			setModal(true);
			setTitle(resMessageBundle.getString("Dialog_Name18"));
			setContentPane(getJDialogContentPane());
			initConnections();
		}
		catch(Throwable throwable)
		{
			handleException(throwable);
		}
	}
	
	private void ok_Action()
	{
		char pwd[] = getoldPasswordField().getPassword();
		boolean retVal = CIMLSIBrowser.gCIMLSIBrowser.authenticate( pwd );
		// textField records which fields to clear at the end: 1 when the old password is rejected,
		// 2 when the two new entries differ, and 0 after a successful change.
		int textField = 0;
		if( retVal == false ) 
		{
			if( System.getProperty("os.name").equalsIgnoreCase("linux") == true ) 
			{
				if( System.getProperty("user.name").equalsIgnoreCase("root") == true ) 
				{
					retVal = true;
				}
			}
		}
		if( retVal == true ) 
		{
			if( CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug() ) 
			{
				System.out.println( "Admin password matched" );
			}
			pwd = getnewPasswordField().getPassword();
			String newPwd = new String( pwd );
			pwd = getrenewPasswordField().getPassword();
			String renewPwd = new String( pwd );
			// The entries are compared as Strings, so two empty entries are equal and their hash
			// is written.
			if( newPwd.equals( renewPwd ) == false ) 
			{
				textField = 2;
				MsgBox box = new MsgBox( this,true,2,14 );
				box.setVisible( true );
			}
			else 
			{
				// Only the hash of the new password is written. The dialog is disposed before the
				// success box is shown, and all fields are still cleared afterwards.
				CIMLSIBrowser.gCIMLSIBrowser.writeToPwdFile( CIMLSIBrowser.gCIMLSIBrowser.getHashedPassword(newPwd) );
				dispose();
				MsgBox box = new MsgBox( this,true,0,18);
				box.setVisible( true );
			}			
		}
		else 
		{
			if( CIMLSIBrowser.gCIMLSIBrowser.isPrintDebug() ) 
			{
				System.out.println( "Admin password mismatched" );
			}
			textField = 1;
			MsgBox box = new MsgBox( this,true,2,15);
			box.setVisible( true );
		}	
		clearPasswordFields( textField );	
	}
	
	public void okButton_ActionPerformed(ActionEvent action_event)
	{
		ok_Action();
	}
	
	/**
	 * This KeyEvent overload lets the Enter handlers share the click path.
	 */
	public void okButton_ActionPerformed(KeyEvent keyevent)
	{
		ok_Action();
	}	
	
	public void okButton_KeyPressed(KeyEvent keyevent)
	{
		if(keyevent.getKeyCode() == 10)
			okButton_ActionPerformed(keyevent);
	}
	
	public void renewPasswordField_KeyPressed(KeyEvent keyevent)
	{
		// Enter in the retype field submits the form just like the OK button.
		if(keyevent.getKeyCode() == 10)
			okButton_ActionPerformed(keyevent);
	}
}
