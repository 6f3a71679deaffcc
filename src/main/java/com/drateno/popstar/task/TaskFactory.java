/*
 * Builds the task for a level. When no task type is saved in preferences, it picks a difficulty
 * for the rank from GameConfig.difficultyWeights and draws a task type from GameConfig.taskTypes
 * for that difficulty. It then overrides that choice on the first level or after a skip, and the
 * new task gets its difficulty and runs init. When a type is saved, the matching subclass is built
 * and loadRecord restores all its state instead.
 */
package com.drateno.popstar.task;

import com.badlogic.gdx.Gdx;
import com.drateno.popstar.game.GameScreen;
import com.drateno.popstar.util.DebugLog;
import com.drateno.popstar.util.GameUtils;
import com.drateno.popstar.storage.GameConfig;
import com.drateno.popstar.storage.PrefsStore;

public final class TaskFactory {

    /**
     * Matches the eight cases, 0 through 7, of the switch in createTask, though createTask does
     * not read it.
     */
    private final int taskTypeCount = 8;

	private GameScreen game;

	public TaskFactory(GameScreen game) {
		this.game = game;
	}
	
	/*
	 * 生产随机任务
	 */
    public Task createTask(int rank) {
        boolean restored;
        int taskType = 0;
        int difficulty = 1;
        // The saved task key decides between restoring and rolling; loadRecord reads the same
        // preferences under the same key.
        int savedType = PrefsStore.getIntPref("task", -1);
        if (savedType == -1) {
            // Each difficultyWeights row holds the highest rank it covers at [0], then (difficulty,
            // weight) pairs from index 1. The first row whose bound is at or above rank is used.
            int[][] weightRows = GameConfig.difficultyWeights;
            int index = -1;
            for (int i = 0; i < weightRows.length; i++) {
                if (rank <= weightRows[i][0]) {
                    index = i;
                    break;
                }
            }
            DebugLog.logTagged("getDiffcultByRank", "index:" + index);
            int rankDifficulty;
            if (index != -1) {
                // 一轮概率加总
                int probTotal = 0;

                // Weights sit at even indices from 2. With the row {10, 1, 60, 2, 40}, probTotal
                // is 100.
                for (int col = 2; col < weightRows[index].length; col += 2) {
                    probTotal += weightRows[index][col];
                }

                int randomNum = GameUtils.randomUpTo(probTotal);

                DebugLog.logTagged("getDiffcultByRank", "randomNum:" + randomNum);

                rankDifficulty = -1;
                int sum = 0;
                // Picks the first difficulty whose running sum reaches the draw. With that row,
                // draws up to 60 give difficulty 1 and larger draws within 100 give difficulty 2.
                for (int i = 2; i < weightRows[index].length; i += 2) {
                    DebugLog.logTagged("getDiffcultByRank", "i:" + i);

                    sum += weightRows[index][i];
                    if (randomNum <= sum) {
                        rankDifficulty = weightRows[index][i - 1];
                        break;
                    }
                }
            } else {
                // Ranks beyond every row take a difficulty from randomBetween(1, 6), which is then
                // used as a taskTypes row.
                rankDifficulty = GameUtils.randomBetween(1, 6);
            }
            if (rankDifficulty == -1) {
                DebugLog.logError("获取难度失败！");
            }
            // The taskTypes row for a difficulty lists the task types allowed there, and the
            // type is drawn from that list.
            int taskCount = GameConfig.taskTypes[rankDifficulty - 1].length;
            int rolledTask = GameConfig.taskTypes[rankDifficulty - 1][GameUtils
                    .randomUpTo(taskCount - 1)];
            // The type is rolled even on the first level or after a skip, but only the last branch
            // keeps it; the other two cases keep difficulty 1.
            restored = false;
            if (game.isFirstLevel()) {
                taskType = 0;
            } else if (game.isSkipUsed()) {
                taskType = 1;
            } else {
                difficulty = rankDifficulty;
                taskType = rolledTask;
            }
        } else {
            taskType = savedType;
            restored = true;
        }
        // An unknown type, such as a corrupt saved value, leaves task null, and createTask then
        // returns null.
        Task task = null;
        switch (taskType) {
            case 0:
                task = new ColorNumTask(this.game, taskType);
                break;
            case 1:
                task = new ComboTask(this.game, taskType);
                break;
            case 2:
                task = new ColorAllTask(this.game, taskType);
                break;
            case 3:
                task = new SurplusStarsTask(this.game, taskType);
                break;
            case 4:
                task = new PropTask(this.game, taskType);
                break;
            case 5:
                task = new MagicStarTask(this.game, taskType);
                break;
            case 6:
                task = new ColorMagicTask(this.game, taskType);
                break;
            case 7:
                task = new SoundTask(this.game, taskType);
                break;
            default:
                DebugLog.logError("找不到随机任务，任务类型：" + taskType);
                break;
        }
        if (task != null) {
            // A restored task skips init, so its colors and targets come only from preferences;
            // calling init here would draw new ones.
            if (restored) {
                task.loadRecord(Gdx.app.getPreferences("HappyCandy"));
            } else {
                DebugLog.log("任务类型:" + task.type);
                task.difficulty = difficulty;
                DebugLog.log("任务难度系数：" + task.difficulty);
                task.init();
            }
        }

        return task;
    }
}
