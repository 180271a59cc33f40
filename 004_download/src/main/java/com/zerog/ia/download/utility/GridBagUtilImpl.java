/*
 * Static helpers that place AWT components in a GridBagLayout. Each add overload fills in defaults
 * and funnels into the thirteen-argument add, which loads the shared constraints object, registers
 * it for the component on gbl and then adds the component to the container. setLayoutManager must
 * be called first with the layout installed on the target container, because constraints go to gbl
 * and not to the container's own layout. addIntelligently chooses fill, anchor and weights from
 * the component's type.
 */
package com.zerog.ia.download.utility;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextField;

public class GridBagUtilImpl
{
  /**
   * A single constraints object serves every call. GridBagLayout.setConstraints stores its own
   * copy, so each component keeps the values set for its own call.
   */
  static GridBagConstraints gbc = new GridBagConstraints();

  static GridBagLayout gbl = null;

  public static void setLayoutManager(GridBagLayout gbManager)
  {
    gbl = gbManager;
  }

  public static void add(Container con, Component comp, int gridx, int gridy)
  {
    add(con, comp, gridx, gridy, 1, 1);
  }

  public static void add(Container con, Component comp, int gridx, int gridy, Insets insets)
  {
    add(con, comp, gridx, gridy, 1, 1, insets);
  }

  /**
   * Defaults are fill 0 (NONE), no padding, zero insets, anchor 10 (CENTER) and zero weights, so
   * the cell gets no share of extra space.
   */
  public static void add(Container con, Component comp, int gridx, int gridy, int gridwidth, int gridheight)
  {
    add(con, comp, gridx, gridy, gridwidth, gridheight, 0, 0, 0, null, 10, 0.0D, 0.0D);
  }

  public static void add(Container con, Component comp, int gridx, int gridy, int gridwidth, int gridheight, Insets insets)
  {
    add(con, comp, gridx, gridy, gridwidth, gridheight, 0, 0, 0, insets, 10, 0.0D, 0.0D);
  }

  public static void add(Container con, Component comp, int gridx, int gridy, int gridwidth, int gridheight, int fill, int anchor)
  {
    add(con, comp, gridx, gridy, gridwidth, gridheight, fill, 0, 0, null, anchor, 0.0D, 0.0D);
  }

  public static void add(Container con, Component comp, int gridx, int gridy, int gridwidth, int gridheight, int fill, int anchor, double weightx, double weighty)
  {
    add(con, comp, gridx, gridy, gridwidth, gridheight, fill, 0, 0, null, anchor, weightx, weighty);
  }

  public static void add(Container con, Component comp, int gridx, int gridy, int gridwidth, int gridheight, int fill, Insets insets, int anchor, double weightx, double weighty)
  {
    add(con, comp, gridx, gridy, gridwidth, gridheight, fill, 0, 0, insets, anchor, weightx, weighty);
  }

  public static void add(Container con, Component comp, int gridx, int gridy, int gridwidth, int gridheight, int fill, Insets insets, int anchor)
  {
    add(con, comp, gridx, gridy, gridwidth, gridheight, fill, 0, 0, insets, anchor, 0.0D, 0.0D);
  }

  public static void add(Container con, Component comp, int gridx, int gridy, int gridwidth, int gridheight, int fill, int ipadx, int ipady, Insets insets, int anchor, double weightx, double weighty)
  {
    gbc.gridx = gridx;
    gbc.gridy = gridy;
    gbc.gridwidth = gridwidth;
    gbc.gridheight = gridheight;
    gbc.fill = fill;
    gbc.ipadx = ipadx;
    gbc.ipady = ipady;
    // Null insets become a fresh zero Insets, which lets the shorter overloads pass null.
    if (insets == null)
    {
      insets = new Insets(0, 0, 0, 0);
    }
    gbc.insets = insets;
    gbc.anchor = anchor;
    gbc.weightx = weightx;
    gbc.weighty = weighty;

    gbl.setConstraints(comp, gbc);
    con.add(comp);
  }

  public static void addIntelligently(Container con, Component comp, int gridx, int gridy)
  {
    addIntelligently(con, comp, gridx, gridy, 1, 1);
  }

  public static void addIntelligently(Container con, Component comp, int gridx, int gridy, Insets insets)
  {
    addIntelligently(con, comp, gridx, gridy, 1, 1, insets);
  }

  public static void addIntelligently(Container con, Component comp, int gridx, int gridy, int gridwidth, int gridheight)
  {
    addIntelligently(con, comp, gridx, gridy, gridwidth, gridheight, null);
  }

  /**
   * A Label anchors EAST (13) and a Checkbox anchors WEST (17), neither filling. TextField and
   * Choice fill HORIZONTAL (2) with weightx 1.0, so they absorb spare width. A Button fills
   * HORIZONTAL with no weight. Anything else fills BOTH (1), centered.
   */
  public static void addIntelligently(Container con, Component comp, int gridx, int gridy, int gridwidth, int gridheight, Insets insets)
  {
    if ((comp instanceof Label))
    {
      add(con, comp, gridx, gridy, gridwidth, gridheight, 0, insets, 13);
    }
    else if ((comp instanceof Checkbox))
    {
      add(con, comp, gridx, gridy, gridwidth, gridheight, 0, insets, 17);
    }
    else if (((comp instanceof TextField)) || ((comp instanceof Choice)))
    {
      add(con, comp, gridx, gridy, gridwidth, gridheight, 2, insets, 10, 1.0D, 0.0D);
    }
    else if ((comp instanceof Button))
    {
      add(con, comp, gridx, gridy, gridwidth, gridheight, 2, insets, 10, 0.0D, 0.0D);
    }
    else
    {
      add(con, comp, gridx, gridy, gridwidth, gridheight, 1, insets, 10, 0.0D, 0.0D);
    }
  }
}
