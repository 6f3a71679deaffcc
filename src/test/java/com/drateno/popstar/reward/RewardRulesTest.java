/*
 * Checks the item and buying rules. A minimal ItemCounter shows the order in which tryUse spends
 * items. A launched app has reward codes applied through PropRewardManager, with counters and
 * preferences read after each. GameConfig.getItemAmounts is read under two channels set on a
 * static field, which finally restores.
 */
package com.drateno.popstar.reward;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.drateno.popstar.ChannelType;
import com.drateno.popstar.LaunchTest;
import com.drateno.popstar.PopStarGame;
import com.drateno.popstar.counters.BubbleCounter;
import com.drateno.popstar.counters.ItemCounter;
import com.drateno.popstar.counters.RefreshCounter;
import com.drateno.popstar.counters.SingleCounter;
import com.drateno.popstar.storage.GameConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The rules that items and buying rest on. */
@RunWith(RobolectricTestRunner.class)
public class RewardRulesTest {

	/** A counter whose use only spends an item, as RefreshCounter's and SingleCounter's do. */
	static final class Counter extends ItemCounter {
		/**
		 * Counts applyUse calls, showing whether a refused tryUse still reached it.
		 */
		int uses;

		Counter(int free, int bought) {
			// No game is passed and the notify hooks below do nothing, so the counter runs without
			// a screen.
			super(null);
			setFreeNum(free);
			setNum(bought);
		}

		@Override
		protected void applyUse() {
			uses++;
			consumeOne();
		}

		@Override
		protected void notifyNum() {
		}

		@Override
		protected void notifyFreeNum() {
		}
	}

	@Test
	public void tryUseSpendsFreeItemsBeforeBoughtOnesAndRefusesWhenNoneAreLeft() {
		Counter counter = new Counter(1, 1);
		assertTrue(counter.tryUse());
		assertEquals(0, counter.getFreeNum());
		assertEquals(1, counter.getNum());
		assertTrue(counter.tryUse());
		assertEquals(0, counter.getNum());
		// With both counts at 0, tryUse returns false without calling applyUse (uses stays 2) and
		// leaves no negative count.
		assertFalse(counter.tryUse());
		assertEquals(2, counter.uses);
		assertEquals(0, counter.getFreeNum());
		assertEquals(0, counter.getNum());
	}

	@Test
	public void applyRewardGrantsTheAmountsOfEachCode() {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("HappyCandy", Context.MODE_PRIVATE);
		// Set before launch so the app starts with 2 in mortgage, of which code 10 later spends
		// one.
		prefs.edit().putInt("mortgage", 2).commit();
		LaunchTest.App app = LaunchTest.launch();
		PropRewardManager manager = app.game.getRewardManager();
		ItemCounter refresh = RefreshCounter.getInstance(app.game);
		ItemCounter bubble = BubbleCounter.getInstance(app.game);
		ItemCounter single = SingleCounter.getInstance(app.game);

		manager.applyReward(5); // a single item bought in a level
		assertEquals(0, refresh.getNum());
		assertEquals(0, bubble.getNum());
		assertEquals(5, single.getNum());
		assertEquals(5, prefs.getInt("single", 0));

		// Adds 8 of each: refresh and bubble go from 0 to 8, single from 5 to 13; mortgage is
		// untouched.
		manager.applyReward(6); // the package: a set of all three
		assertEquals(8, refresh.getNum());
		assertEquals(8, bubble.getNum());
		assertEquals(13, single.getNum());
		assertEquals(2, prefs.getInt("mortgage", 0));

		manager.applyReward(10); // the wand for a voucher
		// Bubble goes from 8 to 20 and mortgage from 2 to 1.
		assertEquals(20, bubble.getNum());
		assertEquals(1, prefs.getInt("mortgage", 0));
		// The event is checked through Robolectric's captured log for the Analytics tag.
		assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.contains("money_store_magic_coupon")));

		manager.applyReward(14); // the limited-time gift
		assertTrue(prefs.getBoolean("activate_bg", false));
		// Adds 2 of each (refresh 8 to 10, bubble 20 to 22, single 13 to 15) besides setting
		// activate_bg.
		assertEquals(10, refresh.getNum());
		assertEquals(22, bubble.getNum());
		assertEquals(15, single.getNum());
		assertEquals(1, prefs.getInt("mortgage", 0));
	}

	@Test
	public void getItemAmountsFollowTheChannel() {
		// Kept so finally can restore the static channel, and later tests don't run under the one
		// set here.
		ChannelType channel = PopStarGame.channelType;
		try {
			PopStarGame.channelType = ChannelType.CMMM;
			assertArrayEquals(new int[]{8}, GameConfig.getItemAmounts(0));
			assertArrayEquals(new int[]{4}, GameConfig.getItemAmounts(3));
			assertArrayEquals(new int[]{5}, GameConfig.getItemAmounts(5));
			// Codes 12, 8 and 14 give three amounts, the others one; code 14 gives the same under
			// both channels.
			assertArrayEquals(new int[]{8, 8, 8}, GameConfig.getItemAmounts(12));
			assertArrayEquals(new int[]{10, 10, 10}, GameConfig.getItemAmounts(8));
			assertArrayEquals(new int[]{2, 2, 2}, GameConfig.getItemAmounts(14));
			PopStarGame.channelType = ChannelType.DAODAOPAY;
			assertArrayEquals(new int[]{4}, GameConfig.getItemAmounts(0));
			assertArrayEquals(new int[]{2}, GameConfig.getItemAmounts(3));
			assertArrayEquals(new int[]{2}, GameConfig.getItemAmounts(5));
			assertArrayEquals(new int[]{6, 6, 6}, GameConfig.getItemAmounts(12));
			assertArrayEquals(new int[]{3, 3, 3}, GameConfig.getItemAmounts(8));
			assertArrayEquals(new int[]{2, 2, 2}, GameConfig.getItemAmounts(14));
			// Code 15 gives an empty array.
			assertArrayEquals(new int[0], GameConfig.getItemAmounts(15));
		} finally {
			PopStarGame.channelType = channel;
		}
	}
}
