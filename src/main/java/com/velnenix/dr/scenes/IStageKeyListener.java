package com.velnenix.dr.scenes;

/**
 * Stage listen for unloading textures from particular stage
 * this should be done explicitly!
 */
public interface IStageKeyListener {
    /**
     * SceneManager calls this before switching to the menu scene.
     */
    void unloadTextures();

    void onKeyPressed();
}
