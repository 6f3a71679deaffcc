/*
 * One-shot action that switches from the story screen to the GAME screen, passing null as the
 * second argument, and then finishes.
 */
package com.drateno.popstar.game;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.drateno.popstar.ScreenType;

final class SwitchToGameAction extends Action {
    final StoryScreen screen;

    SwitchToGameAction(StoryScreen storyScreen) {
        screen = storyScreen;
    }

    @Override
    public final boolean act(float delta) {
        screen.game.setScreen(ScreenType.GAME, null);
        return true;
    }
}
