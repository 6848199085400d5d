/*
 * Runs a code-entry room with a touchable disc in the center and six invisible buttons lettered A
 * to F, three on each side. Each button touch appends its letter to clickedData and calls
 * checkTheCodeContains() against the code set here. Touching the disc calls rotate(), and the disc
 * is hidden once the doors open.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageCircle;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage18 extends TopRoom {
    private StageCircle circle;

    public Stage18(GameScene mainScene) {
        super(mainScene);
    }

    @Override
    protected void initRoom() {
        initSides();
        // The sequence the letters typed with the buttons are checked against.
        this.code = "AFBEABCFEDACFD";

        circle = new StageCircle(132, 160, 223, 223, getSkin("stage18/disc.png", 256, 256), getDepth());
        // Replaces the given x of 132 to center the disc: half the scaled 480 width minus half the
        // disc width.
        circle.setPosition(StagePosition.applyH(480) / 2 - circle.getWidth() / 2, circle.getY());

        // Left column x 0 holds A, B, C and right column x 389 holds D, E, F, at rows y 136, 229
        // and 323.
        buttons = new ArrayList<UnseenButton>() {
            {
                add(new UnseenButton(0, 136, 90, 82, getDepth(), "A"));
                add(new UnseenButton(0, 229, 90, 82, getDepth(), "B"));
                add(new UnseenButton(0, 323, 90, 82, getDepth(), "C"));
                add(new UnseenButton(389, 136, 90, 82, getDepth(), "D"));
                add(new UnseenButton(389, 229, 90, 82, getDepth(), "E"));
                add(new UnseenButton(389, 323, 90, 82, getDepth(), "F"));
            }
        };

        attachAndRegisterTouch(circle);

        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent event, Scene.ITouchArea area, float x, float y) {
        try {
            if (event.isActionDown() && !isLevelComplete) {
                if (circle.equals(area)) {
                    circle.rotate();
                    playClickSound();
                    return true;
                } else {
                    for (UnseenButton button : buttons) {
                        if (button.equals(area)) {
                            // Letters accumulate in touch order; checkTheCodeContains decides what
                            // the string means.
                            this.clickedData += button.getData();
                            checkTheCodeContains();
                            playClickSound();
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {}
        return super.onAreaTouched(event, area, x, y);
    }

    @Override
    protected void onDoorsOpen() {
        super.onDoorsOpen();
        // Runs after the base handler so the disc is removed once the doors start to open.
        circle.hide();
    }
}
