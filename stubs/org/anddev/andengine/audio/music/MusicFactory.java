/* Stand-in for AndEngine GLES1 (a plain replacement written for this project; it draws nothing). */
package org.anddev.andengine.audio.music;

public class MusicFactory {
	private static String sAssetBasePath = "";

	/**
	 * Only the path is stored here; AndEngine's MusicFactory also creates Music from assets under
	 * it.
	 */
	public static void setAssetBasePath(String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}
}
