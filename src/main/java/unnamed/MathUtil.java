/*
 * Integer helpers for pitch units: squared distances, a floor square root computed bit by bit, and
 * angles in 256ths of a turn. For example, sqrtInt(10) is 3. angleOf picks one of eight blocks by
 * quadrant and by which axis is larger, then indexes by the ratio.
 */
package unnamed;

public final class MathUtil {
	public static int distanceSquared(int x1, int y1, int x2, int y2) {
		int dx = x2 - x1;
		int dy = y2 - y1;
		return dx * dx + dy * dy;
	}

	public static int max(int a, int b) {
		return a > b ? a : b;
	}

	public static int sqrtInt(int n) {
		int root = 0;
		for(int bit = 1 << 30; bit > 0; bit >>= 2) {
			if(n >= root + bit) {
				n -= root + bit;
				root = (root >> 1) + bit;
			} else {
				root >>= 1;
			}
		}
		return root;
	}

	/**
	 * The angle of (x, y) in 256ths of a turn, 0 along +x and 64 along +y.
	 */
	public static int angleOf(int y, int x) {
		int ax = Math.abs(x);
		int ay = Math.abs(y);
		int block = (y < 0 ? (x < 0 ? 4 : 6) : (x < 0 ? 2 : 0)) + (ay > ax ? 1 : 0);
		int larger = ay > ax ? ay : ax;
		int i = larger == 0 ? 0 : 64 * (ay > ax ? ax : ay) / larger;
		// When ax equals ay the index is 64, which reads the block's value at 64 stored after the
		// blocks.
		return MathTables.atanTable[i == 64 ? 512 + block : (block << 6) + i] & 0xff;
	}
}
