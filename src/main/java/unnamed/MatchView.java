/*
 * Each tick, update scrolls the camera and projects four pitch points into Camera.buttonCoords;
 * draw then reads those offsets and coordinates along with the players, the ball and
 * ActionController's state. update has to run before draw, or draw uses the previous tick's
 * scroll. loadStep(0) calls update once so the first frame already has a scroll. pause and release
 * clear the held-touch and panning flags.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Draws the match around the ball: pitch, players, ball, score, clock and the touch buttons.
 */
public final class MatchView {
	public static boolean pressed;
	public static boolean dragging;

	/** Pitch lines as x, y, width, height: touchlines, penalty areas, goal areas, goals. */
	private static final int[] lines = {0, 0, 24622, 32015, 7152, 0, 10318, 4224, 7152, 27791, 10318, 4224,
			9969, 0, 4685, 1408, 9969, 30607, 4685, 1408, 11374, -512, 1874, 512, 11374, 32015, 1874, 512};
	private static final String[] labels = {"Lob", "A", "B", "II", "OK", "<", ">", "^", "v", "<", ">"};
	/** The arrow pad's bits: top left up (4), top right down (8), bottom left left (1), bottom right right (2). */
	private static final int[] arrowBits = {4, 8, 1, 2};

	/**
	 * The camera follows the ball, or pans while an overlay button is held; the touch targets
	 * follow it.
	 */
	public static void update() {
		int[] ball = Pitch.ball;
		Camera.overlayMode = Match.phase == 13 || Match.phase == 16;
		// 90 is half the 180 px screen width, so the ball lands mid-screen. For example, ball x
		// 12311 gives 192 - 90 = 102. Subtracting the ball's height keeps a lofted ball, as drawn,
		// in view.
		int x = (ball[0] >> 6) - 90;
		int y = (ball[1] - ball[2] >> 6) - 133;
		if(Camera.overlayMode) {
			// While an overlay button is held, the camera pans 6 px a tick from its last scroll
			// and stops following the ball.
			x = Camera.offsetX + (Camera.pressRight ? 6 : 0) - (Camera.pressLeft ? 6 : 0);
			y = Camera.offsetY;
		}
		// The pitch is 384 by 500 px (24622 and 32015 >> 6). The clamps allow a 16 px margin on
		// each side: 384 - 180 + 16 = 220 and 500 - 267 + 16 = 249.
		Camera.offsetX = Math.min(Math.max(x, -16), 220);
		Camera.offsetY = Math.min(Math.max(y, -16), 249);
		// False as soon as either clamp changed the wanted scroll.
		Camera.locked = Camera.offsetX == x && Camera.offsetY == y;

		int side = Match.controlledTeam;
		int[] carrier = Match.ballCarrier;
		boolean attacking = carrier != null && carrier[8] == side;
		int[] mate = attacking ? GridMap.bestMate(carrier) : null;
		// Team 0 attacks y 0, so its own goal is at 32015. The pass target and the opponent goal
		// only show while the player's side has the ball.
		setButton(0, 12311, side == 0 ? 32015 : 0, true);
		setButton(1, attacking ? mate[0] : 0, attacking ? mate[1] : 0, attacking);
		setButton(2, 12311, side == 0 ? 0 : 32015, attacking);
		setButton(3, 12311, 16007, true);
		pressed = GameController.pointerDown;
		dragging = pressed && ActionController.actionState == 1;
	}

	private static void setButton(int i, int x, int y, boolean shown) {
		Camera.project(x, y, 0);
		// A hidden target is parked at x -1000, so its tap mark is drawn far outside the clip.
		Camera.buttonCoords[i << 1] = shown ? Camera.screenPos[0] - Camera.offsetX : -1000;
		Camera.buttonCoords[(i << 1) + 1] = Camera.screenPos[1] - Camera.offsetY;
	}

	public static void draw(Graphics g) {
		int ox = Camera.offsetX;
		int oy = Camera.offsetY;
		g.setClip(0, 0, 180, 267);
		g.setColor(0x2e8b2e);
		g.fillRect(0, 0, 180, 267);
		g.setColor(0x349c34);
		// Stripes are 32 px high every 64 px, down to the pitch's 500 px length.
		for(int y = 0; y < 500; y += 64) {
			g.fillRect(-ox, y - oy, 384, 32);
		}
		g.setColor(0xffffff);
		for(int i = 0; i < lines.length; i += 4) {
			g.drawRect((lines[i] >> 6) - ox, (lines[i + 1] >> 6) - oy, lines[i + 2] >> 6, lines[i + 3] >> 6);
		}
		// The halfway line sits at y 250, which is 16007 >> 6. The centre circle of radius 36 is
		// centred on (192, 250).
		g.drawLine(-ox, 250 - oy, 384 - ox, 250 - oy);
		g.drawArc(156 - ox, 214 - oy, 72, 72, 0, 360);

		// Tap marks: the pass target and the opponent goal.
		g.setColor(0xffff00);
		// i 2 and 4 are the pair indices of buttons 1 and 2: the pass target and the opponent
		// goal.
		for(int i = 2; i <= 4; i += 2) {
			g.drawArc(Camera.buttonCoords[i] - 7, Camera.buttonCoords[i + 1] - 7, 14, 14, 0, 360);
		}

		int[] controlled = Match.teams[Match.controlledTeam].controller.target;
		for(int t = 0; t < 2; t++) {
			for(int i = 0; i < 11; i++) {
				int[] p = GridMap.players[t][i];
				Camera.project(p[0], p[1], p[2]);
				int sx = Camera.screenPos[0] - ox;
				int sy = Camera.screenPos[1] - oy;
				g.setColor(i == 0 ? 0x202020 : t == 0 ? 0x1e50ff : 0xe02020);
				g.fillRect(sx - 3, sy - 9, 7, 9);
				g.setColor(0xffe0b0);
				g.fillRect(sx - 2, sy - 12, 5, 3);
				if(p == controlled) {
					g.setColor(0xffff00);
					g.fillTriangle(sx - 3, sy - 19, sx + 3, sy - 19, sx, sy - 15);
				}
			}
		}

		int[] ball = Pitch.ball;
		// A shadow is drawn at ground level first, then the ball itself, raised by its height.
		Camera.project(ball[0], ball[1], 0);
		g.setColor(0x1a501a);
		g.fillArc(Camera.screenPos[0] - ox - 3, Camera.screenPos[1] - oy - 1, 6, 3, 0, 360);
		Camera.project(ball[0], ball[1], ball[2]);
		g.setColor(0xffffff);
		g.fillArc(Camera.screenPos[0] - ox - 2, Camera.screenPos[1] - oy - 4, 5, 5, 0, 360);

		if(dragging) {
			g.setColor(0xffffff);
			g.drawLine(ActionController.anchorX, ActionController.anchorY, GameController.pointerX, GameController.pointerY);
		}

		// The clip is widened again so the score and the touch bar can draw below the pitch area.
		g.setClip(0, 0, 180, 320);
		// checkOut makes the scoring side currentTeam, so a goal shows during the celebration
		// before kickOff banks it into scores.
		int goals0 = Match.scores[0] + (Match.currentTeam == 0 ? Match.pendingGoals : 0);
		int goals1 = Match.scores[1] + (Match.currentTeam == 1 ? Match.pendingGoals : 0);
		g.setColor(0x000000);
		g.fillRect(0, 0, 80, 16);
		g.setColor(0xffffff);
		g.drawString(goals0 + " - " + goals1 + "  " + Match.getClock() + "'", 3, 1, Graphics.TOP | Graphics.LEFT);

		// Buttons 0 to 6 are the touch bar and the overlay; 7 to 10 are the arrow pad.
		for(int i = 0; i < 11; i++) {
			if(!Camera.isShown(i)) {
				continue;
			}
			int k = i << 2;
			g.setColor(result(i) == 1 ? 0xffc000 : 0x606060);
			g.fillRect(Camera.buttons[k] + 2, Camera.buttons[k + 1] + 2, Camera.buttons[k + 2] - 4, Camera.buttons[k + 3] - 4);
			g.setColor(0xffffff);
			g.drawString(labels[i], Camera.buttons[k] + (Camera.buttons[k + 2] >> 1), Camera.buttons[k + 1] + (Camera.buttons[k + 3] >> 1) - 7, Graphics.TOP | Graphics.HCENTER);
		}
	}

	/**
	 * 1 while button i is pressed, from ActionController.
	 */
	private static int result(int i) {
		switch(i) {
			case 0:
				return ActionController.getResult4();
			case 1:
				return ActionController.getResult2();
			case 2:
				return ActionController.getResult3();
			case 3:
				return ActionController.getResult5();
			case 4:
				return ActionController.getResult7();
			case 5:
				return ActionController.getResult8();
			case 6:
				return ActionController.getResult9();
			default:
				// Arrow pad buttons map through arrowBits; for example, button 7 lights when
				// actionResult is 4 (up).
				return ActionController.actionState == 6 && ActionController.actionResult == arrowBits[i - 7] ? 1 : 0;
		}
	}

	public static void loadStep(int n) {
		if(n == 0) {
			update();
		}
	}

	public static void release() {
		// Unlike pause, this also clears overlayMode.
		pause();
		Camera.overlayMode = false;
	}

	public static void pause() {
		pressed = false;
		dragging = false;
		Camera.pressLeft = false;
		Camera.pressRight = false;
	}
}
