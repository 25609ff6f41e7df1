/*
 * Tests that the game starts by recording states 0 to 4, that the sine table holds the expected
 * quarter-turn values and that angleOf inverts sin and cos, and that queued key and pointer events
 * update GameController until too many events wait behind a key press.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {
	@Test
	public void startsThroughTheSoundQuestionAndLogosIntoTheMenu() throws Exception {
		Game.start();
		assertEquals("[0, 1, 2, 3, 4]", Game.states.toString());
	}

	@Test
	public void initBuildsSinAndAtanTablesFromTheShippedFiles() throws Exception {
		Game.start();
		int[] sin = MathTables.sinTable;
		assertEquals(0, sin[0]);
		assertEquals(65536, sin[64]);
		assertEquals(0, sin[128]);
		assertEquals(-65536, sin[192]);
		// The axes, the diagonals and the middle of every octant.
		for(int a = 0; a < 256; a += 16) {
			double r = a * Math.PI / 128;
			// A full turn is 256 steps, so at a = 32 both inputs round to 7071 and the expected
			// result is 32.
			assertEquals("angle " + a, a, MathUtil.angleOf((int)Math.round(Math.sin(r) * 10000), (int)Math.round(Math.cos(r) * 10000)));
		}
	}

	@Test
	public void eventsReachTheGameAndAFullQueueDropsTheOldest() throws Exception {
		Game.start();
		GameController.setState(9);
		GameCanvas canvas = GameController.canvas;
		Game.tick();
		canvas.keyPressed(-5);
		canvas.pointerPressed(100, 20);
		canvas.processEvents();
		// Key code -5 is expected to set bit 16.
		assertEquals(16, GameController.keysDown);
		assertEquals(true, GameController.pointerDown);
		assertEquals(100, GameController.pointerX);
		assertEquals(20, GameController.pointerY);
		canvas.keyReleased(-5);
		canvas.pointerReleased(100, 20);
		for(int waiting = 510; waiting <= 511; waiting++) {
			Game.tick();
			canvas.keyPressed(-6);
			for(int i = 0; i < waiting; i++) {
				canvas.pointerDragged(5, 5);
			}
			canvas.processEvents();
			// With 510 drags the key press plus drags make 511 queued events and bit 32 survives;
			// with 511 drags the total is 512 and the press is expected to be lost.
			assertEquals("behind " + waiting, waiting == 510 ? 32 : 0, GameController.keysDown & 32);
			canvas.keyReleased(-6);
			canvas.pointerReleased(5, 5);
		}
		Game.menu();
	}
}
