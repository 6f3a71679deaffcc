package com.drateno.popstar.reward;

/**
 * Wraps an optional callback so that applyReward() is
 * always called before the caller's {@link RewardListener}.
 */
final class ChainedRewardListener implements RewardListener {

    final PropRewardManager owner;
    private final RewardListener callback;

    ChainedRewardListener(PropRewardManager owner, RewardListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onReward(int action) {
        // The grant always happens before the caller's callback and uses the action passed to
        // onReward. A null callback is allowed.
        owner.applyReward(action);
        if (callback != null) {
            callback.onReward(action);
        }
    }
}
