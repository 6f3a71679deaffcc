package com.drateno.popstar.board;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.drateno.popstar.action.ActorCondition;

/**
 * Returns false while the screen is paused; otherwise it starts the level and returns true.
 */
final class BarShownListener implements ActorCondition {
    final GameHud hud;

    BarShownListener(GameHud hud) {
        this.hud = hud;
    }

    @Override
    public final boolean test(Actor target) {
        if (hud.screen.isPaused()) {
            return false;
        } else {
            hud.screen.checkLevelEnd();
            return true;
        }
    }
}
