/*
 * Tracks a goal of clearing a set number of magic candies of one chosen color. init picks the
 * color and then sets the target from the difficulty. onStarsRemoved counts each report whose
 * colors[0] matches, and completes the task once checkGoal sees the count reach the target.
 */
package com.drateno.popstar.task;

import com.drateno.popstar.game.GameScreen;
import com.drateno.popstar.util.DebugLog;
import com.drateno.popstar.util.GameUtils;

final class ColorMagicTask extends Task {
	public ColorMagicTask(GameScreen game, int type) {
		super(game, type);
	}

	@Override
	public void onStarsRemoved(int type, int... colors) {
		if (type == this.type) {
			if (colors[0] == this.colors[0]) {
				hasRemoveMagicStarsNum++;
				DebugLog.log("消除" + this.colors[0] + "颜色魔法糖块"
						+ hasRemoveMagicStarsNum + "个");
				if (checkGoal())
					complete();
			}
		}
	}

	@Override
	public String getDescription() {
		return String.format(game.game.getStrings().getString(
				"RemoveColorMagicStar"), removeMagicStarsNum,
				colorName(colors[0]));
	}

	@Override
	protected boolean checkGoal() {
		return hasRemoveMagicStarsNum >= removeMagicStarsNum;
	}

	@Override
	public void init() {
		colors = new int[1];
		colors[0] = GameUtils.randomUpTo((game.starBoard).colorCount - 1);
		// Difficulty 1 or any unlisted value leaves the target at its default of 0, which
		// checkGoal treats as already met.
		switch (difficulty) {
		case 2:
			removeMagicStarsNum = GameUtils.randomBetween(1, 2);
			break;
		case 3:
			removeMagicStarsNum = 3;
			break;
		case 4:
			removeMagicStarsNum = GameUtils.randomBetween(4, 5);
			break;
		case 5:
			removeMagicStarsNum = GameUtils.randomBetween(6, 7);
			break;
		case 6:
			removeMagicStarsNum = GameUtils.randomBetween(8, 9);
			break;
		}
		DebugLog.log(getDescription());
	}
}
