/*
 * Builds and drives the game screen's heads-up display from one texture atlas. buildLayout creates
 * the top markers, the score boxes, the progress score, the operator text bar and the bottom item
 * bar, and adds each to the screen's bottom layer; the setters then push new text into the score
 * labels it kept. The bottom bar is built off screen and transparent, and showBottomBar and
 * hideBottomBar later look up its parts by the names buildLayout gave them, so buildLayout has to
 * run first. Once the right part of the bar has arrived, BarShownListener asks the screen to check
 * the level end unless the screen is paused. The create methods return new groups or images
 * centred on a 720 by 1280 area for the caller to add and animate, while showOperatorText
 * alternates two labels inside the operator bar.
 */
package com.drateno.popstar.board;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation.PowOut;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.drateno.popstar.PopStarGame;
import com.drateno.popstar.action.ConditionAction;
import com.drateno.popstar.counters.BubbleCounter;
import com.drateno.popstar.counters.RefreshCounter;
import com.drateno.popstar.counters.SingleCounter;
import com.drateno.popstar.dialog.GemButton;
import com.drateno.popstar.dialog.NumberDisplay;
import com.drateno.popstar.dialog.OverlayButton;
import com.drateno.popstar.dialog.ScoreLabel;
import com.drateno.popstar.effects.Anchor;
import com.drateno.popstar.effects.ClipGroup;
import com.drateno.popstar.game.BaseScreen;
import com.drateno.popstar.game.GameScreen;
import com.drateno.popstar.util.GameUtils;

public final class GameHud {
	
	private Label scoreLabel;
	private ScoreLabel scoreNum;
	private Label bestScoreLabel;
	private ScoreLabel bestScoreNum;
	
	GameScreen screen;
	private TextureAtlas atlas;
	/**
	 * Picks which operator label the next showOperatorText call uses: 0 selects A and any other
	 * value selects B. Each call flips it between 0 and 1.
	 */
	private int toggleIndex;
	
	private ClipGroup operatorBar;
	Image operatorBg;
	private Label operatorLabelA;
	private Label operatorLabelB;
	private Label progressSlashLabel;
	private ScoreLabel progressScoreNum;
	private ScoreLabel progressTargetNum;
	
	/**
	 * buildLayout reads each row as the x of a marker line, the height of that line, the atlas
	 * region of the image under it, the x offset of that image from the line, and a y offset added
	 * after the image is hung below the line's bottom.
	 */
	private final String[][] layoutData = {{"100", "55", "cmc", "-32", "5"},
											{"170", "120", "bc", "-40", "10"},
											{"220", "40", "lp", "-35", "10"},
											{"305", "80", "gc", "-40", "5"},
											{"380", "50", "og", "-23", "5"},
											};
	
	/**
	 * The mission button is public so other code can reach it; its shine overlay starts hidden.
	 */
	public OverlayButton missionButton;

    public GameHud(GameScreen screen, TextureAtlas atlas) {
        this.screen = screen;
        this.atlas = atlas;
    }

    public void buildLayout() {
        BaseScreen stage = screen;
        final PopStarGame game = screen.game;

        // Holds the score labels; it is moved to y 980 near the end, so the positions given to its
        // children below are relative to that.
        Group layout = new Group();

        // Example for row 0: the line is 55 high and sits at x 100, y 1280 - 55 = 1225, so its top
        // touches the top edge. The image goes to x 100 - 32 = 68 and to y 1225 minus its own
        // height plus 5.
        for (int i = 0; i < layoutData.length; i++) {
            TextureRegion region = GameUtils.findRegion(atlas, "line");
            // The nine patch keeps a 3px top and bottom border, so setHeight stretches only the
            // middle of the line texture.
            NinePatch patch = new NinePatch(region, 0, 0, 3, 3);
            Image line = new Image(patch);

            line.setHeight(Integer.valueOf(layoutData[i][1]));
            line.setPosition(Integer.valueOf(layoutData[i][0]), 1280 - line.getHeight());
            stage.addToBottomLayer(line);

            region = GameUtils.findRegion(atlas, layoutData[i][2]);
            Image number = new Image(region);
            number.setPosition(Integer.valueOf(layoutData[i][0]) + Integer.valueOf(layoutData[i][3]),
                    line.getY() - number.getHeight() + Integer.valueOf(layoutData[i][4]));
            number.setOrigin(number.getWidth() / 2.0F, number.getHeight() / 2.0F);

            // The int addition happens before the string concatenation, so the names run "190" to
            // "194" by row index, one distinct name per image.
            number.setName(i + 190 + "");

            stage.addToBottomLayer(number);
        }
        
        /**
         * 分数区域的2个框
         */
        TextureRegion regionBar1 = GameUtils.findRegion(atlas,"bestscorebar");
        Image bestScoreBar = new Image(regionBar1) ;
        TextureRegion regionBar2 = GameUtils.findRegion(atlas,"curscorebar");
        Image currentScoreBar = new Image(regionBar2) ;
        
        // Both boxes end 20px from the right edge of the 720 wide area. The best score box sits
        // 20px below the top and the current score box sits 10px under it.
        bestScoreBar.setPosition(720-20-bestScoreBar.getWidth(), 1280-bestScoreBar.getHeight()-20f);
        currentScoreBar.setPosition(720-20-currentScoreBar.getWidth(),bestScoreBar.getY()- currentScoreBar.getHeight()-10f) ;
        
        
        stage.addToBottomLayer(bestScoreBar);
        stage.addToBottomLayer(currentScoreBar);

        /**
         * 推送运算
         */
        operatorBar = new ClipGroup();
        operatorBar.reset();
        // Children of the operator bar, including the labels that showOperatorText places, are
        // positioned relative to y 925.
        operatorBar.setPosition(0, 925);
        TextureRegion region = GameUtils.findRegion(atlas, "operatorbg1");
        operatorBg = new Image(region);
        operatorBg.setHeight(70);
        // The background stays hidden until showOperatorText makes it visible and fades it in;
        // OperatorHideAction fades it out and hides it again.
        operatorBg.setVisible(false);

        BitmapFont operatorFont = game.newFont;
        Color operatorClr = game.newFont.getColor();
        LabelStyle operatorStyle = new LabelStyle(operatorFont, operatorClr);
        operatorLabelA = new Label("", operatorStyle);
        LabelStyle operatorStyleB = new LabelStyle(game.newFont, game.newFont.getColor());
        operatorLabelB = new Label("", operatorStyleB);

        operatorBar.addActor(operatorBg);
        operatorBar.addActor(operatorLabelA);
        operatorBar.addActor(operatorLabelB);
        stage.addToBottomLayer(operatorBar);
        
        /**
         * 进度条上的分数显示
         */
        BitmapFont scoreNumFont = game.scoreFont;
        Color scoreFontColor = game.scoreFont.getColor();
        LabelStyle scoreNumStyle = new LabelStyle(scoreNumFont, scoreFontColor);
        
        String scoreText = game.getStrings().getString("score");
        scoreLabel = new Label(scoreText, scoreNumStyle);
        scoreLabel.setAlignment(Align.center) ;
        scoreLabel.setPosition(548f ,162f) ;
        
        
        Anchor scoreNumAnchor = new Anchor(590f, 148f, 16);
        scoreNum = new ScoreLabel(game, scoreNumAnchor);
        scoreNum.updateText("0", false);
        layout.addActor(scoreLabel);
        layout.addActor(scoreNum);

        String bestScoreText = game.getStrings().getString("bestscore");
        bestScoreLabel = new Label(bestScoreText, scoreNumStyle);
        bestScoreLabel.setAlignment(Align.center) ;
        bestScoreLabel.setPosition(525f ,242f) ;
        
        Anchor bestScoreNumAnchor = new Anchor(591f, 230f, 16);
        bestScoreNum = new ScoreLabel(game, bestScoreNumAnchor);
        layout.addActor(bestScoreLabel);
        layout.addActor(bestScoreNum);
        
        
        
        // The progress readout is three separate actors on y 1025: the current score anchored at x
        // 405, a slash at 415 and the target anchored at 435.
        Anchor progressScoreAnchor = new Anchor(405,1025, 2);
        progressScoreNum = new ScoreLabel(game, progressScoreAnchor);
        progressScoreNum.updateText("0", false);
        
        progressSlashLabel = new Label("/",scoreNumStyle);
        progressSlashLabel.setPosition(415, 1025);
        
        Anchor progressTargetAnchor = new Anchor(435 ,1025);
        progressTargetNum = new ScoreLabel(game, progressTargetAnchor);
        progressTargetNum.setName("progressTargetScore");
        progressTargetNum.updateText("0", false);
        
        stage.addToBottomLayer(progressScoreNum);
        stage.addToBottomLayer(progressSlashLabel);
        stage.addToBottomLayer(progressTargetNum);
        
        /**
         * menu区域
         */
        
        TextureRegion pauseRegion = GameUtils.findRegion(atlas, "pause");
        TextureRegion propBg = GameUtils.findRegion(atlas, "propbg");
        TextureRegion bubbleRegion = GameUtils.findRegion(atlas, "bubble");
        TextureRegion singleRegion = GameUtils.findRegion(atlas, "single");
        TextureRegion refreshRegion = GameUtils.findRegion(atlas, "refresh") ;
        TextureRegion missionRegion = GameUtils.findRegion(atlas, "mission") ;

        Group bottomGroup = new Group();

        bottomGroup.setName("barBotom");

        Group leftGroup, rightGroup;
        
        Anchor menuAnchor = new Anchor(33, 15);
        TextureRegionDrawable drawable = new TextureRegionDrawable(pauseRegion);
        ImageButtonStyle style = new ImageButtonStyle(null,null,null,drawable,null,null) ;
        GemButton menuButton = new GemButton(game, 300, menuAnchor, style);
        Anchor refreshAnchor = new Anchor(24, 15);
        OverlayButton refreshButton = new OverlayButton(game, 301, refreshAnchor, propBg, refreshRegion);
        Anchor bubbleAnchor = new Anchor(145, 15);
        OverlayButton bubbleButton = new OverlayButton(game, 302, bubbleAnchor, propBg, bubbleRegion);
        Anchor singleAnchor = new Anchor(262, 15);
        OverlayButton singleButton = new OverlayButton(game, 303, singleAnchor, propBg, singleRegion);
        Anchor missionAnchor = new Anchor(429, 67, 16);
        
        TextureRegion shineRegion = GameUtils.findRegion(atlas,"shine");
        missionButton =  new OverlayButton(game, 304, missionAnchor, missionRegion, shineRegion);
        missionButton.nudge(10, 6);
        missionButton.overlay.setVisible(false);
        
        
        // The paid and free counts for each item are read once here from each counter's
        // getInstance(game). All six displays start hidden.
        int count = RefreshCounter.getInstance(game).getNum() ;
        Anchor numAnchor = new Anchor(106, 33, 16);
        NumberDisplay refreshNum = new NumberDisplay(atlas, "propnum", count, numAnchor, 20);
        refreshNum.setName("refreshNum");
        refreshNum.setVisible(false);
        
        count = BubbleCounter.getInstance(game).getNum() ;
        numAnchor = new Anchor(221, 33, 16);
        NumberDisplay bubbleNum = new NumberDisplay(atlas, "propnum", count, numAnchor, 20);
        bubbleNum.setName("bubbleNum");
        bubbleNum.setVisible(false);
        
        count = SingleCounter.getInstance(game).getNum() ;
        numAnchor = new Anchor(336, 33, 16);
        NumberDisplay singleNum = new NumberDisplay(atlas, "propnum", count, numAnchor, 20);
        singleNum.setName("singleNum");
        singleNum.setVisible(false);
        
        count = RefreshCounter.getInstance(game).getFreeNum() ;
        numAnchor = new Anchor(90, 118);
        NumberDisplay refreshFreeNum = new NumberDisplay(atlas, "freenum", count, numAnchor, 20);
        refreshFreeNum.setName("refreshFreeNum");
        refreshFreeNum.setVisible(false);
        
        count = BubbleCounter.getInstance(game).getFreeNum() ;
        numAnchor = new Anchor(205, 118);
        NumberDisplay bubbleFreeNum = new NumberDisplay(atlas, "freenum", count, numAnchor, 20);
        bubbleFreeNum.setName("bubbleFreeNum");
        bubbleFreeNum.setVisible(false);
        
        count = SingleCounter.getInstance(game).getFreeNum() ;
        numAnchor = new Anchor(320, 118);
        NumberDisplay singleFreeNum = new NumberDisplay(atlas, "freenum", count, numAnchor, 20);
        singleFreeNum.setName("singleFreeNum");
        singleFreeNum.setVisible(false);
        

        NinePatch patch ;
        TextureRegion area;

        area = GameUtils.findRegion(atlas, "gbotombg");
        Image bottomBg = new Image(area);
        bottomBg.setName("barBotomBg");
        bottomBg.setWidth(720);
        // Alpha 0 keeps the bar background invisible until showBottomBar fades it to 1 over one
        // second.
        bottomBg.setColor(bottomBg.getColor().r, bottomBg.getColor().g, bottomBg.getColor().b, 0);

        leftGroup = new Group();
        leftGroup.setName("botomL");
        rightGroup = new Group();
        rightGroup.setName("botomR");
        rightGroup.setPosition(218, 27);

        area = GameUtils.findRegion(atlas, "gbotomframebg");
        // The nine patch keeps the left 70px and the top and bottom 10px of the frame fixed, so
        // widening it to 502 stretches only the rest.
        patch = new NinePatch(area, 70, 0, 10, 10);
        Image rightFrame = new Image(patch);
        rightFrame.setWidth(502.0f);
        rightFrame.setPosition(0, 0);
        rightGroup.addActor(rightFrame);

        Image leftFrame = new Image(area);
        // With scaleX -1 the image is mirrored about its origin at 0,0 and drawn leftwards.
        // Shifting it right by its own width puts it back over 0 to width inside the left group.
        leftFrame.setScaleX(-1f);
        leftFrame.setPosition(leftFrame.getWidth(), 0);

        leftGroup.addActor(leftFrame);
        
        leftGroup.addActor(menuButton);
        rightGroup.addActor(refreshButton);
        rightGroup.addActor(bubbleButton);
        rightGroup.addActor(singleButton);
        rightGroup.addActor(missionButton);
        rightGroup.addActor(refreshNum);
        rightGroup.addActor(bubbleNum);
        rightGroup.addActor(singleNum);
        rightGroup.addActor(singleFreeNum);
        rightGroup.addActor(bubbleFreeNum);
        rightGroup.addActor(refreshFreeNum);
        
        TextureRegion freeRegion;
        Image freeImage;

        // Adds three hidden "free" markers named free0 to free2 in the right group, at x 35, 150
        // and 265 (115px apart) and y 117.
        for (int i = 0; i < 3; i++) {
            freeRegion = GameUtils.findRegion(atlas, "free");
            freeImage = new Image(freeRegion);
            freeImage.setName("free" + i);
            freeImage.setVisible(false);
            freeImage.setPosition((i * 115) + 35, 117);

            rightGroup.addActor(freeImage);
        }

        bottomGroup.setPosition(0, 0);
        bottomGroup.setHeight(bottomBg.getHeight());
        layout.setPosition(0, 980f);

        leftGroup.setWidth(leftFrame.getWidth());
        // Both side groups start fully off screen: the left one at x = -width, and the right one
        // at 720 + width, a whole width past the right edge. showBottomBar slides them in.
        leftGroup.setPosition(-leftGroup.getWidth(), 27);
        rightGroup.setWidth(rightFrame.getWidth());
        rightGroup.setPosition(720 + rightGroup.getWidth(), 27);

        bottomGroup.addActor(bottomBg);
        bottomGroup.addActor(leftGroup);
        bottomGroup.addActor(rightGroup);

        stage.addToBottomLayer(layout);
        stage.addToBottomLayer(bottomGroup);
    }

    /**
     * Unlike the other setters, setScore always animates.
     */
    public void setScore(String text) {
        scoreNum.updateText(text, true);
    }
    
    public void setTargetScore(String text, boolean animation) {
    	progressTargetNum.updateText(text, animation);
    }
    
    public void setCurrentScore(String text, boolean animation) {
    	progressScoreNum.updateText(text, animation);
    }

    public void setBestScore(String text, boolean animation) {
        bestScoreNum.updateText(text, animation);
    }

    /**
     * Displays rank + 1, so a zero-based rank of 0 shows as 1.
     */
    public Group createRankGroup(int rank) {
        Group group = new Group();
        group.clearActions();
        group.clear();

		TextureRegion tint = GameUtils.findRegion(atlas, "ranktint");
		Image tintImage = new Image(tint);
		int width = (int) tintImage.getWidth();
		group.addActor(tintImage);

		int rankNum = rank + 1;

		NumberDisplay num = new NumberDisplay(atlas, "ranknum", rankNum, 
				new Anchor(15.0f + tintImage.getWidth(), 10.0f), 70);
		
		// Example: a 200px tint and an 80px number give a group 280 wide, placed at x (720 - 280)
		// / 2 = 220 and centred vertically on the 1280 high area.
		width += num.getWidth();
		group.addActor(num);

		group.setWidth(width);
		group.setHeight(tintImage.getHeight());
		group.setOrigin(group.getWidth() / 2.0f, group.getHeight() / 2.0f);
		group.setPosition((720f - width) / 2f, (1280f - group.getHeight()) / 2f);

        return group;
    }

    /**
     * Shows targetScore as given, no +1. The number sits at the bottom and the targetscore image
     * 30px above it, both centered on the wider of the two.
     */
    public Group createTargetGroup(int targetScore) {
        Group group = new Group();
        group.clearActions();
        group.clear();

        NumberDisplay targetNum = new NumberDisplay(atlas, "ranknum", targetScore, new Anchor(15f, 10f), 70);

        float floatW = 0.0f;

        floatW += targetNum.getWidth();

        group.addActor(targetNum);

        Image bg = new Image(GameUtils.findRegion(atlas, "targetscore"));
        group.addActor(bg);

        // Example: a 100px number and a 300px image give a group 300 wide, so the number goes to x
        // 100 and the image to x 0. The height is the number height plus the image height plus 30.
        group.setWidth(Math.max(floatW, bg.getWidth()));
        group.setHeight(targetNum.getHeight() + bg.getHeight() + 30);

        group.setOrigin(group.getWidth() / 2.0f, group.getHeight() / 2.0f);

        group.setPosition((720f - group.getWidth()) / 2f, (1280f - group.getHeight()) / 2f);

        targetNum.setPosition((group.getWidth() - targetNum.getWidth()) / 2, 0);
        bg.setPosition((group.getWidth() - bg.getWidth()) / 2, targetNum.getHeight() + 30);
        return group;
    }

    /**
     * The left part reaches x 0 in 0.4s and the right part reaches 720 minus its width in 0.3s.
     * Only after the right part arrives is BarShownListener tested.
     */
    public void showBottomBar() {
        // These lookups depend on the names set in buildLayout. The background fades in over one
        // second while the side groups slide in.
        final Actor background = screen.findActor("barBotomBg");
        background.addAction(Actions.alpha(1.0f, 1.0f));

        Actor leftRegion = screen.findActor("botomL");
        leftRegion.addAction(Actions.moveTo(0, 27, 0.4f));

        Actor rightRegion = screen.findActor("botomR");

        rightRegion.addAction(Actions.sequence(Actions.moveTo(720 - rightRegion.getWidth(), rightRegion.getY(), 0.3f),
                ConditionAction.create(new BarShownListener(this))));
    }

    public void showOperatorText(String text) {
        // Null or empty text is ignored, and the bar and labels are left as they are.
        if (text == null || text.equals(""))
            return;

        operatorBg.setVisible(true);
        // Clearing first cancels any fade-out still queued from an earlier OperatorHideAction, so
        // the background does not disappear under the new text.
        operatorBg.clearActions();
        operatorBg.addAction(Actions.alpha(1.0f, 0.3f));

        // Width is the widest line as measured by GlyphLayout and is used only to centre the label
        // horizontally. Height is the cap height times the line count times 1.7.
        String[] lines = text.split("\n");
        float width = 0;
        float height = 0;
        for (int i = 0; i < lines.length; i++) {
            final GlyphLayout bounds = new GlyphLayout(operatorLabelA.getStyle().font, lines[i]);
            if (bounds.width > width)
                width = bounds.width;
        }

        final float boundsHeight = operatorLabelA.getStyle().font.getCapHeight();
        // Example: two lines with a cap height of 20 give a height of 68, so the label starts at y
        // 34 - 70 = -36 inside the bar and reaches 38 after its first 74px rise.
        height = boundsHeight * lines.length * 1.7f;

        Label operatorLabel = operatorLabelA;
        // Alternating the labels lets the old text float away while the new text rises. The
        // outgoing label is pushed up 70px and faded over 0.5s only if it still has actions,
        // meaning its own sequence has not finished.
        if (toggleIndex == 0) {
            operatorLabel = operatorLabelA;

            if (operatorLabelB.getActions().size > 0) {
                operatorLabelB.clearActions();
                operatorLabelB.addAction(Actions.parallel(Actions.moveBy(0, 70, 0.5f, new PowOut(10)),
                        Actions.alpha(0.0f, 0.5f)));
            }

            toggleIndex = 1;
        } else {
            operatorLabel = operatorLabelB;

            if (operatorLabelA.getActions().size > 0) {
                operatorLabelA.clearActions();
                operatorLabelA.addAction(Actions.parallel(Actions.moveBy(0, 70, 0.5f, new PowOut(10)),
                        Actions.alpha(0.0f, 0.5f)));
            }

            toggleIndex = 0;
        }

        // Resetting the colour to opaque white undoes the fade left on this label from the last
        // time it was the outgoing one.
        operatorLabel.clearActions();
        operatorLabel.setColor(1f, 1f, 1f, 1f);
        operatorLabel.setText(text);
        operatorLabel.setPosition((720f - width) / 2.0f, height / 2 - 70);
        // The label rises 74px in 0.5s, holds for 3 seconds, rises another 70px, and then
        // OperatorHideAction fades the background. If another call arrives first, this sequence is
        // cleared and its hide step never runs; the newer label's sequence ends with its own hide
        // instead.
        operatorLabel.addAction(Actions.sequence(Actions.moveBy(0, 74, 0.5f, new PowOut(10)), Actions.delay(3.0f),
                Actions.moveBy(0, 70, 0.5f, new PowOut(3)), new OperatorHideAction(this)));

    }

    public Group createExtraScoreGroup(int extra) {
        final Group group = new Group();

        LabelStyle style = new LabelStyle(screen.game.titleFont, screen.game.titleFont.getColor());

        // The localised "extraScore" string is used as a format pattern and filled with extra.
        Label label = new Label(String.format(screen.game.getStrings().getString("extraScore"), extra), style);

        // The group takes the label's size and is centred on the 720 by 1280 area, with the label
        // at 0,0 inside it.
        group.setWidth(label.getWidth());
        group.setHeight(label.getHeight());

        group.setOrigin(group.getWidth() / 2.0f, group.getHeight() / 2.0f);

        group.setPosition((720f - group.getWidth()) / 2f, (1280f - group.getHeight()) / 2f);

        group.addActor(label);

        return group;
    }

    public Image createPraiseImage(int praiseType) {
        TextureRegion region = null;

        Image img = null;

        // Praise types 0 to 3 map to four images. Any other value leaves region null, and the
        // method returns null.
        switch (praiseType) {
        case 0:
            region = GameUtils.findRegion(atlas, "nice");
            break;
        case 1:
            region = GameUtils.findRegion(atlas, "cool");
            break;
        case 2:
            region = GameUtils.findRegion(atlas, "great");
            break;
        case 3:
            region = GameUtils.findRegion(atlas, "awesome");
            break;
        default:
            break;
        }

        if (region != null) {
            img = new Image();
            img.setDrawable(new TextureRegionDrawable(region));
            img.setWidth(region.getRegionWidth());
            img.setHeight(region.getRegionHeight());
            // Integer division halves the region size, so an odd width such as 201 gives an origin
            // x of 100.
            img.setOrigin(region.getRegionWidth() / 2, region.getRegionHeight() / 2);
            // The position comes from GameUtils.anchorPosition, given the point 360, 750 and the
            // region's size.
            Vector2 pos = GameUtils.anchorPosition(new Anchor(360, 750f, 24), region.getRegionWidth(), region
                    .getRegionHeight());
            img.setPosition(pos.x, pos.y);
        }
        return img;
    }

    public Image createPassImage() {
        // Returns null while an actor named "pass" can still be found on the screen, so no second
        // pass image is made while the first is present. Callers must handle null.
        if (screen.findActor("pass") != null)
            return null;
        Image img = new Image(GameUtils.findRegion(atlas, "pass"));
        img.setName("pass");
        img.setOrigin(img.getWidth() / 2.0f, img.getHeight() / 2.0f);
        img.setPosition((720f - img.getWidth()) / 2f, (1280f - img.getHeight()) / 2f);
        return img;
    }
    
    public Image createExceedFullScoreImage() {
        // Uses the same rule as the pass image: null is returned while an actor named
        // "exceedfullscore" is found.
        if (screen.findActor("exceedfullscore") != null)
            return null;
        Image img = new Image(GameUtils.findRegion(atlas, "exceedfullscore"));
        img.setName("exceedfullscore");
        img.setOrigin(img.getWidth() / 2.0f, img.getHeight() / 2.0f);
        img.setPosition((720f - img.getWidth()) / 2f, (1280f - img.getHeight()) / 2f);
        return img;
    }

    public void hideBottomBar() {
        final Actor bg = screen.findActor("barBotomBg");
        // Reverses showBottomBar: the background fades out over one second, the left group returns
        // to x = -width in 0.4s and the right group to 720 + width in 0.6s, and no condition
        // follows.
        bg.addAction(Actions.alpha(0.0f, 1.0f));
        Actor leftRegion = screen.findActor("botomL");
        leftRegion.addAction(Actions.moveTo(-leftRegion.getWidth(), 27, 0.4f));

        Actor rightRegion = screen.findActor("botomR");
        rightRegion.addAction(Actions.moveTo(720 + rightRegion.getWidth(), rightRegion.getY(), 0.6f));
    }

    final float delayScale = 0.5f;
    final float moveOffset = 70;
}
