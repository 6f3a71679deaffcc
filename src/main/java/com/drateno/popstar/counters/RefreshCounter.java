/*
 * Keeps the player's refresh items in free and bought counts, storing each change under refresh
 * and refreshFree and logging the values. A single instance is created lazily. Using an item plays
 * a sound, records a stat, has the screen perform the refresh, spends one item (free first) and
 * reports the use to the screen's task.
 */
package com.drateno.popstar.counters;

import com.drateno.popstar.PopStarGame;
import com.drateno.popstar.stats.GameStats;
import com.drateno.popstar.dialog.NumberDisplay;
import com.drateno.popstar.game.GameScreen;
import com.drateno.popstar.util.DebugLog;
import com.drateno.popstar.storage.PrefsStore;

public final class RefreshCounter
  extends ItemCounter
{
  static RefreshCounter instance;
  
  private RefreshCounter(PopStarGame game)
  {
    super(game);
  }
  
  public static RefreshCounter getInstance(PopStarGame game)
  {
    if (instance == null) {
      instance = new RefreshCounter(game);
    }
    return instance;
  }
  
  @Override
  public final void addFreeNum(int delta)
  {
    super.addFreeNum(delta);
    // The current screen must hold a NumberDisplay named refreshFreeNum, because there is no null
    // check on this path.
    NumberDisplay freeRefreshNum = (NumberDisplay)game.getCurrentScreen().findActor("refreshFreeNum");
    freeRefreshNum.setNumber(this.freeNum);
    freeRefreshNum.addAction(ItemCounter.pulseAction());
  }
  
  @Override
  public final void addNum(int delta)
  {
    super.addNum(delta);
    NumberDisplay refreshNum = (NumberDisplay)game.getCurrentScreen().findActor("refreshNum");
    if (refreshNum != null)
    {
      refreshNum.setNumber(this.num);
      refreshNum.addAction(ItemCounter.pulseAction());
    }
  }
  
  @Override
  public final void applyUse()
  {
    game.getMusicPlayer().playSound("I_reset");
    GameStats.getInstance(game).recordItemUse(0);
    GameScreen screen = (GameScreen)this.game.getCurrentScreen();
    screen.useRefreshItem();
    
    // Runs after the screen acts. It goes through addFreeNum or addNum, which update the labels
    // and persist the count.
    consumeOne();
    
    // Stores num even when consumeOne took from the free pool and num stayed the same.
    PrefsStore.putIntPref("refresh", this.num);
    // Reports the use with 1 in the second count slot.
    screen.task.onStarsRemoved(4, 1, 0, 0);
  }
  
  @Override
  protected final void notifyNum()
  {
    // Logs both counts on each bought-count change.
    DebugLog.log("this.num:" + this.num);
    DebugLog.log("this.freenum:" + this.freeNum);
    PrefsStore.putIntPref("refresh", this.num);
  }
  
  @Override
  protected final void notifyFreeNum()
  {
    DebugLog.log("this.freenum:" + this.freeNum);
    PrefsStore.putIntPref("refreshFree", this.freeNum);
  }
}
