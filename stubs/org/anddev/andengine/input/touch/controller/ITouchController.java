/* Stand-in for AndEngine GLES1 (a plain replacement written for this project; it draws nothing). */
package org.anddev.andengine.input.touch.controller;

import android.view.MotionEvent;

import org.anddev.andengine.input.touch.TouchEvent;

/** Turns Android's MotionEvents into TouchEvents (in surface coordinates). */
public interface ITouchController {
	void onHandleMotionEvent(MotionEvent pMotionEvent, ITouchEventCallback pCallback);

	interface ITouchEventCallback {
		boolean onTouchEvent(TouchEvent pTouchEvent);
	}
}
