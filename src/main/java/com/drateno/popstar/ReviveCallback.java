package com.drateno.popstar;

import com.drateno.popstar.reward.RewardListener;
import com.drateno.popstar.game.GameScreen;

/**
 * Callback that lets the player continue the current game.
 */
final class ReviveCallback implements RewardListener
{
    final  MenuButtonListener listener;
    // The game screen to continue
    private final GameScreen  screen;

    /**
     * Constructor.
     *
     * @param listener the menu button listener
     * @param screen the game screen to continue
     */
    ReviveCallback(MenuButtonListener listener, GameScreen screen)
    {
        this.listener = listener;
        this.screen = screen;
    }

    @Override
    public final void onReward(int action)
    {
        // Acts on the screen captured at click time. Unlike button 410, it completes the mission and
        // counts an attempt first, then saves and checks the win condition whatever claimReward
        // returns.
        this.listener.game.getPopupManager().hidePopup(10);

        screen.task.complete();

        screen.updateContinueTask();

        screen.task.claimReward();

        screen.saveRecord();

        screen.checkWinCondition();
    }
}
