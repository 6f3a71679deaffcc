/*
 * An actor that draws one ShapeRenderer primitive chosen by shapeType. It uses its position as the
 * first point, its size for box-like shapes, and extra fields for more points, the radius, control
 * points or vertices. Drawing pauses the sprite batch, turns on alpha blending and copies the
 * batch matrices so shapes line up with sprites, then restarts the batch. ShapeGroup creates it
 * and sets these fields.
 */
package com.drateno.popstar.effects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.drateno.popstar.util.GameUtils;

final class ShapeActor extends Actor {
	final ShapeGroup owner;
	/**
	 * Passed to renderer.begin. ShapeGroup sets it to Filled.
	 */
	ShapeRenderer.ShapeType fillType = null;
	// Selects the primitive drawn in draw(); negative means none set
	int shapeType = -1;
	/**
	 * Second point for a line or triangle, and end point for a curve.
	 */
	float x2 = 0;
	float y2 = 0;
	/**
	 * Third point of a triangle.
	 */
	float x3 = 0;
	float y3 = 0;
	/**
	 * Used by circle, arc, x and cone.
	 */
	float radius = 0;
	/**
	 * Curve control points. The arc case instead reads control1X as the start angle and control1Y
	 * as the sweep in degrees.
	 */
	float control1X = 0;
	float control1Y = 0;
	float control2X = 0;
	float control2Y = 0;
	/**
	 * A flat list of x, y pairs for polygon and polyline.
	 */
	float[] vertices;

	ShapeActor(ShapeGroup owner) {
		this.owner = owner;
	}

	@Override
	public final void draw(Batch batch, float parentAlpha) {
		// Returns before the batch is ended, so the batch stays active for the next actors.
		if (this.shapeType < 0) {
			System.out.println("no set shape !!!!!!!!  " + this.shapeType);
			return;
		}
		ShapeRenderer renderer = GameUtils.getShapeRenderer();
		// The batch and the ShapeRenderer must not be active together. Ending the batch flushes
		// sprites so they lie beneath the shape.
		batch.end();
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

		renderer.setProjectionMatrix(batch.getProjectionMatrix());
		renderer.setTransformMatrix(batch.getTransformMatrix());
		Color c = getColor();
		// For example, color alpha 0.5 under a parent alpha of 0.5 draws at 0.25.
		renderer.setColor(c.r, c.g, c.b, c.a * parentAlpha);

		renderer.begin(this.fillType);
		switch (this.shapeType) {
		case 0:
			renderer.point(getX(), getY(), 0.0F);
			break;
		case 1:
			renderer.line(getX(), getY(), this.x2, this.y2);
			break;
		case 2:
			renderer.triangle(getX(), getY(), this.x2, this.y2, this.x3,
					this.y3);
			break;
		case 3:
			renderer.rect(getX(), getY(), getWidth(), getHeight());
			break;
		case 4:
			renderer.circle(getX(), getY(), this.radius);
			break;
		case 5:
			renderer.curve(getX(), getY(), this.control1X, this.control1Y,
					this.control2X, this.control2Y, this.x2, this.y2, 1);
			break;
		case 6:
			renderer.polygon(this.vertices);
			break;
		case 7:
			renderer.polyline(this.vertices);
			break;
		case 8:
			renderer.ellipse(getX(), getY(), getWidth(), getHeight());
			break;
		case 9:
			renderer.arc(getX(), getY(), this.radius, this.control1X,
					this.control1Y);
			break;
		case 10:
			renderer.box(getX(), getY(), 0.0F, getWidth(), getHeight(), 0.0F);
			break;
		case 11:
			renderer.x(getX(), getY(), this.radius);
			break;
		case 12:
			// A shapeType above 12 matches no case and draws nothing, but the renderer is still
			// begun and ended.
			renderer.cone(getX(), getY(), 0.0F, this.radius, getHeight());
		}

		renderer.end();
		batch.begin();
	}
}
