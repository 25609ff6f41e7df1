package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The touch bar below y 267, with its two soft-key corners, except while the more-games menu owns
 * the screen.
 */
public final class OverlayView extends BackgroundView {
	public OverlayView(int layer) {
		super(layer);
	}

	void draw(Graphics g) {
		if(ScreenState.mode == 5) {
			return;
		}
		g.setColor(0x303030);
		g.fillRect(0, 267, 180, 53);
		g.setColor(0x808080);
		g.drawLine(0, 267, 179, 267);
		// The outlines cover x 0..35 and 144..179, y 268..319, since drawRect spans width + 1
		// pixels.
		g.drawRect(0, 268, 35, 51);
		g.drawRect(144, 268, 35, 51);
	}
}
