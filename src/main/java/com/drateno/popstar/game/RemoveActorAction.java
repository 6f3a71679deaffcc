/*
 * Removes its own actor from its parent on the first act call, then finishes.
 */
package com.drateno.popstar.game;

import com.badlogic.gdx.scenes.scene2d.Action;

final class RemoveActorAction extends Action {
    final GameScreen screen;

    RemoveActorAction(GameScreen gameScreen) {
        screen = gameScreen;
    }

    @Override
    public final boolean act(float delta) {
        actor.remove();
        return true;
    }
}
