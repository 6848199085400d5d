/*
 * Sets up a room that has only its sides, built by initSides before the base initRoom runs.
 * Neither touch handler acts on the event: each reads action flags, discards them and returns the
 * base room's result. Nothing in this class calls openDoors.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage93 extends TopRoom{
    public Stage93(final GameScene scene) {
		super(scene);
	}
	
	@Override
	protected void initRoom(){
		initSides();
		
		
		super.initRoom();
	}


    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		try{
			pSceneTouchEvent.isActionDown();
		}catch(Exception e){}
		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
	}
	

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		try{
			pSceneTouchEvent.isActionMove();
			pSceneTouchEvent.isActionUp();
		}catch(Exception e){}
        return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
    }
	
}
