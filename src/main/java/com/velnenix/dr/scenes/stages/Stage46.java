/*
 * Runs a ball-sequence room with sixteen balls, each showing one tile of the balls sheet and all
 * stacked on the same spot. The play button launches them one after another along a curved path,
 * so the player sees the order of their tiles. While they fly, isLock blocks every touch, and a
 * delay modifier on the main scene clears the lock after the last ball finishes. The hidden
 * showTab area toggles a CodeTab built with the answer string, and a verified code reaches
 * onCodeVerified, which opens the doors.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.CodeTab;
import com.velnenix.dr.objects.StageObject;
import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.ICodeTabListener;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.MoveBezierModifier;
import com.velnenix.dr.utils.StagePosition;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage46 extends TopRoom implements ICodeTabListener {
    private ArrayList<StageObject> balls;
    private StageSprite leftBox;
    private StageSprite rightBox;

    private UnseenButton playButton;

    private UnseenButton showTab;
    private CodeTab tab;

    /**
     * True while balls are in flight. During that time onAreaTouched ignores all touches,
     * including CodeTab buttons, until the unlock delay fires.
     */
    private boolean isLock;

    public Stage46(GameScene mainScene) {
        super(mainScene);
    }

    @Override
    protected void initRoom() {
        initSides();
        isLock = false;
        // The sheet is 3 columns by 2 rows, so the tile indices used below run from 0 to 5.
        final TiledTextureRegion ballsTexture = getTiledSkin("stage46/balls.png", 256, 256, 3, 2);

        balls = new ArrayList<StageObject>(){
            {
                add(new StageObject(12, 300, 82, 82, ballsTexture, 5, getDepth()));
                // Each later ball gets a deep copy of the region, because a tiled region holds its
                // own current tile index. Sharing one region would make every ball show the same
                // tile.
                add(new StageObject(12, 300, 82, 82, ballsTexture.deepCopy(), 0, getDepth()));
                add(new StageObject(12, 300, 82, 82, ballsTexture.deepCopy(), 1, getDepth()));
                add(new StageObject(12, 300, 82, 82, ballsTexture.deepCopy(), 0, getDepth()));
                add(new StageObject(12, 300, 82, 82, ballsTexture.deepCopy(), 1, getDepth()));
                add(new StageObject(12, 300, 82, 82, ballsTexture.deepCopy(), 3, getDepth()));
                add(new StageObject(12, 300, 82, 82, ballsTexture.deepCopy(), 5, getDepth()));
                add(new StageObject(12, 300, 82, 82, ballsTexture.deepCopy(), 4, getDepth()));
                add(new StageObject(12, 300, 82, 82, ballsTexture.deepCopy(), 0, getDepth()));
                add(new StageObject(12, 300, 82, 82, ballsTexture.deepCopy(), 3, getDepth()));
                add(new StageObject(12, 300, 82, 82, ballsTexture.deepCopy(), 2, getDepth()));
                add(new StageObject(12, 300, 82, 82, ballsTexture.deepCopy(), 1, getDepth()));
                add(new StageObject(12, 300, 82, 82, ballsTexture.deepCopy(), 0, getDepth()));
                add(new StageObject(12, 300, 82, 82, ballsTexture.deepCopy(), 5, getDepth()));
                add(new StageObject(12, 300, 82, 82, ballsTexture.deepCopy(), 4, getDepth()));
                add(new StageObject(12, 300, 82, 82, ballsTexture.deepCopy(), 3, getDepth()));
            }
        };

        // The boxes are attached for display only, with no touch. They are attached before the
        // balls, so the balls draw over them.
        leftBox = new StageSprite(0, 293, 114, 188, getSkin("stage46/left.jpg", 128, 256), getDepth());
        rightBox = new StageSprite(366, 293, 114, 188, getSkin("stage46/right.jpg", 128, 256), getDepth());

        playButton = new UnseenButton(360, 68, 117, 60, getDepth());

        tab = new CodeTab(mainScene, this, this, "431");
        showTab = new UnseenButton(18, 12, 68, 98, getDepth());

        attachChild(leftBox);
        attachChild(rightBox);

        attachAndRegisterTouch(showTab);
        attachAndRegisterTouch(playButton);

        // The balls are attached but never registered for touch, so only the play button and the
        // tab react.
        for(StageObject ball : balls){
            attachChild(ball);
        }

        super.initRoom();
    }

    private void doPlay(){
        // delay is when the next ball starts, and duration ends up as the time the lock is lifted.
        // The starting 0.5 for duration only survives if the list is empty.
        float delay = 0.5f;
        float duration = 0.5f;

        for(StageObject stageObject : balls){
            // Each ball waits for its delay, then runs a 0.4 s MoveBezierModifier sequence built
            // from scaled points that include the balls' rest position (12, 300).
            stageObject.registerEntityModifier(new SequenceEntityModifier(
                    new DelayModifier(delay),
                    new MoveBezierModifier().getSequence(0.4f, StagePosition.applyH(12), StagePosition.applyV(300),
                            StagePosition.applyH(382), StagePosition.applyV(300), StagePosition.applyH(220), StagePosition.applyV(-200), 0.001f)));
            // Trace with 16 balls: ball i starts at 0.5 + 0.2·i s, so the last one starts at 3.5 s
            // and its 0.4 s path ends at 3.9 s. After the loop, delay is 3.7 and duration is 4.1,
            // which leaves 0.2 s of slack before unlocking.
            delay+=0.2f;
            duration = 0.4f + delay;
        }

        // The lock is set before the unlock timer is registered, and the timer is registered on
        // mainScene rather than on any ball.
        isLock = true;
        mainScene.registerEntityModifier(new DelayModifier(duration, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {

            }

            @Override
            public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
                isLock = false;
            }
        }));
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final Scene.ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        try {
            if (pSceneTouchEvent.isActionDown() && !isLock && !isLevelComplete) {
                // Every unlocked tap is offered to the CodeTab first, so tab buttons respond
                // whatever else is under the finger.
                tab.processButtonsClick(pTouchArea);

                if(showTab.equals(pTouchArea)){
                    if(!tab.isVisible()){
                        tab.show();
                    } else{
                        tab.hide();
                    }
                    return true;
                }

                // Each press relaunches all balls from their current positions. A press made
                // during a run is rejected by the isLock check above.
                if(playButton.equals(pTouchArea)){
                    doPlay();
                    playClickSound();
                    return true;
                }
            }
        } catch (Exception e) {}
        return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }

    @Override
    public void onCodeVerified() {
        // The CodeTab was given this room as its listener in initRoom; verification only opens the
        // doors.
        openDoors();
    }
}
