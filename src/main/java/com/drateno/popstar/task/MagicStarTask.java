/*
 * Tracks a goal of clearing a number of magic candies of any color. init sets the target for
 * difficulties 2 to 5. Each onStarsRemoved call of this type adds one to the count that checkGoal
 * compares with the target, whatever its arguments.
 */
package com.drateno.popstar.task;

import com.drateno.popstar.game.GameScreen;
import com.drateno.popstar.util.DebugLog;
import com.drateno.popstar.util.GameUtils;

final class MagicStarTask extends Task {
	public MagicStarTask(GameScreen game, int type) {
		super(game, type);
	}

	@Override
	public void onStarsRemoved(int type, int... colors) {
		if (type == this.type) {
			hasRemoveMagicStarsNum++;
            DebugLog.log("消除魔法糖块" + hasRemoveMagicStarsNum + "个");
			if (checkGoal())
				complete();
		}
	}

	@Override
	public String getDescription() {
		return String.format(game.game.getStrings().getString(
				"RemoveMagicStar"), removeMagicStarsNum);
	}

	@Override
	protected boolean checkGoal() {
		return hasRemoveMagicStarsNum >= removeMagicStarsNum;
	}

	@Override
	public void init() {
		// At difficulty 6, as at difficulty 1, the target stays 0, so checkGoal is met from the
		// start.
		switch (difficulty) {
		case 2:
			removeMagicStarsNum = GameUtils.randomBetween(1, 2);
			break;
		case 3:
			removeMagicStarsNum = GameUtils.randomBetween(3, 4);
			break;
		case 4:
			removeMagicStarsNum = GameUtils.randomBetween(5, 7);
			break;
		case 5:
			removeMagicStarsNum = 8;
			break;
		}
		DebugLog.log(getDescription());
	}
}
