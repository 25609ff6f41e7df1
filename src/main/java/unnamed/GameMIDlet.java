package unnamed;

import com.ea.sdk.SDKMIDlet;

import javax.microedition.lcdui.Display;

/**
 * The start: builds the canvas and runs the game loop at SpeedSettings' ticks a second.
 */
public final class GameMIDlet extends SDKMIDlet implements Runnable {
	private GameCanvas canvas;
	private boolean paused;

	protected void startApp() {
		if(this.canvas != null) {
			// Shown again; only a hidden game resumes, so the first show drops no key.
			if(this.paused) {
				this.paused = false;
				this.canvas.screen.resume();
			}
			return;
		}
		// The canvas and loop thread are made once; later calls only resume.
		this.canvas = new GameCanvas();
		this.canvas.start();
		Display.getDisplay(this).setCurrent(this.canvas);
		new Thread(this).start();
	}

	protected void pauseApp() {
		if(this.canvas != null) {
			this.paused = true;
			this.canvas.screen.pause();
		}
	}

	protected void destroyApp(boolean unconditional) {
		if(this.canvas != null) {
			this.canvas.screen.unload();
		}
	}

	public void run() {
		while(!GameController.exitRequested) {
			long start = System.currentTimeMillis();
			this.canvas.processEvents();
			this.canvas.screen.update(GameCanvas.getTime());
			this.canvas.repaint();
			this.canvas.serviceRepaints();
			// Frame budget is 1000 / limit ms minus the time the work took; a limit of 20 gives 50
			// ms. A frame over budget starts the next at once.
			long rest = 1000 / SpeedSettings.getSpeedLimit() - (System.currentTimeMillis() - start);
			if(rest > 0) {
				try {
					Thread.sleep(rest);
				} catch(InterruptedException e) {
				}
			}
		}
		// Called on the loop thread once exitRequested is set.
		this.notifyDestroyed();
	}
}
