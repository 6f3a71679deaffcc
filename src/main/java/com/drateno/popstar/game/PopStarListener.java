package com.drateno.popstar.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.drateno.popstar.action.ActorCondition;

final class PopStarListener implements ActorCondition {
    final GameScreen screen;

    PopStarListener(GameScreen gameScreen) {
        screen = gameScreen;
    }

    /**
     * Forwards the finished actor to popStar and always reports true.
     */
    @Override
    public final boolean test(Actor actor) {
        GameScreen.popStar(screen, actor);
        return true;
    }
}
