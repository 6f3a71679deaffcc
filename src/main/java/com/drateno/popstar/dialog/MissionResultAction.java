/*
 * Starts the result stamp chain on the dialog. It restores stage input, then drops a rotated
 * success or failure flag into the dialog container with a bounce. When that bounce ends,
 * PassStampAction adds the pass stamp and then runs ExceedScoreAction. Each link reaches the
 * dialog and the game through its parent reference.
 */
package com.drateno.popstar.dialog;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.drateno.popstar.game.GameScreen;
import com.drateno.popstar.util.GameUtils;

final class MissionResultAction extends Action {

	final DialogManager dialog;
	private final GameScreen level;
	
	MissionResultAction(DialogManager dialog, GameScreen level)
	{
		this.dialog = dialog;
		this.level = level;
	}
	
	@Override
	public final boolean act(float delta)
	{
		// Stage input comes back before the stamps play, so touches are accepted during the
		// animation.
		this.dialog.game.addInputProcessor(this.dialog.game.getCurrentScreen().getStage());
        
        TextureRegion textureRegion = null;        	
        // The choice of flag rests only on the task's mission state at this moment.
        if(level.task.isMissionFinished())
        {
        	//1.向舞台添加本关过关标记
        	textureRegion = GameUtils.findRegion(this.dialog.game.getCurrentScreen().atlas, "missionsuccess");
        }
        else
        {
        	//2.向舞台添加本关失败标记
        	textureRegion = GameUtils.findRegion(this.dialog.game.getCurrentScreen().atlas, "missionfailed");
        }
        
		final Image result_flag = new Image(textureRegion);
    	// A centred origin makes the 15 degree rotation and the scaling pivot on the flag's
    	// middle.
    	result_flag.setOrigin(result_flag.getWidth()/2.f, result_flag.getHeight()/2.f);
    	result_flag.setPosition(365, 337);
    	result_flag.rotateBy(15);
		
    	// PassStampAction is queued last, so the pass stamp appears only after this 0.2s bounce,
    	// and it is queued whether the mission succeeded or failed.
    	SequenceAction actions = Actions.sequence(Actions.scaleTo(1.2f, 1.2f), Actions.scaleTo(1.4f, 1.4f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f), new PassStampAction(this));
    	result_flag.addAction(actions);
        this.dialog.container.addActor(result_flag);
		
		return true;
	}
}
