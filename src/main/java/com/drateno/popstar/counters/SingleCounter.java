/*
 * Keeps the player's single-star items in free and bought counts, persisting them under single and
 * singleFree and updating screen labels. A single instance is created lazily. A use plays a sound,
 * records a stat, spends one item (free first), reports the use to the screen's task and notifies
 * the story panel. A refused use still refreshes the bought-count label.
 */
package com.drateno.popstar.counters;

import com.drateno.popstar.PopStarGame;
import com.drateno.popstar.stats.GameStats;
import com.drateno.popstar.dialog.NumberDisplay;
import com.drateno.popstar.game.GameScreen;
import com.drateno.popstar.storage.PrefsStore;

public final class SingleCounter
  extends ItemCounter
{
  static SingleCounter instance;
  
  private SingleCounter(PopStarGame game)
  {
    super(game);
  }
  
  public static SingleCounter getInstance(PopStarGame game)
  {
    if (instance == null) {
      instance = new SingleCounter(game);
    }
    return instance;
  }
  
  @Override
  public final void addFreeNum(int delta)
  {
    super.addFreeNum(delta);
    // There is no null check here, so the current screen must hold a NumberDisplay named
    // singleFreeNum.
    NumberDisplay freeSingleNum = (NumberDisplay)game.getCurrentScreen().findActor("singleFreeNum");
    freeSingleNum.setNumber(this.freeNum);
    freeSingleNum.addAction(ItemCounter.pulseAction());
  }
  
  @Override
  public final void addNum(int delta)
  {
    super.addNum(delta);
    NumberDisplay singleNum = (NumberDisplay)game.getCurrentScreen().findActor("singleNum");
    if (singleNum != null)
    {
      singleNum.setNumber(this.num);
      singleNum.addAction(ItemCounter.pulseAction());
    }
  }
  
  @Override
  public final boolean tryUse()
  {
    boolean used = super.tryUse();
    // On success, applyUse has already spent one item. On failure, addNum(0) leaves num unchanged
    // but rewrites the preference and pulses the singleNum label if it is present.
    if (!used) {
      // Refreshes the count display even when nothing was used
      addNum(0);
    }
    return used;
  }
  
  @Override
  public final void applyUse()
  {
    game.getMusicPlayer().playSound("I_single");
    GameStats.getInstance(game).recordItemUse(2);
    // The item is spent before the task and story panel are told.
    consumeOne();
    PrefsStore.putIntPref("single", this.num);
    GameScreen screen = (GameScreen)game.getCurrentScreen();
    // Reports the use with 1 in the fourth count slot.
    screen.task.onStarsRemoved(4, 0, 0, 1);
    // Among the three counters, only this one notifies the story panel.
    screen.storyPanel.onSectionTrigger(3);
  }
  
  @Override
  protected final void notifyNum()
  {
    PrefsStore.putIntPref("single", this.num);
  }
  
  @Override
  protected final void notifyFreeNum()
  {
    PrefsStore.putIntPref("singleFree", this.freeNum);
  }
}
