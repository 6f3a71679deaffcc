/*
 * Story listener that calls gameOver with the stored result's remaining-star count once the story
 * section it waits on finishes.
 */
package com.drateno.popstar.game;

import com.drateno.popstar.story.StoryListener;

final class ClearCompleteCallback implements StoryListener {
    final ClearAndRefillListener parent;
    private final ClearResult result;

    ClearCompleteCallback(ClearAndRefillListener parentListener, ClearResult clearResult) {
        parent = parentListener;
        result = clearResult;
    }

    @Override
    public final void onFinish() {
        parent.screen.gameOver(result.remainingStars);
    }
}
