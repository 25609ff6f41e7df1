package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ScreenState {
	/** 5 while the more-games menu owns the screen, 2 for the game. */
	public static int mode = 2;

	/**
	 * Resets the clip that the logos may have set.
	 */
	public static void begin(Graphics g) {
		// The full 180 by 320 screen.
		g.setClip(0, 0, 180, 320);
	}

	public static void setMode(int m) {
		mode = m;
	}
}
