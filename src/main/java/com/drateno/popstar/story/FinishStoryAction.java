/*
 * One-shot action queued after the closing fade; when built with finished true it resets the panel
 * first and only then notifies the listener.
 */
package com.drateno.popstar.story;

import com.badlogic.gdx.scenes.scene2d.Action;

final class FinishStoryAction extends Action {

	final StoryPanel panel;
	private final boolean finished;
	FinishStoryAction(StoryPanel panel, boolean finished) {
		this.panel = panel;
		this.finished = finished;
	}
	@Override
	public final boolean act(float delta) {
		if (finished) {
			panel.reset();
			if (panel.listener != null) {
				panel.listener.onFinish();
			}
		}
		return true;
	}
}
