/* Stand-in for AndEngine GLES1 (a plain replacement written for this project; it draws nothing). */
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/** Its current tile lives on its region, so sprites that share a region share the tile. */
public class TiledSprite extends BaseSprite {
	public TiledSprite(float pX, float pY, TiledTextureRegion pTextureRegion) {
		this(pX, pY, pTextureRegion.getTileWidth(), pTextureRegion.getTileHeight(), pTextureRegion);
	}

	public TiledSprite(float pX, float pY, float pWidth, float pHeight, TiledTextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTextureRegion);
	}

	@Override
	public TiledTextureRegion getTextureRegion() { return (TiledTextureRegion) mTextureRegion; }

	public int getCurrentTileIndex() { return getTextureRegion().getCurrentTileIndex(); }

	public void setCurrentTileIndex(int pTileIndex) { getTextureRegion().setCurrentTileIndex(pTileIndex); }

	public void nextTile() { getTextureRegion().nextTile(); }
}
