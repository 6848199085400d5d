/*
 * Contract for a stage: per-frame work once loaded, plus key and texture handling.
 */
package com.velnenix.dr.scenes;

public interface GameScenes extends IStageKeyListener {
	public void onEnterFrame();
	public boolean isLoaded();
}
