/*
 * Names its actor UseItemDialog so findActor can later locate it by that name, then finishes at
 * once.
 */
package com.drateno.popstar.game;

import com.badlogic.gdx.scenes.scene2d.Action;

final class SetUseItemNameAction extends Action {
    final GameScreen screen;

    SetUseItemNameAction(GameScreen gameScreen) {
        screen = gameScreen;
    }

    @Override
    public final boolean act(float delta) {
        actor.setName("UseItemDialog");
        return true;
    }
}
