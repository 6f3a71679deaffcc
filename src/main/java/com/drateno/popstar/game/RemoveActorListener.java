/*
 * ActorCondition whose test removes the given actor and returns true; unlike the paused checks in
 * other listeners, it never returns false.
 */
package com.drateno.popstar.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.drateno.popstar.action.ActorCondition;

final class RemoveActorListener implements ActorCondition {
    final GameScreen screen;

    RemoveActorListener(GameScreen gameScreen) {
        screen = gameScreen;
    }

    @Override
    public final boolean test(Actor actor) {
        actor.remove();
        return true;
    }
}
