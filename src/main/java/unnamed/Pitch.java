package unnamed;

/**
 * The ball and the restarts. The pitch runs x 0..24622 and y 0..32015, 256 units a metre.
 */
public final class Pitch {
	public static int[] ball = new int[7];
	public static boolean ballInFlight;
	/** The restart until it is taken: sub-phase, x, y, team. */
	public static int[] pendingEvent;

	/**
	 * The ball at rest on the centre spot.
	 */
	public static void init() {
		// 12311 is half of 24622, and 16007 is half of 32015 rounded down: the centre spot.
		ball = new int[] {12311, 16007, 0, 0, 0, 0, 0};
		ballInFlight = false;
	}

	/**
	 * A high ball comes down and rolls on at half speed.
	 */
	public static void landBall(int[] b) {
		b[2] = 0;
		// Division truncates towards zero, so speeds 3 and -3 become 1 and -1.
		b[3] /= 2;
		b[4] /= 2;
		b[5] = 0;
	}

	/**
	 * 2 when match id is over, 1 after a goal, else 0.
	 */
	public static int getResult(int id) {
		// Phase 16 counts as over only for the current match, but a goal is reported for any id.
		if(id == Match.matchId && Match.phase == 16) {
			return 2;
		}
		return Match.phase == 13 ? 1 : 0;
	}
}
