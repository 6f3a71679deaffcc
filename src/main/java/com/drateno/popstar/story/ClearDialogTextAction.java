/*
 * Scene2d action that blanks the panel's dialog text once, completing on its first act call.
 */
package com.drateno.popstar.story;

import com.badlogic.gdx.scenes.scene2d.Action;

final class ClearDialogTextAction extends Action {
	final StoryPanel panel;
	
	ClearDialogTextAction(StoryPanel panel) {
		this.panel = panel;
	}
	@Override
	public final boolean act(float delta) {
		if (panel.leftDialog != null) {
			panel.leftDialog.textLabel.setText("");
		}
		return true;
	}
}
