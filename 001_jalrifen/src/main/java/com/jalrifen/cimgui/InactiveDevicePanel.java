/*
 * Builds a fixed-layout Swing summary of one disk drive: a title with icon, a large disk image,
 * and five caption and value rows, followed by a remark line saying the disk is part of an
 * inactive RAID volume. Each constructor runs initialize(), which creates every label through its
 * lazy getter and adds it to the panel. Value labels start as "--" until setPanelProperties copies
 * address, media, part number and version data from an LSIDiskDrive into them. Captions and status
 * words come from the shared MessageBundle resource bundle.
 */
package com.jalrifen.cimgui;

import com.jalrifen.cimdata.LSIDiskDrive;

import java.awt.Color;
import java.awt.Font;
import java.awt.LayoutManager;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The panel has no layout manager, so each child's setBounds call alone fixes its place inside the
 * 540 by 470 area set by initialize().
 */
public class InactiveDevicePanel extends JPanel
{
  private JLabel dsAddrValue = null;
  private JLabel dsImageViewer = null;
  private JLabel jLabel1 = null;
  /**
   * Loaded once when the class is initialised. If MessageBundle cannot be found, getBundle throws
   * MissingResourceException, and that failure stops the class from loading.
   */
  private static ResourceBundle resMessageBundle = ResourceBundle.getBundle( "MessageBundle" );
  private JLabel ddMediaLoadedValue = null;
  private JLabel ddPartNumberValue = null;
  private JLabel ddRemovableMediaValue = null;
  private JLabel ddVersionValue = null;
  private JLabel jLabel4 = null;
  private JLabel jLabel5 = null;
  private JLabel jLabel6 = null;
  private JLabel jLabel7 = null;
  private JLabel jLabel2 = null;
  private JLabel jLabel8 = null;
  private JLabel jLabel3 = null;

  /**
   * Every constructor calls initialize(), so the labels filled by setPanelProperties are added
   * whichever constructor is used.
   */
  public InactiveDevicePanel()
  {
    super();
    initialize();
    return;
  }

  public InactiveDevicePanel(LayoutManager layout)
  {
    // The layout given here does not last, because initialize() replaces it with setLayout(null).
    super(layout);
    initialize();
    return;
  }

  public InactiveDevicePanel(LayoutManager layout,boolean isDoubleBuffered)
  {
    super(layout, isDoubleBuffered);
    initialize();
    return;
  }

  public InactiveDevicePanel(boolean isDoubleBuffered)
  {
    super(isDoubleBuffered);
    initialize();
    return;
  }

  /**
   * Every getter follows one pattern: it builds and styles the label on the first call, then
   * returns the cached field on later calls. That is why initialize() can call each getter twice
   * in a row and still add a single component.
   */
  private JLabel getddMediaLoadedValue()
  {
    if (ddMediaLoadedValue == null)
    {
        try
        {
            // The field is assigned before styling. If a later setter throws, the partly styled
            // label stays cached and is never rebuilt.
            ddMediaLoadedValue = new JLabel();
            ddMediaLoadedValue.setName("ddMediaLoadedValue");
            // Font style 0 is Font.PLAIN and size 12. The value labels all start at x = 197, and
            // their rows are 25 pixels apart.
            ddMediaLoadedValue.setFont(new Font("dialog", 0, 12));
            ddMediaLoadedValue.setText("--");
            // y = 272 lines this value up with the "Label15" caption at y = 271. The 550-pixel
            // width runs past the panel's 540-pixel width from x = 197.
            ddMediaLoadedValue.setBounds(197, 272, 550, 14);
            ddMediaLoadedValue.setForeground(Color.black);
        }
        catch (Throwable e)
        {
            handleException(e);
        }
    }
    return ddMediaLoadedValue;
  }

  private JLabel getddPartNumberValue()
  {
    if (ddPartNumberValue == null)
    {
        try
        {
            ddPartNumberValue = new JLabel();
            ddPartNumberValue.setName("ddPartNumberValue");
            ddPartNumberValue.setFont(new Font("dialog", 0, 12));
            ddPartNumberValue.setText("--");
            ddPartNumberValue.setBounds(197, 297, 550, 14);
            ddPartNumberValue.setForeground(Color.black);
        }
        catch (Throwable e)
        {
            handleException(e);
        }
    }
    return ddPartNumberValue;
  }

  private JLabel getddRemovableMediaValue()
  {
    if (ddRemovableMediaValue == null)
    {
        try
        {
            ddRemovableMediaValue = new JLabel();
            ddRemovableMediaValue.setName("ddRemovableMediaValue");
            ddRemovableMediaValue.setFont(new Font("dialog", 0, 12));
            ddRemovableMediaValue.setText("--");
            ddRemovableMediaValue.setBounds(197, 247, 550, 14);
            ddRemovableMediaValue.setForeground(Color.black);
        }
        catch (Throwable e)
        {
            handleException(e);
        }
    }
    return ddRemovableMediaValue;
  }

  private JLabel getddVersionValue()
  {
    if (ddVersionValue == null)
    {
        try
        {
            ddVersionValue = new JLabel();
            ddVersionValue.setName("ddVersionValue");
            ddVersionValue.setFont(new Font("dialog", 0, 12));
            ddVersionValue.setText("--");
            ddVersionValue.setBounds(197, 322, 550, 14);
            ddVersionValue.setForeground(Color.black);
        }
        catch (Throwable e)
        {
            handleException(e);
        }
    }
    return ddVersionValue;
  }

  private JLabel getdsAddrValue()
  {
    if (dsAddrValue == null)
    {
        try
        {
            dsAddrValue = new JLabel();
            dsAddrValue.setName("dsAddrValue");
            // A key missing from the bundle makes getString throw. The exception is caught below,
            // so the label is still cached with whatever was set before the failure.
            dsAddrValue.setToolTipText(resMessageBundle.getString("Tool_Tip10"));
            dsAddrValue.setText("--");
            dsAddrValue.setForeground(Color.black);
            dsAddrValue.setFont(new Font("dialog", 0, 12));
            dsAddrValue.setBounds(197, 221, 287, 14);
            // Alignment 2 is SwingConstants.LEFT, so the "bus:id:lun" text starts at x = 197, next
            // to its caption.
            dsAddrValue.setHorizontalAlignment(2);
        }
        catch (Throwable e)
        {
            handleException(e);
        }
    }
    return dsAddrValue;
  }

  private JLabel getdsImageViewer()
  {
    if (dsImageViewer == null)
    {
        try
        {
            dsImageViewer = new JLabel();
            dsImageViewer.setName("dsImageViewer");
            // The leading slash resolves the image from the classpath root, not from this class's
            // package.
            dsImageViewer.setIcon(new ImageIcon(getClass().getResource("/images/disk.gif")));
            dsImageViewer.setText("");
            dsImageViewer.setBounds(75, 81, 180, 124);
            // Alignment 0 is SwingConstants.CENTER, which centres the icon inside the 180 by 124
            // box.
            dsImageViewer.setHorizontalAlignment(0);
            dsImageViewer.setHorizontalTextPosition(0);
        }
        catch (Throwable e)
        {
            handleException(e);
        }
    }
    return dsImageViewer;
  }

  private JLabel getJLabel1()
  {
    if (jLabel1 == null)
    {
        try
        {
            jLabel1 = new JLabel();
            jLabel1.setName("JLabel1");
            jLabel1.setText("Inactive Storage Device Summary");
            jLabel1.setForeground(new Color(64, 0, 128));
            jLabel1.setHorizontalTextPosition(4);
            jLabel1.setIcon(new ImageIcon(getClass().getResource("/images/disk32.gif")));
            // Style 1 is Font.BOLD, so the title is the only bold text, at size 14.
            jLabel1.setFont(new Font("dialog", 1, 14));
            // The 44-pixel height leaves room for the 32-pixel icon placed to the left of the
            // text.
            jLabel1.setBounds(23, 20, 500, 44);
            jLabel1.setHorizontalAlignment(2);
        }
        catch (Throwable e)
        {
            handleException(e);
        }
    }
    return jLabel1;
  }

  private JLabel getJLabel2()
  {
    if (jLabel2 == null)
    {
        try
        {
            jLabel2 = new JLabel();
            jLabel2.setName("JLabel2");
            jLabel2.setFont(new Font("dialog", 0, 12));
            jLabel2.setText(resMessageBundle.getString("Label22"));
            // Captions are right-aligned (alignment 4) inside a 225-pixel box starting at x = -56,
            // so their text ends at x = 169. That leaves a 28-pixel gap before the value column at
            // x = 197.
            jLabel2.setBounds(-56, 221, 225, 14);
            jLabel2.setForeground(Color.black);
            jLabel2.setHorizontalAlignment(4);
        }
        catch (Throwable e)
        {
            handleException(e);
        }
    }
    return jLabel2;
  }

  private JLabel getJLabel3()
  {
    if (jLabel3 == null)
    {
        try
        {
            jLabel3 = new JLabel();
            jLabel3.setName("JLabel3");
            jLabel3.setToolTipText("");
            jLabel3.setFont(new Font("dialog", 0, 12));
            // Unlike the other value labels, this text is fixed. setPanelProperties never changes
            // it.
            jLabel3.setText("This physical disk is a part of an inactive RAID volume");
            jLabel3.setBounds(197, 346, 550, 14);
            jLabel3.setForeground(Color.black);
        }
        catch (Throwable e)
        {
            handleException(e);
        }
    }
    return jLabel3;
  }

  private JLabel getJLabel4()
  {
    if (jLabel4 == null)
    {
        try
        {
            jLabel4 = new JLabel();
            jLabel4.setName("JLabel4");
            jLabel4.setText(resMessageBundle.getString("Label14"));
            jLabel4.setForeground(Color.black);
            jLabel4.setHorizontalTextPosition(0);
            jLabel4.setFont(new Font("dialog", 0, 12));
            jLabel4.setBounds(-56, 246, 225, 14);
            jLabel4.setHorizontalAlignment(4);
        }
        catch (Throwable e)
        {
            handleException(e);
        }
    }
    return jLabel4;
  }

  private JLabel getJLabel5()
  {
    if (jLabel5 == null)
    {
        try
        {
            jLabel5 = new JLabel();
            jLabel5.setName("JLabel5");
            jLabel5.setText(resMessageBundle.getString("Label15"));
            jLabel5.setForeground(Color.black);
            jLabel5.setHorizontalTextPosition(0);
            jLabel5.setFont(new Font("dialog", 0, 12));
            jLabel5.setBounds(-56, 271, 225, 14);
            jLabel5.setHorizontalAlignment(4);
        }
        catch (Throwable e)
        {
            handleException(e);
        }
    }
    return jLabel5;
  }

  private JLabel getJLabel6()
  {
    if (jLabel6 == null)
    {
        try
        {
            jLabel6 = new JLabel();
            jLabel6.setName("JLabel6");
            jLabel6.setText(resMessageBundle.getString("Label17"));
            jLabel6.setForeground(Color.black);
            jLabel6.setHorizontalTextPosition(0);
            jLabel6.setFont(new Font("dialog", 0, 12));
            jLabel6.setBounds(-56, 296, 225, 14);
            jLabel6.setHorizontalAlignment(4);
        }
        catch (Throwable e)
        {
            handleException(e);
        }
    }
    return jLabel6;
  }

  private JLabel getJLabel7()
  {
    if (jLabel7 == null)
    {
        try
        {
            jLabel7 = new JLabel();
            jLabel7.setName("JLabel7");
            jLabel7.setText(resMessageBundle.getString("Label18"));
            jLabel7.setForeground(Color.black);
            jLabel7.setHorizontalTextPosition(0);
            jLabel7.setFont(new Font("dialog", 0, 12));
            jLabel7.setBounds(-56, 321, 225, 14);
            jLabel7.setHorizontalAlignment(4);
        }
        catch (Throwable e)
        {
            handleException(e);
        }
    }
    return jLabel7;
  }

  private JLabel getJLabel8()
  {
    if (jLabel8 == null)
    {
        try
        {
            jLabel8 = new JLabel();
            jLabel8.setName("JLabel8");
            jLabel8.setText("Remark:");
            jLabel8.setForeground(Color.black);
            jLabel8.setHorizontalTextPosition(0);
            jLabel8.setFont(new Font("dialog", 0, 12));
            // This box starts at x = -54, so "Remark:" ends at x = 171, two pixels to the right of
            // the other captions.
            jLabel8.setBounds(-54, 346, 225, 14);
            jLabel8.setHorizontalAlignment(4);
        }
        catch (Throwable e)
        {
            handleException(e);
        }
    }
    return jLabel8;
  }

  // Errors while building the components are ignored.
  private void handleException(Throwable exception)
  {
    return;
  }

  private void initialize()
  {
    try
    {
      setName("InactiveDevicePanel");
      // A null layout makes the name passed as the add() constraint play no part in placement;
      // only the bounds set in each getter matter.
      setLayout(null);
      // Only the size is set here. A parent container that uses a layout manager may still resize
      // the panel.
      setSize(540, 470);
      // Components are added in caption and value pairs, from top to bottom: address at y = 221,
      // removable media, media loaded, part number, version, then the remark at y = 346.
      add(this.getJLabel1(), this.getJLabel1().getName());
      add(this.getdsImageViewer(), this.getdsImageViewer().getName());
      add(this.getJLabel2(), this.getJLabel2().getName());
      add(this.getdsAddrValue(), this.getdsAddrValue().getName());
      add(this.getJLabel4(), this.getJLabel4().getName());
      add(this.getddRemovableMediaValue(), this.getddRemovableMediaValue().getName());
      add(this.getJLabel5(), this.getJLabel5().getName());
      add(this.getddMediaLoadedValue(), this.getddMediaLoadedValue().getName());
      add(this.getJLabel6(), this.getJLabel6().getName());
      add(this.getddPartNumberValue(), this.getddPartNumberValue().getName());
      add(this.getJLabel7(), this.getJLabel7().getName());
      add(this.getddVersionValue(), this.getddVersionValue().getName());
      add(this.getJLabel8(), this.getJLabel8().getName());
      add(this.getJLabel3(), this.getJLabel3().getName());
    }
    catch (Throwable e)
    {
      handleException(e);
    }
    return;
  }

  public void setPanelProperties(LSIDiskDrive device)
  {
      // The icon is set again to the same image the getter loaded. Any change made to it after
      // construction is therefore undone on each update.
      getdsImageViewer().setIcon(new ImageIcon(getClass().getResource("/images/disk.gif")));
      // The address is shown as bus, target id and LUN joined by colons. For example, bus 0, id 3
      // and LUN 0 give "0:3:0". The device must not be null, because it is dereferenced here with
      // no check.
      getdsAddrValue().setText(new StringBuffer("").append(device.getSCSITargetBus()).append(":").append(device.getSCSITargetId()).append(":").append(device.getSCSITargetLun()).toString());
      // A drive whose media is not fixed shows Status2; a drive with fixed media shows Status3.
      // Unlike the getters, this method catches nothing, so a missing bundle key propagates to the
      // caller.
      if (!device.getFixedMedia())
      {
          getddRemovableMediaValue().setText(resMessageBundle.getString("Status2"));
      }
      else
      {
          getddRemovableMediaValue().setText(resMessageBundle.getString("Status3"));
      }
      // With media present, the text is Status2, and with no media present, it is Status3.
      if (device.getMediaPresent())
      {
          getddMediaLoadedValue().setText(resMessageBundle.getString("Status2"));
      }
      else
      {
          getddMediaLoadedValue().setText(resMessageBundle.getString("Status3"));
      }
      // A null part number falls back to the Status1 text. Any non-null string, including an empty
      // one, is shown as it is.
      if (device.getPartNumber() != null)
      {
          getddPartNumberValue().setText(device.getPartNumber());
      }
      else
      {
          getddPartNumberValue().setText(resMessageBundle.getString("Status1"));
      }
      // The version uses the same rule: it falls back to Status1 only when the value is null.
      if (device.getVersion() != null)
      {
          getddVersionValue().setText(device.getVersion());
      }
      else
      {
          getddVersionValue().setText(resMessageBundle.getString("Status1"));
      }
      return;
  }

}
