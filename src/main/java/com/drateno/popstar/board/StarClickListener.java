package com.drateno.popstar.board;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.drateno.popstar.game.GameScreen;
import com.drateno.popstar.util.DebugLog;

// when we click on a star - pass it on to the game
public final class StarClickListener extends ClickListener {

	private GameScreen game;
	private Star selectedStar;

	// create a new listener for the game screen
	public StarClickListener(GameScreen game) {
		this.game = game;
	}

	/**
	 * Releases and drags do nothing; only touchDown acts.
	 */
	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
	}

	@Override
	public void touchDragged(InputEvent event, float x, float y, int pointer) {
	}

	// when we click on the star - hand it to the game
	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		// just respond to the first pointer
		if (pointer != 0) {
			return false;
		}

		DebugLog.log("star touch down ");
		// The listener is attached to every Star, so the listener actor is the touched star.
		// Returning true keeps this touch for this listener.
		this.selectedStar = (Star) event.getListenerActor();
		game.onStarClicked(this.selectedStar);
		return true;
	}
}
