/*
 * Drives the application: it answers the platform's lifecycle, key and pointer callbacks, runs a
 * numbered state machine once per tick in update, and draws the current state in render. init
 * loads the resource index, builds the sine and arctangent tables, sets up the game modules and
 * enters state 0. Raw key events collect in bit sets that update folds into keysMapped once per
 * tick and then clears. States 0, 3 and 5 are timed loading sequences that advance one step per
 * tick and then switch to nextState. State 6 runs the match, 7 and 10 show screens over it, 8 is
 * the more-games menu and 2 shows logos.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameController implements AppListener, DataSource {
	/**
	 * Tries /snd<index>.wav, then .mid, through Resources. Only a hit there marks the sound
	 * loaded, and playSound skips unloaded indices; data from the ResourceStream fallback is
	 * returned without that mark.
	 */
	public final byte[] load(int index) {
		byte[] data;
		for (int i = 0; i < 2; i++)
			if ((data = Resources.readBytes(new StringBuffer().append("/snd").append(index)
					.append(soundExtensions[i]).toString())) != null) {
				soundLoaded[index] = true;
				return data;
			}

		return ResourceStream.loadSoundData(index);
	}

	public GameController(GameCanvas canvas) {
		GameController.canvas = canvas;
		(audio = DataCache.getInstance()).setDataSource(this);
	}

	public final void init() {
		canvas.setBackgroundColor(0x000000);
		BackgroundView background = new BackgroundView(0);
		background.persistent = true;
		OverlayView overlay = new OverlayView(0);
		overlay.persistent = true;

		try {
			ResourceStream stream;
			// Stream 0 is read as 4-byte ints, and tableSize is half their count. Any exception
			// leaves the table as it stands and init goes on.
			int count = (stream = new ResourceStream(0)).getLength() >> 2;
			Resources.tableSize = count >> 1;
			int table[] = Resources.table = new int[count];
			for (int i = 0; i < count; i++)
				table[i] = stream.readInt();

		} catch (Exception _ex) {
		}
		byte samples[] = Resources.readBytes("/sintab.bin");
		// Builds 256 entries from a 64-sample quarter wave of 16-bit little-endian values. Indices
		// 0..63 read forward, and index 64 is fixed at 65536. Indices 65..127 read the samples
		// back in reverse, so 65 repeats sample 63. Indices 128..255 repeat the first half
		// negated.
		int sin[] = new int[256];
		if (samples != null) {
			int n = 0;
			for (int half = 0; half < 2; half++) {
				int step = 2;
				int offset = 0;
				for (int i = 0; i < 128; i++) {
					int value;
					if (i == 64) {
						value = 65536;
						step = -step;
					} else {
						value = samples[offset] & 0xff | (samples[offset + 1] & 0xff) << 8;
					}
					if (half == 1)
						value = -value;
					sin[n++] = value;
					offset += step;
				}

			}

			System.gc();
		}
		MathTables.sinTable = sin;
		byte file[] = Resources.readBytes("/atan.bin");
		// Eight 64-entry blocks plus the eight tail bytes give 520 entries.
		byte atan[] = new byte[520];
		// Copies the 8 bytes at offset 24 into the tail, right after the eight 64-entry blocks that
		// fill 0..511.
		System.arraycopy(file, 24, atan, 512, 8);
		int block = 0;
		// Each pair of header bytes is a base value and a step for one block; bytes 16..23 of the
		// file supply 64 mask bits, read from the top bit down.
		for (int h = 0; h < 16; h += 2) {
			byte step = file[h + 1];
			int value = file[h];
			// The mask restarts at byte 16 for every block, so all eight blocks step at the same
			// positions. For example, base 0, step 1 and mask byte 0xA0 give entries 0, 1, 1, 2.
			int maskByte = 16;
			int bit = 7;
			// Each 64-entry block starts at a base value and adds a step wherever the bit mask is set
			for (int i = 0; i < 64; i++) {
				atan[i + block] = (byte) value;
				if ((file[maskByte] & 1 << bit) != 0)
					value += step;
				bit--;
				if (bit < 0) {
					bit = 7;
					maskByte++;
				}
			}

			block += 64;
		}

		System.gc();
		MathTables.atanTable = atan;
		MathTables.points = new int[4][2];
		MathTables.buffer = new int[9];
		Match.init();
		GridMap.setup();
		GridMap.prepare();
		Pitch.init();
		BallTrajectory.trajectories = new int[2][13];
		Ui.initialize();
		// State 0 starts the first loading sequence, whose frame 0 releases the Ui, MatchView and
		// Match resources.
		setState(0);
		for (int i = 0; i < 3; i++)
			audio.setIndex(i);

	}

	public final void keyReleased(int keys, long time) {
		// The loading states 3 and 5 drop key events.
		if (gameState == 3 || gameState == 5)
			return;
		// A release goes into keysPressed, which update uses to keep keys that went down and up
		// within one tick.
		keysPressed |= keys;
		keysHeld &= ~keys;
	}

	public final void keyPressed(int keys, long time) {
		// resume sets this flag, so the first press after returning is swallowed.
		if (ignoreNextEvent) {
			ignoreNextEvent = false;
			return;
		}
		if (gameState == 3 || gameState == 5)
			return;
		keysDown |= keys;
		keysHeld |= keys;
		// When 0x20 and 0x1000 are down together, only 0x1000 is kept.
		if ((keysDown & 0x20) != 0 && (keysDown & 0x1000) != 0) {
			keysDown &= ~0x20;
			keysHeld &= ~0x20;
		}
		if (gameState == 8)
			menu.keyPressed(keys);
		else
			Match.handleKey(keys);
	}

	public final void render(Graphics g) {
		ScreenState.begin(g);
		switch (gameState) {
		case 0:
		case 3:
			Ui.drawLoading(g, stateFrame, stateDuration);
			return;

		case 5:
			Ui.drawLoading(g, stateFrame, stateDuration);
			// update sets loadingOverlay at loading frame 5, when it opens screen 10; from then on
			// the Ui is drawn over the loading screen.
			if (loadingOverlay) {
				Ui.repaintFrames = 1;
				Ui.draw(g);
			}
			return;

		case 1:
		case 4:
			break;

		case 2:
			g.setColor(0xffffff);
			g.fillRect(0, 0, 180, 320);
			if (logo != null) {
				g.setClip(0, 0, 180, 320);
				int y = 160;
				if (logoIndex == 1 && Ui.logoMode != 1) {
					// The second logo is moved down and clipped to its upper 79.5%. With a height
					// of 200, y becomes 160 + 20 = 180, and the clip runs from 80 for 159 rows, so
					// the visible part stays centred near 160.
					y += logo.getHeight() * 205 / 1000 / 2;
					g.setClip(0, y - logo.getHeight() / 2, 180, logo.getHeight() * 795 / 1000);
				}
				g.drawImage(logo, 90, y, Graphics.HCENTER | Graphics.VCENTER);
			}
			return;

		case 6:
			try {
				// During play only MatchView draws. Drawing exceptions are dropped, and Ui.draw is
				// skipped.
				MatchView.draw(g);
			} catch (Exception _ex) {
			}
			return;

		case 7:
		case 10:
			// These screens redraw the match only while Ui.repaintFrames is positive; update sets
			// it to 1 on each tick in these states.
			if (Ui.repaintFrames > 0)
				try {
					MatchView.draw(g);
				} catch (Exception _ex) {
				}
			break;

		case 8:
			if (menu.isActive())
				menu.paint(g);
			return;

		case 9:
		case 11:
		default:
			return;
		}
		// Only states 1, 4, 7 and 10 reach this call.
		Ui.draw(g);
	}

	public static void setState(int state) {
		int previous = gameState;
		// Mapped actions are cleared on every change, so no action carries into the new state.
		keysMapped = 0;
		gameState = state;
		switch (state) {
		case 0:
			// A loading sequence starts at frame -2 and ends when isStateDone sees stateDuration +
			// 2. With a duration of 16, load steps run on frames 0..15 and the switch happens at
			// frame 18.
			stateFrame = -2;
			stateMode = 2;
			stateDuration = 16;
			nextState = 1;
			return;

		case 6:
			Ui.gameStarted = true;
			return;

		case 11:
			// Ending types 1 to 3 load bundle 15, and type 2 also loads bundle 20; other types
			// load nothing.
			switch (Ui.endingType) {
			default:
				return;

			case 2:
				Ui.loadBundle(20, 9);
				// fall through

			case 1:
				Ui.loadBundle(15, 9);
				break;

			case 3:
				break;
			}

			Ui.loadBundle(15, 9);
			return;

		case 5:
			Ticker.position = 0;
			Ui.reset();
			stateFrame = -2;
			stateMode = 3;
			stateExit = 0;
			stateDuration = 16;
			// After match loading the game either starts at once (6) or opens on a paused screen
			// (7).
			nextState = !Ui.startPaused ? 6 : 7;
			loadingOverlay = false;
			loadingComplete = false;
			audio.cancelCurrent();
			return;

		case 3:
			Ticker.position = 0;
			Ui.reset();
			stateFrame = -2;
			stateMode = 1;
			stateDuration = 16;
			nextState = 4;
			audio.cancelCurrent();
			return;

		case 9:
		default:
			return;

		case 8:
			Ui.loadBundle(9, 9);
			ScreenState.setMode(5);
			menu.show("mnu");
			return;

		case 4:
			logo = null;
			Ui.selection = -1;
			// State 8 refreshes the match itself before switching here, so that path skips this
			// refresh.
			if (previous != 8)
				Match.refresh(0);
			Ui.enterMenu();
			if (!Ui.gameStarted)
				Ui.showMenu();
			return;

		case 2:
			// At -1, the first logo tick releases the Ui and loads logo 0 at once.
			logoIndex = -1;
			logo = null;
			Ui.loadBundle(9, 9);
			return;

		case 7:
			// When arriving straight from play, running team controllers are stopped.
			if (previous == 6) {
				Ui.previousScreen = -1;
				for (int k = 0; k < 2; k++) {
					if (Match.teams[k].controller.isRunning())
						Match.teams[k].controller.stop();
				}

			}
			// The screen chosen depends first on the match type, then on the game mode, then on
			// the match phase and the score.
			if ((Match.matchType == 3 || Match.matchType == 2)) {
				if (Match.matchType == 3)
					Ui.openScreen(3);
				else if (Ui.exitChoice == -1) {
					exitRequested = true;
					Ui.exitApp();
					return;
				} else if (Match.matchType == 2)
					Ui.openScreen(9);
				else if (Ui.continueState == 0)
					Ui.openScreen(3);
				else
					Ui.openScreen(8);
				return;
			} else if ((Match.matchType == 3 || Match.matchType == 5 || Match.matchType == 1 && Ui.matchMode == 2)) {
				if (previous == 6)
					Ui.previousScreen = Ui.currentScreen;
				if (Match.matchType == 5) {
					if (!Match.decided)
						Ui.openScreen(3);
				} else if (Ui.continueState == 0)
					Ui.openScreen(3);
				else
					Ui.openScreen(8);
				return;
			} else if (Ui.gameMode == 4) {
				if (previous == 6)
					if (Ui.currentScreen == 2)
						Ui.previousScreen = 23;
					else
						Ui.previousScreen = Ui.currentScreen;
				Ui.openScreen(2);
				return;
			} else {
				if (previous == 6)
					Ui.previousScreen = Ui.currentScreen;
				if (Match.phase == 4 || Match.phase == 15)
					Ui.openScreen(3);
				else if (Match.isFinished())
					Ui.openScreen(2);
				else if (Pitch.pendingEvent != null) {
					if (Ui.continueState == 0)
						Ui.openScreen(3);
					else
						Ui.openScreen(8);
				} else {
					// This is the current team's score plus pending goals; a total of zero in
					// phase 1 opens screen 3.
					int l = Match.scores[Match.currentTeam];
					l += Match.pendingGoals;
					if (Match.phase == 1 && l == 0)
						Ui.openScreen(3);
					else if (Ui.continueState == 0 || Match.phase == 3 || Match.phase == 5
							|| Match.phase == 6)
						Ui.openScreen(2);
					else if (Match.phase == 10 || Match.phase == 11 || Match.phase == 14
							|| Match.phase == 17)
						Ui.openScreen(2);
					else
						Ui.openScreen(1);
				}
				return;
			}

		case 10:
			Ui.previousScreen = 23;
			Ui.openScreen(16);
			return;
		}
	}

	public final void update(long time) {
		// resume sets this to scale, so the count reaches 0 once, scale ticks later, and triggers
		// Match.refresh in states 4 and 8. Otherwise it only goes further below zero.
		resumeDelay--;
		if (VirtualKeys.isActive()) {
			// Virtual keys replace the held set, and 0x1000 is stripped.
			if (((keysHeld = VirtualKeys.translate(keysHeld)) & 0x1000) != 0)
				keysHeld &= ~0x1000;
			keysDown = keysHeld;
		}
		if (gameState != 6) {
			// Outside play only presses made since the last tick map to actions.
			keysMapped = mapKeyFlags(keysDown);
		} else {
			if (Match.phase == 13) {
				phaseTicks++;
				phaseFrames++;
			}
			if (Ui.currentScreen == 21 || Ui.currentScreen == 15
					|| Ui.currentScreen == 20) {
				keysMapped = mapKeyFlags(keysDown);
			} else {
				// keysDown & keysPressed binds first, giving held keys plus keys that went down
				// and up within this tick, so a quick tap is still seen.
				keysMapped = mapKeyFlags(keysHeld | keysDown & keysPressed);
				if (gameState == 6 && Match.phase != 7 && Match.phase != 16 && Match.phase != 19
						&& Match.phase != 13) {
					// Outside phases 7, 13, 16 and 19, actions 0x20 and 0x40 are removed.
					if ((keysMapped & 0x40) != 0)
						keysMapped &= ~0x40;
					if ((keysMapped & 0x20) != 0)
						keysMapped &= ~0x20;
				}
				if (Match.tutorial && Match.tutorialTicks < 3) {
					// For the first three tutorial ticks action 0x10 is dropped, and the raw held
					// keys behind it (0x10 and 0x1000) are cleared.
					if ((keysMapped & 0x10) != 0) {
						keysMapped &= ~0x10;
						keysHeld &= ~0x10;
						keysHeld &= ~0x1000;
					}
					Match.tutorialTicks++;
				}
			}
		}
		// The per-tick event sets are cleared after mapping; keysHeld stays until a release or
		// clearInput.
		keysDown = 0;
		keysPressed = 0;
		switch (gameState) {
		case 0:
		case 3:
		case 5:
			stateFrame++;
			stateExit = 0;
			// Frame 0 of every loading sequence frees the menu and the Ui, MatchView and Match
			// resources before any load step runs.
			if (stateFrame == 0) {
				switch (gameState) {
				case 0:
				case 5:
				case 3:
					menu = null;
					Ui.release();
					MatchView.release();
					Match.release();
					break;

				case 1:
				case 2:
				case 4:
				default:
					break;
				}
				// A nonzero stateExit set during this tick restarts the sequence from frame -1.
				if (stateExit != 0)
					stateFrame = -1;
			}
			if (isStateDone()) {
				lastInput = -1;
				Ui.endTransition();
				setState(nextState);
			} else if (stateFrame >= 0 && stateFrame < stateDuration)
				switch (gameState) {
				case 0:
				case 3:
					Ui.loadStep(stateMode, stateFrame, lastInput);
					break;

				case 5:
					// Match loading spreads over the 16 frames: frames 0..5 run Ui steps (opening
					// screen 10 at frame 5), frames 6..12 run MatchView steps 0..6, and frames
					// 13..15 run Match steps 0..2.
					if (stateFrame < 6) {
						Ui.loadStep(stateMode, stateFrame, lastInput);
						if (stateFrame == 5) {
							Ui.openScreen(10);
							loadingOverlay = true;
						}
					} else if (stateFrame < 13)
						MatchView.loadStep(stateFrame - 6);
					else if (stateFrame < 16)
						Match.loadStep(stateFrame - 13);
					Thread.yield();
					break;

				case 1:
				case 2:
				case 4:
				default:
					break;
				}
			if (stateExit != 0 && stateFrame > 0)
				stateFrame = -1;
			break;

		case 7:
		case 10:
			Ui.repaintFrames = 1;
			// fall through

		case 1:
		case 4:
			// States 7 and 10 fall into this case, so those screens take the same input handling
			// as states 1 and 4.
			if (gameState == 4 && resumeDelay == 0)
				Match.refresh(0);

			Ui.handleInput(keysMapped);
			clearInput();
			break;

		case 2:
			int next = -1;
			int shown = (int) GameCanvas.getTime() - logoTime;
			if (logoIndex < 0)
				Ui.release();
			// Each logo is kept for more than 3000 ms. After logos 0, 1 and 2 the index reaches 3,
			// and state 3 begins.
			if (shown > 3000 || logoIndex < 0) {
				if (++logoIndex != 3)
					logo = null;
				System.gc();
				if (logoIndex >= 3)
					next = 3;
				else
					logo = Resources.loadImage(new StringBuffer().append("/logo").append(logoIndex).append(".png").toString());
				logoTime = (int) GameCanvas.getTime();
			}
			if (next >= 0)
				setState(3);
			break;

		case 6:
			Ui.handleInput(keysMapped);
			// A pause on either team switches to state 7 before any simulation this tick. Pending
			// events skip simulation for one tick and may switch to state 10.
			if (Match.teams[0].paused || Match.teams[1].paused) {
				setState(7);
			} else if (Match.teams[0].eventPending || Match.teams[1].eventPending) {
				if (Pitch.getResult(Match.matchId) == 2)
					setState(10);
				Match.teams[0].eventPending = false;
				Match.teams[1].eventPending = false;
			} else {
				// Match logic, then the view, then the post-update run once per tick.
				Match.update();
				MatchView.update();
				Match.postUpdate();
			}
			break;

		case 8:
			if (resumeDelay == 0)
				Match.refresh(0);
			// While the menu is active, audio is cancelled every tick. When the menu closes, state
			// 4 opens with screen 1.
			if (menu.isActive()) {
				audio.cancelCurrent();
				menu.update();
			} else {
				Match.refresh(0);
				ScreenState.setMode(2);
				setState(4);
				Ui.openScreen(1);
			}
			break;

		case 11:
			Ui.updateEnding();
			break;

		case 9:
		default:
			break;
		}
		// Frames-per-second counter
		if (countFps) {
			if (System.currentTimeMillis() - fpsTimestamp >= 1000L) {
				fpsFrames = 0;
				fpsTimestamp = System.currentTimeMillis();
			}
			fpsFrames++;
		}
	}

	public static void initMoreGames() {
		menu = new MoreGamesMenu(180, 320);
		menu.setItems(Ui.getMoreGamesData());
		menu.loadData(ResourceStream.readFile("/moregames", null, 0));
	}

	public final void pause() {
		audio.cancelCurrent();
		MatchView.pause();
		Ui.previousScreen = -1;
		// Only live play outside phases 7, 13, 16 and 19 is paused, and not a decided type-5
		// match. The two paused flags make the next update switch to state 7. Game mode 4 only
		// records the screen to return to, which is 23 if screen 2 is showing.
		if (gameState == 6 && Match.phase != 7 && Match.phase != 16
				&& Match.phase != 19 && Match.phase != 13) {
			if ((Match.matchType != 5 || !Match.decided)) {
				if (Ui.gameMode != 4) {
					Ui.pauseSelection[1] = 0;
					Match.teams[1].paused = true;
					Match.teams[0].paused = true;
				}
				if (Ui.gameMode == 4 && Ui.currentScreen == 2) {
					Ui.previousScreen = 23;
					return;
				}
				Ui.previousScreen = Ui.currentScreen;
			}
		}

	}

	public final void resume() {
		// The next key press is swallowed, three frames are repainted, held input is cleared, and
		// a refresh follows scale ticks later.
		ignoreNextEvent = true;
		Ui.repaintFrames = 3;
		clearInput();
		keysPressed = 0;
		resumeDelay = scale;
		MatchView.dragging = false;
		MatchView.pressed = false;
		if (gameState == 6)
			Match.resumed = true;
	}

	public final void unload() {
		Ui.release();
		MatchView.release();
		Match.release();
	}

	public static boolean isStateDone() {
		// With stateDuration 16, this is true from frame 18.
		return stateFrame >= stateDuration + 2;
	}

	public final void onPointerDown(int x, int y, long time) {
		if (gameState == 6) {
			// During play a press records the point and sets pointerEnabled false; a release
			// arriving while it is still false is queued in queuedPointerX/Y.
			pointerDown = true;
			pointerX = x;
			pointerY = y;
			pointerEnabled = false;
		} else {
			Ui.pointerEvent(x, y);
			if (gameState == 8)
				menu.pointerPressed(x, y);
			pointerDown = true;
			pointerX = x;
			pointerY = y;
		}
	}

	public final void onPointerUp(int x, int y, long time) {
		// ignorePointerUp drops exactly one release.
		if (ignorePointerUp) {
			ignorePointerUp = false;
			return;
		}
		if (gameState == 6) {
			if (pointerEnabled) {
				pointerDown = false;
				pointerX = x;
				pointerY = y;
			} else {
				pointerQueued = true;
				queuedPointerX = x;
				queuedPointerY = y;
			}
		} else {
			pointerDown = false;
			pointerX = x;
			pointerY = y;
			MatchView.dragging = false;
			MatchView.pressed = false;
			Ui.pointerEvent(x, y);
		}
	}

	public final void onPointerDrag(int x, int y, long time) {
		pointerDown = true;
		pointerX = x;
		pointerY = y;
		Ui.pointerEvent(x, y);
	}

	// Translates raw device key bits into game action bits
	private static int mapKeyFlags(int keys) {
		// Two raw bits feed each of actions 1, 2, 4, 8 and 0x10; for example, 1 and 0x200 both
		// give 4.
		int mapped = 0;
		if ((keys & 1) != 0)
			mapped |= 4;
		if ((keys & 2) != 0)
			mapped |= 8;
		if ((keys & 4) != 0)
			mapped |= 1;
		if ((keys & 8) != 0)
			mapped |= 2;
		if ((keys & 0x10) != 0)
			mapped |= 0x10;
		if ((keys & 0x20) != 0)
			mapped |= 0x40;
		if ((keys & 0x40) != 0)
			mapped |= 0x20;
		if ((keys & 0x80) != 0)
			mapped |= 0x80;
		if ((keys & 0x20000) != 0)
			mapped |= 0x100;
		if ((keys & 0x200) != 0)
			mapped |= 4;
		if ((keys & 0x8000) != 0)
			mapped |= 8;
		if ((keys & 0x800) != 0)
			mapped |= 1;
		if ((keys & 0x2000) != 0)
			mapped |= 2;
		if ((keys & 0x1000) != 0)
			mapped |= 0x10;
		if ((keys & 0x80000) != 0)
			mapped |= 0x200;
		if ((keys & 0x800000) != 0)
			mapped |= 0x400;
		// During play four more keys each set two action bits at once: 5 is 4|1, 6 is 4|2, 9 is
		// 8|1 and 0xa is 8|2.
		if (gameState == 6) {
			if ((keys & 0x100) != 0)
				mapped |= 5;
			if ((keys & 0x400) != 0)
				mapped |= 6;
			if ((keys & 0x4000) != 0)
				mapped |= 9;
			if ((keys & 0x10000) != 0)
				mapped |= 0xa;
		}
		return mapped;
	}

	public static void clearInput() {
		keysHeld = 0;
		keysMapped = 0;
	}

	public static void playSound(int index, int flags) {
		// Flag 2 loops without end, otherwise the sound plays once; flag 8 selects priority 1.
		if (audio.isEnabled() && soundLoaded[index]) {
			if ((flags & 2) == 2)
				audio.setLoopCount(-1);
			else
				audio.setLoopCount(1);
			if ((flags & 8) == 8)
				audio.setPriority(1);
			else
				audio.setPriority(0);
			audio.selectIndex(index);
		}
	}

	public static void stopAudio() {
		audio.cancelCurrent();
	}

	public static void setMute(boolean muted) {
		audio.setEnabled(!muted);
	}

	public static boolean isAudioReady() {
		return audio.isEnabled();
	}

	public static boolean isSoundLoaded(int index) {
		return soundLoaded[0];
	}

	public static void setMusicEnabled(boolean enabled) {
		musicEnabled = enabled;
	}

	public static void playMusic(int index) {
		if (musicEnabled)
			audio.selectIndex(index);
	}

	/**
	 * Divisor for the fixed-point values in BallTrajectory, and the tick count resumeDelay gets on
	 * resume.
	 */
	public static int scale = 12;

	public static int gameState;

	/**
	 * Tick within the current loading sequence; it starts at -2 and is set to -1 to restart.
	 */
	private static int stateFrame;

	private static int stateDuration;

	private static int nextState;

	private static int stateMode;

	public static int lastInput = -1;

	public static int stateExit;

	public static boolean statusFlag;

	public static boolean loadingOverlay = false;

	public static boolean loadingComplete;

	private static int resumeDelay = -1;

	protected static int pointerX;

	protected static int pointerY;

	protected static boolean pointerDown;

	private static int spareValue = 0;

	private static int spareCount = 0;

	public static GameCanvas canvas;

	/**
	 * keysDown holds presses since the last tick, keysPressed holds releases since then, keysHeld
	 * holds keys still down, and keysMapped holds this tick's action bits.
	 */
	public static int keysDown;

	public static int keysPressed;

	public static int keysHeld;

	public static int keysMapped;

	private static int phaseTicks = 0;

	private static int phaseFrames = 0;

	public static boolean ignorePointerUp = false;

	public static MoreGamesMenu menu;

	private static volatile int pendingCount = 0;

	public static boolean exitRequested = false;

	private static boolean ignoreNextEvent = false;

	public static boolean pointerEnabled = true;

	public static boolean pointerQueued = false;

	public static int queuedPointerX;

	public static int queuedPointerY;

	public static Image logo;

	private static int logoIndex;

	private static int logoTime;

	private static DataCache audio;

	private static final String soundExtensions[] = {
			".wav", ".mid"
	};

	/**
	 * One flag per sound index, set by load when a file is found.
	 */
	private static boolean soundLoaded[] = new boolean[3];

	private static boolean musicEnabled;

	private static int fpsFrames;

	private static long fpsTimestamp;

	private static boolean countFps = true;

}
