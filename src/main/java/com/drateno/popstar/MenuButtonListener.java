/*
 * Handles touches on buttons whose actor names are numbers, and runs the action tied to each
 * number. touchDown records the touched actor and its number, may refuse the touch, shrinks
 * animated buttons and greys them; touchDragged keeps the grey only while the pointer is over the
 * button. touchUp either calls clicked at once or queues a squash animation ending in
 * DelayedClickAction or RepeatClickAction, which call clicked later. The pressed flag refuses new
 * touches while such a press is pending. clicked hides or shows popups, switches screens, or
 * starts payments whose callback classes finish the work.
 */
package com.drateno.popstar;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.repeat;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.drateno.popstar.counters.BubbleCounter;
import com.drateno.popstar.counters.RefreshCounter;
import com.drateno.popstar.counters.SingleCounter;
import com.drateno.popstar.dialog.ConfirmDialog;
import com.drateno.popstar.dialog.GemButton;
import com.drateno.popstar.effect.FadeTransition;
import com.drateno.popstar.game.GameScreen;
import com.drateno.popstar.stats.GameStats;
import com.drateno.popstar.storage.PrefsStore;

public final class MenuButtonListener extends ClickListener
{
    /**
     * Set in touchDown for buttons with an animated press. It is cleared when the touch ends off
     * the button, or when the delayed click runs. While it is set, touchDown refuses every new
     * touch.
     */
    boolean     pressed;
    /**
     * Read directly by the callback and action classes in this package, which reach popups,
     * screens and rewards through it.
     */
    PopStarGame game;

    /**
     * Actor and number of the current touch. touchDown sets them and touchDragged, touchUp and
     * clicked read them; the next accepted touchDown overwrites them.
     */
    private Actor targetActor;
    private int   buttonId;

    public MenuButtonListener(PopStarGame game)
    {
        this.pressed = false;

        this.game = game;

    }

    /**
     * Override click event.
     */
    public final void clicked(InputEvent event, float x, float y)
    {
        // Runs directly from touchUp for buttons without a press animation, or from
        // DelayedClickAction or RepeatClickAction once the animation ends. In both cases buttonId
        // is the value set by the latest accepted touchDown.
        switch (this.buttonId)
        {
        case 200:
            this.targetActor.clearActions();

            // The "newgame" preference defaults to true. When it holds, stats are recorded with
            // argument 0, free items are reset and the game screen opens; otherwise the host shows
            // its new-game dialog.
            if (PrefsStore.getBoolPref("newgame", true))
            {
                GameStats.getInstance(this.game).recordGoGame(0);

                this.game.resetFreeItems();
                this.game.setScreen(ScreenType.GAME, null);
            }
            else
            {
                this.game.host.showNewGameDialog();
            }
            break;
        case 105:
            this.game.getPopupManager().hidePopup(1);
            break;
        // Confirms quitting from popup 0, which button 201 opens. The popup is closed first, then
        // the application is asked to exit; 101 only closes it.
        case 100:
            this.game.getPopupManager().hidePopup(0);
            Gdx.app.exit();
            break;
        case 101:
            this.game.getPopupManager().hidePopup(0);
            break;
        case 201:
            this.game.getPopupManager().showPopup(0);
            break;
        // Moves from popup 1 to popup 2, the same popup that button 205 opens and 106 closes.
        case 103:
            this.game.getPopupManager().hidePopup(1);
            this.game.getPopupManager().showPopup(2);
            break;
        case 104:
            this.game.getPopupManager().hidePopup(1);
            ((GameScreen) this.game.getCurrentScreen()).saveRecord();
            this.game.setScreen(ScreenType.MENU, FadeTransition.create());
            break;
        case 106:
            this.game.getPopupManager().hidePopup(2);
            break;
        case 109:
            // Restart from popup 6 costs item 8. RestartGameCallback closes the popup and resets
            // the level only once the payment succeeds.
            this.game.getRewardManager().payWithCallback(8, new RestartGameCallback(this));
            break;
        case 110:
            this.game.getPopupManager().hidePopup(6);
            this.game.setScreen(ScreenType.MENU, FadeTransition.create());
            break;
        // Same as 109, but for popup 7 with PackageRestartCallback.
        case 111:
            // The payment is for item 8, as with 109.
            this.game.getRewardManager().payWithCallback(8, new PackageRestartCallback(this));
            break;
        case 112:
            this.game.getPopupManager().hidePopup(7);
            this.game.setScreen(ScreenType.MENU, FadeTransition.create());
            break;
        case 113:
        {
            Actor achievement = this.game.getCurrentScreen().findActor("achivement");
            // The panel slides down by its own height in 0.3 s. AchievementDismissAction then
            // removes it, shows popup 9 and slides "barBotom" back to y 0.
            achievement.addAction(sequence(moveTo(0, -achievement.getHeight(), 0.3f), new AchievementDismissAction(this)));
            break;
        }
        case 114:
        {
            GameScreen gameScreen = (GameScreen) this.game.getCurrentScreen();
            // The rank is advanced before the record is saved, then the menu opens with no
            // transition.
            gameScreen.advanceRank();
            gameScreen.saveRecord();
            this.game.setScreen(ScreenType.MENU, null);
            break;
        }
        case 115:
            this.game.getPopupManager().hidePopup(4);
            break;
        case 205:
            this.game.getPopupManager().showPopup(2);
            break;
        // Music toggle: flips MusicPlayer.enabled, plays or pauses the current track, and stores
        // the flag under "music". Sound effects follow the same flag because playSound checks it.
        case 206:
        {
            MusicPlayer player = this.game.getMusicPlayer();
            player.enabled = !player.enabled;
            if (player.enabled)
            {
                player.music.play();
            }
            else
            {
                player.music.pause();
            }
            PrefsStore.putBoolPref("music", player.enabled);

            GemButton button = (GemButton) this.game.getCurrentScreen().findActor(String.valueOf(206));
            // The button's up image is swapped to the "music_on" or "music_off" atlas region,
            // matching the new flag.
            button.getStyle().up = new TextureRegionDrawable(this.game.getCurrentScreen().atlas.findRegion((player.enabled ? "music_on" : "music_off")));
            break;
        }
        case 207:
            // Stats are recorded with argument 1 here, against 0 for button 200. When the saved
            // "rank" is 0 or absent, free items are reset before the game screen opens.
            GameStats.getInstance(this.game).recordGoGame(1);
            if (PrefsStore.getIntPref("rank", 0) == 0)
            {
                this.game.resetFreeItems();
                this.game.setScreen(ScreenType.GAME, null);
                break;
            }
            this.game.setScreen(ScreenType.GAME, null);
            break;
        case 102:
            this.game.getPopupManager().hidePopup(1);
            break;
        case 210:
            this.game.getPopupManager().showPopup(4);
            break;
        case 300:
            this.game.getPopupManager().showPopup(1);
            break;
        case 303:
            // touchDown already refuses this button while free plus owned singles exceed zero, so
            // this branch normally runs with none left. It wobbles the button, then shows
            // ConfirmDialog 3 on one channel type or pays for item 5 on the others.
            if ((SingleCounter.getInstance(this.game).getNum() <= 0) && ((SingleCounter.getInstance(this.game).getFreeNum() + SingleCounter.getInstance(this.game).getNum()) <= 0))
            {
                targetActor.clearActions();
                // Wobble: 0.8x1.2 for 0.1 s, 1.2x0.8 for 0.05 s, then back to 1x1 for 0.05 s, 0.2
                // s in all.
                targetActor.addAction(sequence(scaleTo(0.8f, 1.2f, 0.1f), scaleTo(1.2f, 0.8f, 0.05f), scaleTo(1, 1, 0.05f)));
                if (PopStarGame.channelType == ChannelType.DAODAOPAY)
                {
                    new ConfirmDialog(game).show(3);
                }
                else
                {

                    game.getRewardManager().pay(5);
                }
            }
            break;
        case 304:
            this.game.getPopupManager().showPopup(8);
            break;
        case 301:
            ((GameScreen) this.game.getCurrentScreen()).storyPanel.collapse();
            // When RefreshCounter refuses a use, it shows ConfirmDialog 2 on one channel type or
            // pays for item 3 on the others. Button 302 follows the same pattern for bubbles, with
            // dialog 1 and item 4.
            if (!RefreshCounter.getInstance(this.game).tryUse())
            {
                if (PopStarGame.channelType == ChannelType.DAODAOPAY)
                {
                    new ConfirmDialog(game).show(2);
                }
                else
                {
                    this.game.getRewardManager().pay(3);
                }
            }

            break;
        case 302:
            ((GameScreen) this.game.getCurrentScreen()).storyPanel.collapse();
            if (!BubbleCounter.getInstance(this.game).tryUse())
            {
                if (PopStarGame.channelType == ChannelType.DAODAOPAY)
                {
                    new ConfirmDialog(game).show(1);
                }
                else
                {
                    this.game.getRewardManager().pay(4);
                }
            }

            break;
        case 401:
            // Shop buttons 401 to 404 all wobble and then buy items 0, 1, 2 and 6 respectively.
            this.targetActor.clearActions();
            this.targetActor.addAction(sequence(scaleTo(0.8f, 1.2f, 0.1f), scaleTo(1.2f, 0.8f, 0.05f), scaleTo(1, 1, 0.05f)));
            this.game.getRewardManager().buyItem(0);
            break;
        case 402:
            this.targetActor.clearActions();
            this.targetActor.addAction(sequence(scaleTo(0.8f, 1.2f, 0.1f), scaleTo(1.2f, 0.8f, 0.05f), scaleTo(1, 1, 0.05f)));
            this.game.getRewardManager().buyItem(1);
            break;
        case 403:
            this.targetActor.clearActions();
            this.targetActor.addAction(sequence(scaleTo(0.8f, 1.2f, 0.1f), scaleTo(1.2f, 0.8f, 0.05f), scaleTo(1, 1, 0.05f)));
            this.game.getRewardManager().buyItem(2);
            break;
        case 404:
            this.targetActor.clearActions();
            this.targetActor.addAction(sequence(scaleTo(0.8f, 1.2f, 0.1f), scaleTo(1.2f, 0.8f, 0.05f), scaleTo(1, 1, 0.05f)));
            this.game.getRewardManager().buyItem(6);
            break;
        case 411:
            // dialog is declared here without braces, so the later cases reuse this variable; each
            // case assigns it before use. Buttons 411 and 412 pay with getMortgageType and
            // getPendingItem respectively.
            ConfirmDialog dialog = (ConfirmDialog) this.game.getCurrentScreen().findActor("mortgageconfirm");
            dialog.close();
            this.game.getRewardManager().pay(this.game.getRewardManager().getMortgageType());
            break;
        case 412:
            dialog = (ConfirmDialog) this.game.getCurrentScreen().findActor("mortgageconfirm");
            dialog.close();
            this.game.getRewardManager().pay(this.game.getRewardManager().getPendingItem());
            break;
        case 413:
            // When a bubble can be used, the confirm dialog closes at once. Otherwise payment for
            // item 4 starts, and UseBubbleCallback closes the dialog and spends the bubble.
            // Buttons 415 and 416 mirror this for refreshes with item 3.
            if (BubbleCounter.getInstance(this.game).tryUse())
            {
                dialog = (ConfirmDialog) this.game.getCurrentScreen().findActor("usebubbleconfirm");
                dialog.close();
            }
            else
            {
                this.game.getRewardManager().payWithCallback(4, new UseBubbleCallback(this));
            }
            break;
        case 414:
            dialog = (ConfirmDialog) this.game.getCurrentScreen().findActor("usebubbleconfirm");
            dialog.close();
            break;
        case 415:
            if (RefreshCounter.getInstance(this.game).tryUse())
            {
                dialog = (ConfirmDialog) this.game.getCurrentScreen().findActor("userefreshconfirm");
                dialog.close();
            }
            else
            {
                this.game.getRewardManager().payWithCallback(3, new UseRefreshCallback(this));
            }
            break;
        case 416:
            dialog = (ConfirmDialog) this.game.getCurrentScreen().findActor("userefreshconfirm");
            dialog.close();
            break;
        case 417:
            // The confirm dialog closes before tryUse runs, so it closes whether or not payment
            // for item 5 follows.
            dialog = (ConfirmDialog) this.game.getCurrentScreen().findActor("usesingleconfirm");
            dialog.close();
            if (!SingleCounter.getInstance(game).tryUse())
            {
                game.getRewardManager().pay(5);
            }
            break;
        case 418:
            dialog = (ConfirmDialog) this.game.getCurrentScreen().findActor("usesingleconfirm");
            // This lookup is null-checked, so a missing dialog only logs a message.
            if (dialog != null)
            {
                System.out.println("dialog != null");
                dialog.close();
            }
            else
            {
                System.err.println("dialog == null");
            }
            break;
        case 406:
            GameScreen gameScreen = (GameScreen) this.game.getCurrentScreen();
            // The record is saved before the rank is advanced, the reverse of 407. The level data
            // is then reset while the game screen stays current.
            gameScreen.clearContinueTask();
            gameScreen.saveRecord();
            this.game.getPopupManager().hidePopup(9);
            gameScreen.advanceRank();
            gameScreen.resetLevelData();
            break;
        case 407:
        {
            // Same popup 9 as 406, but this path advances the rank first, then saves and fades to
            // the menu.
            this.game.getPopupManager().hidePopup(9);
            GameScreen rankScreen = (GameScreen) this.game.getCurrentScreen();
            rankScreen.clearContinueTask();
            rankScreen.advanceRank();
            rankScreen.saveRecord();
            this.game.setScreen(ScreenType.MENU, FadeTransition.create());
            break;
        }
        case 409:
        {
            this.game.getPopupManager().hidePopup(10);
            GameScreen overScreen = (GameScreen) this.game.getCurrentScreen();
            overScreen.clearContinueTask();
            // continueTaskCount is reset and saved only when the mission is not finished. The win
            // check runs either way.
            if (!overScreen.task.isMissionFinished())
            {
                overScreen.continueTaskCount = 0;
                overScreen.saveRecord();
            }
            overScreen.checkWinCondition();
            break;
        }
        case 410:
        {
            GameScreen reviveScreen = (GameScreen) this.game.getCurrentScreen();
            // If claimReward fails, nothing changes and popup 10 stays open.
            if (reviveScreen.task.claimReward())
            {
                this.game.getPopupManager().hidePopup(10);
                reviveScreen.saveRecord();
                reviveScreen.checkWinCondition();
            }
            break;
        }
        case 419:
            this.game.getPopupManager().hidePopup(12);
            break;
        case 420:
            this.game.getPopupManager().showPopup(12);
            break;
        case 421:
            break;
        case 422:
            // When a refresh can be used, popup 13 closes at once. Otherwise one channel type
            // shows ConfirmDialog 2, and the others pay for item 3, with RefreshPayCallback
            // closing the popup.
            if (RefreshCounter.getInstance(this.game).tryUse())
            {
                this.game.getPopupManager().hidePopup(13);
                break;
            }
            if (PopStarGame.channelType == ChannelType.DAODAOPAY)
            {
                new ConfirmDialog(game).show(2);
                break;
            }
            this.game.getRewardManager().payWithCallback(3, new RefreshPayCallback(this));
            break;
        case 423:
            this.game.getPopupManager().hidePopup(13);
            GameScreen screen = (GameScreen) this.game.getCurrentScreen();
            // Closing popup 13 (no moves, 10 or more stars left) ends the level with those stars.
            screen.gameOver(screen.starBoard.countRemainingStars());
            break;
        case 424:
            // Also pays for item 3 on popup 13, but BuyRefreshCallback spends the refresh before
            // hiding the popup, the reverse order of RefreshPayCallback.
            this.game.getRewardManager().payWithCallback(3, new BuyRefreshCallback(this));
            break;
        case 425:
            // Pays for item 14; LimitedGiftCallback then closes popup 14 and updates whichever
            // screen is current.
            this.game.getRewardManager().payWithCallback(14, new LimitedGiftCallback(this));
            break;
        case 426:
            this.game.getPopupManager().hidePopup(14);
            // Popup 14 is also used on the main menu (see LimitedGiftCallback), so the type is
            // checked before casting.
            if (this.game.getCurrentScreen() instanceof GameScreen)
            {
                GameScreen hintScreen = (GameScreen) this.game.getCurrentScreen();
                if (!hintScreen.isFirstLevel())
                {
                    hintScreen.showLackScoreHint();
                }
            }
            break;
        case 427:
            this.game.getPopupManager().showPopup(14);
            break;
        case 501:
        {
            GameScreen endScreen = (GameScreen) this.game.getCurrentScreen();
            // The screen is captured now and passed to ReviveCallback, which acts on this screen
            // after payment for item 13.
            this.game.getRewardManager().payWithCallback(13, new ReviveCallback(this, endScreen));
            break;
        }
        default:
            break;
        }
        super.clicked(event, x, y);
    }

    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
    {
        // Only the first pointer is accepted, and only while no animated press is pending.
        // Returning false means scene2d sends this listener no touchDragged or touchUp for that
        // touch.
        boolean result = false;

        if ((pointer == 0) && (!this.pressed))
        {
            this.targetActor = event.getListenerActor();
            // Actor names must parse as integers; a non-numeric name throws NumberFormatException
            // here.
            this.buttonId = Integer.parseInt(this.targetActor.getName());
            switch (this.buttonId)
            {
            case 427:
                this.pressed = true;
                // Button 427 first clears its running actions, since at rest it runs an endless
                // pulse. The other buttons just add the 0.95 shrink.
                this.targetActor.clearActions();
                this.targetActor.addAction(scaleTo(0.95F, 0.95F, 0.1F));
                break;
            case 200:
            case 207:
            case 210:
            case 501:
                this.pressed = true;
                this.targetActor.addAction(scaleTo(0.95F, 0.95F, 0.1F));
                break;
            case 410:
                this.pressed = true;
                this.targetActor.addAction(scaleTo(0.95F, 0.95F, 0.1F));
                break;
            case 111:
            case 113:
            case 114:
            case 422:
            case 424:
            case 103:
                pressed = true;
                targetActor.addAction(scaleTo(0.95f, 0.95f, 0.1f));
                break;
            case 300:
            case 301:
            case 302:
                // These three refuse the touch while the button still has actions running, such as
                // the squash left from a previous release.
                if (targetActor.getActions().size != 0)
                {
                    return result;
                }
                pressed = true;
                targetActor.addAction(scaleTo(0.95f, 0.95f, 0.1f));
                break;
            case 303:
                // Refused while animating or while free plus owned singles are above zero. An
                // accepted touch sets no pressed flag and gets no shrink, so touchUp sends it
                // straight to clicked.
                if ((targetActor.getActions().size != 0) || ((SingleCounter.getInstance(this.game).getFreeNum() + SingleCounter.getInstance(this.game).getNum()) > 0))
                {
                    return result;
                }
                break;
            case 102:
                this.pressed = true;
                this.targetActor.addAction(scaleTo(0.95F, 0.95F, 0.1F));
                break;
            case 104:
                this.pressed = true;
                this.targetActor.addAction(scaleTo(0.95F, 0.95F, 0.1F));
                break;
            case 109:
                this.pressed = true;
                this.targetActor.addAction(scaleTo(0.95F, 0.95F, 0.1F));
                break;
            case 304:
                this.pressed = true;
                this.targetActor.addAction(scaleTo(0.95F, 0.95F, 0.1F));
                break;
            case 406:
                this.pressed = true;
                this.targetActor.addAction(scaleTo(0.95F, 0.95F, 0.1F));
                break;
            // Other ids are accepted without the shrink or the pressed flag. touchUp calls clicked
            // for them directly if the release is over the button.
            default:
                break;
            }
            // Greyed only once the touch is taken, so a refused touch leaves no grey button.
            this.targetActor.setColor(Color.GRAY);
            result = true;
        }
        return result;
    }

    public final void touchDragged(InputEvent event, float x, float y, int pointer)
    {
        if (pointer == 0)
        {
            // The tint tracks whether the pointer is still over the button, matching the isOver
            // test that touchUp uses to decide whether the release clicks.
            if (!isOver(this.targetActor, x, y))
            {
                this.targetActor.setColor(Color.WHITE);
            }
            else
            {
                this.targetActor.setColor(Color.GRAY);
            }
            super.touchDragged(event, x, y, pointer);
        }
    }

    public final void touchUp(InputEvent event, float x, float y, int pointer, int button)
    {
        if (pointer == 0)
        {
            // A release over the button plays "ButtonClick" and fires it. A release elsewhere only
            // undoes the press state; either way the tint returns to white.
            if (isOver(this.targetActor, x, y))
            {
                this.game.getMusicPlayer().playSound("ButtonClick");
                switch (this.buttonId)
                {
                case 102:
                case 103:
                case 104:
                case 109:
                case 111:
                case 113:
                case 114:
                case 200:
                case 207:
                case 210:
                case 300:
                case 301:
                case 302:
                case 304:
                case 406:
                case 410:
                case 422:
                case 424:
                case 501:

                    this.targetActor.clearActions();
                    // Squash to 0.9x1.1, then 1.1x0.9, then 1x1, 0.35 s in all. DelayedClickAction
                    // then calls clicked and clears pressed, so touches stay refused until the
                    // animation ends.
                    this.targetActor.addAction(sequence(scaleTo(0.9F, 1.1F, 0.15F), scaleTo(1.1F, 0.9F, 0.1F), scaleTo(1.0F, 1.0F, 0.1F), new DelayedClickAction(this, event, x, y)));

                    break;
                case 427:
                    this.targetActor.clearActions();
                    // Button 427 settles to 1x1 in 0.2 s. RepeatClickAction then restarts the
                    // endless 1.2/0.8 pulse (1.6 s a cycle) and calls clicked.
                    RepeatAction repeatAction = repeat(-1, sequence(scaleTo(1.2F, 1.2F, 0.8F), scaleTo(0.8F, 0.8F, 0.8F)));
                    this.targetActor.addAction(sequence(scaleTo(1.0F, 1.0F, 0.2F), new RepeatClickAction(this, repeatAction, event, x, y)));
                    break;
                default:
                    clicked(event, x, y);
                }
            }
            else
            {
                switch (this.buttonId)
                {
                case 427:
                    // Releasing 427 off the button restarts its idle pulse without a click.
                    this.targetActor.clearActions();
                    this.pressed = false;
                    RepeatAction repeatAction = repeat(-1, sequence(scaleTo(1.2F, 1.2F, 0.8F), scaleTo(0.8F, 0.8F, 0.8F)));
                    this.targetActor.addAction(repeatAction);
                    break;
                case 200:
                case 207:
                case 210:
                case 501:
                    this.pressed = false;
                    this.targetActor.clearActions();
                    this.targetActor.addAction(scaleTo(1.0F, 1.0F, 0.1F));
                    break;
                case 410:
                    this.pressed = false;
                    this.targetActor.clearActions();
                    this.targetActor.addAction(scaleTo(1.0F, 1.0F, 0.1F));
                    break;

                case 102:
                case 103:
                case 104:
                case 109:
                case 111:
                case 113:
                case 114:

                case 300:
                case 301:
                case 302:
                case 304:
                case 406:

                case 422:
                case 424:

                    // Every id that set pressed in touchDown clears it here on an off-button
                    // release, so the listener accepts new touches again.
                    this.pressed = false;
                    this.targetActor.clearActions();
                    this.targetActor.addAction(scaleTo(1.0F, 1.0F, 0.1F));
                }
            }
            this.targetActor.setColor(Color.WHITE);
            super.touchUp(event, x, y, pointer, button);
        }
    }
}
