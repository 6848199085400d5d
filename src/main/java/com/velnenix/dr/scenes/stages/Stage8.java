/*
 * Dial puzzle: six tiles each step to their next tile image on every tap, and the doors open once
 * each tile shows the index given by its value. Each tap advances one tile, wraps it from 13 back
 * to 0, then rechecks all six.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageObject;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Stage8 extends TopRoom {

    /**
     * Each dial's value is the tile index it must show, from 5 to 12.
     */
    private ArrayList<StageObject> numbers;

    public Stage8(GameScene gameScene) {
        super(gameScene);
    }


    @Override
    protected void initRoom() {
        initSides();

        // The sheet has 5 columns by 3 rows, 15 tiles, of which indexes 0 to 12 are reached; every
        // dial after the first gets a deepCopy.
        final TiledTextureRegion numbersRegion = getTiledSkin("stage8/numbers.png", 512, 256, 5, 3);

        numbers = new ArrayList<StageObject>() {{
            // All dials start at tile 0, so this one needs 5 taps and the one valued 12 needs 12;
            // a 13th tap lands on 13 and resets to 0.
            add(new StageObject(11, 276, 67, 64, numbersRegion, 0, getDepth()).setValue(5));
            add(new StageObject(11, 194, 67, 64, numbersRegion.deepCopy(), 0, getDepth()).setValue(7));
            add(new StageObject(399, 357, 67, 64, numbersRegion.deepCopy(), 0, getDepth()).setValue(8));
            add(new StageObject(11, 357, 67, 64, numbersRegion.deepCopy(), 0, getDepth()).setValue(10));
            add(new StageObject(399, 194, 67, 64, numbersRegion.deepCopy(), 0, getDepth()).setValue(11));
            add(new StageObject(399, 276, 67, 64, numbersRegion.deepCopy(), 0, getDepth()).setValue(12));
        }};


        for (StageObject number : numbers) {
            attachAndRegisterTouch(number);
        }

        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        try {

            if (pSceneTouchEvent.isActionDown()) {

                for (StageObject number : numbers) {
                    if (number.equals(pTouchArea)) {
                        number.nextTile();
                        // Reaching index 13 sends the dial back to 0, so each dial cycles through
                        // 13 images.
                        if (number.getCurrentTileIndex() == 13) {
                            number.setCurrentTileIndex(0);
                        }
                        checkTheWon();

                        playClickSound();

                        return true;
                    }
                }

            }
        } catch (Exception e) {}

        return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }

    /**
     * Runs after every tap and opens the doors only when all six dials match their values; a
     * single mismatch keeps them shut.
     */
    private void checkTheWon() {
        boolean isWon = true;
        for (StageObject number : numbers) {
            if (number.getCurrentTileIndex() != number.getValue()) {
                isWon = false;
            }
        }
        if (isWon) {
            openDoors();
        }
    }
}
