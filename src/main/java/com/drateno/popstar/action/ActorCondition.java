/*
 * Test on an actor that ConditionAction repeats each frame until it passes.
 */
package com.drateno.popstar.action;

import com.badlogic.gdx.scenes.scene2d.Actor;

public interface ActorCondition {

  public boolean test(Actor actor);
  
}
