package com.jalrifen.provider.SCMEvent;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The one registry of SCMEventListeners in the process. The service host reports each service
 * control code through dispatchSCMEvent, which hands it as an SCMEvent to every listener.
 */
public class SCMEventManager {
	private static SCMEventManager instance = null;
	private Vector listeners = new Vector();

	private SCMEventManager() {
	}

	public static synchronized SCMEventManager getInstance() {
		if (instance == null)
			instance = new SCMEventManager();
		return instance;
	}

	public void addSCMEventListener(SCMEventListener listener) {
		listeners.addElement(listener);
	}

	public void dispatchSCMEvent(int code) {
		SCMEvent event = new SCMEvent(code);
		// Iterates over a copy so that a listener may register or leave during its callback.
		Enumeration e = ((Vector) listeners.clone()).elements();
		while (e.hasMoreElements()) {
			((SCMEventListener) e.nextElement()).handleSCMEvent(event);
		}
	}
}
