/*
 * Runs the game's Android activity. The AndEngine load steps size the camera to the display's
 * pixels, put the engine, context and scale factors into Constants, load saved progress and
 * resources, and open the main menu. After that it is the game's bridge to the platform:
 * accelerometer readings become Constants.ACC_* and the IS_SHAKE flag, and the back key leaves a
 * level or asks to exit. Numbered dialogs, ads, the store page and SMS sharing are all started
 * here.
 */
package com.velnenix.dr;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.SceneManager;
import com.velnenix.dr.utils.LocaleData;
import com.velnenix.dr.utils.Saver;
import com.velnenix.dr.vo.Constants;
import com.velnenix.dr.vo.enums.FontsEnum;
import com.velnenix.dr.vo.enums.SoundsEnum;
import com.velnenix.dr.vo.enums.TexturesEnum;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.input.touch.controller.MultiTouch;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchController;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * The start: sets up the engine and Constants, loads progress and resources, shows the menu, and
 * holds the dialogs, ads, sharing and device input (back key, accelerometer) the game asks for.
 */
public class MainActivity extends BaseGameActivity implements SensorEventListener {

	private static final String APPODEAL_APP_KEY = "dr";
	/** A reading whose strength differs from gravity by more than this (m/s^2) is a shake. */
	private static final float SHAKE_FORCE = 8f;
	/** IS_SHAKE is cleared once no shake was read for this long. */
	private static final long SHAKE_CALM_MILLIS = 500;

	/**
	 * Set in onLoadEngine and used by onResume and onPause, so it must be set before the first
	 * resume.
	 */
	private SensorManager sensorManager;
	/**
	 * Uptime of the last strong reading; starts at 0.
	 */
	private long lastShakeTime;

	@Override
	public Engine onLoadEngine() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		Constants.CAMERA_WIDTH = metrics.widthPixels;
		Constants.CAMERA_HEIGHT = metrics.heightPixels;
		// Pixels per design unit on each axis; Phone multiplies script coordinates by these and
		// divides positions back.
		Constants.STAGE_SCALE_X = Constants.CAMERA_WIDTH / Constants.STAGE_WIDTH;
		Constants.STAGE_SCALE_Y = Constants.CAMERA_HEIGHT / Constants.STAGE_HEIGHT;
		Camera camera = new Camera(0, 0, Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT);
		Engine engine = new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT,
				new RatioResolutionPolicy(Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT), camera).setNeedsSound(true));
		// The multi-touch controller is installed only when the platform reports multi-touch;
		// otherwise the engine keeps its own controller.
		Constants.IS_MULTI_TOUCH = MultiTouch.isSupported(this);
		if (Constants.IS_MULTI_TOUCH) {
			engine.setTouchController(new MultiTouchController());
		}
		Constants.defaultEngine = engine;
		Constants.defaultContext = this;
		Constants.defaultResources = getResources();
		Constants.textureManager = engine.getTextureManager();
		Constants.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		return engine;
	}

	@Override
	public void onLoadResources() {
		// Saver is given its preferences before any of its load calls.
		Saver.setSharedPreferences(getSharedPreferences(Saver.PREF_NAME, MODE_PRIVATE));
		Saver.loadLastLevel();
		LocaleData.initTitles();
		TexturesEnum.init();
		SoundsEnum.init();
		FontsEnum.init();
	}

	@Override
	public Scene onLoadScene() {
		SceneManager.init(this);
		Constants.sceneManager = SceneManager.getManager();
		Constants.sceneManager.setMainMenuScreen();
		return Constants.sceneManager.getCurrScene();
	}

	@Override
	public void onLoadComplete() {
		Appodeal.setRewardedVideoCallbacks(new RewardedVideoCallbacks() {
			@Override
			public void onRewardedVideoLoaded() {
				// Shows the skip icon of a room that loaded while no video was ready.
				if (Constants.sceneManager.getCurrScene() instanceof GameScene) {
					((GameScene) Constants.sceneManager.getCurrScene()).getInventory().setSkipAvailableState(true);
				}
			}

			@Override
			public void onRewardedVideoFinished() {
				// The level counts as skipped and the game moves on the way a solved level does; the
				// last level (index 89) ends the game as its open doorway does.
				if (Constants.CURRENT_LEVEL == 89) {
					Constants.sceneManager.setMainMenuScreen();
					showGameDialog(1488);
					return;
				}
				// Otherwise the skip flag is set and the stage's textures are unloaded before
				// isLevelComplete is raised, so code that reacts to that flag finds both done.
				Constants.IS_PREV_LEVEL_SKIPPED = true;
				Constants.currentStage.unloadTextures();
				Constants.isLevelComplete = true;
			}
		});
		Appodeal.initialize(this, APPODEAL_APP_KEY, Appodeal.INTERSTITIAL | Appodeal.REWARDED_VIDEO);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Listening only between onResume and onPause means readings reach the game only while the
		// activity is resumed.
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	protected void onPause() {
		super.onPause();
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		Constants.ACC_X = event.values[0];
		Constants.ACC_Y = event.values[1];
		Constants.ACC_Z = event.values[2];
		// Strength is the vector's length. A still phone reads about 9.8 and counts as calm;
		// Phone's shake reading (0, 9.81, 20) gives about 22.3, which is 12.5 off gravity, so
		// IS_SHAKE turns on.
		double strength = Math.sqrt(Constants.ACC_X * Constants.ACC_X + Constants.ACC_Y * Constants.ACC_Y
				+ Constants.ACC_Z * Constants.ACC_Z);
		long now = SystemClock.uptimeMillis();
		if (Math.abs(strength - SensorManager.GRAVITY_EARTH) > SHAKE_FORCE) {
			lastShakeTime = now;
			Constants.IS_SHAKE = true;
		} else if (now - lastShakeTime > SHAKE_CALM_MILLIS) {
			Constants.IS_SHAKE = false;
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		// In a level, back lets the stage react and then returns to the menu; on the menu it asks
		// whether to exit.
		if (Constants.currentStage != null) {
			Constants.currentStage.onKeyPressed();
			Constants.sceneManager.setMainMenuScreen();
		} else {
			showGameDialog(228);
		}
		// Returning true marks the back key as handled here.
		return true;
	}

	/**
	 * 228 exit, 1199 rating prompt, 1488 end of the game, 15347 skip level (plays the rewarded
	 * video, or says it is not ready).
	 */
	public void showGameDialog(final int id) {
		// Dialogs and ad calls are made on the UI thread, so this can be called from any thread;
		// an id not listed here does nothing.
		runOnUiThread(new Runnable() {
			public void run() {
				switch (id) {
				case 228:
					showDialog(LocaleData.EXIT_TITLE, LocaleData.EXIT_MSG, LocaleData.EXIT_OK, new Runnable() {
						public void run() {
							// OK finishes the activity, which Phone.screen then reports as closed.
							finish();
						}
					}, LocaleData.EXIT_CANCEL, null);
					break;
				case 1199:
					showDialog(LocaleData.RATE_TITLE, LocaleData.RATE_MSG, LocaleData.RATE_OK, new Runnable() {
						public void run() {
							openStorePage();
						}
					}, LocaleData.RATE_CANCEL, null);
					break;
				case 1488:
					showDialog(LocaleData.END_TITLE, LocaleData.END_MOVE_LEVELS_MSG, LocaleData.END_LEAVE_COMMENT,
							new Runnable() {
								public void run() {
									openStorePage();
								}
							}, LocaleData.END_TELL_FRIENDS, new Runnable() {
								public void run() {
									shareWithSms();
								}
							});
					break;
				case 15347:
					// A ready video is shown, and its finish is handled by the callback set in
					// onLoadComplete; otherwise a not-ready dialog appears whose two buttons do
					// nothing.
					if (Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
						Appodeal.show(MainActivity.this, Appodeal.REWARDED_VIDEO);
					} else {
						showDialog(LocaleData.VNR_TITLE, LocaleData.VNR_MSG, LocaleData.VNR_OK, null,
								LocaleData.VNR_CANCEL, null);
					}
					break;
				}
			}
		});
	}

	private void showDialog(String title, String message, String ok, final Runnable onOk, String cancel,
			final Runnable onCancel) {
		// A null Runnable leaves that button doing nothing beyond the dialog closing itself, as
		// AlertDialog buttons do.
		new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setPositiveButton(ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (onOk != null) {
							onOk.run();
						}
					}
				}).setNegativeButton(cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (onCancel != null) {
							onCancel.run();
						}
					}
				}).show();
	}

	public void displayInterstitialAd() {
		runOnUiThread(new Runnable() {
			public void run() {
				// When no interstitial is loaded yet, nothing is shown and no retry is made.
				if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
					Appodeal.show(MainActivity.this, Appodeal.INTERSTITIAL);
				}
			}
		});
	}

	private String getStoreLink() {
		// The store page address is built from the package name, so it follows the installed app's
		// id.
		return "https://play.google.com/store/apps/details?id=" + getPackageName();
	}

	private void openStorePage() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getStoreLink())));
	}

	/** Opens the phone's SMS composer with the game's store link. */
	public void shareWithSms() {
		// smsto: with no recipient opens a composer where the user picks one; sms_body fills in
		// the message.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
		intent.putExtra("sms_body", "Try this game: " + getStoreLink());
		startActivity(intent);
	}
}
