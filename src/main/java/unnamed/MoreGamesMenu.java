/*
 * loadData parses every entry once, and show filters them for one menu into rows. Input from keys
 * or the pointer only records a choice. update then carries that choice out, and paint draws rows
 * plus a final back row. isActive turns false only when back is chosen.
 */
package unnamed;

import com.ea.sdk.SDKMIDlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The more-games list: /moregames lines of menu|title|address. The row after the games goes back.
 */
public final class MoreGamesMenu {
	private static final int ROW_TOP = 60;
	private static final int ROW_HEIGHT = 28;

	private final int width;
	private final int height;
	private String title;
	private String back;
	private final Vector entries = new Vector();
	private final Vector rows = new Vector();
	private int selection;
	private int chosen = -1;
	private boolean active;

	public MoreGamesMenu(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * The title and the back row's label.
	 */
	public void setItems(Object[] items) {
		this.title = (String)items[0];
		this.back = (String)items[1];
	}

	public void loadData(byte[] data) {
		String text = data == null ? "" : new String(data);
		for(int start = 0; start < text.length();) {
			int end = text.indexOf('\n', start);
			if(end < 0) {
				end = text.length();
			}
			String line = text.substring(start, end).trim();
			int a = line.indexOf('|');
			int b = line.indexOf('|', a + 1);
			// A line is kept only with a non-empty menu name and two bars. Anything after the
			// second bar, further bars included, becomes the address.
			if(a > 0 && b > a) {
				this.entries.addElement(new String[] {line.substring(0, a), line.substring(a + 1, b), line.substring(b + 1)});
			}
			start = end + 1;
		}
	}

	/**
	 * Shows the games of menu name.
	 */
	public void show(String name) {
		this.rows.removeAllElements();
		for(int i = 0; i < this.entries.size(); i++) {
			String[] entry = (String[])this.entries.elementAt(i);
			if(entry[0].equals(name)) {
				this.rows.addElement(entry);
			}
		}
		this.selection = 0;
		this.chosen = -1;
		this.active = true;
	}

	/**
	 * Raw key bits: up 1, down 2, fire 16 or the left soft key 32 choose, the right soft key 64 goes
	 * back.
	 */
	public void keyPressed(int raw) {
		// The back row is counted, so up from row 0 wraps to back.
		int count = this.rows.size() + 1;
		if((raw & 1) != 0) {
			this.selection = (this.selection + count - 1) % count;
		}
		if((raw & 2) != 0) {
			this.selection = (this.selection + 1) % count;
		}
		if((raw & 0x30) != 0) {
			this.chosen = this.selection;
		}
		if((raw & 0x40) != 0) {
			this.chosen = this.rows.size();
		}
	}

	public void pointerPressed(int x, int y) {
		int row = (y - ROW_TOP) / ROW_HEIGHT;
		// The y check is needed because division truncates toward zero: y 40 would otherwise give
		// row 0. A row equal to rows.size() is back.
		if(y >= ROW_TOP && row <= this.rows.size()) {
			this.selection = this.chosen = row;
		}
	}

	/**
	 * Carries out the choice: a game's address goes to the phone, back closes the list.
	 */
	public void update() {
		if(this.chosen < 0) {
			return;
		}
		if(this.chosen == this.rows.size()) {
			this.active = false;
		} else {
			try {
				// If the request fails, the list stays open.
				SDKMIDlet.a.platformRequest(((String[])this.rows.elementAt(this.chosen))[2]);
			} catch(Exception e) {
			}
		}
		// Cleared so each choice is carried out once.
		this.chosen = -1;
	}

	public boolean isActive() {
		return this.active;
	}

	public void paint(Graphics g) {
		g.setColor(0x101830);
		g.fillRect(0, 0, this.width, this.height);
		g.setColor(0xffffff);
		g.drawString(this.title, this.width / 2, 24, Graphics.TOP | Graphics.HCENTER);
		for(int i = 0; i <= this.rows.size(); i++) {
			int y = ROW_TOP + i * ROW_HEIGHT;
			if(i == this.selection) {
				g.setColor(0xffc000);
				g.fillRect(10, y, this.width - 20, ROW_HEIGHT - 4);
			}
			g.setColor(i == this.selection ? 0x000000 : 0xffffff);
			g.drawString(i < this.rows.size() ? ((String[])this.rows.elementAt(i))[1] : this.back, this.width / 2, y + 4, Graphics.TOP | Graphics.HCENTER);
		}
	}
}
