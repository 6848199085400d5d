/*
 * Six invisible buttons, lettered A to C down the left side and D to F down the right, each append
 * their letter to the inherited clickedData, and checkTheCodeContains compares it against code
 * after every tap.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage13 extends TopRoom {

	public Stage13(GameScene mainScene) {
		super(mainScene);
	}

	@Override
	protected void initRoom() {
		initSides();

		// In the layout below this order is right bottom, right top, left bottom, left top, left
		// middle, right middle.
		code = "FDCABE";

		buttons = new ArrayList<UnseenButton>() {
			{
				add(new UnseenButton(6, 160, 83, 78, getDepth(), "A"));
				add(new UnseenButton(6, 252, 83, 78, getDepth(), "B"));
				add(new UnseenButton(6, 344, 83, 78, getDepth(), "C"));
				add(new UnseenButton(385, 160, 83, 78, getDepth(), "D"));
				add(new UnseenButton(385, 252, 83, 78, getDepth(), "E"));
				add(new UnseenButton(385, 344, 83, 78, getDepth(), "F"));
			}
		};

		super.initRoom();
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		try {
			if (pSceneTouchEvent.isActionDown() && !isLevelComplete) {
				for (UnseenButton button : buttons) {
					if (button.equals(pTouchArea)) {
						// Taps are ignored once isLevelComplete is set; otherwise every tap
						// appends, and judging the string is left to checkTheCodeContains.
						clickedData += button.getData();
						checkTheCodeContains();
						playClickSound();
						return true;
					}
				}
			}
		} catch (Exception e) { }

		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
	}
}
