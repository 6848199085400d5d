/* Stand-in for AndEngine GLES1 (a plain replacement written for this project; it draws nothing). */
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.controller.ITouchController;
import org.anddev.andengine.input.touch.controller.SingleTouchControler;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

/**
 * Runs the frame loop on the main looper, about 60 frames a second, so the looper's clock is game
 * time; each frame updates the scene by the seconds that passed. Touches on the surface view are
 * mapped to camera coordinates and handed to the scene.
 */
public class Engine implements ITouchController.ITouchEventCallback {
	private static final long FRAME_MILLIS = 16;

	private final EngineOptions mEngineOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private ITouchController mTouchController = new SingleTouchControler();
	private Scene mScene;
	private boolean mRunning;
	private long mLastTick;
	private float mSurfaceScaleX = 1, mSurfaceScaleY = 1;

	/**
	 * Frames are posted on the main looper here; AndEngine updates on its own update thread and
	 * draws with OpenGL.
	 */
	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			onUpdate((now - mLastTick) / 1000f);
			mLastTick = now;
			if (mRunning) {
				mHandler.postDelayed(this, FRAME_MILLIS);
			}
		}
	};

	public Engine(EngineOptions pEngineOptions) {
		mEngineOptions = pEngineOptions;
	}

	public void start() {
		if (!mRunning) {
			mRunning = true;
			mLastTick = SystemClock.uptimeMillis();
			mHandler.postDelayed(mFrame, FRAME_MILLIS);
		}
	}

	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mFrame);
	}

	public void onUpdate(float pSecondsElapsed) {
		Scene scene = mScene;
		if (scene != null) {
			scene.onUpdate(pSecondsElapsed);
		}
	}

	public Camera getCamera() { return mEngineOptions.getCamera(); }

	public Scene getScene() { return mScene; }

	public void setScene(Scene pScene) { mScene = pScene; }

	public TextureManager getTextureManager() { return mTextureManager; }

	public FontManager getFontManager() { return mFontManager; }

	public SoundManager getSoundManager() { return mSoundManager; }

	public void setTouchController(ITouchController pTouchController) { mTouchController = pTouchController; }

	public boolean onTouch(View pView, MotionEvent pMotionEvent) {
		mSurfaceScaleX = getCamera().getWidth() / pView.getWidth();
		mSurfaceScaleY = getCamera().getHeight() / pView.getHeight();
		mTouchController.onHandleMotionEvent(pMotionEvent, this);
		return true;
	}

	@Override
	public boolean onTouchEvent(TouchEvent pTouchEvent) {
		// Touches are only scaled from view size to camera size, and the camera's x and y are
		// never added, whereas AndEngine also converts by the camera's position.
		pTouchEvent.set(pTouchEvent.getX() * mSurfaceScaleX, pTouchEvent.getY() * mSurfaceScaleY);
		Scene scene = mScene;
		return scene != null && scene.onSceneTouchEvent(pTouchEvent);
	}
}
