/*
 * Loads seven sounds from assets into static fields through the engine's sound manager, and plays
 * them through a wrapper that ignores errors. Constants.defaultEngine and defaultContext must be
 * set before init runs.
 */
package com.velnenix.dr.vo.enums;

import com.velnenix.dr.vo.Constants;

import java.io.IOException;

import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;

public class SoundsEnum
{

    public static Sound BALL_FALL;
    public static Sound PAINT_FALL;
    public static Sound ITEM_CLICK;
    public static Sound LEVEL_COMPLETE;
    public static Sound CLICK;
    public static Sound SUCCESS;
    public static Sound WRONG;

    public static void init()
    {
        SoundFactory.setAssetBasePath("mfx/");
        // Both factory base paths are static settings; the music path is set here too, so music
        // loaded later reads from the same folder.
        MusicFactory.setAssetBasePath("mfx/");
        // An IOException stops loading at the failing file, so that sound and every one after it
        // stay null, while earlier ones keep their loaded values.
        try
        {
            BALL_FALL = SoundFactory.createSoundFromAsset(Constants.defaultEngine.getSoundManager(), Constants.defaultContext, "ball_fall.mp3");
            PAINT_FALL = SoundFactory.createSoundFromAsset(Constants.defaultEngine.getSoundManager(), Constants.defaultContext, "paint_fall.mp3");
            ITEM_CLICK = SoundFactory.createSoundFromAsset(Constants.defaultEngine.getSoundManager(), Constants.defaultContext, "item_to_inventory.mp3");
            LEVEL_COMPLETE = SoundFactory.createSoundFromAsset(Constants.defaultEngine.getSoundManager(), Constants.defaultContext, "level_complete.mp3");
            CLICK = SoundFactory.createSoundFromAsset(Constants.defaultEngine.getSoundManager(), Constants.defaultContext, "click_2.mp3");
            SUCCESS = SoundFactory.createSoundFromAsset(Constants.defaultEngine.getSoundManager(), Constants.defaultContext, "succeess.mp3");
            WRONG = SoundFactory.createSoundFromAsset(Constants.defaultEngine.getSoundManager(), Constants.defaultContext, "wrong_code.mp3");

        }
        catch (IOException e)
        {
        }
    }

    public static void playSound(Sound sound)
    {
        // Any exception, including a NullPointerException from a sound that never loaded, is
        // swallowed, so callers need no check.
        try
        {
            sound.play();
        }
        catch (Exception e)
        {
        }
    }

}
