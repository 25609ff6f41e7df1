/*
 * Each frame this turns pointer input into control flags for the Actor it extends. update() first
 * works out zoneType from the match state. It then projects the target and the eleven players of
 * the current team to screen space. On the first down frame it picks actionState from whichever
 * on-screen control the press hits, and on every down frame that state sets actionResult and ORs
 * bits into the frame's flags. On release it returns to state 0, and the finished flags go to the
 * Actor through applyFlags and super.update. The static get*Code and getResult* queries read
 * zoneType, actionState and actionResult as update last left them.
 */
package unnamed;

public final class ActionController extends Actor {
    public static int actionState;
    public static int actionResult;
    public static int swipeAngle;
    public static int zoneType;
    public static int anchorX;
    public static int anchorY;
    public static int lastFlags;

    /**
     * Counts frames since the last setState; setState zeroes it and update increments it once per
     * frame before the state logic runs.
     */
    private static int stateTicks;
    private static int idleTicks = 0;
    private static boolean cancelled;
    private static boolean wasPressed = false;
    public static int[] playerCoords = new int[22];

    public ActionController(int typeCode) {
        super(typeCode);
    }

    public final void update() {
        // A queued pointer position replaces the live one and clears the press, so this frame is
        // handled as a release at the queued spot.
        if(GameController.pointerEnabled && GameController.pointerQueued) {
            GameController.pointerDown = false;
            GameController.pointerX = GameController.queuedPointerX;
            GameController.pointerY = GameController.queuedPointerY;
            GameController.pointerQueued = false;
        }

        int outputFlags = GameController.keysMapped;
        int ptrX = GameController.pointerX;
        int ptrY = GameController.pointerY;

        // Equals 1 only on the first up frame after a press held for at least two frames. Every up
        // frame ends with setState(0), so stateTicks is 0 again by the next up frame, and a
        // one-frame press never raises it above 0 either.
        int prevPressed = !GameController.pointerDown && stateTicks > 0 ? 1 : 0;
        if(GameController.pointerDown && !GameController.pointerEnabled && stateTicks == 0) {
            cancelled = false;
        }

        ++stateTicks;
        actionResult = 0;
        // idleTicks is reset only by applyTouch, so after more than 10 frames without steering,
        // swipeAngle drops by 22 each frame. Once it falls below 47, the check near the end of
        // update zeroes it.
        if(swipeAngle > 0 && ++idleTicks > 10) {
            swipeAngle -= 22;
        }

        // The branches are tested in order and the first match wins. A special mode or the overlay
        // beats any phase test, and the controlled team's own turn is checked before the
        // opponent's.
        if(Match.specialMode) {
            zoneType = 7;
        } else if(Camera.overlayMode) {
            if(Match.phase == 16 || Match.phase == 7) {
                zoneType = 5;
            } else {
                zoneType = 4;
            }
        } else if(Match.phase == 1 && (Match.subPhase == 11 || Match.subPhase == 1 || Match.subPhase == 2 || Match.subPhase == 3 || Match.subPhase == 4)) {
            zoneType = 2;
        } else if(Match.getCurrentTeam() == Match.controlledTeam) {
            if(Match.phase != 2) {
                swipeAngle = 0;
                if(target == Match.ballCarrier) {
                    if(Match.phase == 8 && (Match.subPhase == 13 || Match.subPhase == 14) || Match.phase == 9 && Match.stepCount == 0) {
                        zoneType = 3;
                    } else if(Match.phase == 8) {
                        zoneType = 5;
                    } else {
                        zoneType = 2;
                    }
                } else {
                    zoneType = 0;
                }
            } else {
                zoneType = 0;
            }
        } else if(Match.phase == 8 && Match.subPhase == 13 && Match.controlledTeam != Match.getCurrentTeam()) {
            zoneType = 3;
        } else {
            zoneType = 1;
        }

        // The offsets use the anchor from the previous frame, because the anchor is only
        // re-projected below; swapping the order would measure the drag from the new anchor.
        int offsetX = ptrX - anchorX;
        int offsetY = ptrY - anchorY;
        if(isTouchAllowed() && target != null) {
            Camera.project(target[0], target[1], 0);
            anchorX = Camera.screenPos[0] - Camera.offsetX;
            // The anchor is the target's projected screen point, shifted by the camera offset and
            // lifted 12 px.
            anchorY = Camera.screenPos[1] - Camera.offsetY - 12;
        }

        // playerCoords holds 11 projected players as interleaved pairs: player i sits at [2i] for x and
        // [2i+1] for y, with the same 12 px lift as the anchor.
        for(int i = 0; i < 11; ++i) {
            int[] pos = GridMap.players[Match.getCurrentTeam()][i];
            Camera.project(pos[0], pos[1], pos[2]);
            int cx = Camera.screenPos[0] - Camera.offsetX;
            int cy = Camera.screenPos[1] - Camera.offsetY - 12;
            playerCoords[i << 1] = cx;
            playerCoords[(i << 1) + 1] = cy;
        }

        if(GameController.pointerDown) {
            // A control is only chosen while actionState is 0, which is the first down frame. If
            // the primary hit matches neither the attack code 3 nor the defend code 5, the state
            // stays 0 and the else-if chain tries nothing else, so the next down frame tests
            // again.
            if(actionState == 0) {
                stateTicks = 0;
                if(Camera.hitPrimary(ptrX, ptrY)) {
                    if(getAttackCode() == 3) {
                        setState(2);
                    } else if(getDefendCode() == 5) {
                        setState(3);
                    }
                } else if(Camera.hitSecondary(ptrX, ptrY)) {
                    setState(2);
                } else if(Camera.hitLeft(ptrX, ptrY)) {
                    setState(4);
                } else if(Camera.hitRight(ptrX, ptrY)) {
                    setState(5);
                    GameController.ignorePointerUp = true;
                } else if(Camera.hitUp(ptrX, ptrY)) {
                    setState(7);
                } else if(Camera.hitDown(ptrX, ptrY)) {
                    setState(8);
                } else if(Camera.hitCenter(ptrX, ptrY)) {
                    setState(9);
                } else if(zoneType != 2 && zoneType != 3) {
                    setState(1);
                } else {
                    setState(6);
                }
            }

            switch(actionState) {
                case 1:
                    // Touches below y 267 and any phase other than 2 are ignored in this state.
                    boolean inBottomBar = GameController.pointerY > 267;
                    if(!inBottomBar && Match.phase == 2) {
                        if(!isTouchAllowed()) {
                            if(Match.getCurrentTeam() != Match.controlledTeam) {
                                outputFlags |= 16;
                            }
                        } else if(stateTicks == 0) {
                            int touchX = GameController.pointerX;
                            int touchY = GameController.pointerY;
                            int bestIndex = -1;
                            int bestDist = 102400;

                            int i;
                            int dist;
                            for(i = 0; i < 11; ++i) {
                                if((dist = MathUtil.distanceSquared(touchX, touchY, playerCoords[i << 1], playerCoords[(i << 1) + 1])) < bestDist && dist < 1600) {
                                    bestDist = dist;
                                    bestIndex = i;
                                }
                            }

                            int buttonBestIndex = -1;
                            int buttonBestDist = 102400;

                            // Only buttons 1 and 2 are candidates; buttonCoords holds x,y pairs
                            // laid out like playerCoords.
                            for(i = 0; i < 4; ++i) {
                                if((i == 1 || i == 2) && (dist = MathUtil.distanceSquared(touchX, touchY, Camera.buttonCoords[i << 1], Camera.buttonCoords[(i << 1) + 1])) < buttonBestDist && dist < 1600) {
                                    buttonBestDist = dist;
                                    buttonBestIndex = i;
                                }
                            }

                            // A tap on the pass target or the goal wins over any player, even a closer one.
                            if(buttonBestIndex != -1) {
                                if(buttonBestIndex == 2) {
                                    setAction(8, 2);
                                    setAction(8, 3);
                                } else if(buttonBestIndex == 1) {
                                    setAction(8, 0);
                                    if(Match.stageType == 2 && GameFlags.hintStage == 3) {
                                        GameFlags.hintFlags[7] = true;
                                    }
                                }
                            } else if(bestIndex == -1 || GridMap.players[Match.getCurrentTeam()][bestIndex] == target) {
                                // Steering is used when no player is near enough, or when the
                                // nearest one is already the target; otherwise the tapped player
                                // becomes the new target.
                                outputFlags = applyTouch(offsetX, offsetY, outputFlags);
                            } else {
                                GridMap.switchPlayer(target, GridMap.players[Match.getCurrentTeam()][bestIndex]);
                                setAction(8, 0);
                                if(Match.stageType == 2 && GameFlags.hintStage == 3) {
                                    GameFlags.hintFlags[7] = true;
                                }
                            }
                        } else {
                            // After the first frame, the held press steers by its offset from the
                            // anchor.
                            outputFlags = applyTouch(offsetX, offsetY, outputFlags);
                        }
                    }
                    break;
                case 2:
                    // Flag 16 is sent, and actionResult set to 1, only while the finger stays over
                    // the primary or secondary control.
                    if(Camera.hitPrimary(ptrX, ptrY) || Camera.hitSecondary(ptrX, ptrY)) {
                        outputFlags |= 16;
                        actionResult = 1;
                    } else {
                        actionResult = 0;
                    }
                    break;
                case 3:
                    if(Camera.hitPrimary(ptrX, ptrY)) {
                        actionResult = 1;
                        // With defend code 6, flag 16 waits until the press has lasted more than 3
                        // frames. Otherwise flag 128 is sent at once, plus 16 in zone 3.
                        if(getDefendCode() == 6) {
                            if(stateTicks > 3) {
                                outputFlags |= 16;
                            }
                        } else {
                            outputFlags |= 128;
                            if(zoneType == 3) {
                                outputFlags |= 16;
                            }
                        }
                    } else {
                        actionResult = 0;
                    }
                    break;
                case 4:
                    if(Camera.hitLeft(ptrX, ptrY)) {
                        actionResult = 1;
                        // In zone 4 the left control sends flag 64 instead of 32.
                        if(zoneType == 4) {
                            outputFlags |= 64;
                        } else {
                            outputFlags |= 32;
                        }
                    } else {
                        actionResult = 0;
                    }
                    break;
                case 5:
                    if(Camera.hitRight(ptrX, ptrY)) {
                        actionResult = 1;
                        outputFlags |= 64;
                    } else {
                        actionResult = 0;
                    }
                    break;
                case 6:
                    // The corner values 4, 8, 1 and 2 are ORed straight into the low bits of the
                    // flags. For example, the bottom-right corner gives result 2 and sets bit 2.
                    actionResult = 0;
                    if(Camera.hitTopLeft(ptrX, ptrY)) {
                        actionResult = 4;
                    } else if(Camera.hitTopRight(ptrX, ptrY)) {
                        actionResult = 8;
                    } else if(Camera.hitBottomLeft(ptrX, ptrY)) {
                        actionResult = 1;
                    } else if(Camera.hitBottomRight(ptrX, ptrY)) {
                        actionResult = 2;
                    }

                    outputFlags |= actionResult;
                    break;
                case 7:
                    if(Camera.hitUp(ptrX, ptrY)) {
                        actionResult = 1;
                        outputFlags |= 16;
                    } else {
                        actionResult = 0;
                    }
                    break;
                case 8:
                    if(Camera.hitDown(ptrX, ptrY)) {
                        actionResult = 1;
                        // pressLeft stays set after the finger leaves; only the release branch
                        // clears it, and only in zone 4, as with pressRight below.
                        Camera.pressLeft = true;
                    } else {
                        actionResult = 0;
                    }
                    break;
                case 9:
                    if(Camera.hitCenter(ptrX, ptrY)) {
                        actionResult = 1;
                        Camera.pressRight = true;
                    } else {
                        actionResult = 0;
                    }
                    break;
                default:
                    break;
            }

            Match.allowInput = true;
        } else {
            // On the release frame (wasPressed is still true) in phases 13, 16 or 7, a softkey hit
            // is fed in as key bit 32 or 64 in both keysDown and keysHeld. Softkey A also turns
            // match input off.
            if(wasPressed != GameController.pointerDown && (Match.phase == 13 || Match.phase == 16 || Match.phase == 7)) {
                if(GameFlags.hitSoftkeyA(GameController.pointerX, GameController.pointerY)) {
                    GameController.keysDown |= 32;
                    GameController.keysHeld |= 32;
                    Match.allowInput = false;
                } else if(GameFlags.hitSoftkeyB(GameController.pointerX, GameController.pointerY)) {
                    GameController.keysDown |= 64;
                    GameController.keysHeld |= 64;
                }
            } else {
                Match.allowInput = true;
                if(zoneType == 1) {
                    // In zone 1, a release after a press of at least two frames triggers
                    // setAction(8, 0).
                    if(prevPressed != 0) {
                        setAction(8, 0);
                    }
                } else if(zoneType == 4) {
                    if(Camera.hitDown(ptrX, ptrY)) {
                        Camera.pressLeft = false;
                    } else if(Camera.hitCenter(ptrX, ptrY)) {
                        Camera.pressRight = false;
                    }
                }
            }
        }

        // Every up frame resets the state, so the next press picks a control again.
        if(!GameController.pointerDown) {
            setState(0);
        }

        if(swipeAngle < 47) {
            swipeAngle = 0;
        }

        // previousFlags must be given last frame's flags before lastFlags is overwritten;
        // reversing these two lines would make both hold the current flags.
        super.applyFlags(outputFlags);
        previousFlags = lastFlags;
        lastFlags = outputFlags;
        super.update();
        // pointerEnabled is switched on after the first update that ran with it off.
        if(!GameController.pointerEnabled) {
            GameController.pointerEnabled = true;
        }

        // Kept so the next frame can detect the release edge used by the softkey branch.
        wasPressed = GameController.pointerDown;
    }

    /**
     * Zeroes the frame counter with each change, so stateTicks always measures time in the current
     * state.
     */
    private static final void setState(int state) {
        stateTicks = 0;
        actionState = state;
    }

    /**
     * Returns -1 in phase 1 subphases 8 and 9. Otherwise it returns 3 for zones 7 and 2, 4 for
     * zone 1, and -1 for the rest; update compares it with 3 when the primary control is pressed.
     */
    public static int getAttackCode() {
        if(!(Match.phase == 1 && (Match.subPhase == 8 || Match.subPhase == 9))) {
            if(zoneType == 7 || zoneType == 2) {
                return 3;
            }

            if(zoneType == 1) {
                return 4;
            }
        }

        return -1;
    }

    /**
     * Like the other getResult methods, this returns actionResult while its own state is active, 2
     * while another state is active, and 0 when idle.
     */
    public static int getResult2() {
        if(actionState == 2) {
            return actionResult;
        } else {
            return actionState != 0 ? 2 : 0;
        }
    }

    /**
     * Returns 5 for zones 0 and 3 and 6 for zone 1, and -1 otherwise or in phase 1 subphases 8 and
     * 9. The value 6 delays flag 16 in state 3.
     */
    public static int getDefendCode() {
        if(!(Match.phase == 1 && (Match.subPhase == 8 || Match.subPhase == 9))) {
            if(zoneType == 0 || zoneType == 3) {
                return 5;
            }

            if(zoneType == 1) {
                return 6;
            }
        }

        return -1;
    }

    public static int getResult3() {
        if(actionState == 3) {
            return actionResult;
        } else {
            return actionState != 0 ? 2 : 0;
        }
    }

    public static int getSpecialCode() {
        // In stage type 5 this returns -1 for the first 200 ms of a phase. The elapsed time is
        // whole seconds times 1000 minus phaseStartTime, clamped at 0. For example, 12 s and a
        // start of 11900 give 100, which is under 200, so -1.
        if(Match.stageType == 5 && MathUtil.max(Match.getTimeSeconds() * 1000 - Match.phaseStartTime, 0) < 200) {
            return -1;
        } else {
            if(zoneType == 2 || zoneType == 3) {
                if((Match.phase == 9 && (Match.subPhase == 26 || Match.subPhase == 27)) || (Match.phase == 6 && Match.subPhase == 17)) {
                    return 7;
                }
            }

            return (Match.phase == 1 && (Match.subPhase == 11 || Match.subPhase == 1 || Match.subPhase == 2)) || (Match.phase == 9 && Match.subPhase == 28) || (Match.phase == 6 && Match.subPhase == 18) || (Match.phase == 8 && Match.subPhase == 14) ? 8 : -1;
        }
    }

    public static int getResult4() {
        if(actionState == 4) {
            return actionResult;
        } else {
            return actionState != 0 ? 2 : 0;
        }
    }

    public static int getRightCode() {
        return Match.phase != 13 && Match.phase != 7 && Match.phase != 16 ? 9 : -1;
    }

    public static int getResult5() {
        if(actionState == 5) {
            return actionResult;
        } else {
            return actionState != 0 ? 2 : 0;
        }
    }

    public static int getUpCode() {
        return zoneType == 4 ? 0 : -1;
    }

    public static int getResult7() {
        if(actionState == 7) {
            return actionResult;
        } else {
            // Reports 1 whenever the camera is unlocked and state 7 is not active.
            return !Camera.locked ? 1 : (actionState != 0 ? 2 : 0);
        }
    }

    public static int getDownCode() {
        return zoneType == 4 ? 1 : -1;
    }

    public static int getResult8() {
        if(actionState == 8) {
            return actionResult;
        } else {
            return actionState != 0 ? 2 : 0;
        }
    }

    public static int getCenterCode() {
        return zoneType == 4 ? 2 : -1;
    }

    public static int getResult9() {
        if(actionState == 9) {
            return actionResult;
        } else {
            return actionState != 0 ? 2 : 0;
        }
    }

    /**
     * While GridMap is busy, touch is allowed only if the controlled team has the ball; while idle,
     * only if nothing is pending.
     */
    public static boolean isTouchAllowed() {
        return (GridMap.isBusy() || GridMap.getPendingCount() == 0) && (!GridMap.isBusy() || Match.controlledTeam == Match.getCurrentTeam());
    }

    /**
     * Returns the flags with any bits added, and sets swipeAngle from the drag length. Under 35 px
     * is a dead zone. From 35 to 69 px, swipeAngle is dist*256/70; for example 50 gives 12800/70 =
     * 182. From 70 px up it is 360 and flag 256 is set.
     */
    private int applyTouch(int targetX, int targetY, int flags) {
        int dist = MathUtil.sqrtInt(targetX * targetX + targetY * targetY);
        idleTicks = 0;
        if(dist < 35) {
            targetY = 0;
            targetX = 0;
            swipeAngle = 0;
            // A press that starts inside the dead zone sets cancelled. Later frames of that press
            // then send flag 128 instead of steering, until a new press clears it.
            if(stateTicks == 0) {
                cancelled = true;
            }
        } else if(dist < 70) {
            swipeAngle = (dist << 8) / 70;
            if(Match.stageType == 2) {
                GameFlags.hintFlags[0] = true;
            }
        } else {
            swipeAngle = 360;
            flags |= 256;
        }

        if(target != null) {
            if(cancelled) {
                flags |= 128;
            } else {
                // The first 3 frames of a press steer with mode 0, later frames with mode 2.
                // angleOf takes y before x.
                steer(MathUtil.angleOf(targetY, targetX), stateTicks < 3 ? 0 : 2);
            }
        }

        return flags;
    }
}
