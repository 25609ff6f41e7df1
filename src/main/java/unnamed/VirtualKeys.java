package unnamed;

/**
 * The touch bar's corners as soft keys outside play, once for each press. A press held from play
 * (the pause button shares the right corner) is no soft key.
 */
public final class VirtualKeys {
	private static boolean used;

	public static boolean isActive() {
		if(!GameController.pointerDown) {
			used = false;
		} else if(GameController.gameState == 6) {
			used = true;
		}
		// Only on the touch bar, below y 267.
		return !used && GameController.pointerDown && GameController.gameState != 6 && GameController.pointerY > 267;
	}

	/**
	 * Adds raw 32 (left soft key) or 64 (right) for the corner under the pointer.
	 */
	public static int translate(int keys) {
		// One translation per press: used stays set until the pointer lifts.
		used = true;
		int x = GameController.pointerX;
		int y = GameController.pointerY;
		return keys | (GameFlags.hitSoftkeyA(x, y) ? 32 : GameFlags.hitSoftkeyB(x, y) ? 64 : 0);
	}
}
