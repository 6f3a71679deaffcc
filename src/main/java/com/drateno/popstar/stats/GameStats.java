/*
 * Singleton that turns play into event names sent through game.host.trackEvent. recordItemUse
 * counts item uses during a game, and recordScore reports the score band and item total, then
 * clears the counters, so item uses belong between two recordScore calls. The purchase and dialog
 * records map a small id onto a fixed slice of eventNames.
 */
package com.drateno.popstar.stats;

import com.drateno.popstar.PopStarGame;
import com.drateno.popstar.util.DebugLog;

public final class GameStats {

	static GameStats instance;

	PopStarGame game;

	private boolean itemUsed;

	private int refreshCount;
	private int singleCount;
	private int magicCount;

	private final int idStart = 0;
	private final int idMagic = 1;
	private final int idSingle = 2;
	private final int idRefresh = 3;
	private final int idGameOver = 4;
	private final int idRank = 5;
	private final int idCoin = 6;
	private final int idGift = 7;
	private final int idWin = 8;
	private final int idLevel = 12;
	private final int idBonus = 16;
	private final int idExtra = 21;

	public final String[] eventNames = { "ni_g_%s_score", "u_items", "u_single",
			"u_magic", "u_refresh", "u_%s_item_in1game", "ui_g_%s_score",
			"dead_in_%d_candy", "money_store_refresh", "money_store_magic",
			"money_store_single", "money_store_gift", "money_game_refresh",
			"money_game_magic", "money_game_single", "money_game_resurgence",
			"money_store_refresh_coupon", "money_store_magic_coupon",
			"money_store_single_coupon", "money_store_gift_coupon",
			"money_game_resurgence_coupon", "go_game_restart",
			"go_game_continue", "go_game_rank_2", "go_game_skip_guid" };

	private final int[] itemUsedThresholds = { 1000, 1500, 2000, 2500, 3000,
			3500, 4000, 4500, 5000, 5500, 6000, 6500, 7000, 8000, 9000, 10000 };

	private final int[] noItemThresholds = { 1000, 1500, 2000, 2500, 3000, 3500,
			4000, 4500, 5000, 5500, 6000, 6500, 7000, 8000, 9000, 10000, 12000,
			14000, 16000, 18000, 20000, 25000, 30000 };

	private GameStats(PopStarGame game) {
		this.game = game;
	}

	/**
	 * The game passed on the first call is kept, and later arguments are ignored.
	 */
	public static GameStats getInstance(PopStarGame game) {
		if (instance == null) {
			instance = new GameStats(game);
		}
		return instance;
	}

	/**
	 * Finds the first threshold at or above score and labels the band from the threshold before
	 * it, in thousands plus hundreds. With noItemThresholds, 1200 stops at 1500, so the label is
	 * 1k-1k5. A score up to 1000 reads 1-1k, and one above the last threshold reads 30k0+ here or
	 * 10k0+ with itemUsedThresholds.
	 */
	private static String scoreRange(int score, int[] thresholds) {
		int i;
		int range;
		for (i = 0; i < thresholds.length; i++) {

			if (thresholds[i] >= score) {
				break;
			}

		}
		if (i < thresholds.length) {
			range = i;
		} else {
			range = -1;
		}
		int t = 0;
		StringBuffer rangeStr = new StringBuffer();
		if (range == -1) {
			t = thresholds[(thresholds.length - 1)];
			if (t < 1000) {
				rangeStr.append("1-1k");
			} else {
				int k = t / 1000;
				int g = (t - k * 1000) / 100;
				rangeStr.append(k + "k" + g + "+");
			}
		} else {
			t = thresholds[range];
			if (t <= 1000) {
				rangeStr.append("1-1k");
			} else {
				range--;
				int d = thresholds[range];
				int ku = t / 1000;
				int gu = (t - ku * 1000) / 100;
				int kd = d / 1000;
				int gd = (d - kd * 1000) / 100;
				rangeStr.append(kd + "k");
				if (gd > 0) {
					rangeStr.append(gd);
				}
				rangeStr.append("-");
				rangeStr.append(ku + "k");
				if (gu > 0) {
					rangeStr.append(gu);
				}
			}
		}
		DebugLog.log("分数区间：" + rangeStr.toString());
		return rangeStr.toString();
	}

	private void logEvent(String eventName) {
		this.game.host.trackEvent(eventName);
	}

	public final void recordScore(int score) {
		// A game that used any item is banded against the shorter itemUsedThresholds and sent
		// under a different event name.
		if (this.itemUsed) {
			logEvent(String.format(this.eventNames[6], scoreRange(
					score, this.itemUsedThresholds)));
		} else {
			logEvent(String.format(this.eventNames[0], scoreRange(
					score, this.noItemThresholds)));
		}
		int total = this.magicCount + this.refreshCount + this.singleCount;
		if (total != 0) {
			// Totals above 10 collapse into 10+, and a game without items sends no item-count
			// event.
			logEvent(String.format(this.eventNames[5], total > 10 ? "10+"
					: String.valueOf(total)));
		}
		this.magicCount = 0;
		this.singleCount = 0;
		this.refreshCount = 0;
		this.itemUsed = false;
	}

	public final void recordItemUse(int itemIndex) {
		logEvent(this.eventNames[1]);
		this.itemUsed = true;
		// Index 0 is refresh, 1 is magic and 2 is single; any other index still logs u_items and
		// marks the game as using items.
		switch (itemIndex) {
		case 0:
			logEvent(this.eventNames[4]);
			this.refreshCount += 1;
			break;
		case 1:
			logEvent(this.eventNames[3]);
			this.magicCount += 1;
			break;
		case 2:
			logEvent(this.eventNames[2]);
			this.singleCount += 1;
			break;
		}
	}

	public final void recordGameBuy(int itemIndex) {
		// Indexes 0 to 3 map to money_game_refresh, magic, single and resurgence; other values
		// only log an error.
		if (itemIndex < 0 || itemIndex > 3) {
			DebugLog.logError("统计游戏中购买道具错误！");
		} else {
			logEvent(this.eventNames[(itemIndex + 12)]);
		}
	}

	/**
	 * 商店购买统计接口
	 */
	public final void recordStoreBuy(int id) {
		// Ids 0 to 3 map to money_store_refresh, magic, single and gift.
		if (id < 0 || id > 3) {
			DebugLog.logError("统计游戏中购买道具错误！");
		} else {
			logEvent(this.eventNames[(id + 8)]);
		}
	}

	/**
	 * 统计优惠券购买接口
	 */
	public final void recordCouponBuy(int id) {
		// Callers must pass 0 to 4, picking money_store_refresh_coupon through
		// money_game_resurgence_coupon, because the index is used unchecked.
		logEvent(this.eventNames[(id + 16)]);
	}

	/**
	 * 弹框点击统计
	 */
	public final void recordGoGame(int id) {
		// Ids 0 to 3 pick go_game_restart, go_game_continue, go_game_rank_2 and go_game_skip_guid.
		logEvent(this.eventNames[(id + 21)]);
	}
}
