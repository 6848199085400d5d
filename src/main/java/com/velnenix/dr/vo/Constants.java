/*
 * Holds app-wide mutable state in static fields: the engine, activity, managers and current stage
 * set elsewhere, camera and stage sizes with their scales, the latest accelerometer readings and
 * level progress flags. Its helpers size tap icons from the smaller of the two stage scales and
 * classify device tilt from ACC_X and ACC_Y against a threshold of 6.
 */
package com.velnenix.dr.vo;

import android.content.res.Resources;
import android.media.AudioManager;

import com.velnenix.dr.MainActivity;
import com.velnenix.dr.scenes.IStageKeyListener;
import com.velnenix.dr.scenes.SceneManager;
import com.velnenix.dr.utils.StagePosition;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Constants
{

	public static Engine         defaultEngine;
	public static MainActivity   defaultContext;
	public static AudioManager   audioManager;
	public static TextureManager textureManager;
	public static SceneManager   sceneManager;
	public static IStageKeyListener currentStage;
	public static Resources defaultResources;

	public static float   CAMERA_HEIGHT    = 0;
	public static float   CAMERA_WIDTH     = 0;
	public static float   STAGE_WIDTH      = 480;
	public static float   STAGE_HEIGHT     = 800;
	public static float   STAGE_SCALE_X    = 0f;
	public static float   STAGE_SCALE_Y    = 0f;
	public static boolean IS_AD_CLICKED    = false;
	public static boolean IS_PREV_LEVEL_SKIPPED = false;
	public static float   ACC_X;
	public static float   ACC_Y;
	public static float   ACC_Z;
	public static boolean enableAccLogs = false;
	public static int REFRESH_COUNT = 0;
	public static boolean isNeedRefresh = false;
	public static Integer CURRENT_LEVEL;
	public static Integer COMPLETED_LEVELS;
	public static boolean isNextTime = false;
	public static boolean isLevelComplete = false;
	public static boolean IS_MULTI_TOUCH = false;
	public static boolean IS_SHAKE = false;
	public static String ASSETS_PLACEMENT = "gfx/";


	/**
	 * CURRENT_LEVEL and COMPLETED_LEVELS are boxed Integers, so starting them at 0 lets callers
	 * unbox them without a NullPointerException.
	 */
	static
	{
		CURRENT_LEVEL = COMPLETED_LEVELS = 0;
	}

	public static int getDirectTapIconSize()
	{
		float scale = STAGE_SCALE_X > STAGE_SCALE_Y ? STAGE_SCALE_Y : STAGE_SCALE_X;
		int defSize = 50;
		try
		{
			// Falls back to 50 when density is any other value or defaultResources is null, since
			// that NullPointerException is caught; e.g. scales 1.5 and 1.2 with density 2.0 give
			// floor(35 * 1.2) = 42.
			if (defaultResources.getDisplayMetrics().density == 1.5f)
			{
				defSize = 45;
			}
			else if (defaultResources.getDisplayMetrics().density == 2.0f)
			{
				defSize = 35;
			}
			else if (defaultResources.getDisplayMetrics().density == 3.0f)
			{
				defSize = 25;
			}
		}
		catch (Exception e)
		{

		}
		return (int) Math.floor(defSize * scale);
	}

	private static int getRealDirectTapIconSize(){
		float scale = STAGE_SCALE_X > STAGE_SCALE_Y ? STAGE_SCALE_Y : STAGE_SCALE_X;
		return (int) Math.floor(85 * scale);
	}

	public static int getDirectTapIconCount()
	{
		// Both stage scales must be set first: while they are 0 the icon size is 0, the float
		// division gives infinity, and the int cast turns that into Integer.MAX_VALUE.
		return (int) Math.floor((StagePosition.applyH(STAGE_WIDTH)/getRealDirectTapIconSize()));
	}

	public static boolean isUpsideDown()
	{
		// Readings between -6 and 6 match neither this nor isNormalState; e.g. ACC_Y = 3 gives
		// false for both.
		return ACC_Y < -6;
	}

	public static boolean isNormalState()
	{
		return ACC_Y > 6;
	}

	public static boolean isTiltRight()
	{
		return ACC_X > 6;
	}

	public static boolean isTiltLeft()
	{
		return ACC_X < -6;
	}
}
