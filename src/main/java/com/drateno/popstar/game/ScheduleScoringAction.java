/*
 * One-shot action that asks the board to schedule scoring and completes on the same act call.
 */
package com.drateno.popstar.game;

import com.badlogic.gdx.scenes.scene2d.Action;

final class ScheduleScoringAction extends Action {
    final GameScreen screen;

    ScheduleScoringAction(GameScreen gameScreen) {
        screen = gameScreen;
    }

    @Override
    public final boolean act(float delta) {
        screen.starBoard.scheduleScoring();
        return true;
    }
}
