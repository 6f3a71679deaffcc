package com.drateno.popstar;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

/**
 * Executes click handler after animation completes.
 */
final class DelayedClickAction extends Action
{
    final MenuButtonListener listener;
    // Event and coordinates to pass to the click handler
    private final InputEvent inputEvent;
    private final float touchX;
    private final float touchY;

    /**
     * Constructor.
     *
     * @param listener the button listener containing the click handler
     * @param inputEvent the input event
     * @param x the x coordinate
     * @param y the y coordinate
     */
    DelayedClickAction(MenuButtonListener listener, InputEvent inputEvent, float x, float y)
    {
        this.listener = listener;
        this.inputEvent = inputEvent;
        this.touchX = x;
        this.touchY = y;
    }

    /**
     * Executes the delayed click action.
     *
     * @param delta time elapsed since last frame
     * @return true when action completes
     */
    @Override
    public final boolean act(float delta)
    {
        // Last in the release sequence, so the click waits for the squash to end. pressed is
        // cleared only after clicked returns, which blocks other presses until then.
        listener.clicked(inputEvent, touchX, touchY);
        listener.pressed = false;
        return true;
    }
}
