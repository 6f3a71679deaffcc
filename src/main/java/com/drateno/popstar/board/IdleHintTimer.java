/*
 * Runs as an actor, so the stage's act calls drive it. It adds frame time only while it is
 * running, outside the first level and while game.inputReady is true. Once the total passes
 * delaySeconds it shows either a confirm dialog or a use-item dialog, then stops itself until
 * setPaused(false).
 */
package com.drateno.popstar.board;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.drateno.popstar.ChannelType;
import com.drateno.popstar.PopStarGame;
import com.drateno.popstar.dialog.ConfirmDialog;
import com.drateno.popstar.dialog.UseItemDialog;
import com.drateno.popstar.game.GameScreen;

/**
 * Counts up time and, after 10s for one channel type or 13s otherwise, shows a dialog once.
 * setPaused(false) restarts it; resetElapsed keeps the running state.
 */
public final class IdleHintTimer extends Actor {
	private boolean timerRunning;
	private float elapsed;
	private PopStarGame game;
	private int delaySeconds;
	
	public IdleHintTimer(PopStarGame game) {
		this.game = game;
		if (PopStarGame.channelType == ChannelType.DAODAOPAY) {
			delaySeconds = 10;
		} else {
			delaySeconds = 13;
		}
	}

	public final void resetElapsed() {
		elapsed = 0.0f;
	}

	public final void setPaused(boolean paused) {
		if (paused) {
			timerRunning = false;
			elapsed = 0.0f;
		} else {
			timerRunning = true;
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		
		// The cast assumes the current screen is a GameScreen; any other screen type throws
		// ClassCastException here.
		if (((GameScreen) game.getCurrentScreen()).isFirstLevel() || !timerRunning || !game.inputReady) {
			return;
		}
		
		elapsed += delta;
		if (elapsed > delaySeconds) {
			if (PopStarGame.channelType == ChannelType.DAODAOPAY) {
				ConfirmDialog confirmDialog = new ConfirmDialog(game);
				confirmDialog.show(2);
			} else {
				UseItemDialog useItemDialog = new UseItemDialog(game);
				useItemDialog.show(1);
				// The dialog starts at 1% scale at 287, 86 and grows to full size while moving to
				// 100, 170 over 0.2s; after that, UseItemDialogNameAction names it.
				useItemDialog.setScale(0.01f);
				useItemDialog.setPosition(287f, 86f);
				useItemDialog.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(100f, 170f, 0.2f), Actions.scaleTo(1f, 1f, 0.2f)), new UseItemDialogNameAction(this)));
			}
			elapsed = 0.0f;
			timerRunning = false;
		}
	}
}
