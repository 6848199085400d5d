/* Stand-in for AndEngine GLES1 (a plain replacement written for this project; it draws nothing). */
package org.anddev.andengine.input.touch.controller;

import android.view.MotionEvent;

import org.anddev.andengine.input.touch.TouchEvent;

/** Only the first finger counts. */
public class SingleTouchControler implements ITouchController {
	@Override
	public void onHandleMotionEvent(MotionEvent pMotionEvent, ITouchEventCallback pCallback) {
		int action = pMotionEvent.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP
				|| action == MotionEvent.ACTION_CANCEL) {
			pCallback.onTouchEvent(new TouchEvent(pMotionEvent.getX(), pMotionEvent.getY(), action));
		}
	}
}
