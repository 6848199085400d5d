/*
 * A sliding-ball puzzle: five balls on each side step through five horizontal slots when touched,
 * wrapping from the last slot back to the first. A ball's value is its current slot index and its
 * objData is the slot it must reach. After every move, checkTheWon compares all ten balls and
 * opens the doors when each one matches.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Stage6 extends TopRoom {

	public Stage6(GameScene scene) {
		super(scene);
	}
	
	private ArrayList<StageSprite> leftBalls;
	private ArrayList<StageSprite> rightBalls;
	/**
	 * X coordinates of the five slots on each side, passed through StagePosition.applyH whenever a
	 * ball is placed.
	 */
	private float[] leftPositions;
	private float[] rightPositions;

	@Override
	protected void initRoom() {
		initSides();
		
		leftPositions = new float[]{9, 23, 38, 52, 67};
		rightPositions = new float[]{359, 375, 391, 407, 423};
		
		final TextureRegion ball = getSkin("stage6/circle.png", 64, 64);
		
		// Target slots by row are 4,2,0,2,4 on the left and 0,2,4,2,0 on the right, stored as
		// strings.
		leftBalls = new ArrayList<StageSprite>(){{
			add(new StageSprite(0, 66, 53, 53, ball, getDepth()).setObjData("4"));
			add(new StageSprite(0, 143, 53, 53, ball.deepCopy(), getDepth()).setObjData("2"));
			add(new StageSprite(0, 219, 53, 53, ball.deepCopy(), getDepth()).setObjData("0"));
			add(new StageSprite(0, 295, 53, 53, ball.deepCopy(), getDepth()).setObjData("2"));
			add(new StageSprite(0, 370, 53, 53, ball.deepCopy(), getDepth()).setObjData("4"));
		}};
		
		rightBalls = new ArrayList<StageSprite>(){{
			add(new StageSprite(0, 66, 53, 53, ball.deepCopy(), getDepth()).setObjData("0"));
			add(new StageSprite(0, 143, 53, 53, ball.deepCopy(), getDepth()).setObjData("2"));
			add(new StageSprite(0, 219, 53, 53, ball.deepCopy(), getDepth()).setObjData("4"));
			add(new StageSprite(0, 295, 53, 53, ball.deepCopy(), getDepth()).setObjData("2"));
			add(new StageSprite(0, 370, 53, 53, ball.deepCopy(), getDepth()).setObjData("0"));
		}};
		
		// Left balls start in the last slot and right balls in the first, so the outer balls on
		// both sides already sit on their targets.
		for(StageSprite ss: leftBalls){
			ss.setPosition(StagePosition.applyH(leftPositions[4]), ss.getY());
			ss.setValue(4);
			attachAndRegisterTouch(ss);
		}
		
		for(StageSprite ss: rightBalls){
			ss.setPosition(StagePosition.applyH(rightPositions[0]), ss.getY());
			ss.setValue(0);
			attachAndRegisterTouch(ss);
		}
		
		super.initRoom();
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		try {
			if(pSceneTouchEvent.isActionDown()){
				for(StageSprite ss: leftBalls){
					if(ss.equals(pTouchArea)){
						changePos(ss, leftPositions);
						playClickSound();
						checkTheWon();
						return true;
					}
				}
				for(StageSprite ss: rightBalls){
					if(ss.equals(pTouchArea)){
						changePos(ss, rightPositions);
						playClickSound();
						checkTheWon();
						return true;
					}
				}
			}
		} catch (Exception e) {}
		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
	}
	
	private void checkTheWon() {
		boolean won = true;
		for(StageSprite ss: leftBalls){
			// This compares text, so objData must be the decimal form of the slot index.
			if(!ss.getObjData().equals(ss.getValue().toString())){
				won = false;
			}
		}
		for(StageSprite ss: rightBalls){
			if(!ss.getObjData().equals(ss.getValue().toString())){
				won = false;
			}
		}
		if(won){
			openDoors();
		}
	}
	
	private void changePos(StageSprite ss, float[] pos){
		// Moves one slot and wraps: with five slots, value 3 becomes 4, while 4 gives 4 + 1 == 5
		// and resets to 0.
		ss.setValue(ss.getValue() + 1 == pos.length ? 0 : ss.getValue() + 1);
		ss.setPosition(StagePosition.applyH(pos[ss.getValue()]), ss.getY());
	}
}
