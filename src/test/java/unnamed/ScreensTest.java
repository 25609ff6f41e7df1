/*
 * Walks the menus in the running game by key presses and taps, and checks the game state, Ui's
 * screen and the sound setting after each step. Tapped rows are 28 px tall from y 110, so y 120 is
 * row 0, y 150 row 1 and y 170 row 2.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;
import org.microemu.app.ui.Message;

public class ScreensTest {
	@Test
	public void theSoundQuestionSetsTheSoundThenShowsTheLogos() throws Exception {
		Game.start();
		for(int yes = 0; yes < 2; yes++) {
			GameController.setState(1);
			Ui.openScreen(0);
			if(yes == 0) {
				// Row 1 of the sound question is No; fire instead takes row 0, Yes.
				Game.tap(90, 150);
			} else {
				Game.press(-5);
			}
			assertEquals(yes == 1, GameController.isAudioReady());
			assertEquals(2, GameController.gameState);
		}
		// Four ticks into state 2, a logo has been loaded.
		Game.ticks(4);
		assertTrue(GameController.logo != null);
	}

	@Test
	public void playLoadsAndStartsAMatch() throws Exception {
		Game.menu();
		Game.tap(90, 120);
		assertEquals(5, GameController.gameState);
		// Play at row 0 opens loading, state 5, which ends at a kick-off in phase 1 with no screen
		// open.
		Game.until(6);
		assertEquals(1, Match.phase);
		assertEquals(-1, Ui.currentScreen);
	}

	@Test
	public void theSoundItemTogglesTheSound() throws Exception {
		Game.menu();
		boolean on = GameController.isAudioReady();
		// Down from Play to Sound; a press on a row selects it, the release on it acts.
		Game.press(-2);
		Game.press(-2);
		Game.press(-5);
		assertEquals(!on, GameController.isAudioReady());
		// y 170 is row 2, Sound, again: the tap's press selects it and its release toggles the
		// sound back.
		Game.tap(90, 170);
		assertEquals(on, GameController.isAudioReady());
	}

	@Test
	public void exitEndsTheMidlet() throws Exception {
		Game.menu();
		// Up from Play wraps to Exit.
		Game.press(-1);
		// With four rows, the selection goes to (0 + 4 - 1) % 4 = 3.
		assertEquals(3, Ui.selection);
		Game.press(-5);
		assertTrue(GameController.exitRequested);
		GameController.exitRequested = false;
	}

	@Test
	public void pauseMenusResumeToggleSoundAndQuit() throws Exception {
		Game.match();
		int[] ball = (int[])Pitch.ball.clone();
		// Key -7 opens pause menu 3, whose rows are Resume, Sound and Quit.
		Game.press(-7);
		assertEquals(7, GameController.gameState);
		assertEquals(3, Ui.currentScreen);
		// The touch bar's right corner is the right soft key: Resume.
		Game.tap(170, 300);
		assertEquals(6, GameController.gameState);
		assertFalse(Match.teams[0].paused || Match.teams[1].paused);
		// The ball did not move while the game was paused.
		assertEquals(ball[0], Pitch.ball[0]);
		// Key -6 opens the pause menu as well.
		Game.press(-6);
		assertEquals(7, GameController.gameState);
		boolean on = GameController.isAudioReady();
		Game.press(-2);
		Game.press(-5);
		assertEquals(!on, GameController.isAudioReady());
		// One more row down is Quit, which leads to state 3, loading the menu.
		Game.press(-2);
		Game.press(-5);
		assertEquals(3, GameController.gameState);
		// Restores the sound setting from before the toggle.
		GameController.setMute(!on);
	}

	@Test
	public void theResultLeadsToTheEndingAfterAWinElseToTheMenu() throws Exception {
		for(int won = 0; won < 2; won++) {
			Game.match();
			// The first pass gives team 1 three goals and the second gives them to team 0. Fire on
			// the result screen leads to the ending state, 11, only after the player's win.
			Match.scores[1 - won] = 3;
			GameController.setState(10);
			Game.tick();
			assertEquals(16, Ui.currentScreen);
			Game.press(-5);
			assertEquals(won == 1 ? 11 : 3, GameController.gameState);
		}
		// One tick in state 11 shows the ending screen in menu state 4; a tap anywhere there leads
		// to state 3.
		Game.tick();
		assertEquals(4, GameController.gameState);
		assertEquals(Ui.ENDING, Ui.currentScreen);
		Game.tap(90, 150);
		assertEquals(3, GameController.gameState);
	}

	@Test
	public void moreGamesHandsAGameToThePhoneAndGoesBack() throws Exception {
		final Vector shown = new Vector();
		// Collects the text of every message the emulator shows, such as the one for opening a
		// game.
		Message.addListener((level, title, text, error) -> shown.addElement(text));
		Game.menu();
		Game.press(-2);
		Game.press(-5);
		assertEquals(8, GameController.gameState);
		// Waits up to 100 times 20 ms for that message; key -7 then returns to the main menu,
		// state 4 with screen 1.
		Game.tap(90, 90);
		for(int i = 0; i < 100 && shown.isEmpty(); i++) {
			Thread.sleep(20);
		}
		assertTrue(shown.toString(), shown.toString().endsWith("http://localhost/games/rally]"));
		Game.press(-7);
		Game.tick();
		assertEquals(4, GameController.gameState);
		assertEquals(1, Ui.currentScreen);
	}
}
