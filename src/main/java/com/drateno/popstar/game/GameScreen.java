/*
 * Runs one level of a star-popping board game and carries score, rank and task progress from level
 * to level. buildUi creates the particle pools, board, story panel, progress bar and HUD, and
 * restores saved values before resetLevelData starts a level. A click goes through onStarClicked,
 * which scores the connected group and queues delayed pop actions; popStar and addScore then move
 * points into the HUD and the progress bar. checkLevelEnd decides between more play and gameOver,
 * which leads to onLevelEnd and checkWinCondition. The inputEnabled flag gates clicks, and
 * saveRecord writes the shared state, including the board layout, to preferences.
 */
package com.drateno.popstar.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation.ExpIn;
import com.badlogic.gdx.math.Interpolation.PowIn;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.SnapshotArray;
import com.drateno.popstar.ChannelType;
import com.drateno.popstar.PopStarGame;
import com.drateno.popstar.action.ConditionAction;
import com.drateno.popstar.action.ParabolaAction;
import com.drateno.popstar.counters.BubbleCounter;
import com.drateno.popstar.counters.SingleCounter;
import com.drateno.popstar.dialog.ConfirmDialog;
import com.drateno.popstar.dialog.NumberDisplay;
import com.drateno.popstar.dialog.OverlayButton;
import com.drateno.popstar.dialog.UseItemDialog;
import com.drateno.popstar.effects.Anchor;
import com.drateno.popstar.particles.ParticleActor;
import com.drateno.popstar.particles.ValuedParticleActor;
import com.drateno.popstar.board.Board;
import com.drateno.popstar.board.GameHud;
import com.drateno.popstar.board.IdleHintTimer;
import com.drateno.popstar.board.Star;
import com.drateno.popstar.board.StarClickListener;
import com.drateno.popstar.board.StarKind;
import com.drateno.popstar.board.StarProgressBar;
import com.drateno.popstar.story.StoryData;
import com.drateno.popstar.story.StoryPanel;
import com.drateno.popstar.story.StoryRank;
import com.drateno.popstar.story.StorySection;
import com.drateno.popstar.stats.GameStats;
import com.drateno.popstar.storage.GameConfig;
import com.drateno.popstar.storage.PrefsStore;
import com.drateno.popstar.task.Task;
import com.drateno.popstar.task.TaskFactory;
import com.drateno.popstar.util.DebugLog;
import com.drateno.popstar.util.Effects;
import com.drateno.popstar.util.GameUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Keeps two scores: score is the running total across levels, and lastScore is the amount counted
 * towards the current target.
 */
public final class GameScreen extends BaseScreen {
	/**
	 * Total across all levels. It is saved under "score" and raises bestScore in addScore.
	 */
	private int score;
	private int bestScore;
	
	/**
	 * Zero-based. Rank 0 is the first (tutorial) level, and the rank label shows rank + 1.
	 */
	public int rank = 0;
	public Task task;
	public boolean levelFinished = false;
	/**
	 * Incremented by updateContinueTask only when the task's mission is finished and rank is above
	 * lastContinueTaskIndex. Both values are saved by saveRecord.
	 */
	public int continueTaskCount = 0;
	public int lastContinueTaskIndex = -1;
	/**
	 * Set by showTargetScore and used by updateProgress, getProgressThreshold and the pass checks.
	 */
	public int targetScore = 0;
	/**
	 * Filled in buildUi and keyed by particle name. Any name looked up here must have been given a
	 * pool there.
	 */
	public HashMap<String, ParticleEffectPool> particlePools;
	public GameHud hud;
	
	int lastScore; // Score counted towards the current level's target
	public Board starBoard;
	/**
	 * Points for a single-star pop, also quoted in the single-star tips.
	 */
	private final int baseScore = 100;

	/**
	 * Smallest group that triggers praise in showPraise. minComboCount is the group size above
	 * which the combo tip adds a bonus figure.
	 */
	private final int minPraiseCount = 5;
	private final int minComboCount = 5;
	private StarClickListener starClickListener;
	/**
	 * Makes showLackScoreHint open its dialog at most once per level. resetLevelData clears it.
	 */
	private boolean gameOverShown;
	/**
	 * Sum of the per-star scores of the group just clicked, passed to the combo tip.
	 */
	private int comboScore;
	/**
	 * Bar fill fraction from updateProgress. popStar also uses it, capped at 1, to limit where
	 * score particles land.
	 */
	float progressRatio;

	public StoryPanel storyPanel;
	
	public TextureRegion buffRegion;
	public final float startDelay = 10;
	ArrayList effectList;
	StarProgressBar progressBar;
	public IdleHintTimer hintTimer;
	public final float panelHeight = 830;
	public static float praiseDelay = 0.5f;
	/**
	 * onStarClicked ignores clicks while this is false. It is cleared while a group pops and set
	 * again by shuffleBoard and checkLevelEnd.
	 */
	public boolean inputEnabled = false;
	
	public GameScreen(PopStarGame game) {
		super(game);
	}

	/**
	 * Collects the cell index of every occupied cell, then swaps each one with a randomly chosen
	 * occupied cell. Empty cells never take part, so the set of empty cells stays the same.
	 */
	private void shuffleBoard() {
		ArrayList starList = new ArrayList();
		Star[][] stars = starBoard.stars;
		int length = stars.length;

		for (int index = 0; index < length; index++) {
			Star[] row = stars[index];

			for (Star cell : row) {
				if (cell != null) {
					starList.add(Integer.valueOf(cell.getCell()));
				}
			}
		}

		// Randomize positions
		Iterator positions = starList.iterator();

		while (positions.hasNext()) {
			int position = ((Integer) positions.next()).intValue();
			int col1 = position % 10;
			int row1 = position / 10;
			// Picks another occupied position from the list. Swapping a cell with itself leaves it
			// unchanged.
			int otherPosition = ((Integer) starList.get(GameUtils.randomUpTo(
					starList.size() - 1))).intValue();
			int col2 = otherPosition % 10;
			int row2 = otherPosition / 10;
			Star tmp = stars[row1][col1];
			stars[row1][col1] = stars[row2][col2];
			stars[row2][col2] = tmp;
		}

		for (int row = 0; row < stars.length; ++row) {
			for (int col = 0; col < stars[row].length; ++col) {
				Star star = stars[row][col];
				if (star != null) {
					// Writes the new slot back into each star before startMove, so the star's
					// stored cell matches its array position.
					star.setCellIndex(row * 10 + col);
					star.startMove();
				}
			}
		}
		
		// shuffle if no matches avail
		if (starBoard.countRemainingStars() > 0) {
			// Calls itself again while countRemainingStars reports a positive count, so the method
			// only returns once that count is zero or below.
			shuffleBoard();
		}
		
		inputEnabled = true;
	}

	private ArrayList collectNormalStars() {
		// Every child of the board group is cast to Star, so the group must hold only Star actors.
		SnapshotArray children = this.starBoard.group.getChildren();
		ArrayList starActors = new ArrayList();
		Iterator i = children.iterator();

		while (i.hasNext()) {
			Actor actor = (Actor) i.next();
			if (((Star) actor).getKind() != StarKind.doubleScore) {
				starActors.add(actor);
			}
		}

		return starActors;
	}
	
	/**
	 * type -1 clears the text, 0 is the combo tip, 1 is item use and 2 is game over. val is read
	 * by position, and types 0 and 2 read two values.
	 */
	private void showTip(int type, int... val) {
		String tip = "";

		switch (type) {
		case -1:
			tip = "";
			break;
		case 0: // combo tip
			if (val[0] == 1) {
				tip = String.format(game.getStrings().getString("use_single"),
						baseScore);
			} else if (val[0] > minComboCount) {
				// Example: a group of 11 gives (11 - 5) / 3 + 1 = 3. Groups of 2 to 5 fall to
				// alert_4.
				int bonusScore = ((val[0] - minComboCount) / 3) + 1;
				tip = String.format(game.getStrings().getString("alert_5"),
						val[0], val[1], bonusScore);
			} else {
				tip = String.format(game.getStrings().getString("alert_4"),
						val[0], val[1]);
			}
			break;
		case 1:
			if (val[0] == 0) {
				tip = game.getStrings().getString("use_refresh");
			} else if (val[0] == 1) {
				tip = game.getStrings().getString("use_bubble");
			} else if (val[0] == 2) {
				tip = String.format(game.getStrings().getString("use_single"),
						baseScore);
			}
			break;
		case 2: // game over tip
			// val holds the remaining stars and the bonus from gameOver. For example, 5 remaining
			// with a bonus of 1750 uses over_info_1.
			if (val[0] == 0) {
				tip = game.getStrings().getString("over_info_3");
			}
			else if (val[0] >= 10) { // too many stars left for a bonus
				tip = game.getStrings().getString("over_info_0");
			}
			else if(val[0] >= 5 && val[0] <= 9){ // few remains
				tip = String.format(game.getStrings().getString("over_info_1"),
						val[0], val[1]);
			}
			else if (val[0] > 0 && val[0] <= 4) // few remains
			{
				tip = String.format(game.getStrings().getString("over_info_2"),
						val[0], val[1]);
			}
			break;
		default:
			break;
		}

		// Any case that matches no branch leaves tip empty, so the HUD text is cleared.
		hud.showOperatorText(tip);
	}

	static void updateRankLabel(GameScreen screen) {
		screen.progressBar.setRank("" + (screen.rank + 1), true);
	}

	/**
	 * Tiers: 5 to 7 plays "nice", 8 to 9 "cool", 10 to 11 "great" with applause, and 12 or more
	 * "awesome" with applause. Below 5 nothing plays. PraiseCreate plays for every tier.
	 */
	static void showPraise(GameScreen screen, int count) {
		if (count >= screen.minPraiseCount) {
			if (count >= screen.minPraiseCount && count < 8) {
				screen.game.getMusicPlayer().playSound("praise_nice");
				screen.flashHudImage(0);
			} else if (count >= 8 && count < 10) {
				screen.game.getMusicPlayer().playSound("praise_cool");
				screen.flashHudImage(1);
			} else if (count >= 10 && count < 12) {
				screen.game.getMusicPlayer().playSound("praise_great");
				screen.flashHudImage(2);
				screen.playApplause();
			} else if (count >= 12) {
				screen.game.getMusicPlayer().playSound("praise_awesome");
				screen.playApplause();
				screen.flashHudImage(3);
			}
			screen.game.getMusicPlayer().playSound("PraiseCreate");
		}
	}

	/**
	 * Spawns the color's burst effect and removes the star. It then sends a score particle (pool
	 * index 5) carrying the star's score on a parabola into the bar, and ScoreParticleListener
	 * runs when it arrives.
	 */
	static void popStar(GameScreen screen, Actor actor) {
		Star star = (Star) actor;
		String effectName = GameConfig.particleNames[star.getColorIndex()];
		if (star.getKind() == StarKind.doubleScore) {
			// Floating "+200" label for a double score star
			Group group = new Group();
			NumberDisplay label = new NumberDisplay(screen.atlas, "ranknum", 200,
					new Anchor(0.0F, 0.0F), 70);
			Image image = new Image(GameUtils.findRegion(screen.atlas, "ranknumplus"));
			group.setWidth(label.getWidth());
			group.setHeight(label.getHeight());
			group.setScale(0.35F);
			// The group is scaled to 0.35, so it is centred on the star using scaled half-sizes.
			group.setPosition(star.getCenterX() - group.getWidth() / 2.0F * 0.35F,
					star.getCenterY() - group.getHeight() / 2.0F * 0.35F);
			group.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(0.0F, 60.0F, 0.8F),
					Actions.alpha(0.0F, 0.8F, new PowIn(3))), new RemoveActorAction(screen)));
			image.setPosition(-image.getWidth(), 0.0F);
			group.addActor(image);
			group.addActor(label);
			screen.addToBottomLayer(group);
		}
		screen.spawnEffect(effectName, star.getCenterX(), star.getCenterY());
		star.remove();
		int starScore = star.getScore();
		ValuedParticleActor particle = new ValuedParticleActor(screen, actor.getX(), actor.getY(),
				screen.particlePools.get(GameConfig.particleNames[5]).obtain(), starScore);
		ExpIn interpolation = new ExpIn(2.0F, 0.2F);
		float offsetX = GameUtils.randomUpTo(2000) - 1000;
		float offsetY = GameUtils.randomUpTo(2000) - 1000;
		// Fly to a random point on the filled part of the progress bar
		particle.addAction(Actions.sequence(ParabolaAction.create(screen.progressBar.getX()
				+ screen.progressBar.getWidth() / 4.0F
				+ GameUtils.randomUpTo((int) (screen.progressBar.getWidth() * Math.min(screen.progressRatio, 1.0F)) / 2),
				screen.progressBar.getY() + GameUtils.randomUpTo((int) screen.progressBar.getHeight()),
				offsetX, offsetY, 0.6F, interpolation),
				ConditionAction.create(new ScoreParticleListener(screen))));
		screen.addToBottomLayer(particle);
		// combo is set between 1 and 6 in onStarClicked, so the sound name runs from Combo1 to
		// Combo6.
		screen.game.getMusicPlayer().playSound("Combo" + star.combo);
	}
	
	/**
	 * Restores full alpha and clears pending actions before the new zoom, hold and fade sequence,
	 * so earlier actions on the image cannot run alongside it.
	 */
	private void flashHudImage(int type)
	{
		Image praiseImage = hud.createPraiseImage(type);
		Color color = praiseImage.getColor();
		praiseImage.setColor(color.r, color.g, color.b, 1);
		praiseImage.clearActions();
		praiseImage.addAction(Actions.sequence(
				Effects.scaleSequence(new float[]{2.0F, 3.0F, 1.0F}),
				Actions.delay(1.5f), 
				Actions.alpha(0, 0.2f), 
				ConditionAction.create(new RemoveActorListener(this))));
		
		this.stage.addActor(praiseImage);
	}

	/**
	 * Shows lastScore as a group that zooms, waits 0.8 s, then shrinks into the bar's corner,
	 * after which LastScoreShownListener runs.
	 */
	static void flyScoreToProgress(GameScreen screen) {
		Group group = screen.hud.createExtraScoreGroup(screen.lastScore);
		group.addAction(Actions.sequence(Actions.sequence(Effects.scaleSequence(new float[]{1.5F, 2.0F, 1.0F}),
				Actions.delay(0.8F),
				Actions.parallel(Actions.moveTo(screen.progressBar.getX(), screen.progressBar.getY(), 0.2F),
						Actions.scaleTo(0.1F, 0.1F, 0.2F))),
				ConditionAction.create(new LastScoreShownListener(screen))));
		screen.addToBottomLayer(group);
	}
	
	final void playApplause() {
		game.getMusicPlayer().playSound("applause");
		this.stage.addAction(new FireworksSixAction(this));
	}
	
	/**
	 * Example: lastScore 500 with target 1000 gives 0.5 × 0.65 = 0.325 of the bar. The full star
	 * appears only once lastScore is strictly above the target.
	 */
	final void updateProgress() {
		progressRatio = (float) lastScore / targetScore;
		// The target score sits at 0.65 of the bar
		progressRatio = progressRatio * 0.65F;

		if(lastScore > targetScore)
			this.progressBar.showFullStar();
		
		this.progressBar.animateProgress(progressRatio);
	}

	@Override
	public final void buildUi() {
		DebugLog.logTagged("GAME", "Game init");
		this.setBackground(GameConfig.mainMenuBackgroundKey);
		loadAssets();
		particlePools = new HashMap();
		effectList = new ArrayList();
			
			// Pools exist only for particle names 0 to 23 and 27. Every name passed to spawnEffect
			// or used with particlePools.get must be one of these. This includes index 5 for score
			// particles and 16 + color for single-star pops.
			for(int i=0; i<24; i++)
			{
				ParticleEffectPool p = new ParticleEffectPool(game.getAssetManager().getParticleEffect(GameConfig.particleNames[i]),5, 10);
				particlePools.put(GameConfig.particleNames[i],  p);
			}
			
			ParticleEffectPool p = new ParticleEffectPool(game.getAssetManager().getParticleEffect(GameConfig.particleNames[27]),5, 10);
			particlePools.put(GameConfig.particleNames[27],  p);
		
		
		starClickListener = new StarClickListener(this);
		starBoard = new Board(this);
		storyPanel = new StoryPanel(this);
		// Defaults give a fresh game: zero scores, rank 0, and -1 for lastContinueTaskIndex.
		this.bestScore = PrefsStore.getIntPref("bestscore", 0);
		this.score = PrefsStore.getIntPref("score", 0);
		this.lastScore = PrefsStore.getIntPref("lastscore", 0);
		this.rank = PrefsStore.getIntPref("rank", 0);
		this.continueTaskCount = PrefsStore.getIntPref("continueTask", 0);
		this.lastContinueTaskIndex = PrefsStore.getIntPref("lastContinueTaskIndex", -1);
		
		game.getMusicPlayer().playMusic(GameConfig.gameMusic);
		
		progressBar = new StarProgressBar(this);
		progressBar.setPosition(35, 1000);
		this.addToBottomLayer(progressBar);
		
		hud = new GameHud(this, atlas);
		hud.buildLayout();
		
		hud.setBestScore(String.valueOf(bestScore), false);
		hud.setScore(String.valueOf(score));
		
		starBoard.loadSurplus();
		this.resetLevelData();
	}
	
	/**
	 * Adds points to the total and the level score.
	 *
	 * @param score the score to be added
	 */
	public final void addScore(float score) {
		this.score += score;
		this.lastScore += score;

		updateProgress();
		if (this.score > this.bestScore) {
			this.bestScore = this.score;
			hud.setBestScore(String.valueOf(bestScore), true);
		}
		
		hud.setCurrentScore(String.valueOf(lastScore), true);
		hud.setScore(String.valueOf(this.score));
		
		// Reached initial score requirement
		if(lastScore >= targetScore)
		{
			Image exceedFullImage = hud.createPassImage();
			if(exceedFullImage!= null)
			{
				exceedFullImage.addAction(Actions.sequence(
						Effects.scaleSequence(new float[]{2.1F, 3.0F, 1.4F}), 
						Actions.delay(0.8f), 
						Actions.parallel(Actions.moveTo(98, 1008, 0.2f), 
						Actions.scaleTo(0.55f, 0.55f, 0.2f)), 
						Actions.scaleTo(0.8f, 0.8f, 0.2f), 
						Actions.scaleTo(0.55f, 0.55f, 0.2f), 
						new FireworksTwoShowAction(this)));
				this.addToBottomLayer(exceedFullImage);
			}
			
			// Reached full score
			if(lastScore >= this.getProgressThreshold())
			{
				Image exceedFullScoreImage = hud.createExceedFullScoreImage();
				if(exceedFullScoreImage!= null)
				{
					// Hidden for the first second, so its zoom starts after the pass image's zoom.
					exceedFullScoreImage.setVisible(false);
					exceedFullScoreImage.addAction(Actions.sequence(
							Actions.delay(1f,Actions.visible(true)), 
							Effects.scaleSequence(new float[]{2.1F, 3.0F, 1.4F}), 
							Actions.delay(0.8f), 
							Actions.parallel(Actions.moveTo(493, 1002, 0.2f), 
							Actions.scaleTo(0.55f, 0.55f, 0.2f)), 
							Actions.scaleTo(0.8f, 0.8f, 0.2f), 
							Actions.scaleTo(0.55f, 0.55f, 0.2f), 
							new FireworksThreeAction(this)));
					this.addToBottomLayer(exceedFullScoreImage);
				}
			}
		}
	}

	/**
	 * updateContinueTask and saveRecord run before the end bonus is added, so the saved record
	 * does not include that bonus.
	 */
	public final void gameOver(int remaining) {
		updateContinueTask();
		saveRecord();
		hud.hideBottomBar();
		if (hintTimer != null) {
			hintTimer.remove();
		}
		// Fewer stars left give a bigger bonus
		int bonus = (int) (2000.0 - Math.pow(remaining, 2.0) * 10.0);
		if (bonus <= 0) {
			bonus = 0;
		} else if (remaining < 10) {
			addScore(bonus);
			stage.addAction(new FireworksTwoAction(this));
		}
		showTip(2, remaining, bonus);
		DebugLog.log("\u6e38\u620f\u72b6\u6001:\u7ed3\u675f");
		// A cleared board goes straight to onLevelEnd. Otherwise the remaining stars pulse first
		// and scoring is scheduled at the end.
		if (remaining == 0) {
			stage.addAction(new FireworksTwoRunAction(this));
			onLevelEnd();
		} else {
			for (int index = 0; index < starBoard.group.getChildren().size; index++) {
				// Only the last child gets ScheduleScoringAction. All pulse sequences last the same
				// time, so it fires once, after every star has finished pulsing.
				if (index == starBoard.group.getChildren().size - 1) {
					starBoard.group.getChildren().get(index)
							.addAction(Actions.sequence(Effects.pulse(0.06F), Effects.pulse(0.07F),
									Effects.pulse(0.08F), Effects.pulse(0.099999994F),
									Effects.pulse(0.13F), new ScheduleScoringAction(this)));
				} else {
					starBoard.group.getChildren().get(index)
							.addAction(Actions.sequence(Effects.pulse(0.06F), Effects.pulse(0.07F),
									Effects.pulse(0.08F), Effects.pulse(0.099999994F),
									Effects.pulse(0.13F)));
				}
			}
		}
	}

	public final void bombStars(int count, int color) {
		float delay = 0.0F;
		// Stagger between hits, at most 0.1 s. Five stars give 0.1 s steps, and 20 give 0.05 s.
		float step = Math.min(1.0F / count, 0.1F);
		ArrayList stars = collectNormalStars();
		ArrayList preferred = new ArrayList();
		// On the first level, up to five stars in rows 1 to 6 and columns 2 to 3 are taken before
		// any random picks.
		if (isFirstLevel()) {
			// The tutorial hits stars from a fixed area first
			int size = stars.size();
			for (int index = 0; index < size; index++) {
				Star star = (Star) stars.get(index);
				if (star.getRow() > 0 && star.getRow() <= 6 && star.getColumn() >= 2 && star.getColumn() <= 3) {
					preferred.add(star);
					if (preferred.size() >= 5) {
						break;
					}
				}
			}
		}
		int preferredIndex = 0;
		for (int index = 0; index < count; index++) {
			int size = stars.size();
			if (size <= 0) {
				break;
			}
			Star star;
			if (isFirstLevel() && preferred.size() > 0 && preferredIndex < preferred.size()) {
				star = (Star) preferred.get(preferredIndex);
				preferredIndex++;
			} else {
				size--;
				star = (Star) stars.get(GameUtils.randomUpTo(size));
			}
			// A star of the wrong color does not count: index is stepped back so the loop tries
			// again. On the preferred path preferredIndex still advances, so the next preferred
			// star is tried.
			if (color != -1 && star.getColorIndex() != color) {
				index--;
			} else {
				// Removed from the list so the same star cannot be hit twice.
				stars.remove(star);
				// The particle starts at a fixed point and flies to the star.
				// DoubleScoreItemListener runs when it arrives.
				ParticleActor particle = new ParticleActor(this, 414.0F, 103.0F,
						particlePools.get(GameConfig.particleNames[5]).obtain());
				ExpIn interpolation = new ExpIn(3.0F, 0.5F);
				float offsetX = GameUtils.randomUpTo(2000) - 1000;
				float offsetY = GameUtils.randomUpTo(2000) - 1000;
				ParabolaAction flight = ParabolaAction.create(star.getX(), star.getY(), offsetX, offsetY, 0.5F, interpolation);
				DelayAction wait = new DelayAction(delay);
				ConditionAction hit = ConditionAction.create(new DoubleScoreItemListener(this, star));
				particle.addAction(Actions.sequence(wait, new PlayMagicSoundAction(this), flight, hit));
				addToBottomLayer(particle);
				delay += step;
			}
		}
	}

	/**
	 * Clicks are ignored unless inputEnabled is set. A null result from findConnected also does
	 * nothing.
	 */
	public final void onStarClicked(Star star) {
		DebugLog.log("check star");
		if (inputEnabled) {
			if (hintTimer != null) {
				hintTimer.setPaused(true);
			}
			// Collapsed before the move: a single's trigger shows the next section at once.
			storyPanel.collapse();
			ArrayList connected = starBoard.findConnected(star);
			if (connected != null) {
				DebugLog.log("event.teachFinish(1)");
				int size = connected.size();
				// A lone star can be popped only if SingleCounter.tryUse succeeds. Otherwise only
				// the DAODAOPAY channel gets a dialog.
				if (size != 1 || SingleCounter.getInstance(game).tryUse()) {
					inputEnabled = false;
					int color = ((Star) connected.get(0)).getColorIndex();
					SnapshotArray children = starBoard.group.getChildren();
					// Whether this group holds every star of its color
					boolean clearsColor = true;
					for (int index = 0; index < children.size; index++) {
						Star other = (Star) children.get(index);
						if (other.getColorIndex() == color && !connected.contains(other)) {
							clearsColor = false;
							break;
						}
					}
					// Each onStarsRemoved call takes an event code followed by its values. Code 2
					// gets the color and whether the group is every star of that color, 1 the
					// group size, 7 the sound flag and size, and 3 the count of stars left after
					// this group.
					task.onStarsRemoved(2, color, clearsColor ? 1 : 0);
					task.onStarsRemoved(1, size);
					task.onStarsRemoved(7, game.getMusicPlayer().enabled ? 1 : 0, size);
					task.onStarsRemoved(3, starBoard.group.getChildren().size - size);
					float delay = 0.0F;
					comboScore = 0;
					for (int index = 0; index < size; index++) {
						Star removed = (Star) connected.get(index);
						// combo is capped at 6, so popStar only plays sounds Combo1 to
						// Combo6.
						removed.combo = Math.min(index + 1, 6);
						if (removed != null) {
							task.onStarsRemoved(0, removed.getColorIndex());
							DelayAction wait = Actions.delay(delay);
							if (size > 1) {
								// Stars in a group score index × 10 + 5, so a group of 5 scores 5
								// + 15 + 25 + 35 + 45 = 125.
								removed.setScore(index * 10 + 5);
							} else {
								spawnEffect(GameConfig.particleNames[removed.getColorIndex() + 16], removed.getCenterX(), removed.getCenterY());
								removed.setScore(baseScore);
							}
							comboScore += removed.getScore();
							if (removed.getKind() == StarKind.doubleScore) {
								task.onStarsRemoved(5);
								task.onStarsRemoved(6, removed.getColorIndex());
							}
							if (index == size - 1) {
								// Only the last star of the group gets ClearAndRefillListener, with
								// the group size. All others get the per-star listener.
								removed.addAction(Actions.sequence(wait, ConditionAction.create(new ClearAndRefillListener(this, size))));
							} else {
								removed.addAction(Actions.sequence(wait, ConditionAction.create(new PopStarListener(this))));
							}
							// Pops are staggered by 0.1 s, so a group of 5 pops at 0, 0.1, 0.2,
							// 0.3 and 0.4 s.
							delay += 0.1F;
							int column = removed.getColumn();
							int row = removed.getRow();
							// The board array is cleared at once, while each actor is only removed
							// when its delayed pop runs.
							starBoard.stars[row][column] = null;
						}
					}
					if (size > 0) {
						showTip(0, size, comboScore);
					}
				} else if (PopStarGame.channelType == ChannelType.DAODAOPAY) {
					new ConfirmDialog(game).show(3);
				}
			}
		}
	}

	public final void spawnEffect(String name, float x, float y) {
		// Throws if the name has no pool, so only the names pooled in buildUi may be passed.
		PooledEffect effect = particlePools.get(name).obtain();
		addToBottomLayer(new ParticleActor(this, x, y, effect));
	}

	@Override
	public final void loadAssets() {
		super.loadAssets();
		atlas = game.getAssetManager().get("img/game.atlas", TextureAtlas.class);
		buffRegion = GameUtils.copyRegion(GameUtils.findRegion(atlas, "buff"));
	}

	/**
	 * Saves straight after filling, so the new layout is stored.
	 */
	public final void initLevel() {
		DebugLog.log("-----initLevel-----");
		starBoard.populate();
		saveRecord();
	}

	public final int getProgressThreshold() {
		// Score that fills the bar up to 0.9, where the target sits at 0.65
		return (int) (targetScore * 0.9F / 0.65F);
	}

	@Override
	public final void dispose() {
		super.dispose();
	}

	public final int getLastScore() {
		return lastScore;
	}

	/**
	 * Sets the level score directly, without updating the bar or the HUD.
	 */
	public final void fillLevelScore() {
		lastScore = 2000;
	}

	public final void saveRecord() {
		DebugLog.logTagged("GAME", "saveRecord");
		// Everything is written under one preferences name, and flush at the end commits it,
		// including the task's own values.
		Preferences preferences = Gdx.app.getPreferences("HappyCandy");
		preferences.putBoolean("newgame", false);
		preferences.putInteger("bestscore", bestScore);
		preferences.putInteger("score", score);
		preferences.putInteger("lastscore", lastScore);
		preferences.putInteger("rank", rank);
		preferences.putInteger("continueTask", continueTaskCount);
		preferences.putInteger("lastContinueTaskIndex", lastContinueTaskIndex);
		Board board = this.starBoard;
		StringBuffer buffer = new StringBuffer();
		boolean empty = true;
		if (board.stars != null) {
			// Store each cell as its color (+10 for double score, -1 if empty)
			for (int row = 0; row < board.stars.length; row++) {
				for (int column = 0; column < board.stars[row].length; column++) {
					Star star = board.stars[row][column];
					if (star != null) {
						int color = star.getColorIndex();
						if (star.getKind() == StarKind.doubleScore) {
							color += 10;
						}
						// Cells are written row by row as "<value>db". Color 3 gives "3db", a
						// double-score star of color 3 gives "13db", and an empty cell gives
						// "-1db".
						buffer.append(String.valueOf(color) + "db");
						empty = false;
					} else {
						buffer.append(String.valueOf(-1) + "db");
					}
				}
			}
		}
		String surplus = buffer.toString();
		// A board with no stars, or a null board, is stored as an empty string.
		preferences.putString("starsurplus", empty ? "" : surplus);
		task.saveRecord(preferences);
		preferences.flush();
	}

	/**
	 * A count of 10 or more means the level has not ended, and a popup appears except on the first
	 * level. A count from 0 to 9, or an empty group, ends it; remaining is that count, or 0 when
	 * the group is empty. A negative count with stars left does not end it.
	 */
	public final ClearResult checkGameEnd() {
		int remaining = 0;
		int count = starBoard.countRemainingStars();
		if (count >= 10) {
			if (!isFirstLevel()) {
				game.getPopupManager().showPopup(13);
			}
		} else if (count >= 0 || starBoard.group.getChildren().size == 0) {
			if (starBoard.group.getChildren().size != 0) {
				remaining = count;
			}
			return new ClearResult(this, true, remaining);
		}
		return new ClearResult(this, false, 0);
	}

	@Override
	public final void hide() {
		stage.clear();
	}

	/**
	 * On DAODAOPAY a shortfall of 1000 or more opens a confirm dialog. Other channels need more
	 * than 3000 and get an item dialog that grows from 0.01 scale at (404, 86) to full size at
	 * (217, 170) in 0.2 s.
	 */
	public final void showLackScoreHint() {
		if (!gameOverShown && game.offerEnabled) {
			if (PopStarGame.channelType == ChannelType.DAODAOPAY) {
				if (targetScore - lastScore >= 1000) {
					gameOverShown = true;
					new ConfirmDialog(game).show(1);
				}
			} else if (targetScore - lastScore > 3000) {
				gameOverShown = true;
				UseItemDialog dialog = new UseItemDialog(game);
				dialog.setScale(0.01F);
				dialog.setPosition(404.0F, 86.0F);
				dialog.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(217.0F, 170.0F, 0.2F),
						Actions.scaleTo(1.0F, 1.0F, 0.2F)), new SetUseItemNameAction(this)));
				dialog.show(0);
			}
		}
	}

	public final StarClickListener getStarClickListener() {
		return starClickListener;
	}

	public final void resetLevelData() {
		DebugLog.log("-----resetData-----");
		hud.setCurrentScore("0", false);
		hud.setTargetScore("0", false);
		levelFinished = false;
		// Removes the pass and full-score images left from the previous level.
		Actor passImage = stage.getRoot().findActor("pass");
		if (passImage != null) {
			passImage.remove();
		}
		Actor fullScoreImage = stage.getRoot().findActor("exceedfullscore");
		if (fullScoreImage != null) {
			fullScoreImage.remove();
		}
		progressBar.reset();
		inputEnabled = false;
		gameOverShown = false;
		// A new task is built for each level from the current rank, so earlier task progress is
		// not carried over.
		task = new TaskFactory(this).createTask(rank);
		((OverlayButton) stage.getRoot().findActor(String.valueOf(304))).overlay.setVisible(false);
		if (rank == 1) {
			GameStats.getInstance(game).recordGoGame(2);
		}
		Group rankGroup = hud.createRankGroup(rank);
		Actor rankNum = stage.getRoot().findActor("rankNum");
		Action zoom = Effects.scaleSequence(new float[]{1.5F, 2.0F, 1.0F});
		DelayAction wait = Actions.delay(0.8F);
		// rankNum's position is local to the progress bar, so the bar's x and y are added to reach
		// stage coordinates.
		float targetX = progressBar.getX() + rankNum.getX() - rankGroup.getWidth() / 2.0F;
		float barY = progressBar.getY();
		rankGroup.addAction(Actions.sequence(Actions.sequence(zoom, wait,
				Actions.parallel(Actions.moveTo(targetX, rankNum.getY() + barY - rankGroup.getHeight() / 2.0F, 0.2F),
						Actions.scaleTo(0.2F, 0.2F, 0.2F))), ConditionAction.create(new RankShownListener(this))));
		addToBottomLayer(rankGroup);
	}

	public final void advanceRank() {
		setBackground(GameConfig.mainMenuBackgroundKey);
		rank++;
		// Surplus points carry over: lastScore 2500 with target 2000 starts the next level at 500.
		lastScore -= targetScore;
	}

	public final void showTargetScore() {
		// Each tier row ends at a level. A level's target is the tier base plus the per-level step
		// times the number of levels past the previous tier's end, and the tier's last level adds
		// the bonus. Example: level 5 in a tier after one that ends at 3, with base 3000 and step
		// 500, gives (5 - 1 - 3) × 500 + 3000 = 3500.
		int level = rank + 1;
		int[][] table = GameConfig.targetScoreTiers;
		// Each row: last level of the tier, base score, score per level, bonus on the tier's last level
		int tier = -1;
		for (int index = 0; index < table.length; index++) {
			if (level <= table[index][0]) {
				tier = index;
				break;
			}
		}
		int target;
		// Past the last tier, the base grows by 1000 and the step by 100, counted from the last
		// tier's end level.
		if (tier == -1) {
			int last = table.length - 1;
			int base = table[last][1] + 1000;
			int extraLevels = level - 1 - table[last][0];
			target = (table[last][2] + 100) * extraLevels + base;
		} else {
			int base = table[tier][1];
			target = (level - 1 - (tier == 0 ? 0 : table[tier - 1][0])) * table[tier][2] + base;
			if (level == table[tier][0]) {
				target += table[tier][3];
			}
		}
		// The first level uses a fixed target.
		targetScore = isFirstLevel() ? 24000 : target;
		Group targetGroup = hud.createTargetGroup(targetScore);
		Actor targetLabel = stage.getRoot().findActor("progressTargetScore");
		// Uses the centre of the target label in stage coordinates, so the group shrinks onto it.
		Vector2 center = targetLabel.localToStageCoordinates(new Vector2(targetLabel.getWidth() / 2.0F, targetLabel.getHeight() / 2.0F));
		targetGroup.addAction(Actions.sequence(Actions.sequence(Effects.scaleSequence(new float[]{1.2F, 1.5F, 1.0F}),
				Actions.delay(1.5F),
				Actions.parallel(Actions.moveTo(center.x - targetGroup.getWidth() / 2.0F, center.y - targetGroup.getHeight() / 2.0F,
						0.2F), Actions.scaleTo(0.1F, 0.1F, 0.2F))), ConditionAction.create(new TargetShownListener(this))));
		addToBottomLayer(targetGroup);
	}

	public final void useRefreshItem() {
		showTip(1, 0);
		storyPanel.onSectionTrigger(4);
		shuffleBoard();
	}

	public final void useBubbleItem() {
		int tutorialColor = 1;
		if (collectNormalStars().size() != 0) {
			storyPanel.onSectionTrigger(2);
			BubbleCounter.getInstance(game).consumeOne();
			showTip(1, 1);
			// Passing -1 lets any color be hit. Color 1 is forced only on the first level while
			// story section 12 is showing.
			bombStars(5, !isFirstLevel() || storyPanel.getCurrentSection() == null || storyPanel.getCurrentSection().getId() != 12 ? -1 : tutorialColor);
		}
	}

	public final void updateContinueTask() {
		if (task.isMissionFinished() && rank > lastContinueTaskIndex) {
			continueTaskCount++;
		}
	}

	@Override
	public final void pause() {
		super.setPaused(true);
		game.getMusicPlayer().pauseMusic();
		if (hintTimer != null) {
			hintTimer.setPaused(true);
		}
	}

	public final void clearContinueTask() {
		task.type = -1;
	}

	/**
	 * Records the score gained since the stored "lastrankscore" value. A pass opens popup 9, and a
	 * failure opens popup 6 and sets the "failed" flag.
	 */
	public final void checkWinCondition() {
		boolean passed = true;
		GameStats stats = GameStats.getInstance(game);
		stats.recordScore(lastScore - PrefsStore.getIntPref("lastrankscore", 0));
		if (lastScore >= targetScore) {
			game.getMusicPlayer().playSound("PraiseCreate");
		} else {
			game.getPopupManager().showPopup(6);
			PrefsStore.putBoolPref("failed", true);
			game.getMusicPlayer().playSound("failed");
			passed = false;
		}
		if (passed) {
			game.getPopupManager().showPopup(9);
			// With the board array null, saveRecord stores an empty layout.
			starBoard.stars = null;
		}
	}

	@Override
	public final void render(float delta) {
		super.render(delta);
	}

	@Override
	public final void resize(int width, int height) {}

	@Override
	public final void resume() {
		// Stays paused while a popup is showing or the story panel is unfinished, so resuming the
		// app does not restart play under them.
		if (!game.getPopupManager().isShowing() && (storyPanel == null || storyPanel.isFinished())) {
			super.setPaused(false);
			game.getMusicPlayer().resumeMusic();
			if (hintTimer != null) {
				hintTimer.setPaused(false);
			}
		}
	}

	public final void checkLevelEnd() {
		ClearResult result = checkGameEnd();
		if (!result.ended) {
			inputEnabled = true;
			game.getPopupManager().showPopup(8);
			// Look up the story steps for the current rank
			StorySection[] sections = null;
			// The scan stops at the first rank id greater than the current rank, so it relies on
			// ranks being sorted by id.
			for (int index = 0; index < StoryData.maps[0].ranks.length; index++) {
				StoryRank storyRank = StoryData.maps[0].ranks[index];
				if (storyRank.getRankId() == rank) {
					sections = storyRank.sections;
				} else if (storyRank.getRankId() > rank) {
					break;
				}
			}
			if (sections != null) {
				// While a story runs, offers are off and the screen is paused. The panel goes on
				// layer 2, above the board.
				game.offerEnabled = false;
				addToLayer(storyPanel, 2);
				super.setPaused(true);
				storyPanel.start(sections);
			}
			// The three buttons pop in 0.05 s apart. ShowItemCountsAction follows only the last one.
			findActor(String.valueOf(301)).addAction(Actions.delay(0.1F, Effects.bounceAction()));
			findActor(String.valueOf(302)).addAction(Actions.delay(0.15F, Effects.bounceAction()));
			findActor(String.valueOf(303))
					.addAction(Actions.sequence(Actions.delay(0.2F, Effects.bounceAction()), new ShowItemCountsAction(this)));
			return;
		}
		gameOver(result.remainingStars);
	}

	public final boolean isFirstLevel() {
		return rank == 0;
	}

	/**
	 * True only while the story panel exists and reports itself active.
	 */
	public final boolean isPlaying() {
		return storyPanel != null && storyPanel.isActive();
	}

	/**
	 * An unclaimed task reward shows popup 10 first. Otherwise the level is judged at once.
	 */
	public final void onLevelEnd() {
		if (!task.isRewardClaimed()) {
			game.getPopupManager().showPopup(10);
		} else {
			checkWinCondition();
		}
	}

	/**
	 * Only rank 1 checks the stored "useskip" flag. Every other rank returns false.
	 */
	public final boolean isSkipUsed() {
		if (rank == 1) {
			if (PrefsStore.getBoolPref("useskip", false)) {
				return true;
			}
		}
		return false;
	}
}
