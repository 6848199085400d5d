/* Stand-in for AndEngine GLES1 (a plain replacement written for this project; it draws nothing). */
package org.anddev.andengine.extension.input.touch.controller;

import android.view.MotionEvent;

import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.controller.ITouchController;

/** Every finger counts: another finger's down and up come as its own down and up. */
public class MultiTouchController implements ITouchController {
	@Override
	public void onHandleMotionEvent(MotionEvent pMotionEvent, ITouchEventCallback pCallback) {
		int action = pMotionEvent.getActionMasked();
		if (action == MotionEvent.ACTION_MOVE) {
			for (int i = 0; i < pMotionEvent.getPointerCount(); i++) {
				send(pMotionEvent, i, TouchEvent.ACTION_MOVE, pCallback);
			}
		} else if (action == MotionEvent.ACTION_POINTER_DOWN) {
			send(pMotionEvent, pMotionEvent.getActionIndex(), TouchEvent.ACTION_DOWN, pCallback);
		} else if (action == MotionEvent.ACTION_POINTER_UP) {
			send(pMotionEvent, pMotionEvent.getActionIndex(), TouchEvent.ACTION_UP, pCallback);
		} else {
			send(pMotionEvent, pMotionEvent.getActionIndex(), action, pCallback);
		}
	}

	private static void send(MotionEvent pMotionEvent, int pIndex, int pAction, ITouchEventCallback pCallback) {
		// AndEngine's MultiTouchController also passes getPointerId(pIndex) with each event, but
		// here only the position and the action go out.
		pCallback.onTouchEvent(new TouchEvent(pMotionEvent.getX(pIndex), pMotionEvent.getY(pIndex), pAction));
	}
}
