package com.drateno.popstar.effect;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Subclasses draw each frame with up to two textures and the frame delta.
 */
public abstract class Effect {

    public float alpha;

    public abstract void draw(SpriteBatch batch, Texture texture, Texture texture2, float delta);
}
