package com.drateno.popstar.game;

/**
 * Holder returned by checkGameEnd; its fields are public and mutable.
 */
public final class ClearResult {
    final GameScreen screen;
    public boolean success;
    public int score;

    ClearResult(GameScreen gameScreen, boolean success, int score) {
        this.screen = gameScreen;
        this.success = success;
        this.score = score;
    }
}
