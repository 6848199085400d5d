/*
 * Shape-matching puzzle: five toys start loose, are picked into the inventory by tapping, and are
 * dropped by tapping one of five invisible holders, which centers the toy on it. Each toy and
 * holder carry a letter, and after every drop checkTheWon opens the doors only when every toy
 * rests on the holder with its letter and the inventory is empty.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage12 extends TopRoom {

	private ArrayList<StageSprite> items;
	private ArrayList<UnseenButton> placeHolders;

	public Stage12(GameScene mainScene) {
		super(mainScene);
	}

	@Override
	protected void initRoom() {
		initSides();

		items = new ArrayList<StageSprite>() {
			{
				// Letters pair toys with holders: boat A goes to the holder at (351, 336),
				// football B to (11, 450), tennis ball C to (392, 83), plane D to (9, 88) and puck
				// E to (6, 325).
				add(new StageSprite(9, 150, 80, 47, getSkin("stage12/boat.png", 128, 64), getDepth()).setObjData("A"));
				add(new StageSprite(27, 336, 78, 78, getSkin("stage12/football.png", 128, 128), getDepth()).setObjData("B"));
				add(new StageSprite(105, 511, 50, 50, getSkin("stage12/tennisball.png", 64, 64), getDepth()).setObjData("C"));
				add(new StageSprite(380, 419, 85, 50, getSkin("stage12/plane.png", 128, 64), getDepth()).setObjData("D"));
				add(new StageSprite(406, 100, 50, 50, getSkin("stage12/puck.png", 64, 64), getDepth()).setObjData("E"));
			}
		};
		
		placeHolders = new ArrayList<UnseenButton>() {
			{
				add(new UnseenButton(9, 88, 78, 114, getDepth(), "D"));
				add(new UnseenButton(6, 325, 103, 113, getDepth(), "E"));
				add(new UnseenButton(11, 450, 226, 114, getDepth(), "B"));
				add(new UnseenButton(351, 336, 125, 81, getDepth(), "A"));
				add(new UnseenButton(392, 83, 65, 138, getDepth(), "C"));
			}
		};
		
		for (StageSprite item : items) {
			attachAndRegisterTouch(item);
		}
		
		for (UnseenButton button : placeHolders) {
			attachAndRegisterTouch(button);
		}

		super.initRoom();
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		try {
			if (pSceneTouchEvent.isActionDown() && !isLevelComplete) {
				// Item taps are tested before holder taps; a toy already placed can be picked up
				// again whenever isInventoryItem reports false for it.
				for (StageSprite item : items) {
					if (item.equals(pTouchArea) && !isInventoryItem(item)) {
						addItem(item);
						return true;
					}
				}
				
				for (UnseenButton button : placeHolders) {
					// A holder tapped with nothing selected falls through to the superclass
					// handler.
					if (button.equals(pTouchArea) && getSelectedItem() != null) {
						StageSprite selectedItem = getSelectedItem();
						
						hideSelectedItem();
						
						selectedItem.setVisible(true);
						// Centers the item on the holder: a holder at x 9 with width 78 and a toy
						// of width 80 gives x = 9 + 39 - 40 = 8; y is worked out the same way from
						// the heights.
						selectedItem.setPosition(button.getX() + button.getWidth()/2 - selectedItem.getWidth()/2, button.getY() + button.getHeight()/2 - selectedItem.getHeight()/2);
						
						checkTheWon();
						
						playClickSound();

						return true;
					}
				}
			}
		} catch (Exception e) { }

		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
	}

	/**
	 * For each item, only the first holder it collides with is checked. Any mismatch there fails
	 * the check, as does an item on no holder.
	 */
	private void checkTheWon() {
		boolean isWin = true;
		
		for (StageSprite item : items) {
			boolean isOnHolder = false;
			for (UnseenButton button : placeHolders) {
				if (button.collidesWith(item)) {
					isOnHolder = true;
					if (!button.getData().equals(item.getObjData())) {
						isWin = false;
					}
					break;
				}
			}
			if (!isOnHolder) {
				isWin = false;
			}
		}
		
		// A toy still in the inventory blocks the win even when every placed toy matches.
		if (!mainScene.getInventory().isEmpty()) {
			isWin = false;
		}
		
		if (isWin) {
			openDoors();
		}
	}
	
}
