package com.drateno.popstar.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.drateno.popstar.action.ActorCondition;

final class LastScoreShownListener implements ActorCondition {
    final GameScreen screen;

    LastScoreShownListener(GameScreen gameScreen) {
        screen = gameScreen;
    }

    /**
     * Does nothing while paused; otherwise shows lastScore, updates progress and starts the level,
     * in that order.
     */
    @Override
    public final boolean test(Actor actor) {
        if (screen.isPaused()) {
            return false;
        }
        actor.remove();
        screen.hud.setCurrentScore(screen.lastScore + "", true);
        screen.updateProgress();
        screen.initLevel();
        return true;
    }
}
