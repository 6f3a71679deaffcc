/*
 * When run, shows the new-game confirmation dialog titled by the newinfo string; yes goes to
 * NewInfoYesListener, no to NewInfoNoListener, which does nothing.
 */
package com.drateno.popstar;

import android.app.AlertDialog;

final class ShowNewInfoDialog implements Runnable {
	final MainActivity activity;

	ShowNewInfoDialog(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		new AlertDialog.Builder(this.activity).setTitle(
				this.activity.game.getStrings().getString("newinfo")).setIcon(
				android.R.drawable.ic_delete).setPositiveButton("是",
				new NewInfoYesListener(this)).setNegativeButton("否",
				new NewInfoNoListener(this)).show();
	}
}
