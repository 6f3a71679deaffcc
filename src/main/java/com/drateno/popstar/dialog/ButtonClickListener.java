/*
 * Gives a touched dialog button a click sound and a squash-and-stretch bounce. It also sets a
 * shared label to the localized string for the button actor's name, then hands the touch to the
 * ClickListener base so click tracking still happens.
 */
package com.drateno.popstar.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ButtonClickListener extends ClickListener {

    final DialogManager dialog;
    private final Label label;

    ButtonClickListener(DialogManager dialog, Label label) {
        super();
        this.dialog = dialog;
        this.label = label;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        this.dialog.game.getMusicPlayer().playSound("ButtonClick");
        // Squashes to 0.9x1.1 over 0.15s, stretches to 1.1x0.9 over 0.1s, then settles at 1x1 over
        // 0.1s, 0.35s in all.
        SequenceAction scaleAction = Actions.sequence(Actions.scaleTo(0.9f, 1.1f, 0.15f), Actions.scaleTo(1.1f, 0.9f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f));
        event.getListenerActor().addAction(scaleAction);
        // The listener actor's name is the lookup key for the label text.
        label.setText(dialog.game.getStrings().getString(event.getListenerActor().getName()));
        // Delegating keeps the base class's pressed and click state; its return value decides
        // whether later events of this touch reach this listener.
        return super.touchDown(event, x, y, pointer, button);
    }
}
