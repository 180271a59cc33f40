/*
 * Builds and runs the main Swing window of a CIM hardware browser. The window has a tree of
 * discovered hosts and their adapters, loops, devices, RAID volumes and enclosures on the left,
 * and a tabbed detail area on the right that is torn down and rebuilt on each tree selection.
 * Hosts enter the tree through connectLocalHost, connectCLHost, showAdvancedConnection,
 * addNodeToTree and removeHostNode. Each of these asks LSIThreadManager to check or discover a
 * system and hangs a type-2 host node under the static root; deeper nodes are explored lazily when
 * a branch is expanded. Most UI events reach one IvjEventHandler, which routes by source component
 * to a connEto wrapper that calls the real handler and prints any Throwable. Two property files in
 * the working directory, read at startup, switch on debug output, single-system mode, reconnect
 * controls and an admin mode, whose password digest is kept in a local file.
 */
package com.jalrifen.cimgui;

import com.jalrifen.cimdata.LSIDevice;
import com.jalrifen.cimdata.LSIDiskDrive;
import com.jalrifen.cimdata.LSIEnclosureCollection;
import com.jalrifen.cimdata.LSIFCAdapter;
import com.jalrifen.cimdata.LSINetwork;
import com.jalrifen.cimdata.LSIRaidVolume;
import com.jalrifen.cimdata.LSISCSIAdapter;
import com.jalrifen.cimdata.LSISafteProcessor;
import com.jalrifen.cimdata.LSISystem;
import com.jalrifen.cimdata.LSIUtil;
import com.jalrifen.cimthreads.LSIHashData;
import com.jalrifen.cimthreads.LSIThreadManager;
import com.jalrifen.cimthreads.LSITimedRescan;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.client.CIMClient;

public class CIMLSIBrowser extends javax.swing.JFrame
{

	//Internationalizing variables
	private static ResourceBundle resMessageBundle = ResourceBundle
			.getBundle("MessageBundle", Locale.getDefault());

	/**
	 * Static handle to the main window, assigned by the no-argument constructor before initialize
	 * runs and again in main. Code that needs the browser without an instance reference goes
	 * through it, such as hardwareTree_TreeCollapsed and logout_AdminMenuItem_ActionPerformed.
	 */
	public static CIMLSIBrowser gCIMLSIBrowser;

	private javax.swing.JMenuItem ivjAbout_BoxMenuItem = null;

	private JMenuBar ivjCIMLSIBrowserJMenuBar = null;

	private javax.swing.JPanel ivjCIMLSIBrowserPane = null;

	/**
	 * A single listener object that initConnections registers for action, change, key, mouse,
	 * motion, component, tree-expansion and tree-selection events. It tells events apart by
	 * comparing the event source with the lazily built components; that identity test works
	 * because every getter returns the same cached instance after its first call.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	private javax.swing.JMenuItem ivjExitMenuItem = null;

	private javax.swing.JMenu ivjFileMenu = null;

	private javax.swing.JMenu ivjHelpMenu = null;

	private javax.swing.JPanel ivjJFrameContentPane = null;

	private javax.swing.JToolBar ivjToolBarPane = null;

	private javax.swing.JTree ivjhardwareTree = null;

	private javax.swing.JSplitPane ivjMainSplitPane = null;

	private javax.swing.JPanel ivjhardwarePanel = null;

	private javax.swing.JPanel ivjinfoPanel = null;

	private javax.swing.JMenuItem ivjConnectItem = null;

	/**
	 * Set by createTreeModel and returned by getRootNode, which all host-adding methods use to
	 * attach host nodes. Because it is static, building another tree model in the same JVM
	 * replaces the root that every instance sees.
	 */
	private static HardwareTreeNode RootNode = null;

	private javax.swing.JMenuItem ivjDisconnectItem = null;

	private javax.swing.JTabbedPane ivjInfoTabbedPanes = null;

	private JLabel ivjBanner = null;

	private javax.swing.JPanel ivjBannerPage = null;

	private javax.swing.JButton ivjConnectButton = null;

	private javax.swing.JButton ivjDisconnectButton = null;

	private AdminDialog MyAdminDialog = null; //If there are already instances of a dialog they will be reused

	private ChangePasswordDialog MyChangeDialog = null; //If there are already instances of a dialog they will be reused

	private ConnectDialog MyConnectDialog = null; //If there are already instances of a dialog they will be reused

	private AdvancedConnectDialog MyAdConnectDialog = null; //If there are already instances of a dialog they will be reused

	private javax.swing.JMenuItem ivjConnectLocalItem = null;
	private javax.swing.JMenuItem ivjAdvancedConnection = null;

	private javax.swing.JScrollPane ivjJScrollPanel = null;

	private HostPanel hostPanel = null;

	private FCDualPathPanel fcDualPathPanel = null;

	private FibreChannelPanel fibreChannelPanel = null;

	private FCInterConnectionPanel fcIntPanel = null;

	private SoftwareInfoPanel ciPanel = null;

	private LoopPanel loopPanel = null;

	private SCSIPanel introSCSIPanel = null;

	private SCSIInterConnectionPanel scsiIntPanel = null;

	private DevicePanel ddPanel = null;

	private DeviceSummaryPanel dsPanel = null;

	private IRErrorPanel irErrorPanel = null;

	private IMPanel imPanel = null;

	private ISPanel isPanel = null;

	private EnclosurePanel enclPanel = null;

	private SensorPanel sensorPanel = null;

	private CoolingFanPanel fanPanel = null;

	private PowerSupplyPanel psuPanel = null;
	private SaftePanel saftePanel = null;

	private SmartDiskDataPanel smartPanel = null;

	private javax.swing.JButton ivjRefreshButton = null;

	private javax.swing.JPanel ivjstatusBarPanel = null;

	private javax.swing.JLabel ivjstatusLabel = null;

	private javax.swing.JSeparator ivjJSeparator1 = null;

	/**
	 * Captured in initialize before any wait cursor is set. restoreCursor puts this cursor back
	 * after long operations, so the window returns to its starting cursor rather than a fixed
	 * default.
	 */
	private java.awt.Cursor initialCursor = null;

	CIMHelpLauncher aCIMHelpLauncher = null;

	/**
	 * Relative file name. loadPasswordFile opens it under "." and writeToPwdFile opens the bare
	 * name; both therefore resolve against the process working directory and must refer to the
	 * same file.
	 */
	private static String passwordPath = "uidpwd";

	/**
	 * Shared digest object, assigned only by loadHashAlgorithm, which loadPasswordFile calls. It
	 * stays null when security features are off. getHashedPassword, and therefore authenticate,
	 * needs it loaded first.
	 */
	private MessageDigest md = null;

	/**
	 * Digest that authenticate compares against. It is replaced by a successful loadPasswordFile
	 * read and by writeToPwdFile, which stores the new value in memory before writing it to disk.
	 */
	private byte[] pwdFromFile = new byte[0];

	private String password = "<password>";

	//Status Bar Message keys

	public static int menutip1 = 1;
	public static int menutip2 = 2;
	public static int menutip3 = 3;
	public static int menutip4 = 4;
	public static int menutip5 = 5;
	public static int menutip6 = 6;
	public static int menutip7 = 7;
	public static int menutip8 = 8;
	public static int menutip9 = 9;
	public static int menutip10 = 10;
	public static int menutip11 = 11;
	public static int menutip12 = 12;
	public static int menutip13 = 13;
	public static int menutip14 = 14;
	public static int menutip15 = 15;
	public static int menutip16 = 16;
	public static int menutip17 = 17;
	public static int menutip18 = 18;
	public static int menutip19 = 19;
	public static int menutip20 = 20;
	public static int menutip21 = 21;
	public static int menutip22 = 22;
	public static int menutip23 = 23;
	public static int menutip24 = 24;
	public static int menutip25 = 25;
	public static int menutip26 = 26;
	public static int menutip27 = 27;
	public static int menutip28 = 28;
	public static int menutip29 = 29;
	public static int menutip30 = 30;
	public static int menutip31 = 31;
	public static int menutip32 = 32;
	public static int menutip33 = 33;
	public static int menutip34 = 34;
	public static int menutip35 = 35;
	public static int menutip36 = 36;
	public static int menutip37 = 37;
	public static int menutip38 = 38;
	public static int menutip39 = 39;
	public static int menutip40 = 40;
	public static int menutip41 = 41;
	public static int menutip42 = 42;
	public static int menutip43 = 43;
	public static int menutip44 = 44;
	public static int menutip45 = 45;
	public static int menutip46 = 46;
	public static int menutip47 = 47;
	public static int menutip48 = 48;
	public static int menutip49 = 49;
	public static int menutip50 = 50;
	public static int menutip51 = 51;
	public static int menutip52 = 52;
	public static int menutip53 = 53;
	public static int menutip54 = 54;
	public static int menutip55 = 55;
	public static int menutip56 = 56; //Machine_Name
	public static int menutip57 = 57; //non i18n string  hostName
	public static int menutip58 = 58; //non i18n string  refresh
	public static int menutip59 = 59; //non i18n string  Cancelled
	public static int menutip60 = 60; //non i18n string  Loop page tooltip
	public static int menutip61 = 61;
	public static int menutip62 = 62;
	public static int menutip63 = 63;

	/**
	 * Lookup table from the menutip numbers to status-bar texts, tab titles, tooltips, image
	 * resource paths and a few fixed strings. Lookups build new Integer keys on each call and
	 * still find the entries, because Integer equality and hash code depend only on the value.
	 * Every caller casts the result to String.
	 */
	public static HashMap menuStatus = new HashMap();

	private JButton ivjHelpButton = null;

	private JMenuItem ivjOnline_HelpMenuItem = null;

	private JMenuItem ivjChange_PasswordMenuItem = null;

	private JMenuItem ivjChange_PrivilegeMenuItem = null;

	/**
	 * Read by PopupListener to decide whether the alarm item in the enclosure popup is enabled. It
	 * is cleared by logout_AdminMenuItem_ActionPerformed.
	 */
	public boolean isAdmin = false;

	private JCheckBoxMenuItem ivjLogout_AdminMenuItem = null;

	private JMenuItem turnOffAlarmMenuItem = null;

	/**
	 * Turned on by readSettingsInfo when the debug settings file sets LSI.PRINT to 1. It only
	 * gates console output and never changes behaviour.
	 */
	private boolean PrintDebug = false;

	/**
	 * Set from the properties file by findLSICustomer. When true, createTreeModel names the root
	 * from the Root_Name key instead of tab-title key 29, and initialize hides the connect button.
	 */
	private boolean SingleSystemSolution = false;

	/**
	 * When true, initialize creates the alarm menu item before initConnections wires the popup,
	 * and it loads the password file. When false, the privilege, password and logout items are
	 * hidden.
	 */
	private boolean EnableSecurityFeatures = false;

	/**
	 * When false, initialize hides the disconnect button, the disconnect item and the
	 * connect-local item, so a host added at startup stays in the tree.
	 */
	private boolean EnableReconnectFeatures = false;

	/**
	 * When true, the connect-local path hides the root row after adding the local host, so the
	 * host node looks like the top of the tree.
	 */
	private boolean EnableHostAsRoot = false;

	private JMenu ivjCommandMenu = null;

	private JLabel ivjAdminIcon = null;

	static {
		// Runs once, when the class is loaded, so the table is filled before main or any
		// constructor reads it. Each key gets either a bundle string for the default locale, an
		// absolute classpath image path, or a literal that is not localized.
		menuStatus.put(new Integer(menutip1), resMessageBundle
				.getString("Menu_Tip1"));
		menuStatus.put(new Integer(menutip2), resMessageBundle
				.getString("Menu_Tip2"));
		menuStatus.put(new Integer(menutip3), resMessageBundle
				.getString("Menu_Tip3"));
		menuStatus.put(new Integer(menutip4), resMessageBundle
				.getString("Menu_Tip4"));
		menuStatus.put(new Integer(menutip5), resMessageBundle
				.getString("Menu_Tip5"));
		menuStatus.put(new Integer(menutip6), resMessageBundle
				.getString("Menu_Tip6"));
		menuStatus.put(new Integer(menutip7), resMessageBundle
				.getString("Panel_Msg1"));
		menuStatus.put(new Integer(menutip8), resMessageBundle
				.getString("Panel_Msg2"));
		menuStatus.put(new Integer(menutip9), resMessageBundle
				.getString("Panel_Msg3"));
		menuStatus.put(new Integer(menutip10), resMessageBundle
				.getString("Panel_Msg4"));
		menuStatus.put(new Integer(menutip11), resMessageBundle
				.getString("Panel_Msg5"));
		menuStatus.put(new Integer(menutip12), resMessageBundle
				.getString("Panel_Msg6"));
		menuStatus.put(new Integer(menutip13), resMessageBundle
				.getString("Panel_Msg7"));
		menuStatus.put(new Integer(menutip14), resMessageBundle
				.getString("Panel_Msg8"));
		menuStatus.put(new Integer(menutip15), resMessageBundle
				.getString("Panel_Msg9"));
		menuStatus.put(new Integer(menutip16), resMessageBundle
				.getString("Panel_Msg10"));
		menuStatus.put(new Integer(menutip17), resMessageBundle
				.getString("Panel_Msg11"));
		menuStatus.put(new Integer(menutip18), resMessageBundle
				.getString("Panel_Msg12"));
		menuStatus.put(new Integer(menutip19), resMessageBundle
				.getString("Action_Msg1"));
		menuStatus.put(new Integer(menutip20), resMessageBundle
				.getString("Action_Msg2"));
		menuStatus.put(new Integer(menutip21), resMessageBundle
				.getString("Action_Msg3"));
		menuStatus.put(new Integer(menutip22), resMessageBundle
				.getString("Action_Msg4"));
		menuStatus.put(new Integer(menutip23), resMessageBundle
				.getString("Tool_Tip1"));
		menuStatus.put(new Integer(menutip24), resMessageBundle
				.getString("Tool_Tip2"));
		menuStatus.put(new Integer(menutip25), resMessageBundle
				.getString("Tool_Tip3"));
		menuStatus.put(new Integer(menutip26), resMessageBundle
				.getString("Tool_Tip4"));
		menuStatus.put(new Integer(menutip27), resMessageBundle
				.getString("Tool_Tip5"));
		menuStatus.put(new Integer(menutip28), resMessageBundle
				.getString("Tool_Tip6"));
		menuStatus.put(new Integer(menutip29), resMessageBundle
				.getString("Tab_Name1"));
		menuStatus.put(new Integer(menutip30), resMessageBundle
				.getString("Tab_Name2"));
		menuStatus.put(new Integer(menutip31), resMessageBundle
				.getString("Tab_Name3"));
		menuStatus.put(new Integer(menutip32), resMessageBundle
				.getString("Tab_Name4"));
		menuStatus.put(new Integer(menutip33), resMessageBundle
				.getString("Tab_Name5"));
		menuStatus.put(new Integer(menutip34), resMessageBundle
				.getString("Tab_Name6"));
		menuStatus.put(new Integer(menutip35), resMessageBundle
				.getString("Tab_Name7"));
		menuStatus.put(new Integer(menutip36), resMessageBundle
				.getString("Tab_Name8"));
		menuStatus.put(new Integer(menutip37), resMessageBundle
				.getString("Tab_Name9"));
		menuStatus.put(new Integer(menutip38), resMessageBundle
				.getString("Tab_Name10"));
		menuStatus.put(new Integer(menutip39), resMessageBundle
				.getString("Tab_Name11"));
		menuStatus.put(new Integer(menutip40), resMessageBundle
				.getString("Tab_Name12"));
		menuStatus.put(new Integer(menutip41), resMessageBundle
				.getString("Tab_Name13"));
		menuStatus.put(new Integer(menutip42), resMessageBundle
				.getString("Tab_Name14"));
		menuStatus.put(new Integer(menutip43), resMessageBundle
				.getString("Tab_Name15"));
		menuStatus.put(new Integer(menutip44), resMessageBundle
				.getString("Tab_Name16"));
		menuStatus.put(new Integer(menutip45), resMessageBundle
				.getString("Tab_Name17"));
		menuStatus.put(new Integer(menutip46), resMessageBundle
				.getString("Tab_Name18"));
		// Entries 47 to 55 are resource paths, not display text; the selection handler passes them
		// to getClass().getResource to load tab icons. The leading slash makes them resolve from
		// the classpath root.
		menuStatus.put(new Integer(menutip47), "/images/Host16.gif");
		menuStatus.put(new Integer(menutip48), "/images/dpa20.gif");
		menuStatus.put(new Integer(menutip49), "/images/hba16.gif");
		menuStatus.put(new Integer(menutip50), "/images/lsi16.gif");
		menuStatus.put(new Integer(menutip51), "/images/IMVolume.gif");
		menuStatus.put(new Integer(menutip52), "/images/sensorG.gif");
		menuStatus.put(new Integer(menutip53), "/images/fan16.gif");
		menuStatus.put(new Integer(menutip54), "/images/power.gif");
		menuStatus.put(new Integer(menutip55), "/images/disk16.gif");
		menuStatus.put(new Integer(menutip56), resMessageBundle
				.getString("Machine_Name"));
		// main compares its upper-cased arguments with entries 57 and 58. showAdvancedConnection
		// compares the dialog's first result with entry 59, and entry 60 becomes the loop tab's
		// tooltip.
		menuStatus.put(new Integer(menutip57), "HOSTNAME");
		menuStatus.put(new Integer(menutip58), "REFRESH");
		menuStatus.put(new Integer(menutip59), "Cancelled");
		menuStatus.put(new Integer(menutip60), "This is a Loop Page"); //non i18n string  Loop page tooltip
		menuStatus.put(new Integer(menutip61), resMessageBundle
				.getString("Menu_Tip7"));
		menuStatus.put(new Integer(menutip62), resMessageBundle
				.getString("Menu_Tip8"));
		menuStatus.put(new Integer(menutip63), resMessageBundle
				.getString("Menu_Tip9"));
	}

	/**
	 * Context menu for enclosure nodes. initConnections adds only the alarm item to it, and only
	 * when security features are enabled, so with them off it stays empty and no listener ever
	 * shows it.
	 */
	private javax.swing.JPopupMenu popup = new javax.swing.JPopupMenu();

	/**
	 * Mouse listener added to the hardware tree only in security mode. On a popup gesture over a
	 * selected enclosure it sets the alarm item's enabled state from the admin flag and shows the
	 * popup at the mouse position.
	 */
	static class PopupListener extends MouseAdapter
	{
		private final CIMLSIBrowser browser;

		PopupListener(CIMLSIBrowser browser)
		{
			this.browser = browser;
		}

		/**
		 * Both press and release are checked because Swing platforms differ in which of the two
		 * events reports isPopupTrigger.
		 */
		public void mousePressed(MouseEvent e)
		{
			maybeShowPopup(e);
		}

		public void mouseReleased(MouseEvent e)
		{
			maybeShowPopup(e);
		}

		private void maybeShowPopup(MouseEvent e)
		{
			if (e.isPopupTrigger())
			{
				TreePath currentSelection = browser.gethardwareTree()
						.getSelectionPath();
				// The popup acts on the current tree selection rather than on the node under the
				// mouse, so with nothing selected the gesture is ignored.
				if (currentSelection == null)
				{
					return;
				}
				HardwareTreeNode currentNode = (HardwareTreeNode) currentSelection
						.getLastPathComponent();
				HardwareTreeNodeInfo currentInfo = currentNode.getTreeNode();
				// Only type-10 nodes get the popup. turnOffAlarmMenuItem_ActionPerformed relies on
				// this when it casts the selected node's info to a device holder.
				if (currentInfo.getType() == 10) //enclosure selected
				{
					LSIEnclosureCollection lsiDevice = (LSIEnclosureCollection) ((HardwareTreeNodeDeviceInfo) currentInfo)
							.getLSIDevice();
					// Non-admin users still see the popup, but with the alarm command greyed out.
					if (browser.isAdmin)
					{
						browser.turnOffAlarmMenuItem.setEnabled(true);
					} else
					{
						browser.turnOffAlarmMenuItem.setEnabled(false);
						if (browser.PrintDebug)
							System.out
									.println("Did not enable the menu item as the user is not an admin");
					}
					browser.getstatusLabel().setText(
							resMessageBundle.getString("Panel_Msg13"));
					// Shown 8 pixels right of and below the mouse point. Disarming the item
					// afterwards keeps it from opening highlighted.
					browser.popup.show(e.getComponent(), e.getX() + 8, e.getY()
							+ 8);
					// Clear the menu item highlight
					browser.turnOffAlarmMenuItem.setArmed(false);
				}
			}
		}
	}

	/**
	 * Inner class, so it reaches the outer getters through CIMLSIBrowser.this. Listener methods it
	 * has no use for are left empty.
	 */
	class IvjEventHandler implements
			java.awt.event.ActionListener,
			java.awt.event.ComponentListener,
			java.awt.event.KeyListener,
			java.awt.event.MouseListener,
			java.awt.event.MouseMotionListener,
			javax.swing.event.ChangeListener,
			javax.swing.event.TreeExpansionListener,
			javax.swing.event.TreeSelectionListener
	{
		/**
		 * Tests the source against each interested component in turn, with no else between the
		 * tests, and hands the event to the matching connEto wrapper. Calling the getters here
		 * costs nothing once the components exist.
		 */
		public void actionPerformed(java.awt.event.ActionEvent e)
		{
			if (e.getSource() == CIMLSIBrowser.this.getExitMenuItem())
				connEtoM1(e);
			if (e.getSource() == CIMLSIBrowser.this.getAbout_BoxMenuItem())
				connEtoC1(e);
			if (e.getSource() == CIMLSIBrowser.this.getConnectItem())
				connEtoC5(e);
			if (e.getSource() == CIMLSIBrowser.this.getDisconnectItem())
				connEtoC7(e);
			if (e.getSource() == CIMLSIBrowser.this.getDisconnectButton())
				connEtoC9(e);
			if (e.getSource() == CIMLSIBrowser.this.getConnectButton())
				connEtoC10(e);
			if (e.getSource() == CIMLSIBrowser.this.getConnectLocalItem())
				connEtoC2(e);
			if (e.getSource() == CIMLSIBrowser.this.getRefreshButton())
				connEtoC11(e);
			if (e.getSource() == CIMLSIBrowser.this
					.getChange_PrivilegeMenuItem())
				connEtoC19();
			if (e.getSource() == CIMLSIBrowser.this
					.getChange_PrivilegeMenuItem())
				connEtoC20();
			if (e.getSource() == CIMLSIBrowser.this.getHelpButton())
				connEtoC22(e);
			if (e.getSource() == CIMLSIBrowser.this.getOnline_HelpMenuItem())
				connEtoC21(e);
			if (e.getSource() == CIMLSIBrowser.this.getAdvancedConnection())
				connEtoC23(e);
			if (e.getSource() == CIMLSIBrowser.this.getChange_PasswordMenuItem())
				connEtoC24();
			if (e.getSource() == CIMLSIBrowser.this
					.getLogout_AdminMenuItem())
				connEtoC31(e);
		};

		public void componentHidden(java.awt.event.ComponentEvent e)
		{
		};

		public void componentMoved(java.awt.event.ComponentEvent e)
		{
		};

		public void componentResized(java.awt.event.ComponentEvent e)
		{
			// The component listener is added to the frame itself, so only frame resizes reach the
			// minimum-size check.
			if (e.getSource() == CIMLSIBrowser.this)
				connEtoC32(e);
		};

		public void componentShown(java.awt.event.ComponentEvent e)
		{
		};

		/**
		 * Key presses on the four toolbar buttons; each target handler acts only on the Enter key
		 * code.
		 */
		public void keyPressed(java.awt.event.KeyEvent e)
		{
			if (e.getSource() == CIMLSIBrowser.this.getConnectButton())
				connEtoC33(e);
			if (e.getSource() == CIMLSIBrowser.this.getDisconnectButton())
				connEtoC34(e);
			if (e.getSource() == CIMLSIBrowser.this.getRefreshButton())
				connEtoC35(e);
			if (e.getSource() == CIMLSIBrowser.this.getHelpButton())
				connEtoC36(e);
		};

		public void keyReleased(java.awt.event.KeyEvent e)
		{
		};

		public void keyTyped(java.awt.event.KeyEvent e)
		{
		};

		public void mouseClicked(java.awt.event.MouseEvent e)
		{
		};

		public void mouseDragged(java.awt.event.MouseEvent e)
		{
		};

		public void mouseEntered(java.awt.event.MouseEvent e)
		{
			// Arming a menu on hover and disarming it on exit is done by the File, Command and
			// Help handlers below.
			if (e.getSource() == CIMLSIBrowser.this.getFileMenu())
				connEtoC37(e);
			if (e.getSource() == CIMLSIBrowser.this.getCommandMenu())
				connEtoC39(e);
			if (e.getSource() == CIMLSIBrowser.this.getHelpMenu())
				connEtoC41(e);
		};

		public void mouseExited(java.awt.event.MouseEvent e)
		{
			if (e.getSource() == CIMLSIBrowser.this.getFileMenu())
				connEtoC38(e);
			if (e.getSource() == CIMLSIBrowser.this.getCommandMenu())
				connEtoC40(e);
			if (e.getSource() == CIMLSIBrowser.this.getHelpMenu())
				connEtoC42(e);
		};

		public void mouseMoved(java.awt.event.MouseEvent e)
		{
			// Motion over these three menu items writes their hint text into the status bar, in
			// addition to the arming-based state handlers.
			if (e.getSource() == CIMLSIBrowser.this.getDisconnectItem())
				connEtoC18(e);
			if (e.getSource() == CIMLSIBrowser.this.getChange_PasswordMenuItem())
				connEtoC26(e);
			if (e.getSource() == CIMLSIBrowser.this
					.getLogout_AdminMenuItem())
				connEtoC29(e);
		};

		public void mousePressed(java.awt.event.MouseEvent e)
		{
		};

		public void mouseReleased(java.awt.event.MouseEvent e)
		{
		};

		public void stateChanged(javax.swing.event.ChangeEvent e)
		{
			// Menu items fire ChangeEvents when they become armed or disarmed; the handlers called
			// here show a status hint only in the armed state.
			if (e.getSource() == CIMLSIBrowser.this.getInfoTabbedPanes())
				connEtoC8(e);
			if (e.getSource() == CIMLSIBrowser.this.getExitMenuItem())
				connEtoC12(e);
			if (e.getSource() == CIMLSIBrowser.this.getConnectItem())
				connEtoC13(e);
			if (e.getSource() == CIMLSIBrowser.this.getConnectLocalItem())
				connEtoC14(e);
			if (e.getSource() == CIMLSIBrowser.this.getAdvancedConnection())
				connEtoC15(e);
			if (e.getSource() == CIMLSIBrowser.this.getDisconnectItem())
				connEtoC16(e);
			if (e.getSource() == CIMLSIBrowser.this.getAbout_BoxMenuItem())
				connEtoC17(e);
			if (e.getSource() == CIMLSIBrowser.this
					.getChange_PrivilegeMenuItem())
				connEtoC25(e);
			if (e.getSource() == CIMLSIBrowser.this.getChange_PasswordMenuItem())
				connEtoC27(e);
			if (e.getSource() == CIMLSIBrowser.this.getOnline_HelpMenuItem())
				connEtoC28(e);
			if (e.getSource() == CIMLSIBrowser.this
					.getLogout_AdminMenuItem())
				connEtoC30(e);
		};

		public void treeCollapsed(javax.swing.event.TreeExpansionEvent e)
		{
			if (e.getSource() == CIMLSIBrowser.this.gethardwareTree())
				connEtoC3(e);
		};

		public void treeExpanded(javax.swing.event.TreeExpansionEvent e)
		{
			if (e.getSource() == CIMLSIBrowser.this.gethardwareTree())
				connEtoC4(e);
		};

		public void valueChanged(
				javax.swing.event.TreeSelectionEvent e)
		{
			// Every selection change in the tree, including a selection cleared by node removal,
			// rebuilds the detail tabs.
			if (e.getSource() == CIMLSIBrowser.this.gethardwareTree())
				connEtoC6();
		};
	}

	/**
	 * Builds the complete window, but does not show it. main sizes, positions and shows it, and
	 * also connects to a host given on the command line.
	 */
	public CIMLSIBrowser()
	{
		// Assigned before initialize so that code reached during initialization through the static
		// handle finds this instance.
		gCIMLSIBrowser = this;
		initialize();
	}

	/**
	 * Only passes the title to the frame; unlike the no-argument constructor it builds no
	 * components and leaves the static handle untouched.
	 */
	public CIMLSIBrowser(String title)
	{
		super(title);
	}

	/**
	 * Writes the About item's hint when the item becomes armed. On disarm the status bar keeps its
	 * last text.
	 */
	public void about_BoxMenuItem_StateChanged(
			javax.swing.event.ChangeEvent stateChangeEvent)
	{
		if (ivjAbout_BoxMenuItem.isArmed())
		{
			getstatusLabel().setText(
					(String) menuStatus.get(new Integer(menutip1)));
			return;
		}
	}

	/**
	 * Adds one discovered host as a type-2 child of the root. A null result from doDiscovery
	 * leaves the tree unchanged.
	 */
	public void addNodeToTree(String ip)
	{

		LSIHashData aHashData = LSIThreadManager.doDiscovery(ip);
		if (aHashData != null)
		{
			HardwareTreeNodeInfo hostChild = new HardwareTreeNodeInfo(
					aHashData, aHashData.getHostName(), aHashData
							.getIPAddress(), 2);

			getRootNode().addChild(hostChild);

			// updateUI re-creates the tree's UI delegate, which makes it re-read the model so the
			// new child shows; repaint then redraws it.
			gethardwareTree().updateUI();
			gethardwareTree().repaint();
		}
	}

	public void advancedConnection_StateChanged(javax.swing.event.ChangeEvent stateChangeEvent)
    {
        if (ivjAdvancedConnection.isArmed())
        {
            getstatusLabel().setText(
                    (String) menuStatus.get(new Integer(menutip2)));
            return;
        }
    }

    /**
     * Hashes the entered characters with the shared digest and compares the result with the stored
     * digest. It needs md to have been loaded by loadPasswordFile.
     */
    public boolean authenticate(char[] pwd)
	{
		String newPwd = new String(pwd);
		byte[] hashVal = getHashedPassword(newPwd);
		// isEqual returns true only when both arrays have the same length and the same bytes.
		return MessageDigest.isEqual(hashVal, pwdFromFile);
	}

	public void changePassword_MouseMoved(
			java.awt.event.MouseEvent mouseEvent)
	{
		this.getstatusLabel().setText(
				(String) menuStatus.get(new Integer(menutip62)));
	}

	public void changePassword_StateChanged(
			javax.swing.event.ChangeEvent stateChangeEvent)
	{
		if (ivjChange_PasswordMenuItem.isArmed())
		{
			getstatusLabel().setText(
					(String) menuStatus.get(new Integer(menutip62)));
			return;
		}
	}

	public void changePrivilege_StateChanged(
			javax.swing.event.ChangeEvent stateChangeEvent)
	{
		if (ivjChange_PrivilegeMenuItem.isArmed())
		{
			getstatusLabel().setText(
					(String) menuStatus.get(new Integer(menutip61)));
			return;
		}
	}

	/**
	 * Keeps the frame at least 740 by 540. For example, a drag to 600 by 500 resets the divider to
	 * 210, then calls setSize(740, 540). The resize event that follows passes both checks, so the
	 * adjustment does not repeat.
	 */
	public void cIMLSIBrowser_ComponentResized(
			java.awt.event.ComponentEvent componentEvent)
	{
		if (componentEvent.getSource() instanceof javax.swing.JFrame)
		{
			int width = getWidth();
			int height = getHeight();
			boolean tooSmall = false;

			if (width < 740)
			{
				// The divider is moved only when the width is clamped, so the tree pane keeps 210
				// pixels when the frame snaps back to its minimum width.
				getMainSplitPane().setDividerLocation(210);
				getMainSplitPane().setLastDividerLocation(210);
				width = 740;
				tooSmall = true;
			}
			if (height < 540)
			{
				height = 540;
				tooSmall = true;
			}

			if (tooSmall)
			{
				setSize(width, height);
			}
		}
	}

	/**
	 * Highlights the Command menu on hover; commandMenu_MouseExited clears it.
	 */
	public void commandMenu_MouseEntered(
			java.awt.event.MouseEvent mouseEvent)
	{
		getCommandMenu().setArmed(true);
	}

	public void commandMenu_MouseExited(
			java.awt.event.MouseEvent mouseEvent)
	{
		getCommandMenu().setArmed(false);
	}

	/**
	 * Key code 10 is KeyEvent.VK_ENTER, so pressing Enter on the focused button opens the connect
	 * dialog just as a click would.
	 */
	public void connectButton_KeyPressed(java.awt.event.KeyEvent keyEvent)
	{
		if (keyEvent.getKeyCode() == 10)
		{
			showConnectDialog();
		}
	}

	/**
	 * Connects to a host named on the command line. It normalizes the name, maps local aliases to
	 * the real local name, resolves the name, asks LSIThreadManager to check it, then discovers
	 * the host and adds a type-2 node. Each failure restores the cursor, sets the failure status
	 * and shows a message box before returning.
	 */
	public void connectCLHost(String systemName)
	{
		boolean valid;

		// Trimmed and upper-cased so the name compares the same way as the alias check below and
		// the normalized resolved name.
		String hostName = systemName.trim().toUpperCase();
		String hostIP = "0.0.0.0";
		String nameSpace = LSIUtil.getNameSpace();
		InetAddress curInetAddress = null;
		//Display "Connecting" Message		
		getstatusLabel().setText(
				(String) menuStatus.get(new Integer(menutip19)));
		// paintImmediately draws the status text at once; otherwise the label would not repaint
		// until the blocking lookups and CIM calls on this thread have finished.
		getstatusLabel()
				.paintImmediately(
						0,
						0,
						getstatusLabel().getWidth(),
						getstatusLabel().getHeight());
		
		// Wait cursor for the network work; every exit path below restores it with restoreCursor.
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		// The localized machine-name entry and the loopback address are both replaced by the local
		// host's real name and address before the general lookup.
		if (hostName.equals(
				(String) menuStatus.get(new Integer(menutip56)))
				|| hostName.equals("127.0.0.1"))
		{
			try
			{
				hostName = InetAddress.getLocalHost().getHostName();
				hostIP = InetAddress.getLocalHost().getHostAddress();
			} catch (UnknownHostException e)
			{
				this.restoreCursor();
				getstatusLabel()
						.setText(
								(String) menuStatus
										.get(new Integer(menutip21)));
				new MsgBox(this, true, 2, 6)
						.setVisible(true);

				return;
			}

		}

		try
		{
			// Resolves the name again, then replaces it with the resolved name, trimmed and
			// upper-cased; the IP comes from the same InetAddress.
			curInetAddress = InetAddress.getByName(hostName);
			hostName = curInetAddress.getHostName();
			hostName=hostName.trim().toUpperCase();
			hostIP = curInetAddress.getHostAddress();
		} catch (java.net.UnknownHostException e)
		{
			this.restoreCursor();
			getstatusLabel().setText(
					(String) menuStatus.get(new Integer(menutip21)));
			new MsgBox(this, true, 2, 6,
					e.toString()).setVisible(true);

			return;
		}

		try
		{
			// Passes the refresh interval from the command line. A true result ends the connect
			// with an informational message and adds no node.
			valid = LSIThreadManager.checkValidHashData(hostName, hostIP,
					nameSpace, CommandLineParameters.getRefreshTime());
			if (valid)
			{
				this.restoreCursor();
				getstatusLabel().setText(
						(String) menuStatus.get(new Integer(menutip21)));
				new MsgBox(this, true, 0, 5)
						.setVisible(true);

				return;
			}
		} catch (CIMException ce)
		{
			this.restoreCursor();
			getstatusLabel().setText(
					(String) menuStatus.get(new Integer(menutip21)));
			new MsgBox(this, true, 2, 0, ce.toString())
					.setVisible(true);
			return;
		} catch (Exception x)
		{
			this.restoreCursor();
			getstatusLabel().setText(
					(String) menuStatus.get(new Integer(menutip21)));
			new MsgBox(this, true, 2, 0, x.toString())
					.setVisible(true);
			return;
		}

		// Discovery is keyed by the numeric address, not the name.
		LSIHashData aHashData = LSIThreadManager.doDiscovery(hostIP);
		if (aHashData != null)
		{

			HardwareTreeNodeInfo hostChild = new HardwareTreeNodeInfo(
					aHashData, aHashData.getHostName(), aHashData
							.getIPAddress(), 2);
			getRootNode().addChild(hostChild);
			getstatusLabel().setText(
					(String) menuStatus.get(new Integer(menutip22)));
			getstatusLabel()
					.paintImmediately(
							0,
							0,
							getstatusLabel().getWidth(),
							getstatusLabel().getHeight());
			// Restored only after the status text has been painted, so the wait cursor lasts the
			// whole operation.
			this.restoreCursor();
			gethardwareTree().updateUI();
			gethardwareTree().repaint();
		}

	}

	public void connectItem_StateChanged(javax.swing.event.ChangeEvent stateChangeEvent)
	{
		if (ivjConnectItem.isArmed())
		{
			getstatusLabel().setText(
					(String) menuStatus.get(new Integer(menutip3)));
			return;
		}
	}

	/**
	 * Connects to the machine the program runs on. initialize calls it at startup, and the
	 * connect-local menu item calls it as well. It follows the same check-then-discover order as
	 * connectCLHost but does not switch to a wait cursor.
	 */
	public void connectLocalHost()
	{
		boolean valid;

		// Placeholders, replaced by the real local name and address in the try block below.
		String hostName = "127.0.0.1";
		String ip = "127.0.0.1";
		String nameSpace = LSIUtil.getNameSpace();
		getstatusLabel().setText(
				(String) menuStatus.get(new Integer(menutip20)));
		getstatusLabel()
				.paintImmediately(
						0,
						0,
						getstatusLabel().getWidth(),
						getstatusLabel().getHeight());

		if (PrintDebug)
			System.out.println("Default locale of this syetem: "
					+ Locale.getDefault());

		try
		{
			// Gets the local host name, then resolves that name again to obtain the address and
			// canonical name used for the check.
			hostName = InetAddress.getLocalHost().getHostName();
			InetAddress curHost = InetAddress.getByName(hostName);

			//get LocalHost HostAddress ip
			ip = curHost.getHostAddress();
			hostName = curHost.getHostName();
			// An all-zero address is treated as unusable: a message box is shown and no node is
			// added.
			if (ip.equals("0.0.0.0"))
			{
				// When host-as-root is enabled, the root row is hidden on this failure path as
				// well as on success.
				if (EnableHostAsRoot) gethardwareTree().setRootVisible(false);//remove Resource name, show as host name
				if (PrintDebug)
				{
					System.out.println("LocalHost resolved to : Hostname = "
							+ hostName + " IP = " + ip);
				}
				new MsgBox(this, true, 2,
						8).setVisible(true);

				return;
			}
		} catch (UnknownHostException e)
		{
			getstatusLabel().setText(
					(String) menuStatus.get(new Integer(menutip21)));
			if (EnableHostAsRoot) gethardwareTree().setRootVisible(false);//remove Resource name, show as host name
			new MsgBox(this, true, 2, 6)
					.setVisible(true);

			return;
		}

		// Upper-cased only after resolution, matching the form connectCLHost passes to
		// checkValidHashData.
		hostName=hostName.trim().toUpperCase();
		try
		{
			valid = LSIThreadManager.checkValidHashData(hostName, ip,
					nameSpace, CommandLineParameters.getRefreshTime());
			// A true result stops here with an informational message that includes the address,
			// and nothing is discovered.
			if (valid)
			{
				getstatusLabel().setText(
						(String) menuStatus.get(new Integer(menutip21)));
				new MsgBox(this, true, 0, 5, ip)
						.setVisible(true);

				return;
			}
		} catch (CIMException ce)
		{
			if (EnableHostAsRoot) gethardwareTree().setRootVisible(false);//remove Resource name, show as host name
			// A CIM_ERR_INVALID_CLASS error gets its own message box; any other CIM error shows
			// the exception text.
			if (ce.getID().equalsIgnoreCase("CIM_ERR_INVALID_CLASS"))
			{
				getstatusLabel().setText(
						(String) menuStatus.get(new Integer(menutip21)));
				new MsgBox(this, true, 2, 12)
						.setVisible(true);
			} else
			{
				getstatusLabel().setText(
						(String) menuStatus.get(new Integer(menutip21)));
				new MsgBox(this, true, 2, 0, ce.toString())
						.setVisible(true);
			}
			return;
		} catch (Exception x)
		{
			getstatusLabel().setText(
					(String) menuStatus.get(new Integer(menutip21)));
			if (EnableHostAsRoot) gethardwareTree().setRootVisible(false);//remove Resource name, show as host name
			new MsgBox(this, true, 2, 0, x.toString())
					.setVisible(true);
			return;
		}

		// Discovery happens only after the check returned false without throwing.
		LSIHashData aHashData = LSIThreadManager.doDiscovery(ip);
		if (aHashData != null)
		{
			HardwareTreeNodeInfo hostChild = new HardwareTreeNodeInfo(
					aHashData, aHashData.getHostName(), aHashData
							.getIPAddress(), 2);
			getRootNode().addChild(hostChild);
			// Hiding the root and showing root handles makes the local host node appear as the top
			// level, with its own expand control.
			if (EnableHostAsRoot)//remove Resource name, show as host name
			{
				gethardwareTree().setRootVisible(false);
				gethardwareTree().setShowsRootHandles(true);
			}
			getstatusLabel().setText(
					(String) menuStatus.get(new Integer(menutip22)));
			getstatusLabel()
					.paintImmediately(
							0,
							0,
							getstatusLabel().getWidth(),
							getstatusLabel().getHeight());

			gethardwareTree().updateUI();
			gethardwareTree().repaint();
		}
	}

	/**
	 * Action-event form used by the connect-local menu item; the event is ignored.
	 */
	public void connectLocalHost(java.awt.event.ActionEvent actionEvent)
	{
		connectLocalHost();
	}

	public void connectLocalItem_StateChanged(javax.swing.event.ChangeEvent stateChangeEvent)
	{
		if (ivjConnectLocalItem.isArmed())
		{
			getstatusLabel().setText(
					(String) menuStatus.get(new Integer(menutip4)));
			return;
		}
	}

	/**
	 * Same wrapper pattern as the connEto methods below. The real handler runs inside a try, and
	 * any Throwable is passed to handleException, which prints it, so a failing handler cannot
	 * break the event dispatch.
	 */
	private void connEtoC1(java.awt.event.ActionEvent arg1)
	{
		try
		{
			this.showAboutBox();
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC10:  (ConnectButton.action.actionPerformed(java.awt.event.ActionEvent) --> CIMLSIBrowser.showConnectDialog()V)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC10(
			java.awt.event.ActionEvent arg1)
	{
		try
		{
			this.showConnectDialog();
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC11:  (RefreshButton.action.actionPerformed(java.awt.event.ActionEvent) --> CIMLSIBrowser.refreshItem_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC11(
			java.awt.event.ActionEvent arg1)
	{
		try
		{
			this.refreshItem_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC12:  (ExitMenuItem.changes.stateChanged(javax.swing.event.ChangeEvent) --> CIMLSIBrowser.exitMenuItem_StateChanged(Ljavax.swing.event.ChangeEvent;)V)
	 * @param arg1 javax.swing.event.ChangeEvent
	 */
	private void connEtoC12(
			javax.swing.event.ChangeEvent arg1)
	{
		try
		{
			this.exitMenuItem_StateChanged(arg1);
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC13:  (ConnectItem.changes.stateChanged(javax.swing.event.ChangeEvent) --> CIMLSIBrowser.connectItem_StateChanged(Ljavax.swing.event.ChangeEvent;)V)
	 * @param arg1 javax.swing.event.ChangeEvent
	 */
	private void connEtoC13(
			javax.swing.event.ChangeEvent arg1)
	{
		try
		{
			this.connectItem_StateChanged(arg1);
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC14:  (ConnectLocalItem.changes.stateChanged(javax.swing.event.ChangeEvent) --> CIMLSIBrowser.connectLocalItem_StateChanged(Ljavax.swing.event.ChangeEvent;)V)
	 * @param arg1 javax.swing.event.ChangeEvent
	 */
	private void connEtoC14(
			javax.swing.event.ChangeEvent arg1)
	{
		try
		{
			this.connectLocalItem_StateChanged(arg1);
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

    /**
     * connEtoC15:  (AdvanceConnection.changes.stateChanged(javax.swing.event.ChangeEvent) --> CIMLSIBrowser.advancedConnection_StateChanged(Ljavax.swing.event.ChangeEvent;)V)
     * @param arg1 javax.swing.event.ChangeEvent
     */
    private void connEtoC15(
            javax.swing.event.ChangeEvent arg1)
    {
        try
        {
            this.advancedConnection_StateChanged(arg1);
        } catch (java.lang.Throwable ivjExc)
        {
            handleException(ivjExc);
        }
    }
    /**
	 * connEtoC16:  (DisconnectionItem.changes.stateChanged(javax.swing.event.ChangeEvent) --> CIMLSIBrowser.disconnectItem_StateChanged(Ljavax.swing.event.ChangeEvent;)V)
	 * @param arg1 javax.swing.event.ChangeEvent
	 */
	private void connEtoC16(
			javax.swing.event.ChangeEvent arg1)
	{
		try
		{
			this.disconnectItem_StateChanged(arg1);
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC17:  (About_BoxMenuItem.changes.stateChanged(javax.swing.event.ChangeEvent) --> CIMLSIBrowser.about_BoxMenuItem_StateChanged(Ljavax.swing.event.ChangeEvent;)V)
	 * @param arg1 javax.swing.event.ChangeEvent
	 */
	private void connEtoC17(
			javax.swing.event.ChangeEvent arg1)
	{
		try
		{
			this.about_BoxMenuItem_StateChanged(arg1);
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC18:  (DisconnectionItem.mouse.mouseMoved(java.awt.event.MouseEvent) --> CIMLSIBrowser.disconnectItem_MouseMoved(Ljava.awt.event.MouseEvent;)V)
	 * @param arg1 java.awt.event.MouseEvent
	 */
	private void connEtoC18(
			java.awt.event.MouseEvent arg1)
	{
		try
		{
			this.disconnectItem_MouseMoved(arg1);
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC19:  (Change_PrivilegeMenuItem.action.actionPerformed(java.awt.event.ActionEvent) --> CIMLSIBrowser.showAdminDialog()V)
	 */
	private void connEtoC19()
	{
		try
		{
			this.showAdminDialog();
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC2:  (ConnectLocalItem.action.actionPerformed(java.awt.event.ActionEvent) --> CIMLSIBrowser.connectLocalHost(Ljava.awt.event.ActionEvent;)V)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC2(
			java.awt.event.ActionEvent arg1)
	{
		try
		{
			this.connectLocalHost(arg1);
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC20:  (Change_PrivilegeItem.action.actionPerformed(java.awt.event.ActionEvent) --> CIMLSIBrowser.showAdminDialog()V)
	 */
	private void connEtoC20()
	{
		try
		{
			this.showAdminDialog();
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC21:  (Online_Help.action.actionPerformed(java.awt.event.ActionEvent) --> CIMLSIBrowser.invokeHelpLauncher()V)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC21(
			java.awt.event.ActionEvent arg1)
	{
		try
		{
			this.invokeHelpLauncher();
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC22:  (HelpButton.action.actionPerformed(java.awt.event.ActionEvent) --> CIMLSIBrowser.helpButton_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC22(
			java.awt.event.ActionEvent arg1)
	{
		try
		{
			this.helpButton_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC23:  (AdvancedConnection.action.actionPerformed(java.awt.event.ActionEvent) --> CIMLSIBrowser.showAdvancedConnection()V)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC23(
			java.awt.event.ActionEvent arg1)
	{
		try
		{
			this.showAdvancedConnection();
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC24:  (Change_PasswordMenuItem.action.actionPerformed(java.awt.event.ActionEvent) --> CIMLSIBrowser.showChangePasswordDialog()V)
	 */
	private void connEtoC24()
	{
		try
		{
			this.showChangePasswordDialog();
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC25:  (Change_PrivilegeMenuItem.changes.stateChanged(javax.swing.event.ChangeEvent) --> CIMLSIBrowser.changePrivilege_StateChanged(Ljavax.swing.event.ChangeEvent;)V)
	 * @param arg1 javax.swing.event.ChangeEvent
	 */
	private void connEtoC25(
			javax.swing.event.ChangeEvent arg1)
	{
		try
		{
			this.changePrivilege_StateChanged(arg1);
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC26:  (ChangePasswordMenuItem.mouse.mouseMoved(java.awt.event.MouseEvent) --> CIMLSIBrowser.changePassword_MouseMoved(Ljava.awt.event.MouseEvent;)V)
	 * @param arg1 java.awt.event.MouseEvent
	 */
	private void connEtoC26(
			java.awt.event.MouseEvent arg1)
	{
		try
		{
			this.changePassword_MouseMoved(arg1);
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC27:  (Change_PasswordMenuItem.changes.stateChanged(javax.swing.event.ChangeEvent) --> CIMLSIBrowser.changePassword_StateChanged(Ljavax.swing.event.ChangeEvent;)V)
	 * @param arg1 javax.swing.event.ChangeEvent
	 */
	private void connEtoC27(
			javax.swing.event.ChangeEvent arg1)
	{
		try
		{
			this.changePassword_StateChanged(arg1);
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC28:  (Online_HelpMenuItem.changes.stateChanged(javax.swing.event.ChangeEvent) --> CIMLSIBrowser.online_HelpMenuItem_StateChanged(Ljavax.swing.event.ChangeEvent;)V)
	 * @param arg1 javax.swing.event.ChangeEvent
	 */
	private void connEtoC28(
			javax.swing.event.ChangeEvent arg1)
	{
		try
		{
			this.online_HelpMenuItem_StateChanged(arg1);
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC29:  (LogoutMenuItem.mouse.mouseMoved(java.awt.event.MouseEvent) --> CIMLSIBrowser.logout_AdminMenuItem_MouseMoved(Ljava.awt.event.MouseEvent;)V)
	 * @param arg1 java.awt.event.MouseEvent
	 */
	private void connEtoC29(
			java.awt.event.MouseEvent arg1)
	{
		try
		{
			this.logout_AdminMenuItem_MouseMoved(arg1);
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC3:  (hardwareTree.treeCollapsed(javax.swing.event.TreeExpansionEvent) --> CIMLSIBrowser.hardwareTree_TreeCollapsed(Ljavax.swing.event.TreeExpansionEvent;)V)
	 * @param arg1 javax.swing.event.TreeExpansionEvent
	 */
	private void connEtoC3(
			javax.swing.event.TreeExpansionEvent arg1)
	{
		try
		{
			this.hardwareTree_TreeCollapsed(arg1);
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC30:  (Logout_AdminMenuItem.changes.stateChanged(javax.swing.event.ChangeEvent) --> CIMLSIBrowser.logout_AdminMenuItem_StateChanged(Ljavax.swing.event.ChangeEvent;)V)
	 * @param arg1 javax.swing.event.ChangeEvent
	 */
	private void connEtoC30(
			javax.swing.event.ChangeEvent arg1)
	{
		try
		{
			this.logout_AdminMenuItem_StateChanged(arg1);
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC31:  (Logout_AdminMenuItem.action.actionPerformed(java.awt.event.ActionEvent) --> CIMLSIBrowser.logout_AdminMenuItem_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC31(
			java.awt.event.ActionEvent arg1)
	{
		try
		{
			this.logout_AdminMenuItem_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC32:  (CIMLSIBrowser.component.componentResized(java.awt.event.ComponentEvent) --> CIMLSIBrowser.cIMLSIBrowser_ComponentResized(Ljava.awt.event.ComponentEvent;)V)
	 * @param arg1 java.awt.event.ComponentEvent
	 */
	private void connEtoC32(
			java.awt.event.ComponentEvent arg1)
	{
		try
		{
			this.cIMLSIBrowser_ComponentResized(arg1);
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC33:  (ConnectButton.key.keyPressed(java.awt.event.KeyEvent) --> CIMLSIBrowser.connectButton_KeyPressed(Ljava.awt.event.KeyEvent;)V)
	 * @param arg1 java.awt.event.KeyEvent
	 */
	private void connEtoC33(java.awt.event.KeyEvent arg1)
	{
		try
		{
			this.connectButton_KeyPressed(arg1);
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC34:  (DisconnectButton.key.keyPressed(java.awt.event.KeyEvent) --> CIMLSIBrowser.disconnectButton_KeyPressed(Ljava.awt.event.KeyEvent;)V)
	 * @param arg1 java.awt.event.KeyEvent
	 */
	private void connEtoC34(
			java.awt.event.KeyEvent arg1)
	{
		try
		{
			this.disconnectButton_KeyPressed(arg1);
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC35:  (RefreshButton.key.keyPressed(java.awt.event.KeyEvent) --> CIMLSIBrowser.refreshButton_KeyPressed(Ljava.awt.event.KeyEvent;)V)
	 * @param arg1 java.awt.event.KeyEvent
	 */
	private void connEtoC35(java.awt.event.KeyEvent arg1)
	{
		try
		{
			this.refreshButton_KeyPressed(arg1);
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC36:  (HelpButton.key.keyPressed(java.awt.event.KeyEvent) --> CIMLSIBrowser.helpButton_KeyPressed(Ljava.awt.event.KeyEvent;)V)
	 * @param arg1 java.awt.event.KeyEvent
	 */
	private void connEtoC36(java.awt.event.KeyEvent arg1)
	{
		try
		{
			this.helpButton_KeyPressed(arg1);
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC37:  (FileMenu.mouse.mouseEntered(java.awt.event.MouseEvent) --> CIMLSIBrowser.fileMenu_MouseEntered(Ljava.awt.event.MouseEvent;)V)
	 * @param arg1 java.awt.event.MouseEvent
	 */
	private void connEtoC37(java.awt.event.MouseEvent arg1)
	{
		try
		{
			this.fileMenu_MouseEntered(arg1);
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC38:  (FileMenu.mouse.mouseExited(java.awt.event.MouseEvent) --> CIMLSIBrowser.fileMenu_MouseExited(Ljava.awt.event.MouseEvent;)V)
	 * @param arg1 java.awt.event.MouseEvent
	 */
	private void connEtoC38(java.awt.event.MouseEvent arg1)
	{
		try
		{
			this.fileMenu_MouseExited(arg1);
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC39:  (CommandMenu.mouse.mouseEntered(java.awt.event.MouseEvent) --> CIMLSIBrowser.commandMenu_MouseEntered(Ljava.awt.event.MouseEvent;)V)
	 * @param arg1 java.awt.event.MouseEvent
	 */
	private void connEtoC39(
			java.awt.event.MouseEvent arg1)
	{
		try
		{
			this.commandMenu_MouseEntered(arg1);
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC4:  (hardwareTree.treeExpanded(javax.swing.event.TreeExpansionEvent) --> CIMLSIBrowser.hardwareTree_TreeExpanded(Ljavax.swing.event.TreeExpansionEvent;)V)
	 * @param arg1 javax.swing.event.TreeExpansionEvent
	 */
	private void connEtoC4(
			javax.swing.event.TreeExpansionEvent arg1)
	{
		try
		{
			this.hardwareTree_TreeExpanded(arg1);
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC40:  (CommandMenu.mouse.mouseExited(java.awt.event.MouseEvent) --> CIMLSIBrowser.commandMenu_MouseExited(Ljava.awt.event.MouseEvent;)V)
	 * @param arg1 java.awt.event.MouseEvent
	 */
	private void connEtoC40(java.awt.event.MouseEvent arg1)
	{
		try
		{
			this.commandMenu_MouseExited(arg1);
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC41:  (HelpMenu.mouse.mouseEntered(java.awt.event.MouseEvent) --> CIMLSIBrowser.helpMenu_MouseEntered(Ljava.awt.event.MouseEvent;)V)
	 * @param arg1 java.awt.event.MouseEvent
	 */
	private void connEtoC41(
			java.awt.event.MouseEvent arg1)
	{
		try
		{
			this.helpMenu_MouseEntered(arg1);
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC42:  (HelpMenu.mouse.mouseExited(java.awt.event.MouseEvent) --> CIMLSIBrowser.helpMenu_MouseExited(Ljava.awt.event.MouseEvent;)V)
	 * @param arg1 java.awt.event.MouseEvent
	 */
	private void connEtoC42(java.awt.event.MouseEvent arg1)
	{
		try
		{
			this.helpMenu_MouseExited(arg1);
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC5:  (ConnectItem.action.actionPerformed(java.awt.event.ActionEvent) --> CIMLSIBrowser.showConnectDialog()V)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC5(
			java.awt.event.ActionEvent arg1)
	{
		try
		{
			this.showConnectDialog();
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC6:  (hardwareTree.treeSelection.valueChanged(javax.swing.event.TreeSelectionEvent) --> CIMLSIBrowser.hardwareTree_TreeSelectionEvents()V)
	 */
	private void connEtoC6()
	{
		try
		{
			this.hardwareTree_TreeSelectionEvents();
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC7:  (DisconnectItem.action.actionPerformed(java.awt.event.ActionEvent) --> CIMLSIBrowser.disconnectItem_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC7(
			java.awt.event.ActionEvent arg1)
	{
		try
		{
			this.disconnectItem_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC8:  (javax.swing.JTabbedPane.changes.stateChanged(javax.swing.event.ChangeEvent) --> CIMLSIBrowser.infoTabbedPanes_StateChanged(Ljavax.swing.event.ChangeEvent;)V)
	 * @param arg1 javax.swing.event.ChangeEvent
	 */
	private void connEtoC8(
			javax.swing.event.ChangeEvent arg1)
	{
		try
		{
			this.infoTabbedPanes_StateChanged(arg1);
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC9:  (DisconnectButton.action.actionPerformed(java.awt.event.ActionEvent) --> CIMLSIBrowser.disconnectItem_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoC9(
			java.awt.event.ActionEvent arg1)
	{
		try
		{
			this.disconnectItem_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoM1:  (ExitMenuItem.action.actionPerformed(java.awt.event.ActionEvent) --> CIMLSIBrowser.dispose()V)
	 * @param arg1 java.awt.event.ActionEvent
	 */
	private void connEtoM1(
			java.awt.event.ActionEvent arg1)
	{
		try
		{
			this.dispose();
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * Creates the help window on first use and reuses it afterwards; each call resizes it to 700
	 * by 500 and centers it on the main frame. For a 740 by 600 frame at (100, 50) it lands at
	 * (120, 100). passURLToEditor needs this to have run.
	 */
	public void createHelpLauncher()
	{
		if (aCIMHelpLauncher == null)
		{
			aCIMHelpLauncher = new CIMHelpLauncher();
		}
		aCIMHelpLauncher.setSize(new Dimension(700, 500));
		Dimension dialogSize = aCIMHelpLauncher.getSize();
		Dimension frameSize = getSize();
		Point loc = this.getLocation();
		aCIMHelpLauncher.setLocation((frameSize.width - dialogSize.width) / 2
				+ loc.x, (frameSize.height - dialogSize.height) / 2 + loc.y);
		aCIMHelpLauncher.setVisible(true);
	}

	/**
	 * Builds the tree model around a type-1 root whose name and identifier both come from the same
	 * string. Single-system mode takes it from the Root_Name bundle key; otherwise it uses
	 * menuStatus entry 29.
	 */
	private DefaultTreeModel createTreeModel()
	{

		HardwareTreeNodeInfo root = null;
		if (SingleSystemSolution) //single-system mode uses its own root name
		{
			root = new HardwareTreeNodeInfo(null, resMessageBundle
					.getString("Root_Name"), resMessageBundle
					.getString("Root_Name"), 1);
		} else
		{
			root = new HardwareTreeNodeInfo(null, (String) menuStatus
					.get(new Integer(menutip29)), (String) menuStatus
					.get(new Integer(menutip29)), 1);
		}

		RootNode = new HardwareTreeNode(root);

		// With asksAllowsChildren true, the model decides leaf status from each node's
		// allowsChildren flag, not from its child count, so unexplored nodes can still show an
		// expand handle.
		return new DefaultTreeModel(RootNode, true);
	}

	/**
	 * Enter on the disconnect button acts like a click and removes the selected node.
	 */
	public void disconnectButton_KeyPressed(java.awt.event.KeyEvent keyEvent)
	{
		if (keyEvent.getKeyCode() == 10)
		{
			disconnectNode();
		}
	}

	/**
	 * Removes every host node whose unique ID matches the given IP, ignoring case, and then
	 * disconnects that system in LSIThreadManager if its data is still valid.
	 */
	public void disconnectHost(String ip)
	{
		DefaultTreeModel model = (DefaultTreeModel) gethardwareTree()
				.getModel();
		HardwareTreeNode node = (HardwareTreeNode) model.getRoot();
		HardwareTreeNode hostNode;
		Enumeration rootChildren = node.children();
		while (rootChildren.hasMoreElements())
		{
			hostNode = (HardwareTreeNode) rootChildren.nextElement();
			HardwareTreeNodeInfo currentInfo = hostNode.getTreeNode();

			// Only type-2 children of the root are compared; other nodes at that level are left
			// alone.
			if (currentInfo.getType() == 2
					&& currentInfo.getUniqueID().equalsIgnoreCase(ip))
			{
				try
				{
					// An ArrayIndexOutOfBoundsException from the model during removal is caught
					// and only printed in debug mode.
					model.removeNodeFromParent(hostNode);
				} catch (ArrayIndexOutOfBoundsException ex)
				{
					if (PrintDebug)
						System.out
								.println("removeHostNode() failed removeNodeFromParent"
										+ ex);
				}
			}
		}
		//find the cimlsisystem with the same ip and call disconnect on it
		LSIHashData thisHashData = LSIThreadManager.getSystemData(ip);
		if (thisHashData != null)
		{
			// doDisconnect is called only while the stored data reports a valid database;
			// otherwise only the tree node is removed and the disconnect controls keep their
			// state.
			if (thisHashData.getDatabaseValid())
			{
				LSIThreadManager.doDisconnect(ip);
				getDisconnectItem().setEnabled(false);
				getDisconnectButton().setEnabled(false);

			}
		}

		// Only repaint is called here; the model's removal event has already updated the tree's
		// structure.
		gethardwareTree().repaint();
	}

	public void disconnectItem_ActionPerformed(java.awt.event.ActionEvent actionEvent)
	{
		disconnectNode();
	}

	public void disconnectItem_MouseMoved(
			java.awt.event.MouseEvent mouseEvent)
	{
		getstatusLabel().setText(
				(String) menuStatus.get(new Integer(menutip5)));
	}

	public void disconnectItem_StateChanged(
			javax.swing.event.ChangeEvent stateChangeEvent)
	{
		if (ivjDisconnectItem.isArmed())
		{
			getstatusLabel().setText(
					(String) menuStatus.get(new Integer(menutip5)));
			return;
		}
	}

	/**
	 * Removes the selected node and disconnects the system whose IP equals its unique ID. The
	 * disconnect controls are enabled only by hostSelected(true), which only the host case of the
	 * selection handler calls, so in normal use the selected node is a host.
	 */
	private void disconnectNode()
	{
		TreePath path;
		HardwareTreeNode node;

		// No selection means nothing to disconnect.
		path = gethardwareTree().getSelectionModel().getSelectionPath();
		if (path == null)
		{
			return;
		}
		node = (HardwareTreeNode) path.getLastPathComponent();
		DefaultTreeModel model = (DefaultTreeModel) gethardwareTree()
				.getModel();

		// The ID is read before removal because the node's user object is needed to find the
		// system data.
		String ip = ((HardwareTreeNodeInfo)node.getUserObject()).getUniqueID();
		// Removing the selected node clears the selection, which fires the selection handler and
		// resets the detail tabs to the banner.
		model.removeNodeFromParent(node);
		//find the cimlsisystem with the same ip and call disconnect on it
		LSIHashData thisHashData = LSIThreadManager.getSystemData(ip);
		if (thisHashData != null)
		{
			if (thisHashData.getDatabaseValid())
			{
				LSIThreadManager.doDisconnect(ip);
				getDisconnectItem().setEnabled(false);
				getDisconnectButton().setEnabled(false);

			}
		}
		gethardwareTree().updateUI();
		gethardwareTree().repaint();
	}

	public void exitMenuItem_StateChanged(
			javax.swing.event.ChangeEvent stateChangeEvent)
	{
		if (ivjExitMenuItem.isArmed())
		{
			getstatusLabel().setText(
					(String) menuStatus.get(new Integer(menutip6)));
			return;
		}
	}

	public void fileMenu_MouseEntered(java.awt.event.MouseEvent mouseEvent)
	{
		getFileMenu().setArmed(true);
	}

	public void fileMenu_MouseExited(java.awt.event.MouseEvent mouseEvent)
	{
		getFileMenu().setArmed(false);
	}

	/**
	 * Reads properties.txt from the working directory and turns on the matching feature flags. A
	 * missing or unreadable file leaves all four flags false.
	 */
	private void findLSICustomer()
	{
		Properties prop;

		// try-with-resources closes the stream whether or not loading succeeds.
		try (FileInputStream CustomerFileStream = new FileInputStream("." + File.separator
					+ "properties.txt"))
		{
			prop = new Properties();
			prop.load(CustomerFileStream);
		} catch (Exception e)
		{
			if (PrintDebug)
				System.out.println(e);
			return;
		}
		String value = prop.getProperty("singleDellSystem");
		// Only the exact lowercase value true enables a flag; True, yes or 1 leave it off. The
		// same rule holds for the three flags below.
		if (value != null && value.equals("true"))
		{
			SingleSystemSolution = true;
		}
		value = prop.getProperty("enableSecurityFeatures");
		if (value != null && value.equals("true"))
		{
			EnableSecurityFeatures = true;
		}
		value = prop.getProperty("enableReconnectFeatures");
		if (value != null && value.equals("true"))
		{
			EnableReconnectFeatures = true;
		}
		value = prop.getProperty("enableHostAsRoot");
		if (value != null && value.equals("true"))
		{
			EnableHostAsRoot = true;
		}
	}

	/**
	 * Lazy getter, the pattern used by every ivj getter below. It builds and configures the
	 * component on the first call and returns the cached instance afterwards. A Throwable during
	 * setup is printed, and the possibly half-configured field is still returned.
	 */
	private javax.swing.JMenuItem getAbout_BoxMenuItem()
	{
		if (ivjAbout_BoxMenuItem == null)
		{
			try
			{
				ivjAbout_BoxMenuItem = new javax.swing.JMenuItem();
				ivjAbout_BoxMenuItem.setName("About_BoxMenuItem");
				ivjAbout_BoxMenuItem.setMnemonic('A');
				ivjAbout_BoxMenuItem.setText(resMessageBundle
						.getString("Menu_Item3"));
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjAbout_BoxMenuItem;
	}

	/**
	 * Public so other classes can toggle it. It starts hidden; logout hides it again.
	 */
	public JLabel getAdminIcon()
	{
		if (ivjAdminIcon == null)
		{
			try
			{
				ivjAdminIcon = new JLabel();
				ivjAdminIcon.setName("AdminIcon");
				ivjAdminIcon.setIcon(new ImageIcon(getClass().getResource(
						"/images/admin_25.gif")));
				ivjAdminIcon.setToolTipText(resMessageBundle
						.getString("Tool_Tip11"));
				ivjAdminIcon.setText("");
				ivjAdminIcon.setVisible(false);
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjAdminIcon;
	}

    /**
     * Return the AdvancedConnection property value.
     * @return javax.swing.JMenuItem
     */
    private javax.swing.JMenuItem getAdvancedConnection()
    {
        if (ivjAdvancedConnection == null)
        {
            try
            {
                ivjAdvancedConnection = new javax.swing.JMenuItem();
                ivjAdvancedConnection.setName("AdvancedConnection");
                ivjAdvancedConnection.setSelected(false);
                ivjAdvancedConnection.setMnemonic('a');
                ivjAdvancedConnection.setText(resMessageBundle.getString("Menu_Item5"));
                ivjAdvancedConnection.setEnabled(true);
                // Hidden when built; initialize shows it only when single-system mode is off.
                ivjAdvancedConnection.setVisible(false);
            }
            catch (java.lang.Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ivjAdvancedConnection;
    }
    /**
	 * Return the Banner property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getBanner()
	{
		if (ivjBanner == null)
		{
			try
			{
				ivjBanner = new JLabel();
				ivjBanner.setName("Banner");
				ivjBanner.setToolTipText("");
				ivjBanner.setText("");
				ivjBanner.setMaximumSize(new Dimension(450, 590));
				ivjBanner.setHorizontalTextPosition(SwingConstants.CENTER);

				ivjBanner.setIcon(new ImageIcon(getClass().getResource(
						"/images/splash.jpg")));
				ivjBanner.setPreferredSize(new Dimension(520, 580));
				ivjBanner.setBounds(0, 0, 540, 455);
				ivjBanner.setMinimumSize(new Dimension(540, 580));
				ivjBanner.setHorizontalAlignment(SwingConstants.CENTER);
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjBanner;
	}

	/**
	 * Return the BannerPage property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getBannerPage()
	{
		if (ivjBannerPage == null)
		{
			try
			{
				ivjBannerPage = new javax.swing.JPanel();
				ivjBannerPage.setName("BannerPage");
				ivjBannerPage.setLayout(null);
				ivjBannerPage.setPreferredSize(new Dimension(520, 580));
				ivjBannerPage.setMinimumSize(new Dimension(540, 580));
				// The recursive getter call returns at once because the field was assigned above,
				// so this just adds the banner to the new panel.
				getBannerPage().add(getBanner(), getBanner().getName());
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjBannerPage;
	}

	/**
	 * Return the Change_PasswordMenuItem property value.
	 * @return javax.swing.JMenuItem
	 */
	public javax.swing.JMenuItem getChange_PasswordMenuItem()
	{
		if (ivjChange_PasswordMenuItem == null)
		{
			try
			{
				ivjChange_PasswordMenuItem = new javax.swing.JMenuItem();
				ivjChange_PasswordMenuItem.setName("Change_PasswordMenuItem");
				ivjChange_PasswordMenuItem.setMnemonic('w');
				ivjChange_PasswordMenuItem.setText(resMessageBundle.getString("Menu_Item7"));
				// Disabled when built; logout disables it again, so it is usable only while admin
				// controls are active.
				ivjChange_PasswordMenuItem.setEnabled(false);
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjChange_PasswordMenuItem;
	}

	/**
	 * Return the Change_PrivilegeMenuItem property value.
	 * @return javax.swing.JMenuItem
	 */
	public javax.swing.JMenuItem getChange_PrivilegeMenuItem()
	{
		if (ivjChange_PrivilegeMenuItem == null)
		{
			try
			{
				ivjChange_PrivilegeMenuItem = new javax.swing.JMenuItem();
				ivjChange_PrivilegeMenuItem
						.setName("Change_PrivilegeMenuItem");
				ivjChange_PrivilegeMenuItem.setMnemonic('r');
				ivjChange_PrivilegeMenuItem
						.setText(resMessageBundle.getString("Menu_Item9"));
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjChange_PrivilegeMenuItem;
	}

	/**
	 * Return the CIMLSIBrowserJMenuBar property value.
	 * @return javax.swing.JMenuBar
	 */
	private JMenuBar getCIMLSIBrowserJMenuBar()
	{
		if (ivjCIMLSIBrowserJMenuBar == null)
		{
			try
			{
				ivjCIMLSIBrowserJMenuBar = new javax.swing.JMenuBar();
				ivjCIMLSIBrowserJMenuBar
						.setName("CIMLSIBrowserJMenuBar");
				ivjCIMLSIBrowserJMenuBar
						.setPreferredSize(new Dimension(740, 20));
				// Menu order on the bar is File, Command, Help.
				ivjCIMLSIBrowserJMenuBar.add(getFileMenu());
				ivjCIMLSIBrowserJMenuBar.add(getCommandMenu());

				ivjCIMLSIBrowserJMenuBar.add(getHelpMenu());
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjCIMLSIBrowserJMenuBar;
	}

	/**
	 * Return the CIMLSIBrowserPane property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getCIMLSIBrowserPane()
	{
		if (ivjCIMLSIBrowserPane == null)
		{
			try
			{
				ivjCIMLSIBrowserPane = new javax.swing.JPanel();
				ivjCIMLSIBrowserPane.setName("CIMLSIBrowserPane");
				ivjCIMLSIBrowserPane.setPreferredSize(new Dimension(740, 580));
				ivjCIMLSIBrowserPane.setLayout(new java.awt.BorderLayout());
				ivjCIMLSIBrowserPane.setMinimumSize(new Dimension(740, 580));
				ivjCIMLSIBrowserPane.setMaximumSize(new Dimension(1024, 768));
				// Toolbar on top, split pane in the center; the status bar is added one level up,
				// in the content pane.
				getCIMLSIBrowserPane().add(getToolBarPane(), "North");
				getCIMLSIBrowserPane().add(getMainSplitPane(), "Center");
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjCIMLSIBrowserPane;
	}

	/**
	 * Return the commandMenu property value.
	 * @return javax.swing.JMenu
	 */
	private JMenu getCommandMenu()
	{
		if (ivjCommandMenu == null)
		{
			try
			{
				ivjCommandMenu = new JMenu();
				ivjCommandMenu.setName("CommandMenu");
				ivjCommandMenu.setMnemonic('C');
				ivjCommandMenu.setText(resMessageBundle
						.getString("CommandMenu_text"));
				// Connect entries first, then disconnect, a separator, and the admin entries;
				// initialize hides entries according to the feature flags.
				ivjCommandMenu.add(getConnectItem());
				ivjCommandMenu.add(getConnectLocalItem());
                ivjCommandMenu.add(getAdvancedConnection());
				ivjCommandMenu.add(getDisconnectItem());
				ivjCommandMenu.add(getJSeparator1());
				ivjCommandMenu.add(getChange_PrivilegeMenuItem());
				ivjCommandMenu.add(getChange_PasswordMenuItem());
				ivjCommandMenu.add(getLogout_AdminMenuItem());
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjCommandMenu;
	}

	/**
	 * Return the ConnectButton property value.
	 * @return javax.swing.JButton
	 */
	private JButton getConnectButton()
	{
		if (ivjConnectButton == null)
		{
			try
			{
				ivjConnectButton = new javax.swing.JButton();
				ivjConnectButton.setName("ConnectButton");
				ivjConnectButton.setToolTipText(resMessageBundle
						.getString("Menu_Name2"));
				ivjConnectButton.setText("");
				ivjConnectButton
						.setHorizontalTextPosition(SwingConstants.CENTER);
				ivjConnectButton
						.setVerticalTextPosition(SwingConstants.BOTTOM);
				// Icon-only button; the tooltip text comes from the bundle.
				ivjConnectButton.setIcon(new ImageIcon(getClass().getResource(
						"/images/Host16.gif")));
				ivjConnectButton.setMargin(new Insets(0, 0, 0, 0));
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjConnectButton;
	}

	/**
	 * Return the ConnectItem property value.
	 * @return javax.swing.JMenuItem
	 */
	private javax.swing.JMenuItem getConnectItem()
	{
		if (ivjConnectItem == null)
		{
			try
			{
				ivjConnectItem = new javax.swing.JMenuItem();
				ivjConnectItem.setName("ConnectItem");
				ivjConnectItem.setMnemonic('o');
				ivjConnectItem
						.setText(resMessageBundle.getString("Menu_Item4"));
				// Hidden until initialize shows it for multi-system mode.
				ivjConnectItem.setVisible(false);
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjConnectItem;
	}

	/**
	 * Return the ConnectLocalItem property value.
	 * @return javax.swing.JMenuItem
	 */
	private javax.swing.JMenuItem getConnectLocalItem()
	{
		if (ivjConnectLocalItem == null)
		{
			try
			{
				ivjConnectLocalItem = new javax.swing.JMenuItem();
				ivjConnectLocalItem.setName("ConnectLocalItem");
				ivjConnectLocalItem.setMnemonic('n');
				ivjConnectLocalItem.setText(resMessageBundle.getString("Menu_Item1"));
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjConnectLocalItem;
	}

	/**
	 * Return the DisconnectButton property value.
	 * @return javax.swing.JButton
	 */
	private JButton getDisconnectButton()
	{
		if (ivjDisconnectButton == null)
		{
			try
			{
				ivjDisconnectButton = new javax.swing.JButton();
				ivjDisconnectButton.setName("DisconnectButton");
				ivjDisconnectButton.setToolTipText(resMessageBundle
						.getString("Menu_Item2"));
				ivjDisconnectButton.setText("");
				ivjDisconnectButton
						.setHorizontalTextPosition(SwingConstants.CENTER);
				ivjDisconnectButton
						.setVerticalTextPosition(SwingConstants.BOTTOM);
				ivjDisconnectButton.setIcon(new ImageIcon(getClass()
						.getResource("/images/HostOff16.gif")));
				ivjDisconnectButton.setMargin(new Insets(0, 0, 0, 0));
				// Stays disabled until hostSelected(true) runs for a selected host.
				ivjDisconnectButton.setEnabled(false);
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjDisconnectButton;
	}

	/**
	 * Return the DisconnectItem property value.
	 * @return javax.swing.JMenuItem
	 */
	private javax.swing.JMenuItem getDisconnectItem()
	{
		if (ivjDisconnectItem == null)
		{
			try
			{
				ivjDisconnectItem = new javax.swing.JMenuItem();
				ivjDisconnectItem.setName("DisconnectItem");
				ivjDisconnectItem.setMnemonic('D');
				ivjDisconnectItem.setText(resMessageBundle.getString("Menu_Item2"));
				ivjDisconnectItem.setEnabled(false);
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjDisconnectItem;
	}

	/**
	 * Return the ExitMenuItem property value.
	 * @return javax.swing.JMenuItem
	 */
	private javax.swing.JMenuItem getExitMenuItem()
	{
		if (ivjExitMenuItem == null)
		{
			try
			{
				ivjExitMenuItem = new javax.swing.JMenuItem();
				ivjExitMenuItem.setName("ExitMenuItem");
				ivjExitMenuItem.setMnemonic('e');
				ivjExitMenuItem.setText(resMessageBundle.getString("Menu_Item6"));
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjExitMenuItem;
	}

	/**
	 * Return the FileMenu property value.
	 * @return javax.swing.JMenu
	 */
	private javax.swing.JMenu getFileMenu()
	{
		if (ivjFileMenu == null)
		{
			try
			{
				ivjFileMenu = new javax.swing.JMenu();
				ivjFileMenu.setName("FileMenu");
				ivjFileMenu.setMnemonic('F');
				ivjFileMenu.setText(resMessageBundle.getString("Menu_name1"));
				ivjFileMenu.add(getExitMenuItem());
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjFileMenu;
	}

	/**
	 * Return the hardwarePanel property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel gethardwarePanel()
	{
		if (ivjhardwarePanel == null)
		{
			try
			{
				ivjhardwarePanel = new javax.swing.JPanel();
				ivjhardwarePanel.setName("hardwarePanel");
				ivjhardwarePanel.setPreferredSize(new Dimension(200, 580));
				ivjhardwarePanel.setLayout(new java.awt.BorderLayout());
				ivjhardwarePanel.setMinimumSize(new Dimension(190, 580));
				ivjhardwarePanel.setMaximumSize(new Dimension(220, 580));
				gethardwarePanel().add(getJScrollPanel(), "Center");
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjhardwarePanel;
	}

	/**
	 * Return the hardwareTree property value.
	 * @return javax.swing.JTree
	 */
	public JTree gethardwareTree()
	{
		// Builds the hardware tree with the model from createTreeModel, the custom cell renderer
		// and a selection model. The tree's preferred size is driven by the expand and collapse
		// handlers.
		if (ivjhardwareTree == null)
		{
			try
			{
				ivjhardwareTree = new javax.swing.JTree();
				javax.swing.tree.DefaultTreeSelectionModel ivjLocalSelectionModel;
				ivjLocalSelectionModel = new javax.swing.tree.DefaultTreeSelectionModel();
				// This mode is overwritten further down by SINGLE_TREE_SELECTION, which is the
				// mode in effect, so getSelectionPath always describes the one selected node the
				// handlers work on.
				ivjLocalSelectionModel
						.setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
				com.jalrifen.cimgui.HardwareTreeCellRenderer ivjLocalCellRenderer;
				ivjLocalCellRenderer = new com.jalrifen.cimgui.HardwareTreeCellRenderer();
				ivjhardwareTree.setName("hardwareTree");
				// createTreeModel also sets the static RootNode, so getRootNode returns null until
				// this getter has run once.
				ivjhardwareTree.setModel(createTreeModel());
				ivjhardwareTree.setCellRenderer(ivjLocalCellRenderer);
				ivjhardwareTree.setMaximumSize(new Dimension(0, 0));
				// Starts at zero; hardwareTree_TreeExpanded and hardwareTree_TreeCollapsed later
				// set the preferred size from the row count so the scroll pane can size its scroll
				// bars.
				ivjhardwareTree.setPreferredSize(new Dimension(0, 0));
				ivjhardwareTree.setVisibleRowCount(5);
				ivjhardwareTree.setBounds(0, 0, 222, 460);
				ivjhardwareTree.setMinimumSize(new Dimension(0, 0));
				ivjhardwareTree.setSelectionModel(ivjLocalSelectionModel);

				ivjLocalSelectionModel
						.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
				ivjLocalCellRenderer.setName("LocalCellRenderer");
				// The same image is used for default, open, leaf and closed icons; the renderer
				// class decides what is actually drawn.
				ivjLocalCellRenderer.setIcon(new ImageIcon(getClass().getResource("/images/greenball.gif")));
				ivjLocalCellRenderer.setOpenIcon(new ImageIcon(getClass().getResource("/images/greenball.gif")));
				ivjLocalCellRenderer.setLeafIcon(new ImageIcon(getClass().getResource("/images/greenball.gif")));
				ivjLocalCellRenderer.setClosedIcon(new ImageIcon(getClass().getResource("/images/greenball.gif")));
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjhardwareTree;
	}

	/**
	 * Resets the shared digest, feeds it the password's bytes and returns the digest. getBytes
	 * uses the platform default charset, so an entered password and a stored digest match only
	 * when both were hashed under the same default charset.
	 */
	public byte[] getHashedPassword(String pwd)
	{
		// reset clears any state left on the shared digest object by an earlier call.
		md.reset();
		md.update(pwd.getBytes());
		return md.digest();
	}

	private javax.swing.JButton getHelpButton()
	{
		if (ivjHelpButton == null)
		{
			try
			{
				ivjHelpButton = new javax.swing.JButton();
				ivjHelpButton.setName("HelpButton");
				ivjHelpButton.setToolTipText(resMessageBundle
						.getString("Context-sensitive_Help"));
				ivjHelpButton
						.setHorizontalTextPosition(SwingConstants.CENTER);
				ivjHelpButton.setMinimumSize(new Dimension(23, 23));
				ivjHelpButton.setMargin(new Insets(0, 0, 0, 0));
				// Focus order runs from refresh to help and from help back to connect.
				ivjHelpButton.setNextFocusableComponent(getConnectButton());
				ivjHelpButton.setText("");
				ivjHelpButton.setMaximumSize(new Dimension(23, 23));
				ivjHelpButton
						.setVerticalTextPosition(SwingConstants.BOTTOM);
				ivjHelpButton.setIcon(new ImageIcon(getClass().getResource(
						"/images/Help16.gif")));
				ivjHelpButton.setPreferredSize(new Dimension(23, 23));
				ivjHelpButton.setAlignmentX(0.0F);
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjHelpButton;
	}

	/**
	 * Return the HelpMenu property value.
	 * @return javax.swing.JMenu
	 */
	private javax.swing.JMenu getHelpMenu()
	{
		if (ivjHelpMenu == null)
		{
			try
			{
				ivjHelpMenu = new javax.swing.JMenu();
				ivjHelpMenu.setName("HelpMenu");
				ivjHelpMenu.setMnemonic('H');
				ivjHelpMenu.setText(resMessageBundle.getString("Menu_Name3"));
				ivjHelpMenu.add(getOnline_HelpMenuItem());
				ivjHelpMenu.add(getAbout_BoxMenuItem());
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjHelpMenu;
	}

	/**
	 * Return the infoPanel property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getinfoPanel()
	{
		if (ivjinfoPanel == null)
		{
			try
			{
				ivjinfoPanel = new javax.swing.JPanel();
				ivjinfoPanel.setName("infoPanel");
				ivjinfoPanel.setPreferredSize(new Dimension(510, 580));
				ivjinfoPanel.setLayout(new java.awt.BorderLayout());
				ivjinfoPanel.setMaximumSize(new Dimension(540, 590));
				ivjinfoPanel.setMinimumSize(new Dimension(510, 580));
				getinfoPanel().add(getInfoTabbedPanes(), "Center");
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjinfoPanel;
	}

	/**
	 * Return the InfoTabbedPanes property value.
	 * @return javax.swing.JTabbedPane
	 */
	private JTabbedPane getInfoTabbedPanes()
	{
		if (ivjInfoTabbedPanes == null)
		{
			try
			{
				ivjInfoTabbedPanes = new JTabbedPane();
				ivjInfoTabbedPanes.setName("InfoTabbedPanes");
				ivjInfoTabbedPanes.setToolTipText("");
				ivjInfoTabbedPanes.setDoubleBuffered(true);
				ivjInfoTabbedPanes.setMaximumSize(new Dimension(540, 590));
				ivjInfoTabbedPanes.setVisible(true);
				ivjInfoTabbedPanes.setPreferredSize(new Dimension(520, 580));
				ivjInfoTabbedPanes.setMinimumSize(new Dimension(520, 580));
				// Inserting the same banner page again at index 0 moves it into a new tab, so only
				// one tab remains, titled from entry 30.
				ivjInfoTabbedPanes.insertTab("Welcome", null,
						getBannerPage(), null, 0);

				getInfoTabbedPanes().insertTab(
						(String) menuStatus.get(new Integer(menutip30)), null,
						getBannerPage(), null, 0);
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjInfoTabbedPanes;
	}

	/**
	 * Return the JFrameContentPane property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJFrameContentPane()
	{
		if (ivjJFrameContentPane == null)
		{
			try
			{
				ivjJFrameContentPane = new javax.swing.JPanel();
				ivjJFrameContentPane.setName("JFrameContentPane");
				ivjJFrameContentPane.setPreferredSize(new Dimension(745, 580));
				ivjJFrameContentPane.setLayout(new java.awt.BorderLayout());
				ivjJFrameContentPane.setMinimumSize(new Dimension(740, 580));
				ivjJFrameContentPane.setMaximumSize(new Dimension(1024, 768));
				getJFrameContentPane().add(getCIMLSIBrowserPane(), "Center");
				getJFrameContentPane().add(getstatusBarPanel(), "South");
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJFrameContentPane;
	}

	/**
	 * Return the JScrollPanel property value.
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPanel()
	{
		if (ivjJScrollPanel == null)
		{
			try
			{
				ivjJScrollPanel = new JScrollPane();
				ivjJScrollPanel.setName("JScrollPanel");
				ivjJScrollPanel.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
				ivjJScrollPanel.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
				ivjJScrollPanel.setMaximumSize(new Dimension(220, 580));
				ivjJScrollPanel.setPreferredSize(new Dimension(0, 0));
				ivjJScrollPanel.setMinimumSize(new Dimension(150, 225));

				// Puts the tree inside the scroll pane, which the hardware panel then places in
				// its center.
				getJScrollPanel().setViewportView(gethardwareTree());
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJScrollPanel;
	}

	/**
	 * Return the JSeparator1 property value.
	 * @return javax.swing.JSeparator
	 */
	private javax.swing.JSeparator getJSeparator1()
	{
		if (ivjJSeparator1 == null)
		{
			try
			{
				ivjJSeparator1 = new javax.swing.JSeparator();
				ivjJSeparator1.setName("JSeparator1");
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjJSeparator1;
	}

	/**
	 * Return the Logout_AdminMenuItem property value.
	 * @return javax.swing.JCheckBoxMenuItem
	 */
	public JCheckBoxMenuItem getLogout_AdminMenuItem()
	{
		if (ivjLogout_AdminMenuItem == null)
		{
			try
			{
				ivjLogout_AdminMenuItem = new JCheckBoxMenuItem();
				ivjLogout_AdminMenuItem.setName("Logout_AdminMenuItem");
				ivjLogout_AdminMenuItem.setMnemonic('L');
				ivjLogout_AdminMenuItem
						.setText(resMessageBundle.getString("Menu_Item8"));
				// Disabled when built; logout disables it again.
				ivjLogout_AdminMenuItem.setEnabled(false);
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjLogout_AdminMenuItem;
	}

	/**
	 * Return the MainSplitPane property value.
	 * @return javax.swing.JSplitPane
	 */
	private javax.swing.JSplitPane getMainSplitPane()
	{
		if (ivjMainSplitPane == null)
		{
			try
			{
				// Horizontal split: tree panel on the left, info panel on the right, divider at
				// 210 pixels. cIMLSIBrowser_ComponentResized restores that position when it clamps
				// the width.
				ivjMainSplitPane = new javax.swing.JSplitPane(
						JSplitPane.HORIZONTAL_SPLIT);
				ivjMainSplitPane.setName("MainSplitPane");
				ivjMainSplitPane.setDividerSize(3);
				ivjMainSplitPane.setLastDividerLocation(210);
				ivjMainSplitPane.setDoubleBuffered(true);
				ivjMainSplitPane.setMaximumSize(new Dimension(1024, 600));
				ivjMainSplitPane.setDividerLocation(210);
				ivjMainSplitPane.setPreferredSize(new Dimension(730, 580));
				ivjMainSplitPane.setContinuousLayout(true);
				ivjMainSplitPane.setMinimumSize(new Dimension(730, 580));
				getMainSplitPane().add(gethardwarePanel(), JSplitPane.LEFT);
				getMainSplitPane().add(getinfoPanel(), JSplitPane.RIGHT);
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjMainSplitPane;
	}

	/**
	 * Return the Online_HelpMenuItem property value.
	 * @return javax.swing.JMenuItem
	 */
	private javax.swing.JMenuItem getOnline_HelpMenuItem()
	{
		if (ivjOnline_HelpMenuItem == null)
		{
			try
			{
				ivjOnline_HelpMenuItem = new javax.swing.JMenuItem();
				ivjOnline_HelpMenuItem.setName("Online_HelpMenuItem");
				ivjOnline_HelpMenuItem.setMnemonic('O');
				ivjOnline_HelpMenuItem
						.setText(resMessageBundle.getString("Online_Help"));
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjOnline_HelpMenuItem;
	}

	/**
	 * Return the RefreshButton property value.
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getRefreshButton()
	{
		if (ivjRefreshButton == null)
		{
			try
			{
				ivjRefreshButton = new javax.swing.JButton();
				ivjRefreshButton.setName("RefreshButton");
				ivjRefreshButton.setToolTipText(resMessageBundle
						.getString("Tool_Tip4"));
				ivjRefreshButton.setText("");
				ivjRefreshButton
						.setHorizontalTextPosition(SwingConstants.CENTER);
				ivjRefreshButton.setDisabledIcon(null);
				ivjRefreshButton
						.setVerticalTextPosition(SwingConstants.BOTTOM);

				ivjRefreshButton.setIcon(new ImageIcon(getClass().getResource(
						"/images/Refresh16.gif")));
				ivjRefreshButton.setDisabledSelectedIcon(null);
				ivjRefreshButton.setMargin(new Insets(0, 0, 0, 0));
				// Disabled until a host or a device node is selected; the selection handler sets
				// its state and tooltip for each node type.
				ivjRefreshButton.setEnabled(false);
				ivjRefreshButton.setNextFocusableComponent(getHelpButton());
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjRefreshButton;
	}

	// Returns the RootNode Node.
	public HardwareTreeNode getRootNode()
	{
		// Null until gethardwareTree has built the model.
		return RootNode;
	}

	/**
	 * Return the statusBarPanel property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getstatusBarPanel()
	{
		if (ivjstatusBarPanel == null)
		{
			try
			{
				ivjstatusBarPanel = new javax.swing.JPanel();
				ivjstatusBarPanel.setName("statusBarPanel");
				ivjstatusBarPanel.setBorder(new javax.swing.border.EtchedBorder());
				ivjstatusBarPanel.setLayout(new java.awt.BorderLayout());
				ivjstatusBarPanel.setBackground(Color.lightGray);
				ivjstatusBarPanel.setMaximumSize(new Dimension(1024, 30));
				ivjstatusBarPanel.setPreferredSize(new Dimension(745, 25));
				ivjstatusBarPanel.setMinimumSize(new Dimension(740, 15));
				// The status label sits on the west side of the etched status bar.
				getstatusBarPanel().add(getstatusLabel(), "West");
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjstatusBarPanel;
	}

	/**
	 * Return the statusLabel property value.
	 * @return javax.swing.JLabel
	 */
	public javax.swing.JLabel getstatusLabel()
	{
		if (ivjstatusLabel == null)
		{
			try
			{
				ivjstatusLabel = new javax.swing.JLabel();
				ivjstatusLabel.setName("statusLabel");
				ivjstatusLabel.setText(resMessageBundle
						.getString("Status_Bar"));
				ivjstatusLabel
						.setMaximumSize(new Dimension(1020, 16));
				ivjstatusLabel.setForeground(Color.black);
				ivjstatusLabel.setPreferredSize(new Dimension(740, 16));
				ivjstatusLabel
						.setFont(new java.awt.Font("dialog", 0, 12));
				ivjstatusLabel.setMinimumSize(new Dimension(745, 16));
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjstatusLabel;
	}

	/**
	 * Return the ToolBarPane property value.
	 * @return javax.swing.JToolBar
	 */
	private javax.swing.JToolBar getToolBarPane()
	{
		if (ivjToolBarPane == null)
		{
			try
			{
				ivjToolBarPane = new javax.swing.JToolBar();
				ivjToolBarPane.setName("ToolBarPane");
				// Toolbar layout is connect, disconnect, refresh, two separators, help, two
				// separators, then the admin icon.
				ivjToolBarPane.setAlignmentY(0.5F);
				ivjToolBarPane.setMaximumSize(new Dimension(1024, 30));
				ivjToolBarPane.setFloatable(false);
				ivjToolBarPane.setPreferredSize(new Dimension(740, 30));
				ivjToolBarPane.setMinimumSize(new Dimension(740, 30));
				getToolBarPane().add(getConnectButton(),
						getConnectButton().getName());
				getToolBarPane().add(getDisconnectButton(),
						getDisconnectButton().getName());
				getToolBarPane().add(getRefreshButton(),
						getRefreshButton().getName());
				ivjToolBarPane.addSeparator();
				ivjToolBarPane.addSeparator();
				getToolBarPane().add(getHelpButton(),
						getHelpButton().getName());
				ivjToolBarPane.addSeparator();
				ivjToolBarPane.addSeparator();
				getToolBarPane().add(getAdminIcon(),
						getAdminIcon().getName());
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjToolBarPane;
	}

	/**
	 * Called whenever the part throws an exception.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception)
	{
		// Prints to standard output instead of rethrowing, so a failing handler or setup step
		// leaves the UI running.
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
	}

	/**
	 * Resizes the tree's preferred size to 18 pixels per visible row after a collapse. For
	 * example, 12 rows give 250 by 216 and 4 rows give 0 by 72.
	 */
	public void hardwareTree_TreeCollapsed(
			javax.swing.event.TreeExpansionEvent treeExpansionEvent)
	{
		int rowCount = gethardwareTree().getRowCount();
		int height = rowCount * 18;
		// From ten rows on, the width is fixed at 250 so a horizontal extent exists; below that it
		// is zero.
		if (rowCount >= 10)
		{
			gethardwareTree().setPreferredSize(new Dimension(250, height));
		} else
		{
			gethardwareTree().setPreferredSize(new Dimension(0, height));
		}

		if (gCIMLSIBrowser.isPrintDebug())
		{
			System.out.println("C : "
					+ gethardwareTree().getPreferredSize());
			System.out
					.println("C : " + gethardwareTree().getRowCount());
		}

	}

	/**
	 * Explores a node's children the first time it is expanded, tells the model its structure
	 * changed, and then resizes the tree with the same 18-pixel-per-row rule used on collapse.
	 */
	public void hardwareTree_TreeExpanded(
			javax.swing.event.TreeExpansionEvent treeExpansionEvent)
	{
		int rowCount = 0;
		int height = 0;

		TreePath path = treeExpansionEvent.getPath();
		HardwareTreeNode node = (HardwareTreeNode) path
				.getLastPathComponent();
		// isExplored keeps a node from being explored twice, so collapsing and expanding again
		// reuses the children already built.
		if (!node.isExplored())
		{
			DefaultTreeModel model = (DefaultTreeModel) gethardwareTree()
					.getModel();
			this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			try
			{
				node.explore();
				// nodeStructureChanged makes the tree reload the node's new children. It is
				// skipped if explore throws.
				model.nodeStructureChanged(node);
			} catch (Exception e)
			{
				this.restoreCursor();
			}
			restoreCursor();
		}

		rowCount = gethardwareTree().getRowCount();
		height = rowCount * 18;
		if (rowCount >= 10)
		{
			gethardwareTree().setPreferredSize(new Dimension(250, height));
		} else
		{
			gethardwareTree().setPreferredSize(new Dimension(0, height));
		}

		if (PrintDebug)
		{
			System.out.println("E : "
					+ gethardwareTree().getPreferredSize());
			System.out
					.println("E : " + gethardwareTree().getRowCount());
		}
	}

	/**
	 * Rebuilds the detail tabs for the selected node. It saves the selected tab index, removes all
	 * tabs, inserts the panels for the node's type and puts back the saved index when it still
	 * fits. Panels are cached in fields and refreshed with setPanelProperties, so repeated
	 * selections reuse the same components. Without a selection the banner is shown.
	 */
	public void hardwareTree_TreeSelectionEvents()
	{
		com.jalrifen.cimthreads.LSIHashData thisHashData;
		int maxIndex = 0;

		TreePath currentSelection = this.gethardwareTree().getSelectionPath();
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		if (currentSelection != null)
		{
			//get selected tree node
			HardwareTreeNode currentNode = (HardwareTreeNode) currentSelection
					.getLastPathComponent();
			//get node info
			HardwareTreeNodeInfo currentInfo = currentNode.getTreeNode();
			//get associated LSIHashData 
			thisHashData = currentInfo.getHashData();

			// Read before removeAll, because removing the tabs changes the selected index.
			int index = getInfoTabbedPanes().getSelectedIndex();
			getInfoTabbedPanes().removeAll();

			switch (currentInfo.getType())
			{

			// Root: the host controls and refresh are disabled, and the welcome banner returns.
			case 1: //root selected
				hostSelected(false);
				getRefreshButton().setEnabled(false);
				getRefreshButton().setToolTipText(
						(String) menuStatus.get(new Integer(menutip23)));
				getstatusLabel().setText(
						(String) menuStatus.get(new Integer(menutip7)));

				// Clearing the field makes getBannerPage build a new banner page.
				ivjBannerPage = null;

				getInfoTabbedPanes().insertTab(
						(String) menuStatus.get(new Integer(menutip30)),
						null, getBannerPage(), null, 0);
				break;

			// Host: the only case that enables the disconnect controls through hostSelected(true).
			case 2: //Host selected
				hostSelected(true);
				getRefreshButton().setEnabled(true);
				getRefreshButton().setToolTipText(
						(String) menuStatus.get(new Integer(menutip24)));
				getstatusLabel().setText(
						(String) menuStatus.get(new Integer(menutip8)));
				LSISystem aLSISystem = thisHashData.getLSISystem();
				// Each detail panel is created once and kept in its field; later selections only
				// reload it with setPanelProperties.
				if (hostPanel == null)
				{
					hostPanel = new HostPanel();
				}
				hostPanel.setPanelProperties(aLSISystem);
				try
				{
					getInfoTabbedPanes().insertTab(
							(String) menuStatus.get(new Integer(menutip31)),
							new javax.swing.ImageIcon(getClass().getResource(
									(String) menuStatus.get(new Integer(
											menutip47)))), hostPanel, null, 0);
				} catch (java.lang.Throwable ivjExc)
				{
					this.restoreCursor();
					handleException(ivjExc);
				}
				break;

			case 3: //FC adapter selected - 2 available FCPorts
				hostSelected(false);
				getRefreshButton().setEnabled(true);
				getRefreshButton().setToolTipText(
						(String) menuStatus.get(new Integer(menutip25)));
				LSIFCAdapter aFCAdapter = ((HardwareTreeNodeFCAdapterInfo) currentInfo)
						.getLSIFCAdapter();
				// Panels are filled and tabs added only when the adapter's device ID matches the
				// node's unique ID, ignoring case; otherwise the tab area stays empty.
				if (aFCAdapter.getDeviceID().equalsIgnoreCase(
						currentInfo.getUniqueID()))
				{
					// Adapter type 2 gets the single dual-path tab; type 0 gets three tabs; any
					// other type adds no tabs.
					if (aFCAdapter.getAdapterType() == 2) //dual path adapter
					{
						getstatusLabel().setText(
								(String) menuStatus.get(new Integer(menutip9)));
						if (fcDualPathPanel == null)
						{
							fcDualPathPanel = new FCDualPathPanel();
						}
						fcDualPathPanel.setPanelProperties(aFCAdapter);
						try
						{
							getInfoTabbedPanes().insertTab(
									(String) menuStatus
											.get(new Integer(menutip32)),
									new javax.swing.ImageIcon(getClass()
											.getResource(
													(String) menuStatus
															.get(new Integer(
																	menutip48)))),
									fcDualPathPanel, null, 0);
						} catch (java.lang.Throwable ivjExc)
						{
							this.restoreCursor();
							handleException(ivjExc);
						}
					}

					else
					{
						if (aFCAdapter.getAdapterType() == 0)
						{
							getstatusLabel()
									.setText(
											(String) menuStatus
													.get(new Integer(
															menutip10)));
							if (fibreChannelPanel == null)
							{
								fibreChannelPanel = new FibreChannelPanel();
							}
							fibreChannelPanel
									.setPanelProperties(aFCAdapter);
							if (fcIntPanel == null)
							{
								fcIntPanel = new FCInterConnectionPanel();
							}
							fcIntPanel.setPanelProperties(aFCAdapter);
							if (ciPanel == null)
							{

								ciPanel = new SoftwareInfoPanel();
							}
							ciPanel.setPanelProperties(aFCAdapter);
							try
							{
								getInfoTabbedPanes()
										.insertTab(
												(String) menuStatus
														.get(new Integer(
																menutip33)),
												new javax.swing.ImageIcon(
														getClass()
																.getResource(
																		(String) menuStatus
																				.get(new Integer(
																						menutip49)))),
												fibreChannelPanel, null, 0);
								getInfoTabbedPanes().insertTab(
										(String) menuStatus.get(new Integer(
												menutip34)),
										new javax.swing.ImageIcon(getClass()
												.getResource(
														(String) menuStatus
																.get(new Integer(
																		menutip49)))),
										fcIntPanel, null, 1);
								getInfoTabbedPanes().insertTab(
										"Software Info",
										new javax.swing.ImageIcon(getClass()
												.getResource(
														(String) menuStatus
																.get(new Integer(
																		menutip49)))),
										ciPanel, null, 2);
								// Tabs exist at indexes 0 to 2, so a saved index in that range is
								// kept, and anything else, including -1 for no previous selection,
								// falls back to 0.
								if (index != -1 && index <= 2)
									getInfoTabbedPanes().setSelectedIndex(
											index);
								else
									getInfoTabbedPanes().setSelectedIndex(0);

							} catch (java.lang.Throwable ivjExc)
							{
								this.restoreCursor();
								handleException(ivjExc);
							}
						}
					}
				}
				break;

			// Same three-tab layout as the single-path case above, but with tab titles from
			// entries 33 to 35 and no adapter-type check.
			case 4: //FC_Adapter or individual FCPORT was selected
				hostSelected(false);
				getRefreshButton().setEnabled(true);
				getRefreshButton().setToolTipText(
						(String) menuStatus.get(new Integer(menutip25)));
				getstatusLabel().setText(
						(String) menuStatus.get(new Integer(menutip11)));
				aFCAdapter = ((HardwareTreeNodeFCAdapterInfo) currentInfo)
						.getLSIFCAdapter();
				if (aFCAdapter.getDeviceID().equalsIgnoreCase(
						currentInfo.getUniqueID()))
				{
					if (fibreChannelPanel == null)
					{
						fibreChannelPanel = new FibreChannelPanel();
					}
					fibreChannelPanel.setPanelProperties(aFCAdapter);
					if (fcIntPanel == null)
					{
						fcIntPanel = new FCInterConnectionPanel();
					}
					fcIntPanel.setPanelProperties(aFCAdapter);
					if (ciPanel == null)
					{

						ciPanel = new SoftwareInfoPanel();
					}
					ciPanel.setPanelProperties(aFCAdapter);
					try
					{
						getInfoTabbedPanes().insertTab(
								(String) menuStatus
										.get(new Integer(menutip33)),
								new javax.swing.ImageIcon(getClass()
										.getResource(
												(String) menuStatus
														.get(new Integer(
																menutip49)))),
								fibreChannelPanel, null, 0);
						getInfoTabbedPanes().insertTab(
								(String) menuStatus.get(new Integer(menutip34)),
								new javax.swing.ImageIcon(getClass()
										.getResource(
												(String) menuStatus
														.get(new Integer(
																menutip49)))),
								fcIntPanel, null, 1);
						getInfoTabbedPanes()
								.insertTab(
										(String) menuStatus.get(new Integer(
												menutip35)),
										new javax.swing.ImageIcon(getClass()
												.getResource(
														(String) menuStatus
																.get(new Integer(
																		menutip49)))),
										ciPanel, null, 2);
						if (index != -1 && index <= 2)
							getInfoTabbedPanes().setSelectedIndex(index);
						else
							getInfoTabbedPanes().setSelectedIndex(0);

					} catch (java.lang.Throwable ivjExc)
					{
						this.restoreCursor();
						handleException(ivjExc);
					}
				}
				break;

			// SCSI adapter: adapter, interconnection and software tabs. The panels are reloaded
			// only when the IDs match, but the tabs are inserted either way.
			case 5: //SCSI adapter selected
				hostSelected(false);
				getRefreshButton().setEnabled(true);
				getRefreshButton().setToolTipText(
						(String) menuStatus.get(new Integer(menutip25)));
				getstatusLabel().setText(
						(String) menuStatus.get(new Integer(menutip13)));
				LSISCSIAdapter aSCSIAdapter = ((HardwareTreeNodeSCSIAdapterInfo) currentInfo)
						.getLSISCSIAdapter();
				if (aSCSIAdapter.getDeviceID().equalsIgnoreCase(
						currentInfo.getUniqueID()))
				{
					if (introSCSIPanel == null)
					{
						introSCSIPanel = new SCSIPanel();
					}
					introSCSIPanel.setPanelProperties(aSCSIAdapter);
					if (scsiIntPanel == null)
					{
						scsiIntPanel = new SCSIInterConnectionPanel();
					}
					scsiIntPanel.setPanelProperties(aSCSIAdapter);
					if (ciPanel == null)
					{

						ciPanel = new SoftwareInfoPanel();
					}
					ciPanel.setPanelProperties(aSCSIAdapter);
				}
				try
				{
					ivjInfoTabbedPanes
							.insertTab(
									(String) menuStatus.get(new Integer(
											menutip37)),
									new javax.swing.ImageIcon(getClass()
											.getResource(
													(String) menuStatus
															.get(new Integer(
																	menutip49)))),
									introSCSIPanel, null, 0);
					ivjInfoTabbedPanes.insertTab(
							(String) menuStatus.get(new Integer(menutip38)),
							new javax.swing.ImageIcon(getClass().getResource(
									(String) menuStatus.get(new Integer(
											menutip49)))), scsiIntPanel, null,
							1);
					ivjInfoTabbedPanes
							.insertTab(
									(String) menuStatus.get(new Integer(
											menutip35)),
									new javax.swing.ImageIcon(getClass()
											.getResource(
													(String) menuStatus
															.get(new Integer(
																	menutip49)))),
									ciPanel, null, 2);
					if (index != -1 && index <= 2)
						ivjInfoTabbedPanes.setSelectedIndex(index);
					else
						ivjInfoTabbedPanes.setSelectedIndex(0);
				} catch (java.lang.Throwable ivjExc)
				{
					this.restoreCursor();
					handleException(ivjExc);
				}
				break;

			// Loop: one tab, shown when the network's name matches the node's unique ID, with the
			// tooltip from entry 60.
			case 7: //Loop selected
				hostSelected(false);
				getRefreshButton().setEnabled(true);
				getRefreshButton().setToolTipText(
						(String) menuStatus.get(new Integer(menutip25)));
				getstatusLabel().setText(
						(String) menuStatus.get(new Integer(menutip12)));
				LSINetwork aNetwork = ((HardwareTreeNodeNetworkInfo) currentInfo)
						.getLSINetwork();
				if (aNetwork.getName().equalsIgnoreCase(
						currentInfo.getUniqueID()))
				{
					if (loopPanel == null)
					{
						loopPanel = new LoopPanel();
					}
					loopPanel.setPanelProperties(aNetwork);
					try
					{
						getInfoTabbedPanes()
								.insertTab(
										(String) menuStatus.get(new Integer(
												menutip36)),
										new javax.swing.ImageIcon(getClass()
												.getResource(
														(String) menuStatus
																.get(new Integer(
																		menutip50)))),
										loopPanel,
										(String) menuStatus
												.get(new Integer(menutip60)),
										0);
					} catch (java.lang.Throwable ivjExc)
					{
						this.restoreCursor();
						handleException(ivjExc);
					}
				}
				break;

			// Device: SAF-TE processors get one tab; other devices get summary and detail tabs,
			// plus a third tab chosen by the disk drive's role. maxIndex tracks the highest tab
			// inserted so the saved index can be restored.
			case 8: //Device selected
				hostSelected(false);
				getRefreshButton().setEnabled(true);
				getRefreshButton().setToolTipText(
						(String) menuStatus.get(new Integer(menutip25)));
				LSIDevice aDevice = ((HardwareTreeNodeDeviceInfo) currentInfo)
						.getLSIDevice();
				if (aDevice.getDeviceID().equalsIgnoreCase(
						currentInfo.getUniqueID()))
				{
					maxIndex = 0;
					if (aDevice instanceof LSISafteProcessor)
					{
						if (saftePanel == null)
						{
							saftePanel = new SaftePanel();
						}
						saftePanel.setPanelProperties(aDevice);
						try
						{
							getInfoTabbedPanes().insertTab(
									resMessageBundle.getString("Tab_Name20"),
									new javax.swing.ImageIcon(getClass()
											.getResource("/images/proc16.gif")),
									saftePanel, null, 0);
						} catch (java.lang.Throwable ivjExc)
						{
							this.restoreCursor();
							handleException(ivjExc);
						}
						getstatusLabel().setText(
								resMessageBundle.getString("Panel_Msg14"));

					} else
					{
						if (dsPanel == null)
						{
							dsPanel = new DeviceSummaryPanel();
						}
						dsPanel.setPanelProperties(aDevice);
						if (ddPanel == null)
						{
							ddPanel = new DevicePanel();
						}
						ddPanel.setPanelProperties(aDevice);
						// invalidate marks the reused panel for relayout after its contents
						// change.
						ddPanel.invalidate();
						try
						{
							getInfoTabbedPanes().insertTab(
									(String) menuStatus.get(new Integer(
											menutip44)),
									new javax.swing.ImageIcon(getClass()
											.getResource(
													(String) menuStatus
															.get(new Integer(
																	menutip55)))),
									dsPanel, null, 0);

							getInfoTabbedPanes().insertTab(
									(String) menuStatus.get(new Integer(
											menutip45)),
									new javax.swing.ImageIcon(getClass()
											.getResource(
													(String) menuStatus
															.get(new Integer(
																	menutip55)))),
									ddPanel, null, 1);
							maxIndex = 1;
							// IM or IS member drives get the IR error panel as their third tab,
							// with an icon that depends on the volume kind.
							if (aDevice instanceof LSIDiskDrive
									&& (((LSIDiskDrive) aDevice)
											.getIsIMDevice() || ((LSIDiskDrive) aDevice)
											.getIsISDevice()))
							{
								getstatusLabel().setText(
										(String) menuStatus.get(new Integer(
												menutip16)));
								if (irErrorPanel == null)
								{
									irErrorPanel = new IRErrorPanel();
								}
								irErrorPanel
										.setPanelProperties((LSIDiskDrive) aDevice);
								irErrorPanel.invalidate();
								ImageIcon image = null;
								if (((LSIDiskDrive) aDevice).getIsIMDevice())
									image = new javax.swing.ImageIcon(
											getClass()
													.getResource(
															(String) menuStatus
																	.get(new Integer(
																			menutip51))));
								else if (((LSIDiskDrive) aDevice)
										.getIsISDevice())
									image = new javax.swing.ImageIcon(
											getClass().getResource(
													"/images/ISVolume.gif"));

								getInfoTabbedPanes().insertTab(
										(String) menuStatus.get(new Integer(
												menutip46)), image,
										irErrorPanel, null, 2);
								maxIndex = 2;
							}
							// Hot spares also get the IR error panel at index 2.
							if (aDevice instanceof LSIDiskDrive
									&& ((LSIDiskDrive) aDevice)
											.getIsHotSpare())
							{
								getstatusLabel().setText(
										(String) menuStatus.get(new Integer(
												menutip17)));
								if (irErrorPanel == null)
								{
									irErrorPanel = new IRErrorPanel();
								}
								irErrorPanel
										.setPanelProperties((LSIDiskDrive) aDevice);
								irErrorPanel.invalidate();
								getInfoTabbedPanes()
										.insertTab(
												(String) menuStatus
														.get(new Integer(
																menutip46)),
												new javax.swing.ImageIcon(
														getClass()
																.getResource(
																		(String) menuStatus
																				.get(new Integer(
																						menutip51)))),
												irErrorPanel, null, 2);
								maxIndex = 2;
							}
							// Only a plain disk drive, not IM, IS or hot spare, gets the SMART
							// data tab.
							if (aDevice instanceof LSIDiskDrive
									&& ((LSIDiskDrive) aDevice)
											.getIsHotSpare() == false
									&& ((LSIDiskDrive) aDevice)
											.getIsIMDevice() == false
									&& ((LSIDiskDrive) aDevice).getIsISDevice() == false)
							{
								if (smartPanel == null)
								{
									smartPanel = new SmartDiskDataPanel();
								}
								smartPanel
										.setPanelProperties((LSIDiskDrive) aDevice);
								smartPanel.invalidate();
								getInfoTabbedPanes()
										.insertTab(
												resMessageBundle
														.getString("Tab_Name19"),
												new javax.swing.ImageIcon(
														getClass()
																.getResource(
																		(String) menuStatus
																				.get(new Integer(
																						menutip55)))),
												smartPanel, null, 2);
								maxIndex = 2;
							}

						} catch (java.lang.Throwable ivjExc)
						{
							this.restoreCursor();
							handleException(ivjExc);
						}

						getstatusLabel().setText(
								(String) menuStatus.get(new Integer(menutip18)));
					}

					// For example, moving from an enclosure's fourth tab (index 3) to a device
					// with maxIndex 1 selects tab 0, while index 1 would be kept.
					if (index != -1 && index <= maxIndex)
						getInfoTabbedPanes().setSelectedIndex(index);
					else
						getInfoTabbedPanes().setSelectedIndex(0);

				}
				break;

			// IR volume: a striped volume shows the IS panel, any other volume shows the IM panel;
			// each is reloaded only when the device IDs match.
			case 9: //IRVolume Selected
				hostSelected(false);
				getRefreshButton().setEnabled(true);
				getRefreshButton().setToolTipText(
						(String) menuStatus.get(new Integer(menutip25)));
				getstatusLabel().setText(
						(String) menuStatus.get(new Integer(menutip14)));
				LSIRaidVolume aIRVolume = ((HardwareTreeNodeIRInfo) currentInfo)
						.getLSIRaidVolume();
				if (aIRVolume.isStriped()) //This is an IS volume
				{
					if (aIRVolume.getDeviceID().equalsIgnoreCase(
							currentInfo.getUniqueID()))
					{
						if (isPanel == null)
						{
							isPanel = new ISPanel();
						}
						isPanel.setPanelProperties(aIRVolume);
					}
					try
					{
						ivjInfoTabbedPanes
								.insertTab(
										resMessageBundle.getString("Tab_Name21"),
										new javax.swing.ImageIcon(getClass()
												.getResource(
														"/images/ISVolume.gif")),
										isPanel, null, 0);
					} catch (java.lang.Throwable ivjExc)
					{
						this.restoreCursor();
						handleException(ivjExc);
					}
				} else
				{
					if (aIRVolume.getDeviceID().equalsIgnoreCase(
							currentInfo.getUniqueID())) //This is an IM volume
					{
						if (imPanel == null)
						{
							imPanel = new IMPanel();
						}
						imPanel.setPanelProperties(aIRVolume);
					}
					try
					{
						ivjInfoTabbedPanes
								.insertTab(
										(String) menuStatus.get(new Integer(
												menutip39)),
										new javax.swing.ImageIcon(getClass()
												.getResource(
														(String) menuStatus
																.get(new Integer(
																		menutip51)))),
										imPanel, null, 0);
					} catch (java.lang.Throwable ivjExc)
					{
						this.restoreCursor();
						handleException(ivjExc);
					}
				}
				break;

			// Enclosure: enclosure, sensor, fan and power-supply tabs at indexes 0 to 3, so any
			// saved index from 0 to 3 is kept.
			case 10: //Enclosure selected
				hostSelected(false);
				getRefreshButton().setEnabled(true);
				getRefreshButton().setToolTipText(
						(String) menuStatus.get(new Integer(menutip25)));
				LSIDevice Encl = ((HardwareTreeNodeDeviceInfo) currentInfo)
						.getLSIDevice();
				if (Encl.getDeviceID().equalsIgnoreCase(
						currentInfo.getUniqueID()))
				{
					maxIndex = 0;
					if (enclPanel == null)
					{
						enclPanel = new EnclosurePanel();
					}
					enclPanel.setPanelProperties(Encl);
					if (sensorPanel == null)
					{
						sensorPanel = new SensorPanel();
					}
					sensorPanel.setPanelProperties(Encl);
					if (fanPanel == null)
					{
						fanPanel = new CoolingFanPanel();
					}
					fanPanel.setPanelProperties(Encl);
					if (psuPanel == null)
					{
						psuPanel = new PowerSupplyPanel();
					}
					psuPanel.setPanelProperties(Encl);

					try
					{
						getInfoTabbedPanes()
								.insertTab(
										(String) menuStatus.get(new Integer(
												menutip40)),
										new javax.swing.ImageIcon(getClass()
												.getResource(
														"/images/enclosure.gif")),
										enclPanel, null, 0);
						getInfoTabbedPanes()
								.insertTab(
										(String) menuStatus.get(new Integer(
												menutip41)),
										new javax.swing.ImageIcon(getClass()
												.getResource(
														"/images/sensor.gif")),
										sensorPanel, null, 1);
						getInfoTabbedPanes()
								.insertTab(
										(String) menuStatus.get(new Integer(
												menutip42)),
										new javax.swing.ImageIcon(getClass()
												.getResource(
														(String) menuStatus
																.get(new Integer(
																		menutip53)))),
										fanPanel, null, 2);
						getInfoTabbedPanes()
								.insertTab(
										(String) menuStatus.get(new Integer(
												menutip43)),
										new javax.swing.ImageIcon(getClass()
												.getResource(
														"/images/buzzer.gif")),
										psuPanel, null, 3);
						maxIndex = 3;

					} catch (java.lang.Throwable ivjExc)
					{
						this.restoreCursor();
						handleException(ivjExc);
					}

					getstatusLabel().setText(
							(String) menuStatus.get(new Integer(menutip15)));
					if (index != -1 && index <= maxIndex)
						getInfoTabbedPanes().setSelectedIndex(index);
					else
						getInfoTabbedPanes().setSelectedIndex(0);
				}
				break;
			// Any other node type shows the banner with refresh disabled.
			default:
				hostSelected(false);
				getRefreshButton().setEnabled(false);
				getRefreshButton().setToolTipText(
						(String) menuStatus.get(new Integer(menutip26)));

				ivjBannerPage = null;
				getInfoTabbedPanes().insertTab(
						(String) menuStatus.get(new Integer(menutip30)), null,
						getBannerPage(), null, 0);
				break;
			}
			// Refreshes the tab pane and its parent so the new tabs are laid out and painted.
			getInfoTabbedPanes().updateUI();
			getinfoPanel().updateUI();
		} else
		{
			// With no selection, for example after the selected node was removed, the detail area
			// falls back to the banner.
			getInfoTabbedPanes().removeAll();
			hostSelected(false);
			getRefreshButton().setEnabled(false);
			getRefreshButton().setToolTipText(
					(String) menuStatus.get(new Integer(menutip26)));

			ivjBannerPage = null;
			getInfoTabbedPanes().insertTab(
					(String) menuStatus.get(new Integer(menutip30)), null,
					getBannerPage(), null, 0);

		}
		// Restores the cursor on every path, since the wait cursor was set before the type switch.
		this.restoreCursor();
	}

	/**
	 * Opens the help window at a page chosen from the selected node's type and, for multi-tab
	 * nodes, the selected tab index, mirroring the tab layouts built by the selection handler.
	 */
	public void helpButton_ActionPerformed(java.awt.event.ActionEvent actionEvent)
	{
		TreePath currentSelection = this.gethardwareTree()
				.getSelectionPath();

		// Created first, because passURLToEditor loads into this launcher.
		createHelpLauncher();

		if (currentSelection != null)
		{
			//get selected tree node
			HardwareTreeNode currentNode = (HardwareTreeNode) currentSelection
					.getLastPathComponent();
			//get node info
			HardwareTreeNodeInfo currentInfo = currentNode.getTreeNode();
			// The tab index picks the help page, because index 0, 1, 2 or 3 means a different
			// panel for each node type.
			int index = getInfoTabbedPanes().getSelectedIndex();
			switch (currentInfo.getType())
			{

			case 1: //root selected
				// The root's name shows which root createTreeModel built, single-system or
				// network, and each gets its own page.
				if (currentInfo.getName().equalsIgnoreCase(
						resMessageBundle.getString("Root_Name")))
				{
					passURLToEditor(getClass().getResource(
							"/html/DellManagement.html"));
				} else
					passURLToEditor(getClass()
							.getResource("/html/Network.html"));
				break;

			case 2: //Host selected
				passURLToEditor(getClass().getResource("/html/Host.html"));
				break;
			case 3: //FC adapter 
				LSIFCAdapter aFCAdapter = ((HardwareTreeNodeFCAdapterInfo) currentInfo)
						.getLSIFCAdapter();
				if (aFCAdapter.getAdapterType() == 2)
				{
					passURLToEditor(getClass().getResource(
							"/html/DualPathInfo.html"));
				} else
				{
					switch (index)
					{
					case 0: //FC adapter tab
						passURLToEditor(getClass().getResource(
								"/html/FCAdapter.html"));
						break;

					case 1: //FC interconnection tab
						passURLToEditor(getClass().getResource(
								"/html/FCInterConnection.html"));
						break;
					case 2: // Software Info
						passURLToEditor(getClass().getResource(
								"/html/SoftwareInfo.html"));
						break;
					}
				}
				break;
			case 5: //SCSI adapter
				switch (index)
				{
				case 0:
					passURLToEditor(getClass().getResource(
							"/html/SCSIAdapter.html"));
					break;
				case 1:
					passURLToEditor(getClass().getResource(
							"/html/SCSIInterConnection.html"));
					break;
				case 2: // Software Info
					passURLToEditor(getClass().getResource(
							"/html/SoftwareInfo.html"));
					break;
				}
				break;
			case 7: //Loop
				passURLToEditor(getClass().getResource("/html/LoopInfo.html"));
				break;
			case 8: //Device
				LSIDevice aDevice = ((HardwareTreeNodeDeviceInfo) currentInfo)
						.getLSIDevice();
				if (aDevice instanceof LSISafteProcessor)
				{
					passURLToEditor(getClass().getResource("/html/Safte.html"));
				} else
				{
					switch (index)
					{
					case 0:
						passURLToEditor(getClass().getResource(
								"/html/DeviceSummary.html"));
						break;
					case 1:
						passURLToEditor(getClass().getResource(
								"/html/DeviceDetails.html"));
						break;
					case 2:
						// Index 2 exists only for disk drives in the selection handler, so the
						// cast matches what that tab holds.
						if (((LSIDiskDrive) aDevice).getIsIMDevice()
								|| ((LSIDiskDrive) aDevice).getIsISDevice())
						{
							passURLToEditor(getClass().getResource(
									"/html/IRError.html"));
						} else
						{
							passURLToEditor(getClass().getResource(
									"/html/Smart.html"));
						}
						break;
					}
				}
				break;
			// Uses the same striped test as the selection handler to choose between the IS and IM
			// pages.
			case 9: //IRVolume Selected
				LSIRaidVolume aIRVolume = ((HardwareTreeNodeIRInfo) currentInfo)
						.getLSIRaidVolume();
				if (aIRVolume.isStriped()) //This is an IS volume
				{
					passURLToEditor(getClass().getResource(
							"/html/ISVolume.html"));
				} else
				{
					passURLToEditor(getClass().getResource(
							"/html/IMVolume.html"));
				}
				break;

			case 10: //Enclosure
				switch (index)
				{
				case 0:
					passURLToEditor(getClass().getResource(
							"/html/EnclosureSummary.html"));
					break;

				case 1:
					passURLToEditor(getClass().getResource(
							"/html/Sensor.html"));
					break;

				case 2:
					passURLToEditor(getClass().getResource("/html/Fan.html"));
					break;

				case 3:
					passURLToEditor(getClass().getResource(
							"/html/PowerSupply.html"));
					break;
				}
				break;
			}
		} else
			//Nothing is selected in the Tree
			passURLToEditor((getClass().getResource("/html/ConnectToHost.html")));
	}

	/**
	 * Enter on the help button opens the general help page instead of the context page used by a
	 * click.
	 */
	public void helpButton_KeyPressed(java.awt.event.KeyEvent keyEvent)
	{
		if (keyEvent.getKeyCode() == 10)
		{
			invokeHelpLauncher();
		}
	}

	public void helpMenu_MouseEntered(java.awt.event.MouseEvent mouseEvent)
	{
		getHelpMenu().setArmed(true);
	}

	public void helpMenu_MouseExited(java.awt.event.MouseEvent mouseEvent)
	{
		getHelpMenu().setArmed(false);
	}

	/**
	 * Enables or disables both disconnect controls together and swaps the button's tooltip between
	 * entries 27 and 28.
	 */
	private void hostSelected(boolean selected)
	{
		//Enable menu items relative to the Host here. Mainly disconnect local

		getDisconnectItem().setEnabled(selected);
		getDisconnectButton().setEnabled(selected);
		if (selected == false)
		{
			getDisconnectButton().setToolTipText(
					(String) menuStatus.get(new Integer(menutip27)));
		} else
		{
			getDisconnectButton().setToolTipText(
					(String) menuStatus.get(new Integer(menutip28)));
		}
	}

	public void infoTabbedPanes_StateChanged(javax.swing.event.ChangeEvent stateChangeEvent)
	{
		JTabbedPane tabbedPane = (JTabbedPane) stateChangeEvent.getSource();
		tabbedPane.getSelectedIndex();
	}

	/**
	 * Registers the shared handler on every interactive component. The components are built on
	 * demand by the getters called here. In security mode it also wires the alarm item and the
	 * tree popup.
	 */
	private void initConnections() throws Exception
	{
		// turnOffAlarmMenuItem exists only when initialize created it in security mode, and this
		// block is guarded by the same flag.
		if (EnableSecurityFeatures)
		{
			// The alarm item's action goes to its own anonymous listener; only its change events
			// go through the shared handler.
			turnOffAlarmMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					turnOffAlarmMenuItem_ActionPerformed();
				}
			});
			turnOffAlarmMenuItem.addChangeListener(ivjEventHandler);
			popup.add(turnOffAlarmMenuItem);
			MouseListener popupListener = new PopupListener(this);
			gethardwareTree().addMouseListener(popupListener);
		}
		getExitMenuItem().addActionListener(ivjEventHandler);
		getAbout_BoxMenuItem().addActionListener(ivjEventHandler);
		gethardwareTree().addTreeExpansionListener(ivjEventHandler);
		getConnectItem().addActionListener(ivjEventHandler);
		gethardwareTree().addTreeSelectionListener(ivjEventHandler);
		getDisconnectItem().addActionListener(ivjEventHandler);
		getDisconnectButton().addActionListener(ivjEventHandler);
		getConnectButton().addActionListener(ivjEventHandler);
		getConnectLocalItem().addActionListener(ivjEventHandler);
		getInfoTabbedPanes().addChangeListener(ivjEventHandler);
		getRefreshButton().addActionListener(ivjEventHandler);
		getExitMenuItem().addChangeListener(ivjEventHandler);
		getConnectItem().addChangeListener(ivjEventHandler);
		getConnectLocalItem().addChangeListener(ivjEventHandler);
		getAdvancedConnection().addChangeListener(ivjEventHandler);
		getDisconnectItem().addChangeListener(ivjEventHandler);
		getAbout_BoxMenuItem().addChangeListener(ivjEventHandler);
		getDisconnectItem().addMouseMotionListener(ivjEventHandler);
		getChange_PrivilegeMenuItem().addActionListener(ivjEventHandler);
		getHelpButton().addActionListener(ivjEventHandler);
		getOnline_HelpMenuItem().addActionListener(ivjEventHandler);
		getAdvancedConnection().addActionListener(ivjEventHandler);
		getChange_PasswordMenuItem().addActionListener(ivjEventHandler);
		getChange_PrivilegeMenuItem().addChangeListener(ivjEventHandler);
		getChange_PasswordMenuItem().addMouseMotionListener(ivjEventHandler);
		getChange_PasswordMenuItem().addChangeListener(ivjEventHandler);
		getOnline_HelpMenuItem().addChangeListener(ivjEventHandler);
		getLogout_AdminMenuItem().addMouseMotionListener(ivjEventHandler);
		getLogout_AdminMenuItem().addChangeListener(ivjEventHandler);
		getLogout_AdminMenuItem().addActionListener(ivjEventHandler);
		// The frame's own component events drive the minimum-size check.
		addComponentListener(ivjEventHandler);
		getConnectButton().addKeyListener(ivjEventHandler);
		getDisconnectButton().addKeyListener(ivjEventHandler);
		getRefreshButton().addKeyListener(ivjEventHandler);
		getHelpButton().addKeyListener(ivjEventHandler);
		getFileMenu().addMouseListener(ivjEventHandler);
		getCommandMenu().addMouseListener(ivjEventHandler);
		getHelpMenu().addMouseListener(ivjEventHandler);
	}

	/**
	 * Sets up the frame in a fixed order and then connects to the local host. The settings files
	 * come first because later steps read the flags. The alarm item must exist before
	 * initConnections uses it, and the menu and content pane build the components that
	 * initConnections wires.
	 */
	private void initialize()
	{
		try
		{
			// Debug settings are read first so that findLSICustomer can print its failure when
			// debug output is on.
			readSettingsInfo();
			findLSICustomer();
			initialCursor = getCursor();
			if (EnableSecurityFeatures)
			{
				turnOffAlarmMenuItem = new JMenuItem(resMessageBundle
						.getString("Menu_Item10"));
			}
			setName("CIMLSIBrowser");
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			setTitle(resMessageBundle.getString("Mainscreen_Name"));
			setVisible(false);
			setJMenuBar(getCIMLSIBrowserJMenuBar());
			setSize(740, 600);
			setResizable(true);
			// Building the content pane reaches gethardwareTree and so createTreeModel, which
			// reads SingleSystemSolution; findLSICustomer must therefore run before this line.
			setContentPane(getJFrameContentPane());
			initConnections();
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
		// Runs outside the try, so the local host is still connected even if frame setup threw.
		connectLocalHost();
		if (SingleSystemSolution)
		{
			getConnectButton().setVisible(false);
		} else
		{
			getConnectButton().setVisible(true);
			getConnectItem().setVisible(true);
			getAdvancedConnection().setVisible(true);
		}
		// loadPasswordFile also loads the digest, so authenticate can be used only in security
		// mode.
		if (!EnableSecurityFeatures)
		{
			getChange_PasswordMenuItem().setVisible(false);
			getChange_PrivilegeMenuItem().setVisible(false);
			getLogout_AdminMenuItem().setVisible(false);
		} else
		{
			loadPasswordFile();
		}
		if (!EnableReconnectFeatures)
		{
			getDisconnectButton().setVisible(false);
			getDisconnectItem().setVisible(false);
			getConnectLocalItem().setVisible(false);
		}
	}

	/**
	 * Opens the help window at the general page, independent of the current selection.
	 */
	public void invokeHelpLauncher()
	{
		createHelpLauncher();
		passURLToEditor(getClass().getResource("/html/General.html"));
	}

	public boolean isPrintDebug()
	{
		return PrintDebug;
	}

	/**
	 * Loads the MD5 digest into the shared field. If the algorithm is not available, md stays null
	 * and the failure is printed only in debug mode.
	 */
	private void loadHashAlgorithm()
	{
		try
		{
			md = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e)
		{
			if (PrintDebug)
				System.out.println(e);
		}
	}

	/**
	 * Loads the digest, then reads three serialized strings from the password file and keeps the
	 * third as the stored digest. On any failure it prints a stack trace, and pwdFromFile keeps
	 * its previous value.
	 */
	public void loadPasswordFile()
	{
		loadHashAlgorithm();
		try
		{
			FileInputStream fis = new FileInputStream("." + File.separator
					+ passwordPath);
			ObjectInputStream ois = new ObjectInputStream(fis);
			// File layout: user name, separator, hashed password
			String userName = (String) ois.readObject();
			String separator = (String) ois.readObject();
			// The user name and separator are read only to reach the third object; they are not
			// checked.
			String hashedPwd = (String) ois.readObject();
			ois.close();
			fis.close();
			// ISO-8859-1 maps each char 0 to 255 back to one byte, the reverse of the conversion
			// in writeToPwdFile, so the digest bytes come back unchanged.
			pwdFromFile = hashedPwd.getBytes("ISO-8859-1");
		} catch (Exception e)
		{
			if (PrintDebug)
				System.out.println("Error in reading password file");
			e.printStackTrace();
		}
	}

	/**
	 * Leaves admin mode: clears the flag, hides the admin icon, enables the privilege item and
	 * disables the password and logout items.
	 */
	public void logout_AdminMenuItem_ActionPerformed(
			java.awt.event.ActionEvent actionEvent)
	{
		isAdmin = false;
		gCIMLSIBrowser.getAdminIcon().setVisible(false);
		getChange_PrivilegeMenuItem().setEnabled(true);
		getChange_PasswordMenuItem().setEnabled(false);
		getLogout_AdminMenuItem().setEnabled(false);

	}

	public void logout_AdminMenuItem_MouseMoved(
			java.awt.event.MouseEvent mouseEvent)
	{
		getstatusLabel().setText(
				resMessageBundle.getString("Menu_Tip10"));
	}

	public void logout_AdminMenuItem_StateChanged(
			javax.swing.event.ChangeEvent stateChangeEvent)
	{
		if (ivjLogout_AdminMenuItem.isArmed())
		{
			getstatusLabel().setText(
					resMessageBundle.getString("Menu_Tip10"));
			return;
		}
	}

	/**
	 * main entrypoint - starts the part when it is run as an application
	 * @param args java.lang.String[]
	 */
	public static void main(java.lang.String[] args)
	{
		// Accepted forms: CIM -host hostName [-refresh timeinterval]
		if (args.length >= 2
				&& args[0].toUpperCase().equals(
						(String) menuStatus.get(new Integer(menutip57))))
		{
			// The first argument must equal HOSTNAME ignoring case; the second becomes the
			// upper-cased host. For example, hostname srv1 refresh 30 sets host SRV1 and refresh
			// time 30.
			CommandLineParameters.setHostName(args[1].toUpperCase());
		}
		if (args.length >= 4
				&& args[2].toUpperCase().equals(
						(String) menuStatus.get(new Integer(menutip58))))
		{
			// The refresh pair is read only at argument positions 2 and 3, after a host pair.
			CommandLineParameters.setRefreshTime(args[3]);
		}
      	
		try
		{
			// The system look and feel is set before any component exists, so every component is
			// built with it.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

			gCIMLSIBrowser = new CIMLSIBrowser();
			java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
			// pack sets the frame to its preferred size, which is then clamped to the screen so
			// the centering below never yields a negative position.
			gCIMLSIBrowser.pack();
			java.awt.Dimension frameSize = gCIMLSIBrowser.getSize();

			if (frameSize.height > screenSize.height)
			{
				frameSize.height = screenSize.height;
			}
			if (frameSize.width > screenSize.width)
			{
				frameSize.width = screenSize.width;
			}

			// For a 1280 by 1024 screen and a 745 by 640 frame the origin is (267, 192).
			gCIMLSIBrowser.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);

			// Closing the window disposes the frame, and this listener then ends the JVM.
			gCIMLSIBrowser.addWindowListener(new java.awt.event.WindowAdapter()
			{
				public void windowClosed(java.awt.event.WindowEvent e)
				{
					System.exit(0);
				};
			});
			
			// Connects to a host given on the command line before the window is shown. The local
			// host was already added by the constructor.
			if (!CommandLineParameters.getHostName().equals(""))
			{
				gCIMLSIBrowser.connectCLHost(CommandLineParameters.getHostName());
			}
							
			gCIMLSIBrowser.setVisible(true);

			// On Linux, nudge the frame back and forth to force a repaint
			if (System.getProperty("os.name").compareToIgnoreCase("Linux") == 0)
			{
			   // Point.setLocation with doubles rounds with floor(x + 0.5), so x + 0.51 moves the
			   // frame one pixel right, and subtracting 0.51 from that moves it back to x; the two
			   // validate and repaint calls redraw the frame at each step.
			   Point loc = gCIMLSIBrowser.getLocation();
			   loc.setLocation(loc.getX() + 0.51, loc.getY());
						   
			   gCIMLSIBrowser.setLocation(loc);
							   
			   gCIMLSIBrowser.validate();
			   gCIMLSIBrowser.repaint();
											   
			   loc = gCIMLSIBrowser.getLocation();
			   loc.setLocation(loc.getX() - 0.51, loc.getY());
						   
			   gCIMLSIBrowser.setLocation(loc);
							   
			   gCIMLSIBrowser.validate();
			   gCIMLSIBrowser.repaint();

			   loc = gCIMLSIBrowser.getLocation();
			}
			// Obtains the thread manager's instance once the window is up.
			com.jalrifen.cimthreads.LSIThreadManager.getInstance();
		
		} catch (Throwable exception)
		{
			System.err.println("Exception occurred in main() of CIMLSIBrowser");
			exception.printStackTrace();
		}
	}

	public void online_HelpMenuItem_StateChanged(
			javax.swing.event.ChangeEvent stateChangeEvent)
	{
		if (ivjOnline_HelpMenuItem.isArmed())
		{
			getstatusLabel().setText(
					(String) menuStatus.get(new Integer(menutip63)));
			return;
		}
	}

	/**
	 * Shows the About dialog centered on the frame as a modal dialog, the same way showAboutBox
	 * does.
	 */
	public void openMenuItem_ActionPerformed(
			java.awt.event.ActionEvent actionEvent)
	{
		CIMLSIBrowserAboutBox aCIMLSIBrowserAboutBox = new CIMLSIBrowserAboutBox();
		java.awt.Dimension dialogSize = aCIMLSIBrowserAboutBox
				.getPreferredSize();
		java.awt.Dimension frameSize = CIMLSIBrowser.this.getSize();
		java.awt.Point loc = CIMLSIBrowser.this.getLocation();
		aCIMLSIBrowserAboutBox.setLocation((frameSize.width - dialogSize.width)
				/ 2 + loc.x, (frameSize.height - dialogSize.height) / 2 + loc.y);
		aCIMLSIBrowserAboutBox.setModal(true);
		aCIMLSIBrowserAboutBox.show();
	}

	/**
	 * Loads a help page into the launcher and reports any failure in a warning dialog.
	 * aCIMHelpLauncher must already exist, so callers run createHelpLauncher first.
	 */
	public void passURLToEditor(URL url)
	{
		try
		{
			aCIMHelpLauncher.loadURL(url);
		} catch (Exception e)
		{
			JOptionPane.showMessageDialog(null, resMessageBundle
					.getString("Msg107")
					+ e, resMessageBundle.getString("Dialog_Name20"),
					JOptionPane.WARNING_MESSAGE);
		}
	}

	/**
	 * Reads LsiDebug.txt from the working directory; a missing file leaves debug output off.
	 */
	private void readSettingsInfo()
	{
		Properties prop;

		try (FileInputStream SettingsFileStream = new FileInputStream("." + File.separator
					+ "LsiDebug.txt"))
		{
			prop = new Properties();
			prop.load(SettingsFileStream);
		} catch (Exception e)
		{
			if (PrintDebug)
				System.out.println(e);
			return;
		}
		String value = prop.getProperty("LSI.PRINT");
		// Only the exact value 1 turns debug output on.
		if (value != null && value.equals("1"))
		{
			PrintDebug = true;
		}
	}

	/**
	 * Enter on the refresh button starts a refresh, the same as a click.
	 */
	public void refreshButton_KeyPressed(java.awt.event.KeyEvent keyEvent)
	{
		if (keyEvent.getKeyCode() == 10)
		{
			refreshSystem();
		}
	}

	public void refreshItem_ActionPerformed(
			java.awt.event.ActionEvent actionEvent)
	{
		refreshSystem();
	}

	/**
	 * Starts a background rescan for the host that owns the selected node, unless one is already
	 * running or pending for that host. Nothing happens with no selection, with the root selected,
	 * or when the thread manager has no data for the host.
	 */
	final void refreshSystem()
	{
		this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		HardwareTreeNode node;
		HardwareTreeNodeInfo info;
		LSIHashData aHashData = null;
		String ip;

		try
		{
			TreePath path = gethardwareTree().getSelectionModel()
					.getSelectionPath();
			if (path == null)
			{
				this.restoreCursor();
				return;
			}
			node = (HardwareTreeNode) path.getLastPathComponent();
			info = node.getTreeNode();
			if (info.getType() == 1) //root
			{
				this.restoreCursor();
				return;
			}
			// walk up to the host node
			while (info.getType() != 2)
			{
				// Climbs parent links until it reaches a type-2 host node; every non-root node is
				// expected to sit under a host, since the root case returned above.
				node = (HardwareTreeNode) node.getParent();
				info = node.getTreeNode();
			}
			ip = info.getUniqueID();
			// The host's unique ID is the key for its data in the thread manager.
			aHashData = LSIThreadManager.getSystemData(ip);

			if (aHashData == null)
			{
				this.restoreCursor();
				return;
			}

			// report how often reads from this system have timed out
			if (aHashData.getLSISystem().getTimedoutCounter() > 0
					&& PrintDebug)
			{
				System.out.println("# of times read timed out = " + aHashData.getLSISystem().getTimedoutCounter());
			}

			// Now if we don't have a timedrescan doing this then start a new one
			if (!aHashData.getRescanInterrupt()
					&& aHashData.getTimedRescan() != LSIHashData.THREAD_RUNNING
					&& aHashData.getTimedRescan() != LSIHashData.THREAD_PENDING)
			{
				// The rescan runs on its own thread so the event thread stays responsive; the
				// interrupt and THREAD_RUNNING and THREAD_PENDING checks above keep a host from
				// getting a second one.
				LSITimedRescan timedRescan = new LSITimedRescan(ip);
				Thread rescanThread = new Thread(timedRescan);
				rescanThread.start();
			}
		} catch (Exception e)
		{
			// Any exception during the lookup only restores the cursor; no rescan starts.
			this.restoreCursor();
		}

		this.restoreCursor();
	}

	/**
	 * Removes the host nodes matching the IP, ignoring case, then adds a fresh host node from the
	 * current data, which discards the old subtree so it is explored again on expand. Synchronized
	 * on the browser, like truncateHostNode.
	 */
	public synchronized void removeHostNode(String ip)
	{
		DefaultTreeModel model = (DefaultTreeModel) gethardwareTree()
				.getModel();
		HardwareTreeNode node = (HardwareTreeNode) model.getRoot();
		HardwareTreeNode hostNode;
		Enumeration rootChildren = node.children();
		while (rootChildren.hasMoreElements())
		{
			hostNode = (HardwareTreeNode) rootChildren.nextElement();
			HardwareTreeNodeInfo currentInfo = hostNode.getTreeNode();

			if (currentInfo.getType() == 2
					&& currentInfo.getUniqueID().equalsIgnoreCase(ip))
			{
				try
				{
					model.removeNodeFromParent(hostNode);
				} catch (ArrayIndexOutOfBoundsException ex)
				{
					if (PrintDebug)
						System.out
								.println("removeHostNode() failed removeNodeFromParent"
										+ ex);
				}
			}
		}
		// Removing the node may have dropped a selected host, so the disconnect controls are
		// switched off.
		hostSelected(false);

		// A new node is added only when the thread manager still has data for the IP; otherwise
		// the host simply disappears.
		LSIHashData aHashData = LSIThreadManager.getSystemData(ip);
		if (aHashData != null)
		{
			HardwareTreeNodeInfo hostChild = new HardwareTreeNodeInfo(
					aHashData, aHashData.getHostName(), aHashData.getIPAddress(), 2);
			getRootNode().addChild(hostChild);

			gethardwareTree().updateUI();
			gethardwareTree().repaint();
		}
	}

	/**
	 * Puts back the cursor captured at startup.
	 */
	public void restoreCursor()
	{
		this.setCursor(initialCursor);
	}

	/**
	 * Centers the About dialog over the frame. With a 740 by 600 frame at (100, 50) and a 400 by
	 * 300 dialog the dialog goes to (270, 200). It is then shown as a modal dialog.
	 */
	public void showAboutBox()
	{
		CIMLSIBrowserAboutBox aCIMLSIBrowserAboutBox = new CIMLSIBrowserAboutBox();
		java.awt.Dimension dialogSize = aCIMLSIBrowserAboutBox
				.getPreferredSize();
		java.awt.Dimension frameSize = CIMLSIBrowser.this.getSize();
		java.awt.Point loc = CIMLSIBrowser.this.getLocation();
		aCIMLSIBrowserAboutBox.setLocation((frameSize.width - dialogSize.width)
				/ 2 + loc.x, (frameSize.height - dialogSize.height) / 2 + loc.y);
		aCIMLSIBrowserAboutBox.setModal(true);
		aCIMLSIBrowserAboutBox.show();
	}

	/**
	 * Reuses one admin dialog, clears its password field so an earlier entry is not shown, and
	 * centers it on the screen.
	 */
	public void showAdminDialog()
	{ //Administrator Login as administrator                          
		if (MyAdminDialog == null)
		{
			MyAdminDialog = new AdminDialog(this);
		}

		//Reset the password text field
		MyAdminDialog.getJPasswordField().setText("");

		//Display the Admin Dialog at the center of the screen
		java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit()
				.getScreenSize();
		// For a 1024 by 768 screen and a 300 by 150 dialog the position is (362, 309).
		java.awt.Dimension dialogSize = MyAdminDialog.getPreferredSize();
		MyAdminDialog.setLocation((screenSize.width - dialogSize.width) / 2,
				(screenSize.height - dialogSize.height) / 2);

		MyAdminDialog.show();

	}

    /**
     * Shows the advanced connect dialog, then discovers each address it returns and adds a host
     * node for each system found. A null list, an empty list, or a list whose first entry is the
     * Cancelled string adds nothing.
     */
    public void showAdvancedConnection()
    {
        if (MyAdConnectDialog == null)
        {
            MyAdConnectDialog = new AdvancedConnectDialog(this);
        }
        // The dialog's cursor is saved before showing it and set back afterwards, because the
        // dialog may switch to a wait cursor while it works.
        java.awt.Cursor myCursor = MyAdConnectDialog.getCursor();//get old cursor before entering wait state
	    
	    java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit()
	    .getScreenSize();
	    java.awt.Dimension dialogSize = MyAdConnectDialog.getPreferredSize();
	    MyAdConnectDialog.setLocation((screenSize.width - dialogSize.width) / 2,
	        (screenSize.height - dialogSize.height) / 2);
	    
	    MyAdConnectDialog.show();
	    
	    //set cursor back to what we started from.
	    MyAdConnectDialog.setCursor(myCursor);
	    
	    //Return the list of IP addresses and then build the Tree or user cancels
	    if(MyAdConnectDialog.getSelected() == null)
	    {
	    	   	
	    	return;
	    }
	    else if(MyAdConnectDialog.getSelected().isEmpty()||
	        MyAdConnectDialog.getSelected().get(0).equals((String) menuStatus.get(new Integer(menutip59))))
	    {
	    	return;
	    }
	    else//if everything is ok then proceed
	    {
	        // Each element is cast to InetAddress, and its numeric address is used for discovery.
	        ArrayList ipSystems =MyAdConnectDialog.getSelected();
	        Iterator sysIter = ipSystems.iterator();
	        while( sysIter.hasNext())
	        {
	            InetAddress sysInfo = (InetAddress)(sysIter.next());
	            LSIHashData aHashData = LSIThreadManager.doDiscovery(sysInfo.getHostAddress());
	            
	            // Hosts that return no data are skipped silently; the tree is refreshed after each
	            // host that was added.
	            if (aHashData != null)
	            {
	                HardwareTreeNodeInfo hostChild = new HardwareTreeNodeInfo(aHashData, aHashData.getHostName(),aHashData.getIPAddress(), 2);
	                getRootNode().addChild(hostChild);
	                gethardwareTree().updateUI();
	                gethardwareTree().repaint();
	            }  
	        } 
	    }        
    }

    /**
     * Reuses one change-password dialog, clears its fields and centers it on the screen before
     * showing it.
     */
    public void showChangePasswordDialog()
	{
		if (MyChangeDialog == null)
		{
			MyChangeDialog = new ChangePasswordDialog(this);
		}
		MyChangeDialog.clearPasswordFields(3);

		//Display the Change Password Dialog at the center of the screen
		java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit()
				.getScreenSize();
		java.awt.Dimension dialogSize = MyChangeDialog.getPreferredSize();
		MyChangeDialog.setLocation((screenSize.width - dialogSize.width) / 2,
				(screenSize.height - dialogSize.height) / 2);

		MyChangeDialog.show();

	}

	/**
	 * Reuses one connect dialog, centers it on the screen and shows it modally, so this call
	 * returns only after the dialog closes.
	 */
	public void showConnectDialog()
	{
		if (MyConnectDialog == null)
		{
			MyConnectDialog = new ConnectDialog(this);
		}
		//Display the Connect Dialog at the center of the screen
		java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit()
				.getScreenSize();
		java.awt.Dimension dialogSize = MyConnectDialog.getPreferredSize();
		MyConnectDialog.setLocation((screenSize.width - dialogSize.width) / 2,
				(screenSize.height - dialogSize.height) / 2);

		MyConnectDialog.setModal(true);
		MyConnectDialog.show();
	}

	/**
	 * Removes all children of the matching host node, keeping the host node itself, then reruns
	 * the selection handler so the detail tabs reflect the emptied host.
	 */
	public synchronized void truncateHostNode(String ip)
	{
		DefaultTreeModel model = (DefaultTreeModel) gethardwareTree()
				.getModel();
		HardwareTreeNode node = (HardwareTreeNode) model.getRoot();
		HardwareTreeNode hostNode;
		if (PrintDebug)
			System.out.println("truncateHostNode " + ip);

		Enumeration rootChildren = node.children();
		while (rootChildren.hasMoreElements())
		{
			hostNode = (HardwareTreeNode) rootChildren.nextElement();
			HardwareTreeNodeInfo currentInfo = hostNode.getTreeNode();

			if (currentInfo.getType() == 2
					&& currentInfo.getUniqueID().equalsIgnoreCase(ip))
			{
				//Truncate all the children of the Host Node
				int childCount = hostNode.getChildCount();
				// Removes from the last index down to 0, so each index stays valid while children
				// are removed.
				for (int i = childCount - 1; i >= 0; i--)
				{
					hostNode.remove(i);
				}
				// nodeStructureChanged makes the tree drop its cached rows for the removed
				// children.
				model.nodeStructureChanged(hostNode);
				gethardwareTree().repaint();
				hardwareTree_TreeSelectionEvents();
			}
		}

	}

	/**
	 * Sends a turnOffAlarm CIM method call for the selected enclosure, passing its serial number
	 * as the SerialNumber parameter. The call uses the host's stored name, namespace path and
	 * credentials. The client is always closed, and the node is then reselected so the alarm state
	 * is redrawn.
	 */
	public void turnOffAlarmMenuItem_ActionPerformed()
	{
		LSIHashData aHashData = null;
		String serialNum = "";
		CIMDataType stringCdt = new CIMDataType(9);
		CIMProperty cimProp = null;
		LSIDevice aDevice = null;

		TreePath currentSelection = this.gethardwareTree()
				.getSelectionPath();

		if (currentSelection != null)
		{
			HardwareTreeNode currentNode = (HardwareTreeNode) currentSelection
					.getLastPathComponent();
			HardwareTreeNodeInfo currentInfo = currentNode.getTreeNode();
			aHashData = currentInfo.getHashData();
			// The cast holds when the call comes from the popup, which PopupListener shows only
			// for enclosure nodes.
			aDevice = ((HardwareTreeNodeDeviceInfo) currentInfo)
					.getLSIDevice();
			serialNum = aDevice.getSerialNumber();
			CIMValue cimVal = new CIMValue(serialNum, stringCdt);
			cimProp = new CIMProperty("SerialNumber", cimVal);
		}

		CIMClient cc = null;
		try
		{
			// With nothing selected aHashData stays null and no CIM call is made.
			if (aHashData != null)
			{
				CIMNameSpace ns = new CIMNameSpace(aHashData.getHostName(), aHashData.getNamePath());
				cc = new CIMClient(ns, aHashData.getUserName(), aHashData
						.getPassword(), LSIUtil.getType());
				// The object path's keys come from the enclosure collection itself, and its
				// namespace is set to the one the client was opened on.
				Vector keys = ((LSIEnclosureCollection) aDevice).getKeys();
				CIMObjectPath op = new CIMObjectPath(
						"LSI_CollectionOfEnclosureComponents", keys);
				op.setNameSpace(ns.getNameSpace());

				Vector In = new Vector();
				Vector Out = new Vector();
				In.add(cimProp);

				// The output vector is passed but not read afterwards.
				cc.invokeMethod(op, "turnOffAlarm", In, Out);

			}
		} catch (CIMException e)
		{
			new MsgBox(this, true, 2, 0, e.toString()).setVisible(true);
		} finally
		{
			try
			{
				// Closing is attempted even after a failed call; an error while closing is
				// ignored.
				if (cc != null)
					cc.close();
			} catch (CIMException e1)
			{
			}
		}

		// Reselect the device node in order to refresh
		// the alarm label icon for the single node
		{
			// Deferred with invokeLater so the reselect runs after the current event finishes, and
			// the tabs rebuild with the alarm change.
			javax.swing.SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					hardwareTree_TreeSelectionEvents();
				}
			});
		}

	}

	/**
	 * Rebuilds the detail tabs only while an IR volume is selected, so other views are not torn
	 * down when volume data changes.
	 */
	public void updateResyncInfo()
	{
		TreePath currentSelection = this.gethardwareTree()
				.getSelectionPath();
		if (currentSelection != null)
		{
			HardwareTreeNode currentNode = (HardwareTreeNode) currentSelection
					.getLastPathComponent();
			HardwareTreeNodeInfo currentInfo = currentNode.getTreeNode();
			if (currentInfo.getType() == 9) //IRVolume Selected
			{
				this.hardwareTree_TreeSelectionEvents();
			}
		}
	}

	/**
	 * Scrolls the current selection into view and rebuilds its tabs; without a selection it only
	 * repaints the tree.
	 */
	public void updateTreeNode(String ip)
	{

		TreePath selectedPath = gethardwareTree().getSelectionPath();

		if (selectedPath != null)
		{
			gethardwareTree().scrollPathToVisible(selectedPath);
			hardwareTree_TreeSelectionEvents();
		}
		gethardwareTree().repaint();

	}

	/**
	 * Writes the new digest to the password file as three serialized strings: a fixed user name, a
	 * colon and the digest, the layout loadPasswordFile reads back.
	 */
	public void writeToPwdFile(byte[] hashedPwd)
	{
		// Updated before the write, so authenticate accepts the new password in this session even
		// if the file cannot be written.
		pwdFromFile = hashedPwd;
		try
		{
			FileOutputStream fos = new FileOutputStream(passwordPath);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			// ISO-8859-1 turns each byte into one char from 0 to 255, so loadPasswordFile's
			// getBytes with the same charset restores the exact digest.
			String pwdString = new String(hashedPwd, "ISO-8859-1");
			oos.writeObject("administrator");
			oos.writeObject(":");
			oos.writeObject(pwdString);
			oos.flush();
			oos.close();
			fos.close();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
