/* Stand-in for AndEngine GLES1 (a plain replacement written for this project; it draws nothing). */
package org.anddev.andengine.audio.sound;

/** A sound is not heard here; playing it is counted. */
public class Sound {
	private final String mAssetPath;
	private int mPlayCount;

	Sound(String pAssetPath) {
		mAssetPath = pAssetPath;
	}

	public void play() {
		mPlayCount++;
	}

	public int getPlayCount() { return mPlayCount; }

	@Override
	public String toString() { return mAssetPath; }
}
