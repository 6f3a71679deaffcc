/*
 * Runs after a cleared group's animation ends. It shows praise for the count, packs stars down
 * into each hole in their column, slides later columns left over any empty column, then adds bombs
 * and checks whether the level has ended. Each moved star gets its new cell and startMove before
 * the board array changes, so the animations match the board. It reads and changes GameScreen
 * state directly, including starBoard, hintTimer and storyPanel.
 */
package com.drateno.popstar.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.drateno.popstar.action.ActorCondition;
import com.drateno.popstar.board.Board;
import com.drateno.popstar.board.Star;

final class ClearAndRefillListener implements ActorCondition {
    final GameScreen screen;
    private final int clearedCount;

    ClearAndRefillListener(GameScreen gameScreen, int count) {
        screen = gameScreen;
        clearedCount = count;
    }

    @Override
    public final boolean test(Actor actor) {
        GameScreen.showPraise(screen, clearedCount);
        Board board = screen.starBoard;
        boolean hasEmptyColumn;
        // Rows are scanned from index 0 up, and for each hole the stars at lower row indices in
        // that column are packed toward it; e.g. with row 3 empty, stars at rows 1 and 2 and row 0
        // empty, the row-2 star goes to row 3, the row-1 star to row 2, and row 1 becomes empty.
        for (int row = 0; row < board.stars.length; row++) {
            Star[] rowStars = board.stars[row];
            int columnCount = rowStars.length;
            for (int col = 0; col < columnCount; col++) {
                if (rowStars[col] == null) {
                    int fromRow = row - 1;
                    if (fromRow >= 0) {
                        int toRow = row;
                        while (fromRow >= 0) { //move star to null space
                            Star curr = board.stars[fromRow][col];
                            if (curr != null) {
                                // toRow * 10 + col packs the target cell into one int; e.g. toRow 3,
                                // col 7 gives 37.
                                curr.setCellIndex(toRow * 10 + col);
                                curr.startMove();
                                board.stars[toRow][col] = curr;
                                board.stars[fromRow][col] = null;
                                toRow--;
                            }
                            fromRow--;
                        }
                    }
                }
            }
        }
        // shift the following columns left into each empty column
        do {
            int column = board.findEmptyColumn();
            hasEmptyColumn = column >= 0;
            if (hasEmptyColumn) {
                column = board.findEmptyColumn();
                int r;
                // With column 8 empty, only column 9 lies to its right, so its stars are moved
                // into column 8 row by row.
                if (column == 8) {
                    for (r = 0; r < 10; r++) {
                        if (board.stars[r][column + 1] != null) {
                            board.stars[r][column + 1].setColumn(column);
                            board.stars[r][column + 1].startMove();
                            board.stars[r][column] = board.stars[r][column + 1];//copy column + 1 to column
                            board.stars[r][column + 1] = null;
                        }
                    }
                } else {
                    // Here r and column both hold the source column; each one from the empty
                    // column plus one up to 9 is copied, nulls included, over the column to its
                    // left, and only column 9 is then cleared, so the whole block shifts left by
                    // one.
                    r = column + 1;
                    column = r;
                    while (r < 10) {
                        for (int i = 0; i < 10; i++) {
                            if (board.stars[i][column] != null) { //i is row
                                board.stars[i][column].setColumn(column - 1);
                                board.stars[i][column].startMove();
                            }
                            board.stars[i][column - 1] = board.stars[i][column];
                            if (column == 9) {
                                board.stars[i][column] = null;
                            }
                        }
                        column++;
                        r = column;
                    }
                }
            }
        } while (hasEmptyColumn);

        GameScreen.popStar(screen, actor);
        if (!screen.isPaused()) {
            screen.hintTimer.setPaused(false);
        }
        // Only groups of more than five stars earn bombs; e.g. 6 cleared gives 1/3 + 1 = 1, 8
        // gives 3/3 + 1 = 2, and 11 gives 6/3 + 1 = 3.
        int bonus = Math.max(0, (clearedCount - 5) / 3 + 1);
        if (clearedCount > 5 && bonus > 0) {
            screen.bombStars(bonus, -1);
        }
        ClearResult result = screen.checkGameEnd();
        // On the first level an ended game plays story section 5 and leaves gameOver to
        // ClearCompleteCallback until the story finishes; other levels end at once.
        if (result.ended) {
            if (screen.isFirstLevel()) {
                screen.storyPanel.onSectionTrigger(5);
                screen.storyPanel.setListener(new ClearCompleteCallback(this, result));
            } else
                screen.gameOver(result.remainingStars);
        } else if (screen.isFirstLevel()) {
            screen.storyPanel.onSectionTrigger(1);
        }
        if (screen.starBoard.countRemainingStars() < 0) {
            screen.inputEnabled = true;
        }
        return true;
    }
}
