/*
 * Middle link of the stamp chain. It adds the pass stamp to the dialog container with the same
 * rotation and bounce as the result flag, and when the bounce ends it runs ExceedScoreAction,
 * which links back to this action.
 */
package com.drateno.popstar.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.drateno.popstar.util.GameUtils;

final class PassStampAction extends Action {

	final MissionResultAction parentAction;
	
	PassStampAction(MissionResultAction parentAction)
	{
		super();
		this.parentAction = parentAction;
	}
	
	@Override
	public final boolean act(float delta)
	{
		final Image passStamp = new Image(GameUtils.findRegion(this.parentAction.dialog.game.getCurrentScreen().atlas, "pass"));
        passStamp.setPosition(385, 220);
    	passStamp.rotateBy(15);
    	
    	// ExceedScoreAction is appended last, so the full-score badge can appear only after this
    	// 0.2s bounce.
    	SequenceAction actions = Actions.sequence(Actions.scaleTo(1.2f, 1.2f), Actions.scaleTo(1.4f, 1.4f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f), new ExceedScoreAction(this));
    	passStamp.addAction(actions);
        this.parentAction.dialog.container.addActor(passStamp);
		
        // Finishes at once; the stamp's own action sequence carries the chain on.
        return true;
	}
}
