/*
 * Moves an object along an arc over a fixed number of frames, keeping its plan in one 13-value row
 * of the shared trajectories table. setTrajectory fills the row and sets bit 2 of obj[6].
 * stepTrajectory is then called once per frame: it advances the row's counter, places the object
 * through computePosition and stores per-frame velocity in obj[3..5]. finishTrajectory clears the
 * bit after the last frame. The getters read slot 0.
 */
package unnamed;

public final class BallTrajectory {
	public static int[][] trajectories;

	/**
	 * Sets up slot so the object moves over frames from (startX, startY, startZ) to (endX, endY,
	 * endZ), less the extra curve offsets (curveX, curveY) along x and y.
	 */
	public static void setTrajectory(int[] obj, int slot, int frames, int startX, int startY, int startZ,
			int endX, int endY, int endZ, int curveX, int curveY) {
		int[] t = trajectories[slot];
		obj[6] |= 2;
		t[0] = startX;
		t[1] = startY;
		t[2] = startZ;
		// The stored delta leaves out the curve offset, which computePosition adds back in full on
		// the last frame, so x ends at startX + (endX - curveX - startX) + curveX = endX.
		t[3] = endX - curveX - startX;
		t[4] = endY - curveY - startY;
		t[5] = endZ - startZ;
		t[7] = 0;
		t[8] = frames;
		t[9] = curveX;
		t[10] = curveY;
		t[11] = startX;
		t[12] = startY;
		// Vertical launch value is height gain per frame plus half the gravity term over the frames,
		// so the arc lands at endZ after exactly that many frames.
		t[6] = t[5] * GameController.scale / frames + frames * 3278 / (2 * GameController.scale);
		if (obj == Pitch.ball) {
			obj[3] = t[3] / frames;
			obj[4] = t[4] / frames;
		}
	}

	public static void stepTrajectory(int[] obj, int slot) {
		int[] t = trajectories[slot];
		int frame = ++t[7];
		t[11] = obj[0];
		t[12] = obj[1];
		computePosition(obj, slot, frame);
		obj[3] = obj[0] - t[11];
		obj[4] = obj[1] - t[12];
		obj[5] = (t[6] - frame * 3278 / GameController.scale) / GameController.scale;
		if (frame >= t[8])
			finishTrajectory(obj, slot);
	}

	public static void computePosition(int[] obj, int slot, int frame) {
		int[] t = trajectories[slot];
		int frames = t[8];

		if (frame < frames) {
			// The curve share grows with the square of progress, in 8-bit fixed point: curve 100
			// over 10 frames gives (25600 / 100) * 25 >> 8 = 25 at frame 5, a quarter of the
			// offset at half time.
			obj[0] = t[0] + t[3] * frame / frames + (((t[9] << 8) / (frames * frames) * (frame * frame)) >> 8);
			obj[1] = t[1] + t[4] * frame / frames + (((t[10] << 8) / (frames * frames) * (frame * frame)) >> 8);
			obj[2] = t[2] + (t[6] + frame * -3278 / (2 * GameController.scale)) * frame / GameController.scale;
		} else {
			// On or after the last frame the object snaps to the exact end point, so no rounding
			// from the integer formulas is left over.
			obj[0] = t[0] + t[3] + t[9];
			obj[1] = t[1] + t[4] + t[10];
			obj[2] = t[2] + t[5];
		}

	}

	public static void finishTrajectory(int[] obj, int slot) {
		int[] t = trajectories[slot];
		int frame = t[7];
		obj[6] &= ~2;
		Pitch.ballInFlight = false;
		// Slot 1 hands the landing to Pitch.landBall instead of storing a final velocity.
		if (slot == 1) {
			Pitch.landBall(obj);
			return;
		}
		obj[3] = obj[0] - t[11];
		obj[4] = obj[1] - t[12];
		obj[5] = (t[6] - frame * 3278 / GameController.scale) / GameController.scale;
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
		return (trajectories[0][6] - 3278 * trajectories[0][8] / GameController.scale) / GameController.scale;
	}

	public static boolean isBallMoving() {
		return (Pitch.ball[6] & 2) != 0;
	}

	public static boolean isFlagSet(int[] obj) {
		return (obj[6] & 2) != 0;
	}

	public static int getRemainingFrames(int i) {
		return trajectories[0][8] - trajectories[0][7];
	}
}
