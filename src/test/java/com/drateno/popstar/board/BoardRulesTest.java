/*
 * Checks board rules on GameScreen levels built with GameplayTest's helpers. deal writes stars
 * straight into the board's 10x10 array, so group finding and the end-of-moves count run on exact
 * layouts; the falling test taps stars and runs frames instead. Target, bonus and saved-board
 * checks call GameScreen and Board methods directly, then read fields and preferences.
 */
package com.drateno.popstar.board;

import static com.drateno.popstar.GameplayTest.board;
import static com.drateno.popstar.GameplayTest.bottom;
import static com.drateno.popstar.GameplayTest.grid;
import static com.drateno.popstar.GameplayTest.play;
import static com.drateno.popstar.LaunchTest.prefs;
import static com.drateno.popstar.GameplayTest.tapStar;
import static org.junit.Assert.*;

import com.drateno.popstar.LaunchTest;
import com.drateno.popstar.game.GameScreen;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules under a level: groups, the end of moves, falling and closing columns, targets, the bonus, saved boards. */
@RunWith(RobolectricTestRunner.class)
public class BoardRulesTest {
	/**
	 * A level with one dealt bottom row, for tests that replace the grid or only call GameScreen's
	 * methods.
	 */
	static GameScreen start() {
		return (GameScreen) play(1000, 1, bottom("11234.....")).screen();
	}

	/** Puts stars straight into the grid (rows of '0'..'4' or '.'). */
	static Board deal(GameScreen s, String... rows) {
		Board b = s.starBoard;
		// A fresh array, so a second deal keeps nothing of the first; rows past rows.length and
		// '.' cells stay null.
		b.stars = new Star[10][10];
		for (int r = 0; r < rows.length; r++) for (int c = 0; c < 10; c++) {
			char ch = rows[r].charAt(c);
			if (ch == '.') continue;
			b.stars[r][c] = new Star(s, ch - '0', b.textureNames[ch - '0']);
			// The cell index is row*10+column, so row 1, column 2 gets 12.
			b.stars[r][c].setCellIndex(r * 10 + c);
		}
		return b;
	}

	@Test
	public void groupsAndRemainingStars() {
		GameScreen s = start();
		Board b = deal(s, "0010......", "011.......");
		assertEquals(3, b.findConnected(b.stars[0][0]).size());
		assertTrue(b.findConnected(b.stars[0][2]).containsAll(Arrays.asList(b.stars[0][2], b.stars[1][1], b.stars[1][2])));
		assertEquals(3, b.findConnected(b.stars[1][1]).size());
		assertEquals(Arrays.asList(b.stars[0][3]), b.findConnected(b.stars[0][3]));
		assertNull(b.findConnected(null));
		// -1 means a move is still left; here the three 0s at the top left form one group.
		assertEquals(-1, b.countRemainingStars());
		deal(s, bottom("0.......1.", "2.......21"));
		// No two neighbours share a colour (the 1s at row 8 column 8 and row 9 column 9 touch only
		// at a corner), so the star count, 5, comes back.
		assertEquals(5, b.countRemainingStars());
		deal(s, bottom(".........1", "........21"));
		assertEquals(-1, b.countRemainingStars());
		b.stars = null;
		// With no array at all the count is 0, not -1.
		assertEquals(0, b.countRemainingStars());
	}

	@Test
	public void starsFallAndEmptyColumnsClose() {
		LaunchTest.App app = play(1000, 1, "1.........", "1.........", "1.........", "1.........", "1.........",
				"1.2.......", "1.3.......", "1.0.......", "1.0.....0.", "1242334102");
		GameScreen s = (GameScreen) app.screen();
		tapStar(app, 8, 8);
		app.frames.seconds(1.5f);
		tapStar(app, 7, 2);
		app.frames.seconds(1.5f);
		tapStar(app, 9, 4);
		app.frames.seconds(1.5f);
		// Traced: the two 0s of column 8 go and column 9 slides into it; the 0s at rows 7 and 8 of
		// column 2 go and its 2 and 3 fall two rows; the two 3s of columns 4 and 5 go and the
		// columns to their right close up to 1242412....
		assertEquals("1......... 1......... 1......... 1......... 1......... 1......... 1......... "
				+ "1.2....... 1.3....... 1242412...", grid(s));
		for (Star star : s.starBoard.group.getChildren().toArray(Star.class)) {
			assertSame(star, s.starBoard.stars[star.getRow()][star.getColumn()]);
			// x is the 10-pixel margin plus 70 per column, with the sprite centred in its cell:
			// column 3 with width 60 gives 10+210+5=225.
			assertEquals(10 + star.getColumn() * 70 + (70 - star.regionWidth) / 2, star.getX(), 0.01f);
		}
	}

	@Test
	public void targetScoreTable() {
		GameScreen s = start();
		// rank -> target on the CMMM table: within the first tier, its last level with the bonus, the next
		// tier's first and last level, the last row's last level, and past the table
		int[][] cases = {{0, 24000}, {2, 3500}, {4, 6500}, {5, 2000}, {9, 8200}, {239, 94150}, {240, 5000}, {249, 9050}};
		for (int[] c : cases) {
			s.rank = c[0];
			s.showTargetScore();
			assertEquals("rank " + c[0], c[1], s.targetScore);
		}
	}

	@Test
	public void remainingStarBonus() {
		GameScreen s = start();
		// For n stars left, the cases 0, 1 and 9 fit 2000 minus ten times n squared (9:
		// 2000-810=1190), and 10 left gives nothing; the score difference is used because the
		// cases add up on one screen.
		int[][] cases = {{9, 1190}, {10, 0}, {1, 1990}, {0, 2000}};
		for (int[] c : cases) {
			int before = s.getLastScore();
			s.gameOver(c[0]);
			assertEquals(c[0] + " left", c[1], s.getLastScore() - before);
		}
	}

	@Test
	public void savedBoardComesBack() {
		GameScreen s = start();
		String saved = board(bottom("0.........", "0123401234")).replace("1db2db3db4db0db1db", "1db12db3db4db10db1db");
		prefs().edit().putString("starsurplus", saved).commit();
		Board b = s.starBoard;
		b.loadSurplus();
		assertEquals(-1, b.savedLayout[0][0]);
		assertEquals(12, b.savedLayout[9][2]);
		b.populate();
		// populate uses the saved layout once and then drops it.
		assertNull(b.savedLayout);
		assertEquals(".......... .......... .......... .......... .......... .......... .......... .......... "
				+ "0......... 012*340*1234", grid(s));
		s.saveRecord();
		assertEquals(saved, prefs().getString("starsurplus", ""));
		prefs().edit().putString("starsurplus", "").commit();
		b.loadSurplus();
		assertNull(b.savedLayout);
	}
}
