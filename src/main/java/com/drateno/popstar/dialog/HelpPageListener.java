/*
 * Each touch plays the click sound and moves a help label on to the next of three localized pages.
 */
package com.drateno.popstar.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class HelpPageListener extends ClickListener
{
	/**
	 * Pages cycle 1→2→3→1, so the first touch shows page 2.
	 */
	int page = 1;
	final DialogManager dialog;
	private final Label helpLabel;
	
	HelpPageListener(DialogManager dialog, Label label)
	{
		super();
        this.dialog = dialog;
        this.helpLabel = label;
	}
	
    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
    	   
        if (page == 3) 
            page = 1;
        else 
        	page += 1;
        
        this.dialog.game.getMusicPlayer().playSound("ButtonClick");
        helpLabel.setText(dialog.game.getStrings().getString("helpinfo" + page));
        
        // Returns true without calling the base class, so no click is recorded, yet later events
        // of this touch still come here.
        return true;
    }
}
