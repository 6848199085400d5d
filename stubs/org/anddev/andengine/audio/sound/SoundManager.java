/* Stand-in for AndEngine GLES1 (a plain replacement written for this project; it draws nothing). */
package org.anddev.andengine.audio.sound;

import java.util.ArrayList;
import java.util.List;

/** Keeps the sounds that were created. */
public class SoundManager {
	private final List<Sound> mSounds = new ArrayList<Sound>();

	/**
	 * No SoundPool is kept here, unlike AndEngine's manager.
	 */
	void add(Sound pSound) {
		mSounds.add(pSound);
	}
}
