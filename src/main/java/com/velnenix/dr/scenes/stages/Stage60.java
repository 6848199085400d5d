/*
 * A switch-combination puzzle played in four rounds: each of six tiled objects changes its tile
 * when touched, and the start button checks all six tiles against the current row of answers. A
 * full match moves to the next row with a success sound, and matching the last row opens the
 * doors. A mismatch only clicks and keeps the current round.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageObject;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage60 extends TopRoom {

	public Stage60(GameScene scene) {
		super(scene);
	}
	
	private UnseenButton startButton;
	private ArrayList<StageObject> items;
	/**
	 * One row per round; column i is the required tile index of items.get(i), so each row must be
	 * as long as items.
	 */
	private int[][] answers;
	/**
	 * Index of the round being checked; it only grows, starting at 0.
	 */
	private int answerIndex;

	@Override
	protected void initRoom() {
		initSides();
		
		answerIndex = 0;
		answers = new int[][]{
				{2,2,0,0,0,0},
				{0,0,2,2,2,2},
				{2,2,0,0,0,0},
				{1,1,1,1,1,1},
		};
		
		startButton = new UnseenButton(370, 41, 97, 101, getDepth());
		items = new ArrayList<StageObject>(){{
			add(new StageObject(0, 393, 127, 116, Stage60.this.getTiledSkin("stage60/left_button.png", 512, 128, 3, 1), 0, getDepth()));
			add(new StageObject(353, 393, 127, 116, Stage60.this.getTiledSkin("stage60/right_button.png", 512, 128, 3, 1), 1, getDepth()));
			add(new StageObject(5, 280, 113, 98, Stage60.this.getTiledSkin("stage60/handle_box.png", 512, 128, 3, 1), 1, getDepth()));
			add(new StageObject(358, 147, 113, 98, Stage60.this.getTiledSkin("stage60/handle_box.png", 512, 128, 3, 1), 1, getDepth()));
			add(new StageObject(16, 176, 84, 84, Stage60.this.getTiledSkin("stage60/circles.png", 512, 128, 3, 1), 1, getDepth()));
			add(new StageObject(377, 283, 84, 84, Stage60.this.getTiledSkin("stage60/circles.png", 512, 128, 3, 1), 1, getDepth()));
		}};
		
		for(StageObject so: items)
			attachAndRegisterTouch(so);
		
		attachAndRegisterTouch(startButton);
		
		super.initRoom();
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		 try {
				if(pSceneTouchEvent.isActionDown()){
					for(StageObject so: items){
						if(so.equals(pTouchArea)){
							so.nextTile();
							playClickSound();
							return true;
						}
					}
					if(startButton.equals(pTouchArea)){
						boolean won = true;
						// In round 0, for example, the two button objects must show tile 2 and the
						// four others tile 0. A single differing tile fails the round.
						for(int i = 0; i < items.size(); i++){
							if(items.get(i).getCurrentTileIndex() != answers[answerIndex][i])
								won = false;
						}
						if(won){
							answerIndex++;
							if(answerIndex == answers.length)
								openDoors();
							else
								playSuccessSound();
						}else{
							playClickSound();
						}
						return true;
					}
				}
		} catch (Exception e) {}
		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
	}
}
