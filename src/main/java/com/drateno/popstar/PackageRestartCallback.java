/*
 * Reward callback for button 111. After the payment for item 8 succeeds, it closes popup 7 and
 * restarts the level from a fresh board.
 */
package com.drateno.popstar;

import com.drateno.popstar.reward.RewardListener;
import com.drateno.popstar.game.GameScreen;
import com.drateno.popstar.storage.PrefsStore;

/**
 * Callback that clears the saved board and resets the level data.
 */
final class PackageRestartCallback implements RewardListener
{
    final MenuButtonListener listener;

    PackageRestartCallback(MenuButtonListener listener)
    {
        this.listener = listener;
    }

    @Override
    public final void onReward(int action)
    {
        this.listener.game.getPopupManager().hidePopup(7);
        GameScreen gameScreen = (GameScreen) this.listener.game.getCurrentScreen();
        // The in-memory board, its saved layout and the stored "starsurplus" string are all
        // cleared first, so resetLevelData runs with no board left from the previous game.
        gameScreen.starBoard.stars = null;
        gameScreen.starBoard.savedLayout = null;
        PrefsStore.putStringPref("starsurplus", "");
        gameScreen.resetLevelData();
    }
}
