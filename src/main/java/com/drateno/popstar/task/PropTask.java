/*
 * A level task that asks the player to use one randomly chosen item a set number of times. init
 * picks refresh, bubble or single and sets that item's count from the difficulty. onStarsRemoved
 * adds reported uses for this task's type, and the task completes once every used count meets its
 * required count. getDescription names the first item with a non-zero requirement.
 */
package com.drateno.popstar.task;

import com.drateno.popstar.game.GameScreen;
import com.drateno.popstar.util.DebugLog;
import com.drateno.popstar.util.GameUtils;

/**
 * Level tasks.
 */
final class PropTask extends Task {

    public PropTask(GameScreen level, int type) {
        super(level, type);
    }

    @Override
    public final void init() {
    	// r picks the item: 0 refresh, 1 bubble, 2 single; any other value sets none.
    	int r=GameUtils.randomUpTo(2);
        // Difficulties 1, 2, 4 and 5 require 1, 2, 3 and 4 uses; difficulty 3 and any other value
        // set nothing here.
        switch (difficulty) {
            case 1:
            	if(r==0){
            		useRefreshNum=1;
                }else if(r==1){
                	useBubbleNum=1;
                }else if(r==2){
                	useSingleNum=1;
                }
               
                break;
            case 2:
                if(r==0){
            		useRefreshNum=2;
                }else if(r==1){
                	useBubbleNum=2;
                }else if(r==2){
                	useSingleNum=2;
                }
                break;
            case 4:
                if(r==0){
            		useRefreshNum=3;
                }else if(r==1){
                	useBubbleNum=3;
                }else if(r==2){
                	useSingleNum=3;
                }
                break;
            case 5:
            	if(r==0){
            		useRefreshNum=4;
                }else if(r==1){
                	useBubbleNum=4;
                }else if(r==2){
                	useSingleNum=4;
                }
                break;
            default:
                break;
        }
        DebugLog.log("要求使用道具刷新"+useRefreshNum+"次，使用道具魔法棒"+useBubbleNum+"次，使用道具锤子"+useSingleNum+"次");
    }

    @Override
    public final void onStarsRemoved(int type, int... numbers) {
        if (type == this.type) {
        	hasUseRefreshNum+=numbers[0];
        	hasUseBubbleNum+=numbers[1];
        	hasUseSingleNum+=numbers[2];
        	DebugLog.log("使用道具刷新"+hasUseRefreshNum+"次，使用道具魔法棒"+hasUseBubbleNum+"次，使用道具锤子"+hasUseSingleNum+"次");
            // The goal is checked again after each report of this type.
            if (checkGoal()) {
            	 complete();
            }
        }
    }

    @Override
    public final String getDescription() {
    	// The first non-zero requirement wins, in the order refresh, bubble, single; if none is
    	// set, a null item and 0 go to the format.
    	String item=null;
    	int num=0;
    	if(useRefreshNum>0){
    		item=game.game.getStrings().getString("refresh_name");
    		num=useRefreshNum;
    	}else if(useBubbleNum>0){
    		item=game.game.getStrings().getString("bubble_name");
    		num=useBubbleNum;
    	}else if(useSingleNum>0){
    		item=game.game.getStrings().getString("single_name");
    		num=useSingleNum;
    	}
        // The UsePropTime format takes the item name, then the count; a bubble requirement of 2
        // passes the bubble name and 2.
        return String.format(game.game.getStrings().getString("UsePropTime"), item,num);
    }

    @Override
    protected final boolean checkGoal() {
        // A requirement of zero is met by any non-negative count, so the chosen item decides the
        // result; with 2 bubbles required, 1 used gives false and 2 used gives true.
        return hasUseRefreshNum >= useRefreshNum
        		&& hasUseBubbleNum >= useBubbleNum
        		&& hasUseSingleNum >= useSingleNum;
    }
}
