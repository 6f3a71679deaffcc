package com.drateno.popstar.storage;

import com.drateno.popstar.PopStarGame;
import com.drateno.popstar.ChannelType;

/**
 * Static game tables. Rows of difficultyWeightsA/B and targetScoreTiersA/B each start with one of
 * levelStarThresholds' values from 5 to 240, 19 rows in all. After that leading value,
 * difficulty rows hold pairs. The third tier column can be negative (-200 at 40 and 140), and
 * targetScoreTiersB is not final.
 */
public final class GameConfig {
	public static int[][] rewardWeights;
	public static int[][] difficultyWeights;
	public static int[][] targetScoreTiers;
	public static boolean debugMode = false;
	public static int difficulty = 1;
	/**
	 * Twenty ascending values. Every one but the first heads a row in the level tables, so a
	 * change here needs matching rows there.
	 */
	public static final int[] levelStarThresholds = new int[] { 1, 5, 10, 15,
			20, 30, 40, 50, 60, 80, 90, 100, 110, 120, 140, 150, 170, 190, 210,
			240 };
	/**
	 * Same length as levelStarThresholds: 20 rows of three.
	 */
	public static final int[][] stageGoals = new int[][] { { 1, 1, 1 },
			{ 1, 2, 2 }, { 3, 3, 4 }, { 3, 3, 5 }, { 6, 6, 6 }, { 2, 2, 6 },
			{ 2, 2, 6 }, { 2, 3, 6 }, { 3, 3, 7 }, { 7, 7, 7 }, { 3, 4, 7 },
			{ 3, 4, 8 }, { 4, 4, 8 }, { 8, 8, 8 }, { 9, 9, 9 }, { 4, 4, 9 },
			{ 4, 5, 9 }, { 5, 5, 9 }, { 5, 6, 9 }, { 10, 10, 10 } };
	public static String menuMusic = "bm2";
	public static String gameMusic = "bm2";

	/**
	 * Task types allowed for each difficulty: 6 rows.
	 */
	public static final int[][] taskTypes = new int[][] { { 0, 1, 3, 4, 7 },
			{ 0, 1, 3, 4, 5, 6, 7 }, { 0, 1, 3, 5, 6, 7 },
			{ 0, 1, 2, 3, 4, 5, 6, 7 }, { 1, 2, 3, 4, 5, 6, 7 }, { 1, 3, 6, 7 }
	};
	/**
	 * Difficulty weights A. 19 rows, each starting with the highest rank it covers.
	 */
	public static final int[][] difficultyWeightsA = new int[][] {
			{ 5, 1, 30, 2, 10 },
			{ 10, 1, 10, 2, 20, 3, 10 },
			{ 15, 1, 10, 2, 10, 3, 20, 4, 10, 5, 10, 6, 10 },
			{ 20, 2, 10, 3, 30, 4, 30, 5, 10, 6, 10 },
			{ 30, 1, 10, 2, 10, 3, 30, 4, 30, 5, 30, 6, 10 },
			{ 40, 1, 10, 2, 10, 3, 30, 4, 30, 5, 40, 6, 20 },
			{ 50, 1, 10, 2, 10, 3, 20, 4, 20, 5, 30, 6, 30 },
			{ 60, 2, 10, 3, 20, 4, 20, 5, 30, 6, 30 },
			{ 80, 3, 10, 4, 20, 5, 20, 6, 20 },
			{ 90, 1, 10, 2, 10, 3, 20, 4, 20, 5, 30, 6, 20 },
			{ 100, 2, 10, 3, 20, 4, 20, 5, 30, 6, 20 },
			{ 110, 2, 10, 3, 20, 4, 20, 5, 30, 6, 30 },
			{ 120, 3, 10, 4, 20, 5, 30, 6, 40 },
			{ 140, 3, 10, 4, 20, 5, 30, 6, 40 },
			{ 150, 1, 10, 2, 10, 3, 20, 4, 30, 5, 20, 6, 20 },
			{ 170, 2, 10, 3, 20, 4, 30, 5, 30, 6, 20 },
			{ 190, 3, 20, 4, 30, 5, 30, 6, 30 },
			{ 210, 3, 20, 4, 30, 5, 40, 6, 50 },
			{ 240, 4, 10, 5, 20, 6, 50 } };
	/**
	 * Difficulty weights B. Same structure as difficultyWeightsA.
	 */
	public static final int[][] difficultyWeightsB = new int[][] {
			{ 5, 1, 30, 2, 5 },
			{ 10, 1, 10, 2, 20, 3, 10 },
			{ 15, 1, 10, 2, 20, 3, 20, 4, 10, 5, 10, 6, 10 },
			{ 20, 2, 10, 3, 30, 4, 30, 5, 10, 6, 10 },
			{ 30, 1, 10, 2, 10, 3, 30, 4, 30, 5, 30, 6, 10 },
			{ 40, 1, 10, 2, 10, 3, 30, 4, 30, 5, 40, 6, 20 },
			{ 50, 1, 10, 2, 10, 3, 20, 4, 20, 5, 30, 6, 30 },
			{ 60, 2, 10, 3, 20, 4, 20, 5, 30, 6, 30 },
			{ 80, 3, 10, 4, 20, 5, 20, 6, 20 },
			{ 90, 1, 10, 2, 10, 3, 20, 4, 20, 5, 30, 6, 20 },
			{ 100, 2, 10, 3, 20, 4, 20, 5, 30, 6, 20 },
			{ 110, 2, 10, 3, 20, 4, 20, 5, 30, 6, 30 },
			{ 120, 3, 10, 4, 20, 5, 30, 6, 40 },
			{ 140, 3, 10, 4, 20, 5, 30, 6, 40 },
			{ 150, 1, 10, 2, 10, 3, 20, 4, 30, 5, 20, 6, 20 },
			{ 170, 2, 10, 3, 20, 4, 30, 5, 30, 6, 20 },
			{ 190, 3, 20, 4, 30, 5, 30, 6, 30 },
			{ 210, 3, 20, 4, 30, 5, 40, 6, 50 },
			{ 240, 4, 10, 5, 20, 6, 50 } };
	/**
	 * Target score tiers A, each row starting with the tier's last level.
	 */
	public static final int[][] targetScoreTiersA = new int[][] {
			{ 5, 2500, 500, 2000 },
			{ 10, 2000, 700, 3000 },
			{ 15, 2500, 500, 5000 },
			{ 20, 1000, 1000, 7000 },
			{ 30, 2500, 500, 8000 },
			{ 40, 5000, -200, 8000 },
			{ 50, 1000, 800, 9000 },
			{ 60, 2600, 900, 8000 },
			{ 80, 3000, 400, 9000 },
			{ 90, 2000, 400, 15000 },
			{ 100, 1700, 600, 5500 },
			{ 110, 1800, 400, 6000 },
			{ 120, 3200, 800, 8000 },
			{ 140, 5500, -200, 9000 },
			{ 150, 3000, 400, 10000 },
			{ 170, 4000, 300, 15000 },
			{ 190, 1500, 900, 20000 },
			{ 210, 4000, 200, 30000 },
			{ 240, 4000, 350, 60000 } };

	/**
	 * Target score tiers B, same structure as targetScoreTiersA.
	 */
	public static int[][] targetScoreTiersB = new int[][] {
			{ 5, 2500, 500, 2000 },
			{ 10, 2000, 800, 3000 },
			{ 15, 2500, 500, 5500 },
			{ 20, 1000, 1500, 7000 },
			{ 30, 2500, 700, 9000 },
			{ 40, 5000, -200, 10000 },
			{ 50, 1000, 800, 11000 },
			{ 60, 2600, 700, 12000 },
			{ 80, 3000, 400, 10000 },
			{ 90, 2000, 400, 15000 },
			{ 100, 1700, 600, 16000 },
			{ 110, 2800, 600, 10000 },
			{ 120, 3200, 800, 8000 },
			{ 140, 5500, -200, 80000 },
			{ 150, 3000, 400, 8000 },
			{ 170, 4000, 300, 15000 },
			{ 190, 1500, 900, 20000 },
			{ 210, 4000, 500, 30000 },
			{ 240, 4000, 350, 80000 } };
	/**
	 * Reward weights A: 6 rows of 6 values.
	 */
	public static final int[][] rewardWeightsA = new int[][] {
			{ 30, 10, 10, 20, 10, 10 },
			{ 40, 10, 15, 20, 15, 10 },
			{ 40, 15, 20, 25, 10, 25 },
			{ 40, 20, 20, 20, 15, 20 },
			{ 40, 30, 30, 0, 10, 15 },
			{ 20, 20, 30, 25, 15, 15 } };
	/**
	 * Reward weights B — same structure as rewardWeightsA.
	 */
	public static final int[][] rewardWeightsB = new int[][] {
			{ 30, 15, 15, 20, 10, 10 },
			{ 40, 15, 15, 20, 20, 10 },
			{ 40, 15, 20, 25, 10, 25 },
			{ 40, 20, 20, 10, 10, 20 },
			{ 40, 30, 30, 0, 10, 15 },
			{ 20, 20, 30, 20, 15, 15 } };
	/**
	 * The five colour runs keep the order blue, green, violet, red, yellow. Any lookup by offset
	 * into this 28-entry array depends on that order and length.
	 */
	public static final String[] particleNames = new String[] { "Pblue",
			"Pgreen", "Pviolet", "Pred", "Pyellow", "Pfly", "Pmagicblue",
			"Pmagicgreen", "Pmagicviolet", "Pmagicred", "Pmagicyellow",
			"Pfireworksblue", "Pfireworksgreen", "Pfireworksviolet",
			"Pfireworksred", "Pfireworksyellow", "Psblue", "Psgreen",
			"Psviolet", "Psred", "Psyellow", "Pbreak", "Ppass", "Pscore",
			"Pdandelionw", "Pdandeliony", "Pdandelionv", "Pfly2" };
	/**
	 * itemPricesA and itemPricesB both hold 17 entries and are filled in the static block; keep their
	 * lengths equal.
	 */
	public static final int[] itemPricesA;
	public static final int[] itemPricesB;
	/**
	 * Six rows of six; the leading value rises from 200 to 1000.
	 */
	public static final int[][] chestRewards;
	public static String mainMenuBackgroundKey = "mainMenuBackground";
	public static String limitTimeGiftKey = "limitTimeGift";

	/**
	 * Item amounts granted for a reward action; the DAODAOPAY channel
	 * gets its own amounts.
	 */
	public static int[] getItemAmounts(final int action) {
		// Always a fresh array, so a caller may keep or change it without affecting later calls.
		final int[] amounts;
		switch (action) {
			case 0:
			case 9:
				// DAODAOPAY gets smaller amounts: action 0 or 9 yields 4 refreshes instead of 8.
				if (PopStarGame.channelType == ChannelType.DAODAOPAY)
					amounts = new int[] { 4 };
				else
					amounts = new int[] { 8 };
				break;
			case 1:
			case 10:
				if (PopStarGame.channelType == ChannelType.DAODAOPAY)
					amounts = new int[] { 4 };
				else
					amounts = new int[] { 12 };
				break;
			case 2:
			case 11:
				if (PopStarGame.channelType == ChannelType.DAODAOPAY)
					amounts = new int[] { 4 };
				else
					amounts = new int[] { 16 };
				break;
			case 3:
				if (PopStarGame.channelType == ChannelType.DAODAOPAY)
					amounts = new int[] { 2 };
				else
					amounts = new int[] { 4 };
				break;
			// Action 4 yields 2 on either channel.
			case 4:
				if (PopStarGame.channelType == ChannelType.DAODAOPAY)
					amounts = new int[] { 2 };
				else
					amounts = new int[] { 2 };
				break;
			case 5:
				if (PopStarGame.channelType == ChannelType.DAODAOPAY)
					amounts = new int[] { 2 };
				else
					amounts = new int[] { 5 };
				break;
			case 6:
			case 12:
				if (PopStarGame.channelType == ChannelType.DAODAOPAY)
					amounts = new int[] { 6, 6, 6 };
				else
					amounts = new int[] { 8, 8, 8 };
				break;
			// Actions 7 and 14 ignore the channel.
			case 7:
				amounts = new int[] { 8, 8, 8 };
				break;
			case 8:
				if (PopStarGame.channelType == ChannelType.DAODAOPAY)
					amounts = new int[] { 3, 3, 3 };
				else
					amounts = new int[] { 10, 10, 10 };
				break;
			case 13:
				// Three zero amounts keep the length PropRewardManager reads for action 13.
				amounts = new int[3];
				break;
			case 14:
				amounts = new int[] { 2, 2, 2 };
				break;
			default:
				// Unknown actions get an empty array, never null.
				amounts = new int[0];
				break;
		}

		return amounts;
	}

	// Static initializer for reward tables
	static {
		itemPricesA = new int[] { 6, 10, 14, 2, 2, 4, 18, 15, 25, 8, 8, 8, 28, 1, 20, 5,
				30 };
		// The first six prices equal getItemAmounts' non-DAODAOPAY amounts for actions 0-5, but they
		// are separate values; changing one table does not change the other.
		itemPricesB = new int[] { 8, 12, 16, 4, 2, 5, 20, 15, 25, 6, 10, 14, 18, 1, 0,
				5, 30 };
		chestRewards = new int[][] { { 200, 1, 1, 1, 1, 1 },
				{ 300, 1, 1, 1, 1, 1 },
				{ 400, 2, 2, 2, 1, 1 }, { 600, 2, 2, 2, 1, 1 },
				{ 800, 3, 3, 3, 1, 1 }, { 1000, 4, 4, 4, 1, 1 } };
	}
}
