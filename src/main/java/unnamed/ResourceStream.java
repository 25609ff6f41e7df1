package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads numbered resource /res<id>; building one over a missing resource throws.
 */
public final class ResourceStream extends DataInputStream {
	public ResourceStream(int id) {
		// readBytes gives null for a missing resource, and ByteArrayInputStream throws on null,
		// hence the throw.
		super(new ByteArrayInputStream(Resources.readBytes("/res" + id)));
	}

	public int getLength() throws IOException {
		// What is left unread of the resource, since the whole of it is already in memory.
		return this.available();
	}

	/**
	 * A named file's bytes, copied into buffer at offset, or in a new array when buffer is null.
	 */
	public static byte[] readFile(String path, byte[] buffer, int offset) {
		byte[] bytes = Resources.readBytes(path);
		if(bytes == null || buffer == null) {
			return bytes;
		}
		// buffer needs room for bytes.length from offset, or arraycopy throws.
		System.arraycopy(bytes, 0, buffer, offset, bytes.length);
		return buffer;
	}

	/**
	 * Sound i from numbered resource i + 1, or null when there is none.
	 */
	public static byte[] loadSoundData(int i) {
		// Sound i reads /res(i + 1), so sound 8 comes from /res9.
		return Resources.readBytes("/res" + (i + 1));
	}
}
