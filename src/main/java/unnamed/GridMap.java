package unnamed;

/**
 * The players of both sides.
 */
public final class GridMap {
	/**
	 * players[team][i]: x, y, z, velocity (3..5), flags (6), facing (7, 256ths of a turn), team (8) and
	 * home x, y (9, 10). Player 0 keeps goal, player 10 takes the kick-off.
	 */
	public static int[][][] players = new int[2][11][11];

	/**
	 * Home places from Resources.table; team 1 mirrored through the centre spot.
	 */
	public static void setup() {
		for(int t = 0; t < 2; t++) {
			for(int i = 0; i < 11; i++) {
				int[] p = players[t][i];
				p[8] = t;
				// Mirrored through the centre spot: x becomes 24622 - x and y becomes 32015 - y. A
				// home at (12311, 4000) becomes (12311, 28015).
				p[9] = t == 0 ? Resources.table[i << 1] : 24622 - Resources.table[i << 1];
				p[10] = t == 0 ? Resources.table[(i << 1) + 1] : 32015 - Resources.table[(i << 1) + 1];
			}
		}
	}

	/**
	 * Everyone home, the kicking side's player 10 at the ball, each controller on its player 10.
	 */
	public static void prepare() {
		for(int t = 0; t < 2; t++) {
			for(int i = 0; i < 11; i++) {
				int[] p = players[t][i];
				p[0] = p[9];
				p[1] = p[10];
				p[2] = p[3] = p[4] = 0;
				// 192 faces -y, toward the goal at y 0 that team 0 attacks; 64 faces +y for team
				// 1.
				p[7] = t == 0 ? 192 : 64;
			}
			Match.teams[t].controller.target = players[t][10];
		}
		int[] taker = players[Match.currentTeam][10];
		taker[0] = 12311;
		// The taker stands 200 units on his own side of the halfway line at 16007.
		taker[1] = Match.currentTeam == 0 ? 16207 : 15807;
		Match.ballCarrier = taker;
	}

	/**
	 * Control of to's side moves to to.
	 */
	public static void switchPlayer(int[] from, int[] to) {
		Match.teams[to[8]].controller.target = to;
	}

	public static boolean isBusy() {
		// True while the ball is in flight.
		return Pitch.ballInFlight;
	}

	/**
	 * 1 while a set-piece taker is still more than 1 m from the ball.
	 */
	public static int getPendingCount() {
		int[] p = Match.ballCarrier;
		// 65536 is 256², which is 1 m.
		return Match.phase == 1 && p != null && MathUtil.distanceSquared(p[0], p[1], Pitch.ball[0], Pitch.ball[1]) > 65536 ? 1 : 0;
	}

	/**
	 * The player of team nearest (x, y), other than except.
	 */
	static int[] nearest(int team, int x, int y, int[] except) {
		int[] best = null;
		// With 11 players and at most one excluded, the result is never null.
		int bestDist = Integer.MAX_VALUE;
		for(int i = 0; i < 11; i++) {
			int[] p = players[team][i];
			int d = MathUtil.distanceSquared(x, y, p[0], p[1]);
			// Strict <, so on a tie the lower index wins.
			if(p != except && d < bestDist) {
				bestDist = d;
				best = p;
			}
		}
		return best;
	}

	/**
	 * The team-mate 5 to 30 m away who is nearest the opponent goal, else the nearest one.
	 */
	static int[] bestMate(int[] from) {
		int[] best = null;
		int bestGap = Integer.MAX_VALUE;
		for(int i = 0; i < 11; i++) {
			int[] p = players[from[8]][i];
			int d = MathUtil.distanceSquared(from[0], from[1], p[0], p[1]);
			// Distance to the goal line this side attacks.
			int gap = Math.abs(p[1] - (from[8] == 0 ? 0 : 32015));
			// 1638400 is 1280² (5 m) and 58982400 is 7680² (30 m), both exclusive. The kicker, at
			// distance 0, never qualifies.
			if(d > 1638400 && d < 58982400 && gap < bestGap) {
				bestGap = gap;
				best = p;
			}
		}
		return best != null ? best : nearest(from[8], from[0], from[1], from);
	}
}
