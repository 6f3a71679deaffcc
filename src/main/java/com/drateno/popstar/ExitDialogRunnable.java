/*
 * When run, builds and shows an exit confirmation dialog titled by the exitinfo string; its
 * positive button quits through ExitYesListener and its negative button does nothing.
 */
package com.drateno.popstar;

import android.app.AlertDialog;

final class ExitDialogRunnable implements Runnable {
	final MainActivity activity;

	ExitDialogRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		new AlertDialog.Builder(this.activity).setTitle(
				this.activity.game.getStrings().getString("exitinfo")).setIcon(
				android.R.drawable.ic_dialog_info).setPositiveButton("确定",
				new ExitYesListener(this)).setNegativeButton("返回",
				new ExitNoListener(this)).show();
	}
}
