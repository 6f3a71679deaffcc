package com.drateno.popstar;

import com.drateno.popstar.counters.RefreshCounter;
import com.drateno.popstar.reward.RewardListener;

final class ConfirmBubbleCallback implements RewardListener
{
    final MenuButtonListener listener;

    ConfirmBubbleCallback(MenuButtonListener listener)
    {
        this.listener = listener;
    }

    @Override
    public final void onReward(int adCount)
    {

        // Reward for pay code 3 from button 424. It takes RefreshPayCallback's steps in the
        // opposite order.
        RefreshCounter.getInstance(this.listener.game).tryUse();
        this.listener.game.getPopupManager().hidePopup(13);
    }
}
