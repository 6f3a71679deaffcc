/*
 * Timed scene2d action that moves an actor along a parabola from where it stands when the action
 * begins to a target, with a given start velocity and an acceleration solved so it lands exactly
 * on the target at the end.
 */
package com.drateno.popstar.action;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

public class ParabolaAction extends TemporalAction {

  private float startX, startY;
  private float accelX, accelY;
  private float velocityX, velocityY;
  private float targetX, targetY;

  public static ParabolaAction create(float targetX, float targetY, float velocityX, float velocityY,
                                      float duration, Interpolation interpolation) {
    ParabolaAction action = Actions.action(ParabolaAction.class);
    action.setDuration(duration);
    if (interpolation != null) {
      action.setInterpolation(interpolation);
    }
    action.velocityX = velocityX;
    action.velocityY = velocityY;
    action.targetX = targetX;
    action.targetY = targetY;
    return action;
  }

  @Override
  protected void begin() {
    startX = actor.getX();
    startY = actor.getY();
    // Solves target = start + v*T + a*T*T/2 for a; for example start 0, target 100, v 0 and T 2
    // give a = 2*100/4 = 50.
    accelX = (targetX - startX - velocityX * getDuration()) * 2 / (float) Math.pow(getDuration(), 2.0);
    accelY = (targetY - startY - velocityY * getDuration()) * 2 / (float) Math.pow(getDuration(), 2.0);
  }

  @Override
  protected void update(float percent) {
    // At percent 1 the time is T and the position equals the target, for example 0.5*50*2*2 = 100
    // with the numbers above.
    float time = getDuration() * percent;
    float x = startX + velocityX * time + 0.5f * accelX * time * time;
    float y = startY + velocityY * time + 0.5f * accelY * time * time;
    actor.setPosition(x, y);
  }
}
