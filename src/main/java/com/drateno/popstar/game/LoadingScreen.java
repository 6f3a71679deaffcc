/*
 * Startup screen that shows a splash image, queues sounds, images, the game atlas and particle
 * effects on the game's asset manager, and moves to the menu when loading ends. buildUi only
 * queues work; loading advances a step per frame inside render.
 */
package com.drateno.popstar.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.drateno.popstar.PopStarGame;
import com.drateno.popstar.ScreenType;
import com.drateno.popstar.storage.GameConfig;
import com.drateno.popstar.util.GameUtils;

public final class LoadingScreen extends BaseScreen {
    public LoadingScreen(PopStarGame game) {
        super(game);
    }

    @Override
    public final void buildUi() {
        // The splash texture is created directly, not queued, so it can be drawn before any queued
        // asset has loaded.
        Texture bg = GameUtils.linearFiltered(new Texture(Gdx.files.internal("img/loading.png")));
        final Image bgImage = new Image(bg);
        // Centers on a 720 by 1280 layout, shifted 10 right; e.g. a 600-wide image lands at x =
        // (720 - 600) / 2 + 10 = 70.
        bgImage.setPosition((720.0F - bgImage.getWidth()) / 2.0F + 10.0F, (1280.0F - bgImage.getHeight()) / 2.0F);
        this.stage.addActor(bgImage);
        this.game.getAssetManager().loadSound("ButtonClick");
        this.game.getAssetManager().loadImage(GameConfig.mainMenuBackgroundKey, game.getAssetManager().getJpgSuffix());
        this.game.getAssetManager().loadImage(GameConfig.limitTimeGiftKey);

        this.game.getAssetManager().load("img/game.atlas", TextureAtlas.class);
        this.game.getAssetManager().loadSound("failed");
        this.game.getAssetManager().loadSound("PraiseCreate");
        this.game.getAssetManager().loadSound("praise_cool");
        this.game.getAssetManager().loadSound("praise_great");
        this.game.getAssetManager().loadSound("praise_nice");
        this.game.getAssetManager().loadSound("praise_awesome");
        this.game.getAssetManager().loadSound("I_MagicCreate");

        this.game.getAssetManager().loadSound("ready");
        this.game.getAssetManager().loadSound("I_reset");
        this.game.getAssetManager().loadSound("I_single");
        this.game.getAssetManager().loadSound("applause");

        // The loops queue fireworks1 and fireworks2, Combo1 to Combo6, and one particle effect per
        // particleNames entry, each tied to game.atlas.
        for(int i = 1; i < 3; i ++)
            this.game.getAssetManager().loadSound("fireworks" + i);
        for(int i = 1; i < 7; i ++)
            this.game.getAssetManager().loadSound("Combo" + i);
        for(int i = 0; i < GameConfig.particleNames.length; i ++)
            this.game.getAssetManager().loadParticleEffect(GameConfig.particleNames[i], "game.atlas");
    }

    @Override
    public final void render(float delta) {
        super.render(delta);
        // update() returns true once every queued asset is loaded; until then each frame continues
        // loading.
        if (this.game.getAssetManager().update()) {
            this.game.setScreen(ScreenType.MENU, null);
        }
    }

    @Override
    public final void pause() {
    }

    @Override
    public final void resize(int width, int height) {
    }

    @Override
    public final void resume() {
    }

    @Override
    public final void hide() {
    }
}
