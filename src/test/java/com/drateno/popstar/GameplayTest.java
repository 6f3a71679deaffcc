/*
 * Drives the launched app under Robolectric with real taps and frame steps, and checks level play
 * against the shared preferences, the HUD labels and the star grid. play() writes a saved rank-2
 * game into the preferences before launching, so the board, score and mission are fixed before the
 * first frame. The helpers bottom, board and grid turn row strings into saveRecord's stored format
 * and back, so boards can be written and compared as text. popup() and press() wait on frames
 * rather than wall time, so the assertions after them see finished animations. Tests that buy
 * something call Purchase.payNextOrder just before the tap that should succeed.
 */
package com.drateno.popstar;

import static com.drateno.popstar.LaunchTest.prefs;
import static org.junit.Assert.*;

import android.view.KeyEvent;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.drateno.popstar.board.Star;
import com.drateno.popstar.board.StarKind;
import com.drateno.popstar.counters.RefreshCounter;
import com.drateno.popstar.counters.SingleCounter;
import com.drateno.popstar.game.GameScreen;
import com.drateno.popstar.game.MainMenuScreen;

import java.util.Arrays;

import mm.purchasesdk.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Levels played from the menu with real taps: new game, moves, level end, popups 13, 9, 6 and 1, save, hints. */
@RunWith(RobolectricTestRunner.class)
public class GameplayTest {
	/** Column 0 and the bottom of column 1: a group of 11; lone stars at (0, 9) and (2, 9). */
	static final String[] GROUP_OF_11 = {"0112233440", "0112233441", "0223344110", "0223344112", "0334411223",
			"0334411223", "0441122334", "0441122334", "0112233441", "0012233441"};
	/** A pair, then three lone stars. */
	static final String[] PAIR = bottom("11234.....");
	/** A pair on top of column 0, then 19 lone stars. */
	static final String[] LONELY = bottom("0.........", "0234123412", "1341234123");

	/** The given bottom rows under empty ones. */
	public static String[] bottom(String... rows) {
		// All ten rows start empty, then the given rows fill the last rows.length slots: one row
		// lands at index 9, three rows at 7 to 9. More than ten rows makes the start index
		// negative and arraycopy throws.
		String[] all = new String[10];
		Arrays.fill(all, "..........");
		System.arraycopy(rows, 0, all, 10 - rows.length, rows.length);
		return all;
	}

	/** Rows of ten cells ('0'..'4' a colour, '.' empty) in saveRecord's format. */
	public static String board(String... rows) {
		StringBuilder s = new StringBuilder();
		// Each cell becomes its digit, or "-1" for '.', followed by "db"; for example "0." gives
		// "0db-1db". Any other character is copied unchanged, so a '*' from grid() must be
		// stripped first.
		for (String row : rows) for (char c : row.toCharArray()) s.append(c == '.' ? "-1" : String.valueOf(c)).append("db");
		return s.toString();
	}

	/** The grid as rows: '.' empty, a digit a colour, '*' after a double-score star. */
	public static String grid(GameScreen s) {
		StringBuilder b = new StringBuilder();
		for (Star[] row : s.starBoard.stars) {
			// Rows are joined by single spaces and trimmed, so grid(s).split(" ") gives the ten
			// row strings back for board().
			for (Star st : row) b.append(st == null ? "." : st.getColorIndex() + (st.getKind() == StarKind.doubleScore ? "*" : ""));
			b.append(' ');
		}
		return b.toString().trim();
	}

	/** A game saved at rank 2 (target 3500), mission "remove 16 blue stars", continued (207); popup 8 tapped away. */
	public static LaunchTest.App play(int lastScore, int refreshes, String... rows) {
		// activate_bg set to true keeps popup 14 from being shown on dismiss, and the task keys
		// fix the mission. refreshes becomes refreshFree, and singleFree of 1 lets exactly one
		// lone star pop.
		prefs().edit().putBoolean("newgame", false).putBoolean("activate_bg", true).putInt("rank", 2)
				.putInt("score", 1000).putInt("lastscore", lastScore).putInt("bestscore", 1000)
				.putString("starsurplus", board(rows)).putInt("task", 0).putInt("task_difficulty", 1)
				.putInt("task_removeStarsNum", 16).putString("task_color", "0db")
				.putInt("singleFree", 1).putInt("refreshFree", refreshes).commit();
		LaunchTest.App app = LaunchTest.launch();
		app.tap("207");
		popup(app, 8);
		// This tap closes popup 8; the extra second lets the close finish before the assertion
		// that no popup shows.
		app.frames.tap(360, 1240);
		app.frames.seconds(1);
		assertFalse(app.game.getPopupManager().isShowing());
		return app;
	}

	/** Waits until popup n has dropped in. */
	static void popup(LaunchTest.App app, int n) {
		// Waiting for container4Action to have no actions left means the drop-in has ended, so
		// button taps hit their final positions.
		app.frames.until(() -> app.game.getPopupManager().isShowing(n) && app.actor("container4Action").getActions().size == 0, 60);
	}

	/** Taps a button and lets its squash (0.35 s) run before the click. */
	static void press(LaunchTest.App app, String button) {
		app.tap(button);
		// Half a second covers the 0.35 s squash with some margin.
		app.frames.seconds(0.5f);
	}

	static GameScreen level(LaunchTest.App app) {
		return (GameScreen) app.screen();
	}

	public static void tapStar(LaunchTest.App app, int row, int column) {
		// Taps the Star actor itself; row 9 is the bottom row and column 0 the leftmost.
		app.tap(level(app).starBoard.stars[row][column]);
	}

	static String hud(GameScreen s, String label) {
		// Reads a private HUD field by name through reflection; the group's first child must be
		// the Label.
		Group group = ReflectionHelpers.getField(s.hud, label);
		return ((Label) group.getChildren().get(0)).getText().toString();
	}

	static void toMenuAndContinue(LaunchTest.App app, int popup) {
		// One second after the menu appears, Continue (207) reopens the saved level, and the wait
		// ends once the given popup is in place.
		app.frames.until(() -> app.screen() instanceof MainMenuScreen, 30);
		app.frames.seconds(1);
		app.tap("207");
		popup(app, popup);
	}

	@Test
	public void newGameStartsTheTutorialLevel() {
		LaunchTest.App app = LaunchTest.launch();
		// 426 closes the limited-time gift shown at launch, then 200 starts a new game.
		app.tap("426");
		app.tap("200");
		popup(app, 8);
		GameScreen s = level(app);
		assertEquals(0, s.rank);
		assertEquals(24000, s.targetScore);
		assertTrue(s.isPlaying());
		int[][] layout = ReflectionHelpers.getField(s.starBoard, "initialLayout");
		for (int r = 0; r < 10; r++) for (int c = 0; c < 10; c++) assertEquals(layout[r][c], s.starBoard.stars[r][c].getColorIndex());
		for (String item : new String[]{"refreshFree", "singleFree", "bubbleFree"}) assertEquals(3, prefs().getInt(item, 0));
		assertEquals(0, prefs().getInt("rank", -1));
		assertEquals(0, prefs().getInt("score", -1));
		// The saved board must equal the one rebuilt from the visible grid, so the new game is
		// stored as soon as it starts.
		assertEquals(board(grid(s).split(" ")), prefs().getString("starsurplus", ""));
	}

	@Test
	public void aMovePopsTheGroupAndScores() {
		LaunchTest.App app = play(1000, 1, GROUP_OF_11);
		GameScreen s = level(app);
		tapStar(app, 9, 0);
		app.frames.seconds(1.2f);
		boolean praised = false;
		for (Actor a : s.getStage().getRoot().getChildren()) praised |= a instanceof Image
				&& ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion() == s.atlas.findRegion("great");
		assertTrue("praise for 11 stars", praised);
		app.frames.seconds(3);
		// 5 + 15 + ... + 105 = 605 for 11 stars
		assertEquals(1605, s.getLastScore());
		assertEquals("1605", hud(s, "scoreNum"));
		assertEquals("1605", hud(s, "bestScoreNum"));
		assertEquals("1605", hud(s, "progressScoreNum"));
		Actor fill = ReflectionHelpers.getField(ReflectionHelpers.getField(s, "progressBar"), "progressFill");
		// The fill width is 596 * (0.1 + score / target * 0.65): 1605 / 3500 is about 0.4586,
		// times 0.65 is 0.298, plus 0.1 is 0.398, giving about 237.3 pixels.
		assertEquals(596 * (0.1f + 1605f / 3500 * 0.65f), fill.getWidth(), 0.5f);
		// column 1 fell by one and took column 0's place; three wand hits for 11 stars
		assertEquals(".12233440. 112233441. 123344110. 223344112. 234411223. 334411223. 341122334. 441122334. "
				+ "412233441. 112233441.", grid(s).replace("*", ""));
		assertEquals(3, grid(s).replaceAll("[^*]", "").length());
		// a lone star pops for 100 (300 if a wand hit it) with the single item, and not without
		int lone = s.starBoard.stars[2][8].getKind() == StarKind.doubleScore ? 300 : 100;
		tapStar(app, 2, 8);
		app.frames.seconds(2);
		assertEquals(1605 + lone, s.getLastScore());
		// The free single is now spent, so the second lone tap at (1, 8) leaves both the star and
		// the score unchanged.
		assertEquals(0, SingleCounter.getInstance(app.game).getFreeNum());
		tapStar(app, 1, 8);
		app.frames.seconds(2);
		assertNotNull(s.starBoard.stars[1][8]);
		assertEquals(1605 + lone, s.getLastScore());
	}

	@Test
	public void levelEndPassesToTheNextLevel() {
		LaunchTest.App app = play(3000, 1, PAIR);
		GameScreen s = level(app);
		tapStar(app, 9, 0);
		popup(app, 10);
		// 3000 + 5 + 15 for the pair + 2000 - 10 * 3 * 3 for three stars left, which explode
		assertEquals(4930, s.getLastScore());
		assertEquals(0, s.starBoard.group.getChildren().size);
		app.tap("409");
		popup(app, 9);
		app.tap("406");
		popup(app, 8);
		// Passing moves rank 2 to 3 with target 4000, and the carried score is 4930 - 3500 = 1430.
		assertEquals(3, s.rank);
		assertEquals(4000, s.targetScore);
		assertEquals(1430, s.getLastScore());
		assertEquals(3, prefs().getInt("rank", 0));
	}

	@Test
	public void passWithTheRewardClaimedGoesToTheMenu() {
		// With the mission reward already claimed, the level end goes straight to popup 9 without
		// popup 10.
		prefs().edit().putBoolean("task_isGeted", true).commit();
		LaunchTest.App app = play(3000, 1, PAIR);
		tapStar(app, 9, 0);
		popup(app, 9);
		press(app, "407");
		toMenuAndContinue(app, 8);
		assertEquals(3, level(app).rank);
		assertEquals(1430, level(app).getLastScore());
		// Continuing after 407 loads rank 3 on a full board of 100 stars.
		assertEquals(100, level(app).starBoard.group.getChildren().size);
		assertFalse("the next level gets a new mission", level(app).task.isRewardClaimed());
	}

	@Test
	public void levelEndFailsAndPaidRetryRestarts() {
		LaunchTest.App app = play(1000, 1, PAIR);
		GameScreen s = level(app);
		tapStar(app, 9, 0);
		popup(app, 10);
		app.tap("409");
		popup(app, 6);
		// 1000 + 5 + 15 + (2000 - 90) = 2930, which is under the 3500 target, so popup 6 (failed)
		// follows.
		assertEquals(2930, s.getLastScore());
		press(app, "109");
		assertTrue("unpaid: popup 6 stays", app.game.getPopupManager().isShowing(6));
		// Only after this does the 109 retry go through; rank stays 2 and the board is refilled to
		// 100 stars.
		Purchase.payNextOrder();
		app.tap("109");
		popup(app, 8);
		assertEquals(2, s.rank);
		assertEquals(100, s.starBoard.group.getChildren().size);
	}

	@Test
	public void tenLoneStarsAskFirstAndCloseEndsTheLevel() {
		LaunchTest.App app = play(1000, 1, LONELY);
		GameScreen s = level(app);
		// Popping the pair at the top of column 0 leaves 19 lone stars, so popup 13 opens; with
		// refreshFree at 1 it also shows button 422.
		tapStar(app, 8, 0);
		popup(app, 13);
		assertNotNull(app.actor("422"));
		app.tap("423");
		popup(app, 10);
		// 19 stars left: no bonus
		assertEquals(1020, s.getLastScore());
		assertEquals(0, s.starBoard.group.getChildren().size);
		app.tap("409");
		popup(app, 6);
		press(app, "110");
		// the saved level stays failed: its lone stars come back with popup 6
		toMenuAndContinue(app, 6);
		assertEquals(19, level(app).starBoard.countRemainingStars());
	}

	@Test
	public void aStoredRefreshReshuffles() {
		LaunchTest.App app = play(1000, 1, LONELY);
		tapStar(app, 8, 0);
		popup(app, 13);
		// 422 spends the stored refresh; the reshuffled board then reports -1 remaining, the same
		// value ItemsTest expects after a refresh.
		press(app, "422");
		assertFalse(app.game.getPopupManager().isShowing());
		assertEquals(0, RefreshCounter.getInstance(app.game).getFreeNum());
		assertEquals(-1, level(app).starBoard.countRemainingStars());
		assertTrue(level(app).inputEnabled);
	}

	@Test
	public void aBoughtRefreshReshuffles() {
		LaunchTest.App app = play(1000, 0, LONELY);
		tapStar(app, 8, 0);
		popup(app, 13);
		// With no refresh left, 422 is absent and 424 must buy one; popup 13 closes only after a
		// paid order.
		assertNull(app.actor("422"));
		press(app, "424");
		assertTrue("unpaid: popup 13 stays", app.game.getPopupManager().isShowing(13));
		Purchase.payNextOrder();
		press(app, "424");
		assertFalse(app.game.getPopupManager().isShowing());
		assertEquals(-1, level(app).starBoard.countRemainingStars());
	}

	@Test
	public void saveAndResume() {
		LaunchTest.App app = play(1000, 1, GROUP_OF_11);
		GameScreen s = level(app);
		tapStar(app, 9, 0);
		app.frames.seconds(4);
		String saved = grid(s);
		String mission = s.task.getDescription();
		Object progress = ReflectionHelpers.getField(s.task, "hasRemoveStarsNum");
		// 300 pauses and 104 on popup 1 leaves for the menu; the grid, score, mission text and
		// mission progress must all come back unchanged.
		app.tap("300");
		popup(app, 1);
		app.tap("104");
		toMenuAndContinue(app, 8);
		s = level(app);
		assertEquals(2, s.rank);
		assertEquals(saved, grid(s));
		assertEquals(1605, s.getLastScore());
		assertEquals(mission, s.task.getDescription());
		assertEquals(progress, ReflectionHelpers.getField(s.task, "hasRemoveStarsNum"));
		assertEquals("1605", hud(s, "scoreNum"));
		assertEquals("1605", hud(s, "bestScoreNum"));
		// Recreating the activity builds a new App on the same controller, so the saved level must
		// survive beyond the first game object.
		app.controller.recreate();
		LaunchTest.App again = new LaunchTest.App(app.controller);
		toMenuAndContinue(again, 8);
		assertEquals(saved, grid(level(again)));
		assertEquals(1605, level(again).getLastScore());
	}

	@Test
	public void pauseOpensPopup1() {
		LaunchTest.App app = play(1000, 1, GROUP_OF_11);
		GameScreen s = level(app);
		app.tap("300");
		popup(app, 1);
		assertTrue(s.isPaused());
		// While popup 1 is up, a star tap neither pops anything nor changes the 100 stars.
		tapStar(app, 9, 0);
		app.frames.seconds(1);
		assertEquals("paused: no move", 100, s.starBoard.group.getChildren().size);
		press(app, "102");
		assertFalse(app.game.getPopupManager().isShowing(1));
		assertFalse(s.isPaused());
		// The back key opens popup 1 and a second press closes it, resuming play.
		app.frames.key(KeyEvent.KEYCODE_BACK);
		assertTrue(app.game.getPopupManager().isShowing(1));
		app.frames.key(KeyEvent.KEYCODE_BACK);
		assertFalse(app.game.getPopupManager().isShowing(1));
		assertFalse(s.isPaused());
		// An app pause and resume reopens popup 1; 103 then swaps it for popup 2.
		app.controller.pause().resume();
		popup(app, 1);
		assertTrue(s.isPaused());
		press(app, "103");
		assertFalse(app.game.getPopupManager().isShowing(1));
		assertTrue(app.game.getPopupManager().isShowing(2));
	}

	@Test
	public void hintsOfferAnItem() {
		// A lastScore of 0 leaves the full 3500 to go, so the item offer is on screen before any
		// move.
		LaunchTest.App app = play(0, 1, GROUP_OF_11);
		GameScreen s = level(app);
		assertNotNull("offer when 3500 under the target", app.actor("UseItemDialog"));
		tapStar(app, 9, 0);
		assertNull("the touch only closed it", app.actor("UseItemDialog"));
		assertEquals(100, s.starBoard.group.getChildren().size);
		tapStar(app, 9, 0);
		app.frames.seconds(2);
		// The second tap pops the group of 11: 100 - 11 = 89 stars.
		assertEquals(89, s.starBoard.group.getChildren().size);
		// the timer runs from the end of the move (about 1 s after the tap)
		app.frames.seconds(10);
		assertNull(app.actor("UseItemDialog"));
		// Ten seconds is not enough; three more pass the 13 s delay that IdleHintTimer uses on
		// this channel.
		app.frames.seconds(3);
		assertNotNull("idle hint after 13 s", app.actor("UseItemDialog"));
		app.frames.tap(360, 1240);
		assertNull(app.actor("UseItemDialog"));
	}
}
