/*
 * Forging puzzle: items are dragged into two slots and combined by tapping the cover. Each product
 * opens the next step, until the scissors are made and used on the final obstacle to open the
 * doors. onAreaTouched handles touch-downs (pickups, combining, tool use), while onSceneTouchEvent
 * drags selected items and on release snaps them into slots. Each slot's user data records the
 * item it holds. The pick reveals the ore by breaking the rock, and items 3 to 6 stay hidden until
 * the rock or a recipe shows them.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;

import java.util.ArrayList;

import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage76 extends TopRoom {

    /**
     * Indexed as the trailing comments show: index 3 is revealed by the rock, and index 6, the
     * scissors, is picked up rather than dragged.
     */
    private ArrayList<StageSprite> items;
    private StageSprite cover;
    private StageSprite kirka;

    private UnseenButton rock;
    /**
     * Two drop slots; each one's user data is the item in it, or null when empty.
     */
    private ArrayList<UnseenButton> places;
    private UnseenButton finalObstacle;

    public Stage76(GameScene gameScene) {
        super(gameScene);
    }

    @Override
    protected void initRoom() {
        initSides();

        places = new ArrayList<UnseenButton>() {{
            add(new UnseenButton(33, 118, 69, 74, getDepth()));
            add(new UnseenButton(33, 318, 69, 74, getDepth()));
        }};
        rock = new UnseenButton(367, 337, 108, 116, getDepth());

        items = new ArrayList<StageSprite>() {{
            add(new StageSprite(0, 407, 60, 60, getSkin("stage76/form_down.png", 64, 64), getDepth()).setObjData("AA"));    //0
            add(new StageSprite(420, 534, 60, 60, getSkin("stage76/form_up.png", 64, 64), getDepth()).setObjData("AA"));     //1
            add(new StageSprite(46, 504, 60, 82, getSkin("stage76/fire.png", 64, 128), getDepth()).setObjData("AAAAAA"));    //2
            add(new StageSprite(322, 392, 70, 70, getSkin("stage76/ore.png", 128, 128), getDepth()).setObjData("AAAAAA"));   //3
            add(new StageSprite(32, 223, 70, 70, getSkin("stage76/melted_metal.png", 128, 128), getDepth()).setObjData("AAAAAAAAAAAA"));    //4
            add(new StageSprite(36, 211, 66, 90, getSkin("stage76/form_complete.png", 128, 128), getDepth()).setObjData("AAAA"));    //5
            add(new StageSprite(46, 216, 50, 80, getSkin("stage76/scissors.png", 64, 128), getDepth()).setObjData("AAAAAAAAAAAAAAAA"));      //6
        }};

        cover = new StageSprite(17, 206, 100, 100, getSkin("stage76/shield.jpg", 128, 128), getDepth());
        finalObstacle = new UnseenButton(142, 276, 192, 45, getDepth());

        kirka = new StageSprite(371, 93, 100, 100, getSkin("stage76/kirka.png", 128, 128), getDepth());


        for (UnseenButton place : places) {
            // Slots start empty, which the cover and drop code read as null user data.
            place.setUserData(null);
            attachAndRegisterTouch(place);
        }

        attachAndRegisterTouch(cover);
        attachAndRegisterTouch(rock);
        attachAndRegisterTouch(kirka);
        attachAndRegisterTouch(finalObstacle);

        for (StageSprite item : items) {
            // Only the two form halves and the fire (indexes 0 to 2) are visible at the start.
            item.setVisible(items.indexOf(item) < 3);
            attachAndRegisterTouch(item);
        }

        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        try {

            if (pSceneTouchEvent.isActionDown()) {

                // The pick must be visible and not yet held; it shrinks to 80 by 80 scaled units
                // when picked up.
                if (kirka.equals(pTouchArea) && !isInventoryItem(kirka) && kirka.isVisible()) {
                    kirka.setSize(StagePosition.applyH(80), StagePosition.applyV(80));
                    addItem(kirka);

                    return true;
                }

                // Using the pick on the rock removes it from the hand and shows the ore.
                if (rock.equals(pTouchArea) && isSelectedItem(kirka) && kirka.isVisible()) {
                    removeSelectedItem();
                    playSuccessSound();

                    items.get(3).setVisible(true);

                    return true;
                }

                for (StageSprite item : items) {
                    // Any visible item except the scissors can be grabbed and dragged; setShift is
                    // given the touch so the later drag calls follow from it.
                    if (item.equals(pTouchArea) && item.isVisible() && items.indexOf(item) != 6) {
                        item.setSelected(true);
                        item.setShift(pSceneTouchEvent);

                        playClickSound();
                        return true;
                    }
                }

                // The recipe is the objData of the slotted items concatenated, slot 0 first, and
                // any item with an equal string is the result. For example form_down "AA" +
                // form_up "AA" = "AAAA" gives form_complete. Fire 6 + ore 6 = 12 A's gives
                // melted_metal. Melted metal 12 + form 4 = 16 gives scissors. A recipe takes both
                // slots; with one empty nothing matches and the wrong sound plays.
                if (cover.equals(pTouchArea)) {
                    String recipe = "";
                    boolean isResult = false;
                    for (UnseenButton place : places) {
                        if (place.getUserData() != null) {
                            recipe += ((StageSprite) place.getUserData()).getObjData();
                        }
                    }
                    // Each item whose objData equals the recipe is shown and slid from its hidden
                    // spot near the cover to scaled X 135. Both inputs move off screen to scaled
                    // (-100, -100), and the slots keep pointing at them until the next release
                    // frees them.
                    for (StageSprite result : items) {
                        if (places.get(0).getUserData() != null && places.get(1).getUserData() != null
                                && result.getObjData().equals(recipe)) {
                            ((StageSprite) places.get(0).getUserData()).setPosition(StagePosition.applyH(-100), StagePosition.applyV(-100));
                            ((StageSprite) places.get(1).getUserData()).setPosition(StagePosition.applyH(-100), StagePosition.applyV(-100));

                            result.setVisible(true);
                            result.registerEntityModifier(new MoveXModifier(.25f, result.getX(), StagePosition.applyH(135)));
                            isResult = true;
                        }
                    }
                    // Success plays if any item matched and the wrong sound otherwise; the tap is
                    // consumed either way.
                    if (isResult) {
                        playSuccessSound();
                    } else {
                        playWrongSound();
                    }
                    return true;
                }

                // Once made visible, the scissors go straight to the inventory on a tap if not
                // already held.
                if (items.get(6).equals(pTouchArea) && !isInventoryItem(items.get(6)) && items.get(6).isVisible()) {
                    addItem(items.get(6));

                    return true;
                }

                // Opening the doors does not return true, so this touch still reaches super.
                if (finalObstacle.equals(pTouchArea) && isSelectedItem(items.get(6))) {
                    openDoors();
                }

            }
        } catch (Exception e) {}

        return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        try {

            if (pSceneTouchEvent.isActionMove()) {

                for (StageSprite item : items) {
                    if (item.isSelected()) {
                        // Both coordinates are passed here, so items move freely, unlike the
                        // grater's Y-only drag.
                        item.drag(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
                    }
                }

            }

            if (pSceneTouchEvent.isActionUp()) {

                for (StageSprite item : items) {
                    if (item.isSelected()) {
                        // Only the item being released is tested against the two slots.
                        for (UnseenButton place : places) {
                            if (place.collidesWith(item)) {
                                // For example, a 60 by 60 form centred in the 69 by 74 slot sits
                                // 4.5 units right of and 7 units below the slot's top-left corner,
                                // in unscaled units.
                                if (place.getUserData() == null || place.getUserData() == item) {
                                    // A free slot, or the item's own, centres the dropped item and
                                    // records it. A slot taken by another item pushes the item 10
                                    // units to its right.
                                    item.setPosition(place.getX() + place.getWidth()/2 - item.getWidth()/2,
                                            place.getY() + place.getHeight()/2 - item.getHeight()/2);
                                    place.setUserData(item);
                                } else {
                                    item.setPosition(place.getX() + place.getWidth() + StagePosition.applyH(10), item.getY());
                                }
                            }
                        }
                    }

                    // Every item is deselected on release, whether or not it landed in a slot.
                    item.setSelected(false);
                }

                // A slot is freed when its recorded item no longer overlaps it, either because the
                // item was dragged away or because a recipe sent it off screen.
                for (UnseenButton place : places) {
                    if (place.getUserData() != null) {
                        if (!place.collidesWith(((StageSprite)place.getUserData()))) {
                            place.setUserData(null);
                        }
                    }
                }
            }


        } catch (Exception e) {}

        return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
    }
}
