/*
 * A group that wraps one ShapeActor child, which is created and added in the constructor.
 * setRectBounds turns the child into a filled rectangle. Color setters tint the child instead of
 * the group.
 */
package com.drateno.popstar.effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Group;

public final class ShapeGroup
  extends Group
{
  private ShapeActor shape = new ShapeActor(this);
  
  public ShapeGroup()
  {
    addActor(this.shape);
  }
  
  // Makes the child draw a filled rectangle with the given bounds
  public final void setRectBounds(float x, float y, float width, float height)
  {
    // The fill type is set before shapeType becomes non-negative, so the child never draws with an
    // unset fill.
    this.shape.fillType = ShapeRenderer.ShapeType.Filled;
    this.shape.shapeType = 3;
    this.shape.setBounds(x, y, width, height);
  }
  
  @Override
  public final void setColor(float r, float g, float b, float a)
  {
    // The group's own color stays at its default, so only the child's color reaches the renderer.
    this.shape.setColor(r, g, b, a);
  }
  
  @Override
  public final void setColor(Color color)
  {
    this.shape.setColor(color);
  }
}
