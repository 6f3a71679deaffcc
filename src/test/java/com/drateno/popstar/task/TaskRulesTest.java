/*
 * Checks missions as Task subclasses built by hand on a running rank-5 level. move() replays the
 * onStarsRemoved events of one removed group, so each kind can be fed made-up moves and judged by
 * isMissionFinished. TaskFactory is checked by setting the rank and the task and useskip
 * preferences, with GameUtils' random pinned for one draw. The reward test rolls and claims
 * rewards and reads counters and preferences. The last test plays, saves through the menu,
 * continues and checks the restored mission.
 */
package com.drateno.popstar.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.drateno.popstar.LaunchTest;
import com.drateno.popstar.MissionTest;
import com.drateno.popstar.counters.RefreshCounter;
import com.drateno.popstar.counters.SingleCounter;
import com.drateno.popstar.game.GameScreen;
import com.drateno.popstar.storage.GameConfig;
import com.drateno.popstar.storage.PrefsStore;
import com.drateno.popstar.util.GameUtils;

import java.util.Arrays;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The mission rules: what each kind counts, TaskFactory's pick, the reward roll and streak, save and restore. */
@RunWith(RobolectricTestRunner.class)
public class TaskRulesTest {

	/** A running level at rank 5; the tests build their own missions on it. */
	private static GameScreen level() {
		return (GameScreen) MissionTest.continueLevel(5, new String[]{"rrg"}).screen();
	}

	/** The events GameScreen sends for one move: a group of size stars of a colour. */
	private static void move(Task task, int color, int size, boolean lastOfColor, int left, boolean soundOn) {
		// The order per move: code 2 with the colour and 1 if this was the colour's last group,
		// code 1 with the size, code 7 with the sound flag and size, code 3 with the stars left,
		// then one code-0 event per removed star with its colour.
		task.onStarsRemoved(2, color, lastOfColor ? 1 : 0);
		task.onStarsRemoved(1, size);
		task.onStarsRemoved(7, soundOn ? 1 : 0, size);
		task.onStarsRemoved(3, left);
		for (int i = 0; i < size; i++) task.onStarsRemoved(0, color);
	}

	@Test
	public void countingKindsAddUpEachMatchingStarOrItemUse() {
		GameScreen level = level();
		Task red = new ColorNumTask(level, 0);
		red.colors = new int[]{3};
		red.removeStarsNum = 5;
		move(red, 1, 9, true, 0, true);
		move(red, 3, 3, false, 40, true);
		// Only colour 3 counts: the 9 stars of colour 1 add nothing, and the 3 of colour 3 add
		// three.
		assertEquals(3, red.hasRemoveStarsNum);
		assertFalse(red.isMissionFinished());
		move(red, 3, 2, false, 38, true);
		// Two more make 5, the target.
		assertTrue(red.isMissionFinished());

		Task magic = new MagicStarTask(level, 5);
		magic.removeMagicStarsNum = 2;
		Task greenMagic = new ColorMagicTask(level, 6);
		greenMagic.colors = new int[]{1};
		greenMagic.removeMagicStarsNum = 2;
		for (Task task : new Task[]{magic, greenMagic}) {
			move(task, 1, 9, true, 0, true); // no magic star in it
			for (int color : new int[]{4, 1, 0}) {
				// A magic star is code 5 followed by code 6 with its colour.
				task.onStarsRemoved(5);
				task.onStarsRemoved(6, color);
			}
		}
		assertEquals(3, magic.hasRemoveMagicStarsNum);
		assertTrue(magic.isMissionFinished());
		// Of colours 4, 1 and 0, only the colour-1 star counts for the green task: 1 of the 2
		// needed.
		assertEquals(1, greenMagic.hasRemoveMagicStarsNum);
		assertFalse(greenMagic.isMissionFinished());

		Task wands = new PropTask(level, 4);
		wands.useBubbleNum = 2;
		wands.onStarsRemoved(4, 0, 1, 0);
		// This call and the 20-star move add nothing; only calls like the first one count.
		wands.onStarsRemoved(4, 1, 0, 1);
		move(wands, 2, 20, true, 0, true);
		assertFalse(wands.isMissionFinished());
		wands.onStarsRemoved(4, 0, 1, 0);
		assertTrue(wands.isMissionFinished());
	}

	@Test
	public void oneMoveKindsNeedOneQualifyingMove() {
		GameScreen level = level();
		Task combo = new ComboTask(level, 1);
		combo.removeStarsNumOneTime = 8;
		Task sound = new SoundTask(level, 7);
		sound.removeStarsNumOneTime = 8;
		Task surplus = new SurplusStarsTask(level, 3);
		surplus.surplusStarsNum = 7;
		Task clear = new ColorAllTask(level, 2);
		clear.colors = new int[]{3, 1};
		move(combo, 3, 7, true, 0, true); // one short
		move(sound, 3, 9, true, 0, false); // sound off
		move(surplus, 3, 9, true, 8, true); // one star too many left
		move(clear, 3, 5, true, 0, true); // red cleared
		move(clear, 3, 4, true, 0, true); // red cleared again: still one colour
		move(clear, 1, 5, false, 0, true); // green not yet
		move(clear, 2, 5, true, 0, true); // not a chosen colour
		for (Task task : new Task[]{combo, sound, surplus, clear}) assertFalse(task.getClass().getSimpleName(), task.isMissionFinished());
		move(combo, 0, 8, false, 20, false);
		// 8 in one move is enough even with sound off.
		assertTrue(combo.isMissionFinished());
		move(sound, 0, 8, false, 20, true);
		assertTrue(sound.isMissionFinished());
		move(surplus, 0, 2, false, 7, false);
		// Exactly 7 left passes, whatever the size of the move.
		assertTrue(surplus.isMissionFinished());
		move(clear, 1, 2, true, 30, false);
		// Green cleared with its last group completes both chosen colours.
		assertTrue(clear.isMissionFinished());
	}

	@Test
	public void factoryPicksByRankAndChannel() {
		GameScreen level = level();
		PrefsStore.putIntPref("task", -1); // no level in progress
		level.rank = 0;
		// At rank 0 the mission is fixed: colour 3 counted, 6 stars, difficulty 1.
		Task first = new TaskFactory(level).createTask(0);
		assertSame(ColorNumTask.class, first.getClass());
		assertEquals(1, first.difficulty);
		assertArrayEquals(new int[]{3}, first.colors);
		assertEquals(6, first.removeStarsNum);

		level.rank = 1;
		PrefsStore.putBoolPref("useskip", true);
		// After a skip, rank 1 gives a difficulty-1 combo of 2 to 4 stars.
		Task skipped = new TaskFactory(level).createTask(1);
		assertSame(ComboTask.class, skipped.getClass());
		assertEquals(1, skipped.difficulty);
		assertTrue(skipped.removeStarsNumOneTime >= 2 && skipped.removeStarsNumOneTime <= 4);
		PrefsStore.putBoolPref("useskip", false);

		for (int rank : new int[]{1, 300}) {
			level.rank = rank;
			for (int i = 0; i < 100; i++) {
				Task task = new TaskFactory(level).createTask(rank);
				// Over 100 draws per rank, difficulty stays within 1 to 2 at rank 1 and 1 to 6 at
				// rank 300, and the type is one listed for that difficulty in
				// GameConfig.taskTypes.
				assertTrue(task.difficulty >= 1 && task.difficulty <= (rank == 1 ? 2 : 6));
				assertTrue(Arrays.stream(GameConfig.taskTypes[task.difficulty - 1]).anyMatch(t -> t == task.type));
			}
		}
		// CMMM's row for ranks 11 to 15 weighs difficulty 2 at 20: a draw of 25 gives 2 (DAODAOPAY's row gives 3)
		level.rank = 12;
		// fixChance returns the previous Random, which finally puts back into GameUtils.random.
		Random chance = MissionTest.fixChance(25);
		try {
			assertEquals(2, new TaskFactory(level).createTask(12).difficulty);
		} finally {
			ReflectionHelpers.setStaticField(GameUtils.class, "random", chance);
		}
	}

	@Test
	public void rewardRollAndStreakBonus() {
		GameScreen level = level();
		Task task = new ComboTask(level, 1);
		task.difficulty = 1;
		for (int rank : new int[]{0, 1}) { // the package is forced on rank 0 and on rank 1 after a skip
			level.rank = rank;
			PrefsStore.putBoolPref("useskip", rank == 1);
			task.rollReward(true);
			assertTrue(task.reward.isPackage());
			task.rollReward(false); // not allowed: another reward
			assertFalse(task.reward.isPackage());
		}
		PrefsStore.putBoolPref("useskip", false);

		level.rank = 5;
		level.lastContinueTaskIndex = -1;
		level.continueTaskCount = 3;
		assertEquals(0, task.getExtraReward()); // only for a finished mission
		task.complete();
		// The bonus does not grow with the streak: 5 gives 0, between 3 and 6, which each give 1.
		int[][] bonus = {{0, 0}, {3, 1}, {5, 0}, {6, 1}, {7, 2}, {21, 2}};
		for (int[] streak : bonus) {
			level.continueTaskCount = streak[0];
			assertEquals("streak " + streak[0], streak[1], task.getExtraReward());
		}
		level.continueTaskCount = 6;
		task.reward = new TaskInfo();
		task.reward.refreshCount = 2; // two refreshes
		int refresh = RefreshCounter.getInstance(level.game).getFreeNum();
		int single = SingleCounter.getInstance(level.game).getFreeNum();
		// At streak 6 the claim adds three free refreshes for the reward's two, plus one free
		// single.
		assertTrue(task.claimReward());
		assertEquals(refresh + 3, RefreshCounter.getInstance(level.game).getFreeNum());
		assertEquals(single + 1, SingleCounter.getInstance(level.game).getFreeNum());
		assertTrue(task.isRewardClaimed());
		// The claim stores the rank, 5, as lastContinueTaskIndex.
		assertEquals(5, LaunchTest.prefs().getInt("lastContinueTaskIndex", -1));
		assertEquals(0, task.getExtraReward()); // paid once per rank

		int vouchers = LaunchTest.prefs().getInt("mortgage", 0);
		task.reward = new TaskInfo();
		task.reward.mortgage = 1;
		assertTrue(task.claimReward());
		// A voucher reward adds one to the mortgage preference.
		assertEquals(vouchers + 1, LaunchTest.prefs().getInt("mortgage", 0));
	}

	@Test
	public void missionSavedMidLevelIsRestored() {
		LaunchTest.App app = MissionTest.continueLevel(5, new String[]{"rrggbby"},
				"task", 2, "task_difficulty", 5, "task_color", "3db1db");
		MissionTest.closeMission(app);
		MissionTest.tapStar(app, 9, 0); // every red star
		app.tap("300");
		app.frames.seconds(2);
		app.tap("104"); // save and go to the menu
		MissionTest.continueGame(app);
		GameScreen level = (GameScreen) app.screen();
		Task task = level.task;
		assertSame(ColorAllTask.class, task.getClass());
		assertEquals(5, task.difficulty);
		assertArrayEquals(new int[]{3, 1}, task.colors);
		// The red colour cleared before saving stays counted after the restore.
		assertEquals(1, task.completeTimes);
		assertFalse(task.isMissionFinished());
		MissionTest.closeMission(app);
		MissionTest.tapStar(app, 9, 0); // every green star
		assertTrue(task.isMissionFinished());
		// Finishing shows the overlay on the HUD's mission button.
		assertTrue(level.hud.missionButton.overlay.isVisible());
	}
}
