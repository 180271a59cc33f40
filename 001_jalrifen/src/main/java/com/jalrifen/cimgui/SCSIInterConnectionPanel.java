/*
 * Displays a SCSI adapter's signal capabilities and its maximum data width, transfer rate and
 * number-controlled values in a Swing panel with fixed positions. The constructor calls
 * initialize(), which sets a null layout and adds nine components, each built once by a lazy
 * getter that caches it in its field. setPanelProperties() later refills the capability list from
 * the adapter and replaces the "--" placeholders with the formatted numbers. It does this by
 * reaching the same cached components through those getters. Captions and unit texts are looked up
 * in the MessageBundle resource bundle.
 */
package com.jalrifen.cimgui;

import com.jalrifen.cimdata.LSISCSIAdapter;

import java.awt.Color;
import java.awt.Font;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * This is the SCSI Interconnection Panel for the Main Storage Browser.
 */
public class SCSIInterConnectionPanel extends JPanel
{
	/**
	 * Loaded once per class with the default locale. It supplies the captions and the unit texts
	 * appended in setPanelProperties().
	 */
	private static ResourceBundle resMessageBundle = ResourceBundle.getBundle("MessageBundle",Locale.getDefault()) ;
	private JLabel ivjStorageControllerLabel=null;
	private JLabel ivjJMaxDataWidth  = null;
	private JLabel ivjJMaxNumberControlled  = null;
	private JLabel ivjJMaxNumControlledVal = null;
	private JLabel ivjJMaxTransferRate  = null;
	private JLabel ivjJMaxTransferRateVal = null;
	private JLabel ivjJMaxWidthVal = null;
	private JLabel ivjSignalCapabilities  = null;
	private JList ivjSignalCapabilitiesList = null;
	/**
	 * A single space inserted between each number and its unit text.
	 */
	private String Spacer = " " ;
	/**
	 * Because all components are built here, setPanelProperties() can be called right after
	 * construction.
	 */
	public SCSIInterConnectionPanel()
	{
		super();
		initialize();
	}
/**
*	Return the JMaxDataWidth property value.
*	@return JLabel
**/
private JLabel getJMaxDataWidth()
{
	if(ivjJMaxDataWidth == null)
	{
		try
		{
			ivjJMaxDataWidth = new JLabel();
			ivjJMaxDataWidth.setName("JMaxDataWidth");
			ivjJMaxDataWidth.setFont(new Font("dialog", Font.PLAIN, 12));
			ivjJMaxDataWidth.setText(resMessageBundle.getString("Label73"));
			ivjJMaxDataWidth.setBackground(new Color(204, 204, 204));
			// Captions sit at x 105 and their values at x 335 on shared rows: y 115 for data
			// width, y 145 for transfer rate and y 175 for the number-controlled value.
			ivjJMaxDataWidth.setBounds(105, 115, 225, 25);
			ivjJMaxDataWidth.setForeground(Color.black);
		}
		catch(Throwable exception)
		{
			handleException(exception);
		}
	}
	return ivjJMaxDataWidth;
}
/**
*	Return the JMaxNumberControlled property value.
*	@return JLabel
**/
private JLabel getJMaxNumberControlled()
{
	if(ivjJMaxNumberControlled == null)
	{
		try
		{
			ivjJMaxNumberControlled = new JLabel();
			ivjJMaxNumberControlled.setName("JMaxNumberControlled");
			ivjJMaxNumberControlled.setFont(new Font("dialog", Font.PLAIN, 12));
			ivjJMaxNumberControlled.setText(resMessageBundle.getString("Label75"));
			ivjJMaxNumberControlled.setBackground(new Color(204, 204, 204));
			ivjJMaxNumberControlled.setBounds(105, 175, 225, 25);
			ivjJMaxNumberControlled.setForeground(Color.black);
		}
		catch(Throwable exception)
		{
			handleException(exception);
		}
	}
	return ivjJMaxNumberControlled;
}
/**
*	Return the JMaxNumControlledVal property value.
*	@return JLabel
**/
private JLabel getJMaxNumControlledVal()
{
	if(ivjJMaxNumControlledVal == null)
	{
		try
		{
			ivjJMaxNumControlledVal = new JLabel();
			ivjJMaxNumControlledVal.setName("JMaxNumControlledVal");
			ivjJMaxNumControlledVal.setFont(new Font("dialog", Font.PLAIN, 12));
			// The "--" placeholder remains until setPanelProperties() is called, as do the other
			// two value placeholders.
			ivjJMaxNumControlledVal.setText("--");
			ivjJMaxNumControlledVal.setBackground(new Color(204, 204, 204));
			ivjJMaxNumControlledVal.setBounds(335, 175, 199, 25);
			ivjJMaxNumControlledVal.setForeground(Color.black);
		}
		catch(Throwable exception)
		{
			handleException(exception);
		}
	}
	return ivjJMaxNumControlledVal;
}
/**
*	Return the JMaxTransferRate property value.
*	@return JLabel
**/
private JLabel getJMaxTransferRate()
{
	if(ivjJMaxTransferRate == null)
	{
		try
		{
			ivjJMaxTransferRate = new JLabel();
			ivjJMaxTransferRate.setName("JMaxTransferRate");
			ivjJMaxTransferRate.setFont(new Font("dialog", Font.PLAIN, 12));
			ivjJMaxTransferRate.setText(resMessageBundle.getString("Label74"));
			ivjJMaxTransferRate.setBackground(new Color(204, 204, 204));
			ivjJMaxTransferRate.setBounds(105, 145, 225, 25);
			ivjJMaxTransferRate.setForeground(new Color(0, 0, 0));
		}
		catch(Throwable exception)
		{
			handleException(exception);
		}
	}
	return ivjJMaxTransferRate;
}
/**
*	Return the JMaxTransferRateVal property value.
*	@return JLabel
**/
private JLabel getJMaxTransferRateVal()
{
	if(ivjJMaxTransferRateVal == null)
	{
		try
		{
			ivjJMaxTransferRateVal = new JLabel();
			ivjJMaxTransferRateVal.setName("JMaxTransferRateVal");
			ivjJMaxTransferRateVal.setFont(new Font("dialog", Font.PLAIN, 12));
			ivjJMaxTransferRateVal.setText("--");
			ivjJMaxTransferRateVal.setBackground(new Color(204, 204, 204));
			ivjJMaxTransferRateVal.setBounds(335, 145, 199, 25);
			ivjJMaxTransferRateVal.setForeground(Color.black);
		}
		catch(Throwable exception)
		{
			handleException(exception);
		}
	}
	return ivjJMaxTransferRateVal;
}
/**
*	Return the JMaxWidthVal property value.
*	@return JLabel
**/
private JLabel getJMaxWidthVal()
{
	if(ivjJMaxWidthVal == null)
	{
		try
		{
			ivjJMaxWidthVal = new JLabel();
			ivjJMaxWidthVal.setName("JMaxWidthVal");
			ivjJMaxWidthVal.setFont(new Font("dialog", Font.PLAIN, 12));
			ivjJMaxWidthVal.setText("--");
			ivjJMaxWidthVal.setBackground(new Color(205, 205, 205));
			ivjJMaxWidthVal.setBounds(335, 115, 199, 25);
			ivjJMaxWidthVal.setForeground(Color.black);
		}
		catch(Throwable exception)
		{
			handleException(exception);
		}
	}
	return ivjJMaxWidthVal;
}
/**
*	Return the SignalCapabilities property value.
*	@return JLabel
**/
private JLabel getSignalCapabilities()
{
	if(ivjSignalCapabilities == null)
	{
		try
		{
			ivjSignalCapabilities = new JLabel();
			ivjSignalCapabilities.setName("SignalCapabilities");
			ivjSignalCapabilities.setText(resMessageBundle.getString("Label72"));
			ivjSignalCapabilities.setForeground(Color.black);
			ivjSignalCapabilities.setFont(new Font("dialog", Font.PLAIN, 12));
			// Alignment X is read by layout managers such as BoxLayout. Under the null layout only
			// the bounds and the horizontal alignment place the text.
			ivjSignalCapabilities.setAlignmentX((float)0.5);
			ivjSignalCapabilities.setBounds(105, 235, 259, 20);
			ivjSignalCapabilities.setHorizontalAlignment(SwingConstants.CENTER);
		}
		catch(Throwable exception)
		{
			handleException(exception);
		}
	}
	return ivjSignalCapabilities;
}
/**
*	Return the SignalCapabilitiesList property value.
*	@return JList
**/
private JList getSignalCapabilitiesList()
{
	if(ivjSignalCapabilitiesList == null)
	{
		try
		{
			ivjSignalCapabilitiesList = new javax.swing.JList();
			ivjSignalCapabilitiesList.setName("SignalCapabilitiesList");
			// setPanelProperties() casts this model to DefaultListModel. Replacing it with another
			// ListModel type would make that cast throw ClassCastException.
			ivjSignalCapabilitiesList.setModel(new javax.swing.DefaultListModel());
			ivjSignalCapabilitiesList.setOpaque(true);
			// The row count only affects the preferred size. Under the null layout, the fixed
			// 80-pixel bounds decide how much of the list is visible.
			ivjSignalCapabilitiesList.setVisibleRowCount(5);
			ivjSignalCapabilitiesList.setBounds(105, 255, 259, 80);
			ivjSignalCapabilitiesList.setRequestFocusEnabled(false);
			ivjSignalCapabilitiesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}
		catch(Throwable exception)
		{
			handleException(exception);
		}
	}
	return ivjSignalCapabilitiesList;
}
/**
*	Return the StorageControllerLabel property value.
*	@return JLabel
**/
private JLabel getStorageControllerLabel()
{
	if(ivjStorageControllerLabel == null)
	{
		try
		{
			ivjStorageControllerLabel = new JLabel();
			ivjStorageControllerLabel.setName("StorageControllerLabel");
			ivjStorageControllerLabel.setText(resMessageBundle.getString("Dialog_Name9"));
			ivjStorageControllerLabel.setForeground(new Color(64, 0, 128));
			ivjStorageControllerLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
			ivjStorageControllerLabel.setIcon(new ImageIcon(getClass().getResource("/images/Ghba32.gif")));
			ivjStorageControllerLabel.setFont(new Font("Arial", Font.BOLD, 14));
			ivjStorageControllerLabel.setBounds(29, 23, 331, 44);
			ivjStorageControllerLabel.setHorizontalAlignment(SwingConstants.LEFT);
		}
		catch(Throwable exception)
		{
			handleException(exception);
		}
	}
	return ivjStorageControllerLabel;
}
/**
 * Empty body, so errors from the getters and initialize() produce no output, and a failed getter
 * returns a partly configured or null component.
 */
private void handleException(Throwable exception)
{
}
private void initialize()
{
	try
	{
		setName("SCSIIntPanel");
		// Positions come only from the setBounds call in each getter.
		setLayout(null);

		setSize(540, 470);
		// The second getter call on each line returns the cached component, whose name serves as
		// the add constraint.
		this.add(getStorageControllerLabel(), getStorageControllerLabel().getName());
		this.add(getSignalCapabilities(), getSignalCapabilities().getName());
		this.add(getSignalCapabilitiesList(), getSignalCapabilitiesList().getName());
		this.add(getJMaxDataWidth(), getJMaxDataWidth().getName());
		this.add(getJMaxTransferRate(), getJMaxTransferRate().getName());
		this.add(getJMaxNumberControlled(), getJMaxNumberControlled().getName());
		this.add(getJMaxWidthVal(), getJMaxWidthVal().getName());
		this.add(getJMaxTransferRateVal(), getJMaxTransferRateVal().getName());
		this.add(getJMaxNumControlledVal(), getJMaxNumControlledVal().getName());
	}
	catch(Throwable exception)
	{
		handleException(exception);
	}
}
/**
*	Sets the properties in the panel.
*	@return void
**/
public void setPanelProperties(LSISCSIAdapter aSCSIAdapter )
{
	// Clears the list first, so capabilities from an earlier adapter never remain. Each element's
	// toString() is then appended in iteration order, and duplicates are kept.
	String tmpString;
	((DefaultListModel)(getSignalCapabilitiesList().getModel())).removeAllElements();
	Iterator tempIter = aSCSIAdapter.getSignalCapabilities().iterator();
	while(tempIter.hasNext())
	{
		tmpString = tempIter.next().toString();
		((DefaultListModel)(getSignalCapabilitiesList().getModel())).addElement(tmpString);
	}
	// Concatenating with "" turns the width into text, which is shown without a unit.
	getJMaxWidthVal().setText("" + aSCSIAdapter.getMaxDataWidth() + "");
	// Division binds tighter than +, so the rate is scaled by one million before it is joined to
	// text. A rate of 160000000 becomes 160, followed by a space and the MBytes/Second bundle
	// text.
	getJMaxTransferRateVal().setText("" + aSCSIAdapter.getMaxTransferRate() / 1000000 + Spacer + resMessageBundle.getString("MBytes/Second"));
	// The count is followed by a space and the Label71 text from the bundle.
	getJMaxNumControlledVal().setText("" + aSCSIAdapter.getMaxNumberControlled() + Spacer + resMessageBundle.getString("Label71"));
}
}
