package unnamed;

public final class GameFlags {
	/**
	 * The other touch-bar edges: y above 267 is the bar, and x 36 and 144 match the outer buttons
	 * in Camera.buttons.
	 */
	public static int hintStage;
	/** Tutorial hints already shown. */
	public static boolean[] hintFlags = new boolean[8];

	/** The left soft-key corner of the touch bar. */
	public static boolean hitSoftkeyA(int x, int y) {
		return y > 267 && x < 36;
	}

	/** The right soft-key corner of the touch bar. */
	public static boolean hitSoftkeyB(int x, int y) {
		return y > 267 && x >= 144;
	}
}
