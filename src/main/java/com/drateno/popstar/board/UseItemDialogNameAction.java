/*
 * Names the actor it runs on "UseItemDialog" and finishes at once by returning true.
 */
package com.drateno.popstar.board;

import com.badlogic.gdx.scenes.scene2d.Action;

final class UseItemDialogNameAction extends Action {
	final IdleHintTimer owner;

	UseItemDialogNameAction(IdleHintTimer timer) {
		owner = timer;
	}

	@Override
	public final boolean act(float delta) {
		actor.setName("UseItemDialog");
		return true;
	}
}
