/*
 * Tracks a goal of clearing at least a set number of candies in one move, and it only needs to
 * happen once. init draws the threshold from a range that rises with difficulty. onStarsRemoved
 * receives the group size in colorNum[0], and any group at or above the threshold increments
 * completeTimes, which checkGoal needs to be above zero.
 */
package com.drateno.popstar.task;

import com.drateno.popstar.game.GameScreen;
import com.drateno.popstar.util.DebugLog;
import com.drateno.popstar.util.GameUtils;

final class ComboTask extends Task {

    public ComboTask(GameScreen game, int type) {
        super(game, type);
    }

    @Override
    public void onStarsRemoved(int type, int... colorNum) {
        if (type == this.type) {
            // A group of exactly the threshold counts. With a threshold of 6, removing 6 candies
            // completes the task but removing 5 does not.
            if (colorNum[0] >= removeStarsNumOneTime) {
                this.completeTimes++;
                DebugLog.log(getDescription());
                if (checkGoal()) {
                    complete();
                }
            }
        }

    }

    @Override
    public String getDescription() {
        return String.format(
                game.game.getStrings().getString("TaskNumOneTime"),
                removeStarsNumOneTime);
    }

    @Override
    protected boolean checkGoal() {
        return completeTimes > 0;
    }

    @Override
    public void init() {
        // Unlisted difficulties leave the threshold at 0.
        switch (difficulty) {
            case 1:
                removeStarsNumOneTime = GameUtils.randomBetween(2, 4);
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
        }
        DebugLog.log("连消个数要求：" + removeStarsNumOneTime);
    }

}
