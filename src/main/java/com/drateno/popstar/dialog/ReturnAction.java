/*
 * Like ExitAction, it re-adds the current screen's stage as a game input processor on its first
 * act and returns true, ending at once.
 */
package com.drateno.popstar.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;

final class ReturnAction extends Action {

    final DialogManager dialog;

    ReturnAction(DialogManager dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final boolean act(float delta) {
        this.dialog.game.addInputProcessor(this.dialog.game.getCurrentScreen().getStage());
        return true;
    }
}
