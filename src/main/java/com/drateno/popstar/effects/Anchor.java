package com.drateno.popstar.effects;

/**
 * Position with a count; no setters, so values stay fixed after construction.
 */
public final class Anchor
{
  private float x;
  private float y;
  private int count;
  private float offsetX;
  private float offsetY;
  
  /**
   * Count defaults to one.
   */
  public Anchor(float x, float y)
  {
    this(x, y, 1);
  }
  
  public Anchor(float x, float y, int count)
  {
    this.x = x;
    this.y = y;
    this.count = count;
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
  
  public final int getCount()
  {
    return this.count;
  }
}
