/*
 * Runs after the payment that button 425 starts for item 14 succeeds. What it does next depends on
 * which screen is current when the reward arrives.
 */
package com.drateno.popstar;

import com.drateno.popstar.reward.RewardListener;
import com.drateno.popstar.game.GameScreen;
import com.drateno.popstar.game.MainMenuScreen;

/**
 * Closes popup 14 and updates the current screen.
 */
final class LimitedGiftCallback implements RewardListener
{
    final MenuButtonListener listener;

    LimitedGiftCallback(MenuButtonListener listener)
    {
        this.listener = listener;
    }

    @Override
    public final void onReward(int action)
    {

        this.listener.game.getPopupManager().hidePopup(14);
        // On a game screen the lack-score hint is shown unless this is the first level. On the
        // main menu the actor named 427, the button that opens popup 14, is hidden.
        if ((this.listener.game.getCurrentScreen() instanceof GameScreen))
        {
            GameScreen screen = (GameScreen) this.listener.game.getCurrentScreen();
            if (!screen.isFirstLevel())
            {
                screen.showLackScoreHint();
            }

        }
        else if ((this.listener.game.getCurrentScreen() instanceof MainMenuScreen))
        {
            ((MainMenuScreen) this.listener.game.getCurrentScreen()).findActor(String.valueOf(427)).setVisible(false);
        }
    }
}
