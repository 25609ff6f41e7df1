/*
 * Holds one speed limit, 12 until changed, through static accessors.
 */
package unnamed;

public final class SpeedSettings {
	private static int speedLimit = 12;
	
	public static int getSpeedLimit() { 
		return speedLimit;
	}
	
	public static void setSpeedLimit(int newLimit) { 
		speedLimit = newLimit;
	}
}
