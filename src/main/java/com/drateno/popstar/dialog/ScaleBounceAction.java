/*
 * When run, it gives a target a 0.4s grow-and-shrink pulse, hides the dialog popup in a fixed
 * slot, then notifies an optional dismiss callback. It finishes in one frame.
 */
package com.drateno.popstar.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

final class ScaleBounceAction extends Action {

    final DialogManager dialog;
    private final DismissCallback callback;
    private final int slot;
    private final Actor target;

    ScaleBounceAction(DialogManager dialog, Actor target, DismissCallback callback) {
        super();
        this.dialog = dialog;
        this.target = target;
        // Always slot 8; the constructor takes no slot argument.
        this.slot = 8;
        this.callback = callback;
    }

    @Override
    public final boolean act(float delta) {
        this.target.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.2f), Actions.scaleTo(1.0f, 1.0f, 0.2f)));
        // The popup is hidden at once, while the pulse is only starting, and the callback runs
        // after hidePopup returns.
        this.dialog.hidePopup(slot);
        // A null callback is allowed and skipped.
        if (this.callback != null)
            this.callback.onDismiss();
        return true;
    }
}
