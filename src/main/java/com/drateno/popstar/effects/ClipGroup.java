/*
 * A group that limits its children's drawing to a rectangle placed relative to the group's own
 * position, using scene2d scissor clipping. reset places a 720 by 70 rectangle at the group origin
 * and turns clipping on. Before reset, clipping is off and the children draw unclipped.
 */
package com.drateno.popstar.effects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;

public final class ClipGroup extends Group
{
  float clipX;
  float clipY;
  float clipWidth;
  float clipHeight;
  boolean clipEnabled;
  
  public final void reset()
  {
    this.clipX = 0.0F;
    this.clipY = 0.0F;
    this.clipWidth = 720.0F;
    this.clipHeight = 70.0F;
    this.clipEnabled = true;
  }
  
  @Override
  public final void draw(Batch batch, float parentAlpha)
  {
    // Nothing is drawn when clipping is on and the clip area is empty
    if ((!this.clipEnabled) || ((!(this.clipWidth < 1.0F)) && (!(this.clipHeight < 1.0F))))
    {
      // Flushes everything queued earlier, so it is drawn without the clip.
      batch.end();
      batch.begin();
      boolean applied = false;
      // For example, with the group at (10, 500), the clip starts at (10, 500). If clipBegin
      // returns false, the children draw unclipped and clipEnd is skipped.
      if ((this.clipEnabled) && (clipBegin(this.clipX + getX(), this.clipY + getY(), this.clipWidth, this.clipHeight)))
      {
        applied = true;
      }
      super.draw(batch, parentAlpha);
      if (applied)
      {
        // Flushes the children's sprites while the scissor is still set, then pops it.
        batch.end();
        clipEnd();
        batch.begin();
      }
    }
  }
}
