/*
 * A hint dialog for using an item. show builds a dimming overlay, the background, the title and
 * the localized hint, then adds them to layer 1 of the current screen, and hide takes them away
 * again. show builds nothing when the screen finds an actor named "UseItemDialog".
 */
package com.drateno.popstar.dialog;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.drateno.popstar.PopStarGame;
import com.drateno.popstar.effects.ShapeGroup;
import com.drateno.popstar.util.Effects;
import com.drateno.popstar.util.GameUtils;

public final class UseItemDialog extends Group {



	private Image background;
	private Image title;
	private Label hintLabel;
	private ShapeGroup overlay;
	private PopStarGame game;
	
	public UseItemDialog(PopStarGame game) {
		super();
		this.game = game;
	}


	/**
	 * Call this only after show has built the overlay, since overlay is read here. clear drops
	 * children and actions, so the next show starts from an empty group.
	 */
	public void hide() {
		overlay.remove();
		remove();
		clear();
	}

	public void show(int type) {
		if (game.getCurrentScreen().findActor("UseItemDialog") == null) {

			overlay = new ShapeGroup();
			overlay.setColor(0f, 0f, 0f, 0.4f);
			overlay.setPosition(0, 200);
			// The overlay is a translucent black rectangle 720 by 700 whose bottom edge is at y
			// 200.
			overlay.setRectBounds(0, 0, 720, 700);
			game.getCurrentScreen().addToLayer(overlay, 1);

			background = new Image(GameUtils.findRegion(game.getCurrentScreen().atlas,
					"useitemdialogbg"));
			title = new Image(GameUtils.findRegion(game.getCurrentScreen().atlas,
					"useitemdialogpt"));

			// The dialog takes its size from the background image.
			setWidth(background.getWidth());
			setHeight(background.getHeight());

			LabelStyle labelStyle = new LabelStyle(game.helloFont, game.helloFont.getColor());

			hintLabel = new Label("", labelStyle);
			
			// The title hangs below the dialog's bottom edge and overlaps it by 12 pixels.
			title.setY(-title.getHeight() + 12);

			// Types 0 and 1 set the title x, the hint string and which screen actor bounces twice.
			// That actor is found by its name "302" or "301", as GemButton names itself after its
			// type. Any other type leaves the hint empty and bounces nothing.
			switch (type) {
			case 0:
				title.setX(207);
				hintLabel.setText(game.getStrings().getString("tip_use_bubble"));
				game.getCurrentScreen().findActor(String.valueOf(302)).addAction(
						Actions.repeat(2, Effects.bounceAction()));
				break;
			case 1:
				title.setX(200);
				hintLabel.setText(game.getStrings().getString("tip_use_refresh"));
				game.getCurrentScreen().findActor(String.valueOf(301)).addAction(
						Actions.repeat(2, Effects.bounceAction()));
				break;
			default:
				break;
			}



			float hintWidth = new GlyphLayout(labelStyle.font, hintLabel.getText().toString()).width;

			// Centres the hint horizontally: a background 500 wide and text 300 wide put it at x
			// 100, at y 50.
			hintLabel.setPosition((background.getWidth() - hintWidth  ) / 2, 50);

			// The background is added first, so the title and the hint draw on top of it.
			addActor(background);
			addActor(title);
			addActor(hintLabel);
			
			game.getCurrentScreen().addToLayer(this, 1);
		}
	}


}
