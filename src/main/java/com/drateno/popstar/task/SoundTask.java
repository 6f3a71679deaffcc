/*
 * A level task met by one report for this task's type that has numbers[0] equal to 1 and
 * numbers[1] at or above a difficulty-based threshold. init sets musicOn and picks the threshold,
 * and onStarsRemoved counts each report that qualifies. A single qualifying report completes the
 * task.
 */
package com.drateno.popstar.task;

import com.drateno.popstar.game.GameScreen;
import com.drateno.popstar.util.DebugLog;
import com.drateno.popstar.util.GameUtils;

/**
 * Level tasks.
 */
final class SoundTask extends Task {

    public SoundTask(GameScreen level, int type) {
        super(level, type);
    }

    @Override
    public final void init() {
        musicOn = true;
        // Thresholds by difficulty: 1→4, 2→5 to 7, 3→8 to 10, 4→11 to 14, 5→15 to 19, 6→20; other
        // difficulties leave it unchanged.
        switch (difficulty) {
            case 1:
                removeStarsNumOneTime = 4;
                break;
            case 2:
                removeStarsNumOneTime = GameUtils.randomBetween(5, 7);
                break;
            case 3:
                removeStarsNumOneTime = GameUtils.randomBetween(8, 10);
                break;
            case 4:
                removeStarsNumOneTime = GameUtils.randomBetween(11, 14);
                break;
            case 5:
                removeStarsNumOneTime = GameUtils.randomBetween(15, 19);
                break;
            case 6:
                removeStarsNumOneTime = 20;
                break;
            default:
                break;
        }
        // getDescription reads the threshold, so this log must come after the switch.
        DebugLog.log(getDescription());
    }

    @Override
    public final void onStarsRemoved(int type, int... numbers) {
        // numbers[1] is read only when the flag is 1. With a threshold of 8, (1, 9) counts, while
        // (1, 7) and (0, 12) do not.
        if (type == this.type && numbers[0] == 1) {//打开音效
            if (numbers[1] >= removeStarsNumOneTime) {
                completeTimes++;
                DebugLog.log("打开音效完成" + removeStarsNumOneTime + "连消" + completeTimes + "次");
                if (checkGoal()) {
                    complete();
                }
            }
        }
    }

    @Override
    public final String getDescription() {
        return String.format(game.game.getStrings().getString("TaskNumOneTimeSoundOn"), removeStarsNumOneTime);
    }

    @Override
    protected final boolean checkGoal() {
        // One qualifying report is enough.
        return completeTimes > 0;
    }
}
