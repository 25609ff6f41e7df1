/*
 * Checks how Camera maps pitch units onto the 180 by 320 screen and which screen rectangles count
 * as buttons in open play and after a goal. It also checks that a frame drawn by MatchView shows a
 * white ball on the grass where the camera places it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class MatchViewTest {
	@Test
	public void pointsAndTheAnchorFollowTheCamera() throws Exception {
		Game.match();
		Camera.project(6400, 12800, 640);
		// These match 64 units a pixel: 6400 / 64 = 100, and 12800 / 64 = 200, raised by the
		// height's 640 / 64 = 10 to 190.
		assertEquals(100, Camera.screenPos[0]);
		assertEquals(190, Camera.screenPos[1]);
		Match.setPhase(2, 0);
		Match.ballCarrier = null;
		int[] t = Match.teams[0].controller.target;
		for(int shift = 3200; shift <= 6400; shift += 3200) {
			Pitch.ball = new int[] {12311 + shift, 16007, 0, 0, 0, 0, 0};
			Game.ticks(2);
			// The camera keeps the ball at screen x 90; for a shift of 3200, 15511 >> 6 = 242 and
			// offsetX is 152. The anchor is the controlled man's screen point, 12 px higher.
			assertEquals((12311 + shift >> 6) - 90, Camera.offsetX);
			assertEquals((t[0] >> 6) - Camera.offsetX, ActionController.anchorX);
			assertEquals((t[1] >> 6) - Camera.offsetY - 12, ActionController.anchorY);
		}
	}

	@Test
	public void buttonsHitInsideTheirRectanglesAndNeverWhileHidden() throws Exception {
		Game.match();
		Game.tick();
		// hitLeft covers x 0..35 by y 268..319, the left corner OverlayView draws.
		assertTrue(Camera.hitLeft(0, 268));
		assertTrue(Camera.hitLeft(35, 319));
		assertFalse(Camera.hitLeft(36, 300));
		assertTrue(Camera.hitSecondary(40, 300));
		assertFalse(Camera.hitPrimary(80, 300));
		assertTrue(Camera.hitRight(150, 300));
		assertTrue(Camera.hitTopLeft(10, 220));
		assertTrue(Camera.hitBottomRight(40, 250));
		assertFalse(Camera.hitUp(80, 300));
		// A goal: the overlay's buttons, and no pause button or arrows.
		Match.setPhase(13, 0);
		Game.ticks(2);
		assertTrue(Camera.hitUp(80, 300));
		assertTrue(Camera.hitDown(40, 300));
		assertTrue(Camera.hitCenter(120, 300));
		assertFalse(Camera.hitRight(150, 300));
		assertFalse(Camera.hitTopLeft(10, 220));
	}

	@Test
	public void aFrameOfTheMatchShowsThePitchAroundTheBall() throws Exception {
		Game.match();
		Game.ticks(5);
		Image image = Image.createImage(180, 320);
		MatchView.draw(image.getGraphics());
		Camera.project(Pitch.ball[0], Pitch.ball[1], 0);
		int x = Camera.screenPos[0] - Camera.offsetX;
		int y = Camera.screenPos[1] - Camera.offsetY;
		int[] pixel = new int[1];
		// 12 px left of and 20 px above the ball is grass in one of two pitch shades; 2 px above
		// the ball's point is white.
		image.getRGB(pixel, 0, 1, x - 12, y - 20, 1, 1);
		int colour = pixel[0] & 0xffffff;
		assertTrue(Integer.toHexString(colour), colour == 0x2e8b2e || colour == 0x349c34);
		image.getRGB(pixel, 0, 1, x, y - 2, 1, 1);
		assertEquals(0xffffff, pixel[0] & 0xffffff);
	}
}
