/*
 * Negative-button handler for the exit dialog; it does nothing, so the dialog just closes and play
 * goes on.
 */
package com.drateno.popstar;

import android.content.DialogInterface;

final class ExitNoListener implements DialogInterface.OnClickListener {
	final ExitDialogRunnable outer;

	ExitNoListener(ExitDialogRunnable dialogTask) {
		this.outer = dialogTask;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
