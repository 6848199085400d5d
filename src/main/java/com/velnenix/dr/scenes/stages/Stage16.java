/*
 * Runs a room where the player picks up the wand, sets it on a hidden spot at the right, then
 * touches the placed wand to show two lines: one from a fixed point to the ball's center and one
 * straight down from the ball. The ball can be dragged freely. While the first line is visible and
 * the ball's x is under applyH(45) for more than 100 frames, the key slides down and becomes
 * collectable. Touching either door with the key selected calls openDoors().
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageLine;
import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;

import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage16 extends TopRoom {
    private UnseenButton stickPlace;
    private StageSprite magicStick;
    private StageSprite ball;
    private StageSprite key;
    private StageSprite bucket;
    /**
     * True once the wand sits on stickPlace; from then on, touching the wand draws the lines
     * instead of picking it up again.
     */
    private boolean isPlaced;
    /**
     * Set when the key starts its drop. It gates picking up the key and stops the frame check from
     * registering the move a second time.
     */
    private boolean isKeyReady;
    /**
     * Counts the frames that meet the left-edge condition. It is never reset, so frames from
     * separate attempts add up.
     */
    private int count;

    private StageLine toBall;
    private StageLine fromBall;

    public Stage16(GameScene mainScene) {
        super(mainScene);
    }

    @Override
    protected void initRoom() {
        initSides();

        isPlaced = false;
        isKeyReady = false;
        count = 0;

        // The first point of toBall stays fixed and drawLines moves only its second point onto the
        // ball; fromBall keeps its y2 of 475 and takes its top point and x from the ball center.
        toBall = new StageLine(422, 161, 0, 0, getDepth());
        toBall.setLineWidth(4);
        toBall.setColor(0, 1, 1);
        fromBall = new StageLine(0, 0, 0, 475, getDepth());
        fromBall.setLineWidth(4);
        fromBall.setColor(0, 1, 1);

        magicStick = new StageSprite(163, 224, 145, 210, getSkin("stage16/wand.png", 256, 256), getDepth());
        ball = new StageSprite(198, 30, 80, 80, getSkin("stage16/ball.png", 128, 128), getDepth());
        key = new StageSprite(15, 411, 79, 42, getSkin("stage16/key.png", 128, 64), getDepth());
        bucket = new StageSprite(0, 359, 122, 155, getSkin("stage16/bucket.png", 128, 256), getDepth());
        stickPlace = new UnseenButton(361, 127, 119, 181, getDepth());

        toBall.setVisible(false);
        fromBall.setVisible(false);
        attachChild(toBall);
        attachChild(fromBall);

        attachAndRegisterTouch(magicStick);
        attachAndRegisterTouch(ball);
        attachAndRegisterTouch(key);
        attachAndRegisterTouch(stickPlace);

        attachChild(bucket);

        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent event, Scene.ITouchArea area, float x, float y) {
        try {
            if (event.isActionDown() && !isLevelComplete) {
                if (ball.equals(area)) {
                    ball.setSelected(true);
                    ball.setShiftX(event.getX());
                    ball.setShiftY(event.getY());
                    playClickSound();
                    return true;
                } else if (magicStick.equals(area) && !isInventoryItem(magicStick) && !isPlaced) {
                    // Shrinks the wand to inventory size before addItem; the placing branch
                    // restores it to 145 by 210.
                    magicStick.setWidth(StagePosition.applyH(55));
                    magicStick.setHeight(StagePosition.applyV(80));
                    addItem(magicStick);
                    return true;
                } else if (magicStick.equals(area) && isPlaced) {
                    drawLines();
                    playClickSound();
                    return true;
                } else if (stickPlace.equals(area) && isSelectedItem(magicStick) && !isPlaced) {
                    // Needs the wand as the selected item and not yet placed. It is shown again at
                    // full size on the stand, and isPlaced sends later wand touches to drawLines.
                    hideSelectedItem();
                    magicStick.setSize(StagePosition.applyH(145), StagePosition.applyV(210));
                    magicStick.setVisible(true);
                    magicStick.setPosition(StagePosition.applyH(349), StagePosition.applyV(88.5f));
                    isPlaced = true;
                    return true;
                } else if (key.equals(area) && !isInventoryItem(key) && isKeyReady) {
                    addItem(key);
                    return true;
                } else if ((leftDoor.equals(area) || rightDoor.equals(area)) && isSelectedItem(key)) {
                    openDoors();
                }
            }
        } catch (Exception e) {}
        return super.onAreaTouched(event, area, x, y);
    }

    @Override
    public void onEnterFrame() {
        super.onEnterFrame();
        try {
            // Short-circuit order matters: count only grows while the lines show, the key isn't
            // ready and the ball is left of applyH(45), so the key drops on the 101st such frame.
            if (toBall.isVisible() && !isKeyReady && ball.getX() < StagePosition.applyH(45) && ++count > 100) {
                key.registerEntityModifier(new MoveYModifier(0.5f, key.getY(), StagePosition.applyV(378)));
                isKeyReady = true;
            }
        } catch (Exception e) {}
    }

    private void drawLines() {
        // Lines follow the ball's center only at the moment the wand is touched; dragging the ball
        // afterwards does not move them.
        toBall.setPosition(toBall.getX1(), toBall.getY1(), ball.getCenterX(), ball.getCenterY());
        fromBall.setPosition(ball.getCenterX(), ball.getCenterY(), ball.getCenterX(), fromBall.getY2());
        toBall.setVisible(true);
        fromBall.setVisible(true);
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent event) {
        try {
            if (event.isActionMove() && ball.isSelected()) {
                ball.drag(event.getX(), event.getY());
            }
            // Any up event hides both lines and releases the ball, so the lines stay visible only
            // until the next lift.
            if (event.isActionUp()){
                toBall.setVisible(false);
                fromBall.setVisible(false);
                ball.setSelected(false);
            }

        } catch (Exception e) {}
        return super.onSceneTouchEvent(pScene, event);
    }
}
