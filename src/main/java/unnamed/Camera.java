package unnamed;

/**
 * Projects pitch points to the screen (1 px = 64 units) and holds the touch buttons.
 */
public final class Camera {
	/**
	 * Shared output, overwritten by every project call.
	 */
	public static int[] screenPos = new int[2];
	/** The scroll: the pitch pixel at the screen's top left. */
	public static int offsetX;
	public static int offsetY;
	/** True while centred on the ball, false while held at a pitch edge. */
	public static boolean locked = true;
	/** Set during a goal celebration or full time: the overlay buttons show. */
	public static boolean overlayMode;
	/** Held overlay buttons pan the camera left or right. */
	public static boolean pressLeft;
	public static boolean pressRight;
	/** Screen points of own goal, pass target, opponent goal and centre spot, as x, y pairs. */
	public static int[] buttonCoords = new int[8];

	/**
	 * x, y, width, height: left, secondary, primary, right on the touch bar; the overlay's up, down
	 * and centre; the arrow pad's top left (up), top right (down), bottom left (left), bottom
	 * right (right).
	 */
	static final int[] buttons = {0, 268, 36, 52, 36, 268, 36, 52, 72, 268, 36, 52, 144, 268, 36, 52,
			72, 268, 36, 52, 36, 268, 36, 52, 108, 268, 36, 52,
			4, 215, 24, 24, 30, 215, 24, 24, 4, 241, 24, 24, 30, 241, 24, 24};

	/**
	 * 64 units make one pixel, and height z lifts the point up the screen. x 12311 becomes 192.
	 */
	public static void project(int x, int y, int z) {
		screenPos[0] = x >> 6;
		screenPos[1] = y - z >> 6;
	}

	/**
	 * Whether button i is shown: the touch bar's by their ActionController codes, the arrow pad in
	 * zones 2 and 3.
	 */
	static boolean isShown(int i) {
		// A code of -1 means no action is bound, so the button is hidden.
		switch(i) {
			case 0:
				return ActionController.getSpecialCode() != -1;
			case 1:
				return ActionController.getAttackCode() != -1;
			case 2:
				return ActionController.getDefendCode() != -1;
			case 3:
				return ActionController.getRightCode() != -1;
			case 4:
				return ActionController.getUpCode() != -1;
			case 5:
				return ActionController.getDownCode() != -1;
			case 6:
				return ActionController.getCenterCode() != -1;
			default:
				// Buttons 7 to 10 make up the arrow pad.
				return ActionController.zoneType == 2 || ActionController.zoneType == 3;
		}
	}

	static boolean hit(int i, int x, int y) {
		// Each button takes four ints in buttons.
		int k = i << 2;
		// Edges are half-open, so neighbours sharing x 36 are never both hit. Buttons 4 to 6 reuse
		// touch-bar rectangles, so only isShown keeps them apart.
		return isShown(i) && x >= buttons[k] && x < buttons[k] + buttons[k + 2] && y >= buttons[k + 1] && y < buttons[k + 1] + buttons[k + 3];
	}

	public static boolean hitLeft(int x, int y) {
		return hit(0, x, y);
	}

	public static boolean hitSecondary(int x, int y) {
		return hit(1, x, y);
	}

	public static boolean hitPrimary(int x, int y) {
		return hit(2, x, y);
	}

	public static boolean hitRight(int x, int y) {
		return hit(3, x, y);
	}

	public static boolean hitUp(int x, int y) {
		return hit(4, x, y);
	}

	public static boolean hitDown(int x, int y) {
		return hit(5, x, y);
	}

	public static boolean hitCenter(int x, int y) {
		return hit(6, x, y);
	}

	public static boolean hitTopLeft(int x, int y) {
		return hit(7, x, y);
	}

	public static boolean hitTopRight(int x, int y) {
		return hit(8, x, y);
	}

	public static boolean hitBottomLeft(int x, int y) {
		return hit(9, x, y);
	}

	public static boolean hitBottomRight(int x, int y) {
		return hit(10, x, y);
	}
}
