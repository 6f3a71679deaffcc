/*
 * Stand-in for the phone's GPU and EGL (a device): a Robolectric shadow of libGDX's AndroidGraphics.
 * The host has no EGL, so checkGL20 answers true, and pause/destroy do what the GL thread would do
 * on a device: flag the event and run one frame that hands it to the game.
 */
package com.drateno.popstar.host;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
	@RealObject
	AndroidGraphics graphics;

	@Implementation
	protected boolean checkGL20() {
		return true;
	}

	@Implementation
	protected void pause() {
		if (!(Boolean) ReflectionHelpers.getField(graphics, "running")) return;
		ReflectionHelpers.setField(graphics, "running", false);
		ReflectionHelpers.setField(graphics, "pause", true);
		graphics.onDrawFrame(null);
	}

	@Implementation
	protected void destroy() {
		ReflectionHelpers.setField(graphics, "running", false);
		ReflectionHelpers.setField(graphics, "destroy", true);
		graphics.onDrawFrame(null);
	}
}
