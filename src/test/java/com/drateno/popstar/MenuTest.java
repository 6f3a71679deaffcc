/*
 * Drives the launched app through the main menu by tapping named actors and Android dialogs, then
 * checks popups, preferences, analytics log lines and the screen fade. Taps go through
 * LaunchTest.App and its frame driver, so each step runs frames before it checks: press waits a
 * second for animations, and click idles the main looper, then runs two frames. Popup contents are
 * searched among the children of container4Action, expected texts come from the game's own
 * strings, and analytics events are read from the log tag Analytics. Preferences written before
 * start() are what the launched game reads.
 */
package com.drateno.popstar;

import static com.drateno.popstar.LaunchTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.drateno.popstar.dialog.GemButton;
import com.drateno.popstar.game.GameScreen;
import com.drateno.popstar.game.MainMenuScreen;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** From the main menu: help, about, music, exit, the newinfo dialog, analytics, texts, fade. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/** Starts the app with the gift already bought, so no gift popup covers the menu. */
	private static LaunchTest.App start() {
		// commit writes synchronously, so the flag is in place before the game reads its
		// preferences at launch.
		prefs().edit().putBoolean("activate_bg", true).commit();
		return LaunchTest.launch();
	}

	/** Taps a button and lets its animation and the popup's drop-in run. */
	private static void press(LaunchTest.App app, String name) {
		app.tap(name);
		// One second of frames, so the button's animation and a popup's drop-in are done before
		// the next check.
		app.frames.seconds(1);
	}

	private static List<Actor> popupActors(LaunchTest.App app) {
		List<Actor> all = new ArrayList<>();
		// Only the direct children of the popup group are collected; a label nested in a child
		// group is not found here.
		for (Actor actor : ((Group) app.actor("container4Action")).getChildren()) all.add(actor);
		return all;
	}

	private static Label label(LaunchTest.App app, String text) {
		for (Actor actor : popupActors(app)) {
			if (actor instanceof Label && ((Label) actor).getText().toString().equals(text)) return (Label) actor;
		}
		// Throwing fails the test, so a lookup by text doubles as the assertion that the text is
		// shown.
		throw new AssertionError("no label " + text);
	}

	private static String text(LaunchTest.App app, String key) {
		// Expected texts come from the game's own LanguageStrings, so they follow whichever
		// language it picked instead of being written out here.
		return app.game.getStrings().getString(key);
	}

	private static List<String> analytics() {
		List<String> events = new ArrayList<>();
		// Each event is the message of a log line under the tag Analytics, such as "exit" or
		// "event go_game_restart".
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) events.add(item.msg);
		return events;
	}

	private static AlertDialog dialog(String titleKey, LaunchTest.App app) {
		// The dialog Robolectric saw last; it must be showing and carry the text of titleKey as
		// its title.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		assertEquals(text(app, titleKey), shadowOf(dialog).getTitle().toString());
		return dialog;
	}

	private static void click(AlertDialog dialog, int button, LaunchTest.App app) {
		dialog.getButton(button).performClick();
		// idle runs what the click queued on the main thread, and the two frames then let the game
		// react on its own loop.
		shadowOf(Looper.getMainLooper()).idle();
		app.frames.frames(2);
	}

	@Test
	public void helpShowsItsPagesAndItemBubbles() {
		LaunchTest.App app = start();
		press(app, "205");
		assertTrue(app.game.getPopupManager().isShowing(2));
		Label page = label(app, text(app, "helpinfo1"));
		Label item = label(app, text(app, "refresh_help_info"));
		Actor teach = null;
		for (Actor actor : popupActors(app)) {
			// An exact class match skips subclasses of ImageButton; if several match, the last one
			// wins.
			if (actor.getClass() == ImageButton.class) teach = actor;
		}
		// help_teach turns the pages 1, 2, 3 and back to 1.
		for (int next : new int[]{2, 3, 1}) {
			app.tap(teach);
			assertEquals(text(app, "helpinfo" + next), page.getText().toString());
		}
		app.tap(app.actor("bubble_help_info"));
		assertEquals(text(app, "bubble_help_info"), item.getText().toString());
		app.tap(app.actor("single_help_info"));
		assertEquals(text(app, "single_help_info"), item.getText().toString());

		// 106 closes the help popup, and its group leaves the stage with it.
		press(app, "106");
		assertFalse(app.game.getPopupManager().isShowing());
		assertNull(app.actor("container4Action"));
		// The menu takes taps again.
		press(app, "205");
		assertTrue(app.game.getPopupManager().isShowing(2));
	}

	@Test
	public void aboutShowsTheVersionName() {
		LaunchTest.App app = start();
		press(app, "420");
		assertTrue(app.game.getPopupManager().isShowing(12));
		// String.format puts the version name "1.0" into aboutinfo and "#$%^*" becomes a line
		// break; label() throws if no label reads that way.
		label(app, String.format(text(app, "aboutinfo"), "1.0").replace("#$%^*", "\n"));
		press(app, "419");
		assertFalse(app.game.getPopupManager().isShowing());
		assertTrue(app.screen() instanceof MainMenuScreen);
		// Popup 11 closes by its index as well, so the next popup is not refused.
		app.game.getPopupManager().showPopup(11);
		app.game.getPopupManager().hidePopup(11);
		assertFalse(app.game.getPopupManager().isShowing());
	}

	private static String musicRegion(LaunchTest.App app) {
		// The button's state shows in the atlas region behind its up drawable, music_on or
		// music_off.
		TextureRegionDrawable up = (TextureRegionDrawable) ((GemButton) app.actor("206")).getStyle().up;
		return ((AtlasRegion) up.getRegion()).name;
	}

	@Test
	public void musicTurnsOffAndOnAndIsKeptForTheNextStart() {
		LaunchTest.App app = start();
		MusicPlayer player = app.game.getMusicPlayer();
		assertTrue(player.music.isPlaying());
		assertEquals("music_on", musicRegion(app));

		press(app, "206");
		assertFalse(player.enabled);
		assertFalse(player.music.isPlaying());
		assertEquals("music_off", musicRegion(app));
		// The default of true makes this fail if nothing was written under "music".
		assertFalse(prefs().getBoolean("music", true));

		// A new start reads "music": the menu stays silent, even the button's click sound.
		app = start();
		player = app.game.getMusicPlayer();
		assertFalse(player.enabled);
		assertFalse(player.music.isPlaying());
		assertEquals("music_off", musicRegion(app));
		press(app, "206");
		assertNull(player.sound);
		assertTrue(player.enabled);
		assertTrue(player.music.isPlaying());
		assertEquals("music_on", musicRegion(app));
		assertTrue(prefs().getBoolean("music", false));

		// Another track takes over: the one playing before stops.
		com.badlogic.gdx.audio.Music menuTrack = player.music;
		app.game.getAssetManager().unload("raw/failed.ogg"); // frees the file for its use as music
		player.playMusic("failed");
		assertFalse(menuTrack.isPlaying());
		assertTrue(player.music.isPlaying());
	}

	/** Turns System.exit into an exception for the length of one call. */
	private static final class NoExit extends SecurityManager {
		/**
		 * Stays null unless System.exit was called while this manager was installed.
		 */
		Integer status;

		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkExit(int status) {
			this.status = status;
			// Throwing keeps the test JVM alive; the exception comes out of the click or the
			// looper idle and is caught below.
			throw new SecurityException("exit " + status);
		}
	}

	@Test
	@SuppressWarnings("removal")
	public void backOnTheMenuAsksBeforeExiting() {
		LaunchTest.App app = start();
		app.frames.key(KeyEvent.KEYCODE_BACK);
		AlertDialog exit = dialog("exitinfo", app);
		// The device speaks en_US, which data/languages.xml lacks: the zh_CN text is shown.
		assertEquals("确定要退出游戏吗？", shadowOf(exit).getTitle().toString());
		assertEquals("返回", exit.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		click(exit, DialogInterface.BUTTON_NEGATIVE, app);
		assertFalse(exit.isShowing());
		assertFalse(app.activity.isFinishing());
		assertTrue(app.screen() instanceof MainMenuScreen);

		app.frames.key(KeyEvent.KEYCODE_BACK);
		exit = dialog("exitinfo", app);
		NoExit noExit = new NoExit();
		System.setSecurityManager(noExit);
		try {
			exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		} catch (SecurityException expected) {
		} finally {
			// Removed in finally, so a failure above cannot leave later code unable to exit.
			System.setSecurityManager(null);
		}
		// A status of 0 means the confirm button requested System.exit(0).
		assertEquals(Integer.valueOf(0), noExit.status);
		assertTrue(analytics().contains("exit"));
		assertTrue(app.activity.isFinishing());
	}

	@Test
	public void startWithASavedGameAsksThroughNewinfo() {
		// A saved game at rank 4 with 9000 points: the menu offers continue (207), and new game
		// asks through newinfo.
		prefs().edit().putBoolean("newgame", false).putInt("rank", 4).putInt("score", 9000).commit();
		LaunchTest.App app = start();
		assertNotNull(app.actor("207"));
		press(app, "200");
		// The negative button keeps the saved game: the rank stays 4 and no restart event is
		// logged.
		click(dialog("newinfo", app), DialogInterface.BUTTON_NEGATIVE, app);
		app.frames.seconds(1);
		assertTrue(app.screen() instanceof MainMenuScreen);
		assertEquals(4, prefs().getInt("rank", -1));
		assertFalse(analytics().contains("event go_game_restart"));

		press(app, "200");
		click(dialog("newinfo", app), DialogInterface.BUTTON_POSITIVE, app);
		assertTrue(app.screen() instanceof GameScreen);
		assertTrue(analytics().contains("event go_game_restart"));
		// The positive button starts over: rank and score drop to 0 and three free refreshes are
		// stored.
		assertEquals(0, prefs().getInt("rank", -1));
		assertEquals(0, prefs().getInt("score", -1));
		assertEquals(3, prefs().getInt("refreshFree", -1));
	}

	@Test
	public void aNewGameReachesTheAnalyticsStandIn() {
		LaunchTest.App app = start();
		assertFalse(analytics().contains("event go_game_restart"));
		press(app, "200");
		assertTrue(app.screen() instanceof GameScreen);
		assertTrue(analytics().contains("event go_game_restart"));
	}

	@Test
	public void savingFromThePauseFadesToTheMenu() {
		LaunchTest.App app = start();
		// With no saved game, 200 goes straight to a level, as the test above shows.
		press(app, "200");
		// Back in a level toggles the pause popup.
		app.frames.key(KeyEvent.KEYCODE_BACK);
		assertTrue(app.game.getPopupManager().isShowing(1));
		app.frames.key(KeyEvent.KEYCODE_BACK);
		assertFalse(app.game.getPopupManager().isShowing(1));
		// The third back opens the pause popup again, and the second of frames lets it settle
		// before 104 is tapped.
		app.frames.key(KeyEvent.KEYCODE_BACK);
		app.frames.seconds(1);

		// 104 saves and leaves for the menu; until waits for the screen switch instead of a fixed
		// time.
		app.tap("104");
		app.frames.until(() -> app.screen() instanceof MainMenuScreen, 5);
		// The menu is current at once and blends in over the old screen for 0.5 s (15 frames).
		assertNotNull(ReflectionHelpers.getField(app.game, "transition"));
		assertNotNull(ReflectionHelpers.getField(app.game, "sceneBuffer"));
		// At 15 frames per 0.5 s, that is 30 frames a second, so 14 frames reach about 0.47 s of
		// the blend; two more pass 0.5 s and end it.
		app.frames.frames(14);
		assertFalse((Boolean) ReflectionHelpers.getField(app.game, "transitionDone"));
		assertTrue((Float) ReflectionHelpers.getField(app.game, "transitionTime") > 0.4f);
		app.frames.frames(2);
		assertTrue((Boolean) ReflectionHelpers.getField(app.game, "transitionDone"));
		assertNull(ReflectionHelpers.getField(app.game, "transition"));
		assertTrue(app.screen() instanceof MainMenuScreen);
		// Continue (207) shows, so leaving from the pause left a saved game behind.
		assertNotNull(app.actor("207"));
		press(app, "205");
		assertTrue(app.game.getPopupManager().isShowing(2));
	}
}
