/* Stand-in for AndEngine GLES1 (a plain replacement written for this project; it draws nothing). */
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends TiledSprite {
	private long mFrameDuration;
	private boolean mLoop;
	private boolean mRunning;
	private float mFrameTime;

	public AnimatedSprite(float pX, float pY, TiledTextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
	}

	public AnimatedSprite(float pX, float pY, float pWidth, float pHeight, TiledTextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTextureRegion);
	}

	/** Steps through every tile, one each frame duration (milliseconds). */
	public AnimatedSprite animate(long pFrameDurationEach, boolean pLoop) {
		mFrameDuration = pFrameDurationEach;
		mLoop = pLoop;
		mRunning = true;
		mFrameTime = 0;
		setCurrentTileIndex(0);
		return this;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		if (mRunning) {
			mFrameTime += pSecondsElapsed * 1000;
			while (mRunning && mFrameTime >= mFrameDuration) {
				mFrameTime -= mFrameDuration;
				if (getCurrentTileIndex() + 1 < getTextureRegion().getTileCount()) {
					nextTile();
				} else if (mLoop) {
					setCurrentTileIndex(0);
				} else {
					mRunning = false;
				}
			}
		}
		super.onUpdate(pSecondsElapsed);
	}
}
