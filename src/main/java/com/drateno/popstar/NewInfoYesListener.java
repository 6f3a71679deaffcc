/*
 * Confirms a new game: it tracks go_game_restart through recordGoGame(0), resets the free items
 * and raises game.pendingGameStart.
 */
package com.drateno.popstar;

import android.content.DialogInterface;

import com.drateno.popstar.stats.GameStats;

final class NewInfoYesListener implements DialogInterface.OnClickListener {
	final ShowNewInfoDialog outer;

	NewInfoYesListener(ShowNewInfoDialog dialogTask) {
		this.outer = dialogTask;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		GameStats.getInstance(this.outer.activity.game).recordGoGame(0);

		this.outer.activity.game.resetFreeItems();
		this.outer.activity.game.pendingGameStart = true;
	}
}
