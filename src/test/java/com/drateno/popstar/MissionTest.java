package com.drateno.popstar;

import static com.drateno.popstar.LaunchTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.drateno.popstar.board.Star;
import com.drateno.popstar.game.GameScreen;
import com.drateno.popstar.util.GameUtils;

import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** A level's mission from popup 8 at level start to the reward of popup 10. */
@RunWith(RobolectricTestRunner.class)
public class MissionTest {

	/** Seeds a saved game (rank; the board's bottom rows, '.' empty, b g p r y; key/value prefs), launches, continues. */
	public static LaunchTest.App continueLevel(int rank, String[] bottomRows, Object... prefs) {
		StringBuilder board = new StringBuilder();
		for (int row = 0; row < 10 - bottomRows.length; row++) board.append("-1db-1db-1db-1db-1db-1db-1db-1db-1db-1db");
		for (String row : bottomRows) {
			for (int col = 0; col < 10; col++) {
				char c = col < row.length() ? row.charAt(col) : '.';
				board.append(c == '.' ? -1 : "bgpry".indexOf(c)).append("db");
			}
		}
		SharedPreferences.Editor edit = prefs().edit()
				.putBoolean("newgame", false).putInt("rank", rank).putString("starsurplus", board.toString());
		for (int i = 0; i < prefs.length; i += 2) {
			Object value = prefs[i + 1];
			if (value instanceof Integer) edit.putInt((String) prefs[i], (Integer) value);
			else if (value instanceof Boolean) edit.putBoolean((String) prefs[i], (Boolean) value);
			else edit.putString((String) prefs[i], (String) value);
		}
		edit.commit();
		LaunchTest.App app = LaunchTest.launch();
		continueGame(app);
		return app;
	}

	/** On the menu: closes the gift offer if it shows, continues (207) and waits for the level's popup 8. */
	public static void continueGame(LaunchTest.App app) {
		app.frames.seconds(2);
		if (app.game.getPopupManager().isShowing(14)) app.tap("426");
		app.frames.seconds(0.5f);
		app.tap("207");
		app.frames.until(() -> app.screen() instanceof GameScreen && app.game.getPopupManager().isShowing(8), 30);
		app.frames.seconds(0.5f);
	}

	/** A tap closes popup 8; on rank 1 the gift offer (popup 14) follows and is closed too. */
	public static void closeMission(LaunchTest.App app) {
		app.frames.tap(360, 640);
		app.frames.seconds(1.5f);
		assertFalse(app.game.getPopupManager().isShowing(8));
		if (app.game.getPopupManager().isShowing(14)) app.tap("426");
		app.frames.seconds(0.5f);
	}

	/** Taps the star at a board cell (row 9 is the bottom row). */
	public static void tapStar(LaunchTest.App app, int row, int col) {
		app.tap(((GameScreen) app.screen()).starBoard.stars[row][col]);
		app.frames.seconds(1.5f);
	}

	/** The label texts of a popup. */
	static String texts(LaunchTest.App app, String group) {
		StringBuilder all = new StringBuilder();
		collect((Group) app.actor(group), all);
		return all.toString();
	}

	private static void collect(Group group, StringBuilder all) {
		for (Actor child : group.getChildren()) {
			if (child instanceof Label) all.append(((Label) child).getText()).append('|');
			if (child instanceof Group) collect((Group) child, all);
		}
	}

	/** Makes every chance draw (GameUtils.random) return draw; returns the Random it replaces. */
	public static Random fixChance(int draw) {
		Random chance = ReflectionHelpers.getStaticField(GameUtils.class, "random");
		ReflectionHelpers.setStaticField(GameUtils.class, "random", new Random() {
			@Override
			public int nextInt() {
				return draw;
			}
		});
		return chance;
	}

	/** The move that ends the level, with chance at 0: popup 10 rolls the points. */
	static void endLevel(LaunchTest.App app, int row, int col) {
		Random chance = fixChance(0);
		try {
			tapStar(app, row, col);
			app.frames.until(() -> app.game.getPopupManager().isShowing(10), 30);
		} finally {
			ReflectionHelpers.setStaticField(GameUtils.class, "random", chance);
		}
		app.frames.seconds(1);
	}

	/** Five red stars in a row, one lone red star, a blue and a green one. */
	private static final String[] BOARD = {"rrrrrbrg"};

	private static final Object[] RED_MISSION = {"task", 0, "task_difficulty", 1, "task_removeStarsNum", 6, "task_color", "3db"};

	private static Object[] with(Object[] base, Object... more) {
		Object[] all = java.util.Arrays.copyOf(base, base.length + more.length);
		System.arraycopy(more, 0, all, base.length, more.length);
		return all;
	}

	@Test
	public void missionFromLevelStartToClaimedReward() {
		LaunchTest.App app = continueLevel(5, BOARD, with(RED_MISSION, "singleFree", 1));
		GameScreen level = (GameScreen) app.screen();
		assertTrue(texts(app, "MISSION").contains("消除6个红色糖块"));
		closeMission(app);
		app.tap("304");
		app.frames.seconds(1);
		assertTrue(app.game.getPopupManager().isShowing(8));
		closeMission(app);

		tapStar(app, 9, 6); // the hammer pops the lone red star
		assertEquals(0, prefs().getInt("singleFree", -1));
		assertEquals(1, (int) ReflectionHelpers.getField(level.task, "hasRemoveStarsNum"));
		assertFalse(level.hud.missionButton.overlay.isVisible());
		endLevel(app, 9, 0); // five red stars: the mission is done, two stars are left
		assertTrue(level.hud.missionButton.overlay.isVisible());
		String shown = texts(app, "MISSION_REWARD");
		assertTrue(shown, shown.contains("关卡奖励：200分") && shown.contains("任务完成：消除6个红色糖块"));
		int before = level.getLastScore();
		app.tap("410");
		app.frames.seconds(1);
		assertEquals(before + 200, level.getLastScore());
		assertFalse(app.game.getPopupManager().isShowing(10));
		assertTrue(app.game.getPopupManager().isShowing(9));
		assertTrue(prefs().getBoolean("task_isGeted", false));

		app.frames.seconds(2);
		app.tap("406"); // the next level gets a new, unclaimed mission
		app.frames.until(() -> app.game.getPopupManager().isShowing(8), 30);
		assertEquals(6, level.rank);
		assertFalse(prefs().getBoolean("task_isGeted", true));
	}

	@Test
	public void unfinishedMissionCompletesForPayCode13() {
		LaunchTest.App app = continueLevel(5, BOARD, with(RED_MISSION, "continueTask", 2));
		GameScreen level = (GameScreen) app.screen();
		closeMission(app);
		endLevel(app, 9, 0); // five of six red stars
		assertTrue(texts(app, "MISSION_REWARD").contains("任务未完成"));
		app.tap("501"); // unpaid: nothing happens
		app.frames.seconds(1);
		assertTrue(app.game.getPopupManager().isShowing(10));
		assertFalse(level.task.isMissionFinished());

		mm.purchasesdk.Purchase.payNextOrder();
		int before = level.getLastScore();
		app.tap("501");
		app.frames.seconds(1);
		assertTrue(level.hud.missionButton.overlay.isVisible());
		assertEquals(3, prefs().getInt("continueTask", -1)); // the streak goes on: the third brings one of each item
		assertEquals(1, prefs().getInt("refreshFree", -1));
		assertEquals(1, prefs().getInt("bubbleFree", -1));
		assertEquals(1, prefs().getInt("singleFree", -1));
		assertEquals(before + 200, level.getLastScore());
		assertFalse(app.game.getPopupManager().isShowing(10));
		assertTrue(app.game.getPopupManager().isShowing(9));
	}

	@Test
	public void closingAnUnfinishedMissionBreaksTheStreak() {
		LaunchTest.App app = continueLevel(1, BOARD, with(RED_MISSION, "continueTask", 4));
		closeMission(app);
		endLevel(app, 9, 0);
		app.tap("409");
		app.frames.seconds(1);
		assertEquals(0, prefs().getInt("continueTask", -1));
		assertFalse(app.game.getPopupManager().isShowing(10));
		assertTrue(app.game.getPopupManager().isShowing(6)); // 2035 points of 3000: failed
	}

	@Test
	public void packageAfterTheSkipComesThroughPayCode7() {
		LaunchTest.App app = continueLevel(1, BOARD, "useskip", true);
		assertTrue(texts(app, "MISSION").contains("一次消除至少"));
		closeMission(app);
		tapStar(app, 9, 0);
		app.frames.until(() -> app.game.getPopupManager().isShowing(10), 30);
		app.frames.seconds(1);
		assertTrue(texts(app, "MISSION_REWARD").contains("超值礼包（15元）"));
		app.tap("410"); // unpaid: nothing happens
		app.frames.seconds(1);
		assertTrue(app.game.getPopupManager().isShowing(10));
		assertEquals(0, prefs().getInt("refresh", 0));

		mm.purchasesdk.Purchase.payNextOrder();
		app.tap("410");
		app.frames.seconds(1);
		assertEquals(8, prefs().getInt("refresh", 0));
		assertEquals(8, prefs().getInt("bubble", 0));
		assertEquals(8, prefs().getInt("single", 0));
		assertFalse(app.game.getPopupManager().isShowing(10));
		assertTrue(app.game.getPopupManager().isShowing(6));
	}
}
