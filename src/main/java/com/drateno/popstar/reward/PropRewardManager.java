package com.drateno.popstar.reward;

import com.drateno.popstar.PopStarGame;
import com.drateno.popstar.Platform;
import com.drateno.popstar.counters.BubbleCounter;
import com.drateno.popstar.counters.RefreshCounter;
import com.drateno.popstar.counters.SingleCounter;
import com.drateno.popstar.stats.GameStats;
import com.drateno.popstar.util.DebugLog;
import com.drateno.popstar.dialog.ConfirmDialog;
import com.drateno.popstar.storage.GameConfig;
import com.drateno.popstar.storage.PrefsStore;

/**
 * Prop reward manager — handles granting rewards when players
 * purchase or acquire game items (refreshes, magic wands, single clears).
 */
public final class PropRewardManager {

    public static int[] itemPrices;
    PopStarGame activity;
    private boolean desktopMode = false;
    /**
     * Action waiting on the coupon dialog. It is set only in buyItem when coupons remain, and is 0
     * until then.
     */
    private int pendingItem;

    public int getPendingItem() {
        return pendingItem;
    }

    public PropRewardManager(PopStarGame activity) {
        this.activity = activity;
        // Checked once here; a later change to PopStarGame.platform does not switch an existing
        // manager's mode.
        if (PopStarGame.platform == Platform.Desktop) {
            desktopMode = true;
        }
    }

    // ------------------------------------------------------------------
    // Core reward logic (actions 0-14)
    // ------------------------------------------------------------------

    final void applyReward(int action) {
        // One amount for single-item actions, three (refresh, wand, single) for set actions.
        // Unknown actions get an empty array and fall to the default branch, which reads nothing.
        int[] costs = GameConfig.getItemAmounts(action);

        // Actions 0-2 and 3-5 grant the same items but count as recordStoreBuy versus
        // recordGameBuy. Actions 9-12 reuse the store branches and are also counted as coupon buys
        // below.
        switch (action) {
            case 0:
            case 9:
                // Refresh
                RefreshCounter.getInstance(this.activity).addNum(costs[0]);
                DebugLog.log("获得刷新：" + costs[0] + "个");
                GameStats.getInstance(this.activity).recordStoreBuy(0);
                break;

            case 1:
            case 10:
                // Magic wand
                BubbleCounter.getInstance(this.activity).addNum(costs[0]);
                GameStats.getInstance(this.activity).recordStoreBuy(1);
                DebugLog.log("获得魔法棒：" + costs[0] + "个");
                break;

            case 2:
            case 11:
                // Single clear
                SingleCounter.getInstance(this.activity).addNum(costs[0]);
                GameStats.getInstance(this.activity).recordStoreBuy(2);
                DebugLog.log("获得单消：" + costs[0] + "个");
                break;

            case 3:
                // Refresh
                RefreshCounter.getInstance(this.activity).addNum(costs[0]);
                DebugLog.log("获得刷新：" + costs[0] + "个");
                GameStats.getInstance(this.activity).recordGameBuy(0);
                break;

            case 4:
                // Magic wand
                BubbleCounter.getInstance(this.activity).addNum(costs[0]);
                GameStats.getInstance(this.activity).recordGameBuy(1);
                DebugLog.log("获得魔法棒：" + costs[0] + "个");
                break;

            case 5:
                // Single clear
                SingleCounter.getInstance(this.activity).addNum(costs[0]);
                GameStats.getInstance(this.activity).recordGameBuy(2);
                DebugLog.log("获得单消：" + costs[0] + "个");
                break;

            // Full-set cases read costs[0..2], so getItemAmounts must return three entries for 6, 7,
            // 8, 12, 13 and 14. For example, action 6 off DAODAOPAY adds 8 of each.
            case 6:
            case 7:
            case 12:
                // Full set: refresh + wand + single
                RefreshCounter.getInstance(this.activity).addNum(costs[0]);
                BubbleCounter.getInstance(this.activity).addNum(costs[1]);
                SingleCounter.getInstance(this.activity).addNum(costs[2]);
                DebugLog.log("获得刷新：" + costs[0] + "个，魔法棒：" + costs[1] + "个，单消：" + costs[2] + "个");
                GameStats.getInstance(this.activity).recordStoreBuy(3);
                break;

            case 8:
                // Full set
                RefreshCounter.getInstance(this.activity).addNum(costs[0]);
                BubbleCounter.getInstance(this.activity).addNum(costs[1]);
                SingleCounter.getInstance(this.activity).addNum(costs[2]);
                DebugLog.log("获得刷新：" + costs[0] + "个，魔法棒：" + costs[1] + "个，单消：" + costs[2] + "个");
                GameStats.getInstance(this.activity).recordGameBuy(3);
                break;

            // getItemAmounts returns three zeros for action 13.
            case 13:
                // Full set, no stats recorded
                RefreshCounter.getInstance(this.activity).addNum(costs[0]);
                BubbleCounter.getInstance(this.activity).addNum(costs[1]);
                SingleCounter.getInstance(this.activity).addNum(costs[2]);
                DebugLog.log("获得刷新：" + costs[0] + "个，魔法棒：" + costs[1] + "个，单消：" + costs[2] + "个");
                break;

            case 14:
                // Background unlock plus full set
                // The unlock flag is written and flushed before any items are added.
                PrefsStore.putBoolPref("activate_bg", true);
                RefreshCounter.getInstance(this.activity).addNum(costs[0]);
                BubbleCounter.getInstance(this.activity).addNum(costs[1]);
                SingleCounter.getInstance(this.activity).addNum(costs[2]);
                DebugLog.log("获得刷新：" + costs[0] + "个，魔法棒：" + costs[1] + "个，单消：" + costs[2] + "个");
                break;

            default:
                break;
        }

        // Deduct mortgage coupon if the reward was a coupon type
        if (action == 9) {
            GameStats.getInstance(this.activity).recordCouponBuy(0);
            PrefsStore.putIntPref("mortgage", PrefsStore.getIntPref("mortgage", 0) - 1);
        } else if (action == 10) {
            GameStats.getInstance(this.activity).recordCouponBuy(1);
            PrefsStore.putIntPref("mortgage", PrefsStore.getIntPref("mortgage", 0) - 1);
        } else if (action == 11) {
            GameStats.getInstance(this.activity).recordCouponBuy(2);
            PrefsStore.putIntPref("mortgage", PrefsStore.getIntPref("mortgage", 0) - 1);
        } else if (action == 12) {
            GameStats.getInstance(this.activity).recordCouponBuy(3);
            PrefsStore.putIntPref("mortgage", PrefsStore.getIntPref("mortgage", 0) - 1);
        }
    }

    // ------------------------------------------------------------------
    // Public API
    // ------------------------------------------------------------------

    /**
     * Maps the pending action (0/1/2/6) to its coupon variant
     * (9/10/11/12) for mortgage deduction.
     */
    public final int getMortgageType() {
        // Before any dialog, pendingItem is 0, so this returns 9. Actions with no coupon variant
        // map to 0.
        switch (this.pendingItem) {
            case 0:  return 9;
            case 1:  return 10;
            case 2:  return 11;
            case 6:  return 12;
            default: return 0;
        }
    }

    /**
     * Initiates the reward flow. On desktop, grants immediately.
     * On mobile, shows a confirm dialog when mortgage coupons are available.
     */
    public final void buyItem(int action) {
        if (desktopMode) {
            applyReward(action);
        } else {
            int mortgage = PrefsStore.getIntPref("mortgage", 0);
            // With coupons on hand, nothing is granted here; the action is only stored and the
            // dialog shown.
            if (mortgage > 0) {
                this.pendingItem = action;
                new ConfirmDialog(this.activity).show(0);
            } else {
                payWithCallback(action, null);
            }
        }
    }

    /**
     * Grants the reward and optionally fires a callback after.
     * On mobile, delegates to the purchase flow;
     * the callback is chained so applyReward always runs first.
     */
    public final void payWithCallback(int action, RewardListener callback) {
        // Desktop grants synchronously, then calls back with the same action.
        if (desktopMode) {
            applyReward(action);
            if (callback != null) {
                callback.onReward(action);
            }
        } else {
            // applyReward is not called directly here; it runs when the pay flow invokes the
            // chained listener.
            this.activity.host.requestPay(action, new ChainedRewardListener(this, callback));
        }
    }

    /**
     * Simple variant with no callback.
     */
    public final void pay(int action) {
        payWithCallback(action, null);
    }
}
