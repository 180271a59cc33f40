/*
 * Carries one service-control event code, normally a JS_ constant, which listeners read with
 * getID.
 */
package com.jalrifen.provider.SCMEvent;

public class SCMEvent {
	// Service stopped
	public static final int JS_SERVICE_STOPPED = 1;
	public static final int JS_SHUTDOWN = 2;
	public static final int JS_CLOSE = 3;
	public static final int JS_LOGOFF = 4;
	private int id;

	public SCMEvent(int code) {
		id = code;
	}

	public int getID() {
		return id;
	}
}
