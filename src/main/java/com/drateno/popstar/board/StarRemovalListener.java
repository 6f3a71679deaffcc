/*
 * Condition run on each star during end-of-level scoring. Unless the game is paused, it spawns the
 * star's colour effect at its centre, removes the star, plays the sound for its combo and ends the
 * level once the group is empty.
 */
package com.drateno.popstar.board;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.drateno.popstar.action.ActorCondition;
import com.drateno.popstar.storage.GameConfig;

final class StarRemovalListener implements ActorCondition {
	
	final Board board;
	
	StarRemovalListener(Board board) {
		this.board = board;
	}
	
    @Override 
    public boolean test (Actor target) {
        if(board.game.isPaused()) {
            return false;
        }
        
        board.game.spawnEffect(GameConfig.particleNames[((Star)target).getColorIndex()],target.getX() + 35, target.getY() + 35);
        
        ((Star)target).remove();
        board.game.game.getMusicPlayer().playSound("Combo" + ((Star)target).combo);
        
        if(board.group.getChildren().size == 0) {
            board.game.onLevelEnd();
        }
        
        return true;
    }
}
