/*
 * Keeps the player's bubble items in two counts, free and bought, and mirrors each change into
 * preferences and into number labels on the current screen. getInstance creates one shared
 * instance on its first call. Later calls return that instance and ignore their game argument.
 * Using an item records a stat, has the game screen perform the bubble action and reports the use
 * to the screen's task.
 */
package com.drateno.popstar.counters;

import com.drateno.popstar.PopStarGame;
import com.drateno.popstar.stats.GameStats;
import com.drateno.popstar.dialog.NumberDisplay;
import com.drateno.popstar.game.GameScreen;
import com.drateno.popstar.storage.PrefsStore;

public final class BubbleCounter
  extends ItemCounter
{
  static BubbleCounter instance;
  
  private BubbleCounter(PopStarGame game)
  {
    super(game);
  }
  
  /**
   * Lazy and unsynchronized, so it is meant for the render thread.
   */
  public static BubbleCounter getInstance(PopStarGame game)
  {
    if (instance == null) {
      instance = new BubbleCounter(game);
    }
    return instance;
  }
  
  @Override
  public final void addFreeNum(int delta)
  {
    super.addFreeNum(delta);
    // There is no null check here, unlike addNum. The current screen must hold an actor named
    // bubbleFreeNum that is a NumberDisplay.
    NumberDisplay freeBubbleNum = (NumberDisplay)game.getCurrentScreen().findActor("bubbleFreeNum");
    freeBubbleNum.setNumber(this.freeNum);
    freeBubbleNum.addAction(ItemCounter.pulseAction());
  }
  
  @Override
  public final void addNum(int delta)
  {
    super.addNum(delta);
    NumberDisplay bubbleNum = (NumberDisplay)game.getCurrentScreen().findActor("bubbleNum");
    // The bought-count label may be absent on some screens; the count is still stored by
    // super.addNum.
    if (bubbleNum != null)
    {
      bubbleNum.setNumber(this.num);
      bubbleNum.addAction(ItemCounter.pulseAction());
    }
  }
  
  @Override
  public final void applyUse()
  {
    GameStats.getInstance(game).recordItemUse(1);
    GameScreen screen = (GameScreen)this.game.getCurrentScreen();
    screen.useBubbleItem();
    // Reports the use to the task with 1 in the third count slot; the refresh and single counters
    // use the second and fourth slots.
    screen.task.onStarsRemoved(4, 0, 1, 0);
  }
  
  @Override
  protected final void notifyNum()
  {
    // Called by addNum and setNum after num changes.
    PrefsStore.putIntPref("bubble", this.num);
  }
  
  @Override
  protected final void notifyFreeNum()
  {
    PrefsStore.putIntPref("bubbleFree", this.freeNum);
  }
}
