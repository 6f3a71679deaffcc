package com.drateno.popstar;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

/**
 * Executes repeating animation and triggers click handler.
 */
final class RepeatClickAction extends Action
{
    final MenuButtonListener listener;
    // Repeat animation to continue after click
    private final Action repeatAction;
    // Event and coordinates to pass to the click handler
    private final InputEvent inputEvent;
    private final float touchX;
    private final float touchY;

    /**
     * Constructor.
     *
     * @param listener the button listener containing the click handler
     * @param repeatAction the repeating animation to start
     * @param inputEvent the input event
     * @param x the x coordinate
     * @param y the y coordinate
     */
    RepeatClickAction(MenuButtonListener listener, Action repeatAction, InputEvent inputEvent, float x, float y)
    {
        this.listener = listener;
        this.repeatAction = repeatAction;
        this.inputEvent = inputEvent;
        this.touchX = x;
        this.touchY = y;
    }

    /**
     * Executes the repeat click action.
     *
     * @param delta time elapsed since last frame
     * @return true when action completes
     */
    @Override
    public final boolean act(float delta)
    {
        // The pulse is added before clicking so it keeps running while the click's result shows,
        // and pressed is cleared last. Returning true ends this action and its sequence, but not
        // the added pulse.
        this.actor.addAction(repeatAction);
        listener.clicked(inputEvent, touchX, touchY);
        listener.pressed = false;
        return true;
    }
}
