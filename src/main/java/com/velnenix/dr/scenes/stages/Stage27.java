/*
 * Runs a slot puzzle in which seven numbered circles start stacked on the top middle slot and must
 * be dragged onto seven invisible slots whose values match theirs. A touch-down selects the
 * touched circle and moves drag it. A release snaps it to the slot it overlaps, records that slot
 * in the circle's user data, and then checks for a win. The room's doors open once every slot
 * holds a circle of its own value.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage27 extends TopRoom {

    private ArrayList<StageSprite> circles;
    private ArrayList<UnseenButton> placeHolders;

    public Stage27(final GameScene scene) {
        super(scene);
    }

    @Override
    protected void initRoom() {
        initSides();

        // Circle values are 2, 3, 3, 2, 4, 5, 4, the same values as the slots, so the seven
        // circles can fill the seven slots exactly.
        circles = new ArrayList<StageSprite>() {{
            add(new StageSprite(207, 38, 64, 64, getSkin("stage27/circle_2.png", 64, 64), getDepth()).setObjData("2"));
            add(new StageSprite(207, 38, 64, 64, getSkin("stage27/circle_3.png", 64, 64), getDepth()).setObjData("3"));
            add(new StageSprite(207, 38, 64, 64, getSkin("stage27/circle_3.png", 64, 64), getDepth()).setObjData("3"));
            add(new StageSprite(207, 38, 64, 64, getSkin("stage27/circle_2.png", 64, 64), getDepth()).setObjData("2"));
            add(new StageSprite(207, 38, 64, 64, getSkin("stage27/circle_4.png", 64, 64), getDepth()).setObjData("4"));
            add(new StageSprite(207, 38, 64, 64, getSkin("stage27/circle_5.png", 64, 64), getDepth()).setObjData("5"));
            add(new StageSprite(207, 38, 64, 64, getSkin("stage27/circle_4.png", 64, 64), getDepth()).setObjData("4"));
        }};

        // Slots run down the left, across the top middle and down the right, valued 2, 3, 4, 5, 4,
        // 3, 2; slot 3 sits at the same spot where the circles start.
        placeHolders = new ArrayList<UnseenButton>() {{
            add(new UnseenButton(26, 288, 64, 64, getDepth(), "2"));
            add(new UnseenButton(26, 194, 64, 64, getDepth(), "3"));
            add(new UnseenButton(26, 96, 64, 64, getDepth(), "4"));
            add(new UnseenButton(207, 38, 64, 64, getDepth(), "5"));
            add(new UnseenButton(391, 96, 64, 64, getDepth(), "4"));
            add(new UnseenButton(391, 194, 64, 64, getDepth(), "3"));
            add(new UnseenButton(391, 288, 64, 64, getDepth(), "2"));
        }};

        for (StageSprite circle : circles) {
            // Each circle's user data is its current slot; all start on slot 3, the 5 slot,
            // stacked on one another.
            circle.setUserData(placeHolders.get(3));
            attachAndRegisterTouch(circle);
        }

        for (UnseenButton uButton : placeHolders) {
            attachChild(uButton);
        }

        super.initRoom();
    }


    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        try{
            if (pSceneTouchEvent.isActionDown() && !isLevelComplete) {
                for (StageSprite circle : circles) {
                    if (circle.equals(pTouchArea)) {
                        circle.setSelected(true);
                        circle.setShift(pSceneTouchEvent);
                        playClickSound();
                        return true;
                    }
                }
            }
        }catch(Exception e){}
        return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }

    @Override
    public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
        try{
            if (pSceneTouchEvent.isActionMove()) {
                for (StageSprite circle : circles) {
                    if (circle.isSelected()) {
                        // Every selected circle follows the finger; a touch-down selects at most
                        // one, since the search returns at the first match.
                        circle.drag(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
                    }
                }
            }

            if (pSceneTouchEvent.isActionUp()) {
                for (StageSprite circle : circles) {
                    if (circle.isSelected()) {
                        // Of the slots the dropped circle overlaps, the last one in list order
                        // wins; if it overlaps none, the old slot is kept and the circle snaps
                        // back there.
                        for (UnseenButton uButton : placeHolders) {
                            if (uButton.collidesWith(circle)) {
                                circle.setUserData(uButton);
                            }
                        }
                        UnseenButton poz = (UnseenButton) circle.getUserData();
                        circle.setPosition(poz.getX(), poz.getY());
                    }
                    // All circles are deselected on release, not only the one that was dragged.
                    circle.setSelected(false);
                }
                // Runs on every release, even when nothing was dragged.
                checkTheWon();
            }
        }catch (Exception e){}
        return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
    }

    /**
     * Solved only when each circle's current slot carries the same value as the circle and each
     * slot overlaps some circle. The second check catches two equal circles sharing one slot while
     * their twin slot stays empty: both 2 circles snapped to the left 2 slot pass the first check
     * but leave the right 2 slot without a circle.
     */
    private void checkTheWon() {
        boolean isResolved = true;

        for (StageSprite circle : circles) {
            UnseenButton poz = (UnseenButton) circle.getUserData();
            if (!circle.getObjData().equals(poz.getData())) {
                isResolved = false;
            }
        }

        for (UnseenButton uButton : placeHolders) {
            boolean hasCircle = false;
            for (StageSprite circle : circles) {
                if (uButton.collidesWith(circle) && uButton.collidesWith(circle)) {
                    hasCircle = true;
                }
            }
            if (!hasCircle) {
                isResolved = false;
            }
        }

        if (isResolved) {
            openDoors();
        }
    }

}
