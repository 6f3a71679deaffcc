/*
 * Holds the shared state and behaviour of level tasks: one object carries the counters every
 * subclass uses, plus the drawn reward and the completion flags. TaskFactory builds a subclass and
 * then either sets its difficulty and calls init, or restores every field with loadRecord.
 * Subclasses update their counters in onStarsRemoved and call complete when checkGoal holds.
 * rollReward draws a reward from the GameConfig tables by difficulty, and claimReward pays it out
 * through the counters, the score and the preferences. saveRecord writes the same keys that
 * loadRecord reads.
 */
package com.drateno.popstar.task;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.drateno.popstar.ChannelType;
import com.drateno.popstar.PopStarGame;
import com.drateno.popstar.counters.BubbleCounter;
import com.drateno.popstar.counters.RefreshCounter;
import com.drateno.popstar.counters.SingleCounter;
import com.drateno.popstar.game.GameScreen;
import com.drateno.popstar.util.DebugLog;
import com.drateno.popstar.util.GameUtils;
import com.drateno.popstar.reward.PropRewardManager;
import com.drateno.popstar.storage.GameConfig;
import com.drateno.popstar.storage.PrefsStore;

public abstract class Task {
    GameScreen game;
    /**
     * The task kind number used by TaskFactory's switch. saveRecord stores it under the task key,
     * and loadRecord reads it back, with -1 meaning no saved task.
     */
    public int type;

    /**
     * Set by rollReward and read by getRewardText and claimReward, so rollReward must run first.
     */
    public TaskInfo reward;

    // 1~6难度 1为最简单，6为最难
    int difficulty;

    // 需要消除的魔法糖块个数
    int removeMagicStarsNum;
    // 已经消除的魔法糖数目
    int hasRemoveMagicStarsNum;

    // 需要消除的糖块个数
    int removeStarsNum;
    // 已经消除的糖块数目
    int hasRemoveStarsNum;

    // 一次性消除糖块数目要求
    int removeStarsNumOneTime;

    // 消除完成次数，颜色全消和连消
    int completeTimes;

    // 要求剩余糖块个数
    int surplusStarsNum;
    // 当前剩余个数
    int hasSurplusStarsNum = 1000;

    // 颜色要求（颜色数目和消除星的要求不一样，颜色数目需要具体指定为红色还是蓝色等）
    // 0:蓝色 1:绿色 2:紫色 3:红色 4:黄色
    int[] colors;

    /**
     * Set only by complete() and read by isMissionFinished, claimReward and getExtraReward;
     * saveRecord does not store it.
     */
    private boolean complete;

    // 使用道具需要的数据
    int useRefreshNum;
    /**
     * These counters and musicOn are saved and restored here, and no other method in this class
     * changes them.
     */
    int hasUseRefreshNum;
    int useBubbleNum;
    int hasUseBubbleNum;
    int useSingleNum;
    int hasUseSingleNum;
    boolean musicOn;

    public abstract void init();

    public abstract void onStarsRemoved(int type, int... colors);

	/**
	 * Maps a color index from 0 to 4 to its localized name. Any other index returns null, which
	 * String.format prints as the text null.
	 */
	protected final String colorName(int color) {
        // 0:蓝色 1:绿色 2:紫色 3:红色 4:黄色
        String colName = null;
        switch (color) {
            case 0:
                colName = this.game.game.getStrings().getString(
                        "color_blue");
                break;
            case 1:
                colName = this.game.game.getStrings().getString(
                        "color_green");
                break;
            case 2:
                colName = this.game.game.getStrings().getString(
                        "color_purple");
                break;
            case 3:
                colName = this.game.game.getStrings().getString(
                        "color_red");
                break;
            case 4:
                colName = this.game.game.getStrings().getString(
                        "color_yellow");
                break;
        }
		return colName;
	}

	protected Task(GameScreen game, int type) {
		this.game = game;
		this.type = type;
	}

    /**
     * Writes each field under its own key, with type under task, so that loadRecord can rebuild
     * the task. complete is not stored, and nothing here calls flush, which libGDX Preferences
     * need before values persist.
     */
    public final void saveRecord(Preferences preferences) {
        DebugLog.logTagged("TASK", "----begin saveRecord TASK-----");
        preferences.putInteger("task", this.type);
        DebugLog.logTagged("TASK", "type:" + this.type);
        preferences.putInteger("task_difficulty", this.difficulty);
        DebugLog.logTagged("TASK", "difficulty:" + this.difficulty);

        preferences.putInteger("task_completeTimes", this.completeTimes);
        DebugLog.logTagged("TASK", "completeTimes:" + this.completeTimes);
        preferences.putInteger("task_removeMagicStarsNum", this.removeMagicStarsNum);
        DebugLog.logTagged("TASK", "removeMagicStarsNum:" + this.removeMagicStarsNum);
        preferences.putInteger("task_hasRemoveMagicStarsNum", this.hasRemoveMagicStarsNum);
        DebugLog.logTagged("TASK", "hasRemoveMagicStarsNum:" + this.hasRemoveMagicStarsNum);

        preferences.putInteger("task_removeStarsNum", this.removeStarsNum);
        DebugLog.logTagged("TASK", "removeStarsNum:" + this.removeStarsNum);
        preferences.putInteger("task_hasRemoveStarsNum", this.hasRemoveStarsNum);
        DebugLog.logTagged("TASK", "hasRemoveStarsNum:" + this.hasRemoveStarsNum);
        preferences.putInteger("task_removeStarsNumOneTime", this.removeStarsNumOneTime);
        DebugLog.logTagged("TASK", "removeStarsNumOneTime:" + this.removeStarsNumOneTime);
        preferences.putInteger("task_surplusStarsNum", this.surplusStarsNum);
        DebugLog.logTagged("TASK", "surplusStarsNum:" + this.surplusStarsNum);
        preferences.putInteger("task_hasSurplusStarsNum", this.hasSurplusStarsNum);
        DebugLog.logTagged("TASK", "hasSurplusStarsNum:" + this.hasSurplusStarsNum);

        // Each color index is stored followed by db, so colors 3 and 1 become 3db1db. Null colors
        // leave any earlier task_color entry in place.
        if (this.colors != null) {
            StringBuffer colorText = new StringBuffer();
            for (int i = 0; i < this.colors.length; i++) {
                colorText.append(this.colors[i]).append("db");
            }
            preferences.putString("task_color", colorText.toString());
        }

        preferences.putInteger("task_useRefreshNum", this.useRefreshNum);
        preferences.putInteger("task_hasUseRefreshNum", this.hasUseRefreshNum);
        preferences.putInteger("task_useBubbleNum", this.useBubbleNum);
        preferences.putInteger("task_hasUseBubbleNum", this.hasUseBubbleNum);
        preferences.putInteger("task_useSingleNum", this.useSingleNum);
        preferences.putInteger("task_hasUseSingleNum", this.hasUseSingleNum);

        preferences.putBoolean("task_musicOn", this.musicOn);
        preferences.putBoolean("task_isGeted", this.rewardClaimed);
        DebugLog.logTagged("TASK", "----end saveRecord TASK-----");
    }

    public final void loadRecord(Preferences preferences) {
        // A value of -1 means no saved task and leaves every other field untouched.
        this.type = preferences.getInteger("task", -1);
        if (this.type == -1) {
            return;
        }
        this.difficulty = preferences.getInteger("task_difficulty", 0);
        this.completeTimes = preferences.getInteger("task_completeTimes", 0);
        this.removeMagicStarsNum = preferences.getInteger("task_removeMagicStarsNum", 0);
        this.hasRemoveMagicStarsNum = preferences.getInteger("task_hasRemoveMagicStarsNum", 0);

        this.removeStarsNum = preferences.getInteger("task_removeStarsNum", 0);
        this.hasRemoveStarsNum = preferences.getInteger("task_hasRemoveStarsNum", 0);
        this.removeStarsNumOneTime = preferences.getInteger("task_removeStarsNumOneTime", 0);
        this.surplusStarsNum = preferences.getInteger("task_surplusStarsNum", 0);
        this.hasSurplusStarsNum = preferences.getInteger("task_hasSurplusStarsNum", 1000);

        String colorText = preferences.getString("task_color", "");
        DebugLog.log("col:" + colorText);
        if (!colorText.equals("")) {
            // Splitting 3db1db on db gives 3 and 1, because split drops the trailing empty piece.
            String[] parts = colorText.split("db");
            this.colors = new int[parts.length];
            for (int i = 0; i < parts.length; i++) {
                DebugLog.log("colors[i]:" + parts[i]);
                // A piece that is not a number makes Integer.valueOf throw NumberFormatException.
                this.colors[i] = Integer.valueOf(parts[i]);
            }
        }

        this.useRefreshNum = preferences.getInteger("task_useRefreshNum", 0);
        this.useBubbleNum = preferences.getInteger("task_useBubbleNum", 0);
        this.useSingleNum = preferences.getInteger("task_useSingleNum", 0);

        this.hasUseRefreshNum = preferences.getInteger("task_hasUseRefreshNum", 0);
        this.hasUseBubbleNum = preferences.getInteger("task_hasUseBubbleNum", 0);
        this.hasUseSingleNum = preferences.getInteger("task_hasUseSingleNum", 0);

        // task_isGeted is written by claimReward and by saveRecord.
        this.rewardClaimed = preferences.getBoolean("task_isGeted", false);
        this.musicOn = preferences.getBoolean("task_musicOn", false);
    }

	/**
	 * Draws one reward from the row for this difficulty, so difficulty must be at least 1. The
	 * first six entries of a rewardWeights row are weights for score, refresh, bubble, single,
	 * package and mortgage; chestRewards in the same row gives each amount. With weights 50 and 20
	 * first, 0 to 49 gives score and 50 to 69 gives refresh.
	 */
	public final void rollReward(boolean allowPackage) {
		// rolled is declared outside the loop because the while test reads it after each pass.
		TaskInfo rolled;
		// 不允许礼包时，抽到礼包就重新抽取
		do {
			int i = this.difficulty - 1;
			int[][] weights = GameConfig.rewardWeights;
			int[][] chestRewards = GameConfig.chestRewards;

			// 一轮概率加总
			int probTotal = 0;
			// probTotal covers the whole row, so if the row has entries past the first six, a draw
			// that lands in them reaches the final else and gives no reward.
			for (int slot = 0; slot < weights[i].length; slot++) {
				probTotal += weights[i][slot];
			}

			int randomNum = GameUtils.randomUpTo(probTotal - 1);
			rolled = new TaskInfo();
			// The first level and a used skip always get the package, when it is allowed.
			if ((!this.game.isFirstLevel() && !this.game.isSkipUsed()) || !allowPackage) {
				// Each branch tests the band between two running sums of the weights. With weights
				// 50, 20 and 10, a draw of 75 lies in 70 to 79 and gives bubble.
				if (randomNum >= 0 && randomNum < weights[i][0]) {
					rolled.score = chestRewards[i][0];
					DebugLog.log("奖励分数：" + rolled.score);
				} else if (randomNum >= weights[i][0]
						&& randomNum < weights[i][0] + weights[i][1]) {
					rolled.refreshCount = chestRewards[i][1];
					DebugLog.log("奖励刷新个数：" + rolled.refreshCount);
				} else if (randomNum >= weights[i][0] + weights[i][1]
						&& randomNum < weights[i][0] + weights[i][1]
								+ weights[i][2]) {
					rolled.bubbleCount = chestRewards[i][2];
					DebugLog.log("奖励魔法棒个数：" + rolled.bubbleCount);
				} else if (randomNum >= weights[i][0] + weights[i][1]
						+ weights[i][2]
						&& randomNum < weights[i][0] + weights[i][1]
								+ weights[i][2] + weights[i][3]) {
					rolled.singleCount = chestRewards[i][3];
					DebugLog.log("奖励锤子个数：" + rolled.singleCount);
				} else if (randomNum >= weights[i][0] + weights[i][1]
						+ weights[i][2] + weights[i][3]
						&& randomNum < weights[i][0] + weights[i][1]
								+ weights[i][2] + weights[i][3] + weights[i][4]) {
					rolled.isPackage = true;
					DebugLog.log("奖励礼包：" + rolled.isPackage);
				} else if (randomNum >= weights[i][0] + weights[i][1]
						+ weights[i][2] + weights[i][3] + weights[i][4]
						&& randomNum < weights[i][0] + weights[i][1]
								+ weights[i][2] + weights[i][3] + weights[i][4]
								+ weights[i][5]) {
					rolled.mortgage = chestRewards[i][5];
					DebugLog.log("奖励抵用券：" + rolled.mortgage);
				} else {
					DebugLog.log("没有获取到奖励物品，随机数为：" + randomNum);
				}
			} else {
				// A forced package sets no amount, so claimReward takes the payment path.
				rolled.isPackage = true;
			}
		} while (!allowPackage && rolled.isPackage);
		this.reward = rolled;
	}

    protected abstract boolean checkGoal();

	public final boolean isMissionFinished() {
		return complete;
	}

	public final void complete() {
		complete = true;
		if (complete) {
			DebugLog.log("completeEvent");
			// 动画
			if (game.hud.missionButton.overlay.isVisible()) {
				DebugLog.log("hasCompelte:"
						+ game.hud.missionButton.overlay.isVisible());
			} else {
				game.hud.missionButton.addAction(Actions.sequence(
						Actions.scaleTo(1.5f, 1.5f, .2f),
						Actions.scaleTo(1.0f, 1.0f, .2f)));
				game.hud.missionButton.overlay.setVisible(true);
			}
		}
	}

	/**
	 * Runs the subclass goal test and completes on success. complete may then run again for a task
	 * that is already finished, and in that case it only logs.
	 */
	public final void checkAndComplete() {
		if (checkGoal()) {
			complete();
            DebugLog.log("任务完成");
		}
	}

	/**
	 * Equals difficulty as set by TaskFactory or by loadRecord.
	 */
	public final int getRewardStarCount() {
		return difficulty;
	}

    public abstract String getDescription();

    /**
     * 是否已领奖
     */
    private boolean rewardClaimed;

    /**
     * The package returns false and is finished through action 7 and TaskCompleteListener, without
     * setting rewardClaimed. A mortgage adds one to the stored "mortgage" count whatever its amount.
     * Every other reward applies all four amounts and returns true.
     */
    public final boolean claimReward() {
        if (this.reward.isPackage) {
            game.game.getRewardManager().payWithCallback(
                    7,
                    new TaskCompleteListener(this));
            return false;
        } else if (this.reward.mortgage > 0) {
            PrefsStore.putIntPref("mortgage",
                    PrefsStore.getIntPref("mortgage", 0) + 1);
            return true;
        } else {
        // rollReward sets at most one of these amounts.
        this.game.addScore(this.reward.score);
        RefreshCounter.getInstance(game.game)
                .addFreeNum(this.reward.refreshCount);
        BubbleCounter.getInstance(game.game)
                .addFreeNum(this.reward.bubbleCount);
        SingleCounter.getInstance(game.game)
                .addFreeNum(this.reward.singleCount);
		this.rewardClaimed = true;
        // The claim flag is flushed at once, separately from saveRecord, which does not flush.
        Preferences preferences = Gdx.app
                .getPreferences("HappyCandy");
		preferences.putBoolean("task_isGeted", true);
		preferences.flush();
        // Extra props go only to a completed task. When any are paid, lastContinueTaskIndex moves
        // to the current rank, so getExtraReward returns 0 for the rest of this rank.
        if (this.complete) {
        	int extraNum = getExtraReward();
			if (extraNum > 0) {
                RefreshCounter.getInstance(game.game)
                        .addFreeNum(extraNum);
                BubbleCounter.getInstance(game.game)
                        .addFreeNum(extraNum);
                SingleCounter.getInstance(game.game)
                        .addFreeNum(extraNum);
                this.game.lastContinueTaskIndex = this.game.rank;
                this.game.saveRecord();
			}
		}
        this.game.saveRecord();
        return true;
		}
		}

	/**
	 * Returns 2 when continueTaskCount is a multiple of 7, otherwise 1 for a multiple of 3,
	 * otherwise 0; 21 is a multiple of both and gives 2. Nothing is paid unless the task is
	 * complete, continueTaskCount is positive and the current rank is past lastContinueTaskIndex.
	 */
	public final int getExtraReward() {
		int extraNum = 0;
		if (complete && game.rank > game.lastContinueTaskIndex
				&& game.continueTaskCount > 0) {
			if ((game.continueTaskCount % 7) == 0) {
				extraNum = 2;
			} else if (game.continueTaskCount % 3 == 0) {
				extraNum = 1;
			}
		}
		return extraNum;
	}

	/**
	 * Checks the amounts in the order score, refresh, bubble, single, package, mortgage and shows
	 * the first one that is set, otherwise the reward_null text.
	 */
	public final String getRewardText() {
        if (reward.score > 0) {
            return String.format(
                    game.game.getStrings().getString("reward_score"),
                    reward.score);
        } else if (reward.refreshCount > 0) {
            return String.format(
                    game.game.getStrings().getString("reward_refresh"),
                    reward.refreshCount);
        } else if (reward.bubbleCount > 0) {
            return String.format(
                    game.game.getStrings().getString("reward_bubble"),
                    reward.bubbleCount);
        } else if (reward.singleCount > 0) {
            return String.format(
                    game.game.getStrings().getString("reward_single"),
                    reward.singleCount);
        } else if (reward.isPackage) {
            // DAODAOPAY shows a count of 1. Other channels show PropRewardManager.itemPrices[7].
            if (PopStarGame.channelType == ChannelType.DAODAOPAY) {
                return String.format(
                        game.game.getStrings()
                                .getString("reward_package"), 1);
            } else {
                return String.format(
                        game.game.getStrings().getString(
                                "reward_package_others"),
                        PropRewardManager.itemPrices[7]);
            }
        } else if (reward.mortgage > 0) {
                return String.format(
                        game.game.getStrings()
                                .getString("reward_mortgage"), reward.mortgage);
        }

		return game.game.getStrings().getString("reward_null");
	}

	/**
	 * Set by claimReward for rewards that are not packages, or restored by loadRecord.
	 */
	public final boolean isRewardClaimed() {

		return rewardClaimed;
	}
}
