/*
 * Builds a path for particle effect files and loads bitmap fonts from internal fnt/ files,
 * applying the shared minFilter and magFilter.
 */
package com.drateno.popstar.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public abstract class Resources
{
    private static BitmapFont cachedFont = null;
    public static TextureFilter minFilter = TextureFilter.Linear;
    public static TextureFilter magFilter = TextureFilter.Linear;
    public static String particlePath(String name)
    {
        return "particle/" + name + ".p";
    }
    public static BitmapFont loadFont(String name)
    {
        String fontPath = "fnt/" + name + ".fnt";
        FileHandle fontHandle = Gdx.files.internal(fontPath);
        BitmapFont font = new BitmapFont(fontHandle, false);
        // The filters are read at load time, so changing minFilter or magFilter later only affects
        // fonts loaded after the change. For example, loadFont("score") reads fnt/score.fnt.
        font.getRegion().getTexture().setFilter(minFilter, magFilter);
        return font;
    }
}
