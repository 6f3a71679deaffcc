package com.drateno.popstar.reward;

/**
 * Callback interface fired after {@link PropRewardManager#applyReward(int)}
 * has been invoked.
 */
public interface RewardListener {

    /**
     * Receives the action number that was just passed to applyReward.
     */
    void onReward(int action);
}
