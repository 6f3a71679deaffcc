package com.drateno.popstar.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.drateno.popstar.action.ActorCondition;

final class RankShownListener implements ActorCondition {
    final GameScreen screen;

    RankShownListener(GameScreen gameScreen) {
        screen = gameScreen;
    }

    @Override
    public final boolean test(Actor actor) {
        // Returning false while paused leaves the actor in place and skips recomputing the target
        // score.
        if (screen.isPaused()) {
            return false;
        }
        actor.remove();
        screen.showTargetScore();
        GameScreen.updateRankLabel(screen);
        return true;
    }
}
