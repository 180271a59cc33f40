package com.jalrifen.provider.SCMEvent;

import com.jalrifen.provider.discovery.CimInitializer;
import com.jalrifen.provider.discovery.EventThread;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Registers itself with the SCMEventManager singleton when constructed and reacts to incoming
 * events. On JS_SERVICE_STOPPED it stops the event and discovery threads; the other codes are
 * ignored. start runs run on a new thread, and run returns at once.
 */
public class ShutDownService implements Runnable, SCMEventListener {

	Thread thread = null;

	/**
	 * Registration happens here, so events can arrive before start is ever called.
	 */
	public ShutDownService() {

		SCMEventManager scmEventManager = SCMEventManager.getInstance();
		scmEventManager.addSCMEventListener(this);
		System.out.println("Starting the LSICIMProvider Service...");

	}

	public void handleSCMEvent(SCMEvent event) {
		int id = event.getID();
		switch (id) {
		case SCMEvent.JS_SERVICE_STOPPED:
			this.stop();
			break;
		case SCMEvent.JS_SHUTDOWN:
			break;
		case SCMEvent.JS_LOGOFF:
			break;
		case SCMEvent.JS_CLOSE:
		}
	}

	synchronized private void logMessage(String message) {
		// The relative name resolves against the working directory; FileWriter's true flag
		// appends, and the PrintWriter flushes on each println.
		final String OUTPUTFILE = "srvcdemo.txt";
		PrintWriter out = null;
		try {
			// Append to the log
			out = new PrintWriter(new BufferedWriter(new FileWriter(OUTPUTFILE,
					true)), true);
			out.println(message);
		} catch (IOException e) {
			// the log file could not be opened, so out is still null here
			System.out.println(e.toString());
		} finally {
			if (out != null) {
				out.flush();
				out.close();
			}
		}
	}

	public void run() {

	}

	public void start() {
		// Each call creates a new thread and drops the reference to the previous one.
		thread = new Thread(this);
		thread.start();

	}

	/**
	 * Calls stop on the objects held in the static fields EventThread.eventThread and
	 * CimInitializer.DiscThread; if the first is null, the NullPointerException skips the second.
	 */
	private void stop() {

		// Close threads
		EventThread.eventThread.stop();
		CimInitializer.DiscThread.stop();

	}

}
