/*
 * Reward callback for button 413 when BubbleCounter refuses a use. After the payment for item 4 it
 * closes the "usebubbleconfirm" dialog and spends one bubble.
 */
package com.drateno.popstar;

import com.drateno.popstar.counters.BubbleCounter;
import com.drateno.popstar.dialog.ConfirmDialog;
import com.drateno.popstar.reward.RewardListener;

final class UseBubbleCallback implements RewardListener
{
    final MenuButtonListener listener;

    UseBubbleCallback(MenuButtonListener listener)
    {
        this.listener = listener;
    }

    @Override
    public final void onReward(int action)
    {
        ConfirmDialog dialog = (ConfirmDialog) this.listener.game.getCurrentScreen().findActor("usebubbleconfirm");
        dialog.close();
        BubbleCounter.getInstance(this.listener.game).tryUse();

    }
}
