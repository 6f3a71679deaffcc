/*
 * Two-burst fireworks action: delta builds up in timer until it reaches 0.5, then one burst plays
 * and timer resets, and the second burst completes the action.
 */
package com.drateno.popstar.game;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.drateno.popstar.storage.GameConfig;
import com.drateno.popstar.util.GameUtils;

final class FireworksTwoShowAction extends Action {
    final GameScreen screen;
    int burstCount = 0;
    float timer = 0.0f;

    FireworksTwoShowAction(GameScreen gameScreen) {
        screen = gameScreen;
    }

    @Override
    public final boolean act(float delta) {
        // With 0.25-second frames timer reads 0.25 and then 0.5, so the burst fires on the third
        // call.
        if (timer < 0.5) {
            timer = timer + delta;
            return false;
        }
        screen.game.getMusicPlayer().playSound("fireworks" + GameUtils.randomBetween(1, 2));
        screen.spawnEffect(GameConfig.particleNames[GameUtils.randomBetween(11, 15)], GameUtils.randomUpTo(720), GameUtils.randomBetween(760, 1080));
        timer = 0.0f;
        burstCount = burstCount + 1;
        if (burstCount == 2) {
            return true;
        }
        return false;
    }
}
