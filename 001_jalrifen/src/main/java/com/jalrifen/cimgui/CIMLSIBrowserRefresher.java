/*
 * Runnable that calls refreshSystem on the global browser instance.
 */
package com.jalrifen.cimgui;

final class CIMLSIBrowserRefresher implements Runnable {
	public void run() {
		CIMLSIBrowser.gCIMLSIBrowser.refreshSystem();
		}
}
