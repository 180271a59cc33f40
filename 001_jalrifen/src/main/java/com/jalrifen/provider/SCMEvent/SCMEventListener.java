package com.jalrifen.provider.SCMEvent;

/**
 * Receives the service control events that SCMEventManager hands on.
 */
public interface SCMEventListener {
	public void handleSCMEvent(SCMEvent event);
}
