package com.drateno.popstar.effects;

/**
 * Position with an alignment code; no setters, so values stay fixed after construction.
 */
public final class Anchor
{
  private float x;
  private float y;
  private int align;
  private float offsetX;
  private float offsetY;
  
  /**
   * The alignment defaults to one.
   */
  public Anchor(float x, float y)
  {
    this(x, y, 1);
  }
  
  public Anchor(float x, float y, int align)
  {
    this.x = x;
    this.y = y;
    this.align = align;
    this.offsetX = 0.0F;
    this.offsetY = 0.0F;
  }
  
  public final float getX()
  {
    return this.x;
  }
  
  public final float getY()
  {
    return this.y;
  }
  
  public final int getAlign()
  {
    return this.align;
  }
}
