/*
 * Draws an integer as a row of atlas images, one per character, looked up by the prefix plus that
 * character. setNumber rebuilds the row, sizes the group and places it from the anchor.
 * createPulse supplies a scale bump that callers can run when the value changes.
 */
package com.drateno.popstar.dialog;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.drateno.popstar.effects.Anchor;
import com.drateno.popstar.util.GameUtils;

public final class NumberDisplay extends Group {

    TextureAtlas atlas;

    int spacing;
    Anchor anchor;
    String prefix;

    public NumberDisplay(TextureAtlas atlas, String prefix, int number, Anchor anchor,
                         int spacing) {
        super();
        this.atlas = atlas;
        this.spacing = spacing;
        this.anchor = anchor;
        this.prefix = prefix;
        // The fields must be assigned before this call, because setNumber reads atlas, prefix,
        // spacing and anchor.
        setNumber(number);
    }

    /**
     * Scales up to 1.3 over 0.1 s and back to 1 over 0.1 s. It grows from the centre because
     * setNumber puts the origin there.
     */
    public static Action createPulse() {
        return Actions.sequence(Actions.scaleTo(1.3f, 1.3f, 0.1f),
                Actions.scaleTo(1f, 1f, 0.1f));
    }

    public void setNumber(int number) {
        // Drops the previous digit images so they are not stacked under the new ones; a running
        // pulse and the listeners stay.
        clearChildren();
        char[] chars = String.valueOf(number).toCharArray();
        // The width is a fixed spacing per character, so 345 with spacing 30 gives 90. The height
        // comes from the first character's region, and every glyph is placed at y 0.
        int width = spacing * chars.length;
        TextureRegion firstGlyph = GameUtils.findRegion(atlas, prefix + chars[0]);
        int height = firstGlyph.getRegionHeight();

        setWidth(width);
        setHeight(height);
        setOrigin(getWidth() / 2, getHeight() / 2);

        // With a null anchor the group keeps whatever position it already has and is only resized.
        if (anchor != null) {
            Vector2 vector = GameUtils.anchorPosition(anchor, getWidth(), getHeight());
            setPosition(vector.x,
                    vector.y);

        }


        for (int i = 0; i < chars.length; i++) {


            Image image = new Image(GameUtils.findRegion(atlas, prefix + chars[i]));
            // Character i sits at x = spacing * i, so images narrower than spacing leave gaps and
            // wider ones overlap.
            image.setPosition(spacing * i, 0);
            addActor(image);
        }
    }


}
