package unnamed;

public final class Team {
	public Actor controller;
	/**
	 * Resume in Ui clears this for both teams.
	 */
	public boolean paused;
	/** A goal or the end of the match, for GameController to see once. */
	public boolean eventPending;
}
