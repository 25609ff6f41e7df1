/*
 * A MIDP Canvas that records key and pointer callbacks, with timestamps, into a 512-slot ring of
 * parallel arrays, and tracks key bitmasks. Once per frame, processEvents folds those masks and
 * hands every queued event to the AppListener screen. paint draws the scene and then lets the
 * screen render over it. start must run once to create the GameController screen and the scene,
 * since paint does nothing while either is null.
 */
package unnamed;

import com.ea.sdk.SDKMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends Canvas {
	private static GameCanvas instance = null;
	private static String errorText = null;
	private Scene scene;
	public AppListener screen;
	static int backgroundColor;

	private int[] eventTypes = new int[512];
	private int[] eventData = new int[512];
	private long[] eventTimes = new long[512];
	/**
	 * writeIndex equal to readIndex means the ring is empty, so at most 511 events can wait
	 * unread.
	 */
	private int writeIndex = 0;
	private int readIndex = 0;

	private static int pressedKeys;
	private static int newlyPressed;
	private static int repeatedKeys;
	private static int releasedKeys;

	private static int blockTicks;

	private long lastEventTime = 0L;
	private boolean initialized = false;
	private int displayHeight = 0;
	private int keyRepeatDelay = 5;
	private int keyRepeatRate = 3;
	private int softkeyLeft = 3;

	private int lastKey = -1;
	public boolean inPointerEvent = false;

	private static int[] keyCodeMap = new int[] { -6, -1, -7, -3, -5, -4, 42, -2, 35 };
	private boolean[] keyDown = new boolean[9];

	public static long getTime() {
		return System.currentTimeMillis() - SDKMIDlet.a.j;
	}

	public GameCanvas() {
		instance = this;
	}

	public final void processEvents() {
		// While blockTicks is above zero, the key and pointer callbacks drop their input; each
		// call here counts it down by one.
		if(blockTicks > 0) {
			--blockTicks;
		}

		// Process key-release events
		pressedKeys &= ~releasedKeys;
		// Process new key-down events
		pressedKeys |= newlyPressed;
		// Keep releases of keys that were also pressed this frame for the next frame
		releasedKeys &= newlyPressed;
		newlyPressed = 0;
		repeatedKeys = 0;

		while(this.writeIndex != this.readIndex) {
			int type = this.eventTypes[this.readIndex];
			// Key events are turned into flag bits, and types 3 and 4 keep the raw data. Pointer
			// events read the packed data directly.
			int key = this.eventTypes[this.readIndex] != 3 && this.eventTypes[this.readIndex] != 4 ? keyToFlag(this.eventData[this.readIndex]) : this.eventData[this.readIndex];
			int data = this.eventData[this.readIndex];
			long time = this.eventTimes[this.readIndex];
			++this.readIndex;
			if(this.readIndex == 512) {
				this.readIndex = 0;
			}

			if(type == 1) {
				this.screen.keyPressed(key, time);
			}

			if(type == 2) {
				this.screen.keyReleased(key, time);
			}

			if(type == 5) {
				// Pointer data packs x in the high 16 bits and y in the low 16. For example, x 100
				// and y 200 pack to 6553800, which unpacks back to 100 and 200.
				this.screen.onPointerDown(data >> 16, data & 65535, time);
			}

			if(type == 6) {
				this.screen.onPointerUp(data >> 16, data & 65535, time);
			}

			if(type == 7) {
				this.screen.onPointerDrag(data >> 16, data & 65535, time);
			}
		}
	}

	/**
	 * Each key code maps to a single flag bit, or to 0 if unknown. Digit keys 48 to 57 take 128
	 * shifted by the digit, so key 53 gives 128 << 5 = 4096.
	 */
	private static int keyToFlag(int key) {
		if(key == -1024) {
			return 67108864;
		} else if(key == -1024) {
			return 134217728;
		} else if(key == -1024) {
			return 268435456;
		} else if(key == -1024) {
			return 536870912;
		} else if(key == -1024) {
			return 1073741824;
		} else if(key == -1024) {
			return Integer.MIN_VALUE;
		} else if(key == -1) {
			return 1;
		} else if(key == -2) {
			return 2;
		} else if(key == -3) {
			return 4;
		} else if(key == -4) {
			return 8;
		} else if(key == -5) {
			return 16;
		} else if(key == -6) {
			return 32;
		} else if(key == -8) {
			return 8388608;
		} else if(key == -7) {
			return 64;
		} else if(key == -13) {
			return 2097152;
		} else if(key == -14) {
			return 4194304;
		} else if(key == -11) {
			return 524288;
		} else if(key >= 48 && key <= 57) {
			return 128 << key - 48;
		} else if(key == 42) {
			return 131072;
		} else {
			return key == 35 ? 262144 : 0;
		}
	}

	public static void reset(int code) {
		blockTicks = 0;
		pressedKeys = 0;
		newlyPressed = 0;
		repeatedKeys = 0;
		releasedKeys = 0;
		// Setting writeIndex to readIndex discards every queued event along with the key masks;
		// the constructor must have run, because this goes through instance.
		instance.writeIndex = instance.readIndex;
	}

	protected final void keyPressed(int keyCode) {
		if(blockTicks <= 0) {
			this.enqueueEvent(1, keyCode, getTime());
			newlyPressed |= keyToFlag(keyCode);
		}
	}

	protected final void keyReleased(int keyCode) {
		if(blockTicks <= 0) {
			releasedKeys |= keyToFlag(keyCode);
			this.enqueueEvent(2, keyCode, getTime());
		}
	}

	protected final void keyRepeated(int keyCode) {
		if(blockTicks <= 0) {
			repeatedKeys |= keyToFlag(keyCode);
		}
	}

	private void enqueueEvent(int type, int data, long time) {
		this.eventTypes[this.writeIndex] = type;
		this.eventData[this.writeIndex] = data;
		this.eventTimes[this.writeIndex] = time;
		++this.writeIndex;
		if(this.writeIndex == 512) {
			this.writeIndex = 0;
		}

		// When the ring fills, the read index is moved forward, so the oldest unread event is
		// dropped and the newest kept.
		if(this.writeIndex == this.readIndex) {
			++this.readIndex;
			if(this.readIndex == 512) {
				this.readIndex = 0;
			}

		}
	}

	protected final void pointerReleased(int x, int y) {
		if(blockTicks <= 0) {
			this.inPointerEvent = true;
			this.enqueueEvent(6, x << 16 | y & 0xffff, getTime());
			this.inPointerEvent = false;
		}
	}

	protected final void pointerPressed(int x, int y) {
		if(blockTicks <= 0) {
			this.inPointerEvent = true;
			this.enqueueEvent(5, x << 16 | y & 0xffff, getTime());
			this.inPointerEvent = false;
		}
	}

	protected final void pointerDragged(int x, int y) {
		if(blockTicks <= 0) {
			this.enqueueEvent(7, x << 16 | y & 0xffff, getTime());
		}
	}

	protected final void paint(Graphics graphics) {
		if(this.screen != null && this.scene != null) {
			if(SDKMIDlet.a.z) {
				return;
			}

			this.scene.draw(graphics);

			// An exception from render is caught and ignored, so inPointerEvent is still reset
			// afterwards.
			try {
				this.inPointerEvent = true;
				SceneDirector.setScene(this.scene);
				this.screen.render(graphics);
			} catch(Exception e) {
			}

			this.inPointerEvent = false;
		}
	}

	public final void start() {
		// Repeated calls do nothing. The screen is created and initialised before the scene, and
		// both must exist before paint draws.
		if(this.initialized) {
			return;
		}

		this.inPointerEvent = true;
		this.screen = new GameController(this);
		this.screen.init();
		this.inPointerEvent = false;
		this.setFullScreenMode(true);
		this.scene = SceneDirector.createScene();
		this.initialized = true;
	}

	protected final void hideNotify() {
		// Hiding the canvas also drops the data cache's current index.
		DataCache.getInstance().cancelCurrent();
		SDKMIDlet.a.bd();
	}

	protected final void showNotify() {
		SDKMIDlet.a.al();
	}

	public final void setBackgroundColor(int color) {
		backgroundColor = color;
	}

	public final void setDisplayHeight(int height) {
		this.displayHeight = height;
	}

	public final int getHeight() {
		return super.getHeight();
	}
}
