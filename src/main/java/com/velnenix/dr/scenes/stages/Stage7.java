/*
 * Bell puzzle: the hammer is picked up into the inventory, and each bell tapped while it is
 * selected appends that bell's letter to clickedData before checkTheCodeContains runs, with code
 * set to ABCDE. When the doors open, every bell is hidden.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Stage7 extends TopRoom {

    private ArrayList<StageSprite> bells;
    private StageSprite hammer;

    public Stage7(GameScene gameScene) {
        super(gameScene);
    }

    @Override
    protected void initRoom() {
        initSides();
        code = "ABCDE";

        // One texture is loaded here, and each bell after the first gets a deepCopy of it.
        final TextureRegion bell = getSkin("stage7/bell.png", 128, 128);

        bells = new ArrayList<StageSprite>() {{
            // Letters follow neither list order nor screen order; to enter ABCDE, tap the bells at
            // (131,163), (191,366), (16,266), (409,314), then (275,228).
            add(new StageSprite(131, 163, 71, 71, bell, getDepth()).setObjData("A"));
            add(new StageSprite(275, 228, 71, 71, bell.deepCopy(), getDepth()).setObjData("E"));
            add(new StageSprite(16, 266, 71, 71, bell.deepCopy(), getDepth()).setObjData("C"));
            add(new StageSprite(409, 314, 71, 71, bell.deepCopy(), getDepth()).setObjData("D"));
            add(new StageSprite(191, 366, 71, 71, bell.deepCopy(), getDepth()).setObjData("B"));
        }};
        hammer = new StageSprite(0, 504, 102, 96, getSkin("stage7/hammer.png", 128, 128), getDepth());

        for (StageSprite bellSprite : bells) {
            attachAndRegisterTouch(bellSprite);
        }
        attachAndRegisterTouch(hammer);

        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        try {

            if (pSceneTouchEvent.isActionDown()) {

                // The hammer shrinks to 80 by 80 scaled units when picked up; the inventory check
                // stops a second pickup.
                if (hammer.equals(pTouchArea) && !isInventoryItem(hammer)) {
                    hammer.setSize(StagePosition.applyH(80), StagePosition.applyV(80));
                    addItem(hammer);

                    return true;
                }

                for (StageSprite bell : bells) {
                    // A bell counts only while the hammer is the selected item; any other touch on
                    // it falls through to super.
                    if (bell.equals(pTouchArea) && isSelectedItem(hammer)) {
                        clickedData += bell.getObjData();
                        checkTheCodeContains();
                        playClickSound();

                        return true;
                    }
                }


            }
        } catch (Exception e) {}

        return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }

    @Override
    protected void onDoorsOpen() {
        // Base door handling runs first, then every bell is hidden.
        super.onDoorsOpen();
        for (StageSprite bell : bells) {
            bell.hide();
        }
    }
}
