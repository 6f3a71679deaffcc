package com.drateno.popstar.dialog;

/**
 * Interface to allow target to determine when the dialog has been dismissed
 */
public interface DismissCallback {

    /**
     * ScaleBounceAction calls this right after removing the dialog.
     */
    public void onDismiss();
}
