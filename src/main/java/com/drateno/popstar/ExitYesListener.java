/*
 * Positive-button handler for the exit dialog that shuts the app down.
 */
package com.drateno.popstar;

import android.content.DialogInterface;

import com.umeng.a.b.a;

final class ExitYesListener implements DialogInterface.OnClickListener {
	final ExitDialogRunnable outer;

	ExitYesListener(ExitDialogRunnable dialogTask) {
		this.outer = dialogTask;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		// a.c gets the activity before finish and System.exit, while the process is still alive;
		// System.exit then ends the process outright.
		a.c(this.outer.activity);
		this.outer.activity.finish();
		System.exit(0);
	}
}
