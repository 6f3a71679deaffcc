/*
 * Builds the main menu on BaseScreen: a background, buttons whose layout depends on saved
 * preferences, a logo, menu music and a firework show. buildUi fills particle pools keyed by
 * effect name and fires one opening effect at once. After five seconds it hands repeated spawning
 * to FireworkAction, which calls back into spawnFirework. loadAssets fetches the atlas that
 * buildUi reads, and the input handlers report every event as unhandled.
 */
package com.drateno.popstar.game;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.drateno.popstar.ChannelType;
import com.drateno.popstar.PopStarGame;
import com.drateno.popstar.dialog.GemButton;
import com.drateno.popstar.dialog.OverlayButton;
import com.drateno.popstar.effects.Anchor;
import com.drateno.popstar.effects.PooledEffectActor;
import com.drateno.popstar.util.GameUtils;
import com.drateno.popstar.storage.GameConfig;
import com.drateno.popstar.storage.PrefsStore;

import java.util.HashMap;

public final class MainMenuScreen extends BaseScreen implements InputProcessor {
  /**
   * Holds the live firework actors. It sits on the bottom layer and is added before the buttons,
   * so the effects draw behind them.
   */
  public Group				effects;
  /**
   * Raw map from particle effect name to its ParticleEffectPool; spawnFirework casts each value on
   * read.
   */
  HashMap				particlePools;

  public MainMenuScreen(PopStarGame game) {
    super(game);
  }

  @Override
  public final void buildUi() {
    setBackground(GameConfig.mainMenuBackgroundKey);
    effects = new Group();
    addToBottomLayer(effects);
    final boolean musicOn = game.getMusicPlayer().enabled;
    GemButton btnMusic   =
      new GemButton(game, 206, new Anchor(30,30,1),
		    new ImageButtonStyle(new TextureRegionDrawable(GameUtils.findRegion(atlas,musicOn?"music_on":"music_off")), null,null,null,null,null));
      GemButton helpButton = new GemButton(game, 205, new Anchor(690,30,10),
	new ImageButtonStyle(new TextureRegionDrawable(GameUtils.findRegion(atlas,"help")), null, null, null, null, null)
    );
    btnMusic.padBottom(13);
    Image  logo = new Image(GameUtils.findRegion(atlas, "logo"));
    logo.setOrigin(logo.getWidth()/2, logo.getHeight()/2);
    logo.setName("logo");
    Vector2 pos = GameUtils.anchorPosition(new Anchor(720-logo.getWidth()/2, 1280 - logo.getHeight()/2 -100, 16), logo.getWidth(), logo.getHeight());
    logo.setPosition(pos.x, pos.y);
    TextureRegion aboutRegion = GameUtils.findRegion(atlas, "about");
    GemButton aboutButton = new GemButton(game, 420, new Anchor(15,1265 - aboutRegion.getRegionHeight(),1),
	new ImageButtonStyle(new TextureRegionDrawable(aboutRegion), null, null, null, null, null) 
    );
    // The more-games button is created only for the TELECOM channel, placed on the right at the
    // same height as the about button.
    if (PopStarGame.channelType == ChannelType.TELECOM) {
      TextureRegion moreRegion = GameUtils.findRegion(atlas, "moregames");
      GemButton btnMoreGames = new GemButton(game, 421, new Anchor(690, 1265-aboutRegion.getRegionHeight(),2),
	  new ImageButtonStyle(new TextureRegionDrawable(moreRegion), null, null, null, null, null) 
      );
      addToBottomLayer(btnMoreGames);
    }
    OverlayButton menustart = null;
    // When the newgame preference is unset or true, only the start button is shown at (229, 426).
    // Otherwise the start button shrinks to 0.77, moves to (473, 286) and is nudged, while a
    // continue button at scale 1.34 takes its old spot and a shop button is added.
    if (PrefsStore.getBoolPref("newgame", true)) {
      menustart = new OverlayButton(game, 200, new Anchor(229, 426),  GameUtils.findRegion(atlas, "menubtn"), GameUtils.findRegion(atlas, "menustart"));
    } else {
      menustart = new OverlayButton(game, 200, new Anchor(473, 286),  GameUtils.findRegion(atlas, "menubtn"), GameUtils.findRegion(atlas, "menustart"), 0.77f, 0.77f);
      menustart.overlay.setScale(0.77f);
      menustart.nudge(16, 10);
      OverlayButton continueBtn = new OverlayButton(game, 207, new Anchor(229, 426), GameUtils.findRegion(atlas, "shopbtnbg"), GameUtils.findRegion(atlas, "continuetext"), 1.34f, 1.34f);
      addToBottomLayer(continueBtn);
      TextureRegion shoptext = GameUtils.findRegion(atlas, "shop"); 
      // Centres the shop text horizontally: a region 200 wide gives x = 360 - 100 = 260.
      GemButton shopButton = new GemButton(game, 210, new Anchor(360-shoptext.getRegionWidth()/2, 20, 1),
	  new ImageButtonStyle(new TextureRegionDrawable(shoptext), null, null, null, null, null) 
      );
      addToBottomLayer(shopButton);
    }
    addToBottomLayer(logo);
    addToBottomLayer(menustart);
    addToBottomLayer(aboutButton);
    addToBottomLayer(btnMusic);
    addToBottomLayer(helpButton);
    game.getMusicPlayer().playMusic(GameConfig.menuMusic);
    particlePools = new HashMap();
    // particle pools for the fireworks
    ParticleEffectPool pool;
    // Builds pools for effect indices 11 to 15, which FireworkAction picks from, and 24 to 26,
    // which the opening burst picks from. Each pool starts with room for 5 and keeps at most 10
    // free effects.
    for (int i = 11; i < 16; ++i) {
      pool = new ParticleEffectPool(game.getAssetManager().getParticleEffect(GameConfig.particleNames[i]), 5, 10);
      particlePools.put(GameConfig.particleNames[i], pool);
    }
    for (int i = 24; i < 27; ++i) {
      pool = new ParticleEffectPool(game.getAssetManager().getParticleEffect(GameConfig.particleNames[i]), 5, 10);
      particlePools.put(GameConfig.particleNames[i], pool);
    }
    // The opening effect starts at x 360, the horizontal centre, just below the bottom edge.
    spawnFirework(GameConfig.particleNames[GameUtils.randomBetween(24, 26)], 360, -10);
    // after 5 seconds, spawn a random firework every 1 to 3 seconds
    stage.addAction(Actions.sequence(
      Actions.delay(5),
      Actions.repeat(RepeatAction.FOREVER, new FireworkAction(this))));
    // While the activate_bg preference is false, popup 14 is shown and a pulsing button is added.
    // Each pulse scales to 1.2 and then to 0.8, taking 0.8 s for each step and 1.6 s per cycle.
    if (!PrefsStore.getBoolPref("activate_bg", false)) {
      game.getPopupManager().showPopup(14);
      OverlayButton btn = new OverlayButton(game, 427, new Anchor(700, 790, 18), GameUtils.findRegion(atlas, "time_package"), null);
      btn.addAction(Actions.repeat(RepeatAction.FOREVER, Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.8f), Actions.scaleTo(0.8f, 0.8f, 0.8f))));
      addToBottomLayer(btn);
    }
  }

  public final void spawnFirework(String name, float x, float y) {
    // The name must be a key filled in buildUi, because any other name yields a null pool and a
    // NullPointerException. The effect is obtained from that pool.
    PooledEffectActor actor = new PooledEffectActor(((ParticleEffectPool)particlePools.get(name)).obtain(), x, y);
    effects.addActor(actor);
  }

  @Override
  public final void render(float delta) {
    super.render(delta);
  }

  @Override
  public final void resize(int width, int height) {
  }

  @Override
  public final void loadAssets() {
    // finishLoading blocks until the queued assets are ready, so the atlas can be fetched right
    // after it, before show() calls buildUi.
    super.loadAssets();
    atlas = game.getAssetManager().get("img/game.atlas", TextureAtlas.class);
  }

  @Override
  public final void pause() {
    // Music follows the app lifecycle: it is paused here and resumed in resume().
    game.getMusicPlayer().pauseMusic();
  }

  @Override
  public final void resume() {
    game.getMusicPlayer().resumeMusic();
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
