/*
 * libGDX Game that is also the first input processor for every screen. create builds the managers
 * and fonts, picks channel-dependent tables, loads item counts from preferences and shows the
 * loading screen. setScreen swaps screens and resets the input multiplexer to hold only this
 * object. When given an effect, it freezes the old screen in a frame buffer for render to blend
 * from. Static fields are shared with the Android host: channelType must be set before create
 * runs, and resize must run before touchDown uses the scale factors.
 */
package com.drateno.popstar;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.drateno.popstar.counters.BubbleCounter;
import com.drateno.popstar.counters.RefreshCounter;
import com.drateno.popstar.counters.SingleCounter;
import com.drateno.popstar.dialog.DialogManager;
import com.drateno.popstar.dialog.UseItemDialog;
import com.drateno.popstar.effect.Effect;
import com.drateno.popstar.game.BaseScreen;
import com.drateno.popstar.game.GameScreen;
import com.drateno.popstar.game.LoadingScreen;
import com.drateno.popstar.game.MainMenuScreen;
import com.drateno.popstar.game.StoryScreen;
import com.drateno.popstar.story.StoryData;
import com.drateno.popstar.reward.PropRewardManager;
import com.drateno.popstar.storage.GameConfig;
import com.drateno.popstar.storage.PrefsStore;
import com.drateno.popstar.util.Resources;

/**
 * 游戏主类
 */
public final class PopStarGame extends Game implements InputProcessor {
	/**
	 * Defaults to DAODAOPAY in the static block; MainActivity overwrites it before the game is
	 * built, and create reads it.
	 */
	public static ChannelType channelType;
	public static boolean debugMode = false;
	/**
	 * Defaults to Desktop; DeviceLocaleSource switches it to Android.
	 */
	public static Platform platform;
	/**
	 * Ratio of the real screen to the 720x1280 design size, set by resize; a 1080-wide screen
	 * gives 1.5.
	 */
	public static float scaleX;
	public static float scaleY;
	/**
	 * Overwritten in create: 1 for DAODAOPAY, 3 otherwise.
	 */
	public static int freeItemCount = 1;

	static {
		PopStarGame.channelType = ChannelType.DAODAOPAY;
		PopStarGame.platform = Platform.Desktop;
	}

	private Effect transition;
	/**
	 * True once no transition is running; render draws the plain screen only while this is true or
	 * transition is null.
	 */
	private boolean transitionDone;
	private float transitionTime;
	/**
	 * Frozen image of the outgoing screen.
	 */
	private FrameBuffer sceneBuffer;
	/**
	 * Receives the incoming screen each transition frame.
	 */
	private FrameBuffer overlayBuffer;
	private SpriteBatch spriteBatch;

	public BitmapFont titleFont;
	public BitmapFont newFont;
	public BitmapFont scoreFont;
	public BitmapFont rankFont;
	public BitmapFont helloFont;
	public BitmapFont aboutFont;
	public BitmapFont dirtyFont;
	public BitmapFont shinningFont;
	public BitmapFont storyFont;

	private MusicPlayer musicPlayer;


	private MenuButtonListener buttonListener;
	private GameAssetManager assetManager;
	private LanguageStrings strings;
	private PropRewardManager rewardManager;
	private DialogManager popupManager;



	/**
	 * Set at the end of create; keyUp and pause act only when it is true.
	 */
	public boolean inputReady;
	/**
	 * When set, render switches to the GAME screen with no transition after drawing the frame,
	 * then clears it.
	 */
	protected boolean pendingGameStart;
	public boolean offerEnabled = true;


	private InputMultiplexer inputMultiplexer;
	private BaseScreen currentScreen;
	private static LocaleSource localeSource = null;
	private ScreenType nextScreenType;

	public static void setLocaleSource(LocaleSource source) {
		PopStarGame.localeSource = source;
	}

	public static LocaleSource getLocaleSource() {
		return PopStarGame.localeSource;
	}

	/**
	 * 仅在桌面平台下才可能开启调试模式
	 */
	public static boolean isDesktopDebug() {
		return PopStarGame.platform == Platform.Desktop && PopStarGame.debugMode;
	}

	public Host host;

	public PopStarGame(Host host) {
		this.currentScreen = null;
		this.nextScreenType = null;
		this.host = host;
	}

	/**
	 * Reads free and paid counts for the three item types, each defaulting to 0.
	 */
	private void initItemCounts() {
		SingleCounter.getInstance(this).setFreeNum(PrefsStore.getIntPref("singleFree", 0));
		BubbleCounter.getInstance(this).setFreeNum(PrefsStore.getIntPref("bubbleFree", 0));
		RefreshCounter.getInstance(this).setFreeNum(PrefsStore.getIntPref("refreshFree", 0));
		SingleCounter.getInstance(this).setNum(PrefsStore.getIntPref("single", 0));
		BubbleCounter.getInstance(this).setNum(PrefsStore.getIntPref("bubble", 0));
		RefreshCounter.getInstance(this).setNum(PrefsStore.getIntPref("refresh", 0));
	}

	/**
	 * Clears stored progress, then grants freeItemCount free uses of each item, e.g. 3 each outside
	 * DAODAOPAY, and reloads the counters.
	 */
	public final void resetFreeItems() {
		PrefsStore.resetProgress();

		PrefsStore.putIntPref("refreshFree", PopStarGame.freeItemCount);
		PrefsStore.putIntPref("singleFree", PopStarGame.freeItemCount);
		PrefsStore.putIntPref("bubbleFree", PopStarGame.freeItemCount);

		// Reloads the counters so the in-memory values match what was just stored.
		this.initItemCounts();
	}

	public final void addInputProcessor(final InputProcessor processor) {
		// Identity comparison (true) prevents the same processor being added twice.
		if (!this.inputMultiplexer.getProcessors().contains(processor, true)) {
			this.inputMultiplexer.addProcessor(processor);
		}
	}

	public final void setScreen(final ScreenType type, final Effect transition) {
		// Clears every processor. Each screen must add its own again, and this object is re-added
		// first so the game's key handling stays in front.
		this.inputMultiplexer.clear();
		this.addInputProcessor(this);
		this.nextScreenType = type;
		BaseScreen screen = null;
		// A null type throws here.
		switch (this.nextScreenType) {
			case LOADING: {
				screen = new LoadingScreen(this);
				break;
			}
			case GAME: {
				screen = new GameScreen(this);
				break;
			}
			case MENU: {
				screen = new MainMenuScreen(this);
				break;
			}
			case TEACH: {
				screen = new StoryScreen(this);
				break;
			}
		}
		System.gc();
		// Open popups never survive a screen switch.
		this.popupManager.removeAll();
		if (transition != null) {
			final int width = Gdx.graphics.getWidth();
			final int height = Gdx.graphics.getHeight();
			this.transitionDone = false;
			// Buffers are made once, at the first transition, with the screen size at that time;
			// later transitions reuse them.
			if (this.spriteBatch == null) {
				this.spriteBatch = new SpriteBatch(2);
				this.sceneBuffer = new FrameBuffer(Pixmap.Format.RGB565, width, height, false);
				this.overlayBuffer = new FrameBuffer(Pixmap.Format.RGB565, width, height, false);
			}
			if (this.currentScreen != null) {
				// The old screen is drawn once with a delta of 0, so the image blended away is a
				// still frame.
				this.sceneBuffer.begin();
				this.currentScreen.render(0.0f);
				this.sceneBuffer.end();
				this.currentScreen.hide();
			}
			(this.currentScreen = screen).show();
			// The new screen is shown at once. render() blends it in over transition.duration
			// seconds.
			this.currentScreen.resize(width, height);
			this.transition = transition;
			this.transitionTime = 0.0f;
		} else {
			if (this.currentScreen != null) {
				this.currentScreen.hide();
			}
			(this.currentScreen = screen).show();
			this.transitionDone = true;
		}
		// nextScreenType is non-null only while a switch is in progress.
		this.nextScreenType = null;
	}

	public final void removeInputProcessor(final InputProcessor processor) {
		this.inputMultiplexer.removeProcessor(processor);
	}

	public final MusicPlayer getMusicPlayer() {
		return this.musicPlayer;
	}

	@Override
	public final void create() {
		this.musicPlayer = new MusicPlayer(this);
		// Music is on unless the stored "music" preference says otherwise.
		this.musicPlayer.enabled = PrefsStore.getBoolPref("music", true);
		this.inputMultiplexer = new InputMultiplexer();
		this.assetManager = new GameAssetManager(this);
		this.buttonListener = new MenuButtonListener(this);
		this.popupManager = new DialogManager(this);
		this.rewardManager = new PropRewardManager(this);
		this.strings = LanguageStrings.getInstance();
		// Everything added later reaches input through this multiplexer.
		Gdx.input.setInputProcessor(this.inputMultiplexer);


		this.scoreFont = Resources.loadFont("score");
		this.rankFont = Resources.loadFont("ranknum");
		this.titleFont = Resources.loadFont("dialog");
		this.newFont = Resources.loadFont("new");
		this.helloFont = Resources.loadFont("helloword");
		this.aboutFont = Resources.loadFont("about");

		if (PopStarGame.channelType == ChannelType.DAODAOPAY) {
			// shinningFont stays null on every other channel.
			this.shinningFont = Resources.loadFont("shinning");
		}

		this.dirtyFont = Resources.loadFont("dirty");
		this.storyFont = Resources.loadFont("story");

		if (PopStarGame.channelType == ChannelType.DAODAOPAY) {
			GameConfig.rewardWeights = GameConfig.rewardWeightsA;
			GameConfig.difficultyWeights = GameConfig.difficultyWeightsA;
			GameConfig.targetScoreTiers = GameConfig.targetScoreTiersA;
			PropRewardManager.itemPrices = GameConfig.itemPricesA;
			PopStarGame.freeItemCount = 1;
		} else {
			GameConfig.rewardWeights = GameConfig.rewardWeightsB;
			GameConfig.difficultyWeights = GameConfig.difficultyWeightsB;
			GameConfig.targetScoreTiers = GameConfig.targetScoreTiersB;
			PropRewardManager.itemPrices = GameConfig.itemPricesB;
			PopStarGame.freeItemCount = 3;
		}

		StoryData.loadStory();
		this.initItemCounts();
		this.inputReady = true;
		// Catching BACK routes it to keyUp instead of closing the app.
		Gdx.input.setCatchBackKey(true);
		this.addInputProcessor(this);
		// The first screen is shown without a transition, so no frame buffers are created here.
		this.setScreen(ScreenType.LOADING, null);
	}

	@Override
	public final void dispose() {
		if (this.currentScreen != null) {
			this.currentScreen.dispose();
		}
	}

	public final GameAssetManager getAssetManager() {
		return this.assetManager;
	}

	public final PropRewardManager getRewardManager() {
		return this.rewardManager;
	}

	public final LanguageStrings getStrings() {
		return this.strings;
	}

	public final BaseScreen getCurrentScreen() {
		return this.currentScreen;
	}

	public final DialogManager getPopupManager() {
		return this.popupManager;
	}

	public final MenuButtonListener getButtonListener() {
		return this.buttonListener;
	}

	@Override
	public final boolean keyDown(final int keycode) {
		// Debug keys act only under GameConfig.debugMode, which is separate from
		// PopStarGame.debugMode. E ends the game, Q adds 500 points, R completes the task, and S
		// and W lower and raise the difficulty. Each of these five keys reports itself handled,
		// even when no game screen is shown. Any other key returns false.
		if (GameConfig.debugMode) {
			switch (keycode) {
				case Input.Keys.E: {
					if (this.currentScreen instanceof GameScreen) {
						((GameScreen) this.currentScreen).gameOver(1);
						return true;
					}
					break;
				}
				case Input.Keys.Q: {
					if (this.currentScreen instanceof GameScreen) {
						((GameScreen) this.currentScreen).addScore(500.0f);
						return true;
					}
					break;
				}
				case Input.Keys.R: {
					if (this.currentScreen instanceof GameScreen) {
						final GameScreen gameScreen = (GameScreen) this.currentScreen;
						gameScreen.task.checkAndComplete();
						return true;
					}
					break;
				}
				case Input.Keys.S: {
					// For example, difficulty 3 becomes 2; difficulty 1 drops to 0 and is set back
					// to 1.
					if (--GameConfig.difficulty <= 0) {
						GameConfig.difficulty = 1;
						return true;
					}
					break;
				}
				case Input.Keys.W: {
					GameConfig.difficulty++;
					return true;
				}
				default: {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	@Override
	public final boolean keyTyped(final char character) {
		return false;
	}

	@Override
	public final boolean keyUp(final int keycode) {
		// On the game screen BACK toggles popup 1; on the menu it asks the host for the exit
		// dialog. Every key-up is consumed.
		if (keycode == Input.Keys.BACK && this.inputReady) {
			if (this.currentScreen instanceof GameScreen) {
				if (this.popupManager.isShowing(1)) {
					this.popupManager.hidePopup(1);
				} else {
					this.popupManager.showPopup(1);
				}
			} else if (this.currentScreen instanceof MainMenuScreen) {
				this.host.showExitDialog();
			}
		}
		return true;
	}

	@Override
	public final boolean mouseMoved(final int screenX, final int screenY) {
		return false;
	}

	@Override
	public final void pause() {
		// Going to the background on a running game screen opens popup 1 unless the screen is
		// already paused.
		if (this.currentScreen instanceof GameScreen && !this.currentScreen.isPaused() && this.inputReady) {
			this.popupManager.showPopup(1);
		}
	}

	@Override
	public final void render() {
		if (!this.transitionDone && this.transition != null) {
			final float deltaTime = Gdx.graphics.getDeltaTime();
			final float duration = this.transition.duration;
			// Clamped at duration: the last frame draws the new screen alone, as a blend factor of 1
			// would. For example, a duration of 0.5 s at 60 fps lasts about 30 frames.
			this.transitionTime = Math.min(this.transitionTime + deltaTime, duration);
			if (this.transitionTime >= duration) {
				this.transition = null;
				this.transitionDone = true;
				this.currentScreen.render(deltaTime);
			} else {
				this.overlayBuffer.begin();
				this.currentScreen.render(deltaTime);
				this.overlayBuffer.end();
				// Progress runs from 0 to 1: with a duration of 0.5 s, after 0.2 s the effect
				// draws at 0.4.
				this.transition.draw(this.spriteBatch, this.sceneBuffer.getColorBufferTexture(), this.overlayBuffer.getColorBufferTexture(), this.transitionTime / duration);
			}
		} else if (this.currentScreen != null) {
			this.currentScreen.render(Gdx.graphics.getDeltaTime());
		}
		// Checked after drawing, so the switch never happens midway through a frame.
		if (this.pendingGameStart) {
			this.setScreen(ScreenType.GAME, null);
			this.pendingGameStart = false;
		}
	}

	@Override
	public final void resize(int width, int height) {
		// 以 720x1280 为设计分辨率计算缩放
		PopStarGame.scaleX = width / 720.0f;
		PopStarGame.scaleY = height / 1280.0f;
	}

	@Override
	public final void resume() {
		if (this.currentScreen != null) {
			this.currentScreen.resume();
		}
	}

	@Override
	public final boolean scrolled(final float amountX, final float amountY) {
		return false;
	}

	@Override
	public final boolean touchDown(final int screenX, final int screenY, final int pointer, final int button) {
		// Only the first pointer is handled, so multi-touch extras are ignored.
		if (pointer != 0) {
			return false;
		}
		if (this.currentScreen instanceof GameScreen) {
			final GameScreen gameScreen = (GameScreen) this.currentScreen;
			if (gameScreen.hintTimer != null) {
				// Any tap restarts the hint countdown.
				gameScreen.hintTimer.resetElapsed();
			}
			// Popup 8 is dismissed by a tap only once the item panel is finished and container4Action
			// has no running actions.
			if (this.popupManager.isShowing(8) && gameScreen.storyPanel.isFinished()) {
				final Actor actor = this.currentScreen.findActor("container4Action");
				if (actor != null && actor.getActions().size == 0) {
					// MissionDismissCallback decides what follows the dismissal; returning true
					// keeps this tap from reaching later processors.
					this.popupManager.hideToActor(new MissionDismissCallback(this, gameScreen));
					return true;
				}
			}
			if (gameScreen.isPlaying()) {
				// Dividing by the scale gives design coordinates, and the y axis is flipped
				// because screen y grows downward. On a 1080x1920 screen, a tap at (540, 480)
				// becomes (360, 960).
				final float designX = screenX / PopStarGame.scaleX;
				final float designY = screenY / PopStarGame.scaleY;
				gameScreen.storyPanel.onTouch(designX, 1280.0f - designY);
			}
		}
		// Returns false so the screens' own processors still receive the touch.
		return false;
	}

	@Override
	public final boolean touchDragged(final int screenX, final int screenY, final int pointer) {
		return false;
	}

	@Override
	public final boolean touchUp(final int screenX, final int screenY, final int pointer, final int button) {
		// Any first-pointer release on the game screen closes an open UseItemDialog, wherever the
		// touch lands.
		if (pointer == 0 && this.currentScreen instanceof GameScreen && this.currentScreen.findActor("UseItemDialog") != null) {
			((UseItemDialog) this.currentScreen.findActor("UseItemDialog")).hide();
		}
		return false;
	}
}
