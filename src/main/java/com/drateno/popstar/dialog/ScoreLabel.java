/*
 * Holds one Label inside a group whose size follows the measured text. Each updateText re-anchors
 * the group and can scale it about its centre. Until the first updateText the group has zero size
 * and sits at the origin.
 */
package com.drateno.popstar.dialog;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.drateno.popstar.PopStarGame;
import com.drateno.popstar.effects.Anchor;
import com.drateno.popstar.util.GameUtils;

public final class ScoreLabel extends Group {


    Label label;

    Anchor anchor;


    public ScoreLabel(PopStarGame game, Anchor anchor) {
        super();
        this.anchor = anchor;
        LabelStyle style = new LabelStyle(game.scoreFont, game.scoreFont.getColor());
        label = new Label("0", style);

        addActor(label);

    }

    public void updateText(String newText, boolean pulse) {
        // The pulse runs only when the text really changes. clearActions stops a pulse that is
        // still running, so quick updates restart the bump instead of stacking scale actions.
        if (pulse && !newText.equals(label.getText().toString())) {
            clearActions();
            Action pulseAction = Actions.sequence(Actions.scaleTo(1.3f, 1.3f, 0.1f),
                    Actions.scaleTo(1f, 1f, 0.1f));
            addAction(pulseAction);

        }
        label.setText(newText);
        // The width is measured with GlyphLayout, and the height is the font's cap height rather
        // than its full line height. The anchor must not be null, because anchorPosition reads it.
        float textWidth = new GlyphLayout(label.getStyle().font, newText).width;
        float textHeight = label.getStyle().font.getCapHeight();
        setWidth(textWidth);
        setHeight(textHeight);
        setOrigin(getWidth() / 2, getHeight() / 2);
        Vector2 vector = GameUtils.anchorPosition(anchor, getWidth(), getHeight());
        setPosition(vector.x,
                vector.y);
    }


}
