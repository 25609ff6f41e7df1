/*
 * Checks sound through GameController and the shared DataCache: which index plays, when it stops,
 * and how often sound data is loaded.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SoundTest {
	@Test
	public void effectsPlayUntilMutedAndHidingStopsThem() throws Exception {
		Game.start();
		DataCache cache = DataCache.getInstance();
		GameController.setMute(false);
		GameController.playSound(1, 0);
		assertEquals(1, cache.currentIndex);
		GameController.canvas.hideNotify();
		// Hiding the canvas stops the sound and leaves no current index.
		assertEquals(-1, cache.currentIndex);
		GameController.canvas.showNotify();
		// The first key after a resume is dropped.
		Game.press(0);
		GameController.playSound(0, 0);
		GameController.setMute(true);
		// Muting stops the playing sound, and later plays are ignored until sound is unmuted.
		assertEquals(-1, cache.currentIndex);
		GameController.playSound(0, 0);
		assertEquals(-1, cache.currentIndex);
		GameController.setMute(false);
	}

	@Test
	public void eachSoundIsLoadedFromGameControllerOnce() throws Exception {
		Game.start();
		final GameController game = Game.controller();
		final int[] loads = new int[1];
		DataCache cache = DataCache.getInstance();
		// Counts each load while passing it on to the game.
		cache.setDataSource(new DataSource() {
			public byte[] load(int index) {
				loads[0]++;
				return game.load(index);
			}
		});
		try {
			// 0 to 2 were loaded by init.
			cache.setIndex(0);
			cache.setIndex(7);
			cache.setIndex(2);
			cache.setIndex(7);
			// Only sound 7 is loaded; its second selection is served from the cache.
			assertEquals(1, loads[0]);
		} finally {
			// The game is put back as the data source, so later tests load as before.
			cache.setDataSource(game);
		}
	}

	@Test
	public void selectClearsTheOldIndexFirstAndNothingPlaysWhileDisabled() throws Exception {
		Game.start();
		final StringBuffer log = new StringBuffer();
		DataCache cache = new DataCache() {
			protected void onIndexCleared(int index) {
				log.append(" -" + index);
			}

			protected void onIndexChanged(int index) {
				log.append(" +" + index);
			}
		};
		cache.setDataSource(Game.controller());
		cache.selectIndex(0);
		cache.selectIndex(1);
		// The first clear reports -1, as there is no index yet, which gives "--1".
		assertEquals(" --1 +0 -0 +1", log.toString());
		cache.setEnabled(false);
		cache.selectIndex(2);
		cache.cancelCurrent();
		// While the cache is disabled, selectIndex logs nothing and cancelCurrent only clears 1.
		assertEquals(" --1 +0 -0 +1 -1", log.toString());
	}

	@Test
	public void aSoundWithoutAFileComesFromTheStreamLoaderUnmarked() throws Exception {
		Game.start();
		GameController game = Game.controller();
		// Marking sound 8 playable would overrun the three flags.
		assertArrayEquals(Resources.readBytes("/res9"), game.load(8));
		assertNull(game.load(5));
	}
}
