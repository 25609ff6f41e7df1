package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The layers painted under the game each frame.
 */
public final class Scene {
	final Vector views = new Vector();

	public void draw(Graphics g) {
		// Views are drawn in list order, so later ones paint over earlier ones.
		for(int i = 0; i < this.views.size(); i++) {
			((BackgroundView)this.views.elementAt(i)).draw(g);
		}
	}
}
