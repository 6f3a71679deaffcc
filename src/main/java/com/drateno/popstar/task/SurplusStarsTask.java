/*
 * Tracks a goal of leaving no more than a set number of candies on the board. init sets the
 * allowed remainder, from 20 at difficulty 1 down to 0 at difficulty 6. onStarsRemoved receives
 * the remaining count in colors[0]; when that count is within the limit, the limit is recorded and
 * checkGoal is asked.
 */
package com.drateno.popstar.task;

import com.drateno.popstar.game.GameScreen;
import com.drateno.popstar.util.DebugLog;
import com.drateno.popstar.util.GameUtils;

final class SurplusStarsTask extends Task {
	public SurplusStarsTask(GameScreen game, int type) {
		super(game, type);
	}

	@Override
	public void onStarsRemoved(int type, int... colors) {
		if (type == this.type) {
            if (colors[0] <= surplusStarsNum) {
                hasSurplusStarsNum = surplusStarsNum;
                DebugLog.log(getDescription());
                if (checkGoal())
                    complete();
            }
		}
	}

	@Override
	public String getDescription() {
		// A limit of 0 shows the fixed text instead of the formatted string.
		return surplusStarsNum==0?"糖块全消！":
			String.format(game.game.getStrings().getString(
				"SurplusStarsNum"), surplusStarsNum);
	}

	@Override
	protected boolean checkGoal() {
		return hasSurplusStarsNum <= surplusStarsNum;
	}

	@Override
	public void init() {
		switch (difficulty) {
		case 1:
			surplusStarsNum = 20;
			break;
		case 2:
			surplusStarsNum = 15;
			break;
		case 3:
			surplusStarsNum = GameUtils.randomBetween(7, 10);
			break;
		case 4:
			surplusStarsNum = GameUtils.randomBetween(4, 6);
			break;
		case 5:
			surplusStarsNum = GameUtils.randomBetween(1, 3);
			break;
		case 6:
			surplusStarsNum = 0;
			break;
		}
        DebugLog.log("要求剩余个数：" + surplusStarsNum);
	}

}
