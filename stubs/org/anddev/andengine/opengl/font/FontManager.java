/* Stand-in for AndEngine GLES1 (a plain replacement written for this project; it draws nothing). */
package org.anddev.andengine.opengl.font;

import java.util.ArrayList;
import java.util.List;

/** Keeps the loaded fonts. */
public class FontManager {
	private final List<Font> mFonts = new ArrayList<Font>();

	public void loadFont(Font pFont) {
		mFonts.add(pFont);
	}
}
