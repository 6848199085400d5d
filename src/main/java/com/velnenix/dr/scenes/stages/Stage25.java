/*
 * Runs a sliding-door puzzle in which four door sprites are stacked at one spot and must be
 * dragged off one at a time in a fixed order. A touch-down can grab only the door at index
 * currDoor, and each move then calls doSlide. A slide in the matching direction hides that door
 * and steps currDoor down, and sliding the last door, index 0, opens the room's doors.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage25 extends TopRoom {

    private ArrayList<StageSprite> doors;
    private boolean isLastDoorSelected;
    /**
     * Index of the only door that can be grabbed; starts at 3, the last one added, and counts down
     * to -1 once every door is slid away.
     */
    private int currDoor;
    private String[] directions;

    public Stage25(GameScene scene) {
        super(scene);
    }

    @Override
    protected void initRoom() {
        initSides();
        currDoor = 3;
        isLastDoorSelected = false;

        directions = new String[]{
                "U",
                "D",
                "L",
                "R",
        };

        // All four doors share one position and size, so they overlap; each carries a direction
        // letter as its object data.
        doors = new ArrayList<StageSprite>() {{
            add(new StageSprite(137,165,205,267,getSkin("stage25/door_1.jpg",256,256),getDepth()).setObjData(directions[0]));
            add(new StageSprite(137,165,205,267,getSkin("stage25/door_2.jpg",256,256),getDepth()).setObjData(directions[1]));
            add(new StageSprite(137,165,205,267,getSkin("stage25/door_3.jpg",256,256),getDepth()).setObjData(directions[2]));
            add(new StageSprite(137,165,205,267,getSkin("stage25/door_4.jpg",256,256),getDepth()).setObjData(directions[3]));
        }};

        for (StageSprite door : doors) {
            attachAndRegisterTouch(door);
        }

        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        try{
            if (pSceneTouchEvent.isActionDown() && !isLevelComplete) {
                // Touches on any door other than currDoor fall through to the parent handler.
                if (currDoor > -1 && doors.get(currDoor).equals(pTouchArea)) {
                    doors.get(currDoor).setSelected(true);
                    // setShift records the grab point so later moves can be measured against the
                    // door's position.
                    doors.get(currDoor).setShift(pSceneTouchEvent);
                    playClickSound();
                    return true;
                }
            }
        }catch (Exception e){}
        return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }

    @Override
    public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
        try{
            if (pSceneTouchEvent.isActionMove()) {
                if (currDoor>-1 && doors.get(currDoor).isSelected()) {
                    doSlide(pSceneTouchEvent);
                }
            }

            // Release drops the grab, so each slide needs a fresh touch-down.
            if (pSceneTouchEvent.isActionUp()) {
                doors.get(currDoor).setSelected(false);
            }
        }catch (Exception e){}
        return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
    }

    /**
     * Turns the drag offset into a direction index (0 up, 1 down, 2 left, 3 right), matching the
     * door order, and accepts the slide only when that index equals currDoor. The checks run left,
     * right, down, up, so a vertical offset past the threshold overrides a horizontal one.
     * Example: with currDoor 3, a drag more than applyH(25) to the right gives 3 and clears that
     * door, and door 2 then needs a drag to the left.
     */
    private void doSlide(final TouchEvent pSceneTouchEvent) {

        int selectedDirection = -1;

        if (doors.get(currDoor).getNextX(pSceneTouchEvent.getX()) - doors.get(currDoor).getX() < StagePosition.applyH(-25))
            selectedDirection = 2;
        if (doors.get(currDoor).getNextX(pSceneTouchEvent.getX()) - doors.get(currDoor).getX() > StagePosition.applyH(25))
            selectedDirection = 3;
        if (doors.get(currDoor).getNextY(pSceneTouchEvent.getY()) - doors.get(currDoor).getY() > StagePosition.applyV(25))
            selectedDirection = 1;
        if (doors.get(currDoor).getNextY(pSceneTouchEvent.getY()) - doors.get(currDoor).getY() < StagePosition.applyV(-25))
            selectedDirection = 0;

        // Door 0 needs an upward slide and is the last; clearing it opens the room before currDoor
        // drops to -1.
        if (currDoor>-1 && selectedDirection == currDoor) {
            if(currDoor == 0)
                openDoors();
            doors.get(currDoor).setSelected(false);
            doors.get(currDoor).hide();
            currDoor--;
            playSuccessSound();
        }
    }
}
