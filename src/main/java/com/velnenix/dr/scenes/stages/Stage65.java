/*
 * Runs a code-entry room with five invisible buttons, each tagged with one letter; every press
 * appends its letter to the inherited clickedData and passes the check to the inherited
 * checkTheCodeContains, against the code set here.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage65 extends TopRoom {

	public Stage65(GameScene scene) {
		super(scene);
	}

	@Override
	protected void initRoom() {
		initSides();
		
		// Target letter sequence: B, C, D and E each appear once, while A appears at both the
		// start and the end.
		code = "ABCDEA";
		
		buttons = new ArrayList<UnseenButton>() {
			{
				add(new UnseenButton(382, 340, 76, 72, getDepth(), "A"));
				add(new UnseenButton(201, 71, 76, 72, getDepth(), "B"));
				add(new UnseenButton(15, 340, 76, 72, getDepth(), "C"));
				add(new UnseenButton(382, 174, 76, 72, getDepth(), "D"));
				add(new UnseenButton(15, 174, 76, 72, getDepth(), "E"));
			}
		};

		super.initRoom();
	}

	@Override
	public boolean onAreaTouched(TouchEvent touch, Scene.ITouchArea area, float x,
			float y) {

		try {
			if (touch.isActionDown()) {
				for (UnseenButton button : buttons) {
					if (button.equals(area)) {
						// Presses only append; nothing in this class clears clickedData.
						clickedData += button.getData();
						checkTheCodeContains();
						playClickSound();
						return true;
					}
				}

			}
		} catch (Exception ex) {
		}
		return super.onAreaTouched(touch, area, x, y);
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		try {
			pSceneTouchEvent.isActionMove();
			pSceneTouchEvent.isActionUp();
		} catch (Exception ex) {

		}
		return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
	}
}
