/*
 * Holds one looping background track and plays short sound effects through the game's asset
 * manager, all gated by the enabled flag that button 206 toggles and saves. playMusic loads a
 * track synchronously if needed, swaps it in when it differs or is stopped, and resumes it.
 * pauseMusic and resumeMusic act on whichever track is current.
 */
package com.drateno.popstar;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public final class MusicPlayer
{
    private PopStarGame game;
    private String      currentPath;

    public MusicPlayer(PopStarGame game)
    {
        this.game = game;
    }

    public boolean enabled = true;

    public Music   music;
    public Sound   sound;

    private boolean isMusicPlaying()
    {
        return music != null && music.isPlaying();
    }

    public final void pauseMusic()
    {
        if (isMusicPlaying())
        {
            music.pause();
        }
    }

    public final void playMusic(String path)
    {
        if (!this.game.getAssetManager().isLoaded(path, Music.class))
        {
            this.game.getAssetManager().loadMusic(path);
            // finishLoading blocks until the queued track is loaded, so the getMusic call below
            // can return it within this call.
            this.game.getAssetManager().finishLoading();
        }

        // Paths are compared by reference, not equals, so a different String object counts as a
        // new track. The old track is paused before the new one takes its place.
        if ((this.currentPath != path) || !isMusicPlaying())
        {
            pauseMusic();
            this.currentPath = path;
            this.music = this.game.getAssetManager().getMusic(path);
            this.music.setLooping(true);
            resumeMusic();
        }
    }

    public final void resumeMusic()
    {
        if (this.enabled && !isMusicPlaying())
        {
            this.music.play();
        }
    }

    public final void playSound(String path)
    {
        if (this.enabled)
        {
            // Each call looks the sound up again and plays it; nothing plays while enabled is
            // false.
            this.sound = this.game.getAssetManager().getSound(path);
            this.sound.play();
        }
    }

}
