package com.drateno.popstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.drateno.popstar.game.BaseScreen;
import com.drateno.popstar.game.MainMenuScreen;
import com.drateno.popstar.host.FrameDriver;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start: launches the app as the phone's launcher does and prints what the main menu shows. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/** The running app: its activity, the game and the frame driver standing in for the GL thread. */
	public static final class App {
		public final ActivityController<MainActivity> controller;
		public final MainActivity activity;
		public final PopStarGame game;
		public final FrameDriver frames;

		App(ActivityController<MainActivity> controller) {
			this.controller = controller;
			this.activity = controller.get();
			this.game = activity.game;
			this.frames = new FrameDriver(activity);
		}

		public BaseScreen screen() {
			return game.getCurrentScreen();
		}

		public Actor actor(String name) {
			return screen().findActor(name);
		}

		/** Taps the centre of the named actor, as a player would. */
		public void tap(String name) {
			Actor actor = actor(name);
			assertNotNull("no actor " + name, actor);
			tap(actor);
		}

		/** Taps the centre of an actor (a button, a star), as a player would. */
		public void tap(Actor actor) {
			com.badlogic.gdx.math.Vector2 centre = actor.localToStageCoordinates(
					new com.badlogic.gdx.math.Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
			frames.tap(centre.x, centre.y);
		}
	}

	/** The game's preferences file, "HappyCandy". */
	public static android.content.SharedPreferences prefs() {
		return org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("HappyCandy", 0);
	}

	/** Splash, then MainActivity from the Intent the splash started, then frames until the main menu. */
	public static App launch() {
		// A new process: the game's singletons start empty, as they do on a phone.
		for (Class<?> type : new Class<?>[]{com.drateno.popstar.counters.SingleCounter.class,
				com.drateno.popstar.counters.BubbleCounter.class, com.drateno.popstar.counters.RefreshCounter.class,
				com.drateno.popstar.stats.GameStats.class, LanguageStrings.class}) {
			org.robolectric.util.ReflectionHelpers.setStaticField(type, "instance", null);
		}
		ActivityController<GameSplashActivity> splash = Robolectric.buildActivity(GameSplashActivity.class).setup();
		splash.windowFocusChanged(true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
		Intent next = shadowOf(splash.get()).getNextStartedActivity();
		assertNotNull("the splash opened nothing", next);
		App app = new App(Robolectric.buildActivity(MainActivity.class, next).setup());
		app.frames.until(() -> app.screen() instanceof MainMenuScreen, 30);
		app.frames.seconds(1);
		return app;
	}

	@Test
	public void startsAtTheMainMenu() {
		ActivityController<GameSplashActivity> splash = Robolectric.buildActivity(GameSplashActivity.class).setup();
		assertTrue("the splash keeps the back key", splash.get().onKeyDown(4, null));
		App app = launch();
		StringBuilder shown = new StringBuilder("Screen: " + app.screen().getClass().getSimpleName() + "\nButtons:");
		for (String name : new String[]{"200", "207", "210", "205", "420", "206", "427"}) {
			Actor actor = app.actor(name);
			if (actor != null && actor.isVisible()) shown.append(' ').append(name);
		}
		System.out.println(shown);
		assertEquals(ChannelType.CMMM, PopStarGame.channelType);
		assertTrue(app.actor("200") != null && app.actor("205") != null && app.actor("420") != null && app.actor("206") != null);
		assertTrue("no saved game yet", app.actor("207") == null && app.actor("210") == null);
		assertTrue("the gift is offered", app.game.getPopupManager().isShowing(14) && app.actor("427") != null);
		assertTrue("music plays", app.game.getMusicPlayer().music.isPlaying());
	}
}
