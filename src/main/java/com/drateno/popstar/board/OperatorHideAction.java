/*
 * Queues a 0.3s fade on the HUD's operator background followed by hiding it. It returns true, so
 * the action itself finishes in the frame it starts.
 */
package com.drateno.popstar.board;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

final class OperatorHideAction extends Action {
    final GameHud hud;

    OperatorHideAction(GameHud hud) {
        this.hud = hud;
    }

    @Override
    public final boolean act(float delta) {
        hud.operatorBg.addAction(Actions.sequence(
                Actions.alpha(0.0f, 0.3f),
                Actions.visible(false)));
        return true;
    }
}
