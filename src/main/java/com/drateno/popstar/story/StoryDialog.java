/*
 * Holds the state of one speech box: a 720 by 220 group with fields for side, text, speaker name
 * and y position, plus a background and labels that are made lazily. StoryPanel fills these fields
 * and does all the layout; the constructor only keeps the screen and builds the label style.
 */
package com.drateno.popstar.story;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.drateno.popstar.game.GameScreen;

public final class StoryDialog extends Group {
	private final String[] faceNames = { "NPC1_Face_Back",
			"NPC1_Face_Despise", "NPC1_Face_Happy", "NPC1_Face_Normal",
			"NPC1_Face_Sad", "NPC1_Face_Surprised", "Tu1_Face_Back",
			"Tu1_Face_Despise", "Tu1_Face_Happy", "Tu1_Face_Normal",
			"Tu1_Face_Sad", "Tu1_Face_Surprised" };
	Image background;
	LabelStyle labelStyle;
	boolean fromLeft;
	String text;
	String roleName;
	float dialogY;
	Label textLabel;
	Label nameLabel;
	GameScreen game;

	public StoryDialog(GameScreen game) {
		this.game = game;
		// The dialog draws its name and text labels in the story font, in white.
		labelStyle = new LabelStyle(game.game.storyFont, Color.WHITE);
		setWidth(720);
		setHeight(220);
	}


}
