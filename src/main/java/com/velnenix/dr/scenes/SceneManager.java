/*
 * A lazily created singleton that swaps the engine's active scene between the menu and a newly
 * built game scene. init must be called with the activity before getManager, which otherwise
 * throws IllegalStateException.
 */
package com.velnenix.dr.scenes;

import com.velnenix.dr.MainActivity;
import com.velnenix.dr.vo.Constants;

import org.anddev.andengine.entity.scene.Scene;

public class SceneManager {
    private static SceneManager sm = null;
    private static MainActivity game = null;
    private Scene mScene;

    private SceneManager() {
	
    }

    public static void init(MainActivity game) {
	SceneManager.game = game;
    }

    public static SceneManager getManager() {
	if (game == null)
	    throw new IllegalStateException(
		    "You must first initialize scenemanager class");
	// If the singleton hasn't been created yet then we do it now
	sm = (sm == null) ? new SceneManager() : sm;
	return sm;
    }

    /**
     * Sets new MainMenu screen in foreground
     */

    public void setMainMenuScreen() {

	// Leaving the game unloads the last stage's textures and clears the shared reference, so a
	// second call finds nothing to unload.
	if (Constants.currentStage != null)
	{
	    Constants.currentStage.unloadTextures();
	    Constants.currentStage = null;
	}

	mScene = new MenuScene();
	game.getEngine().setScene(mScene);
    }

    public void setGameScreen() {
	// Each call builds a new GameScene, which starts at Constants.CURRENT_LEVEL.
	mScene = new GameScene();
	game.getEngine().setScene(mScene);
    }

    public Scene getCurrScene() {
	return mScene;
    }
}
