package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Clears the screen to the canvas colour.
 */
public class BackgroundView {
	public boolean persistent;

	/**
	 * Constructing the view registers it with SceneDirector.
	 */
	public BackgroundView(int layer) {
		SceneDirector.register(this);
	}

	void draw(Graphics g) {
		g.setColor(GameCanvas.backgroundColor);
		// 180 × 320 is the whole screen.
		g.fillRect(0, 0, 180, 320);
	}
}
