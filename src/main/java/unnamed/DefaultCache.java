package unnamed;

import java.io.ByteArrayInputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Plays the cached sounds through MMAPI. Without a sound device nothing plays and the game goes on.
 */
final class DefaultCache extends DataCache {
	private Player player;

	protected Object decode(byte[] bytes) {
		try {
			// A first byte of 'M' means MIDI; anything else is treated as WAV. Any failure returns
			// null.
			return Manager.createPlayer(new ByteArrayInputStream(bytes), bytes[0] == 'M' ? "audio/midi" : "audio/x-wav");
		} catch(Exception e) {
			return null;
		}
	}

	protected void onIndexChanged(int index) {
		// A null value from a failed decode throws inside the try, so nothing plays.
		this.player = (Player)this.getValue();
		try {
			this.player.setLoopCount(this.loopCount);
			this.player.start();
		} catch(Exception e) {
		}
	}

	protected void onIndexCleared(int index) {
		if(this.player != null) {
			this.player.close();
			this.player = null;
		}
		// A closed player can't start again, so the same index is decoded anew.
		this.currentIndex = -1;
	}
}
