/*
 * Sprite placed at the origin with the given texture region.
 */
package com.velnenix.dr.objects;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class FloorSide extends Sprite {
    public FloorSide(int depth, TextureRegion textureRegion){
        super(0f, 0f ,textureRegion);
    }
}
