package unnamed;

/**
 * Ui.drawLoading keeps position in 0..111, stepping by 3.
 */
public final class Ticker {
	/** The loading bar's marker, moved each frame it is drawn. */
	public static int position;
}
