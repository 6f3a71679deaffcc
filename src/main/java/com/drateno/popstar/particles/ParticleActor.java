/*
 * An actor that keeps a ParticleEffect at its position and removes itself once the effect
 * completes. act stores its delta, and draw then uses it to advance and draw the effect, so the
 * effect moves forward once per act/draw pair.
 */
package com.drateno.popstar.particles;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.drateno.popstar.game.GameScreen;

public class ParticleActor extends Actor
{
  protected GameScreen owner;
  protected ParticleEffect effect;
  float lastDelta;
  
  public ParticleActor(GameScreen owner, float x, float y, ParticleEffect effect)
  {
    this.owner = owner;
    setPosition(x, y);
    this.effect = effect;
  }
  
  @Override
  public void act(float delta)
  {
    super.act(delta);
    // Actions that move the actor also move the effect.
    this.effect.setPosition(getX(), getY());
    if (this.effect.isComplete()) {
      // Only detaches the actor; the effect is not freed or reset here.
      remove();
    }
    // Remembered for the next draw call
    this.lastDelta = delta;
  }
  
  @Override
  public void draw(Batch batch, float parentAlpha)
  {
    if (isVisible())
    {
      super.draw(batch, parentAlpha);
      // Before the first act, lastDelta is 0, so the effect draws without advancing.
      this.effect.draw(batch, this.lastDelta);
    }
  }
  
  @Override
  public boolean remove()
  {
    return super.remove();
  }
}
