/*
 * Reward callback for button 424. Once the payment for item 3 completes, it spends one refresh
 * through RefreshCounter and then closes popup 13.
 */
package com.drateno.popstar;

import com.drateno.popstar.counters.RefreshCounter;
import com.drateno.popstar.reward.RewardListener;

final class BuyRefreshCallback implements RewardListener
{
    final MenuButtonListener listener;

    BuyRefreshCallback(MenuButtonListener listener)
    {
        this.listener = listener;
    }

    @Override
    public final void onReward(int action)
    {

        RefreshCounter.getInstance(this.listener.game).tryUse();
        this.listener.game.getPopupManager().hidePopup(13);
    }
}
