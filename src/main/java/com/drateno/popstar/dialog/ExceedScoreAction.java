/*
 * Last link of the stamp chain, run by PassStampAction after the pass stamp's bounce. It adds a
 * full-score badge to the dialog container only when the level's last score reaches the progress
 * threshold; otherwise it does nothing.
 */
package com.drateno.popstar.dialog;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.drateno.popstar.game.GameScreen;
import com.drateno.popstar.util.GameUtils;

final class ExceedScoreAction extends Action {

	final PassStampAction parentAction;
	
	ExceedScoreAction(PassStampAction parentAction)
	{
		super();
		this.parentAction = parentAction;
	}
	
	@Override
	public final boolean act(float delta)
	{
		// Reaches the game through two parent links; the cast requires the current screen to be a
		// GameScreen.
		final GameScreen currentLevel = (GameScreen)parentAction.parentAction.dialog.game.getCurrentScreen();
	    //3.满分标记
        if(currentLevel.getLastScore() >= currentLevel.getProgressThreshold())
        {
	        final Image exceed_full_score = new Image(GameUtils.findRegion(parentAction.parentAction.dialog.game.getCurrentScreen().atlas, "exceedfullscore"));
	        exceed_full_score.setPosition(385, 128);
	    	// The rotation pivots on the default lower-left origin, unlike the mission flag, which
	    	// sets a centred origin.
	    	exceed_full_score.rotateBy(15);		
	    	
	    	// Jumps at once to 1.2, grows to 1.4 in 0.1s, then settles at 1.0 in 0.1s.
	    	SequenceAction actions = Actions.sequence(Actions.scaleTo(1.2f, 1.2f), Actions.scaleTo(1.4f, 1.4f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f));
	    	exceed_full_score.addAction(actions);
	        parentAction.parentAction.dialog.container.addActor(exceed_full_score);
        }		
		
        // Returning true ends the action after one frame.
        return true;
	}
}
