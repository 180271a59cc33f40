// Stand-in for the installer program's base class of custom wizard pages: an AWT Panel that the
// host places in its window. The host calls setupUI before showing the page (false skips it),
// shows the page with getTitle(), and calls okToContinue when the user presses Next.
package com.zerog.ia.api.pub;

import java.awt.Panel;

public abstract class CustomCodePanel extends Panel {

	public abstract boolean setupUI(CustomCodePanelProxy customCodePanelProxy);

	public abstract boolean okToContinue();

	public abstract String getTitle();
}
