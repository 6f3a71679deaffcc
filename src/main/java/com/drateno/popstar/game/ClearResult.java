package com.drateno.popstar.game;

/**
 * Holder returned by checkGameEnd; its fields are public and mutable.
 */
public final class ClearResult {
    final GameScreen screen;
    public boolean ended;
    public int remainingStars;

    ClearResult(GameScreen gameScreen, boolean ended, int remainingStars) {
        this.screen = gameScreen;
        this.ended = ended;
        this.remainingStars = remainingStars;
    }
}
