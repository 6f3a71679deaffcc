/*
 * An image button that names itself after its type, sends clicks to the game's shared button
 * listener and places itself relative to an anchor, using the size that the given style produces.
 */
package com.drateno.popstar.dialog;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.drateno.popstar.PopStarGame;
import com.drateno.popstar.effects.Anchor;
import com.drateno.popstar.util.GameUtils;

public final class GemButton extends ImageButton {


    public GemButton(PopStarGame game, int type, Anchor anchor, ImageButtonStyle style) {
        super(style);
        // The type becomes the actor name, so the screen can find this button with findActor.
        setName(String.valueOf(type));
        addListener(game.getButtonListener());
        setSize(getWidth(), getHeight());
        setOrigin(getWidth() / 2, getHeight() / 2);
        Vector2 vector = GameUtils.anchorPosition(anchor, getWidth(), getHeight());
        setPosition(vector.x,
                vector.y);
        // Transform is on, so scale actions such as a bounce scale the button around the centred
        // origin set above.
        setTransform(true);
    }


}
