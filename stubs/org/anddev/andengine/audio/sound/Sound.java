/* Stand-in for AndEngine GLES1 (a plain replacement written for this project; it draws nothing). */
package org.anddev.andengine.audio.sound;

/** A sound is not heard here; playing it is counted. */
public class Sound {
	private int mPlayCount;

	/**
	 * Nothing reaches a SoundPool here, whereas AndEngine's Sound plays through its manager's
	 * SoundPool.
	 */
	public void play() {
		mPlayCount++;
	}
}
