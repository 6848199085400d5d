/*
 * A liquid-mixing puzzle: the player takes red liquid from one of four lettered flasks and pours
 * it into the bank, and each pour appends that flask's letter to clickedData. Once clickedData
 * contains code and Constants.IS_SHAKE is set, the frame check shows the full bank. Dipping an
 * empty flask into the visible bank turns it into the cool flask, and using the cool flask on the
 * lock opens the doors.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.vo.Constants;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage57 extends TopRoom{
	
	public Stage57(GameScene scene){
		super(scene);
	}
	
	private StageSprite redLiquid;
	private StageSprite emptyProb;
	private StageSprite fullBank;
	private StageSprite grayLiquid;
	private StageSprite coolProb;
	private StageSprite lock;
	private UnseenButton takeEmptyProb;
	private ArrayList<UnseenButton> probs;
	
	@Override
	protected void initRoom() {
		initSides();
		// The pour sequence that must appear in clickedData: A twice, B once, C four times, D
		// three times, in that order.
		code = "AABCCCCDDD";
		clickedData = "";
		redLiquid = new StageSprite(0, 0, 50, 80, getSkin("stage57/prob_full.png", 64, 128), this.getDepth());
		redLiquid.setVisible(false);
		emptyProb = new StageSprite(0, 0, 50, 80, getSkin("stage57/prob.png", 64, 128), this.getDepth());
		emptyProb.setVisible(false);
		fullBank = new StageSprite(0, 332, 110, 211, getSkin("stage57/full.jpg", 128, 256), this.getDepth());
		fullBank.setVisible(false);
		grayLiquid = new StageSprite(-16, 414, 149, 115, getSkin("stage57/prob_gradient.png", 16, 64), this.getDepth());
		grayLiquid.setVisible(false);
		coolProb = new StageSprite(0, 0, 50, 80, getSkin("stage57/cool_prob.png", 64, 128), this.getDepth());
		coolProb.setVisible(false);
		
		// Each flask button carries its letter as data; the red liquid takes that letter as
		// objData when it is picked up.
		probs = new ArrayList<UnseenButton>(){{
			add(new UnseenButton(370, 155, 106, 60, getDepth(), "A"));
			add(new UnseenButton(370, 230, 106, 60, getDepth(), "B"));
			add(new UnseenButton(370, 305, 106, 60, getDepth(), "C"));
			add(new UnseenButton(370, 377, 106, 60, getDepth(), "D"));
		}};
		
		lock = new StageSprite(200, 207, 70, 100, getSkin("stage57/lock.png",128, 128), getDepth());
		takeEmptyProb = new UnseenButton(0, 160, 102, 126, getDepth());
		
		attachAndRegisterTouch(redLiquid);
		attachAndRegisterTouch(emptyProb);
		attachAndRegisterTouch(coolProb);
		attachAndRegisterTouch(grayLiquid);
		attachAndRegisterTouch(fullBank);
		attachAndRegisterTouch(lock);
		attachAndRegisterTouch(takeEmptyProb);
		for(UnseenButton up: probs){
			attachAndRegisterTouch(up);
		}
		
		super.initRoom();
	}

	@Override
	public void onEnterFrame() {
		// The check uses contains, so extra pours before the sequence are tolerated: "DAABCCCCDDD"
		// matches. A wrong pour inside it breaks the match, as in "AABCDCCCDDD", and this class
		// resets clickedData only in initRoom.
		if(Constants.IS_SHAKE && !fullBank.isVisible() && clickedData.contains(code)){
			fullBank.setVisible(true);
		}
		super.onEnterFrame();
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		try {
			if(pSceneTouchEvent.isActionDown()){
				// A flask can't be filled while red liquid or the cool flask is already in the
				// inventory.
				if(!isInventoryItem(redLiquid) && !isInventoryItem(coolProb)){
					for(UnseenButton up: probs){
						if(up.equals(pTouchArea)){
							redLiquid.setObjData(up.getData());
							addItem(redLiquid);
							return true;
						}
					}
				}
				if(fullBank.equals(pTouchArea) && isSelectedItem(redLiquid)){
					hideSelectedItem();
					grayLiquid.setVisible(true);
					// Appends the letter of the flask the liquid came from; liquid taken from the
					// C button adds "C".
					clickedData += redLiquid.getObjData();
					playClickSound();
					return true;
				}
				if(takeEmptyProb.equals(pTouchArea) && !isInventoryItem(emptyProb) && !isInventoryItem(coolProb)){
					addItem(emptyProb);
					return true;
				}
				// Only a visible bank fills the empty flask, so this step comes after the code has
				// matched.
				if(fullBank.equals(pTouchArea) && fullBank.isVisible() && isSelectedItem(emptyProb)){
					hideSelectedItem();
					addItem(coolProb);
					return true;
				}
				if(lock.equals(pTouchArea) && isSelectedItem(coolProb)){
					hideSelectedItem();
					lock.setVisible(false);
					openDoors();
					return true;
				}
			}
		} catch (Exception e) {}
		// Any exception in the handlers above is swallowed, and the touch falls through to the
		// parent handler.
		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
	}
}
