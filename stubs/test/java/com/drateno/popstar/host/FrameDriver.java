/*
 * Stand-in for the device's GL thread (a renderer): it gives libGDX its surface once (720x1280),
 * then runs frames of a fixed length on the test's thread, and turns taps and keys into the
 * Android events that the GL view receives on a phone.
 */
package com.drateno.popstar.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import java.util.function.BooleanSupplier;
import javax.microedition.khronos.opengles.GL10;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.util.ReflectionHelpers;

public final class FrameDriver {
	public static final int WIDTH = 720;
	public static final int HEIGHT = 1280;
	/** Game time of one frame, in seconds. */
	public static final float FRAME = 1 / 30f;

	private final AndroidGraphics graphics;

	public FrameDriver(AndroidApplication app) {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		graphics = (AndroidGraphics) app.getGraphics();
		graphics.setGL20(GlStandIn.create(GL20.class));
		graphics.onSurfaceChanged(GlStandIn.create(GL10.class), WIDTH, HEIGHT);
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			// AndroidGraphics reads Robolectric's clock (System.nanoTime is intercepted in instrumented classes).
			ReflectionHelpers.setField(graphics, "lastFrameTime", ShadowSystem.nanoTime() - (long) (FRAME * 1e9));
			graphics.onDrawFrame(null);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	public void seconds(float seconds) {
		frames((int) Math.ceil(seconds / FRAME));
	}

	/** Runs frames until the condition holds, giving background loading real time; fails after the given real seconds. */
	public void until(BooleanSupplier condition, float seconds) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		while (!condition.getAsBoolean()) {
			if (System.nanoTime() > end) throw new AssertionError("not reached in " + seconds + " s");
			frames(1);
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** A tap at a point of the 720x1280 stage, y measured from the bottom as the stage does. */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(1);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(2);
	}

	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, HEIGHT - y, 0);
		view().dispatchTouchEvent(event);
		event.recycle();
	}

	public void key(int keyCode) {
		view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		frames(2);
	}

	private View view() {
		return graphics.getView();
	}
}
