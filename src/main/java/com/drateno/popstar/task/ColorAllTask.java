/*
 * Tracks a goal that is met once a qualifying removal report has arrived for each chosen color.
 * init picks one color at difficulty 4, or two different colors at difficulty 5. onStarsRemoved
 * reads a color from colors[0] and needs colors[1] to equal 1, then records the match as a bit in
 * completeTimes. checkGoal compares the number of set bits with the number of chosen colors.
 */
package com.drateno.popstar.task;

import com.drateno.popstar.game.GameScreen;
import com.drateno.popstar.util.DebugLog;
import com.drateno.popstar.util.GameUtils;

final class ColorAllTask extends Task {

    public ColorAllTask(GameScreen game, int type) {
        super(game, type);
	}

    @Override
    public void onStarsRemoved(int type, int... colors) {
        if (type == this.type) {
            // Each chosen color sets its own bit (1 for the first, 2 for the second), so clearing
            // the same chosen color again counts once.
            if ((colors[0] == this.colors[0]
                    || (this.colors.length > 1 && colors[0] == this.colors[1]))
                    && colors[1] == 1) {
                this.completeTimes |= colors[0] == this.colors[0] ? 1 : 2;
                DebugLog.log(getDescription());
                if (checkGoal()) {
                    complete();
                }
            }
        }

    }

    @Override
    public String getDescription() {
        // Any length other than one or two, such as colors loaded with more parts, gives null.
        if (colors.length == 1) {
            return String.format(
                    game.game.getStrings().getString("TaskColorAllNum1"),
                    colorName(colors[0]));
        } else if (colors.length == 2) {
            return String.format(
                    game.game.getStrings().getString("TaskColorAllNum2"),
                    colorName(colors[0]), colorName(colors[1]));
        }
        return null;
    }

    @Override
    protected boolean checkGoal() {
        // With two colors, matching only the second sets bit 2, so bitCount is 1 and the goal
        // stays open until bit 1 is also set.
        return Integer.bitCount(completeTimes) >= colors.length;
	}

    @Override
    public void init() {
        switch (difficulty) {
            case 4:
                this.colors = new int[1];
                this.colors[0] = GameUtils
                        .randomUpTo((this.game.starBoard).colorCount - 1);
                break;
            case 5:
                this.colors = new int[2];
                this.colors[0] = GameUtils
                        .randomUpTo((this.game.starBoard).colorCount - 1);
                // The draw runs from colors[0]+1 to colors[0]+colorCount-1 and wraps by
                // colorCount, so a draw inside those bounds never equals the first color. With 5
                // colors and a first color of 3, a draw of 6 gives 1.
                this.colors[1] = GameUtils.randomBetween(
                        this.colors[0] + 1,
                        (this.game.starBoard).colorCount - 1 + this.colors[0])
                        % (this.game.starBoard).colorCount;
                break;
		}
        DebugLog.log("全消颜色要求：");
        for (int i = 0; i < this.colors.length; i++) {
            DebugLog.log(colors[i] + ",");
        }
    }
}
