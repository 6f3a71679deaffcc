/*
 * Gives every screen a scene2d stage over a fixed 720 by 1280 space, a background image and three
 * stacked actor groups. show() registers input, loads assets, sizes the background and creates the
 * groups before it calls the subclass's buildUi, so both the groups and the assets are ready
 * there. render clears the frame, then acts and draws the stage.
 */
package com.drateno.popstar.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.drateno.popstar.PopStarGame;
import com.drateno.popstar.storage.GameConfig;

public abstract class BaseScreen implements Screen {
  public PopStarGame	game;
  protected Stage	stage;
  protected Image	background = new Image();
  private boolean	paused = false;
  public Group		 bottomLayer;
  private Group		 middleLayer, topLayer;
  private String	backgroundName;
  private Texture	backgroundTexture;
  public TextureAtlas	atlas;
  protected int		elapsed = 0;

  public abstract void buildUi();

  public BaseScreen(PopStarGame game) {
    super();
    this.game = game;
    // Every actor position in subclasses uses this 720x1280 space, and the stretch viewport scales
    // it to the window without keeping the aspect ratio.
    stage = new Stage(new StretchViewport(720.0f, 1280.0f));
  }

  public final void addToBottomLayer(Actor actor) {
    bottomLayer.addActor(actor);
  }

  /**
   * Layer ids are 0 for bottom, 1 for middle and 2 for top; a null actor or any other id is
   * ignored. The groups exist only after show(), so this must not be called earlier.
   */
  public final void addToLayer(Actor actor, int layerId) {
    if (actor == null)
      return;
    switch (layerId) {
      case 0:
	bottomLayer.addActor(actor);
	break;
      case 1:
	middleLayer.addActor(actor);
	break;
      case 2:
	topLayer.addActor(actor);
	break;
      default:
	  break;
    }
  }

  /**
   * A null name is stored but leaves the current drawable in place.
   */
  protected final void setBackground(String backgroundName) {
    this.backgroundName = backgroundName;
    if (this.backgroundName != null) {
      backgroundTexture = game.getAssetManager().getImageTexture(this.backgroundName, game.getAssetManager().getJpgSuffix());
      this.background.setDrawable(new TextureRegionDrawable(new TextureRegion(backgroundTexture)));
    }
  }

  public void setPaused(boolean paused) {
    this.paused = paused;
  }

  public final Actor findActor(String name) {
    return stage.getRoot().findActor(name);
  }

  public void loadAssets() {
    game.getAssetManager().finishLoading();
  }

  @Override
  public void dispose() {
    if (backgroundTexture != null) {
      backgroundTexture = null;
    }
    if (atlas != null) {
      atlas = null;
    }
    stage.dispose();
  }

  @Override
  public void render(float delta) {
    Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    // In debug mode the delta is multiplied by the difficulty, so 0.016 s at difficulty 2 acts as
    // 0.032 s. Otherwise act() reads libGDX's own frame delta and ignores the argument.
    if (GameConfig.debugMode) {
      stage.act(GameConfig.difficulty * delta);
    } else {
      stage.act();
    }
    stage.draw();
    if (GameConfig.debugMode) {
      Batch batch = stage.getBatch();
      batch.begin();
      game.titleFont.draw(batch, "FPS:"+Gdx.graphics.getFramesPerSecond() + ",SPEED:"+GameConfig.difficulty, 5, 50);
      batch.end();
    }
  }

  @Override
  public void show() {
    game.addInputProcessor(stage);
    loadAssets();
    float bgWidth, bgHeight;
    // Stretches the background along one axis by the scale difference. With scaleX 1.0 and scaleY
    // 1.2 the width is 720*1.2 = 864, and x = (720-864)/2 = -72 centres it. Otherwise the extra
    // height grows upward from y 0.
    if (PopStarGame.scaleY > PopStarGame.scaleX) {
      bgHeight = 1280;
      bgWidth = 720 * (PopStarGame.scaleY - PopStarGame.scaleX + 1f);
    } else {
      bgWidth = 720;
      bgHeight = 1280 * (PopStarGame.scaleX - PopStarGame.scaleY + 1f);
    }
    background.setWidth(bgWidth);
    background.setHeight(bgHeight);
    background.setPosition((720 - bgWidth) / 2, 0);
    // The background is added before the layers so it draws beneath them, and the layers then draw
    // bottom, middle, top in the order they are added.
    stage.addActor(background);
    bottomLayer = new Group();
    middleLayer = new Group();
    topLayer = new Group();
    stage.addActor(bottomLayer);
    stage.addActor(middleLayer);
    stage.addActor(topLayer);
    buildUi();
  }

  public final Stage getStage() {
    return stage;
  }

  public final boolean isPaused() {
    return paused;
  }

}
