/*
 * Negative-button handler for the new-game dialog; it does nothing, so the current game goes on.
 */
package com.drateno.popstar;

import android.content.DialogInterface;

final class NewInfoNoListener implements DialogInterface.OnClickListener {
	final ShowNewInfoDialog outer;

	NewInfoNoListener(ShowNewInfoDialog dialogTask) {
		this.outer = dialogTask;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
