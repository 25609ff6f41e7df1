package unnamed;

/**
 * Steers one side's player and carries out its kicks and tackles. The player's side gets its
 * flags from ActionController; the match steers the other side itself.
 */
public class Actor extends Entity {
	/** Action bits of this tick: 1 left, 2 right, 4 up, 8 down, 0x10 fire, 0x20 high ball, 0x40 pause, 0x80 switch, 0x100 sprint. */
	protected int flags;
	protected int previousFlags;
	private final int team;
	private int steerAngle;
	private int steerMode = -1;
	private int kickMode = -1;

	public Actor(int type) {
		this.team = type;
	}

	public void applyFlags(int f) {
		this.flags = f;
	}

	/**
	 * Mode 0 turns the player to angle, mode 2 runs him that way, for this tick.
	 */
	public void steer(int angle, int mode) {
		this.steerAngle = angle;
		this.steerMode = mode;
	}

	/**
	 * Action 8, the context action: with the ball a kick (mode 0 pass, 2 high ball, 3 at goal; modes
	 * given in one tick add up), without it a tackle.
	 */
	public void setAction(int action, int mode) {
		// The first mode of a tick is taken as given and later ones are OR-ed in, so a shot (3)
		// followed by a high ball (2) stays 3. The value -1 means no action and stays apart from
		// pass mode 0.
		this.kickMode = this.kickMode < 0 ? mode : this.kickMode | mode;
	}

	public boolean isRunning() {
		// He counts as running while either velocity component, p[3] or p[4], is non-zero.
		return this.target != null && (this.target[3] != 0 || this.target[4] != 0);
	}

	public void stop() {
		this.steerMode = -1;
		if(this.target != null) {
			this.target[3] = this.target[4] = 0;
		}
	}

	public void update() {
		int[] p = this.target;
		// Outside set pieces and open play nothing moves, and any queued kick or tackle is
		// dropped.
		if(p == null || Match.phase != 1 && Match.phase != 2) {
			this.kickMode = -1;
			return;
		}
		int f = this.flags;
		// These are the bits newly set against previousFlags, so a held button acts only once.
		int pressed = f & ~this.previousFlags;
		// Left and right held together cancel to 0, and so do up and down.
		int dx = (f >> 1 & 1) - (f & 1);
		int dy = (f >> 3 & 1) - (f >> 2 & 1);
		// Units per tick: 128 while sprinting, otherwise 80.
		int speed = (f & 0x100) != 0 ? 128 : 80;
		if(dx != 0 || dy != 0) {
			p[7] = MathUtil.angleOf(dy, dx);
		} else if(this.steerMode >= 0) {
			p[7] = this.steerAngle;
			if(this.steerMode != 2) {
				speed = 0;
			}
		} else {
			speed = 0;
		}
		// A steer lasts for one tick only, and the CPU sets it again each tick.
		this.steerMode = -1;
		// A set-piece taker only aims.
		if(Match.phase == 1 && p == Match.ballCarrier) {
			speed = 0;
		}
		// sinTable is scaled by 65536, so the >> 16 removes the scale, and +64 (a quarter turn)
		// gives the cosine. Facing 0 at speed 80 gives p[3] 80 and p[4] 0.
		p[3] = speed * MathTables.sinTable[p[7] + 64 & 255] >> 16;
		p[4] = speed * MathTables.sinTable[p[7] & 255] >> 16;
		// Players may stand up to 512 units outside the lines.
		p[0] = Math.min(Math.max(p[0] + p[3], -512), 25134);
		p[1] = Math.min(Math.max(p[1] + p[4], -512), 32527);

		int[] carrier = Match.ballCarrier;
		boolean hasBall = carrier != null && carrier[8] == this.team;
		if((pressed & 0x10) != 0 && hasBall) {
			// 58982400 is 7680², which is 30 m. Fire within 30 m of the goal centre shoots (3);
			// farther out it passes (0).
			this.setAction(8, MathUtil.distanceSquared(carrier[0], carrier[1], 12311, this.team == 0 ? 0 : 32015) < 58982400 ? 3 : 0);
		}
		if((pressed & 0x20) != 0 && hasBall) {
			this.setAction(8, 2);
		}
		if((pressed & 0x40) != 0) {
			GameController.canvas.screen.pause();
		}
		// Fire without the ball, and 0x80, switch to the player nearest the ball.
		if((pressed & 0x80) != 0 || (pressed & 0x10) != 0 && !hasBall) {
			this.target = GridMap.nearest(this.team, Pitch.ball[0], Pitch.ball[1], null);
		}
		if(this.kickMode >= 0) {
			// While the taker is still walking to the ball, the request is cleared below and does
			// not happen.
			if(hasBall && GridMap.getPendingCount() == 0) {
				this.kick(carrier, this.kickMode);
			} else if(!hasBall && carrier != null && MathUtil.distanceSquared(p[0], p[1], carrier[0], carrier[1]) < 262144) {
				// A tackle inside 2 m takes the ball.
				Match.take(p);
			}
			this.kickMode = -1;
		}
	}

	/**
	 * Mode 3 shoots at goal, 2 sends a high ball 25 m ahead, 0 passes along the ground to the
	 * player steered, or to the best team-mate when that is the kicker himself.
	 */
	private void kick(int[] from, int mode) {
		int[] ball = Pitch.ball;
		int[] receiver = null;
		int x;
		int y;
		int z = 0;
		int slot = 0;
		if(mode == 3) {
			// The offset runs from -1199 to 1199, so a shot can pass outside the 937 half-width
			// that Match.checkOut counts as a goal.
			x = 12311 + Match.random.nextInt() % 1200;
			y = this.team == 0 ? -256 : 32271;
			z = 200;
		} else if(mode == 2) {
			// 65536 × 25 >> 8 is 6400 units, which is 25 m along the kicker's facing.
			x = ball[0] + (MathTables.sinTable[from[7] + 64 & 255] * 25 >> 8);
			y = ball[1] + (MathTables.sinTable[from[7] & 255] * 25 >> 8);
			slot = 1;
			receiver = GridMap.nearest(this.team, x, y, from);
		} else {
			// bestMate never returns null, because it falls back to the nearest team-mate.
			receiver = this.target != from ? this.target : GridMap.bestMate(from);
			x = receiver[0];
			y = receiver[1];
		}
		int d = MathUtil.sqrtInt(MathUtil.distanceSquared(ball[0], ball[1], x, y));
		// A high ball always flies 20 ticks. Otherwise flight time is distance / 512 for a pass or
		// / 768 for a shot, at least 3. A 30 m pass (7680) takes 15 ticks; a shot over the same
		// distance takes 10.
		BallTrajectory.setTrajectory(ball, slot, slot == 1 ? 20 : MathUtil.max(3, d / (mode == 3 ? 768 : 512)), ball[0], ball[1], ball[2], x, y, z, 0, 0);
		Match.kicked(slot, receiver);
		GameController.playSound(0, 0);
	}
}
