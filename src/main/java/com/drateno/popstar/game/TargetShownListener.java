package com.drateno.popstar.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.drateno.popstar.action.ActorCondition;

final class TargetShownListener implements ActorCondition {
    final GameScreen screen;

    TargetShownListener(GameScreen gameScreen) {
        screen = gameScreen;
    }

    @Override
    public final boolean test(Actor actor) {
        // Ignored while paused; otherwise shows the target score and pulses the target star.
        if (screen.isPaused()) {
            return false;
        }
        actor.remove();
        screen.hud.setTargetScore(screen.targetScore + "", true);
        Actor targetStar = screen.stage.getRoot().findActor("targetStar");
        targetStar.setVisible(true);
        targetStar.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.2f), Actions.scaleTo(1.0f, 1.0f, 0.2f)));
        // A positive lastScore goes to flyScoreToProgress; zero or negative starts the level instead.
        if (screen.lastScore > 0) {
            GameScreen.flyScoreToProgress(screen);
        } else {
            screen.initLevel();
        }
        return true;
    }
}
