/*
 * Supplies Stage50 with this stage's eight-digit code and a new UnseenButton at the stage's depth;
 * everything else about the keypad stage is inherited unchanged.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;

/** Keypad stage in Stage50's form, with its own code and its own button for the keypad. */
public class Stage80 extends Stage50 {

    public Stage80(GameScene scene) {
        super(scene);
    }

    @Override
    protected String getCode() {
        return "40826197";
    }

    @Override
    protected UnseenButton newShowTab() {
        return new UnseenButton(50, 230, 80, 110, getDepth());
    }
}
