/*
 * Four tappable controllers each step through 40 states, and a fixed combination of states opens
 * the doors. A state picks both a sprite tile and a vertical slot. positions holds ten y values
 * spaced 23.3 apart, rising from 368. onAreaTouched maps each new value onto a tile and one of
 * those heights, then checks for the win.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageObject;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.vo.MyPointF;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Stage92 extends TopRoom{
    public Stage92(final GameScene scene) {
		super(scene);
	}

	private ArrayList<StageObject> controllers;
	private ArrayList<MyPointF> positions;
	
	@Override
	protected void initRoom(){
		initSides();
		positions = new ArrayList<MyPointF>();
		// Slot i sits at y = 368 - 23.3*i, so slot 0 is the starting height and slot 9 is at
		// 158.3.
		for(int i=0; i<10; i++){
			positions.add(new MyPointF(0,368f-(23.3f*i)));
		}
		final TiledTextureRegion tRegion=getTiledSkin("stage92/controller.png", 256, 256, 2, 2);
		this.controllers = new ArrayList<StageObject>(){{
			this.add(new StageObject(7, 368f, 55f, 55f, tRegion, 0, getDepth()).setValue(0));
			// Each later controller gets its own copy of the tiled region, so its tile index is
			// set apart from the first controller's.
			this.add(new StageObject(67, 368f, 55f, 55f, tRegion.deepCopy(), 0, getDepth()).setValue(0));
			this.add(new StageObject(357, 368f, 55f, 55f, tRegion.deepCopy(), 0, getDepth()).setValue(0));
			this.add(new StageObject(417, 368f, 55f, 55f, tRegion.deepCopy(), 0, getDepth()).setValue(0));
		}};
		for(final StageObject controller:controllers)
			attachAndRegisterTouch(controller);
			
		super.initRoom();
	}


    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		try{
			if (pSceneTouchEvent.isActionDown()){
				for(final StageObject controller:controllers){
                    if(controller.equals(pTouchArea)) {
                        controller.setValue(controller.getValue() + 1);
                        // Values wrap from 39 to 0, keeping tileIndex within 0–3 and heightIndex
                        // within 0–9.
                        if (controller.getValue() == 40)
                            controller.setValue(0);
                        // Value 34 gives tile 3 and height slot 4, so y = 368 - 93.2 = 274.8.
                        int tileIndex = controller.getValue() / 10;
                        controller.setCurrentTileIndex(tileIndex);
                        int heightIndex = controller.getValue() - tileIndex * 10;
                        controller.setPosition(controller.getX(),positions.get(heightIndex).y);
                        checkTheWon();
                        playClickSound();
                        return true;
                    }
				}
			}
		}catch(Exception e){}
		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
	}

	private void checkTheWon() {
		// The winning values 34, 16, 27 and 8 mean tiles 3, 1, 2, 0 at slots 4, 6, 7, 8; since
		// taps only add one, each is reached by tapping up from 0 and wrapping after 39.
		if(this.controllers.get(0).getValue()==34
				&& this.controllers.get(1).getValue()==16
				&& this.controllers.get(2).getValue()==27
				&& this.controllers.get(3).getValue()==8){
			openDoors();
		}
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
