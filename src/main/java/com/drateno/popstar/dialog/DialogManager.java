/*
 * Builds and tears down modal popups on the current screen, one at a time, using libGDX scene2d
 * groups. showPopup first refuses if any dialog is registered. Otherwise it builds a root group
 * holding a translucent mask and an inner container, then pauses the screen. It then runs the
 * builder for the index, which names the root, sizes the background image and adds widgets
 * relative to that background. Last it starts an entry action, stores the root in the map under
 * its name and adds it to screen layer 1. hidePopup, isShowing and removeAll find dialogs through
 * that name (via getDialogName for an index) and clear the shared root, background and pause state
 * again.
 */
package com.drateno.popstar.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation.BounceOut;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.drateno.popstar.ChannelType;
import com.drateno.popstar.PopStarGame;
import com.drateno.popstar.counters.RefreshCounter;
import com.drateno.popstar.effects.Anchor;
import com.drateno.popstar.effects.ShapeGroup;
import com.drateno.popstar.game.GameScreen;
import com.drateno.popstar.util.DebugLog;
import com.drateno.popstar.util.GameUtils;
import com.drateno.popstar.reward.PropRewardManager;
import com.drateno.popstar.storage.GameConfig;

import java.util.HashMap;
import java.util.Random;
import java.util.Set;

/**
 * One instance serves the whole game; the fields below are rebuilt by each showPopup and cleared
 * by hidePopup, so builders must only run inside showPopup.
 */
public final class DialogManager {
	/**
	 * Inner group that holds every visible part of the current dialog and is the target of the
	 * move and scale actions; the mask sits beside it in root, so the mask never moves.
	 */
	Group container;
	PopStarGame game;
	/**
	 * Image whose size drives layout: titles, headers, close buttons and animations read it
	 * through getBackgroundWidth/Height, so it must be set before those calls; it is null between
	 * popups.
	 */
	private Image background;
	/**
	 * Raw map from a root group's name to that root; keys come from setGroupName, so a key matches
	 * the string getDialogName returns for the same index.
	 */
	private HashMap dialogs = new HashMap();
	/**
	 * Set only by showShop: the refresh, bubble and single amounts plus the summed package
	 * amounts, drawn one per shop row.
	 */
	private int[] propCounts;
	/**
	 * Group added to screen layer 1 for the current dialog; holds the mask and the container, and
	 * its name is the map key.
	 */
	private Group root;

	public DialogManager(PopStarGame game) {
		this.game = game;
	}

	/**
	 * Stretches the "dialogframebg" region as a nine-patch with left, right and top borders of 66
	 * and a bottom border of 76, so corners keep their size at any width and height. toBack moves
	 * it to child index 0, which keeps actors added earlier (the outlight, or the info box and
	 * text in case 13) drawn above it.
	 */
	private void addBackground(float width, float height) {
		background = new Image(new NinePatch(GameUtils.findRegion(
				game.getCurrentScreen().atlas, "dialogframebg"), 66, 66, 66, 76));
		background.setWidth(width);
		background.setHeight(height);
		container.addActor(background);
		background.toBack();
	}

	/**
	 * Reads the background size, so addBackground must already have run. The title plate is
	 * anchored at the centre 20 below the top edge and the title image 45 above it; for a 642 by
	 * 630 background the anchors are (321, 610) and (321, 675). The argument is used as an atlas
	 * region name.
	 */
	private void addTitle(String titleText) {
		TextureRegion titleRegion = GameUtils.findRegion(
				game.getCurrentScreen().atlas, titleText);
		TextureRegion titleBackgroundRegion = GameUtils.findRegion(
				game.getCurrentScreen().atlas, "dialogtitlebg");

		Image title = new Image(titleRegion);
		Image titleBackground = new Image(titleBackgroundRegion);

		// 安置达标背景(默认不带达标文字的)
		Anchor titleAnchor = new Anchor(background.getWidth() / 2,
				background.getHeight() - 20, 16);
		Vector2 position = GameUtils.anchorPosition(titleAnchor,
				titleBackground.getWidth(), titleBackground.getHeight());
		titleBackground.setPosition(position.x, position.y);
		// 安置达标文字
		titleAnchor = new Anchor(background.getWidth() / 2,
				background.getHeight() + 45, 16);
		position = GameUtils.anchorPosition(titleAnchor, title.getWidth(),
				title.getHeight());
		title.setPosition(position.x, position.y);
		container.addActor(titleBackground);
		container.addActor(title);
	}

	/**
	 * Single header image anchored at the background's horizontal centre, 5 above its top edge; a
	 * 616 by 496 background gives the anchor (308, 501). Call it after the background has its
	 * final height.
	 */
	private void addHeader(String header) {
		TextureRegion headerRegion = GameUtils.findRegion(
				game.getCurrentScreen().atlas, header);
		Image headerImage = new Image(headerRegion);
		Vector2 position = GameUtils.anchorPosition(new Anchor(background
				.getWidth() / 2, background.getHeight() + 5, 16),
				headerImage.getWidth(), headerImage.getHeight());
		headerImage.setPosition(position.x, position.y);
		container.addActor(headerImage);
	}

	/**
	 * Uses its own "missionbg" nine-patch (50 on every side, 616 by 306) instead of addBackground;
	 * being added first, it already lies behind everything. Text sits in a left column at x 50 and
	 * a second column starting at templateWidth + 25; the dialog then zooms in from the menu actor
	 * through animateIn(1).
	 */
	private void showMission() {
		GameScreen gameScreen = ((GameScreen) game.getCurrentScreen());

		background = new Image(new NinePatch(GameUtils.findRegion(
				game.getCurrentScreen().atlas, "missionbg"), 50, 50, 50, 50));
		background.setWidth(616);
		background.setHeight(306);
		container.addActor(background);

		this.setGroupName("MISSION");

		addHeader("title_mission");

		BitmapFont font = game.titleFont;
		LabelStyle labelStyle = new LabelStyle(font, font.getColor());
		Label missionLabel = new Label("", labelStyle);
		Label descriptionLabel = new Label("", labelStyle);

		// The "mission" template is filled with the task description; the description is set again
		// on its own label just below.
		missionLabel.setText(String.format(game.getStrings()
				.getString("mission"), gameScreen.task
				.getDescription()));

		missionLabel.setPosition(50, 225);
		container.addActor(missionLabel);

		descriptionLabel.setText(gameScreen.task.getDescription());

		// templateWidth is the width of the unformatted "mission" template. The second line starts 25
		// before that width, and one text height plus 10 below the first line.
		float templateWidth = new GlyphLayout(labelStyle.font, game.getStrings()
				.getString("mission")).width;

		// Example: a template 200 wide and a cap height of 30 put this label at x 225 and 40 below
		// the first line's y of 225, so at 185.
		descriptionLabel.setPosition(50 + templateWidth - 25, missionLabel.getY()
				- labelStyle.font.getCapHeight() - 10);
		container.addActor(descriptionLabel);

		// 关卡奖励
		Label rewardLabel = new Label("", labelStyle);
		rewardLabel.setText(game.getStrings().getString("reward"));

		rewardLabel.setPosition(50, 135);
		container.addActor(rewardLabel);

		// 宝石和数量
		TextureRegion diamondRegion = GameUtils.findRegion(game
				.getCurrentScreen().atlas, "giftstar");
		// Same spacing as between the mission and description lines, reused for the row of reward
		// stars.
		float lineHeight = labelStyle.font.getCapHeight() + 10;

		Label randomLabel = new Label("", labelStyle);
		randomLabel.setText("随机");

		randomLabel.setPosition(50 + templateWidth - 25, rewardLabel.getY() - lineHeight);
		container.addActor(randomLabel);

		// Total width of the star row, one region width plus a 5 gap per star; three stars 40 wide
		// give 135, and the "奖励" label is pushed that far past the "随机" text.
		int starWidthSum = diamondRegion.getRegionWidth() + 5;
		starWidthSum *= gameScreen.task.getRewardStarCount();

		for (int i = 0; i < gameScreen.task.getRewardStarCount(); i++) {
			Image diamond = new Image(diamondRegion);
			// Star i sits after the measured width of the strings entry for "随机", plus (region
			// width + 5) × i, and 21 below that row's y, so the stars line up to the right of the
			// random label.
			diamond.setPosition(randomLabel.getX()
					+ new GlyphLayout(labelStyle.font,
							game.getStrings().getString("随机")).width
					+ (diamondRegion.getRegionWidth() + 5) * i, rewardLabel.getY()
					- lineHeight - 21);
			container.addActor(diamond);
		}

		Label rewardTxt = new Label("", labelStyle);
		rewardTxt.setText("奖励");

		rewardTxt.setPosition(starWidthSum + randomLabel.getX()
				+ new GlyphLayout(labelStyle.font, game.getStrings().getString("随机")).width, rewardLabel.getY() - lineHeight);
		rewardTxt.setAlignment(Align.left);
		container.addActor(rewardTxt);

		// Seeded from the clock; nextInt(11) + 1 picks one of the keys tips_content_1 to
		// tips_content_11.
		Random random = new Random(System.currentTimeMillis());

		// 小提示
		Label supplementTxt = new Label(game.getStrings()
				.getString("tips")
				+ game.getStrings().getString(
						"tips_content_" + (random.nextInt(11) + 1)), labelStyle);
		supplementTxt.setFontScale(0.7f);
		supplementTxt.setPosition(50, rewardTxt.getY() - 72);
		container.addActor(supplementTxt);

		animateIn(1);

	}

	/**
	 * Names root, so it works only after showPopup has created root; the name becomes the map key.
	 */
	private void setGroupName(String group) {
		root.setName(group);

	}

	/**
	 * Centred against 720 in the container's own coordinates at y 600. Callers add it before
	 * addBackground so the background's toBack leaves it drawn on top.
	 */
	private void addOutlight() {
		Image outlight = new Image(GameUtils.findRegion(
				game.getCurrentScreen().atlas, "dialog_outlight"));
		outlight.setPosition((720 - outlight.getWidth()) / 2, 600);
		container.addActor(outlight);
	}

	/**
	 * Mode 0 drops the container from y 1280 to the vertical centre over 0.75 s with a
	 * three-bounce BounceOut, then runs ExitAction. Mode 1 zooms from the stage centre of the
	 * actor named "304" (which must exist on the current screen) while scaling 0.01 to 1 over 0.3
	 * s, then runs ReturnAction. Any other mode does nothing. clearActions first stops a previous
	 * animation from fighting the new one.
	 */
	private void animateIn(int mode) {
		switch (mode) {
		case 0:
			container.clearActions();
			// Example: a 616 by 416 background starts at (52, 1280) and ends at y (1280 − 416) / 2
			// = 432.
			container.setPosition(
					(720 - getBackgroundWidth()) / 2,
					1280);
			container.addAction(Actions.sequence(
					Actions.moveTo(container.getX(),
							(1280 - getBackgroundHeight()) / 2, 0.75f,
							new BounceOut(new float[] { 0.4f, 0.4f, 0.2f },
									new float[] { 0.5f, 0.1f, 0.01f })),
					new ExitAction(this)));
			break;
		case 1: {
			container.clearActions();

			// A Group has no size of its own, so width, height and a centred origin are set here
			// so the scale grows from the middle rather than the bottom-left corner.
			container.setWidth(getBackgroundWidth());
			container.setHeight(getBackgroundHeight());
			container.setOrigin(getBackgroundWidth() / 2,
					getBackgroundHeight() / 2);
			Actor menuActor = game.getCurrentScreen().findActor(
					String.valueOf(304));
			Vector2 menuPoint = menuActor.localToStageCoordinates(new Vector2(
					menuActor.getWidth() / 2, menuActor.getHeight() / 2));
			container.setPosition(menuPoint.x - getBackgroundWidth() / 2,
					menuPoint.y - container.getHeight() / 2);
			// 360 − w/2 equals (720 − w)/2, so both modes end at the same centre; 616 by 306 gives
			// (52, 487).
			float endX = 360 - getBackgroundWidth() / 2;
			float endY = 640 - getBackgroundHeight() / 2;
			container.setScale(0.01f);
			container.addAction(Actions.sequence(
					Actions.parallel(Actions.moveTo(endX, endY, 0.3f),
							Actions.scaleTo(1, 1, 0.3f)), new ReturnAction(this)));
		}
			break;
		}
	}

	/**
	 * These names must match the strings passed to setGroupName in showPopup. An index with no case
	 * here returns null, so hidePopup and isShowing find nothing for it.
	 */
	private static String getDialogName(int dialogIndex) {
		String key = null;

		switch (dialogIndex) {
		case 0:
			key = "EXIT";
			break;
		case 2:
			key = "HELP";
			break;
		case 1:
			key = "PAUSE";
			break;
		case 4:
			key = "SHOP";
			break;
		case 13:
			key = "OVER_USE_REFRESH";
			break;
		case 12:
			key = "ABOUT";
			break;
		case 8:
			key = "MISSION";
			break;
		case 6:
			key = "FAILED";
			break;
		case 7:
			key = "FAILEDPACKAGE";
			break;
		case 10:
			key = "MISSION_REWARD";
			break;
		case 9:
			key = "STATISTICS";
			break;
		case 11:
			key = "NEW_GAME";
			break;
		// No break here, so control falls into default, which leaves key unchanged.
		case 14: {
			key = "PIC_PACKAGE_NAME";
		}
		default:
			break;
		}
		return key;
	}

	/**
	 * Outlight first, then a 608 by 630 background, so toBack leaves the outlight visible. Two
	 * text boxes at y 356 and 154 each carry a star and a text image. The prop grid, title, buy
	 * button and close button follow, and the drop-in animation runs last.
	 */
	private void showFailedPackage() {
		addOutlight();
		addBackground(608, 630);

		this.setGroupName("FAILEDPACKAGE");
		// 上面文字的背景
		TextureRegion dialog_recet = GameUtils.findRegion(
				game.getCurrentScreen().atlas, "dialog_recet");
		// Nine-patch borders are left 30, right 30, top 36, bottom 30; the same split is used for
		// every "dialog_recet" box in this class.
		Image failedtextbg = new Image(new NinePatch(dialog_recet, 30, 30, 36, 30));
		failedtextbg.setWidth(554);
		failedtextbg.setHeight(178);
		failedtextbg.setPosition(28, 356);
		container.addActor(failedtextbg);

		// 上面文字的星星
		TextureRegion starRegion = GameUtils.findRegion(
				game.getCurrentScreen().atlas, "giftstar");
		Image starImage1 = new Image(starRegion);
		TextureRegion packagetext1 = GameUtils.findRegion(
				game.getCurrentScreen().atlas, "failedpackagetext1");
		Image packagetextImage1 = new Image(packagetext1);

		starImage1.setPosition(81, 468);
		packagetextImage1.setPosition(135, 468);
		container.addActor(starImage1);
		container.addActor(packagetextImage1);

		String nodeName[] = { "refresh", "bubble", "single" };

		// 下面文字的背景
		Image failedtextbg2 = new Image(new NinePatch(dialog_recet, 30, 30, 36, 30));
		failedtextbg2.setWidth(554);
		failedtextbg2.setHeight(178);
		failedtextbg2.setPosition(28, 154);
		container.addActor(failedtextbg2);

		TextureRegion packagetext2 = GameUtils.findRegion(
				game.getCurrentScreen().atlas, "failedpackagetext2");
		Image starImage2 = new Image(starRegion);
		Image packagetextImage2 = new Image(packagetext2);
		starImage2.setPosition(157, 264);
		packagetextImage2.setPosition(209, 264);
		container.addActor(starImage2);
		container.addActor(packagetextImage2);

		// Two rows of three props, 174 apart horizontally and 201 apart vertically. Cell (1, 2)
		// sits at x offset 376 and y offset -211 and reads cost index 5, so getItemAmounts(8) needs
		// at least six entries.
		for (int i = 0; i < 2; i++) {
			for (int j = 0; j < 3; j++) {
				// Example: j = 2, i = 1 gives offsetX 376 and offsetY −211, placing the prop frame
				// at (412, 157).
				int offsetX = 28 + j * 174;
				int offsetY = -i * 201 - 10;
				Image propbg = new Image(GameUtils.findRegion(
						game.getCurrentScreen().atlas, "propbg"));
				propbg.setPosition(36 + offsetX, 368 + offsetY);

				Image prop = new Image(GameUtils.findRegion(
						game.getCurrentScreen().atlas, nodeName[j]));
				prop.setPosition(60 + offsetX, 390 + offsetY);

				Image numIcon = new Image(GameUtils.findRegion(
						game.getCurrentScreen().atlas, "ranknumx"));
				numIcon.setPosition(111 + offsetX, 402 + offsetY);
				// Amount shown is getItemAmounts(8)[i*3 + j], so the first row reads entries 0–2
				// and the second 3–5; the display is scaled to half size after creation.
				NumberDisplay num = new NumberDisplay(
						game.getCurrentScreen().atlas, "ranknum",
						GameConfig.getItemAmounts(8)[i
								* 3 + j], new Anchor(130 + offsetX, 372 + offsetY),
						50);
				num.setScale(0.5f, 0.5f);
				container.addActor(propbg);
				container.addActor(prop);
				container.addActor(numIcon);
				container.addActor(num);
			}
		}

		// Title region depends on the build channel: "title_revive" for TELECOM, "title_gift"
		// otherwise.
		if (PopStarGame.channelType == ChannelType.TELECOM) {
			this.addTitle("title_revive");
		} else {
			this.addTitle("title_gift");
		}

		OverlayButton failedBtn = new OverlayButton(
				game,
				111,
				new Anchor(getBackgroundWidth() / 2, 97, 16),
				GameUtils.findRegion(game.getCurrentScreen().atlas, "button"),
				GameUtils.findRegion(game.getCurrentScreen().atlas,
						"packagegetbtntext"));
		Image rmbImage = new Image(GameUtils.findRegion(
				game.getCurrentScreen().atlas, "rmb15"));
		// Added to the button rather than the container, so (174, 36) is in the button's own
		// coordinates and the image moves with it.
		rmbImage.setPosition(174, 36);
		failedBtn.addActor(rmbImage);
		GemButton closeImg = new GemButton(game, 112,
				new Anchor(getBackgroundWidth() - 15,
						getBackgroundHeight() - 7, 16),
				new ImageButtonStyle(new TextureRegionDrawable(
						GameUtils.findRegion(game.getCurrentScreen().atlas,
								"close")), null, null, null, null, null));

		container.addActor(closeImg);
		container.addActor(failedBtn);
		animateIn(0);
	}

	/**
	 * Four row boxes step down 129 from y 428, and the icon buttons, info labels, count badges and
	 * buy buttons use the same step, so every row lines up. Rows are refresh, bubble, single and
	 * package; title, close button and drop-in animation come last.
	 */
	private void showShop() {
		this.addOutlight();
		addBackground(642, 630);
		this.setGroupName("SHOP");
		BitmapFont font = game.titleFont;
		LabelStyle labelStyle = new LabelStyle(font, font.getColor());
		// 文字内容
		for (int i = 0; i < 4; i++) {
			Image failedtextbg = new Image(new NinePatch(GameUtils.findRegion(
					game.getCurrentScreen().atlas, "dialog_recet"), 30, 30, 36,
					30));
			failedtextbg.setWidth(554);
			failedtextbg.setHeight(116);
			failedtextbg.setPosition(42, 428 - i * 129);
			container.addActor(failedtextbg);
		}

		TextureRegion shopbg = GameUtils.findRegion(
				game.getCurrentScreen().atlas, "propbg");
		TextureRegion bubble = GameUtils.findRegion(
				game.getCurrentScreen().atlas, "bubble");
		TextureRegion single = GameUtils.findRegion(
				game.getCurrentScreen().atlas, "single");
		TextureRegion refresh = GameUtils.findRegion(
				game.getCurrentScreen().atlas, "refresh");

		OverlayButton refreshB = new OverlayButton(game, 311,
				new Anchor(57, 428), shopbg, refresh);
		Label refreshI = new Label(String.format(game.getStrings()
				.getString("refresh_shop_info"),
				GameConfig.getItemAmounts(0)[0]), labelStyle);
		refreshI.setPosition(175, 440);
		container.addActor(refreshB);
		container.addActor(refreshI);

		// 气泡提示
		OverlayButton bubbleB = new OverlayButton(game, 312,
				new Anchor(57, 299), shopbg, bubble);
		Label bubbleI = new Label(String.format(game.getStrings().getString("bubble_shop_info"),
				GameConfig.getItemAmounts(1)[0]), labelStyle);

		bubbleI.setPosition(175, 311);
		container.addActor(bubbleB);
		container.addActor(bubbleI);

		// 单颗提示
		OverlayButton singleB = new OverlayButton(game, 313,
				new Anchor(57, 170), shopbg, single);
		Label singleI = new Label(String.format(game.getStrings()
				.getString("single_shop_info"),
				GameConfig.getItemAmounts(2)[0]), labelStyle);

		singleI.setPosition(175, 182);
		container.addActor(singleB);
		container.addActor(singleI);

		// 礼包提示
		Image packageB = new Image(GameUtils.findRegion(
				game.getCurrentScreen().atlas, "package"));
		packageB.setPosition(27, 43);
		int[] items = GameConfig.getItemAmounts(6);
		// Arguments go in the order items[2], items[0], items[1], so the template's placeholders
		// must follow that order.
		Label packageI = new Label(String.format(
				game.getStrings().getString("package_shop_info"),
				items[2], items[0], items[1]), labelStyle);
		packageI.setPosition(175, 53);

		container.addActor(packageB);
		container.addActor(packageI);

		propCounts = new int[4];
		propCounts[0] = GameConfig.getItemAmounts(0)[0];
		propCounts[1] = GameConfig.getItemAmounts(1)[0];
		propCounts[2] = GameConfig.getItemAmounts(2)[0];
		// The package row shows the sum of its three amounts; amounts 2, 3 and 5 show 10.
		propCounts[3] = items[0] + items[1] + items[2];

		for (int i = 0; i < propCounts.length; i++) {
			Image numbg = new Image(GameUtils.findRegion(
					game.getCurrentScreen().atlas, "propnumx"));
			// Badges at y 440, 311, 182 and 53 match the row labels' y values.
			numbg.setPosition(112, 440 - i * 129);
			container.addActor(numbg);
			NumberDisplay num = new NumberDisplay(
					game.getCurrentScreen().atlas, "propnum", propCounts[i],
					new Anchor(134, 440 - i * 129), 20);
			container.addActor(num);
		}

		OverlayButton buyProp1 = new OverlayButton(game, 401,
				new Anchor(452, 433, 8),
				GameUtils.findRegion(game.getCurrentScreen().atlas,
						"shopbuybtn"), null);
		Image buytext1 = new Image(GameUtils.findRegion(
				game.getCurrentScreen().atlas, "buytext"));
		// All four rows centre their buy text using buyProp1's width.
		buytext1.setPosition((buyProp1.getWidth() - buytext1.getWidth()) / 2,
				50);
		buyProp1.addActor(buytext1);

		Image yuan1 = new Image(GameUtils.findRegion(
				game.getCurrentScreen().atlas, "yuan"));
		// The price sprites come from itemPrices indices 0, 1, 2 and 6. The yuan sign is placed
		// just past the number's width and centred vertically on it.
		NumberDisplay price1 = new NumberDisplay(
				game.getCurrentScreen().atlas,
				"price",
				PropRewardManager.itemPrices[0],
				new Anchor(buyProp1.getWidth() / 2 - yuan1.getWidth() / 2, 35,
						16), 22);
		// Placed in price1's own coordinates, just past its right edge and centred vertically on
		// it.
		yuan1.setPosition(price1.getWidth(),
				(price1.getHeight() - yuan1.getHeight()) / 2);
		price1.addActor(yuan1);
		buyProp1.addActor(price1);
		container.addActor(buyProp1);

		OverlayButton buyProp2 = new OverlayButton(game, 402,
				new Anchor(452, 304, 8),
				GameUtils.findRegion(game.getCurrentScreen().atlas,
						"shopbuybtn"), null);

		Image buytext2 = new Image(GameUtils.findRegion(
				game.getCurrentScreen().atlas, "buytext"));
		buytext2.setPosition((buyProp1.getWidth() - buytext2.getWidth()) / 2,
				50);
		buyProp2.addActor(buytext2);
		Image yuan2 = new Image(GameUtils.findRegion(
				game.getCurrentScreen().atlas, "yuan"));
		NumberDisplay price2 = new NumberDisplay(
				game.getCurrentScreen().atlas,
				"price",
				PropRewardManager.itemPrices[1],
				new Anchor(buyProp2.getWidth() / 2 - yuan2.getWidth() / 2, 35,
						16), 22);
		buyProp2.addActor(price2);
		yuan2.setPosition(price2.getWidth(),
				(price2.getHeight() - yuan2.getHeight()) / 2);
		price2.addActor(yuan2);
		container.addActor(buyProp2);

		OverlayButton buyProp3 = new OverlayButton(game, 403,
				new Anchor(452, 175, 8),
				GameUtils.findRegion(game.getCurrentScreen().atlas,
						"shopbuybtn"), null);
		Image buytext3 = new Image(GameUtils.findRegion(
				game.getCurrentScreen().atlas, "buytext"));
		buytext3.setPosition((buyProp1.getWidth() - buytext3.getWidth()) / 2,
				50);
		buyProp3.addActor(buytext3);
		Image yuan3 = new Image(GameUtils.findRegion(
				game.getCurrentScreen().atlas, "yuan"));
		NumberDisplay price3 = new NumberDisplay(
				game.getCurrentScreen().atlas,
				"price",
				PropRewardManager.itemPrices[2],
				new Anchor(buyProp2.getWidth() / 2 - yuan3.getWidth() / 2, 35,
						16), 22);
		yuan3.setPosition(price3.getWidth(),
				(price3.getHeight() - yuan3.getHeight()) / 2);
		price3.addActor(yuan3);
		buyProp3.addActor(price3);
		container.addActor(buyProp3);

		OverlayButton buyProp4 = new OverlayButton(game, 404,
				new Anchor(452, 46, 8),
				GameUtils.findRegion(game.getCurrentScreen().atlas,
						"shopbuybtn"), null);
		Image buytext4 = new Image(GameUtils.findRegion(
				game.getCurrentScreen().atlas, "buytext"));
		buytext4.setPosition((buyProp1.getWidth() - buytext4.getWidth()) / 2,
				50);
		buyProp4.addActor(buytext4);
		Image yuan4 = new Image(GameUtils.findRegion(
				game.getCurrentScreen().atlas, "yuan"));
		NumberDisplay price4 = new NumberDisplay(
				game.getCurrentScreen().atlas,
				"price",
				PropRewardManager.itemPrices[6],
				new Anchor(buyProp2.getWidth() / 2 - yuan4.getWidth() / 2, 35,
						16), 22);
		yuan4.setPosition(price4.getWidth(),
				(price4.getHeight() - yuan4.getHeight()) / 2);
		price4.addActor(yuan4);
		buyProp4.addActor(price4);
		container.addActor(buyProp4);

		// Added after all rows because it reads the final background size.
		addTitle("title_shop");
		GemButton closeImg = new GemButton(game, 115,
				new Anchor(getBackgroundWidth() - 45,
						getBackgroundHeight() - 14, 16),
				new ImageButtonStyle(new TextureRegionDrawable(
						GameUtils.findRegion(game.getCurrentScreen().atlas,
								"close")), null, null, null, null, null));
		container.addActor(closeImg);
		animateIn(0);
	}

	/**
	 * Background 616 by 730 with an upper box whose label is handed to HelpPageListener on the
	 * "help_teach" button. A lower box has a label shared by three prop groups, each with a
	 * ButtonClickListener given that label. The close button uses "close1".
	 */
	private void showHelp() {
		addBackground(616, 730);
		this.setGroupName("HELP");

		TextureRegion topBG = GameUtils.findRegion(
				game.getCurrentScreen().atlas, "dialog_recet");
		Image top = new Image(new NinePatch(topBG, 30, 30, 36, 30));
		top.setWidth(555);
		top.setHeight(317);
		top.setPosition(30, 340);

		container.addActor(top);

		BitmapFont font = game.titleFont;
		LabelStyle labelStyle = new LabelStyle(font, font.getColor());
		Label topInfo = new Label("", labelStyle);
		// Align.center on a label centres the text within the label's bounds; the label's position
		// sets where those bounds start.
		topInfo.setAlignment(Align.center);
		topInfo.setPosition(305, 410);
		topInfo.setText(game.getStrings().getString("helpinfo1"));
		container.addActor(topInfo);

		ImageButton teaching = new ImageButton(
				new TextureRegionDrawable(GameUtils.findRegion(
						game.getCurrentScreen().atlas, "help_teach")));
		teaching.setPosition(58, 477);
		teaching.addListener(new HelpPageListener(this, topInfo));
		container.addActor(teaching);

		addTitle("title_help");
		TextureRegion propInforBG = GameUtils.findRegion(
				game.getCurrentScreen().atlas, "dialog_recet");
		Image propInfo = new Image(new NinePatch(propInforBG, 30, 30, 36, 30));
		propInfo.setWidth(555);
		propInfo.setHeight(263);
		propInfo.setPosition(30, 58);
		container.addActor(propInfo);

		Label propIntro = new Label("", labelStyle);
		propIntro.setAlignment(Align.center);
		propIntro.setPosition(305, 120);
		propIntro.setText(game.getStrings().getString("refresh_help_info"));
		container.addActor(propIntro);

		String nodeName[] = { "refresh", "bubble", "single" };

		for (int i = 0; i < 3; i++) {
			Group helpInfoInner = new Group();
			helpInfoInner.setName(nodeName[i] + "_help_info");
			// Groups sit at x 75, 252 and 429, each named after its prop plus "_help_info".
			helpInfoInner.setPosition(75 + i * 177, 184);
			Image bubble = new Image(GameUtils.findRegion(
					game.getCurrentScreen().atlas, "paopao"));
			bubble.setPosition(0, 0);
			Image framebg = new Image(GameUtils.findRegion(
					game.getCurrentScreen().atlas, "propbg"));
			framebg.setPosition(7, 0);
			Image helpInfoContent = new Image(GameUtils.findRegion(
					game.getCurrentScreen().atlas, nodeName[i]));
			helpInfoContent.setPosition(30, 20);

			helpInfoInner.addActor(bubble);
			helpInfoInner.addActor(framebg);
			helpInfoInner.addActor(helpInfoContent);

			// Sized from the bubble image so the centred origin below has a real centre to scale
			// about.
			helpInfoInner.setWidth(bubble.getWidth());
			helpInfoInner.setHeight(bubble.getHeight());
			helpInfoInner.setOrigin(helpInfoInner.getWidth() / 2,
					helpInfoInner.getHeight() / 2);

			// A capture listener is notified during the capture phase, before the listeners of the
			// child image that was hit, so a touch anywhere in the group reaches it.
			helpInfoInner.addCaptureListener(new ButtonClickListener(this,
					propIntro));
			container.addActor(helpInfoInner);
		}
		GemButton closeImg = new GemButton(game, 106,
				new Anchor(getBackgroundWidth() - 15,
						getBackgroundHeight() - 7, 16),
				new ImageButtonStyle(new TextureRegionDrawable(
						GameUtils.findRegion(game.getCurrentScreen().atlas,
								"close1")), null, null, null, null, null));
		container.addActor(closeImg);
		animateIn(0);
	}

	private float getBackgroundWidth() {
		// Zero when no background exists, so layout and animation code never dereference null.
		return (background == null) ? 0 : background.getWidth();
	}

	private float getBackgroundHeight() {
		return (background == null) ? 0 : background.getHeight();
	}

	/**
	 * Only one dialog at a time. Creates the mask and container, pauses the screen, then runs the
	 * case for the index. Each case must call setGroupName and normally sets a background. The
	 * root is registered under its name and added to layer 1.
	 */
	public final void showPopup(int index) {
		// Any registered dialog blocks a new one; the call logs an error and returns without
		// changing state.
		if (isShowing()) {
			DebugLog.logError("存在对话框");
			return;
		}

		// Removes the current screen's stage from the game's input processors before the dialog is
		// built.
		game.removeInputProcessor(game.getCurrentScreen().getStage());
		root = new Group();
		this.container = new Group();
		this.container.setName("container4Action");
		// Black at alpha 0.4 over the full 720 by 1280 area; it is added before the container so
		// it draws beneath the dialog and does not move with it.
		ShapeGroup cover = new ShapeGroup();
		cover.setName("mask");
		cover.setColor(0, 0, 0, 0.4f);
		cover.setPosition(0, 0);

		cover.setRectBounds(0, 0, 720, 1280);
		root.addActor(cover);
		root.addActor(container);
		// hidePopup clears this once the map is empty, and removeAll clears it unconditionally.
		game.getCurrentScreen().setPaused(true);
		switch (index) {
		case 13: {
			((GameScreen) game.getCurrentScreen()).pause();
			// Pauses the game screen, as case 1 does; hidePopup resumes both indices.
			this.setGroupName("OVER_USE_REFRESH");
			// 描述文字
			int refreshTime = RefreshCounter.getInstance(game)
					.getFreeNum()
					+ RefreshCounter.getInstance(game).getNum();

			// Layout is built from fixed start points and the background height is derived at the
			// end, because the optional fee text shifts everything up.
			int bgStartPointY = 218;
			int costBGStartPointY = 144;
			int costBGDeltaY = 30;

			if (refreshTime <= 0) {

				BitmapFont font = game.dirtyFont;
				LabelStyle labelStyle = new LabelStyle(font, font.getColor());
				Label costInfo = new Label("", labelStyle);
				costInfo.setText(game.getStrings().getString("over_use_refresh_fee"));
				costInfo.setAlignment(Align.center);
				costInfo.setPosition(298, 194);

				container.addActor(costInfo);
				// argumentY is 194 + 30 − 144 = 80, so with the fee shown the box moves from y 174
				// to 254 and the height base from 218 to 298.
				float argumentY = costInfo.getY() + 30 - 144;
				costBGStartPointY += argumentY;

				bgStartPointY += argumentY;
			}

			Image overUseRefreshInfoBG = new Image(new NinePatch(GameUtils
					.findRegion(game.getCurrentScreen().atlas, "dialog_recet"),
					30, 30, 36, 30));
			overUseRefreshInfoBG.setWidth(537);
			overUseRefreshInfoBG.setHeight(170);
			overUseRefreshInfoBG.setPosition(30, costBGStartPointY + costBGDeltaY);
			container.addActor(overUseRefreshInfoBG);

			// 对话框总高度：信息框顶部与其起始位置之差加上内容起点
			int backgroundHeight = (int) (bgStartPointY + (overUseRefreshInfoBG
					.getHeight() + overUseRefreshInfoBG.getY() - costBGStartPointY));

			BitmapFont font = game.titleFont;
			LabelStyle labelStyle = new LabelStyle(font, font.getColor());
			GameScreen gameScreen = ((GameScreen) game.getCurrentScreen());
			int starsCount = gameScreen.starBoard.countRemainingStars();
			Label refreshOverUseInforTxt = new Label("", labelStyle);
			refreshOverUseInforTxt.setText(String.format(
					game.getStrings().getString("overuserefreshinfo"),
					starsCount));
			// Combining center with left gives left-aligned, vertically centred text.
			refreshOverUseInforTxt.setAlignment(Align.center | Align.left);
			refreshOverUseInforTxt.setPosition(
					overUseRefreshInfoBG.getX() + 30,
					overUseRefreshInfoBG.getY()
							+ overUseRefreshInfoBG.getHeight() / 2);
			container.addActor(refreshOverUseInforTxt);

			// 修改背景大小
			float width = 596;

			// Added after the content; addBackground's toBack keeps the box and text above it.
			addBackground(width, backgroundHeight);

			OverlayButton useRefreshBtn = new OverlayButton(
					game,
					refreshTime <= 0 ? 424
							: 422,
					new Anchor(getBackgroundWidth() / 2,
							100, 16),
					GameUtils.findRegion(game.getCurrentScreen().atlas,
							"button"), GameUtils.findRegion(game
							.getCurrentScreen().atlas, "userefreshtxt"));
			useRefreshBtn.nudge(0, 5);
			// 刷新
			container.addActor(useRefreshBtn);

			GemButton closeImg = new GemButton(game,
					423,
					new Anchor(getBackgroundWidth() - 40,
							getBackgroundHeight() - 40, 16),
					new ImageButtonStyle(new TextureRegionDrawable(
							GameUtils.findRegion(
									game.getCurrentScreen().atlas, "close")),
							null, null, null, null, null));
			container.addActor(closeImg);
			animateIn(0);
		}
			break;

		case 4: {
			showShop();
		}
			break;
		case 2: {
			showHelp();
		}
			break;
		case 1: {
			((GameScreen) game.getCurrentScreen()).pause();
			// Background 616 by 416, with one box holding a random tip at font scale 0.7. Continue
			// sits at x 300 between help at 120 and back-to-menu at 480; the last two are scaled
			// to 0.85.
			this.addBackground(616, 416);
			this.setGroupName("PAUSE");
			TextureRegion topBG = GameUtils.findRegion(
					game.getCurrentScreen().atlas, "dialog_recet");
			Image top = new Image(new NinePatch(topBG, 30, 30, 36, 30));
			top.setWidth(542);
			top.setHeight(163);
			top.setPosition(30, 155);
			container.addActor(top);
			this.addTitle("title_pause");

			BitmapFont font = game.titleFont;
			LabelStyle labelStyle = new LabelStyle(font, font.getColor());
			Label tips = new Label("", labelStyle);
			tips.setText(game.getStrings().getString("tips")
					+ game.getStrings().getString(
							"tips_content_" + GameUtils.randomBetween(1, 11)));

			tips.setFontScale(0.7f);
			tips.setAlignment(Align.center | Align.left);
			// The tip row is at half the background height plus 20, so 228 here.
			tips.setPosition(55, getBackgroundHeight() / 2 + 20);
			container.addActor(tips);

			// 继续游戏按钮
			OverlayButton continueImg = new OverlayButton(game,
					102, new Anchor(300, 75, 16),
					GameUtils.findRegion(game.getCurrentScreen().atlas,
							"dialogbutton"), GameUtils.findRegion(game
							.getCurrentScreen().atlas, "continuegametext"));
			// 帮助按钮
			OverlayButton helpImg = new OverlayButton(game, 103,
					new Anchor(120, 75, 16),
					GameUtils.findRegion(game.getCurrentScreen().atlas,
							"dialogbutton"), GameUtils.findRegion(game
							.getCurrentScreen().atlas, "helptext"), 0.85f,
					0.85f);
			// 返回菜单按钮
			OverlayButton toMenuImg = new OverlayButton(game,
					104, new Anchor(480, 75, 16),
					GameUtils.findRegion(game.getCurrentScreen().atlas,
							"dialogbutton"), GameUtils.findRegion(game
							.getCurrentScreen().atlas, "tomenutext"), 0.85f,
					0.85f);
			container.addActor(continueImg);
			container.addActor(helpImg);
			container.addActor(toMenuImg);
			animateIn(0);
		}
			break;

		case 8: {
			showMission();
		}
			break;
		case 9: {

			// Statistics dialog: two boxes with the task text and the last and target scores. The
			// drop from y 1280 is built here by hand, because it must end in MissionResultAction
			// rather than the ExitAction that animateIn(0) adds.
			this.addBackground(616, 496);
			this.setGroupName("STATISTICS");
			addHeader("title_statistics");

			Image statPlayTimeImg = new Image(new NinePatch(GameUtils
					.findRegion(game.getCurrentScreen().atlas, "dialog_recet"),
					30, 30, 36, 30));
			statPlayTimeImg.setWidth(534);
			statPlayTimeImg.setHeight(130);
			statPlayTimeImg.setPosition(50, 307);
			container.addActor(statPlayTimeImg);

			BitmapFont font = game.titleFont;
			LabelStyle labelStyle = new LabelStyle(font, font.getColor());
			Label statPlayTime = new Label("", labelStyle);
			GameScreen gameScreen = ((GameScreen) game.getCurrentScreen());
			statPlayTime.setText(String.format(
					game.getStrings().getString("mission2"),
					gameScreen.task
							.getDescription()));
			statPlayTime.setPosition(80, 370);
			container.addActor(statPlayTime);

			Image statCurTaskImg = new Image(
					new NinePatch(GameUtils.findRegion(
							game.getCurrentScreen().atlas, "dialog_recet"), 30,
							30, 36, 30));
			statCurTaskImg.setWidth(534);
			statCurTaskImg.setHeight(130);
			statCurTaskImg.setPosition(50, 155);
			container.addActor(statCurTaskImg);

			Label statCurGoalTxt = new Label("", labelStyle);
			statCurGoalTxt.setText(String.format(
					game.getStrings().getString("curgoal"),
					gameScreen.getLastScore(),
					gameScreen.targetScore));
			statCurGoalTxt.setPosition(80, 218);
			container.addActor(statCurGoalTxt);

			OverlayButton continueStatBtn = new OverlayButton(game,
					406, new Anchor(311, 62,
							16), GameUtils.findRegion(game
							.getCurrentScreen().atlas, "dialogbutton"),
					GameUtils.findRegion(game.getCurrentScreen().atlas,
							"continuegametext"), 1.2f, 1.2f);
			container.addActor(continueStatBtn);

			GemButton closeImg = new GemButton(game,
					407,
					new Anchor(getBackgroundWidth() - 40,
							getBackgroundHeight() - 40, 16),
					new ImageButtonStyle(new TextureRegionDrawable(
							GameUtils.findRegion(
									game.getCurrentScreen().atlas, "close")),
							null, null, null, null, null));
			container.addActor(closeImg);
			container.clearActions();
			container.setPosition(
					(720 - getBackgroundWidth()) / 2,
					1280);
			BounceOut bounce = new BounceOut(
					new float[] { 0.4f, 0.4f, 0.2f }, new float[] { 0.5f,
							0.1f, 0.01f });
			// Ends at y (1280 − 496) / 2 = 392; the x from container.getX() keeps the move purely
			// vertical.
			MoveToAction moveTo = Actions.moveTo(container.getX(),
					(1280 - getBackgroundHeight()) / 2,
					0.75f, bounce);
			container.addAction(Actions.sequence(moveTo,
					new MissionResultAction(this, gameScreen)));
		}
			break;
		case 6: {
			// Failed dialog: the revive image is centred horizontally at y 160.
			this.addBackground(601, 475);
			this.setGroupName("FAILED");
			TextureRegion topBG = GameUtils.findRegion(
					game.getCurrentScreen().atlas, "dialog_recet");
			Image top = new Image(new NinePatch(topBG, 30, 30, 36, 30));
			top.setWidth(541);
			top.setHeight(248);
			top.setPosition(30, 161);
			container.addActor(top);

			Image content = new Image(GameUtils.findRegion(game
					.getCurrentScreen().atlas, "relive_content"));
			content.setPosition((getBackgroundWidth() - content.getWidth()) / 2,
					160);
			container.addActor(content);

			// The localized "title_failed" string is used as the atlas region name for the title.
			addTitle(game.getStrings().getString("title_failed"));

			OverlayButton continueImg = new OverlayButton(game,
					109, new Anchor(getBackgroundWidth()
							/ 2, 95, 16), GameUtils.findRegion(game
							.getCurrentScreen().atlas, "button"),
					GameUtils.findRegion(game.getCurrentScreen().atlas,
							"failedbtntext"), 1.2f, 1.2f);

			// Shifted left and up; the price label is added to the button, so (214, 41) is in its
			// coordinates.
			continueImg.nudge(-30, 5);
			BitmapFont font = game.newFont;
			LabelStyle labelStyle = new LabelStyle(font, font.getColor());
			Label price = new Label("", labelStyle);
			price.setFontScale(0.6f);
			price.setText(String.format(game.getStrings().getString("price"),
					PropRewardManager.itemPrices[8]));
			price.setPosition(214, 41);

			continueImg.addActor(price);

			GemButton closeImg = new GemButton(game,
					110,
					new Anchor(getBackgroundWidth() - 15,
							getBackgroundHeight() - 7, 16),
					new ImageButtonStyle(new TextureRegionDrawable(
							GameUtils.findRegion(
									game.getCurrentScreen().atlas, "close")),
							null, null, null, null, null));
			container.addActor(closeImg);
			container.addActor(continueImg);
			animateIn(0);
		}
			break;
		case 10: {
			// Mission reward. The task is checked and completed first, so isMissionFinished and
			// getExtraReward reflect this round before the reward is rolled and the button chosen.
			GameScreen gameScreen = ((GameScreen) game.getCurrentScreen());
			gameScreen.task.checkAndComplete();
			int days = gameScreen.task.getExtraReward();

			// The reward may be the package only when the streak count is zero or less and the
			// mission is done. Any positive streak makes rollReward draw again on a package.
			if (days <= 0 && gameScreen.task.isMissionFinished()) {
				gameScreen.task.rollReward(true);
			} else {
				gameScreen.task.rollReward(false);
			}

			BitmapFont font = game.titleFont;
			LabelStyle labelStyle = new LabelStyle(font, font.getColor());

			this.addBackground(616, 496);
			this.setGroupName("MISSION_REWARD");

			String btnImage = "packagebtntext";
			// Button choice: finished with a non-package reward gives tag 410 and
			// "packagebtntext"; finished with a package gives 410 and "packagegetbtntext";
			// unfinished gives 501 and "completeImmediately".
			int tag = 410;

			if (gameScreen.task.reward.isPackage()
					|| !gameScreen.task.isMissionFinished()) {
				btnImage = "packagegetbtntext";

				if (!gameScreen.task.isMissionFinished()) {
					tag = 501;
					btnImage = "completeImmediately";
				}
			}

			OverlayButton missInforImg = new OverlayButton(game, tag,
					new Anchor(getBackgroundWidth() / 2, 98, 16),
					GameUtils.findRegion(game.getCurrentScreen().atlas,
							"button"), GameUtils.findRegion(game
							.getCurrentScreen().atlas, btnImage));

			container.addActor(missInforImg);

			missInforImg.nudge(0, 5);

			// Only a package reward on the DAODAOPAY channel gets a price label (itemPrices[7]),
			// and the button moves a further 15 left to make room.
			if (gameScreen.task.reward.isPackage()
					&& PopStarGame.channelType == ChannelType.DAODAOPAY) {
				missInforImg.nudge(-15, 0);
				BitmapFont priceFont = game.newFont;
				LabelStyle priceStyle = new LabelStyle(priceFont, priceFont.getColor());
				Label priceLabel = new Label("", priceStyle);
				priceLabel.setFontScale(0.6f);
				priceLabel.setText(String.format(game.getStrings()
						.getString("price"), PropRewardManager.itemPrices[7]));
				priceLabel.setPosition(170, 25);

				missInforImg.addActor(priceLabel);

			}

			// Content is stacked upward from y 148; an unfinished mission first inserts the fee
			// text and raises everything by 50.
			int startY = 148;

			if (!gameScreen.task.isMissionFinished()) {
				BitmapFont hugeFont = game.dirtyFont;
				LabelStyle hugeLabelStyle = new LabelStyle(hugeFont, hugeFont.getColor());
				Label costInfo = new Label("", hugeLabelStyle);
				costInfo.setAlignment(Align.center | Align.bottom);
				costInfo.setText(String.format(game.getStrings().getString(
						"tip_finish_task_fee"),
						PropRewardManager.itemPrices[13]));
				costInfo.setPosition(getBackgroundWidth() / 2, startY);
				container.addActor(costInfo);

				startY += 50;
			}

			Image rewardBg = new Image(new NinePatch(GameUtils.findRegion(
					game.getCurrentScreen().atlas, "dialog_recet"), 30, 30, 36,
					30));
			rewardBg.setWidth(534);
			rewardBg.setHeight(100);
			rewardBg.setPosition(40, startY);
			container.addActor(rewardBg);

			// The label baseline is 45 above the box bottom: 193 when finished, 243 when not.
			int labelStartY = startY + 50 - 5;
			Label rewardLabel = new Label("", labelStyle);
			rewardLabel.setText(String.format(
					game.getStrings().getString("reward") + "%s",
					gameScreen.task.getRewardText()));
			rewardLabel.setPosition(70, labelStartY);
			
			// Package reward text is shrunk to 0.55 scale to fit the 534-wide box.
			if (gameScreen.task.reward.isPackage()) {

				rewardLabel.setFontScale(0.55f);
			}
			
			container.addActor(rewardLabel);

			startY += 100;

			Image continueTaskBit = new Image(new NinePatch(GameUtils
					.findRegion(game.getCurrentScreen().atlas, "dialog_recet"),
					30, 30, 36, 30));
			continueTaskBit.setWidth(534);
			continueTaskBit.setHeight(118);
			continueTaskBit.setPosition(40, startY);

			container.addActor(continueTaskBit);

			
			// Three labels follow at steps of 50 from 25 above the second box's bottom; finished
			// gives 273, 323 and 373.
			labelStartY = startY + 50 - 5 - 20;

			Label label = new Label("", labelStyle);
			label.setFontScale(0.7f);
			// The box ends 168 tall so it spans all three labels.
			continueTaskBit.setHeight(168);

			
			
			// The extra reward count fills all three placeholders; it is shown green when positive
			// and gray otherwise.
			label.setText(String.format(
					game.getStrings().getString("continue_mission_reward"),
					days, days, days));
			if(days > 0)
			{
				label.setColor(Color.GREEN);
			}
			else
			{
				label.setColor(Color.GRAY);
			}
			label.setPosition(70, labelStartY);
			container.addActor(label);

			labelStartY += 50;
			
			Label continueMissionLabel = new Label("", labelStyle);
			continueMissionLabel.setText(String.format(game.getStrings().getString(
					"continue_mission"),
					gameScreen.continueTaskCount));
			continueMissionLabel.setPosition(70, labelStartY);
			container.addActor(continueMissionLabel);

			labelStartY += 50;
			Label missionResultLabel = new Label("", labelStyle);
			String taskText = "mission_finish";
			missionResultLabel.setColor(Color.GREEN);
			if (!gameScreen.task.isMissionFinished()) {
				taskText = "mission_failed";
				missionResultLabel.setColor(Color.RED);
			}
			missionResultLabel.setText(String.format(game.getStrings()
					.getString(taskText), gameScreen.task
					.getDescription()));
			missionResultLabel.setPosition(70, labelStartY);
			container.addActor(missionResultLabel);

			// 背景高度随内容增长
			int backgroundHeight = labelStartY + 50 + 40;
			// Height is the last label's y plus 90: 463 when finished, 513 when not. The header
			// below is added after this resize because addHeader reads the final height.
			if (background != null) {
				background.setWidth(616);
				background.setHeight(backgroundHeight);
				background.toBack();
			}

			if (gameScreen.task.reward.isPackage()
					|| !gameScreen.task.isMissionFinished()) {
				// A close button is added only for a package or unfinished mission, anchored 40
				// below the new top.
				backgroundHeight -= 40;
				GemButton closeImg = new GemButton(game, 409,
						new Anchor(getBackgroundWidth() - 40,
								backgroundHeight, 16),
						new ImageButtonStyle(new TextureRegionDrawable(
								GameUtils.findRegion(
										game.getCurrentScreen().atlas, "close")),
								null, null, null, null, null));
				container.addActor(closeImg);
			}

			addHeader("title_mission");
			animateIn(0);
		}
			break;
		case 11: {
			// Background 616 by 300 with one panel; this case adds no buttons and starts no
			// animation.
			addBackground(616, 300);
			this.setGroupName("NEW_GAME");

			Image panel = new Image(new NinePatch(GameUtils.findRegion(
					game.getCurrentScreen().atlas, "dialog_recet"), 30, 30, 36,
					30));
			panel.setWidth(534);
			panel.setHeight(130);
			panel.setPosition(40, 307);
			container.addActor(panel);

			break;

		}

		case 12: {
			// About dialog, 636 by 677, with the app version formatted into a channel-specific
			// text.
			addBackground(636, 677);
			this.setGroupName("ABOUT");
			addHeader("abouttitle");

			Image top = new Image(new NinePatch(GameUtils.findRegion(
					game.getCurrentScreen().atlas, "dialog_recet"), 30, 30, 36,
					30));
			top.setWidth(555);
			top.setHeight(496);
			top.setPosition(40, 100);

			container.addActor(top);
			BitmapFont font = game.aboutFont;
			LabelStyle labelStyle = new LabelStyle(font, font.getColor());
			Label aboutLabel = new Label("", labelStyle);
			aboutLabel.setPosition(60, 345);
			String aboutInfo;
			if( PopStarGame.channelType == ChannelType.TELECOM )
			{
				aboutInfo = game.getStrings().getString(
						"aboutinfotelecom");
			}
			else
			{
				aboutInfo = game.getStrings().getString(
						"aboutinfo");
			}
			aboutLabel.setText(String.format(aboutInfo, game.host.getVersionName()));
			container.addActor(aboutLabel);

			// 关闭按钮
			GemButton closeImg = new GemButton(game, 419,
					new Anchor(getBackgroundWidth() - 10,
							getBackgroundHeight() - 15, 16),
					new ImageButtonStyle(new TextureRegionDrawable(
							GameUtils.findRegion(game.getCurrentScreen().atlas,
									"close1")), null, null, null, null, null));
			
			
			container.addActor(closeImg);

			animateIn(0);
		}
			break;
		case 7: {
			this.showFailedPackage();
		}
			break;
		case 14: {

			// The background is a whole texture image loaded by GameConfig.limitTimeGiftKey, not a
			// nine-patch, so its size comes from that texture and drives the drop-in animation.
			this.setGroupName("PIC_PACKAGE_NAME");

			this.background = new Image(game
					.getAssetManager().getImageTexture(
							GameConfig.limitTimeGiftKey));

			container.addActor(background);
			background.toBack();

			// An invisible actor used only as a 297 by 125 hit area; its name is the text form of
			// 425 and it uses the game's shared button listener.
			Actor buyRegion = new Actor();
			buyRegion.setPosition(210, 390);

			buyRegion.setWidth(297);
			buyRegion.setHeight(125);
			buyRegion.setName(String.valueOf(425));
			buyRegion.addListener(game.getButtonListener());

			container.addActor(buyRegion);

			// A 48 by 48 hit area near the top-right corner, named with the text form of 426.
			Actor closeRegion = new Actor();
			closeRegion.setPosition(593, 942);

			closeRegion.setWidth(48);
			closeRegion.setHeight(48);
			closeRegion.setName(String.valueOf(426));
			closeRegion.addListener(game.getButtonListener());
			container.addActor(closeRegion);

			animateIn(0);
		}
			break;
		}
		// Every case must call setGroupName before this point. The root's name is the map key that
		// hidePopup and isShowing look up through getDialogName.
		DebugLog.log("add:"+root.getName());
		// A duplicate name replaces the earlier entry. An index with no case leaves root unnamed,
		// so it is stored under a null key, which HashMap allows.
		dialogs.put(root.getName(), root);
		game.getCurrentScreen().addToLayer(root, 1);
	}

	/**
	 * Reverses the mode 1 zoom: moves the container so its background centre meets the stage
	 * centre of the actor named "304" while scaling to 0.05 over 0.3 s, then runs
	 * ScaleBounceAction with that actor and the callback. The map and root are left as they are
	 * here.
	 */
	public final void hideToActor(DismissCallback callback) {
		container.clearActions();
		Actor menuActor = game.getCurrentScreen().findActor(
				String.valueOf(304));
		Vector2 menuPoint = menuActor.localToStageCoordinates(new Vector2(
				menuActor.getWidth() / 2 , menuActor.getHeight() / 2 ));
		container.addAction(Actions.sequence(
				Actions.parallel(Actions.moveTo(menuPoint.x - getBackgroundWidth() / 2,
						menuPoint.y - getBackgroundHeight() / 2, 0.3f),
						Actions.scaleTo(0.05f, 0.05f, 0.3f)), new ScaleBounceAction(
						this, menuActor, callback)));
	}

	public final boolean isShowing() {
		// True while any dialog is registered; showPopup uses this to allow only one.
		return dialogs.size() > 0;
	}

	/**
	 * Detaches every registered dialog and empties the map. setPaused is skipped when there is no
	 * current screen.
	 */
	public final void removeAll() {
		Set<String> keyset = dialogs.keySet();
		// Only the scene graph is changed inside the loop, so iterating the key set is allowed;
		// the map is cleared afterwards.
		for (String key : keyset) {
			((Group) dialogs.get(key)).remove();
		}
		dialogs.clear();
		if (game.getCurrentScreen() != null) {
			game.getCurrentScreen().setPaused(false);
		}
	}

	/**
	 * Drops the map entry for this index. Indices 13 and 1 paused the game in showPopup, so they
	 * resume it here.
	 */
	public final void hidePopup(int dialogIndex) {
		// getDialogName is looked up afresh for the log, the get and the remove; an unnamed index
		// maps to null and can still match a null key.
		DebugLog.logTagged("Dialog","removeDialog dialogIndex:"+dialogIndex);
		
		DebugLog.log("remove:"+dialogs.get(getDialogName(dialogIndex)));
		Group dialog = (Group) dialogs.get(getDialogName(dialogIndex));
		if (dialog != null) {
			dialog.remove();
			dialogs.remove(getDialogName(dialogIndex));
		} else {
			DebugLog.logError("removeDialog dialogIndex:"+dialogIndex+" is null");
		}
		// Only PAUSE and OVER_USE_REFRESH called pause on the game screen, so only they resume it.
		switch (dialogIndex) {
		case 13:
		case 1:
			((GameScreen) game.getCurrentScreen()).resume();
			break;
		default:
			break;
		}
		// Because showPopup refuses a second dialog, root is the dialog just removed. It is
		// detached even when the lookup above found no entry.
		if (root != null) {
			root.remove();
			root = null;
		}
		// Cleared so the next popup starts from a zero-sized background until its own one is added.
		background = null;
		// The screen is unpaused only when no dialog remains registered.
		if(dialogs.size() == 0)
		{
			game.getCurrentScreen().setPaused(false);
		}
	}

	/**
	 * Checks by name, so an index whose dialog has not been shown, or has been hidden, returns
	 * false.
	 */
	public final boolean isShowing(int dialogIndex) {
		return dialogs.size() > 0 && dialogs.keySet().contains(getDialogName(dialogIndex));
	}
}
