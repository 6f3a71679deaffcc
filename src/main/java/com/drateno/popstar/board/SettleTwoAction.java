/*
 * Appended to the first star's move in entrance style 1; act shows the HUD bottom bar and finishes
 * at once.
 */
package com.drateno.popstar.board;

import com.badlogic.gdx.scenes.scene2d.Action;

final class SettleTwoAction extends Action{
	
	final Board board;
	
	SettleTwoAction(Board board) {
		this.board = board;
	}

	@Override
	public boolean act(float delta) {
		board.game.hud.showBottomBar();
		return true;
	}

}
