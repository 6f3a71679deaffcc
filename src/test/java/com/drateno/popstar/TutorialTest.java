/*
 * Plays the rank-0 tutorial of a new game through to rank 1 and checks the skip that jumps there.
 * newGame fixes GameUtils.random before new game is tapped, so the chance draws after it, and with
 * them the cells the test taps, repeat on every run. The play-through follows the story by section
 * id: taps on the screen centre move dialogs on, star taps wait for the section they should reach,
 * and move supplies plain moves for the free-play part.
 */
package com.drateno.popstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.drateno.popstar.board.Star;
import com.drateno.popstar.board.StarKind;
import com.drateno.popstar.game.GameScreen;
import com.drateno.popstar.util.GameUtils;

import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The rank-0 tutorial of a new game, played through and skipped. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

	/** A new player: closes the gift popup, taps new game (200) and waits for the story's first dialog. */
	public static LaunchTest.App newGame() {
		LaunchTest.App app = LaunchTest.launch();
		if (app.game.getPopupManager().isShowing(14)) {
			app.tap("426");
			app.frames.seconds(1);
		}
		ReflectionHelpers.setStaticField(GameUtils.class, "random", new Random(14));
		app.tap("200");
		// Waits until the level screen is current and playing, not just shown.
		app.frames.until(() -> app.screen() instanceof GameScreen && level(app).isPlaying(), 30);
		app.frames.seconds(1);
		return app;
	}

	static GameScreen level(LaunchTest.App app) {
		return (GameScreen) app.screen();
	}

	static int section(LaunchTest.App app) {
		return level(app).storyPanel.getCurrentSection().getId();
	}

	/** Taps the middle of the screen, as on a dialog, and lets the next one slide in. */
	static void tapOn(LaunchTest.App app) {
		app.frames.tap(360, 640);
		app.frames.seconds(1);
	}

	static void tapStar(LaunchTest.App app, int row, int col) {
		app.tap(level(app).starBoard.stars[row][col]);
		app.frames.seconds(4);
	}

	/** A star with a same-coloured neighbour, or null. */
	static int[] move(Star[][] b) {
		// Scans from the top row, left to right, looking only below and to the right. Every
		// same-coloured pair is seen from its upper or left star, so any move on the board is
		// found, and the first one is returned.
		for (int r = 0; r < 10; r++)
			for (int c = 0; c < 10; c++)
				if (b[r][c] != null && ((r < 9 && b[r + 1][c] != null && b[r + 1][c].getColorIndex() == b[r][c].getColorIndex())
						|| (c < 9 && b[r][c + 1] != null && b[r][c + 1].getColorIndex() == b[r][c].getColorIndex())))
					return new int[]{r, c};
		return null;
	}

	/** Taps a star and runs frames until its clear has moved the story on to the given section. */
	static void clear(LaunchTest.App app, int row, int col, int next) {
		app.tap(level(app).starBoard.stars[row][col]);
		// Waiting on the section ties the step to the story itself; the two seconds after let the
		// board settle before the next check.
		app.frames.until(() -> section(app) == next, 30);
		app.frames.seconds(2);
	}

	@Test
	public void tapsThroughTheTutorialToRankOne() {
		LaunchTest.App app = newGame();
		GameScreen screen = level(app);
		assertEquals(0, screen.rank);
		assertTrue(app.game.getPopupManager().isShowing(8));
		assertFalse(app.game.offerEnabled);
		assertEquals(1, section(app));
		tapOn(app);
		assertEquals(2, section(app));
		assertTrue(app.game.getPopupManager().isShowing(8));
		tapOn(app);
		assertEquals(3, section(app));
		assertFalse("a tap on section 2 closes popup 8", app.game.getPopupManager().isShowing(8));
		tapOn(app);
		assertEquals(4, section(app));
		// The mask keeps the green star outside the taught blue row, and a tap does not advance.
		tapStar(app, 0, 0);
		// Cell (0,0) still holds its star, so the tap was refused.
		assertNotNull(screen.starBoard.stars[0][0]);
		assertEquals(4, section(app));
		clear(app, 6, 3, 5);
		tapOn(app);
		assertEquals(6, section(app));
		Star lone = screen.starBoard.stars[5][4];
		assertEquals("the yellow now sits alone in column 4", 4, lone.getColorIndex());
		tapStar(app, 5, 4);
		assertNull("the single pops the lone star", lone.getParent());
		assertEquals(7, section(app));
		assertEquals("the section after the single shows its dialog", 0, app.actor("leftdialog").getX(), 0);
		tapOn(app);
		clear(app, 9, 4, 9);
		assertTrue("the 8 reds finish the mission", screen.task.isMissionFinished());
		tapOn(app);
		tapOn(app);
		assertEquals(11, section(app));
		app.tap("302");
		app.frames.seconds(3);
		assertEquals(12, section(app));
		int magic = 0;
		for (Actor a : screen.starBoard.group.getChildren()) {
			Star star = (Star) a;
			if (star.getKind() == StarKind.doubleScore) {
				assertEquals("the wand's and the 8's hits go to green", 1, star.getColorIndex());
				magic++;
			}
		}
		// Every child of the board group is cast to Star; exactly seven carry doubleScore.
		assertEquals(7, magic);
		clear(app, 1, 2, 13);
		clear(app, 9, 2, 14);
		assertEquals("lone stars wait for the refresh", 12, screen.starBoard.countRemainingStars());
		app.tap("301");
		app.frames.seconds(3);
		assertEquals(15, section(app));
		app.tap("304");
		app.frames.seconds(1);
		assertFalse("free play masks the mission button", app.game.getPopupManager().isShowing(8));
		// At most 12 moves, stopping as soon as the story leaves section 15.
		for (int i = 0; i < 12 && section(app) == 15; i++) {
			int[] m = move(screen.starBoard.stars);
			tapStar(app, m[0], m[1]);
		}
		assertEquals(16, section(app));
		assertTrue(screen.isPlaying());
		int score = screen.getLastScore();
		int left = screen.starBoard.countRemainingStars();
		app.frames.seconds(2);
		assertEquals("the last clear's score waits for the end of its step", score, screen.getLastScore());
		assertFalse(app.game.getPopupManager().isShowing(10));
		tapOn(app);
		assertFalse(screen.isPlaying());
		assertTrue(app.game.offerEnabled);
		GameplayTest.popup(app, 10);
		// End bonus is 2000 minus 10 times the square of the stars left, never below 0: 5 stars
		// left give 2000 - 250 = 1750, and 15 or more give 0.
		assertEquals(score + Math.max(0, 2000 - 10 * left * left), screen.getLastScore());
		assertTrue("the level passes", screen.getLastScore() >= 24000);
		app.tap("409");
		GameplayTest.popup(app, 9);
		app.tap("406");
		GameplayTest.popup(app, 8);
		assertEquals(1, screen.rank);
	}

	@Test
	public void skipMovesToRankOne() {
		LaunchTest.App app = newGame();
		GameScreen screen = level(app);
		Actor skip = ReflectionHelpers.getField(screen.storyPanel, "skipButton");
		assertTrue(skip.isVisible());
		app.tap(skip);
		assertFalse(screen.isPlaying());
		assertEquals(1, screen.rank);
		assertTrue(app.game.offerEnabled);
		SharedPreferences prefs = LaunchTest.prefs();
		assertTrue(prefs.getBoolean("useskip", false));
		// Rank 1 starts with its mission and no story.
		app.frames.until(() -> app.game.getPopupManager().isShowing(8), 30);
		assertFalse(screen.isPlaying());
		assertEquals(1, prefs.getInt("rank", 0));
	}
}
