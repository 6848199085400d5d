/*
 * Gives Stage50's keypad stage its own entry code and its own position and size for the button
 * from newShowTab, kept at the stage's depth.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;

/** Keypad stage in Stage50's form, with its own code and its own button for the keypad. */
public class Stage85 extends Stage50 {

    public Stage85(GameScene scene) {
        super(scene);
    }

    @Override
    protected String getCode() {
        return "73920";
    }

    @Override
    protected UnseenButton newShowTab() {
        return new UnseenButton(300, 500, 110, 95, getDepth());
    }
}
