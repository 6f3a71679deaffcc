/*
 * Label that calls screen.advance each time its accumulated frame time exceeds screen.charDelay.
 */
package com.drateno.popstar.game;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

final class TimerLabel extends Label {
    final StoryScreen screen;
    float elapsed;

    TimerLabel(StoryScreen storyScreen, CharSequence charSequence, LabelStyle labelStyle) {
        super(charSequence, labelStyle);
        screen = storyScreen;
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
        elapsed += delta;
        if (elapsed > screen.charDelay) {
            // Resetting to zero drops the excess; e.g. charDelay 0.05 with 0.016-second frames
            // advances on every fourth frame.
            elapsed = 0;
            screen.advance();
        }
    }
}
