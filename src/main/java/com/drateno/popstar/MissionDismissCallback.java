/*
 * Runs after PopStarGame.touchDown dismisses popup 8; when the game is not in play it shows popup
 * 14 once, or else the lack-of-score hint.
 */
package com.drateno.popstar;

import com.drateno.popstar.dialog.DismissCallback;
import com.drateno.popstar.game.GameScreen;
import com.drateno.popstar.storage.PrefsStore;

final class MissionDismissCallback implements DismissCallback {
    final PopStarGame game;
    private final GameScreen screen;

    MissionDismissCallback(PopStarGame game, GameScreen screen) {
        super();
        this.game = game;
        this.screen = screen;
    }

    @Override
    public final void onDismiss() {
        if (!screen.isPlaying()) {
            // Popup 14 needs activate_bg unset and a rank of 1, or a rank one below a multiple of
            // 5: ranks 4 and 9 qualify, rank 5 does not. Setting levelFinished stops it from
            // repeating.
            if (!PrefsStore.getBoolPref("activate_bg", false) && !screen.levelFinished && (screen.rank == 1 || (screen.rank + 1) % 5 == 0)) {
                screen.game.getPopupManager().showPopup(14);
                screen.levelFinished = true;
            } else {
                screen.showLackScoreHint();
            }
        }
    }
}
