package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

public final class Resources {
	/** Resource 0 as ints: the (x, y) home positions of team 0. */
	public static int[] table;
	public static int tableSize;

	/**
	 * The whole resource, or null when it is absent.
	 */
	public static byte[] readBytes(String path) {
		try {
			InputStream in = Resources.class.getResourceAsStream(path);
			if(in == null) {
				return null;
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			// read gives -1 at the end of the stream, which ends the loop.
			for(int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toByteArray();
		} catch(Exception e) {
			return null;
		}
	}

	/**
	 * null when the image cannot be created, like readBytes.
	 */
	public static Image loadImage(String path) {
		try {
			return Image.createImage(path);
		} catch(Exception e) {
			return null;
		}
	}
}
