/*
 * Callback fired after a finished story's closing fade, once the panel has been reset.
 */
package com.drateno.popstar.story;

public interface StoryListener {
	public void onFinish();
}
