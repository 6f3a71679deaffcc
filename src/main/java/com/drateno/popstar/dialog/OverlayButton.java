/*
 * A ScaledIconButton with an optional second image centred over its icon. nudge moves only that
 * overlay and leaves the button's bounds and position as they are.
 */
package com.drateno.popstar.dialog;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.drateno.popstar.PopStarGame;
import com.drateno.popstar.effects.Anchor;

public final class OverlayButton extends ScaledIconButton {

    /**
     * Null only when the first constructor gets a null overlay sheet.
     */
    public Image overlay;

    /**
     * overlaySheet may be null here, which leaves overlay null; nudge() allows for that.
     */
    public OverlayButton(PopStarGame game, int id, Anchor anchor, TextureRegion iconSheet, TextureRegion overlaySheet) {
        // A fixed scale of 1 keeps the button at the icon's own size.
        super(game, id, anchor, iconSheet, 1.0F, 1.0F);
        if (overlaySheet != null) {
            this.overlay = new Image(overlaySheet);
            // Centring uses the button's scaled size; a 100x80 button and a 40x40 overlay give
            // (30, 20).
            this.overlay.setPosition((this.getWidth() - this.overlay.getWidth()) / 2.0F, (this.getHeight() - this.overlay.getHeight()) / 2.0F);
            this.addActor(this.overlay);
        }
    }

    /**
     * This form always creates the overlay, so overlaySheet must not be null.
     */
    public OverlayButton(PopStarGame game, int id, Anchor anchor, TextureRegion iconSheet, TextureRegion overlaySheet, float scaleX, float scaleY) {
        super(game, id, anchor, iconSheet, scaleX, scaleY);
        this.overlay = new Image(overlaySheet);

        this.overlay.setPosition((this.getWidth() - this.overlay.getWidth()) / 2.0F, (this.getHeight() - this.overlay.getHeight()) / 2.0F);
        this.addActor(this.overlay);
    }

    /**
     * Offsets add to the current position, so repeated calls accumulate; nudge(2, -3) twice moves
     * the overlay by (4, -6).
     */
    public final void nudge(int dx, int dy) {
        if (this.overlay != null)
            this.overlay.setPosition(this.overlay.getX() + dx, this.overlay.getY() + dy);
    }
}
