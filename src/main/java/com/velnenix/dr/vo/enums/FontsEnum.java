/*
 * Creates three fonts from one font asset, black at scaled size 28 and green and yellow at scaled
 * size 24, each on its own 512x512 atlas, then loads the atlases and fonts into the engine.
 * Constants.defaultEngine and defaultContext must be set before init runs.
 */
package com.velnenix.dr.vo.enums;

import android.graphics.Color;

import com.velnenix.dr.utils.StagePosition;
import com.velnenix.dr.vo.Constants;

import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class FontsEnum
{
	public static Font AC;
	public static Font AC_WHITE;
	public static Font AC_BLUE;

	public static void init()
	{
        // The base path is a static FontFactory setting, so it must come before createFromAsset
        // and stays in effect for later callers.
        FontFactory.setAssetBasePath("fonts/");
		BitmapTextureAtlas mFontTexture = new BitmapTextureAtlas(512, 512, TextureOptions.DEFAULT);
		AC = FontFactory.createFromAsset(mFontTexture, Constants.defaultContext, "ac.ttf", StagePosition.applyH(28), true, Color.BLACK);

		BitmapTextureAtlas mFontTexture2 = new BitmapTextureAtlas(512, 512, TextureOptions.DEFAULT);
		AC_WHITE = FontFactory.createFromAsset(mFontTexture2, Constants.defaultContext, "ac.ttf", StagePosition.applyH(24), true, Color.GREEN);

		BitmapTextureAtlas mFontTexture3 = new BitmapTextureAtlas(512, 512, TextureOptions.DEFAULT);
		AC_BLUE = FontFactory.createFromAsset(mFontTexture3, Constants.defaultContext, "ac.ttf", StagePosition.applyH(24), true, Color.YELLOW);

		Constants.defaultEngine.getTextureManager().loadTextures(mFontTexture, mFontTexture2, mFontTexture3);
		Constants.defaultEngine.getFontManager().loadFont(AC);
		Constants.defaultEngine.getFontManager().loadFont(AC_WHITE);
		Constants.defaultEngine.getFontManager().loadFont(AC_BLUE);

	}


}
