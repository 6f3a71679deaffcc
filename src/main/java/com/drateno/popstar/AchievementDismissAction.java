package com.drateno.popstar;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;

import com.badlogic.gdx.scenes.scene2d.Action;

/**
 * Removes the achievement panel after it slid away and brings back the bottom bar.
 */
final class AchievementDismissAction extends Action
{
    final MenuButtonListener listener;

    /**
     * Constructor.
     *
     * @param listener the button listener that triggered the action
     */
    AchievementDismissAction(MenuButtonListener listener)
    {
        this.listener = listener;
    }

    /**
     * Removes the achievement panel.
     *
     * @param delta time elapsed since last frame
     * @return true when action completes
     */
    @Override
    public final boolean act(float delta)
    {
        // Runs once, after the 0.3 s slide. this.actor is the achievement panel, removed before
        // popup 9 opens and "barBotom" moves back to y 0.
        this.actor.remove();
        this.listener.game.getPopupManager().showPopup(9);
        this.listener.game.getCurrentScreen().findActor("barBotom").addAction(moveTo(0, 0, 0.3f));
        return true;
    }
}
