/*
 * Runs a scripted sequence of story sections over the game screen: start takes the sections,
 * showSection displays the next one, and advance either shows another section or closes the story.
 * A section may add a half-transparent mask (a full-screen shade, or four rectangles leaving a
 * teaching zone uncovered), a speech box that slides in from one side, and a bouncing arrow with
 * an outlined highlight. Taps move plain sections on through onTouch, while teaching sections wait
 * for onSectionTrigger with a matching type. The dialog, mask, arrow and images are made lazily
 * and reused until reset drops them and clears the group.
 */
package com.drateno.popstar.story;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.repeat;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.drateno.popstar.effects.ShapeGroup;
import com.drateno.popstar.game.GameScreen;
import com.drateno.popstar.stats.GameStats;
import com.drateno.popstar.storage.PrefsStore;
import com.drateno.popstar.util.DebugLog;
import com.drateno.popstar.util.GameUtils;

public final class StoryPanel extends Group {
	GameScreen game;

	/**
	 * The only dialog instance, reused for every section; activeDialog always points to it.
	 */
	StoryDialog leftDialog;

	StoryDialog activeDialog;

	Image arrow;

	TeachHighlight teachHighlight;

	Group maskGroup;

	/**
	 * A full-screen 720 by 1280 block at zero alpha; every section hides it and collapse shows it
	 * again.
	 */
	ShapeGroup maskBlock;

	Image continueImage;

	/**
	 * Non-null only while the current section has both a mask and a teaching zone, and onTouch
	 * uses it to decide whether a tap advances.
	 */
	Rectangle teachZone;

	/**
	 * 0 unless the current section has a teaching zone; onSectionTrigger compares against it.
	 */
	int teachType;

	/**
	 * True while the full dark shade is up, so back-to-back dark sections keep it without fading
	 * it in again.
	 */
	boolean maskShown;

	ImageButton skipButton;

	StoryListener listener;
	StorySection[] sections;

	StorySection currentSection;

	/**
	 * Index of the next section to show; it equals sections.length once the last one is on screen.
	 */
	int sectionIndex = 0;

	public StoryPanel(GameScreen game) {
		this.game = game;
		skipButton = new ImageButton(
				new TextureRegionDrawable(GameUtils.findRegion(game.atlas,
						"skip")), null);
		// Centres the skip button across the 720-wide layout.
		skipButton.setX((720 - skipButton.getWidth()) / 2);
	}

	/**
	 * Slides the dialog off to the left and fades the mask out; a story that never showed a mask
	 * finishes on the next frame. With finished, sections is cleared at once, so isFinished and
	 * onTouch treat the story as over before the fades end.
	 */
	private void hideDialogs(boolean finished) {
		if (leftDialog != null) {
			leftDialog.clearActions();
			leftDialog.addAction(sequence(
					moveTo(-720, leftDialog.getY(), 0.1f),
					new ClearDialogTextAction(this)));
		}

		if (maskGroup != null) {
			maskGroup.clearActions();
			maskGroup.addAction(sequence(alpha(0, 0.1f),
					new FinishStoryAction(this, finished)));
		} else if (finished) {
			addAction(new FinishStoryAction(this, finished));
		}

		if (finished) {
			sections = null;
		}
	}

	/**
	 * Requires sections to be non-null with sectionIndex in range, so start needs at least one
	 * section and advance checks isFinished first.
	 */
	private void showSection() {
		currentSection = sections[sectionIndex];
		sectionIndex++;
		teachZone = null;
		float duration = 0.5f;
		if (currentSection.hasMask) {
			// A masked section without a teaching zone gets the full shade.
			boolean dark = !currentSection.hasTeachZone();
			Color color = new Color(0, 0, 0, 0.5f);
			if (maskGroup == null) {
				maskGroup = new Group();
				addActor(maskGroup);
				maskBlock = new ShapeGroup();
				maskBlock.setColor(1, 1, 1, 0);
				maskBlock.setRectBounds(0, 0, 720, 1280);
				maskBlock.setVisible(false);
				addActor(maskBlock);
			}
			
			// The four rectangles surround the zone in a 720 by 1280 space. For a zone at
			// (100,200) sized 300 by 80: a strip 200 high at the bottom, a block 100 wide to the
			// left, a block from x 400 that is 320 wide to the right, and a block from y 280 that
			// is 1000 high on top.
			if (!dark) {
				maskShown = false;
				// Old rectangles are removed, and maskShown is reset so a following dark section
				// builds its full shade again.
				maskGroup.clear();
				teachZone = currentSection.teachZone;
				ShapeGroup g = new ShapeGroup();
				g.setRectBounds(0, 0, 720, teachZone.getY());
				g.setColor(color);
				maskGroup.addActor(g);
				g = new ShapeGroup();
				g.setColor(color);
				g.setRectBounds(0, teachZone.getY(), teachZone.getX(),
						teachZone.getHeight());
				maskGroup.addActor(g);
				
				g = new ShapeGroup();
				g.setColor(color);
				g.setRectBounds(teachZone.getX() + teachZone.getWidth(),
						teachZone.getY(), 720 - teachZone.getX()
								- teachZone.getWidth(), teachZone.getHeight());
				maskGroup.addActor(g);
				
				g = new ShapeGroup();
				g.setColor(color);
				g.setRectBounds(0, teachZone.getY() + teachZone.getHeight(),
						720, 1280 - teachZone.getY() - teachZone.getHeight());
				maskGroup.addActor(g);
				// The mask starts transparent and fades to full opacity over half a second.
				maskGroup.setColor(1, 1, 1, 0);
				maskGroup.addAction(alpha(1, duration));
			}else {
				if (!maskShown) {
					maskGroup.clear();
					maskShown = true;
					ShapeGroup g = new ShapeGroup();
					g.setColor(color);
					g.setRectBounds(0, 0, 720, 1280);
					maskGroup.addActor(g);
					maskGroup.setColor(1, 1, 1, 0);
					maskGroup.addAction(alpha(1, duration));
				}
			}
		}
		// Hidden on every section and shown again only by collapse.
		if (maskBlock != null) {
			maskBlock.setVisible(false);
		}

		if (continueImage == null) {
			continueImage = new Image(GameUtils.findRegion(game.atlas,
					"Click_Continue"));
		}
		if (currentSection.dialogText != null) {
			continueImage.setVisible(false);
			if (leftDialog == null) {
				leftDialog = new StoryDialog(game);
				leftDialog.setName("leftdialog");
				addActor(leftDialog);
			}
			// Re-attaches the reused dialog if it is no longer a child of this panel.
			if (findActor("leftdialog") == null) {
				addActor(leftDialog);
			}

			activeDialog = leftDialog;
			continueImage.setX(500);
			activeDialog.fromLeft = currentSection.fromLeft;
			activeDialog.text = currentSection.dialogText;
			activeDialog.roleName = currentSection.roleName;
			activeDialog.dialogY = currentSection.dialogY;
			StoryDialog dialog = activeDialog;
			if (dialog.background == null) {
				dialog.background = new Image();
				dialog.background.setWidth(720);
				dialog.background.setHeight(200);
				dialog.addActor(dialog.background);
			}
			// The atlas region is shared, so it is flipped in place according to its current
			// state: unflipped for the left side and flipped for the right.
			TextureRegion region = GameUtils.findRegion(dialog.game.atlas,
					"DuiHuaKuang_Left");
			if (dialog.fromLeft) {
				if (region.isFlipX()) {
					region.flip(true, false);
				}
			} else {
				if (!region.isFlipX()) {
					region.flip(true, false);
				}
			}
			dialog.background.setDrawable(new TextureRegionDrawable(region));

			if (dialog.roleName != null && !dialog.roleName.equals("")) {
				if (dialog.nameLabel == null) {
					dialog.nameLabel = new Label("", dialog.labelStyle);
					// The name is centered; the text keeps to the left, centered vertically.
					dialog.nameLabel.setAlignment(Align.center);
					dialog.addActor(dialog.nameLabel);
				}
				dialog.nameLabel.setText(dialog.roleName);
			}

			if (dialog.text != null && !dialog.text.equals("")) {
				if (dialog.textLabel == null) {
					dialog.textLabel = new Label("", dialog.labelStyle);
					dialog.textLabel.setAlignment(Align.center | Align.left);
					dialog.addActor(dialog.textLabel);
				}
				dialog.textLabel.setText(dialog.text);
			}

			// Both sides slide to x 0 over 0.5s, starting from x -720 on the left or x 720 on the
			// right. When dialogY is 0 the default y is 200 on the left and 730 on the right, and
			// the show action then reveals the continue and skip controls.
			if (dialog.fromLeft) {
				dialog.textLabel.setPosition(25, 90);
				if (dialog.nameLabel != null) {
					dialog.nameLabel.setPosition(95, 175);
				}
				float y = dialog.dialogY == 0 ? 200 : dialog.dialogY;
				dialog.clearActions();
				dialog.setPosition(-720, y);
				dialog.addAction(sequence(
						moveTo(0, dialog.getY(), 0.5f),
						new LeftDialogShowAction(dialog)));
			} else {
				dialog.textLabel.setPosition(25, 90);
				if (dialog.nameLabel != null) {
					dialog.nameLabel.setPosition(620, 175);
				}
				float y = dialog.dialogY == 0 ? 730 : dialog.dialogY;
				dialog.clearActions();
				dialog.setPosition(720, y);
				dialog.addAction(sequence(
						moveTo(0, dialog.getY(), 0.5f),
						new RightDialogShowAction(dialog)));
			}

			// The prompt is placed 10 units above the dialog's final y; its x is fixed at 500.
			continueImage.setY(activeDialog.getY() + 10);
		}

		teachType = 0;
		// The arrow and highlight are created together, so the arrow null check covers both.
		if (currentSection.hasTeachZone()) {
			if (arrow == null) {
				teachHighlight = new TeachHighlight();
				teachHighlight.setColor(Color.WHITE);
				addActor(teachHighlight);
				arrow = new Image(GameUtils.findRegion(game.atlas, "Arrow1"));
				arrow.setOrigin(arrow.getWidth() / 2f, arrow.getHeight() / 2f);
				addActor(arrow);
			}
			arrow.clearActions();
			arrow.setVisible(true);
			arrow.setPosition(currentSection.teachArrow.x,
					currentSection.teachArrow.y);
			arrow.setRotation(currentSection.arrowRotation);
			// The bounce is 20 units along the arrow's rotation: 0 degrees moves by (0,20) and 90
			// degrees by (20,0), out and back every half second without end.
			float arrowmoveX = (float) (20 * Math.sin(Math
					.toRadians(currentSection.arrowRotation)));
			float arrowmoveY = (float) (20 * Math.cos(Math
					.toRadians(currentSection.arrowRotation)));
			arrow.addAction(repeat(
					-1,
					sequence(Actions.moveBy(arrowmoveX, arrowmoveY, 0.5f),
							Actions.moveBy(-arrowmoveX, -arrowmoveY, 0.5f))));
			teachType = currentSection.teachType;
			teachHighlight.setVisible(true);
			teachHighlight.highlightArea = currentSection.teachZone;
		}
		// Re-adding moves both controls to the end of the child list, so they draw above the
		// dialog and the mask.
		addActor(continueImage);
		addActor(skipButton);
		if (leftDialog != null) {
			// The skip button sits 10 units below the dialog's y and stays hidden until the show
			// action runs.
			skipButton.setY(leftDialog.getY() - skipButton.getHeight() - 10);
		}
		skipButton.setVisible(false);
	}

	private void advance() {
		if (isFinished()) {
			// offerEnabled is set before the closing fade starts; the listener fires only after
			// it ends.
			game.game.offerEnabled = true;
			hideDialogs(true);
		} else {
			showSection();
		}
	}

	final void reset() {
		DebugLog.log("free event");
		// Dropping these references makes the next showSection build new actors; clear removes
		// every child, including the skip button, which showSection adds back.
		leftDialog = null;
		arrow = null;
		sections = null;
		teachHighlight = null;
		continueImage = null;
		teachZone = null;
		maskGroup = null;
		maskShown = false;
		clear();
	}
	
	/**
	 * Hides the current section's visuals without ending the story: sections stays set and the
	 * closing actions are not queued. The full-screen block is shown unless the teach type is 5.
	 */
	public final void collapse() {
		if (sections != null) {
			setSkipVisible(false);
			if (arrow != null) {
				arrow.setVisible(false);
				teachHighlight.setVisible(false);
			}
			hideDialogs(false);
			if (teachType != 5 && maskBlock != null) {
				maskBlock.setVisible(true);
			}
		}
	}
	
	public final void onTouch(float x, float y) {
		// A tap on the visible skip button ends the story at once and moves the game to the next
		// rank, without calling the listener.
		if(skipButton.isVisible() && GameUtils.containsPoint(x, y, new float[] {skipButton.getX(),skipButton.getY(),skipButton.getWidth(),skipButton.getHeight()})){
			game.game.getMusicPlayer().playSound("ButtonClick");
			GameStats.getInstance(game.game).recordGoGame(3);
			PrefsStore.putBoolPref("useskip", true);
			clearActions();
			reset();
			game.game.getPopupManager().removeAll();
			game.hud.hideBottomBar();
			game.clearContinueTask();
			game.saveRecord();
			game.game.offerEnabled = true;
			game.starBoard.group.clear();
			game.advanceRank();
			game.fillLevelScore();
			game.resetLevelData();
			if (game.hintTimer != null) {
				game.hintTimer.remove();
			}
			return;
		}else if (sections == null
				|| ((leftDialog != null && leftDialog.getActions().size != 0) || getActions().size != 0)) {
			return;
		}
		
		// The section numbered 2 also unpauses the game and, if popup 8 is showing with its
		// container idle, hides it.
		switch (currentSection.id) {
		case 2:
			game.setPaused(false);
			if (game.game.getPopupManager().isShowing(8)) {
				Actor dancePanel = game.findActor("container4Action");
				if (dancePanel != null && dancePanel.getActions().size == 0) {
					game.game.getPopupManager().hideToActor(null);
				}
			}
			break;
		default:
			break;
		}

		// Inside a masked teaching zone only teach type 21 advances on a tap; other types wait for
		// onSectionTrigger. A teaching section without a mask leaves teachZone null, so a tap
		// advances it.
		if (teachZone != null) {
			if (teachType == 21) {
				arrow.setVisible(false);
				teachHighlight.setVisible(false);
				hideDialogs(false);
				advance();
			}
		} else {
			advance();
		}

	}
	
	/**
	 * Non-teaching sections have teachType 0, so a trigger of 0 also advances them.
	 */
	public final void onSectionTrigger(int teachType) {
		if (teachType == this.teachType) {
			advance();
		}
	}

	public final void setListener(StoryListener listener) {
		this.listener = listener;
	}

	public final void setSkipVisible(boolean visible) {
		skipButton.setVisible(visible);
	}

	/**
	 * Expects a non-empty array; the first section is shown at once.
	 */
	public final void start(StorySection[] sections) {
		sectionIndex = 0;
		maskShown = false;
		this.sections = sections;
		showSection();
	}

	public final void showContinue() {
		// The prompt appears only for sections without a teaching zone; it relies on showSection
		// having created continueImage.
		if (!currentSection.hasTeachZone()) {
			continueImage.setVisible(true);
		}
	}

	public final boolean isFinished() {
		// True once the last section has been shown, even while it is still on screen.
		return sections == null || sectionIndex == sections.length;
	}

	public final boolean isActive() {
		// True from start until hideDialogs with finished set, or reset, clears sections.
		return sections != null;
	}

	public final StorySection getCurrentSection() {
		return currentSection;
	}


}
