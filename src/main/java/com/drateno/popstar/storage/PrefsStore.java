/*
 * Reads and writes game settings through libGDX Preferences, all under the one preferences name
 * "HappyCandy". Each single-value put method flushes right after writing, so the value is stored
 * at once, while resetProgress batches its writes and flushes once. Getters return the supplied
 * default when a key is absent.
 */
package com.drateno.popstar.storage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public final class PrefsStore {

	public static boolean unused_check = false;

	private PrefsStore() {
	}

	public static int getIntPref(String key, int defaultValue) {
		Preferences preferences = Gdx.app
				.getPreferences("HappyCandy");
		return preferences.getInteger(key, defaultValue);
	}

	public static String getStringPref(String key) {
		Preferences preferences = Gdx.app
				.getPreferences("HappyCandy");
		// A missing key yields null, since no default is taken.
		return preferences.getString(key, null);
	}

	public static void putStringPref(String key, String value) {
		Preferences preferences = Gdx.app
				.getPreferences("HappyCandy");
		preferences.putString(key, value);
		preferences.flush();
	}

	public static void putBoolPref(String key, boolean value) {
		Preferences preferences = Gdx.app
				.getPreferences("HappyCandy");
		preferences.putBoolean(key, value);
		preferences.flush();
	}
	
	public static void resetProgress() {
		// These three go through putIntPref, so each is flushed on its own before the batch below.
		putIntPref("refreshFree", 0);
		putIntPref("singleFree", 0);
		putIntPref("bubbleFree", 0);
		Preferences localPreferences = Gdx.app.getPreferences("HappyCandy");
		localPreferences.putInteger("score", 0);
		localPreferences.putInteger("lastscore", 0);
		localPreferences.putInteger("rank", 0);
		localPreferences.putString("starsurplus", "");
		localPreferences.putInteger("task", -1);
		localPreferences.putInteger("lastContinueTaskIndex", -1);
		localPreferences.putInteger("lastrankscore", 0);
		localPreferences.putInteger("continueTask", 0);
		localPreferences.putBoolean("useskip", false);
		// This one flush stores every batched write above; without it they would stay in memory
		// only.
		localPreferences.flush();
	}
	
	public static void putIntPref(String key, int value) {
		Preferences preferences = Gdx.app
				.getPreferences("HappyCandy");
		preferences.putInteger(key, value);
		preferences.flush();
	}

	public static boolean getBoolPref(String key, boolean defaultValue) {
		Preferences preferences = Gdx.app
				.getPreferences("HappyCandy");
		return preferences.getBoolean(key, defaultValue);
	}
}
