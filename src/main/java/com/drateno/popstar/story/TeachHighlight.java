/*
 * Outlines a rectangle in the actor's colour at 40% of its alpha. It pauses the sprite batch,
 * draws with a shared ShapeRenderer using the batch's projection and transform, then resumes the
 * batch. Nothing is drawn while highlightArea is null; StoryPanel sets the colour to white.
 */
package com.drateno.popstar.story;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.drateno.popstar.util.GameUtils;

public final class TeachHighlight extends Actor {
	/**教学区域*/
	Rectangle highlightArea;
	public TeachHighlight() {
		setColor(Color.RED);
	}
	
	@Override
	public final void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (this.highlightArea == null) {
			return;
		}
		ShapeRenderer shape = GameUtils.getShapeRenderer();
		// The batch and the shape renderer cannot draw at once, so the batch is ended here and
		// must be restarted at the end, or later actors in the stage would fail to draw.
		batch.end();
		// Blending is needed for the reduced alpha to show as translucent.
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA,GL20.GL_ONE_MINUS_SRC_ALPHA);
		shape.setProjectionMatrix(batch.getProjectionMatrix());
		shape.setTransformMatrix(batch.getTransformMatrix());
		Color color = getColor();
		// With white at full alpha, the line is drawn at alpha 0.4.
		shape.setColor(color.r, color.g, color.b, color.a * 0.4f);
		shape.begin(ShapeType.Line);
		shape.rect(this.highlightArea.x, highlightArea.y, highlightArea.width, highlightArea.height);
		shape.end();
		batch.begin();
	}
}
