/*
 * One-shot action that plays the I_MagicCreate sound and finishes on its first act call by
 * returning true.
 */
package com.drateno.popstar.game;

import com.badlogic.gdx.scenes.scene2d.Action;

final class PlayMagicSoundAction extends Action {
    final GameScreen screen;

    PlayMagicSoundAction(GameScreen gameScreen) {
        screen = gameScreen;
    }

    @Override
    public final boolean act(float delta) {
        screen.game.getMusicPlayer().playSound("I_MagicCreate");
        return true;
    }
}
