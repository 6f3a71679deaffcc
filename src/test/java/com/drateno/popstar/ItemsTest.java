package com.drateno.popstar;

import static com.drateno.popstar.LaunchTest.prefs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.drateno.popstar.board.Star;
import com.drateno.popstar.board.StarKind;
import com.drateno.popstar.game.GameScreen;

import java.util.ArrayList;
import java.util.Arrays;

import mm.purchasesdk.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Items in a level, buying them, the shop and the limited-time gift, played through the running app. */
@RunWith(RobolectricTestRunner.class)
public class ItemsTest {

	static int pref(String key) {
		return prefs().getInt(key, 0);
	}

	/** A saved game at rank 2 (target 3500); each board cell is given as its colour, -1 empty. */
	static SharedPreferences.Editor savedGame(int lastScore, java.util.function.IntBinaryOperator colour) {
		StringBuilder board = new StringBuilder();
		for (int r = 0; r < 10; r++)
			for (int c = 0; c < 10; c++)
				board.append(colour.applyAsInt(r, c)).append("db");
		return prefs().edit().putBoolean("newgame", false).putInt("rank", 2).putInt("score", lastScore)
				.putInt("lastscore", lastScore).putString("starsurplus", board.toString()).putBoolean("activate_bg", true);
	}

	/** Continue (207) and wait until the level takes moves, closing the mission popup (8) with a tap. */
	static GameScreen play(LaunchTest.App app, int popup) {
		app.tap("207");
		app.frames.until(() -> app.game.getPopupManager().isShowing(popup)
				&& app.actor("container4Action").getActions().size == 0, 30);
		GameScreen screen = (GameScreen) app.screen();
		if (popup == 8) {
			app.frames.tap(360, 1200);
			app.frames.until(() -> !app.game.getPopupManager().isShowing(), 10);
		}
		app.frames.until(() -> screen.inputEnabled && screen.hintTimer != null, 10);
		app.frames.seconds(1);
		return screen;
	}

	/** The number a NumberDisplay shows, read from its digit regions. */
	static String shown(LaunchTest.App app, String name) {
		StringBuilder digits = new StringBuilder();
		for (Actor digit : ((Group) app.actor(name)).getChildren()) {
			String region = ((TextureAtlas.AtlasRegion) ((TextureRegionDrawable) ((Image) digit).getDrawable()).getRegion()).name;
			digits.append(region.charAt(region.length() - 1));
		}
		return digits.toString();
	}

	static int[] colours(GameScreen screen) {
		int[] layout = new int[100];
		for (int i = 0; i < 100; i++) {
			Star star = screen.starBoard.stars[i / 10][i % 10];
			layout[i] = star == null ? -1 : star.getColorIndex();
		}
		return layout;
	}

	static int[] sorted(int[] layout) {
		int[] copy = layout.clone();
		Arrays.sort(copy);
		return copy;
	}

	@Test
	public void itemsInALevelSpendFreeItemsFirstAndShowOnTheHud() {
		// 2x2 blocks of colour (groups of four), with a lone star at the bottom left.
		savedGame(1000, (r, c) -> r == 9 && c == 0 ? 0 : (r / 2 + c / 2) % 5).putInt("singleFree", 1)
				.putInt("refreshFree", 1).putInt("refresh", 1).putInt("bubble", 1).commit();
		LaunchTest.App app = LaunchTest.launch();
		GameScreen screen = play(app, 8);

		// Single: the lone star pops for 100, spending the free single.
		app.tap(screen.starBoard.stars[9][0]);
		app.frames.seconds(3);
		assertEquals(1100, screen.getLastScore());
		assertEquals(0, pref("singleFree"));
		assertEquals("0", shown(app, "singleFreeNum"));

		// Wand: five normal stars become double-score stars; the bought wand is spent.
		app.tap("302");
		app.frames.seconds(3);
		ArrayList<Star> doubles = new ArrayList<>();
		for (Star[] row : screen.starBoard.stars)
			for (Star star : row)
				if (star != null && star.getKind() == StarKind.doubleScore) doubles.add(star);
		assertEquals(5, doubles.size());
		assertEquals(0, pref("bubble"));
		assertEquals("0", shown(app, "bubbleNum"));

		// A group holding double-score stars scores 200 more for each.
		ArrayList<Star> group = screen.starBoard.findConnected(doubles.get(0));
		int expected = 0;
		for (int i = 0; i < group.size(); i++)
			expected += i * 10 + 5 + (group.get(i).getKind() == StarKind.doubleScore ? 200 : 0);
		int before = screen.getLastScore();
		app.tap(doubles.get(0));
		app.frames.seconds(4);
		assertEquals(before + expected, screen.getLastScore());

		// Refresh: the free one goes first, the board is reshuffled with the same stars and a move left.
		int[] layout = colours(screen);
		app.tap("301");
		app.frames.seconds(2);
		assertFalse(Arrays.equals(layout, colours(screen)));
		assertArrayEquals(sorted(layout), sorted(colours(screen)));
		assertEquals(-1, screen.starBoard.countRemainingStars());
		assertEquals(0, pref("refreshFree"));
		assertEquals(1, pref("refresh"));
		assertEquals("0", shown(app, "refreshFreeNum"));
		app.tap("301");
		app.frames.seconds(2);
		assertEquals(0, pref("refresh"));
		assertEquals("0", shown(app, "refreshNum"));
	}

	@Test
	public void buyingWithNoneLeftGrantsOnlyWhenPaidAndRunsTheCallback() {
		// A checkerboard of two colours in the bottom rows: no move, 20 lone stars, the target already met.
		savedGame(4000, (r, c) -> r < 8 ? -1 : (r + c) % 2).commit();
		LaunchTest.App app = LaunchTest.launch();
		GameScreen screen = play(app, 13);

		// Popup 13 offers to buy a refresh (424, pay code 3); unpaid, nothing changes.
		int[] layout = colours(screen);
		app.tap("424");
		app.frames.seconds(1);
		assertEquals(3, app.activity.pendingIndex);
		assertEquals(0, pref("refresh"));
		assertTrue(app.game.getPopupManager().isShowing(13));
		assertArrayEquals(layout, colours(screen));

		// Paid: four refreshes (getItemAmounts(3) on CMMM), then the callback uses one and closes the popup.
		Purchase.payNextOrder();
		app.tap("424");
		app.frames.seconds(2);
		assertEquals(3, pref("refresh"));
		assertEquals("3", shown(app, "refreshNum"));
		assertFalse(app.game.getPopupManager().isShowing());
		assertEquals(-1, screen.starBoard.countRemainingStars());
		assertArrayEquals(sorted(layout), sorted(colours(screen)));

		// The wand with none left is bought (pay code 4): two wands, none used yet.
		Purchase.payNextOrder();
		app.tap("302");
		app.frames.seconds(2);
		assertEquals(4, app.activity.pendingIndex);
		assertEquals(2, pref("bubble"));
		assertEquals("2", shown(app, "bubbleNum"));

		// The single with none left: 303 buys five (pay code 5).
		Purchase.payNextOrder();
		app.tap("303");
		assertEquals(5, app.activity.pendingIndex);
		assertEquals(5, pref("single"));
		assertEquals("5", shown(app, "singleNum"));
	}

	@Test
	public void shopBuysEachItemAndOffersTheVoucherFirst() {
		prefs().edit().putBoolean("newgame", false).putBoolean("activate_bg", true).putInt("mortgage", 1).commit();
		LaunchTest.App app = LaunchTest.launch();
		app.tap("210");
		app.frames.until(() -> app.game.getPopupManager().isShowing(4)
				&& app.actor("container4Action").getActions().size == 0, 10);
		app.tap("311"); // the item icons do nothing
		app.tap("312");
		app.tap("313");

		// Package (404) with a voucher: the voucher dialog comes first; 412 pays in full (code 6).
		app.tap("404");
		assertTrue(app.actor("mortgageconfirm").isVisible());
		Purchase.payNextOrder();
		app.tap("412");
		assertNull(app.actor("mortgageconfirm"));
		assertEquals(6, app.activity.pendingIndex);
		assertEquals(8, pref("refresh"));
		assertEquals(8, pref("bubble"));
		assertEquals(8, pref("single"));
		assertEquals(1, pref("mortgage"));

		// Single (403): 411 pays the voucher variant (code 11) and spends the voucher.
		app.tap("403");
		Purchase.payNextOrder();
		app.tap("411");
		assertEquals(11, app.activity.pendingIndex);
		assertEquals(24, pref("single"));
		assertEquals(0, pref("mortgage"));

		// No voucher left: 402 pays code 1 at once; 401 unpaid grants nothing.
		Purchase.payNextOrder();
		app.tap("402");
		assertNull(app.actor("mortgageconfirm"));
		assertEquals(1, app.activity.pendingIndex);
		assertEquals(20, pref("bubble"));
		app.tap("401");
		assertEquals(0, app.activity.pendingIndex);
		assertEquals(8, pref("refresh"));
		assertTrue(app.game.getPopupManager().isShowing(4));
	}

	@Test
	public void limitedTimeGiftShowsUntilBought() {
		LaunchTest.App app = LaunchTest.launch();
		assertTrue(app.game.getPopupManager().isShowing(14));
		app.frames.until(() -> app.actor("container4Action").getActions().size == 0, 10);
		app.tap("426");
		assertFalse(app.game.getPopupManager().isShowing());
		app.tap("427");
		app.frames.until(() -> app.game.getPopupManager().isShowing(14)
				&& app.actor("container4Action").getActions().size == 0, 10);

		app.tap("425"); // unpaid
		assertEquals(14, app.activity.pendingIndex);
		assertFalse(prefs().getBoolean("activate_bg", false));
		assertTrue(app.game.getPopupManager().isShowing(14));

		Purchase.payNextOrder();
		app.tap("425");
		assertTrue(prefs().getBoolean("activate_bg", false));
		assertEquals(2, pref("refresh"));
		assertEquals(2, pref("bubble"));
		assertEquals(2, pref("single"));
		assertFalse(app.game.getPopupManager().isShowing());
		assertFalse(app.actor("427").isVisible());
	}
}
