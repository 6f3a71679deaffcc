/*
 * A particle actor built from a pooled effect that also carries an int value. The value is set at
 * construction, read with getValue and never changed afterwards.
 */
package com.drateno.popstar.particles;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.drateno.popstar.game.GameScreen;

public final class ValuedParticleActor extends ParticleActor
{
  int value;
  
  public ValuedParticleActor(GameScreen owner, float x, float y, PooledEffect effect, int value)
  {
    super(owner, x, y, effect);
    this.value = value;
  }
  
  public final int getValue()
  {
    return this.value;
  }
}
