package unnamed;

public final class BallTrajectory {
	public static int[][] trajectories;

    /**
     * Sets up slot i so the object moves over j frames from (k, l, i1) to (j1, l1) less the extra
     * curve offsets (i2, j2) along x and y.
     */
    public static void setTrajectory(int[] obj, int i, int j, int k, int l, int i1, int j1, int k1, int l1,
			int i2, int j2) {
		if (j1 < -256 || j1 > 24878 || k1 < -256 || k1 > 32271)
			new StringBuffer().append("TRAJECTORY: BALL SET OUT OF PITCH  X:").append(FixedPoint.format(j1)).append("  Y:")
					.append(FixedPoint.format(k1)).toString();
		int[] ai = trajectories[i];
		int k4;
		int l4;
		int i5;
		int j5;
		int k5;
		k4 = (j1 - i2 - k);
		l4 = (k1 - j2 - l);
		i5 = (l1 - i1);
		obj[6] |= 2;
		ai[0] = k;
		ai[1] = l;
		ai[2] = i1;
		ai[3] = k4;
		ai[4] = l4;
		ai[5] = i5;
		ai[7] = 0;
		ai[8] = j;
		ai[9] = i2;
		ai[10] = j2;
		ai[11] = k;
		ai[12] = l;
		// Vertical launch value is height gain per frame plus half the gravity term over j frames,
		// so the arc lands at l1 after exactly j frames.
		j5 = (i5 * (GameController.scale) / j);
		k5 = ((j * (3278)) / (2 * GameController.scale));
		ai[6] = (k5 + j5);
		if (obj == Pitch.ball) {
			// Only the ball gets a per-frame velocity here.
			obj[3] = ai[3] / j;
			obj[4] = ai[4] / j;
		}
	}

	public static void stepTrajectory(int[] obj, int i) {
		int[] ai = trajectories[i];
		int[] ai1 = ai;
		// Previous position is kept so velocity becomes the difference to the new one.
		int j = ++ai[7];
		ai1[11] = obj[0];
		ai1[12] = obj[1];
		computePosition(obj, i, j);
		obj[3] = (obj[0] - ai1[11]);
		obj[4] = (obj[1] - ai1[12]);
		obj[5] = (ai1[6] - ((j * (3278)) / (GameController.scale))) / GameController.scale;
		if (j >= ai1[8])
			finishTrajectory(obj, i);
	}

	public static void computePosition(int[] obj, int i, int j) {

		int[] l;
		int i1;
		i1 = (l = trajectories[i])[8];

		if (j < i1) {
			// Straight-line term plus a curve that grows with the square of elapsed time, in 8-bit
			// fixed point so small offsets are not lost to division.
			obj[0] = (l[0] + (l[3] * j / i1) + (((l[9] << 8) / (i1 * i1) * (j * j)) >> 8));
			obj[1] = (l[1] + (l[4] * j / i1) + (((l[10] << 8) / (i1 * i1) * (j * j)) >> 8));
			int k1 = (j * -(3278) / ((2 * GameController.scale)));
			int l1 = l[6] + k1;
			int i2 = l1 * j / GameController.scale;
			obj[2] = l[2] + i2;
		} else {
			// From the last frame on, position is fixed at the exact target.
			obj[0] = l[0] + l[3] + l[9];
			obj[1] = l[1] + l[4] + l[10];
			obj[2] = l[2] + l[5];
		}

	}

	public static void finishTrajectory(int[] obj, int i) {
		int[] ai = trajectories[i];
		int i1 = ai[7];
		obj[6] &= -3;
		Pitch.ballInFlight = false;
		// Slot 1 lands the ball through Pitch instead of setting velocity.
		if (i == 1) {
			Pitch.landBall(obj);
			return;
		}
		obj[3] = (obj[0] - ai[11]);
		obj[4] = (obj[1] - ai[12]);
		obj[5] = (ai[6] - ((i1 * (3278)) / (GameController.scale))) / GameController.scale;
	}

	public static int getBallX(int i) {
		return trajectories[0][0] + trajectories[0][3];
	}

	public static int getBallY(int i) {
		return trajectories[0][1] + trajectories[0][4];
	}

	public static int getBallZ(int i) {
		return trajectories[0][2] + trajectories[0][5];
	}

	public static int getVelocityX(int i) {
		return trajectories[0][3] / trajectories[0][8];
	}

	public static int getVelocityY(int i) {
		return trajectories[0][4] / trajectories[0][8];
	}

	public static int getHeight(int i) {
		// Vertical speed at the final frame of slot 0.
		return (trajectories[0][6] - (3278) * trajectories[0][8] / (GameController.scale)) / (GameController.scale);
	}

	public static boolean isBallMoving() {
		if ((Pitch.ball[6] & 2) != 0)
			return true;
		else
			return false;
	}

	public static boolean isFlagSet(int[] obj) {
		if ((obj[6] & 2) != 0)
			return true;
		else
			return false;
	}

	public static int getRemainingFrames(int i) {
		int[] j;
		return (j = trajectories[0])[8] - j[7];
	}
}
