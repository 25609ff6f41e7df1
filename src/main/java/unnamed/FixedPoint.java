package unnamed;

public final class FixedPoint {
	/**
	 * A value in 256ths as text with two decimals.
	 */
	public static String format(int v) {
		int a = Math.abs(v);
		int hundredths = (a & 255) * 100 >> 8;
		return (v < 0 ? "-" : "") + (a >> 8) + (hundredths < 10 ? ".0" : ".") + hundredths;
	}
}
