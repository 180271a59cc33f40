/*
 * Adds every JToggleButton placed in the panel to one private ButtonGroup, so at most one of them
 * is selected at a time. Every add call passes through addImpl. Removing a button by index or by
 * component takes it out of the group before taking it out of the panel.
 */
package com.jalrifen.cimgui;

import java.awt.Component;
import java.awt.LayoutManager;
import java.io.Serializable;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

public class ButtonGroupJPanel extends JPanel implements Serializable
{
	private ButtonGroup bg = new ButtonGroup();

	public ButtonGroupJPanel()
	{
		super();
	}

	public ButtonGroupJPanel(LayoutManager layout)
	{
		super(layout);
	}

	public ButtonGroupJPanel(LayoutManager layout, boolean isDoubleBuffered)
	{
		super(layout, isDoubleBuffered);
	}

	public ButtonGroupJPanel(boolean isDoubleBuffered)
	{
		super(isDoubleBuffered);
	}

	protected void addImpl(Component comp, Object constraints, int index){
		super.addImpl(comp, constraints, index);
		if (comp instanceof JToggleButton) {
			bg.add((JToggleButton) comp);
		}
	}

	/**
	 * getComponent fails on an invalid index before the group is touched, so group and panel stay
	 * consistent.
	 */
	public void remove(int index){
		Component comp = getComponent(index);
		if (comp instanceof JToggleButton) {
			bg.remove((JToggleButton) comp);
		}
		super.remove(index);
	}

	public void remove(Component comp){
		if (comp instanceof JToggleButton) {
			bg.remove((JToggleButton) comp);
		}
		super.remove(comp);
	}

	public void removeAll(){
		super.removeAll();
		// Later additions start in a fresh empty group instead of the old one.
		bg = new ButtonGroup();
	}
}
