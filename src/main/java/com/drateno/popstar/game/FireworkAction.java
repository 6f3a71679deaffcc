/*
 * Repeatedly waits a random whole number of seconds, then plays a firework sound and spawns a
 * random firework effect on the menu screen.
 */
package com.drateno.popstar.game;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.drateno.popstar.util.GameUtils;
import com.drateno.popstar.storage.GameConfig;

final class FireworkAction extends Action {
  final MainMenuScreen	screen;
  int	delay = 0;
  float	time;

  FireworkAction(MainMenuScreen screen) {
    this.screen = screen;
  }

  @Override
  public final boolean act(float delta) { 
    // A delay of 0 means no wait is pending. Returning true ends each pass, and the repeat wrapper
    // restarts it while these fields keep their values.
    if (delay == 0)
      delay = GameUtils.randomBetween(1, 3);
    this.time += delta;
    if (time >= delay) { // will spawn a firework
      this.delay = 0;
      time = 0;
      screen.game.getMusicPlayer().playSound("fireworks"+GameUtils.randomBetween(1,2));
      screen.spawnFirework(GameConfig.particleNames[GameUtils.randomBetween(11, 15)], GameUtils.randomUpTo(720), GameUtils.randomBetween(670, 900));
    }
    return true;
  }

}
