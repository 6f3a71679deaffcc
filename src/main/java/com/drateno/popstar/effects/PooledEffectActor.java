/*
 * An actor that draws a pooled particle effect at its position and, in draw, advances the effect
 * by the frame time. Once the effect finishes, the actor returns it to its pool and removes
 * itself.
 */
package com.drateno.popstar.effects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class PooledEffectActor
  extends Actor
{
  public PooledEffect effect;
  
  public PooledEffectActor(PooledEffect effect, float x, float y)
  {
    this.effect = effect;
    setPosition(x, y);
  }
  
  @Override
  public final void draw(Batch batch, float parentAlpha)
  {
    this.effect.setPosition(getX(), getY());
    // The effect only advances while this actor is being drawn, so it pauses while the actor is
    // hidden.
    this.effect.draw(batch, Gdx.graphics.getDeltaTime());
    if (this.effect.isComplete())
    {
      // Return the effect to its pool and detach this actor
      this.effect.free();
      remove();
    }
  }
}
