/*
 * Appended to one star's move in entrance style 3; act shows the HUD bottom bar and finishes at
 * once.
 */
package com.drateno.popstar.board;

import com.badlogic.gdx.scenes.scene2d.Action;

final class SettleFourAction extends Action{
	
	final Board board;
	
	SettleFourAction(Board board) {
		this.board = board;
	}

	@Override
	public boolean act(float delta) {
		board.game.hud.showBottomBar();
		return true;
	}

}
