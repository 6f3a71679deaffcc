/*
 * Builds and shows a modal confirmation dialog over the current screen for five cases picked by an
 * int type: 0 mortgage text, 1 and 4 bubble, 2 refresh, 3 single item. The constructor only
 * switches game input off. show(type) pauses the screen, adds a half-transparent mask, then fills
 * a content group with a nine-patch frame, an inner panel, a confirm button, a title and a close
 * button, and adds the dialog to the stage. Both buttons carry the game's shared button listener
 * and numeric names that depend on the type. close() detaches the dialog and restores the input
 * flag and the pause.
 */
package com.drateno.popstar.dialog;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.drateno.popstar.PopStarGame;
import com.drateno.popstar.counters.BubbleCounter;
import com.drateno.popstar.counters.RefreshCounter;
import com.drateno.popstar.counters.SingleCounter;
import com.drateno.popstar.effects.Anchor;
import com.drateno.popstar.effects.ShapeGroup;
import com.drateno.popstar.util.GameUtils;

public final class ConfirmDialog extends Group {

	private PopStarGame game;
	private Group content = new Group();
	private Image frame;
	private Image resetBg;
	private Image closeButton;
	private Group buttonGroup;
	/**
	 * Atlas region names for the item icons, indexed by addItem: 0 refresh, 1 bubble, 2 single.
	 */
	String names[]=new String[]{"refresh","bubble","single"};
	
	public ConfirmDialog(PopStarGame game) {
		this.game=game;
		// Input goes off as soon as the dialog is constructed, not when it is shown; close() turns
		// it back on.
		this.game.inputReady = false;
	}

	/**
	 * Lays out one item row 130 below the content top, left to right: the localized "use" word,
	 * the icon, then numInfo. The row is centred on the sum of two GlyphLayout widths and the icon
	 * width. A service line and the tint line follow, both at fixed heights. Content must already
	 * have its final width and height, since every x and the row's y come from them.
	 */
	private void addItemInfo(String numInfo, String tintInfo, Actor image){
		final BitmapFont titleFont = game.titleFont;
		Label.LabelStyle titleStyle = new Label.LabelStyle(titleFont, titleFont.getColor());
		Label numLabel = new Label("", titleStyle);
		numLabel.setText(numInfo);
		
		final String useLabelText = this.game.getStrings().getString("use");
		float numInfoWidth = new GlyphLayout(titleStyle.font, this.game.getStrings().getString(numInfo)).width;
		float useInfoWidth = new GlyphLayout(titleStyle.font, this.game.getStrings().getString(useLabelText)).width;
		
        float rowWidth = numInfoWidth + useInfoWidth + image.getWidth();
        
		//use
		Label useFontLabel = new Label("", titleStyle);
		useFontLabel.setText(useLabelText);
		// Example: content 500 wide and a row 300 wide start the row at x=100.
		float xUse = (this.content.getWidth()-rowWidth)/2.0f;
		float yUse = this.content.getHeight()-130f;
		useFontLabel.setPosition(xUse, yUse);
		//icon
		float xImage = xUse+useInfoWidth;
		// The icon is centred vertically on the row's y: content 436 high and a 60-high icon give
		// 436-130-30=276.
		float yImage = this.content.getHeight()-130-image.getHeight()/2.0f;
		image.setPosition(xImage, yImage);
		
		//num
		float totalNumWidth=  image.getWidth();
        // The number label starts right after the icon; totalNumWidth is only the icon width.
        float x = xImage+totalNumWidth;
        float y = this.content.getHeight()-130;
        numLabel.setPosition(x, y);

		this.content.addActor(useFontLabel);
		this.content.addActor(image);
		this.content.addActor(numLabel);
		
		//servicePhoneInfo
		final BitmapFont serviceFont = this.game.shinningFont;
		Label.LabelStyle serviceStyle = new Label.LabelStyle(serviceFont, serviceFont.getColor());
		Label servicePhoneInfoLabel = new Label("", serviceStyle);
		servicePhoneInfoLabel.setText(this.game.getStrings().getString("servicePhoneInfo"));
		servicePhoneInfoLabel.setAlignment(Align.center);
		// The y values 210 and 145 are measured from the content bottom, unlike the row above,
		// which is measured from the top.
		servicePhoneInfoLabel.setPosition(this.content.getWidth()/2.f, 210);
		this.content.addActor(servicePhoneInfoLabel);
		
		
		//tint
		final BitmapFont tintFont = this.game.dirtyFont;
		Label.LabelStyle tintStyle = new Label.LabelStyle(tintFont, tintFont.getColor());
				
		Label tintLabel = new Label("", tintStyle);
        tintLabel.setText(tintInfo);
        tintLabel.setAlignment(Align.center);
        tintLabel.setPosition(this.content.getWidth()/2.f, 145);
        this.content.addActor(tintLabel);
	}
	
	/**
	 * Wraps the atlas icon for names[index] in a group sized to the image, so the caller can place
	 * and measure it as one actor; index must be 0 to 2.
	 */
	private Actor addItem(int index) {
		Group iconGroup= new Group();
		TextureRegion region = GameUtils.findRegion(game.getCurrentScreen().atlas, names[index]);
		final Image image = new Image(region);
		iconGroup.addActor(image);
		iconGroup.setWidth(image.getWidth());
		iconGroup.setHeight(image.getHeight());
		return iconGroup;
	}

	/**
	 * Undoes show(): detaches, turns input back on and clears the pause that show() set.
	 */
	public final void close() {
		this.remove();
        game.inputReady = true;
        game.getCurrentScreen().setPaused(false);
	}

	/**
	 * Each call adds a new set of actors to the same content group, so a second call stacks a
	 * second layout. A type outside 0 to 4 leaves the content height at 0 and every name empty.
	 */
	public final void show(final int type){
		
		// Only close() undoes this pause.
		game.getCurrentScreen().setPaused(true);
		
		//mask
		ShapeGroup mask = new ShapeGroup();
		mask.setName("mask");
        mask.setColor(0.0f, 0.0f, 0.0f, 0.5f);
        mask.setPosition(0.0f, 0.0f);
        final float maxWidth = 720.0f;
        final float maxHeight = 1280.0f;                
        // The mask covers the 720x1280 area, the same area used to centre the content at the end.
        mask.setRectBounds(0.0f, 0.0f, maxWidth, maxHeight);
        addActor(mask);
		
        int contentHeight = 0;
        switch (type) {
        case 0:
        	// Type 0 shows just one line of text, so its panel is 200 shorter than the item
        	// layouts.
        	contentHeight = 236;
        	break;
        case 1:
        case 2:
        case 3:
        case 4:
        	contentHeight = 436;
        	break;
        }
        // The height must be set before the frame and the inner panel, because both read it.
        this.content.setHeight(contentHeight);
        
        addActor(this.content);
        
        //add frame
        TextureRegion frameSheet = GameUtils.findRegion(game.getCurrentScreen().atlas, "dialogframebg");
               
        frame = new Image(new NinePatch(frameSheet, 66, 66, 66, 76));
        // The frame keeps its nine-patch width, and content then takes that width. addItemInfo and
        // every later x position depend on it.
        frame.setWidth(frame.getWidth());
        frame.setHeight(this.content.getHeight());
        this.content.addActor(frame);
        
        this.content.setWidth(frame.getWidth());
        
        TextureRegion resetSheet = GameUtils.findRegion(game.getCurrentScreen().atlas, "dialog_recet");
        resetBg = new Image(new NinePatch(resetSheet, 30, 30, 36, 30));
        // The inner panel is 110 narrower than the frame, 55 per side once centred, and its bottom
        // sits 186 below the content top.
        resetBg.setWidth(frame.getWidth()-110);
		resetBg.setHeight(130);
        this.content.addActor(resetBg);
                		
		// Example: content 436 high puts the panel between y=250 and y=380.
		this.resetBg.setPosition((this.content.getWidth()-resetBg.getWidth())/2.0f,this.content.getHeight()-186);
        
        //button
        final Group button = new Group();
        buttonGroup=button;
        content.addActor(button);
        // Touches on either child image bubble up to this group's listener.
        button.addListener(game.getButtonListener());
         
      
        final Image btnSheet = new Image(GameUtils.findRegion(game.getCurrentScreen().atlas, "dialogbutton"));               
        final Image btn_confirm = new Image(GameUtils.findRegion(game.getCurrentScreen().atlas, "yes"));
        // Centres the "yes" image on the button background.
        btn_confirm.setPosition((btnSheet.getWidth()-btn_confirm.getWidth())/2.0f, (btnSheet.getHeight()-btn_confirm.getHeight())/2.0f);
		button.addActor(btnSheet);
        button.addActor(btn_confirm);
        button.setWidth(btnSheet.getWidth());
        button.setHeight(btnSheet.getHeight());
        // A negative y of half the button height makes the button straddle the frame's bottom
        // edge.
        button.setPosition((this.content.getWidth()-button.getWidth())/2.0f, -button.getHeight()/2.0f);     

        final BitmapFont titleFont = game.titleFont;
        final Label.LabelStyle titleStyle = new Label.LabelStyle(titleFont, titleFont.getColor());
        Label.LabelStyle mortgageStyle=titleStyle;
        //textTip
        final Label tip = new Label("", mortgageStyle);
        // Types 1 to 3 build an item row with an icon; types 4 and 0 show a single line of text,
        // centred 120 below the top.
        switch (type) {
        case 2:
        	addItemInfo(this.game.getStrings().getString("confirmdg_refresh_info"),
        			this.game.getStrings().getString("buy_refresh_tint")+(RefreshCounter.getInstance(this.game).getNum()+RefreshCounter.getInstance(this.game).getFreeNum()==0 ? this.game.getStrings().getString("game_buy_item_price_tint" ): ""), addItem(0));
        	break;
        case 1:
        	int bubbleCount=BubbleCounter.getInstance(this.game).getNum()+ BubbleCounter.getInstance(this.game).getFreeNum();
            String tint=this.game.getStrings().getString("buy_bubble_tint")+(bubbleCount==0 ? this.game.getStrings().getString("game_buy_item_price_tint" ): "");
        	addItemInfo(this.game.getStrings().getString("confirmdg_usebubble_info"), tint, addItem(1));
        	break;
        case 3:                 
        	addItemInfo(this.game.getStrings().getString("confirmdg_single_info"), 
        			this.game.getStrings().getString("buy_single_tint")+(SingleCounter.getInstance(this.game).getNum()+SingleCounter.getInstance(this.game).getFreeNum()==0 ? this.game.getStrings().getString("game_buy_item_price_tint" ): ""), addItem(2));
        	break;
        case 4:
        	tip.setText(this.game.getStrings().getString("tint_use_bubble"));
            // The position comes from the measured text width, so the line is centred across the
            // content.
            float bubbleTipWidth = new GlyphLayout(mortgageStyle.font, tip.getText().toString()).width;
            tip.setPosition((this.content.getWidth()-bubbleTipWidth)/2.0f, this.content.getHeight()-120);
            this.content.addActor(tip);
            break;           
        case 0:
            tip.setText(this.game.getStrings().getString("confirmdg_mortgage_info"));
            float mortgageTipWidth = new GlyphLayout(mortgageStyle.font, tip.getText().toString()).width;
            tip.setPosition((this.content.getWidth()-mortgageTipWidth)/2.0f, this.content.getHeight()-120);
            this.content.addActor(tip);
            break;                       
		}

		final TextureRegion titleBg = GameUtils.findRegion(game.getCurrentScreen().atlas, "dialogtitlebg");
		final Image title = new Image(titleBg);
        // The anchor is content-centre x and 20 below the top; GameUtils.anchorPosition turns it
        // and the title size into a position.
        final Anchor titleAnchor = new Anchor(this.content.getWidth()/2f, this.content.getHeight()-20, 16);
        Vector2 titlePos = GameUtils.anchorPosition(titleAnchor, title.getWidth(), title.getHeight());
        title.setPosition(titlePos.x, titlePos.y);
        this.content.addActor(title);

        //Close button
        closeButton = new Image(this.game.getCurrentScreen().atlas.findRegion("close"));
        // A capture listener sees the touch during the capture phase, before target-phase
        // listeners.
        closeButton.addCaptureListener(this.game.getButtonListener());
        this.content.addActor(this.closeButton);
        
        // Type 0 puts the close button's centre near the top-right corner, inset 15 and 10; the
        // other types put it near the top-left corner, inset 15.
        switch (type) {
		case 0:
			closeButton.setPosition(this.content.getWidth()-closeButton.getWidth()/2.f-15, this.content.getHeight()-closeButton.getHeight()/2.f-10);
			break;
        case 1:
        case 2:
        case 3:
        case 4:
        	closeButton.setPosition(-closeButton.getWidth()/2.f+15, this.content.getHeight()-closeButton.getHeight()/2.f);
        	break;
		}
        
        
        String dialogName = "";
        String confirmButtonName="";
        String closeButtonName="";
        // Types 1 and 4 share one dialog name and one button pair; every other type has its own
        // pair of consecutive numbers.
        switch (type) {
		case 0:
			dialogName="mortgageconfirm";
			confirmButtonName=String.valueOf(411);
			closeButtonName=String.valueOf(412);
			break;
        case 1:
        case 4:
        	dialogName="usebubbleconfirm";
        	confirmButtonName=String.valueOf(413);
        	closeButtonName=String.valueOf(414);
        	break;
        case 2:
        	dialogName="userefreshconfirm";
        	confirmButtonName=String.valueOf(415);
        	closeButtonName=String.valueOf(416);
        	break;
        case 3:
        	dialogName="usesingleconfirm";
        	confirmButtonName=String.valueOf(417);
        	closeButtonName=String.valueOf(418);
        	break;
		}
        setName(dialogName);
        button.setName(confirmButtonName);
        closeButton.setName(closeButtonName);
        
        // A centred origin makes any scale action on content grow from the middle.
        this.content.setOrigin(this.content.getWidth()/2.0f, this.content.getHeight()/2.0f);
        // Centres content in the 720x1280 area; a 500x436 panel lands at (110, 422).
        this.content.setPosition((720-this.content.getWidth())/2.0f, (1280-this.content.getHeight())/2.0f);
        
        // Added last, so the dialog draws above every actor already on the stage.
        game.getCurrentScreen().getStage().addActor(this);
    }
}
