package unnamed;

/**
 * target is one row of GridMap.players.
 */
public class Entity {
	/** The player this one steers. */
	public int[] target;
}
