package unnamed;

import java.util.Random;

/**
 * One match: phases, possession, the ball, goals, restarts and the clock. Team 0 attacks the goal
 * at y 0, team 1 the goal at y 32015.
 */
public final class Match {
	public static Team[] teams;
	public static int[] scores;
	/** 1 set piece, 2 open play, 13 goal, 16 full time. */
	public static int phase;
	/** In a set piece: 1 kick-off, 2 throw-in, 3 corner, 4 goal kick. */
	public static int subPhase;
	public static int phaseStartTime;
	/** The side on the ball, or the last one on it. */
	public static int currentTeam;
	/** The player's side. */
	public static int controlledTeam;
	/** The player on the ball, null while it is loose. */
	public static int[] ballCarrier;
	public static int pendingGoals;
	public static int matchId;
	public static boolean allowInput = true;
	public static boolean resumed;
	public static boolean decided;
	public static boolean tutorial;
	public static boolean specialMode;
	public static int stepCount;
	public static int stageType;
	public static int matchType;
	public static int tutorialTicks;

	static final Random random = new Random();
	private static int ticks;
	private static int clock;
	private static int kickSlot;
	private static int captureDelay;
	private static int lastTouch;

	public static void init() {
		teams = new Team[] {new Team(), new Team()};
		teams[0].controller = new ActionController(0);
		teams[1].controller = new Actor(1);
		scores = new int[2];
	}

	public static int getCurrentTeam() {
		return currentTeam;
	}

	public static int getTimeSeconds() {
		// scale ticks make one second of game time.
		return ticks / GameController.scale;
	}

	public static boolean isFinished() {
		return phase == 16;
	}

	/**
	 * A fresh match, kicked off by side.
	 */
	public static void refresh(int side) {
		scores[0] = scores[1] = 0;
		pendingGoals = 0;
		ticks = clock = 0;
		controlledTeam = side;
		matchId++;
		kickOff(side);
	}

	/**
	 * Clears pause, events and the ball's flight; the teams stay.
	 */
	public static void release() {
		for(int t = 0; t < 2; t++) {
			teams[t].paused = false;
			teams[t].eventPending = false;
		}
		Pitch.ball[6] &= ~2;
		Pitch.ballInFlight = false;
	}

	public static void loadStep(int n) {
		if(n == 0) {
			refresh(0);
		} else if(n == 1) {
			Pitch.init();
		} else {
			GridMap.prepare();
		}
	}

	/**
	 * A soft key in live play pauses the match.
	 */
	public static void handleKey(int raw) {
		if(GameController.gameState == 6 && (raw & 0x60) != 0) {
			GameController.canvas.screen.pause();
		}
	}

	static void setPhase(int p, int sub) {
		phase = p;
		subPhase = sub;
		// Stored in ms but only whole seconds, so elapsed moves in steps of 1000.
		phaseStartTime = getTimeSeconds() * 1000;
	}

	/**
	 * Goals of the celebration just ended count, then team kicks off.
	 */
	static void kickOff(int team) {
		// checkOut sets currentTeam to the scorer, so the goals must be added before currentTeam
		// changes below.
		scores[currentTeam] += pendingGoals;
		pendingGoals = 0;
		currentTeam = team;
		Pitch.init();
		Pitch.pendingEvent = null;
		GridMap.prepare();
		setPhase(1, 1);
	}

	public static void update() {
		// The first tick after a resume is skipped whole and not counted.
		if(resumed) {
			resumed = false;
			return;
		}
		ticks++;
		int elapsed = getTimeSeconds() * 1000 - phaseStartTime;
		Actor user = teams[controlledTeam].controller;
		// The celebration ends after 3 s, or earlier on a newly pressed fire when input is
		// allowed. The side that conceded kicks off.
		if(phase == 13 && (elapsed >= 3000 || allowInput && (user.flags & ~user.previousFlags & 0x10) != 0)) {
			kickOff(1 - currentTeam);
		}
		if(phase == 1 || phase == 2) {
			// Runs before the controllers update, so its steer and kick act this same tick.
			playCpu(elapsed);
		}
		// Both controllers update even outside play, so queued kicks are cleared.
		teams[0].controller.update();
		teams[1].controller.update();
		if(phase != 1 && phase != 2) {
			return;
		}
		int[] ball = Pitch.ball;
		for(int t = 0; t < 2; t++) {
			for(int i = 0; i < 11; i++) {
				int[] p = GridMap.players[t][i];
				if(phase == 1 && p == ballCarrier) {
					moveTo(p, ball[0], ball[1], 80);
				} else if(p != teams[t].controller.target) {
					// The others drift from home by the ball's offset from the centre spot: half
					// for outfield players, an eighth for the keeper. With the ball 4000 units
					// right of centre, they shift 2000 and 500.
					int shift = i == 0 ? 8 : 2;
					moveTo(p, p[9] + (ball[0] - 12311) / shift, p[10] + (ball[1] - 16007) / shift, 48);
				}
			}
		}
		if(Pitch.ballInFlight) {
			BallTrajectory.stepTrajectory(ball, kickSlot);
		} else if(ballCarrier != null && phase == 2) {
			// At the carrier's feet, half a metre ahead.
			ball[0] = ballCarrier[0] + (MathTables.sinTable[ballCarrier[7] + 64 & 255] * 128 >> 16);
			ball[1] = ballCarrier[1] + (MathTables.sinTable[ballCarrier[7] & 255] * 128 >> 16);
		} else {
			// A loose ball loses an eighth of its speed each tick. Integer division rounds toward
			// zero, so it stops: 7, 6, 5 … 1, 0.
			ball[0] += ball[3];
			ball[1] += ball[4];
			ball[3] = ball[3] * 7 / 8;
			ball[4] = ball[4] * 7 / 8;
			ball[2] = ball[5] = 0;
		}
		// Holds off recapture for 3 ticks after a kick and 6 after a steal.
		if(captureDelay > 0) {
			captureDelay--;
		} else if(phase == 2 && ball[2] < 256) {
			capture(ball);
		}
		checkOut(ball);
	}

	/**
	 * The nearest player within 1 m of a low ball has it.
	 */
	static void capture(int[] ball) {
		int[] best = null;
		// 1 m squared, strict; a tie between sides goes to team 0.
		int bestDist = 65536;
		for(int t = 0; t < 2; t++) {
			int[] p = GridMap.nearest(t, ball[0], ball[1], null);
			int d = MathUtil.distanceSquared(p[0], p[1], ball[0], ball[1]);
			if(d < bestDist) {
				bestDist = d;
				best = p;
			}
		}
		// The current carrier winning it again changes nothing.
		if(best != null && best != ballCarrier) {
			take(best);
		}
	}

	private static void playCpu(int elapsed) {
		Actor cpu = teams[1].controller;
		int[] ball = Pitch.ball;
		if(phase == 1) {
			// In a set piece the CPU controls the taker if it is on the ball, otherwise its player
			// nearest the ball.
			cpu.target = currentTeam == 1 ? ballCarrier : GridMap.nearest(1, ball[0], ball[1], null);
			// The CPU taker waits at least 1 s and until he is at the ball, then passes.
			if(currentTeam == 1 && elapsed >= 1000 && GridMap.getPendingCount() == 0) {
				cpu.setAction(8, 0);
			}
		} else if(ballCarrier != null && ballCarrier[8] == 1) {
			cpu.target = ballCarrier;
			cpu.steer(MathUtil.angleOf(32015 - ballCarrier[1], 12311 - ballCarrier[0]), 2);
			// 40960000 is 6400², so the CPU shoots from within 25 m of the goal at y 32015.
			if(MathUtil.distanceSquared(ballCarrier[0], ballCarrier[1], 12311, 32015) < 40960000) {
				cpu.setAction(8, 3);
			}
		} else {
			cpu.target = GridMap.nearest(1, ball[0], ball[1], null);
			cpu.steer(MathUtil.angleOf(ball[1] - cpu.target[1], ball[0] - cpu.target[0]), 2);
		}
	}

	static void moveTo(int[] p, int x, int y, int speed) {
		int dx = x - p[0];
		int dy = y - p[1];
		int d = MathUtil.sqrtInt(dx * dx + dy * dy);
		// Inside one step he lands on the point and keeps his facing.
		if(d > speed) {
			dx = dx * speed / d;
			dy = dy * speed / d;
			p[7] = MathUtil.angleOf(dy, dx);
		}
		p[0] += dx;
		p[1] += dy;
	}

	/**
	 * p has the ball; a ball in flight stops, and control of p's side moves to p.
	 */
	static void take(int[] p) {
		Pitch.ball[6] &= ~2;
		Pitch.ballInFlight = false;
		if(ballCarrier != null) {
			// The delay applies only when a carrier loses the ball; a loose ball is taken at once.
			captureDelay = 6;
		}
		ballCarrier = p;
		currentTeam = lastTouch = p[8];
		teams[p[8]].controller.target = p;
	}

	/**
	 * The ball was kicked from a set piece or in play; control of the side goes to receiver.
	 */
	static void kicked(int slot, int[] receiver) {
		Pitch.ballInFlight = true;
		kickSlot = slot;
		lastTouch = currentTeam;
		ballCarrier = null;
		captureDelay = 3;
		if(phase == 1) {
			// The first kick of a set piece starts open play.
			setPhase(2, 0);
			Pitch.pendingEvent = null;
		}
		if(receiver != null) {
			teams[receiver[8]].controller.target = receiver;
		}
	}

	private static void checkOut(int[] ball) {
		int x = ball[0];
		int y = ball[1];
		if(y < 0 || y > 32015) {
			// The side that attacks this end.
			int team = y < 0 ? 0 : 1;
			// The goal mouth is 937 either side of centre, matching the 1874-wide goal drawn in
			// MatchView, and lower than 625.
			if(Math.abs(x - 12311) < 937 && ball[2] < 625) {
				pendingGoals = 1;
				currentTeam = team;
				stopBall(x, y);
				teams[0].eventPending = teams[1].eventPending = true;
				setPhase(13, 0);
				GameController.playSound(1, 0);
			} else if(lastTouch == team) {
				// The attackers touched it last, so the defenders take a goal kick at the goal
				// area's edge, 1408 from the line.
				restart(4, 1 - team, 12311, y < 0 ? 1408 : 30607);
			} else {
				// The defenders touched it last, so the attackers take a corner at the nearer
				// corner.
				restart(3, team, x < 12311 ? 0 : 24622, y < 0 ? 0 : 32015);
			}
		} else if(x < 0 || x > 24622) {
			// A throw-in on the touchline goes to the side that did not touch it last.
			restart(2, 1 - lastTouch, x < 0 ? 0 : 24622, y);
		}
	}

	private static void restart(int sub, int team, int x, int y) {
		// Layout: sub-phase, x, y, team.
		Pitch.pendingEvent = new int[] {sub, x, y, team};
		stopBall(x, y);
		currentTeam = team;
		// The nearest player becomes the taker and walks to the ball in update.
		ballCarrier = GridMap.nearest(team, x, y, null);
		teams[team].controller.target = ballCarrier;
		setPhase(1, sub);
	}

	private static void stopBall(int x, int y) {
		int[] ball = Pitch.ball;
		Pitch.ballInFlight = false;
		ball[0] = x;
		ball[1] = y;
		ball[2] = ball[3] = ball[4] = ball[5] = 0;
		ball[6] &= ~2;
		ballCarrier = null;
	}

	/**
	 * The clock runs in play; at 90 s the match is over.
	 */
	public static void postUpdate() {
		// The clock counts only in play phases; 90 × scale ticks ends the match.
		if((phase == 1 || phase == 2) && ++clock >= 90 * GameController.scale) {
			setPhase(16, 0);
			teams[0].eventPending = teams[1].eventPending = true;
			GameController.playSound(1, 0);
		}
	}

	static int getClock() {
		return clock / GameController.scale;
	}
}
