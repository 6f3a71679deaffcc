package com.drateno.popstar.effect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Screen transition for PopStarGame.setScreen: a 0.5 s cross-fade from the old screen's last
 * frame to the new screen. duration is its length in seconds; draw gets t from 0 to 1.
 * Both textures come from FrameBuffers, so they are drawn flipped in Y.
 */
public final class FadeTransition extends Effect {

    public static FadeTransition create() {
        final FadeTransition effect = new FadeTransition();
        effect.duration = 0.5f;
        return effect;
    }

    @Override
    public void draw(final SpriteBatch batch, final Texture from, final Texture to, final float t) {
        final int width = Gdx.graphics.getWidth();
        final int height = Gdx.graphics.getHeight();
        Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.begin();
        batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        batch.draw(from, 0.0f, 0.0f, width, height, 0, 0, from.getWidth(), from.getHeight(), false, true);
        batch.setColor(1.0f, 1.0f, 1.0f, t);
        batch.draw(to, 0.0f, 0.0f, width, height, 0, 0, to.getWidth(), to.getHeight(), false, true);
        batch.end();
        batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
    }
}
