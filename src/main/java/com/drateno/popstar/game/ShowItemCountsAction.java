/*
 * Each display is looked up by name with findActor, which searches the whole tree under the stage
 * root, then made visible and given a pulse action. The new hint timer is the one
 * ClearAndRefillListener later unpauses through screen.hintTimer.
 */
package com.drateno.popstar.game;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.drateno.popstar.dialog.NumberDisplay;
import com.drateno.popstar.board.IdleHintTimer;

/**
 * Shows the six item count displays and the three free markers, pulsing each count, then creates the
 * idle hint timer.
 */
final class ShowItemCountsAction extends Action {
    final GameScreen screen;

    ShowItemCountsAction(GameScreen gameScreen) {
        screen = gameScreen;
    }

    @Override
    public final boolean act(float delta) {
        // Every named actor must already be on the stage: a missing name makes findActor return
        // null and the next call fails, and an actor of another type fails the cast.
        NumberDisplay numberDisplay = (NumberDisplay) screen.stage.getRoot().findActor("refreshNum");
        numberDisplay.setVisible(true);
        numberDisplay.addAction(NumberDisplay.createPulse());
        numberDisplay = (NumberDisplay) screen.stage.getRoot().findActor("bubbleNum");
        numberDisplay.setVisible(true);
        numberDisplay.addAction(NumberDisplay.createPulse());
        numberDisplay = (NumberDisplay) screen.stage.getRoot().findActor("singleNum");
        numberDisplay.setVisible(true);
        numberDisplay.addAction(NumberDisplay.createPulse());

        numberDisplay = (NumberDisplay) screen.stage.getRoot().findActor("refreshFreeNum");
        numberDisplay.setVisible(true);
        numberDisplay.addAction(NumberDisplay.createPulse());
        numberDisplay = (NumberDisplay) screen.stage.getRoot().findActor("bubbleFreeNum");
        numberDisplay.setVisible(true);
        numberDisplay.addAction(NumberDisplay.createPulse());
        numberDisplay = (NumberDisplay) screen.stage.getRoot().findActor("singleFreeNum");
        numberDisplay.setVisible(true);
        numberDisplay.addAction(NumberDisplay.createPulse());

        // The markers are named free0, free1 and free2; they are only made visible, with no pulse.
        for (int i = 0; i < 3; i++) {
            screen.stage.getRoot().findActor("free" + i).setVisible(true);
        }
        // Replaces screen.hintTimer with a new instance, and each run adds another one to the
        // bottom layer.
        screen.hintTimer = new IdleHintTimer(screen.game);
        screen.addToBottomLayer(screen.hintTimer);
        // Returning true ends the action after one call, so this setup runs once for each time the
        // action is added.
        return true;
    }
}
