/*
 * Tiled door sprite that opens by sliding sideways by its own width along a fixed two-point path,
 * tracking whether it is opening or open. Position and size are scaled with StagePosition at
 * construction, and the path is built once from that position.
 */
package com.velnenix.dr.objects;

import com.velnenix.dr.utils.StagePosition;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.PathModifier;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class Door extends TiledSprite {

    /**
     * Multipliers for the slide direction: -1 moves left, 1 moves right.
     */
    public static final int LEFT_DOOR = -1;
    public static final int RIGHT_DOOR = 1;
    private boolean doorOpen = false;
    private boolean doorOpenInProcess = false;
    private PathModifier.Path path;

    public Door(float x, float y, float width, float height, TiledTextureRegion textureRegion, int depth,
                int currentTileIndex, int side){
        super(StagePosition.applyH(x), StagePosition.applyV(y), StagePosition.applyH(width),
                StagePosition.applyV(height), textureRegion);
        this.setZIndex(depth);
        this.setCurrentTileIndex(currentTileIndex);
        // E.g. scaled x 100, width 50, side LEFT_DOOR: the door slides from 100 to 50 at the same
        // y.
        path = new PathModifier.Path(2).to(getX(), getY()).to(getX() + getWidth() * side, getY());
    }

    public void openDoor(){
        // Ignored while opening or once open. The single-loop wrapper runs the one-second path
        // once, and its inner listener sets the flags at start and end.
        if (!doorOpenInProcess && !doorOpen ){
            this.registerEntityModifier(new LoopEntityModifier(new PathModifier(1f, path, new IEntityModifier.IEntityModifierListener() {
                @Override
                public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {
                    doorOpenInProcess = true;
                }

                @Override
                public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                    doorOpen = true;
                    doorOpenInProcess = false;
                }
            }), 1));
        }
    }

    /**
     * Sets the open flag without animating; once it is true, openDoor() does nothing.
     */
    public void setDoorOpen(boolean state){
        doorOpen = state;
    }

    public boolean isOpen(){
        return doorOpen;
    }

    public boolean isDoorOpenInProcess(){
        return doorOpenInProcess;
    }
}
