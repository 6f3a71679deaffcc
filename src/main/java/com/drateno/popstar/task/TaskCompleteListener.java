package com.drateno.popstar.task;

import com.drateno.popstar.reward.RewardListener;

/**
 * Finishes a package claim: closes popup 10 and rechecks the win condition. num is unused.
 */
final class TaskCompleteListener implements RewardListener {
    final Task task;

    TaskCompleteListener(Task task) {
        this.task = task;
    }

    @Override
    public void onReward(int num) {
        this.task.game.game.getPopupManager().hidePopup(10);
        this.task.game.checkWinCondition();
    }
}
