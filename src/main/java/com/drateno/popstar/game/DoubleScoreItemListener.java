/*
 * When the item's particle animation ends, turns the stored star into StarKind.doubleScore, plays
 * the magic sound and removes the particle. The finished actor must be a ParticleActor or the cast
 * throws.
 */
package com.drateno.popstar.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.drateno.popstar.action.ActorCondition;
import com.drateno.popstar.board.Star;
import com.drateno.popstar.board.StarKind;
import com.drateno.popstar.particles.ParticleActor;

final class DoubleScoreItemListener implements ActorCondition {
    final GameScreen screen;
    private final Star star;

    DoubleScoreItemListener(GameScreen gameScreen, Star star) {
        screen = gameScreen;
        this.star = star;
    }

    @Override
    public final boolean test(Actor actor) {
        star.setKind(StarKind.doubleScore);
        screen.game.getMusicPlayer().playSound("I_MagicCreate");
        ((ParticleActor) actor).remove();
        return true;
    }
}
