/*
 * Supplies Stage50 with this stage's four-digit code and a new UnseenButton at the stage's depth;
 * everything else about the keypad stage is inherited unchanged.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;

/** Keypad stage in Stage50's form, with its own code and its own button for the keypad. */
public class Stage53 extends Stage50 {

    public Stage53(GameScene scene) {
        super(scene);
    }

    @Override
    protected String getCode() {
        return "5832";
    }

    @Override
    protected UnseenButton newShowTab() {
        return new UnseenButton(150, 20, 120, 100, getDepth());
    }
}
