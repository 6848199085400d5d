/*
 * Builds one texture atlas per image. createAtlas sets the factory's shared asset base path to
 * Constants.ASSETS_PLACEMENT and makes a bilinear, premultiplied-alpha atlas of the given size.
 * The image is cut at the atlas's top-left, whole or as tiles, and the atlas is then handed to the
 * engine's texture manager. Constants.defaultContext and Constants.defaultEngine must be set
 * before any call.
 */
package com.velnenix.dr.vo.factories;

import com.velnenix.dr.vo.Constants;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Loads an image under Constants.ASSETS_PLACEMENT into an atlas of its own, of the given size, and
 * returns a new region of it on every call.
 */
public class TextureFactory {

    public static TextureRegion getTexture(String name, int width, int height) {
        BitmapTextureAtlas atlas = createAtlas(width, height);
        TextureRegion region = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas,
                Constants.defaultContext, name, 0, 0);
        // The atlas goes to the texture manager only after the region has been placed in it, so
        // the image is in the atlas when it is loaded.
        Constants.defaultEngine.getTextureManager().loadTexture(atlas);
        return region;
    }

    public static TiledTextureRegion getTiledTexture(String name, int width, int height, int tileX, int tileY) {
        BitmapTextureAtlas atlas = createAtlas(width, height);
        // tileX and tileY are the numbers of tile columns and rows the region is split into.
        TiledTextureRegion region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas,
                Constants.defaultContext, name, 0, 0, tileX, tileY);
        Constants.defaultEngine.getTextureManager().loadTexture(atlas);
        return region;
    }

    private static BitmapTextureAtlas createAtlas(int width, int height) {
        // The base path is held statically by the region factory, so it is set again before every
        // load.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(Constants.ASSETS_PLACEMENT);
        return new BitmapTextureAtlas(width, height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    }
}
