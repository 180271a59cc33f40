package com.jalrifen.cimgui;

import java.awt.Dimension;

import javax.swing.ImageIcon;

/**
 * Every value passed in must be a HardwareTreeNode; any other object throws ClassCastException on
 * the cast below.
 */
public class HardwareTreeCellRenderer extends javax.swing.tree.DefaultTreeCellRenderer
// The only reason we need to extend this class is to set an icon.
{

    /**
     * Creates the renderer with its default look.
     */
    public HardwareTreeCellRenderer() {
        super();
        // Exceptions while setting the look are dropped, and whatever the parent set up stays.
        try {
            setName("HardwareTreeCellRenderer");
            setBounds(new java.awt.Rectangle(-47, -18, 0, 0));
            setMinimumSize(new java.awt.Dimension(44, 18));
            setLocation(new java.awt.Point(-47, -18));
            setBackground(new java.awt.Color(255, 255, 255));
            setMaximumSize(new java.awt.Dimension(54, 18));
            setForeground(new java.awt.Color(0, 0, 0));
            setFont(new java.awt.Font("Dialog", 0, 12));
        } catch (java.lang.Throwable ivjExc) {
        }
    }

    /**
     * Returns the amount of space the receiver needs to display the tree node.
     * 
     * @return The parent's preferred size, 10 pixels wider.
     */
    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        // Adds ten pixels of width, e.g. 80 becomes 90. The height is unchanged.
        size.width += 10;
        return size;
    }

    /**
     * Sets the value of the current tree cell to <code>value</code>. If <code>selected</code> is true,
     * the cell will be drawn as if selected. If <code>expanded</code> is true the node is currently
     * expanded and if <code>leaf</code> is true the node represents a leaf and if <code>hasFocus</code>
     * is true the node currently has focus. <code>tree</code> is the <code>JTree</code> the receiver
     * is being configured for. Returns the <code>Component</code> that the renderer uses to draw
     * the value.
     * 
     * @return the <code>Component</code> that the renderer uses to draw the value
     */
    public java.awt.Component getTreeCellRendererComponent(javax.swing.JTree tree, Object value,
            boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        // Get the HardwareTreeNodeInfo.
        HardwareTreeNode treeNode = (HardwareTreeNode) value;
        // The parent call below picks a default icon from leaf and expanded, so the switch must
        // run after it to override that icon. Types not listed, such as 6, keep the default.
        HardwareTreeNodeInfo treeNodeInfo = treeNode.getTreeNode();

        // Let the parent set up the text and colors.
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

        // Pick the icon by the node type.
        switch (treeNodeInfo.getType()) {
        case 1:
            // No children: plain network icon, otherwise the live one.
            if (treeNode.getChildCount() == 0)
                setIcon(new ImageIcon(getClass().getResource("/images/Network.gif")));
            else
                setIcon(new ImageIcon(getClass().getResource("/images/NetworkLive.gif")));
            break;

        case 2:
            setIcon(treeNodeInfo.getHashData().getLSISystem().getIcon());
            break;

        case 3:
            // Types 3 and 4 both require a HardwareTreeNodeFCAdapterInfo. A node of either type
            // with another info class throws ClassCastException.
            setIcon(((HardwareTreeNodeFCAdapterInfo) treeNodeInfo).getLSIFCAdapter().getIcon());
            break;

        case 4:
            setIcon(((HardwareTreeNodeFCAdapterInfo) treeNodeInfo).getLSIFCAdapter().getIcon());
            break;

        case 5:
            setIcon(((HardwareTreeNodeSCSIAdapterInfo) treeNodeInfo).getLSISCSIAdapter().getIcon());
            break;

        case 7:
            setIcon(((HardwareTreeNodeNetworkInfo) treeNodeInfo).getLSINetwork().getIcon());
            break;

        case 8:
            setIcon(((HardwareTreeNodeDeviceInfo) treeNodeInfo).getLSIDevice().getIcon());
            break;

        case 9:
            setIcon(((HardwareTreeNodeIRInfo) treeNodeInfo).getLSIRaidVolume().getIcon());
            break;

        case 10:
            // Type 10 uses the same device info class as type 8.
            setIcon(((HardwareTreeNodeDeviceInfo) treeNodeInfo).getLSIDevice().getIcon());
            break;
        }

        // The same renderer instance is returned for every cell, so each call must set its own
        // icon.
        return this;
    }
}
