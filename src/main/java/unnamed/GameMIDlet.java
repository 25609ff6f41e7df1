package unnamed;

import com.ea.sdk.SDKMIDlet;

import javax.microedition.lcdui.Display;

/**
 * The start: builds the canvas and runs the game loop at SpeedSettings' ticks a second.
 */
public final class GameMIDlet extends SDKMIDlet implements Runnable {
	private GameCanvas canvas;

	protected void startApp() {
		if(this.canvas != null) {
			// Shown again; the first show comes inside setCurrent, before the game is set up.
			if(this.canvas.screen != null) {
				this.canvas.screen.resume();
			}
			return;
		}
		this.canvas = new GameCanvas();
		Display.getDisplay(this).setCurrent(this.canvas);
		this.canvas.start();
		new Thread(this).start();
	}

	protected void pauseApp() {
		if(this.canvas != null) {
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
			long rest = 1000 / SpeedSettings.getSpeedLimit() - (System.currentTimeMillis() - start);
			if(rest > 0) {
				try {
					Thread.sleep(rest);
				} catch(InterruptedException e) {
				}
			}
		}
		this.notifyDestroyed();
	}
}
