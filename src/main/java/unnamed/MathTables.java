package unnamed;

/**
 * Tables that GameController.init builds from /sintab.bin and /atan.bin.
 */
public final class MathTables {
	/** sin of 256ths of a turn, times 65536. */
	public static int[] sinTable;
	/** Angles in 256ths of a turn: eight 64-entry blocks, then each block's value at 64. */
	public static byte[] atanTable;
	public static int[][] points;
	public static int[] buffer;
}
