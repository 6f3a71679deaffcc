/*
 * When a score particle finishes, removes it and adds the value it carries to the screen's score.
 */
package com.drateno.popstar.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.drateno.popstar.action.ActorCondition;
import com.drateno.popstar.particles.ValuedParticleActor;

final class ScoreParticleListener implements ActorCondition {
    final GameScreen screen;

    ScoreParticleListener(GameScreen gameScreen) {
        screen = gameScreen;
    }

    @Override
    public final boolean test(Actor actor) {
        // The cast requires a ValuedParticleActor; any other actor throws ClassCastException.
        ValuedParticleActor particle = (ValuedParticleActor) actor;
        particle.remove();
        screen.addScore(particle.getValue());
        return true;
    }
}
