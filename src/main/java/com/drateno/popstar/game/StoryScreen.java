/*
 * Types out the story text one character at a time in a single label, then fades the label out and
 * runs SwitchToGameAction. advance() performs one step per call and reports through its return
 * value whether more text remains. charDelay records the pause wanted before the next step.
 */
package com.drateno.popstar.game;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;
import com.drateno.popstar.PopStarGame;

public final class StoryScreen extends BaseScreen implements InputProcessor {
	Label storyLabel;
	StringBuffer shownText;
	int sentenceIndex, charIndex;
	private String[] sentences;

	float charDelay = 0.08f;
	
	public StoryScreen(PopStarGame game) {
		super(game);
	}	

	@Override
	public final void buildUi() {
	  // The story string is split into sentences. The screen also registers itself for input,
	  // though each of its handlers returns false.
	  sentences = game.getStrings().getString("storyBegin").split("a");
	  game.addInputProcessor(this);
	  shownText = new StringBuffer();
	  LabelStyle style = new LabelStyle(game.storyFont, game.storyFont.getColor());
	  storyLabel = new TimerLabel(this, "", style);
	  addToBottomLayer(storyLabel);
	  // Text is centred vertically and aligned to the left.
	  storyLabel.setAlignment(Align.center | Align.left);
	  storyLabel.setPosition(200, 640);
	}

	/**
	 * Appends the next character and moves into the next sentence once the current one is used up.
	 * The shown text is never cleared, so the sentences join end to end. With the sentences Hi and
	 * Yo, successive calls show H, Hi, HiY and HiYo. The fifth call starts the fade and returns
	 * false, and later calls return false at the first check.
	 */
	public final boolean advance() {
	  if (sentenceIndex == sentences.length)	// all sentences shown
	    return false;
	  String sentence = sentences[sentenceIndex];
	  int to = charIndex+1;
	  if (to > sentence.length()) {
	    sentenceIndex += 1;
	    // Crossing a sentence boundary sets the longer 0.5 s pause and needs the next sentence to
	    // hold at least one character.
	    charDelay = 0.5f;		
	    if (sentenceIndex >= sentences.length) {	// fade out the story, then move on
	      storyLabel.addAction(Actions.sequence(Actions.delay(0.5f), Actions.alpha(0, 1.0f), new SwitchToGameAction(this)));
	      return false;
	    } else {
	      sentence = sentences[sentenceIndex];
	      charIndex = 0;
	      to = 1;
	    }
	  } else {
	    charDelay = 0.16f;	// next char delay
	  }
	  shownText.append(sentence.substring(charIndex, to));
	  storyLabel.setText(shownText.toString());
	  charIndex += 1;
	  return true;
	}

	@Override
	public final void resize(int width, int height) {
	}

	@Override
	public final void pause() {
	}

	@Override
	public final void resume() {
	}

	@Override
	public final void hide() {
	}

	@Override
	public final boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public final boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public final boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public final boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public final boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public final boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public final boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public final boolean keyTyped(char character) {
		return false;
	}

}
