/*
 * Reward callback for button 415 when RefreshCounter refuses a use. After the payment for item 3
 * it closes the "userefreshconfirm" dialog and spends one refresh.
 */
package com.drateno.popstar;

import com.drateno.popstar.counters.RefreshCounter;
import com.drateno.popstar.dialog.ConfirmDialog;
import com.drateno.popstar.reward.RewardListener;

final class UseRefreshCallback implements RewardListener
{
    final MenuButtonListener listener;

    UseRefreshCallback(MenuButtonListener listener)
    {
        this.listener = listener;
    }

    @Override
    public final void onReward(int action)
    {
        ConfirmDialog dialog = (ConfirmDialog) this.listener.game.getCurrentScreen().findActor("userefreshconfirm");
        dialog.close();
        RefreshCounter.getInstance(this.listener.game).tryUse();

    }
}
