/*
 * Tracks a goal of clearing a given number of candies of one color. init picks the color, uses
 * color 3 on the first level, and sets the target for difficulties 1 to 4. Each onStarsRemoved
 * call whose colors[0] matches adds one to hasRemoveStarsNum until checkGoal reaches the target.
 */
package com.drateno.popstar.task;

import com.drateno.popstar.game.GameScreen;
import com.drateno.popstar.util.DebugLog;
import com.drateno.popstar.util.GameUtils;

final class ColorNumTask extends Task {
	public ColorNumTask(GameScreen game, int type) {
		super(game, type);
	}

	@Override
	public void onStarsRemoved(int type, int... colors) {
		if (type == this.type) {
			// Each matching call counts as one candy, whatever the size of the removed group.
			if (colors[0] == this.colors[0]) {
				hasRemoveStarsNum++;
                DebugLog.log("消除个数：" + hasRemoveStarsNum);
				if (checkGoal())
					complete();
			}
		}

	}

	@Override
	public String getDescription() {
		return String.format(game.game.getStrings().getString(
                "TaskColorNum_description"), removeStarsNum,
                colorName(colors[0]));
	}

	@Override
	protected boolean checkGoal() {
		return hasRemoveStarsNum >= removeStarsNum;
	}

	@Override
	public void init() {
		colors = new int[1];
		colors[0] = GameUtils
				.randomUpTo((game.starBoard).colorCount - 1);
		// 第一关固定要求红色
        if (game.isFirstLevel()) {
			colors[0] = 3;
		}
        DebugLog.log("颜色要求：" + colors[0]);
		// Difficulties above 4 keep removeStarsNum at 0.
		switch (difficulty) {
		case 1:
			removeStarsNum = 6;
			break;
		case 2:
			removeStarsNum = 10;
			break;
		case 3:
			removeStarsNum = 13;
			break;
		case 4:
			removeStarsNum = 16;
			break;
		}
		DebugLog.log(getDescription());
	}
}
