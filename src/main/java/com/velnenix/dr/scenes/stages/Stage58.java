/*
 * A cleaning puzzle: the player picks up a mop and a linen cloth, wets each one in the water, and
 * then drags over the floor stain with the mop and the door stain with the linen. The selected
 * flag on mop and linen serves as the wet flag. Each stain has invisible hit points that a drag
 * marks as wiped. A stain hides once all its points are marked within one drag, and when both
 * stains are hidden, lifting the finger opens the doors.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage58 extends TopRoom {

	public Stage58(GameScene scene) {
		super(scene);
	}
	
	private StageSprite mop;
	private StageSprite linen;
	private UnseenButton water;
	private StageSprite doorDirt;
	private StageSprite floorDirt;
	/**
	 * These are hit-test points only. They are attached as children but not registered for touch,
	 * and their data is "0" for unwiped and "1" for wiped.
	 */
	private ArrayList<UnseenButton> doorDirtPoints;
	private ArrayList<UnseenButton> floorDirtPoints;
	
	@Override
	protected void initRoom() {
		initSides();
		
		mop = new StageSprite(16, 179, 80, 330, getSkin("stage58/mop.png", 128, 512), this.getDepth());
		linen = new StageSprite(381, 473, 90, 50, getSkin("stage58/linen.png", 128, 64), this.getDepth());
		water = new UnseenButton(369, 350, 102, 125, getDepth());
		doorDirt = new StageSprite(150, 207, 164, 174, getSkin("stage58/stain_door.png", 256, 256), this.getDepth());
		floorDirt = new StageSprite(96, 489, 246, 58, getSkin("stage58/stain_floor.png", 256, 256), this.getDepth());
		
		doorDirtPoints = new ArrayList<UnseenButton>(){{
			add(new UnseenButton(155, 243, 35, 35, getDepth()));
			add(new UnseenButton(232, 207, 39, 39, getDepth()));
			add(new UnseenButton(281, 270, 25, 25, getDepth()));
			add(new UnseenButton(217, 277, 28, 28, getDepth()));
			add(new UnseenButton(168, 330, 25, 25, getDepth()));
			add(new UnseenButton(261, 326, 27, 27, getDepth()));
		}};
		
		floorDirtPoints = new ArrayList<UnseenButton>(){{
			add(new UnseenButton(96, 509, 38, 38, getDepth()));
			add(new UnseenButton(191, 487, 28, 30, getDepth()));
			add(new UnseenButton(286, 506, 37, 37, getDepth()));
		}};
		
		attachAndRegisterTouch(mop);
		attachAndRegisterTouch(linen);
		attachAndRegisterTouch(water);
		attachAndRegisterTouch(doorDirt);
		attachAndRegisterTouch(floorDirt);
		for(UnseenButton up: doorDirtPoints){
			up.setData("0");
			attachChild(up);
		}
		for(UnseenButton up: floorDirtPoints){
			up.setData("0");
			attachChild(up);
		}
		
		super.initRoom();
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		try {
			if(pSceneTouchEvent.isActionDown()){
				if(mop.equals(pTouchArea) && !isInventoryItem(mop)){
					// Shrinks the 80x330 mop to 55x80 through the StagePosition scaling before it
					// goes into the inventory.
					mop.setSize(StagePosition.applyH(55), StagePosition.applyV(80));
					addItem(mop);
					return true;
				}
				if(linen.equals(pTouchArea) && !isInventoryItem(linen)){
					linen.setWidth(StagePosition.applyH(80));
					addItem(linen);
					return true;
				}
				// Wetting reuses selected as the wet flag and drops the inventory selection, so
				// the item must be picked again before wiping.
				if(water.equals(pTouchArea) && isSelectedItem(mop) && !mop.isSelected()){
					mop.setSelected(true);
					mainScene.getInventory().dropSelection();
					playSuccessSound();
					return true;
				}
				if(water.equals(pTouchArea) && isSelectedItem(linen) && !linen.isSelected()){
					linen.setSelected(true);
					mainScene.getInventory().dropSelection();
					playSuccessSound();
					return true;
				}
				// Touching a stain with the matching wet item only marks it and clicks; the actual
				// wiping happens in onSceneTouchEvent.
				if(doorDirt.equals(pTouchArea) && isSelectedItem(linen) && linen.isSelected()){
					doorDirt.setSelected(true);
					playClickSound();
					return true;
				}
				if(floorDirt.equals(pTouchArea) && isSelectedItem(mop) && mop.isSelected()){
					floorDirt.setSelected(true);
					playClickSound();
					return true;
				}
			}
		} catch (Exception e) {}
		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		try {
			if(pSceneTouchEvent.isActionMove()){
				
				// Only a selected, wet mop over a still-visible floor stain wipes. Each move marks
				// the points under the finger, and the stain stays visible while any point is
				// still "0". For example, a drag that crosses the first two points leaves the
				// third at "0", so the stain remains.
				if(mop.isSelected() && isSelectedItem(mop) && floorDirt.isVisible()){
					boolean dirt = false;
					for(UnseenButton up: floorDirtPoints){
						if(up.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())){
							up.setData("1");
						}
						if(up.getData().equals("0")){
							dirt = true;
						}
					}
					floorDirt.setVisible(dirt);
				}
				
				// Same wiping rule for the door stain, using the wet linen and its six points.
				if(linen.isSelected() && isSelectedItem(linen) && doorDirt.isVisible()){
					boolean dirt = false;
					for(UnseenButton up: doorDirtPoints){
						if(up.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())){
							up.setData("1");
						}
						if(up.getData().equals("0")){
							dirt = true;
						}
					}
					doorDirt.setVisible(dirt);
				}
				
			}
			// Lifting the finger resets every point, so a stain that wasn't fully wiped in one
			// stroke starts over. A stain that is already hidden stays hidden, because wiping only
			// runs while the stain is visible.
			if(pSceneTouchEvent.isActionUp()){
				for(UnseenButton up: doorDirtPoints){
					up.setData("0");
				}
				for(UnseenButton up: floorDirtPoints){
					up.setData("0");
				}
				if(!doorDirt.isVisible() && !floorDirt.isVisible()){
					openDoors();
				}
			}
		} catch (Exception e) {}
		return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
	}
}
