/*
 * Base for item counters, holding a bought count and a free count. Every add or set calls the
 * subclass notify hook so that the subclass can persist the new value. tryUse decides whether an
 * item may be used and hands the effect to applyUse. consumeOne spends one item, taking free items
 * first. In desktop debug mode, use is always allowed and consumeOne changes nothing.
 */
package com.drateno.popstar.counters;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.drateno.popstar.PopStarGame;

public abstract class ItemCounter {
	int num;
	int freeNum;
	protected PopStarGame game;

	public ItemCounter(PopStarGame game) {
		this.game = game;
	}

	/**
	 * Scales to double size over 0.2 seconds and back over 0.2, which is 0.4 seconds in all. A new
	 * Action is built on each call because an action runs on one actor.
	 */
	public static Action pulseAction() {
		return Actions.sequence(Actions.scaleTo(2.0F, 2.0F, 0.2F),
				Actions.scaleTo(1.0F, 1.0F, 0.2F));
	}

	public final int getFreeNum() {
		return this.freeNum;
	}

	public void addFreeNum(int delta) {
		this.freeNum += delta;
		notifyFreeNum();
	}

	public final int getNum() {
		return this.num;
	}

	public final void setFreeNum(int freeNum) {
		this.freeNum = freeNum;
		notifyFreeNum();
	}

	public void addNum(int delta) {
		this.num += delta;
		notifyNum();
	}

	/**
	 * Passes if either pool is positive. For example, freeNum 0 and num 2 passes, while 0 and 0
	 * returns false without calling applyUse. Counts are not lowered here.
	 */
	public boolean tryUse() {
		boolean used = false;
		if ((PopStarGame.isDesktopDebug()) || (this.freeNum > 0)
				|| (this.num > 0)) {
			applyUse();
			used = true;
		}
		return used;
	}

	protected abstract void applyUse();

	public final void setNum(int num) {
		this.num = num;
		notifyNum();
	}

	protected abstract void notifyNum();

	protected abstract void notifyFreeNum();

	// Free items are spent before bought ones
	public final void consumeOne() {
		// Calls the overridable add methods, so subclass label updates and persistence also run.
		// For example, freeNum 1 and num 3 becomes freeNum 0, and the next call makes num 2.
		if (!PopStarGame.isDesktopDebug()) {
			if (this.freeNum > 0) {
				addFreeNum(-1);
			} else {
				addNum(-1);
			}
		}
	}
}
