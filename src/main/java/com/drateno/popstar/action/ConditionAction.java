/*
 * Scene2d action that stays unfinished until its condition passes, so inside a sequence it holds
 * back the actions after it.
 */
package com.drateno.popstar.action;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class ConditionAction extends Action {

  private ActorCondition condition;

  public static ConditionAction create(ActorCondition condition) {
    ConditionAction action = Actions.action(ConditionAction.class);
    action.condition = condition;
    return action;
  }

  @Override
  public boolean act(float delta) {
    // Returning true ends the action, so without an actor it completes at once.
    if (actor == null) {
      return true;
    } else {
      return condition.test(actor);
    }
  }
}
