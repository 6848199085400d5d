/*
 * Turns device tilt into a compass-code puzzle in a room flagged with isLastStage. On each frame
 * where no rotation is running, onEnterFrame reads the orientation flags from Constants. It
 * animates the arrow to the matching angle and stores a direction index 0–3 in the arrow's value.
 * Tapping the hidden button appends that index's letter to the inherited clickedData. Once that
 * text contains the code, the arrow hides and the doors open.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.vo.Constants;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage90 extends TopRoom{
    public Stage90(final GameScene scene) {
		super(scene);
		isLastStage = true;
	}
	private StageSprite arrow;
	private UnseenButton setCode;
	private String[] answers;
	/**
	 * True from a rotation's start callback to its finish callback; while it is set, onEnterFrame
	 * ignores orientation, so a new rotation is not stacked on a running one.
	 */
	private boolean isMotion;
	
	@Override
	protected void initRoom(){
		initSides();
		isMotion=false;
		// Indexed by the arrow value: 0 upright gives N, 1 tilted left gives W, 2 tilted right
		// gives E, 3 upside down gives S.
		answers = new String[]{"N", "W", "E", "S"};
		// Needs the arrow values 0,3,2,1,0,1,2,3 submitted in that order; a match anywhere in
		// clickedData counts, so earlier wrong taps never have to be cleared.
		code = "NSEWNWES";
		setCode = new UnseenButton(382, 164, 83, 83, getDepth());
		arrow = new StageSprite(220, 221, 40, 196, getSkin("stage90/arrow.png", 64, 256), getDepth());
		arrow.setValue(0);
		
		attachAndRegisterTouch(arrow);
		attachAndRegisterTouch(setCode);
		super.initRoom();
	}
	
	@Override
	protected void checkTheCodeContains() {
		super.checkTheCodeContains();
	}
	
	@Override
	public void onEnterFrame() {
	    super.onEnterFrame();
		try{
			if(!isMotion){
				// The value check stops the same rotation being registered again on every frame
				// while the device stays in one orientation; the value is set at once, before the
				// modifier has started.
				if(Constants.isNormalState() && !(arrow.getValue() == 0)){
					arrow.registerEntityModifier(new RotationModifier(0.5f, arrow.getRotation(), 0, new IEntityModifier.IEntityModifierListener() {

						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
							isMotion=true;
						}

						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							isMotion=false;
						}
					}));
					arrow.setValue(0);
				}
				if(Constants.isTiltLeft() && !(arrow.getValue() == 1)){
					// Each target is an absolute angle reached from the current rotation, so going
					// from upside down to tilted left animates 180 to -90 over 0.5 seconds.
					arrow.registerEntityModifier(new RotationModifier(0.5f, arrow.getRotation(), -90, new IEntityModifier.IEntityModifierListener() {

						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
							isMotion=true;
						}

						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							isMotion=false;
						}
					}));
					arrow.setValue(1);
				}
				if(Constants.isTiltRight() && !(arrow.getValue() == 2)){
					arrow.registerEntityModifier(new RotationModifier(0.5f, arrow.getRotation(), 90, new IEntityModifier.IEntityModifierListener() {

						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
							isMotion=true;

						}

						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							isMotion=false;
						}
					}));
					arrow.setValue(2);
				}
				if(Constants.isUpsideDown() && !(arrow.getValue() == 3)){
					arrow.registerEntityModifier(new RotationModifier(0.5f, arrow.getRotation(), 180, new IEntityModifier.IEntityModifierListener() {

						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
							isMotion=true;

						}

						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							isMotion=false;
						}
					}));
					arrow.setValue(3);	
				}
			}
		}catch(Exception e){}
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		try{
            if (pSceneTouchEvent.isActionDown() && setCode.equals(pTouchArea)) {
                // The value indexes answers directly: with the device tilted right the value is 2
                // and "E" is appended.
                clickedData += answers[arrow.getValue()];
				playClickSound();
				if(clickedData.contains(code)){
                    arrow.hide();
					openDoors();
				}
				return true;
			}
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
