/*
 * Runs a grating puzzle. Tapping the cage hands out one fruit at a time, and a fruit held over the
 * grater is grated by stroking back and forth between two blade zones. The coloured pile that
 * results is picked up and dropped into a cup, which adds its letter to the entered code.
 * Touch-downs in onAreaTouched start each action, while onSceneTouchEvent follows moves for the
 * strokes and the grater drag and clears selection on release. The puzzle state passes between the
 * two handlers through isPartExist, bladeMoves and the selected flags of the grater, its handle
 * and the blade zones. Trashing a fruit or a pile puts the fruit back at the end of the cage
 * queue.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;

import java.util.ArrayList;

import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage69 extends TopRoom {

    /**
     * Queue of fruits still in the cage; each fruit's value is the index of its matching pile in
     * fruits_parts, so red is 0, green 1 and blue 2.
     */
    private ArrayList<StageSprite> fruits;
    private UnseenButton fruitCage;

    private StageSprite grater;
    /**
     * A stroke counts only when the finger enters the zone that is not currently marked selected,
     * so strokes must alternate between these two zones.
     */
    private ArrayList<UnseenButton> graterBlades;
    private UnseenButton graterHand;
    private float graterY;
    private UnseenButton trash;
    private UnseenButton finalCup;

    /**
     * Counts alternating blade-zone entries since the last pile, and reaching 5 produces a pile;
     * touch-up does not reset it, so strokes add up across several touches.
     */
    private int bladeMoves;

    /**
     * One pile sprite per colour, indexed 0 R, 1 G, 2 B; the letter in objData is what the cup
     * appends to clickedData.
     */
    private ArrayList<StageSprite> fruits_parts;
    /**
     * True while a grated pile waits under the grater; it blocks new fruits from the cage and lets
     * a lifted grater stay up on release.
     */
    private boolean isPartExist;
    private float partsX;
    private float partsY;

    public Stage69(GameScene gameScene) {
        super(gameScene);
    }

    @Override
    protected void initRoom() {
        initSides();
        // The letters here are the same R, G and B that the piles carry in objData.
        code = "RGGBR";
        bladeMoves = 0;
        isPartExist = false;

        // Spot where each new pile appears, converted to screen units once here.
        partsX = StagePosition.applyH(15);
        partsY = StagePosition.applyV(364);

        graterHand = new UnseenButton(14, 125, 99, 95, getDepth());

        grater = new StageSprite(-4, 165, 132, 269, getSkin("stage69/cutter.png", 256, 512), getDepth());
        graterY = grater.getY();

        graterBlades = new ArrayList<UnseenButton>() {{
            add(new UnseenButton(12, 231, 99, 60, getDepth()));
            add(new UnseenButton(15, 350, 99, 65, getDepth()));
        }};

        fruitCage = new UnseenButton(318, 436, 150, 155, getDepth());

        trash = new UnseenButton(172, 448, 105, 142, getDepth());

        finalCup = new UnseenButton(139, 176, 86, 155, getDepth());


        // List order sets the order the cage hands fruits out: red, blue, blue, green, and so on.
        fruits = new ArrayList<StageSprite>() {{
            add(new StageSprite(0, 0, 80, 80, getSkin("stage69/red.png", 128, 128), getDepth()).setValue(0));
            add(new StageSprite(0, 0, 80, 80, getSkin("stage69/blue.png", 128, 128), getDepth()).setValue(2));
            add(new StageSprite(0, 0, 80, 80, getSkin("stage69/blue.png", 128, 128), getDepth()).setValue(2));
            add(new StageSprite(0, 0, 80, 80, getSkin("stage69/green.png", 128, 128), getDepth()).setValue(1));
            add(new StageSprite(0, 0, 80, 80, getSkin("stage69/red.png", 128, 128), getDepth()).setValue(0));
            add(new StageSprite(0, 0, 80, 80, getSkin("stage69/blue.png", 128, 128), getDepth()).setValue(2));
            add(new StageSprite(0, 0, 80, 80, getSkin("stage69/green.png", 128, 128), getDepth()).setValue(1));
            add(new StageSprite(0, 0, 80, 80, getSkin("stage69/green.png", 128, 128), getDepth()).setValue(1));
            add(new StageSprite(0, 0, 80, 80, getSkin("stage69/green.png", 128, 128), getDepth()).setValue(1));
            add(new StageSprite(0, 0, 80, 80, getSkin("stage69/blue.png", 128, 128), getDepth()).setValue(2));
            add(new StageSprite(0, 0, 80, 80, getSkin("stage69/red.png", 128, 128), getDepth()).setValue(0));
            add(new StageSprite(0, 0, 80, 80, getSkin("stage69/red.png", 128, 128), getDepth()).setValue(0));
        }};

        fruits_parts = new ArrayList<StageSprite>() {{
            add(new StageSprite(0, 0, 80, 65, getSkin("stage69/red_pile.png", 128, 128), getDepth()).setObjData("R"));
            add(new StageSprite(0, 0, 80, 65, getSkin("stage69/green_pile.png", 128, 128), getDepth()).setObjData("G"));
            add(new StageSprite(0, 0, 80, 65, getSkin("stage69/blue_pile.png", 128, 128), getDepth()).setObjData("B"));
        }};


        attachAndRegisterTouch(grater);
        attachAndRegisterTouch(graterHand);

        for (UnseenButton bladeZone : graterBlades) {
            attachAndRegisterTouch(bladeZone);
        }

        attachAndRegisterTouch(fruitCage);
        attachAndRegisterTouch(trash);
        attachAndRegisterTouch(finalCup);

        for (StageSprite fruit : fruits) {
            // Fruits start hidden and show only once addItem moves them into the inventory.
            fruit.setVisible(false);
            attachAndRegisterTouch(fruit);
        }

        for (StageSprite part : fruits_parts) {
            part.setVisible(false);
            attachAndRegisterTouch(part);
        }

        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        try {

            if (pSceneTouchEvent.isActionDown()) {

                // Hands out the head of the queue only while the inventory is empty and no pile
                // waits; on an empty queue remove(0) throws, and the catch passes the touch on to
                // super.
                if (fruitCage.equals(pTouchArea) && mainScene.getInventory().isEmpty() && !isPartExist) {
                    addItem(fruits.remove(0));

                    return true;
                }

                // Grating starts only with a fruit selected (a value above -1, which leaves out
                // piles) and a touch on the lower part of the grater, below scaled Y 228.
                if (grater.equals(pTouchArea) && getSelectedItem() != null && getSelectedItem().getValue() > -1
                        && pSceneTouchEvent.getY() > StagePosition.applyV(228)) {
                    grater.setSelected(true);
                    playClickSound();

                    return true;
                }

                for (StageSprite part : fruits_parts) {
                    // A pile can be taken only once it is shown, is not already held and the
                    // grater is lifted above scaled Y 100; taking it clears isPartExist and slides
                    // the grater back to 165.
                    if (part.equals(pTouchArea) && part.isVisible() && !isInventoryItem(part)
                            && grater.getY() < StagePosition.applyV(100)) {
                        addItem(part);
                        isPartExist = false;
                        grater.registerEntityModifier(new MoveYModifier(.25f, grater.getY(), StagePosition.applyV(165)));
                        return true;
                    }
                }

                // Only a selected pile counts: its letter is appended to clickedData,
                // checkTheCodeContains runs, and the pile leaves the hand.
                if (finalCup.equals(pTouchArea) && getSelectedItem() != null && fruits_parts.indexOf(getSelectedItem()) > -1) {
                    clickedData += getSelectedItem().getObjData();
                    checkTheCodeContains();
                    hideSelectedItem();
                    playClickSound();

                    return true;
                }

                if (trash.equals(pTouchArea) && getSelectedItem() != null) {
                    // A pile (value -1) gives back the fruit kept in its user data, while a fruit
                    // goes back itself; either way it joins the end of the cage queue.
                    if (getSelectedItem().getValue() == -1) {
                        fruits.add((StageSprite)getSelectedItem().getUserData());
                    }
                    if (getSelectedItem().getValue() > -1) {
                        fruits.add(getSelectedItem());
                    }
                    hideSelectedItem();

                    playClickSound();
                    return true;
                }

                // The touch Y is stored as the drag offset so the grater moves relative to where
                // the handle was grabbed.
                if (graterHand.equals(pTouchArea)) {
                    graterHand.setSelected(true);
                    grater.setShiftY(pSceneTouchEvent.getY());

                    playClickSound();
                    return true;
                }

            }
        } catch (Exception e) {}

        return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        try {

            if (pSceneTouchEvent.isActionMove()) {

                if (graterHand.isSelected()) {
                    // Only Y follows the finger; X is passed as 0.
                    grater.drag(0, pSceneTouchEvent.getY());
                }

                if (grater.isSelected()) {
                    // Entering zone 0 counts a stroke and unmarks zone 1, and zone 1 does the
                    // reverse; for example top, bottom, top, bottom, top reaches 5.
                    if (graterBlades.get(0).contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()) && !graterBlades.get(0).isSelected()) {
                        bladeMoves++;
                        graterBlades.get(0).setSelected(true);
                        graterBlades.get(1).setSelected(false);
                    }
                    if (graterBlades.get(1).contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()) && !graterBlades.get(1).isSelected()) {
                        bladeMoves++;
                        graterBlades.get(0).setSelected(false);
                        graterBlades.get(1).setSelected(true);
                    }

                    if (bladeMoves == 5) {
                        grater.setSelected(false);

                        // The fruit's value picks its pile, so a green fruit (1) yields the G
                        // pile; the fruit is kept in the pile's user data so trashing the pile can
                        // return it.
                        StageSprite fruitPart = fruits_parts.get(getSelectedItem().getValue());
                        fruitPart.setUserData(getSelectedItem());
                        hideSelectedItem();
                        fruitPart.setVisible(true);
                        fruitPart.setPosition(partsX, partsY);
                        bladeMoves = 0;
                        isPartExist = true;

                        // The new z-indices take effect only after sortChildren re-sorts the
                        // scene.
                        fruitPart.setZIndex(getDepth());
                        grater.setZIndex(getDepth());
                        mainScene.sortChildren();

                        playSuccessSound();
                        return true;
                    }
                }
            }

            if (pSceneTouchEvent.isActionUp()) {

                // Clearing both zones lets the first stroke of the next touch count in either
                // zone.
                for (UnseenButton bladeZone : graterBlades) {
                    bladeZone.setSelected(false);
                }
                // Read as (handle held and no pile waiting) or grater Y above scaled 100. With a
                // pile waiting, a grater lifted higher than 100 stays up so the pile can be taken.
                if (graterHand.isSelected() && !isPartExist || grater.getY() > StagePosition.applyV(100)) {
                    grater.registerEntityModifier(new MoveYModifier(.25f, grater.getY(), StagePosition.applyV(165)));
                }
                graterHand.setSelected(false);
                grater.setSelected(false);
            }


        } catch (Exception e) {}

        return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
    }
}
