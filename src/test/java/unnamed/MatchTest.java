/*
 * Plays matches in the running game one tick at a time through Game. Men and ball are placed by
 * writing GridMap.players and Pitch.ball directly, and the checks look at Match's phase, the
 * ball's flight and who controls or carries it. openPlay, out and hold build the usual starting
 * points: a man on the ball, a ball left off the pitch after a given team's touch, and a key held
 * for some ticks. Positions are in pitch units, 256 a metre, and the camera shows one pixel for
 * every 64.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MatchTest {
	/**
	 * Open play: the player's man 10 on the ball at the centre spot, facing up, man 9 twenty metres
	 * ahead and the other team-mates far out of reach.
	 */
	private static int[] openPlay() throws Exception {
		Game.match();
		Match.setPhase(2, 0);
		// Men 0 to 8 go to x -20000, far off the pitch, so man 9 is the only team-mate within
		// reach.
		for(int i = 0; i < 9; i++) {
			GridMap.players[0][i][0] = -20000;
		}
		int[] mate = GridMap.players[0][9];
		// 16007 - 10887 = 5120 units, twenty metres at 256 a metre; a smaller y is higher on the
		// screen.
		mate[0] = 12311;
		mate[1] = 10887;
		int[] p = GridMap.players[0][10];
		p[0] = 12311;
		p[1] = 16007;
		p[7] = 192;
		// The man takes the ball, and one tick lets the game process the new carrier before the
		// test acts.
		Match.take(p);
		Game.tick();
		return p;
	}

	private static void out(int x, int y, int lastTouch) {
		// Team lastTouch's man 5 touches the ball last. The carrier is then cleared and the ball
		// left at rest at (x, y) outside 0..24622 by 0..32015, so the next tick finds it out of
		// play.
		Match.setPhase(2, 0);
		Match.take(GridMap.players[lastTouch][5]);
		Match.ballCarrier = null;
		Pitch.ball = new int[] {x, y, 0, 0, 0, 0, 0};
		Game.tick();
	}

	private static void hold(int key, int ticks) {
		// The key stays down for all the given ticks, and the extra tick after the release lets
		// the game see it lifted.
		GameController.canvas.keyPressed(key);
		Game.ticks(ticks);
		GameController.canvas.keyReleased(key);
		Game.tick();
	}

	@Test
	public void kickOffOpenPlayAndSetPieces() throws Exception {
		Game.match();
		// At kick-off the match waits in sub-phase 1 until fire takes it.
		assertEquals(1, Match.subPhase);
		Game.press(-5);
		assertEquals(2, Match.phase);
		assertTrue(Pitch.ballInFlight);
		// Over the line y 0 after team 0's touch: sub-phase 4, with team 1 to take it.
		out(3000, -300, 0);
		assertEquals(4, Match.subPhase);
		assertEquals(1, Match.currentTeam);
		// Over the side line x 0: sub-phase 2, with the restart spotted on that line.
		out(-300, 9000, 0);
		assertEquals(2, Match.subPhase);
		assertEquals(0, Pitch.pendingEvent[1]);
		// The CPU throws in a second after its man reaches the ball.
		for(int i = 0; i < 500 && Match.phase == 1; i++) {
			// The bound of 500 ticks turns a stalled restart into a failed assertion instead of a
			// hang.
			Game.tick();
		}
		assertEquals(2, Match.phase);
		assertNull(Pitch.pendingEvent);
		// The same spot after team 1's touch gives sub-phase 3 to team 0 instead.
		out(3000, -300, 1);
		assertEquals(3, Match.subPhase);
		assertEquals(0, Match.currentTeam);
		// Fire waits until GridMap reports nothing pending, under the same 500-tick bound.
		for(int i = 0; i < 500 && GridMap.getPendingCount() > 0; i++) {
			Game.tick();
		}
		Game.press(-5);
		assertEquals(2, Match.phase);
		assertTrue(Pitch.ballInFlight);
	}

	@Test
	public void keysRunThePlayersManStraightAndDiagonally() throws Exception {
		int[] p = openPlay();
		int y = p[1];
		hold(-1, 6);
		// Each tick held moves the man 80 units up, so six ticks take 480 off y.
		assertEquals(y - 6 * 80, p[1]);
		int x = p[0];
		y = p[1];
		// 9 runs down and right.
		hold(57, 6);
		assertTrue(p[0] > x + 300 && p[1] > y + 300);
	}

	@Test
	public void aFarSwipeSprintsAndATapOnATeamMatePassesToHimAndTakesHim() throws Exception {
		int[] p = openPlay();
		// The press is 90 px right of the anchor, far outside the dead zone tried below. On the
		// fifth tick of holding it, the man moves exactly 128 units, half a metre.
		GameController.canvas.pointerPressed(ActionController.anchorX + 90, ActionController.anchorY);
		Game.ticks(4);
		int x = p[0];
		Game.tick();
		assertEquals(128, p[0] - x);
		GameController.canvas.pointerReleased(ActionController.anchorX + 90, ActionController.anchorY);
		Game.tick();

		int[] mate = GridMap.players[0][8];
		// Man 8 goes 1000 units, about 15 px, right of the man. The tick refreshes playerCoords,
		// where entries 16 and 17 hold man 8's screen x and y.
		mate[0] = p[0] + 1000;
		mate[1] = p[1];
		Game.tick();
		Game.tap(ActionController.playerCoords[16], ActionController.playerCoords[17]);
		// The tap passes to the man under it, and control moves with the ball.
		assertSame(mate, Match.teams[0].controller.target);
		assertTrue(Pitch.ballInFlight);
	}

	@Test
	public void firePassesFarFromGoalShootsNearItAndLobIsAHighBall() throws Exception {
		openPlay();
		// From the centre spot, with man 9 twenty metres ahead, fire passes to him.
		Game.press(-5);
		assertTrue(Pitch.ballInFlight);
		assertSame(GridMap.players[0][9], Match.teams[0].controller.target);

		int[] p = openPlay();
		// At y 6000, about 23 metres from the line y 0, fire shoots instead, aiming the ball at y
		// -256, a metre past that line.
		p[1] = 6000;
		Game.tick();
		Game.press(-5);
		assertTrue(Pitch.ballInFlight);
		assertEquals(-256, BallTrajectory.getBallY(0));

		Game.match();
		// (18, 290) lies in the touch bar's left corner, x 0..35 by y 268..319; the ball it kicks
		// runs in trajectory slot 1.
		Game.tap(18, 290);
		assertTrue(Pitch.ballInFlight);
		assertEquals(20, BallTrajectory.trajectories[1][8]);
	}

	@Test
	public void theCpuRunsAtThePlayersGoalAndShoots() throws Exception {
		Game.match();
		Match.setPhase(2, 0);
		// The player's man 10 is moved to x 2000, out of the CPU man's way.
		GridMap.players[0][10][0] = 2000;
		int[] c = GridMap.players[1][10];
		c[0] = 12311;
		c[1] = 16007;
		Match.take(c);
		Game.ticks(12);
		// Twelve ticks must carry him more than 500 units towards y 32015, the player's end.
		assertTrue(c[1] > 16007 + 500);
		// 27000 is about 20 metres short of the line y 32015. Within two ticks he shoots at y
		// 32271, a metre past it, mirroring the -256 above.
		c[1] = 27000;
		Game.ticks(2);
		assertTrue(Pitch.ballInFlight);
		assertEquals(32271, BallTrajectory.getBallY(0));
	}

	@Test
	public void aKickedBallLandsOnItsTargetAndAHighOneThroughPitch() throws Exception {
		Game.start();
		int[] ball = Pitch.ball;
		// Slot 0 runs 10 steps from (1000, 2000) to (5000, 7000) on the ground, and the ball must
		// end exactly on the target.
		BallTrajectory.setTrajectory(ball, 0, 10, 1000, 2000, 0, 5000, 7000, 0, 300, -200);
		for(int i = 0; i < 10; i++) {
			BallTrajectory.stepTrajectory(ball, 0);
		}
		assertEquals(5000, ball[0]);
		assertEquals(7000, ball[1]);
		assertEquals(0, ball[2]);
		assertFalse(BallTrajectory.isBallMoving());

		BallTrajectory.setTrajectory(ball, 1, 20, 5000, 7000, 0, 9000, 1000, 0, 0, 0);
		for(int i = 0; i < 19; i++) {
			BallTrajectory.stepTrajectory(ball, 1);
		}
		// step is the x distance left before the last step. The landing then halves the velocity
		// in ball[3] and zeroes ball[5], as Pitch.landBall does.
		int step = 9000 - ball[0];
		BallTrajectory.stepTrajectory(ball, 1);
		assertEquals(9000, ball[0]);
		assertEquals(step / 2, ball[3]);
		assertEquals(0, ball[5]);
	}

	@Test
	public void goalsCountTheClockRunsAndFullTimeShowsTheResult() throws Exception {
		Game.match();
		Match.setPhase(2, 0);
		Match.ballCarrier = null;
		// The ball rests at y -100, beyond the line y 0, at height 100 with no carrier, so one
		// tick scores for team 0 and phase 13 follows.
		Pitch.ball = new int[] {12311, -100, 100, 0, 0, 0, 0};
		Game.tick();
		assertEquals(13, Match.phase);
		// Fire ends the celebration; the kick-off counts the goal.
		Game.tick();
		Game.press(-5);
		Game.tick();
		assertEquals(1, Match.phase);
		assertEquals(1, Match.scores[0]);
		// Played on to state 10, the clock stops at 90 and result screen 16, titled with the
		// score, is open.
		Game.until(10);
		assertEquals(90, Match.getClock());
		assertEquals(16, Ui.currentScreen);
	}

	@Test
	public void theTouchMenuButtonAndHidingPauseAndStopTheRunningMen() throws Exception {
		Game.match();
		Game.press(-5);
		Actor user = Match.teams[0].controller;
		// Key -4 stays held through the pause, so the stop checked below comes from the pause and
		// not from a release.
		GameController.canvas.keyPressed(-4);
		Game.ticks(3);
		assertTrue(user.isRunning());
		// Held on II: the pause menu stays, though II is also the right soft key's corner.
		GameController.canvas.pointerPressed(160, 290);
		Game.ticks(3);
		GameController.canvas.pointerReleased(160, 290);
		Game.tick();
		assertEquals(7, GameController.gameState);
		assertFalse(user.isRunning());
		GameController.canvas.keyReleased(-4);
		// II drops its own release; a tap on Resume lifts the finger again.
		Game.tap(90, 120);
		// y 120 is row (120 - 110) / 28 = 0 of the pause menu, Resume, so the game is back in
		// state 6.
		assertEquals(6, GameController.gameState);
		// Hiding the canvas pauses the match as well.
		GameController.canvas.hideNotify();
		Game.tick();
		assertEquals(7, GameController.gameState);
		GameController.canvas.showNotify();
		// The first key after showNotify is dropped, so a press of 0 uses it up.
		Game.press(0);
	}

	@Test
	public void aTapNearATeamMateTakesHimButAPassMarkWins() throws Exception {
		int[] p = openPlay();
		int[] near = GridMap.players[0][8];
		// Man 8 sits 960 units (15 px) right of man 9 and 200 units (about 3 px) below him.
		near[0] = GridMap.players[0][9][0] + 960;
		near[1] = GridMap.players[0][9][1] + 200;
		Game.tick();
		// 45 px from everyone: the man keeps control.
		Game.tap(ActionController.anchorX - 45, ActionController.anchorY);
		assertSame(p, Match.teams[0].controller.target);
		// On the nearer team-mate, but the pass mark on man 9 is inside 40 px too.
		Game.tap(ActionController.playerCoords[16], ActionController.playerCoords[17]);
		assertSame(GridMap.players[0][9], Match.teams[0].controller.target);
	}

	@Test
	public void aPressInTheDeadZoneIsCancelledAndOutsideItSteers() throws Exception {
		openPlay();
		// dx takes only the values 10 and 50. Bit 128 of lastFlags is expected at 10, inside the
		// dead zone, and clear at 50.
		for(int dx = 10; dx <= 50; dx += 40) {
			GameController.canvas.pointerPressed(ActionController.anchorX + dx, ActionController.anchorY);
			Game.tick();
			assertEquals("at " + dx, dx == 10 ? 128 : 0, ActionController.lastFlags & 128);
			GameController.canvas.pointerReleased(ActionController.anchorX + dx, ActionController.anchorY);
			Game.tick();
		}
	}

	@Test
	public void releasingAHeldPressTacklesTheCpuCarrierWithinTwoMetres() throws Exception {
		Game.match();
		Match.setPhase(2, 0);
		int[] c = GridMap.players[1][10];
		c[0] = 12311;
		c[1] = 16007;
		Match.take(c);
		int[] p = GridMap.players[0][10];
		p[0] = 12311;
		// 300 units, about 1.2 metres, below the CPU carrier: inside two metres.
		p[1] = 16307;
		// The player's controller is pointed at this man directly.
		Match.teams[0].controller.target = p;
		// On the touch bar between the buttons: no steering.
		GameController.canvas.pointerPressed(120, 290);
		Game.ticks(2);
		GameController.canvas.pointerReleased(120, 290);
		Game.tick();
		assertSame(p, Match.ballCarrier);
	}

	@Test
	public void aGoalOnlyInsideThePostsAndUnderTheBar() throws Exception {
		Game.match();
		// Across the goal line at x 12311 + dx, about 34 units above the height given.
		int[][] shots = {{930, 100, 13}, {940, 100, 1}, {-930, 550, 13}, {0, 700, 1}};
		// Each row is dx, height and the expected phase: 13 is a goal, and 1 is the restart after
		// a miss. So the posts lie between 930 and 940 units from the centre, and the bar between
		// about 584 and 734 high.
		for(int i = 0; i < shots.length; i++) {
			Match.setPhase(2, 0);
			Match.ballCarrier = null;
			int x = 12311 + shots[i][0];
			// Four frames from y 200 to -200, at 100 units a frame, cross the line y 0 on the
			// second. Match.update is called directly and stops once the phase leaves 2.
			BallTrajectory.setTrajectory(Pitch.ball, 0, 4, x, 200, shots[i][1], x, -200, shots[i][1], 0, 0);
			Pitch.ballInFlight = true;
			for(int frame = 0; frame < 4 && Match.phase == 2; frame++) {
				Match.update();
			}
			assertEquals("shot " + i, shots[i][2], Match.phase);
		}
	}

	@Test
	public void theCarrierIsTheNearestPlayerWithinAMetre() throws Exception {
		Game.match();
		Match.setPhase(2, 0);
		Match.ballCarrier = null;
		int[] ball = {5000, 5000, 0, 0, 0, 0, 0};
		int[] a = GridMap.players[0][3];
		int[] b = GridMap.players[1][3];
		a[0] = 5200;
		// a is 200 units from the ball and b 100, both within a metre (256), so the nearer, b,
		// carries it.
		a[1] = 5000;
		b[0] = 5000;
		b[1] = 5100;
		Match.capture(ball);
		assertSame(b, Match.ballCarrier);
		Match.ballCarrier = null;
		// Now both are 300 units off, more than 256, so nobody carries it.
		a[0] = 5300;
		b[1] = 5300;
		Match.capture(ball);
		assertNull(Match.ballCarrier);
	}
}
