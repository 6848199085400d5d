/*
 * Runs a break-the-glass room. When Constants.IS_SHAKE is set, onEnterFrame drops the hammer once,
 * and the isHammerReady flag then lets the touch handler accept it into the inventory. With the
 * hammer selected, every tap on the glass is counted. Only the sixth, twelfth and eighteenth taps
 * act: they step the glass through its tiles and finally remove it and open the doors.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageObject;
import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;
import com.velnenix.dr.vo.Constants;
import com.velnenix.dr.vo.enums.SoundsEnum;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage44 extends TopRoom {
    private StageSprite hammer;
    private StageObject glass;
    /**
     * Tap counter that starts at 1 and is tested before it is incremented, so the tap that sees
     * hits == 6 is the sixth tap on the glass.
     */
    private int hits;
    /**
     * Set as soon as the drop is started, not when it ends, so the hammer can be picked up while
     * still falling.
     */
    private boolean isHammerReady;


    public Stage44(GameScene mainScene) {
        super(mainScene);
    }

    @Override
    protected void initRoom() {
        initSides();
        isHammerReady = false;
        hits = 1;
        hammer = new StageSprite(14, 58, 128, 60, getSkin("stage44/hammer.png", 128, 64), getDepth());
        glass = new StageObject(137, 165, 205, 268, getTiledSkin("stage44/glass.jpg", 1024, 512,3,1), 0, getDepth());

        attachAndRegisterTouch(hammer);
        attachAndRegisterTouch(glass);
        super.initRoom();
    }

    @Override
    public void onEnterFrame() {
        super.onEnterFrame();
        // The flag is set right after the modifier is registered, so the drop starts at most once
        // however long the shake stays on.
        if (Constants.IS_SHAKE && !isHammerReady){
            // Moves the hammer over 0.5 s from its current y to y=436 (scaled by StagePosition)
            // and plays the fall sound once it lands.
            hammer.registerEntityModifier(new MoveYModifier(0.5f, hammer.getY(), StagePosition.applyV(436), new IEntityModifier.IEntityModifierListener() {
                @Override
                public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                }

                @Override
                public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
                    SoundsEnum.playSound(SoundsEnum.BALL_FALL);
                }
            }));
            isHammerReady = true;
        }
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final Scene.ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        try {
            if (pSceneTouchEvent.isActionDown() && !isLevelComplete) {
                if(hammer.equals(pTouchArea) && !isInventoryItem(hammer) && isHammerReady){
                    // Narrows the hammer to 80 scaled units before it goes into the inventory.
                    hammer.setWidth(StagePosition.applyH(80));
                    addItem(hammer);
                    return true;
                }

                if(glass.equals(pTouchArea) && isSelectedItem(hammer)){
                    // Only every sixth tap changes the glass; the rest just click. With hits
                    // starting at 1, taps 6 and 12 each call nextTile, and a multiple-of-six tap
                    // that finds tile 2 hides the glass and opens the doors.
                    if(hits % 6 == 0){
                        if(glass.getCurrentTileIndex() == 2){
                            glass.setVisible(false);
                            openDoors();
                        } else{
                            glass.nextTile();
                        }
                    }
                    hits++;
                    playClickSound();
                    return true;
                }
            }
        } catch (Exception e) {}
        return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }
}
