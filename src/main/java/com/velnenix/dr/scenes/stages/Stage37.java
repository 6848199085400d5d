/*
 * Runs a gear puzzle in which the player drags the centre cog to one of four side slots, and each
 * docked slot keeps spinning one numbered cog. onSceneTouchEvent turns a drag into a half-second
 * move. When the move ends it sets mainWheel's value to the slot index. onEnterFrame reads that
 * value to start one-second spins, and each spin appends its cog's digit to clickedData. When a
 * spin finishes, checkTheWon looks for every required run of digits in clickedData and opens the
 * doors once all are present.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageCircle;
import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;
import com.velnenix.dr.vo.MyPointF;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage37 extends TopRoom{

    /**
     * Value 0 means it sits at the centre and 1 to 4 name the slot in positions. The value changes
     * only when a move finishes or a drag away from a slot begins.
     */
    private StageCircle mainWheel;
    /**
     * List order matters: the cog at index i is driven only while mainWheel's value is i + 1.
     */
    private ArrayList<StageCircle> wheels;
    private ArrayList<StageSprite> numbers;

    /**
     * Index 0 is the centre, 1 left, 2 right, 3 top and 4 bottom, matching the values mainWheel
     * takes.
     */
    private ArrayList<MyPointF> positions;
    /**
     * Each code must appear as a contiguous run in clickedData. For example, "333" needs three
     * spins of the "3" cog in a row with no other digit in between.
     */
    private String code1;
    private String code2;
    private String code3;
    private String code4;
    private int lastIndex;

    public Stage37(GameScene game) {
        super(game);
    }

    @Override
    protected void initRoom() {
        initSides();

        code1 = "333";
        code2 = "55555";
        code3 = "4444";
        code4 = "1";

        positions = new ArrayList<MyPointF>(){{
            add(new MyPointF(174, 236));
            add(new MyPointF(0, 236));
            add(new MyPointF(347, 236));
            add(new MyPointF(174, 38));
            add(new MyPointF(174, 435));
        }};

        final TextureRegion wheel = getSkin("stage37/cogwheel.png",256,256);

        mainWheel = new StageCircle(174,236,131,131, getSkin("stage37/cogrwheel_center.png",256,256),getDepth());
        mainWheel.setValue(0);
        mainWheel.setRotationStep(-5);
        // By the value mapping, the left slot drives "3", right drives "4", top drives "5" and
        // bottom drives "1".
        wheels = new ArrayList<StageCircle>(){{
            add((StageCircle)new StageCircle(0,109,131,131, wheel,getDepth()).setObjData("3"));//3
            add((StageCircle)new StageCircle(347,361,131,131, wheel.deepCopy(),getDepth()).setObjData("4"));//4
            add((StageCircle)new StageCircle(295,38,131,131, wheel.deepCopy(),getDepth()).setObjData("5"));//5
            add((StageCircle)new StageCircle(52,435,131,131, wheel.deepCopy(),getDepth()).setObjData("1"));//1
        }};


        numbers = new ArrayList<StageSprite>(){{
            add(new StageSprite(51,163,28, 28, getSkin("stage37/3.png",32,32),getDepth()));//3
            add(new StageSprite(398,414,28, 28, getSkin("stage37/4.png",32,32),getDepth()));//4
            add(new StageSprite(345,90,28, 28, getSkin("stage37/5.png",32,32),getDepth()));//5
            add(new StageSprite(105,487,28, 28, getSkin("stage37/1.png",32,32),getDepth()));//1
        }};

        attachAndRegisterTouch(mainWheel);

        //add sprites to the scene
        for (StageSprite cog : wheels) {
            // A null user data marks a cog as idle, and onEnterFrame starts a spin only on an idle
            // cog.
            cog.setUserData(null);
            attachChild(cog);
        }
        for (StageSprite number : numbers) {
            attachChild(number);
        }
        super.initRoom();
    }

    @Override
    public void onEnterFrame(){
        super.onEnterFrame();
        try{
            if(!isLevelComplete){
                // The centre cog turns on every frame while the level is unfinished, wherever it
                // sits.
                mainWheel.rotate();
                for (StageSprite cogwheel: wheels) {
                    int index = wheels.indexOf(cogwheel);
                    // Value 0 is reserved for the centre, so the cog at index 0 answers to value
                    // 1.
                    if(mainWheel.getValue()==index+1 && cogwheel.getUserData()==null){
                        // Marking the cog busy stops a new spin from being stacked on it every
                        // frame during the one-second turn.
                        cogwheel.setUserData(mainWheel);
                        cogwheel.registerEntityModifier(new RotationModifier(1f, 0, 360, new IEntityModifier.IEntityModifierListener() {
                            @Override
                            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                            }

                            @Override
                            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                // Clearing the busy mark lets the next frame start another spin if
                                // mainWheel is still docked. The digit count therefore grows by
                                // one per second spent in a slot.
                                pItem.setUserData(null);
                                checkTheWon();
                            }
                        }));
                        // The digit is added when the spin starts. Docking left for three spins,
                        // for instance, gives "333".
                        clickedData += cogwheel.getObjData();
                    }
                }
            }
        }catch (Exception e){}
    }

    private void checkTheWon(){
        // With the four codes, a history such as "333" + "4444" + "55555" + "1" passes, and the
        // slots can be visited in any order.
        if(clickedData.contains(code1) && clickedData.contains(code2) && clickedData.contains(code3) && clickedData.contains(code4)){
            mainWheel.hide();
            openDoors();
        }
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, final Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        try{
            // Only a touch-down on the centre cog while the level is unfinished starts a drag.
            if (pSceneTouchEvent.isActionDown()&& !isLevelComplete) {
                if (mainWheel.equals(pTouchArea)) {
                    mainWheel.setSelected(true);
                    // The touch point is stored so that getNextX and getNextY can measure the drag
                    // on later move events.
                    mainWheel.setShiftX(pSceneTouchEvent.getX());
                    mainWheel.setShiftY(pSceneTouchEvent.getY());
                    playClickSound();
                    return true;
                }
            }
        }catch (Exception e){}
        return super.onAreaTouched(pSceneTouchEvent, pTouchArea,pTouchAreaLocalX,pTouchAreaLocalY);
    }


    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        try{
            if (pSceneTouchEvent.isActionMove()) {
                if (mainWheel.isSelected()) {
                    // Index stays 0 (the centre) unless a check at the centre picks a slot. A drag
                    // in any direction from a docked slot therefore sends the cog back to the
                    // centre.
                    int index = 0;
                    boolean move = false;
                    // Read once, as the checks below set the value to 0.
                    int value = mainWheel.getValue();
                    // The four checks are not exclusive. On a diagonal drag from the centre the
                    // last matching check wins: left then down gives index 1, then 4, so the cog
                    // goes to the bottom.
                    if (mainWheel.getNextX(pSceneTouchEvent.getX())- mainWheel.getX()< StagePosition.applyH(-25)) {
                        if(value==0){
                            index = 1;
                        }else {
                            index = 0;
                            // Zeroing the value at once stops the docked cog from being restarted
                            // during the trip back.
                            mainWheel.setValue(0);
                        }
                        move = true;
                    }
                    if (mainWheel.getNextX(pSceneTouchEvent.getX())- mainWheel.getX()>StagePosition.applyH(25)) {
                        if(value==0){
                            index = 2;
                        }else {
                            mainWheel.setValue(0);
                        }
                        move = true;
                    }
                    if (mainWheel.getNextY(pSceneTouchEvent.getY())- mainWheel.getY()>StagePosition.applyV(25)) {
                        if(value==0){
                            index = 4;
                        }else {
                            mainWheel.setValue(0);
                        }
                        move = true;
                    }
                    if (mainWheel.getNextY(pSceneTouchEvent.getY())- mainWheel.getY()<StagePosition.applyV(-25)) {
                        if(value==0){
                            index = 3;
                        }else {
                            mainWheel.setValue(0);
                        }
                        move = true;
                    }

                    if(move){
                        final MyPointF position = positions.get(index);
                        final int resultIndex = index;
                        mainWheel.registerEntityModifier(new MoveModifier(0.5f, mainWheel.getX(), position.x,mainWheel.getY(), position.y, new IEntityModifier.IEntityModifierListener(){
                            @Override
                            public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {

                            }

                            @Override
                            public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                                // The value is set only on arrival, so no cog spins while the
                                // centre cog travels. Reaching the left slot, for example, sets 1.
                                mainWheel.setValue(resultIndex);
                            }
                        }));
                        // Deselecting means one drag makes one move, and a new touch-down is
                        // needed for the next.
                        mainWheel.setSelected(false);
                        return true;
                    }
                }
            }
            if (pSceneTouchEvent.isActionUp()) {
                // Lifting the finger ends the drag even if no threshold was crossed.
                mainWheel.setSelected(false);
            }
        }catch (Exception e){}
        return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
    }


}
