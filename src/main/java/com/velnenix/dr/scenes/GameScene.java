/*
 * Hosts the game's playing field: it keeps an ordered table of 90 stage classes, builds the stage
 * at index Constants.CURRENT_LEVEL through reflection, and drives that stage each frame. One
 * update handler is registered again on every rebuild. It watches the shared Constants flags to
 * move to the next stage or rebuild the current one, and it calls the stage's onEnterFrame once
 * the stage reports itself loaded. Building a level also publishes the stage in
 * Constants.currentStage. When a new level is reached, it saves through Saver and raises
 * Constants.COMPLETED_LEVELS. The Inventory is created once per scene and is not recreated by a
 * rebuild.
 */
package com.velnenix.dr.scenes;

import com.velnenix.dr.objects.Inventory;
import com.velnenix.dr.scenes.stages.Stage1;
import com.velnenix.dr.scenes.stages.Stage10;
import com.velnenix.dr.scenes.stages.Stage11;
import com.velnenix.dr.scenes.stages.Stage12;
import com.velnenix.dr.scenes.stages.Stage13;
import com.velnenix.dr.scenes.stages.Stage14;
import com.velnenix.dr.scenes.stages.Stage15;
import com.velnenix.dr.scenes.stages.Stage16;
import com.velnenix.dr.scenes.stages.Stage17;
import com.velnenix.dr.scenes.stages.Stage18;
import com.velnenix.dr.scenes.stages.Stage19;
import com.velnenix.dr.scenes.stages.Stage2;
import com.velnenix.dr.scenes.stages.Stage20;
import com.velnenix.dr.scenes.stages.Stage21;
import com.velnenix.dr.scenes.stages.Stage22;
import com.velnenix.dr.scenes.stages.Stage23;
import com.velnenix.dr.scenes.stages.Stage24;
import com.velnenix.dr.scenes.stages.Stage25;
import com.velnenix.dr.scenes.stages.Stage26;
import com.velnenix.dr.scenes.stages.Stage27;
import com.velnenix.dr.scenes.stages.Stage28;
import com.velnenix.dr.scenes.stages.Stage29;
import com.velnenix.dr.scenes.stages.Stage3;
import com.velnenix.dr.scenes.stages.Stage30;
import com.velnenix.dr.scenes.stages.Stage31;
import com.velnenix.dr.scenes.stages.Stage32;
import com.velnenix.dr.scenes.stages.Stage33;
import com.velnenix.dr.scenes.stages.Stage34;
import com.velnenix.dr.scenes.stages.Stage35;
import com.velnenix.dr.scenes.stages.Stage36;
import com.velnenix.dr.scenes.stages.Stage37;
import com.velnenix.dr.scenes.stages.Stage38;
import com.velnenix.dr.scenes.stages.Stage39;
import com.velnenix.dr.scenes.stages.Stage4;
import com.velnenix.dr.scenes.stages.Stage40;
import com.velnenix.dr.scenes.stages.Stage41;
import com.velnenix.dr.scenes.stages.Stage42;
import com.velnenix.dr.scenes.stages.Stage43;
import com.velnenix.dr.scenes.stages.Stage44;
import com.velnenix.dr.scenes.stages.Stage45;
import com.velnenix.dr.scenes.stages.Stage46;
import com.velnenix.dr.scenes.stages.Stage47;
import com.velnenix.dr.scenes.stages.Stage48;
import com.velnenix.dr.scenes.stages.Stage49;
import com.velnenix.dr.scenes.stages.Stage5;
import com.velnenix.dr.scenes.stages.Stage50;
import com.velnenix.dr.scenes.stages.Stage51;
import com.velnenix.dr.scenes.stages.Stage52;
import com.velnenix.dr.scenes.stages.Stage53;
import com.velnenix.dr.scenes.stages.Stage54;
import com.velnenix.dr.scenes.stages.Stage55;
import com.velnenix.dr.scenes.stages.Stage56;
import com.velnenix.dr.scenes.stages.Stage57;
import com.velnenix.dr.scenes.stages.Stage58;
import com.velnenix.dr.scenes.stages.Stage59;
import com.velnenix.dr.scenes.stages.Stage6;
import com.velnenix.dr.scenes.stages.Stage60;
import com.velnenix.dr.scenes.stages.Stage61;
import com.velnenix.dr.scenes.stages.Stage62;
import com.velnenix.dr.scenes.stages.Stage63;
import com.velnenix.dr.scenes.stages.Stage64;
import com.velnenix.dr.scenes.stages.Stage65;
import com.velnenix.dr.scenes.stages.Stage66;
import com.velnenix.dr.scenes.stages.Stage67;
import com.velnenix.dr.scenes.stages.Stage68;
import com.velnenix.dr.scenes.stages.Stage69;
import com.velnenix.dr.scenes.stages.Stage7;
import com.velnenix.dr.scenes.stages.Stage70;
import com.velnenix.dr.scenes.stages.Stage71;
import com.velnenix.dr.scenes.stages.Stage72;
import com.velnenix.dr.scenes.stages.Stage73;
import com.velnenix.dr.scenes.stages.Stage74;
import com.velnenix.dr.scenes.stages.Stage75;
import com.velnenix.dr.scenes.stages.Stage76;
import com.velnenix.dr.scenes.stages.Stage77;
import com.velnenix.dr.scenes.stages.Stage78;
import com.velnenix.dr.scenes.stages.Stage79;
import com.velnenix.dr.scenes.stages.Stage8;
import com.velnenix.dr.scenes.stages.Stage80;
import com.velnenix.dr.scenes.stages.Stage81;
import com.velnenix.dr.scenes.stages.Stage82;
import com.velnenix.dr.scenes.stages.Stage83;
import com.velnenix.dr.scenes.stages.Stage84;
import com.velnenix.dr.scenes.stages.Stage85;
import com.velnenix.dr.scenes.stages.Stage86;
import com.velnenix.dr.scenes.stages.Stage87;
import com.velnenix.dr.scenes.stages.Stage88;
import com.velnenix.dr.scenes.stages.Stage89;
import com.velnenix.dr.scenes.stages.Stage9;
import com.velnenix.dr.scenes.stages.Stage90;
import com.velnenix.dr.utils.Saver;
import com.velnenix.dr.vo.Constants;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.scene.Scene;

public class GameScene extends Scene {
    private static final String TAG = "GameScene" ;
    /**
     * The table is zero-based: index n holds the class for stage n+1, so CURRENT_LEVEL 0 builds
     * Stage1 and 89 builds Stage90. Every class listed must implement GameScenes and have a public
     * constructor that takes a GameScene, or createLevel fails.
     */
    private ArrayList<Class> scenes = new ArrayList<Class>() {
		{
			add(Stage1.class);
			add(Stage2.class);
			add(Stage3.class);
			add(Stage4.class);
			add(Stage5.class);
			add(Stage6.class);
			add(Stage7.class);
			add(Stage8.class);
			add(Stage9.class);
			add(Stage10.class);
			add(Stage11.class);
			add(Stage12.class);
			add(Stage13.class);
			add(Stage14.class);
			add(Stage15.class);
			add(Stage16.class);
			add(Stage17.class);
			add(Stage18.class);
			add(Stage19.class);
			add(Stage20.class);
			add(Stage21.class);
			add(Stage22.class);
			add(Stage23.class);
			add(Stage24.class);
			add(Stage25.class);
			add(Stage26.class);
			add(Stage27.class);
			add(Stage28.class);
			add(Stage29.class);
			add(Stage30.class);
			add(Stage31.class);
			add(Stage32.class);
			add(Stage33.class);
			add(Stage34.class);
			add(Stage35.class);
			add(Stage36.class);
			add(Stage37.class);
			add(Stage38.class);
			add(Stage39.class);
			add(Stage40.class);
			add(Stage41.class);
			add(Stage42.class);
			add(Stage43.class);
			add(Stage44.class);
			add(Stage45.class);
			add(Stage46.class);
			add(Stage47.class);
			add(Stage48.class);
			add(Stage49.class);
			add(Stage50.class);
			add(Stage51.class);
			add(Stage52.class);
			add(Stage53.class);
			add(Stage54.class);
			add(Stage55.class);
			add(Stage56.class);
			add(Stage57.class);
			add(Stage58.class);
			add(Stage59.class);
			add(Stage60.class);
			add(Stage61.class);
			add(Stage62.class);
			add(Stage63.class);
			add(Stage64.class);
			add(Stage65.class);
			add(Stage66.class);
			add(Stage67.class);
			add(Stage68.class);
			add(Stage69.class);
			add(Stage70.class);
			add(Stage71.class);
			add(Stage72.class);
			add(Stage73.class);
			add(Stage74.class);
			add(Stage75.class);
			add(Stage76.class);
			add(Stage77.class);
			add(Stage78.class);
			add(Stage79.class);
			add(Stage80.class);
			add(Stage81.class);
			add(Stage82.class);
			add(Stage83.class);
			add(Stage84.class);
			add(Stage85.class);
			add(Stage86.class);
			add(Stage87.class);
			add(Stage88.class);
			add(Stage89.class);
			add(Stage90.class);
		}
	};
    
    
    /**
     * The stage built by the latest createLevel; the same object is also stored in
     * Constants.currentStage.
     */
    private GameScenes currentStage;
    private Inventory inventory;
    
    public GameScene() {
    	super();
    	// The inventory is created before createLevel runs, so it already exists while the first
    	// stage's constructor executes.
    	inventory= new Inventory(this);
    	createLevel();
    }
    
    /**
     * Adds the scene's only update handler. createLevel clears all update handlers first, so this
     * must run on every rebuild or the scene would stop advancing levels and ticking the stage.
     */
    private void registerGlobalUpdateHandler() {
    	this.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				// The level advances only while the current index is below the last one. With 90
				// stages, index 88 moves to 89, but at 89 the flag stays set and nothing changes.
				// The flag is cleared before createLevel so the next frame does not advance again.
				if (Constants.isLevelComplete)
				{
					if (Constants.CURRENT_LEVEL < (scenes.size() - 1))
					{
						Constants.isLevelComplete = false;
						Constants.CURRENT_LEVEL++;
						createLevel();
					}
				}
				// Rebuilds the stage at the unchanged CURRENT_LEVEL. If both flags are set in the
				// same frame, the new stage is built once by the advance and again here.
				if (Constants.isNeedRefresh)
				{
					createLevel();
					Constants.isNeedRefresh = false;
				}
				// onEnterFrame is held back until the stage reports isLoaded, and it is skipped
				// while no stage exists yet.
				if (currentStage != null && currentStage.isLoaded()) {
					currentStage.onEnterFrame();
				}
			}
			@Override
			public void reset() {
			}
		});
    }
    
    public Inventory getInventory() {
		return inventory;
	}
    
    /**
     * Removes everything the previous stage attached, registered as a touch area or added as an
     * update handler, then builds the stage for Constants.CURRENT_LEVEL. Because it is called from
     * inside onUpdate, it replaces the very handler that is running at that moment.
     */
    private void createLevel() {
		detachChildren();
		clearTouchAreas();
		clearUpdateHandlers();
		registerGlobalUpdateHandler();
		if (Constants.CURRENT_LEVEL > 99)
		    Constants.CURRENT_LEVEL = 99;
		try {
			// Reflection looks up the public GameScene constructor and passes this scene to it.
			// Any failure, such as a missing constructor or an exception thrown inside it, is
			// rethrown unchecked before Constants.currentStage is updated.
			currentStage = (GameScenes) scenes.get(Constants.CURRENT_LEVEL).getConstructor(GameScene.class).newInstance(this);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		// Published so that SceneManager.setMainMenuScreen can unload this stage's textures.
		Constants.currentStage = currentStage;
	
		// COMPLETED_LEVELS holds the furthest zero-based index reached. Entering index 5 when it
		// is 3 calls Saver.saveLastLevel and then sets it to 5, while replaying an earlier index
		// leaves it alone. The save runs before the field is raised.
		if (Constants.CURRENT_LEVEL > Constants.COMPLETED_LEVELS) {
		    Saver.saveLastLevel();
		    Constants.COMPLETED_LEVELS = Constants.CURRENT_LEVEL;
		}
	    }

	/**
	 * Delegates to the inventory created in the constructor.
	 */
	public void refineInventory() {
		this.inventory.refineInventory();
	}
}
