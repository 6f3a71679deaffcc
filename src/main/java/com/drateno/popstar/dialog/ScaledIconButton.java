/*
 * Base for buttons made of one icon scaled to fill a group. The group takes the scaled icon size,
 * centres its origin for scale effects, places itself from an anchor, uses the id as its name and
 * adds the game's shared button listener.
 */
package com.drateno.popstar.dialog;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.drateno.popstar.PopStarGame;
import com.drateno.popstar.effects.Anchor;
import com.drateno.popstar.util.GameUtils;

/**
 * Represents a scaled button with an icon
 */
public abstract class ScaledIconButton extends Group {

    /**
     * scale needs at least two values, x then y, or indexing throws
     * ArrayIndexOutOfBoundsException. A 100x50 icon with scale 1.2, 0.8 gives a 120x40 button.
     */
    public ScaledIconButton(PopStarGame game, int id, Anchor anchor, TextureRegion iconSheet, float... scale) {
        // The name is the id as text; id 411 gives "411".
        this.setName(String.valueOf(id));

        final Image icon = new Image(iconSheet);
        this.addActor(icon);

        this.setWidth(icon.getWidth() * scale[0]);
        this.setHeight(icon.getHeight() * scale[1]);
        icon.setWidth(this.getWidth());
        icon.setHeight(this.getHeight());

        this.setOrigin(this.getWidth() / 2.0f, this.getHeight() / 2.0f);

        // The position comes from the scaled size, so the anchor refers to the scaled button.
        Vector2 pos = GameUtils.anchorPosition(anchor, getWidth(), getHeight());

        this.setPosition(pos.x, pos.y);
        this.addListener(game.getButtonListener());
    }
}
