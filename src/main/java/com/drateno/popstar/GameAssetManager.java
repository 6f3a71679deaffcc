/*
 * Extends the libGDX AssetManager with fixed path rules: images live at img/<name> plus a suffix,
 * music and sounds at raw/<name>.ogg, and particle effects at the path from
 * Resources.particlePath. The load methods only queue work. The getters for images and audio then
 * use AssetManager.get, which needs the asset already loaded. getParticleEffect loads a missing
 * effect on the spot, and the image getters switch each texture to linear filtering.
 */
package com.drateno.popstar;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.ParticleEffectLoader.ParticleEffectParameter;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.drateno.popstar.util.DebugLog;
import com.drateno.popstar.util.GameUtils;
import com.drateno.popstar.util.Resources;

public final class GameAssetManager extends AssetManager {
    private final String imageSuffix;
    private final String soundSuffix;
    private String jpgSuffix;
    PopStarGame game;

    public GameAssetManager(final PopStarGame game) {
        this.imageSuffix = ".png";
        this.soundSuffix = ".ogg";
        this.jpgSuffix = ".jpg";
        this.game = game;
    }

    /**
     * Returns null instead of failing when the asset is absent, so getParticleEffect can tell a
     * missing effect from a loaded one.
     */
    private Object getLoadedAsset(final String fileName, final Class type) {
        return !this.isLoaded(fileName, type) ? null : this.get(fileName, type);
    }

    private static void setupParticleTextures(final ParticleEffect effect) {
        // Only the first sprite of each emitter has its texture filtered.
        for (final ParticleEmitter emitter : effect.getEmitters()) {
            GameUtils.linearFiltered(emitter.getSprites().first().getTexture());
        }
    }

    private Texture getFilteredTexture(final String filename) {
        return GameUtils.linearFiltered(this.get(filename));
    }

    public final String getJpgSuffix() {
        return this.jpgSuffix;
    }

    public final void loadImage(final String name) {
        this.loadImage(name, this.imageSuffix);
    }

    /**
     * For example, loadImage("bg", getJpgSuffix()) queues img/bg.jpg. The isLoaded check keeps a
     * path that is already loaded from being queued again.
     */
    public final void loadImage(final String name, final String imageSuffix) {
        final String path = "img/" + name + imageSuffix;
        if (!this.isLoaded(path, Texture.class)) {
            this.load(path, Texture.class);
        }
    }

    /**
     * Uses the .png suffix, so this pairs with loadImage(name); an image queued with another
     * suffix needs the two-argument getter.
     */
    public final Texture getImageTexture(final String name) {
        return this.getFilteredTexture("img/" + name + this.imageSuffix);
    }

    public final Texture getImageTexture(final String name, final String imageSuffix) {
        DebugLog.logTagged("GameAssetManager", "getImgTexture name:" + name);
        return this.getFilteredTexture("img/" + name + imageSuffix);
    }

    /**
     * Queues the effect with its sprites read from img/<atlasFileName> and returns the path;
     * unlike the other loaders it does not check isLoaded first.
     */
    public final String loadParticleEffect(final String name, final String atlasFileName) {
        final String path = Resources.particlePath(name);
        final ParticleEffectParameter params = new ParticleEffectParameter();
        params.atlasFile = "img/" + atlasFileName;
        this.load(path, ParticleEffect.class, params);
        return path;
    }

    public final void loadMusic(final String name) {
        if (!this.isLoaded("raw/" + name + this.soundSuffix, Music.class)) {
            this.load("raw/" + name + this.soundSuffix, Music.class);
        }
    }

    /**
     * Music and Sound share the raw/<name>.ogg path but are separate asset types.
     */
    public final void loadSound(final String name) {
        if (!this.isLoaded("raw/" + name + this.soundSuffix, Sound.class)) {
            this.load("raw/" + name + this.soundSuffix, Sound.class);
        }
    }

    public final Music getMusic(final String name) {
        return this.get("raw/" + name + this.soundSuffix, Music.class);
    }

    public final Sound getSound(final String name) {
        return this.get("raw/" + name + this.soundSuffix, Sound.class);
    }

    public final ParticleEffect getParticleEffect(final String name) {
        final String path = Resources.particlePath(name);
        ParticleEffect effect = (ParticleEffect) this.getLoadedAsset(path, ParticleEffect.class);
        if (effect != null) {
            return effect;
        }
        this.load(path, ParticleEffect.class, null);
        // finishLoading blocks until the whole queue is done, including anything queued earlier.
        this.finishLoading();
        effect = (ParticleEffect) this.getLoadedAsset(path, ParticleEffect.class);
        if (effect == null) {
            System.err.println("无法加载粒子效果(getParticleEffect) : " + path);
            return null;
        }
        // Filtering runs only on an effect loaded by this call; one already loaded, for example
        // through loadParticleEffect, is returned as it is.
        setupParticleTextures(effect);
        return effect;
    }
}
