/*
 * On its first act it adds the current screen's stage back as a game input processor, then
 * finishes at once.
 */
package com.drateno.popstar.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;

final class ExitAction extends Action {

	final DialogManager dialog;
	
	ExitAction(DialogManager dialog) {
		super();
		this.dialog = dialog;
	}
	
	@Override
	public final boolean act(float delta) {
		this.dialog.game.addInputProcessor(this.dialog.game.getCurrentScreen().getStage());
		return true;
	}
}
