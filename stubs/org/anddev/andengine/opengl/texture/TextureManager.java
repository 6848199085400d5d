/* Stand-in for AndEngine GLES1 (a plain replacement written for this project; it draws nothing). */
package org.anddev.andengine.opengl.texture;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Keeps the set of loaded textures. */
public class TextureManager {
	private final Set<ITexture> mLoaded = Collections.synchronizedSet(new HashSet<ITexture>());

	/**
	 * Marks the texture loaded at once, whereas AndEngine only queues it for the GL thread.
	 */
	public boolean loadTexture(ITexture pTexture) {
		return mLoaded.add(pTexture);
	}

	public void loadTextures(ITexture... pTextures) {
		for (ITexture texture : pTextures) {
			loadTexture(texture);
		}
	}

	public boolean unloadTexture(ITexture pTexture) {
		return mLoaded.remove(pTexture);
	}

	public boolean isTextureLoaded(ITexture pTexture) {
		return mLoaded.contains(pTexture);
	}
}
