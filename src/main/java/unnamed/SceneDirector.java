package unnamed;

import java.util.Vector;

/**
 * Knows every view built and which scene GameCanvas paints.
 */
public final class SceneDirector {
	private static final Vector views = new Vector();
	public static Scene current;

	/**
	 * Every view built is kept here, persistent or not.
	 */
	static void register(BackgroundView view) {
		views.addElement(view);
	}

	/**
	 * A scene of the persistent views, in the order they were built.
	 */
	public static Scene createScene() {
		Scene scene = new Scene();
		for(int i = 0; i < views.size(); i++) {
			BackgroundView view = (BackgroundView)views.elementAt(i);
			// Non-persistent views stay registered but are left out of new scenes.
			if(view.persistent) {
				scene.views.addElement(view);
			}
		}
		return scene;
	}

	public static void setScene(Scene scene) {
		current = scene;
	}
}
