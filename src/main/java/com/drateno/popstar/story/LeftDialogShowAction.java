/*
 * One-shot action run once the dialog has slid in: it shows the continue prompt and the skip
 * button on the story panel.
 */
package com.drateno.popstar.story;

import com.badlogic.gdx.scenes.scene2d.Action;

final class LeftDialogShowAction extends Action {
	final StoryDialog dialog;
	LeftDialogShowAction(StoryDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public final boolean act(float delta) {
		dialog.game.storyPanel.showContinue();
		dialog.game.storyPanel.setSkipVisible(true);
		return true;
	}
}
