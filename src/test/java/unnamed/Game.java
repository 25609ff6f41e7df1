package unnamed;

import java.util.Vector;

import org.microemu.app.Headless;

/**
 * Starts the real MIDlet headless once and plays up to the menu; then stops its loop so that each
 * test runs the loop's body itself, one tick at a time.
 */
final class Game {
	/** The states seen while starting. */
	static final Vector states = new Vector();
	private static boolean started;

	static synchronized void start() throws Exception {
		if(started) {
			return;
		}
		started = true;
		// The system class loader lets the tests read the same static fields as the running
		// MIDlet.
		new Thread(() -> Headless.main(new String[] {"--appclassloader", "system", "unnamed.GameMIDlet"})).start();
		watch(1);
		// Fire on the sound question answers Yes, its first row.
		GameController.canvas.keyPressed(-5);
		GameController.canvas.keyReleased(-5);
		watch(4);
		// Stops the MIDlet's own loop; the 400 ms let it notice before the flag is cleared for the
		// tests.
		GameController.exitRequested = true;
		Thread.sleep(400);
		GameController.exitRequested = false;
	}

	private static void watch(int state) throws InterruptedException {
		// Polls every 5 ms for up to 30 s and records each change of state.
		for(long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(5)) {
			Integer seen = new Integer(GameController.gameState);
			if(states.isEmpty() || !states.lastElement().equals(seen)) {
				states.addElement(seen);
			}
			if(seen.intValue() == state) {
				return;
			}
		}
		throw new AssertionError("state " + state + " not reached: " + states);
	}

	static GameController controller() {
		return (GameController)GameController.canvas.screen;
	}

	static void tick() {
		GameController.canvas.processEvents();
		GameController.canvas.screen.update(GameCanvas.getTime());
	}

	static void ticks(int n) {
		for(int i = 0; i < n; i++) {
			tick();
		}
	}

	static void until(int state) {
		// Gives up silently after 3000 ticks, so callers assert the state themselves.
		for(int i = 0; i < 3000 && GameController.gameState != state; i++) {
			tick();
		}
	}

	/** A key pressed and released within one tick. */
	static void press(int key) {
		// Press and release happen before the tick, so the tick sees both.
		GameController.canvas.keyPressed(key);
		GameController.canvas.keyReleased(key);
		tick();
	}

	/** A finger down for one tick, then up. */
	static void tap(int x, int y) {
		GameController.canvas.pointerPressed(x, y);
		tick();
		GameController.canvas.pointerReleased(x, y);
		tick();
	}

	/** Loads the menu, as Quit does. */
	static void menu() throws Exception {
		start();
		// The menu is reached through state 3, as Quit reaches it.
		GameController.setState(3);
		until(4);
	}

	/** Plays from the menu into a fresh match, at its kick-off. */
	static void match() throws Exception {
		menu();
		press(-5);
		until(6);
	}
}
