/*
 * Runs a pulley room in which holding the wheel raises a cone that hides a key. Each frame while
 * the wheel is held, it turns and the cone rises one scaled unit. Releasing any touch clears the
 * wheel's selection, and the cone then drops 15 units per frame while it is above its start
 * height. The key can be taken only while the wheel is held and the cone is above 220. Touching
 * either door with the key selected opens them.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageCircle;
import com.velnenix.dr.objects.StageLine;
import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage36 extends TopRoom {

	private StageCircle wheel;
	private StageLine wheelLine, coneLine;
	private StageSprite cone, key;
	
	public Stage36(GameScene scene) {
		super(scene);
	}

	@Override
	protected void initRoom() {
		initSides();
		
		wheel = new StageCircle(370, 205, 110, 110, getSkin("stage36/wheel.png", 128, 128), getDepth());
		cone = new StageSprite(2, 281, 100, 187, getSkin("stage36/cone.png", 128, 256), getDepth());
		key = new StageSprite(12, 417, 77, 50, getSkin("stage36/key.png", 128, 64), getDepth());
		
		// A vertical line runs from the wheel's centre to the top of the screen.
		wheelLine = new StageLine(425, 260, 425, 0, getDepth());
		wheelLine.setLineWidth(4);
		wheel.setZIndex(getDepth());
		wheel.setRotationStep(1);
		
		// The cone's rope starts 3 scaled units below its top edge at its horizontal centre and
		// runs up to y 0.
		coneLine = new StageLine(cone.getCenterX(), cone.getY() + StagePosition.applyV(3), cone.getCenterX(), 0, getDepth());
		coneLine.setLineWidth(4);
		cone.setZIndex(getDepth());
		
		attachAndRegisterTouch(wheel);
		attachChild(cone);
		attachChild(wheelLine);
		attachChild(coneLine);
		attachAndRegisterTouch(key);
		
		super.initRoom();
	}

	@Override
	public void onEnterFrame() {
		try{
			// The rope is re-anchored every frame so it follows the cone while it moves.
			coneLine.setPosition(cone.getCenterX(), cone.getY() + StagePosition.applyV(3), cone.getCenterX(), 0);
			
			if (wheel.isSelected()){
				wheel.rotate();
				cone.setPosition(cone.getX(), cone.getY() - StagePosition.applyV(1));
			}else{
				// Starting from 281, about 62 held frames bring the cone to 219, which is enough
				// for the key check below.
				if (cone.getY() < StagePosition.applyV(281))
					cone.setPosition(cone.getX(), cone.getY() + StagePosition.applyV(15));	
			}
			
		}catch(Exception e ){}
		super.onEnterFrame();
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		try{
			if (pSceneTouchEvent.isActionDown() && !isLevelComplete){
				
				if (wheel.equals(pTouchArea)){
					wheel.setSelected(true);
					playClickSound();
					return true;
				}
				
				// All three conditions must hold at the moment of the tap, so releasing the wheel
				// first makes the key unreachable.
				if (key.equals(pTouchArea) && !isInventoryItem(key) && cone.getY() < StagePosition.applyV(220) && wheel.isSelected()){
					addItem(key);
					playSuccessSound();
					return true;
				}
				
				// Touching a door without the key falls through to the parent handler.
				if (leftDoor.equals(pTouchArea) || rightDoor.equals(pTouchArea)){
					if (isSelectedItem(key)){
						openDoors();
						return true;
					}
					
				}
				
				
			}
		}catch(Exception e){}
		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX,
				pTouchAreaLocalY);
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		try{
			// Release is handled at scene level, so lifting the finger anywhere, not just on the
			// wheel, stops the cone rising.
			if (pSceneTouchEvent.isActionUp()){
				wheel.setSelected(false);
			}
		}catch(Exception e){}
		return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
	}

}
