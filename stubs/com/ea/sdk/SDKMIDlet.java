package com.ea.sdk;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the maker's SDK base MIDlet, which can't be had: only the members the game calls.
 */
public abstract class SDKMIDlet extends MIDlet {
	/** The running instance. */
	public static SDKMIDlet a;
	/** Time base of the game clock. */
	public long j = System.currentTimeMillis();
	/** True while the app is hidden; painting is skipped. */
	public boolean z;

	protected SDKMIDlet() {
		a = this;
	}

	/** The app was hidden. */
	public void bd() {
		z = true;
		pauseApp();
	}

	/** The app is shown again. */
	public void al() {
		z = false;
		try {
			startApp();
		} catch(Exception e) {
		}
	}
}
