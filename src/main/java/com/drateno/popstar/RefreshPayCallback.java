/*
 * Reward callback for button 422 when no refresh can be used. After the payment for item 3 it
 * closes popup 13, then spends one refresh.
 */
package com.drateno.popstar;

import com.drateno.popstar.counters.RefreshCounter;
import com.drateno.popstar.reward.RewardListener;

final class RefreshPayCallback implements RewardListener
{
    final MenuButtonListener listener;

    RefreshPayCallback(MenuButtonListener listener)
    {
        this.listener = listener;
    }

    @Override
    public final void onReward(int action)
    {
        this.listener.game.getPopupManager().hidePopup(13);
        RefreshCounter.getInstance(this.listener.game).tryUse();
    }
}
