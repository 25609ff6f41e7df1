package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The menus and message screens drawn above the touch bar, and the loading bar. Strings come from
 * numbered bundles: bundle 9 holds Sound?, Yes, No, Play, More games, Sound, Exit, Resume, Quit.
 */
public final class Ui {
	/** The screen of the ending after a won match. */
	static final int ENDING = 17;
	/**
	 * Row i spans y 110 + 28i to 137 + 28i: row 0 is 110..137 and row 2 is 166..193.
	 */
	private static final int ROW_TOP = 110;
	private static final int ROW_HEIGHT = 28;

	public static int currentScreen = -1;
	public static int previousScreen = -1;
	public static int selection;
	public static int repaintFrames;
	public static boolean gameStarted;
	public static int logoMode;
	public static int endingType;
	public static boolean startPaused;
	public static int exitChoice;
	public static int continueState;
	public static int matchMode;
	public static int gameMode;
	public static int[] pauseSelection = new int[2];

	private static String[] strings;
	/** Each screen's rows, as string numbers of bundle 9. */
	private static int[][] items;
	/** The row a pointer event selected; the next event on it acts. */
	private static int pointerRow = -1;

	public static void initialize() {
		// Resume, Sound, Quit.
		int[] pauseMenu = {7, 5, 8};
		items = new int[ENDING + 1][];
		items[0] = new int[] {1, 2};
		items[1] = new int[] {3, 4, 5, 6};
		// The four pause screens share one array and so one row layout.
		items[2] = items[3] = items[8] = items[9] = pauseMenu;
		// Screens with no rows take no up, down or act keys; only ENDING reacts, in handleInput
		// and pointerEvent.
		items[10] = items[ENDING] = new int[0];
		// Entries exist for screens 0, 1, 2, 3, 8, 9, 10, 16 and 17 only; the rest stay null.
		items[16] = new int[] {1};
	}

	/**
	 * The first count lines of UTF-8 resource /res<id> replace the strings.
	 */
	public static void loadBundle(int id, int count) {
		// A missing or undecodable resource leaves every string empty rather than null.
		String text = "";
		try {
			text = new String(Resources.readBytes("/res" + id), "UTF-8");
		} catch(Exception e) {
		}
		strings = new String[count];
		int start = 0;
		for(int i = 0; i < count; i++) {
			int end = text.indexOf('\n', start);
			if(end < 0) {
				end = text.length();
			}
			// trim drops a trailing \r, so CRLF lines give "Play", not "Play\r".
			strings[i] = start < end ? text.substring(start, end).trim() : "";
			// Once the text runs out, start passes its length and every later string is empty.
			start = end + 1;
		}
	}

	public static void openScreen(int n) {
		currentScreen = n;
		// Pause screens reopen on the remembered pauseSelection[1]; all others start on row 0.
		selection = n == 2 || n == 3 || n == 8 || n == 9 ? pauseSelection[1] : 0;
		pointerRow = -1;
		repaintFrames = 1;
	}

	/**
	 * Up (4) and down (8) move, fire (0x10) or the left soft key (0x40) act, the right soft key
	 * (0x20) resumes from a pause menu.
	 */
	public static void handleInput(int mapped) {
		if(currentScreen < 0) {
			return;
		}
		int[] rows = items[currentScreen];
		if(rows.length == 0) {
			// 0x50 is fire or the left soft key.
			if(currentScreen == ENDING && (mapped & 0x50) != 0) {
				GameController.setState(3);
			}
			return;
		}
		if((mapped & 4) != 0) {
			// Adding rows.length - 1 keeps the value non-negative: up from row 0 of four rows
			// gives 3.
			selection = (selection + rows.length - 1) % rows.length;
		}
		if((mapped & 8) != 0) {
			selection = (selection + 1) % rows.length;
		}
		// rows[0] == 7 marks a pause menu; there the right soft key resumes whatever is selected,
		// and it wins over fire.
		if((mapped & 0x20) != 0 && rows[0] == 7) {
			act(7);
		} else if((mapped & 0x50) != 0) {
			act(rows[selection]);
		}
	}

	/**
	 * The first event on a row selects it, the next one on it acts: a tap acts.
	 */
	public static void pointerEvent(int x, int y) {
		if(currentScreen < 0) {
			return;
		}
		int[] rows = items[currentScreen];
		if(currentScreen == ENDING) {
			GameController.setState(3);
			return;
		}
		// The y check is needed because division truncates towards zero: y 100 would give row 0.
		int row = (y - ROW_TOP) / ROW_HEIGHT;
		if(y < ROW_TOP || row >= rows.length) {
			return;
		}
		// openScreen clears pointerRow, so a new screen needs two events again; an event on
		// another row only moves the selection.
		if(row == pointerRow) {
			pointerRow = -1;
			act(rows[row]);
		} else {
			selection = pointerRow = row;
		}
	}

	private static void act(int item) {
		switch(item) {
			case 1:
				// The single row of the result screen: a win leads to the ending, a draw or loss
				// to the menu.
				if(currentScreen == 16) {
					if(Match.scores[Match.controlledTeam] > Match.scores[1 - Match.controlledTeam]) {
						endingType = 1;
						GameController.setState(11);
					} else {
						GameController.setState(3);
					}
					return;
				}
				// Yes to the sound question: as No below, with sound on.
			case 2:
				// Yes (1) turns sound and music on, No (2) turns both off.
				GameController.setMute(item == 2);
				GameController.setMusicEnabled(item == 1);
				reset();
				GameController.setState(2);
				return;
			case 3:
				GameController.setState(5);
				return;
			case 4:
				reset();
				GameController.initMoreGames();
				GameController.setState(8);
				return;
			case 5:
				// Toggles the sound: it mutes while audio is ready and unmutes otherwise.
				GameController.setMute(GameController.isAudioReady());
				return;
			case 6:
				exitApp();
				return;
			case 7:
				Match.teams[0].paused = false;
				Match.teams[1].paused = false;
				// The screen from before the pause comes back before play resumes.
				openScreen(previousScreen);
				GameController.setState(6);
				return;
			default:
				// Quit (8), and any item not listed above, goes to state 3.
				GameController.setState(3);
		}
	}

	/**
	 * The current screen above the touch bar.
	 */
	public static void draw(Graphics g) {
		// The count runs down even on frames where nothing is drawn.
		if(repaintFrames > 0) {
			repaintFrames--;
		}
		// After release the strings are null and nothing is drawn until loadBundle runs again.
		if(currentScreen < 0 || strings == null) {
			return;
		}
		int[] rows = items[currentScreen];
		// Screen 10 has no panel and only its title, at y 120.
		if(currentScreen != 10) {
			g.setColor(0x101830);
			g.fillRect(10, 40, 160, 220);
			g.setColor(0xffffff);
			g.drawRect(10, 40, 159, 219);
		}
		g.setColor(0xffffff);
		if(currentScreen == ENDING) {
			for(int i = 0; i < strings.length; i++) {
				g.drawString(strings[i], 90, 50 + i * 22, Graphics.TOP | Graphics.HCENTER);
			}
		}
		String title = currentScreen == 0 ? strings[0] : currentScreen == 10 ? strings[3] : currentScreen == 16 ? Match.scores[0] + " - " + Match.scores[1] : null;
		if(title != null) {
			g.drawString(title, 90, currentScreen == 10 ? 120 : 60, Graphics.TOP | Graphics.HCENTER);
		}
		for(int i = 0; i < rows.length; i++) {
			int y = ROW_TOP + i * ROW_HEIGHT;
			if(i == selection) {
				g.setColor(0xffc000);
				// 24 pixels high, leaving a 4 pixel gap to the next row.
				g.fillRect(14, y, 152, ROW_HEIGHT - 4);
			}
			g.setColor(i == selection ? 0x000000 : 0xffffff);
			g.drawString(strings[rows[i]], 90, y + 4, Graphics.TOP | Graphics.HCENTER);
			if(rows[i] == 5) {
				// Filled while the sound is on.
				g.drawRect(148, y + 6, 10, 10);
				if(GameController.isAudioReady()) {
					g.fillRect(150, y + 8, 7, 7);
				}
			}
		}
	}

	/**
	 * A progress bar, with a marker that moves each frame.
	 */
	public static void drawLoading(Graphics g, int frame, int duration) {
		Ticker.position = (Ticker.position + 3) % 112;
		g.setColor(0xffffff);
		g.drawRect(29, 150, 121, 11);
		// duration must be above 0; frame 15 of 30 fills 15 * 118 / 30 = 59 pixels.
		g.fillRect(31, 152, Math.min(Math.max(frame, 0), duration) * 118 / duration, 8);
		g.setColor(0xffc000);
		// The marker's right edge is at most 30 + 111 + 8 = 149 pixels.
		g.fillRect(30 + Ticker.position, 165, 8, 3);
	}

	/**
	 * Loading: the strings at the first frame; the start ends on the sound question.
	 */
	public static void loadStep(int mode, int frame, int input) {
		if(frame == 0) {
			loadBundle(9, 9);
		}
		// Only the start (mode 2) ends on the sound question, at frame 15.
		if(mode == 2 && frame == 15) {
			openScreen(0);
		}
	}

	public static void reset() {
		currentScreen = -1;
		pointerRow = -1;
	}

	public static void release() {
		strings = null;
	}

	public static void endTransition() {
		// Only screen 10 closes here; any other screen stays open.
		if(currentScreen == 10) {
			currentScreen = -1;
		}
		repaintFrames = 1;
	}

	public static void enterMenu() {
		openScreen(1);
	}

	public static void showMenu() {
		GameController.playMusic(2);
	}

	public static void exitApp() {
		GameController.exitRequested = true;
	}

	/**
	 * Back in the menu state, showing the ending there.
	 */
	public static void updateEnding() {
		GameController.setState(4);
		openScreen(ENDING);
	}

	public static Object[] getMoreGamesData() {
		// The strings More games and Quit.
		return new Object[] {strings[4], strings[8]};
	}
}
