package com.drateno.popstar.effect;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Subclasses draw each frame with two textures and the progress from 0 to 1.
 */
public abstract class Effect {

    public float duration;

    public abstract void draw(SpriteBatch batch, Texture from, Texture to, float progress);
}
