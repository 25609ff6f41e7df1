package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * What GameCanvas hands its callbacks to: the game itself.
 */
public interface AppListener {
	void init();

	void keyPressed(int key, long time);

	void keyReleased(int key, long time);

	void onPointerDown(int x, int y, long time);

	void onPointerUp(int x, int y, long time);

	void onPointerDrag(int x, int y, long time);

	void render(Graphics g);

	/**
	 * time is GameCanvas.getTime(), which GameMIDlet reads once per loop tick.
	 */
	void update(long time);

	void pause();

	void resume();

	void unload();
}
