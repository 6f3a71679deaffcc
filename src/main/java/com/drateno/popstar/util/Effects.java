/*
 * Factories for scene2d actions. Each call builds a new action instance.
 */
package com.drateno.popstar.util;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.math.Interpolation.PowIn;
import com.badlogic.gdx.math.Interpolation.PowOut;
import com.badlogic.gdx.scenes.scene2d.Action;

public final class Effects {

	public static Action bounceAction() {
		return sequence(parallel(scaleTo(0.8f, 1.2f, 0.1f), moveBy(
				0, 20, 0.2f, new PowOut(3))),
				parallel(moveBy(0, -20, 0.15f)), scaleTo(1.2f, 0.8f, 0.05f),
				scaleTo(1f, 1f, 0.05f));
	}

	public static Action pulse(float duration) {
		return sequence(alpha(0.3f, duration), alpha(1f, duration));
	}

	/**
	 * Needs at least three scales: it jumps to the first at once, eases out to the second over
	 * 0.07 s, then eases in to the third over 0.2 s.
	 */
	public static Action scaleSequence(float[] scales) {
		return sequence(scaleTo(scales[0], scales[0]),
				scaleTo(scales[1], scales[1], 0.07f, new PowOut(3)),
				scaleTo(scales[2], scales[2], 0.2f, new PowIn(3)));

	}
}
