/*
 * Keypad panel that slides in from the right, takes digit presses, shows each digit as a number
 * tile and checks the entered sequence against a target code. The scene calls show() and hide() to
 * slide the panel and passes touched areas to processButtonsClick(). Once as many digits as the
 * code has are typed, that method flashes a red or green light. isMotion, set by the shared slide
 * listener, blocks new slides mid-animation. isLocked, set on success or by lock(), blocks both
 * opening and input.
 */
package com.velnenix.dr.objects;

import android.util.Log;

import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.ICodeTabListener;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;
import com.velnenix.dr.vo.enums.SoundsEnum;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class CodeTab {

    /**
     * Tile indices in the three-frame lights texture; frame 0 is put back after every flash.
     */
    private static final int RED = 1;
    private static final int GREEN = 2;

    private StageSprite codeBack;
    private StageObject lights;

    private String code;
    /**
     * Panel X positions in stage units, converted with StagePosition.applyH before use as slide
     * endpoints; tabY is the fixed vertical position.
     */
    private float showX = 189;
    private float hideX = 486;
    private float tabY = 112;

    private GameScene scene;
    /**
     * True while a slide modifier runs, so show() and hide() ignore calls until it ends.
     */
    private boolean isMotion;
    private boolean isLocked;
    private boolean isShown;

    private ICodeTabListener listener;
    /**
     * valueIndex is the digit tile the next press fills and clickedData holds the digits typed
     * since the last reset; both change together on entry, delete and a wrong code.
     */
    private int valueIndex;
    private String clickedData;

    private ArrayList<StageObject> codeValues;
    private ArrayList<UnseenButton> numbers;
    private static final String TAG = CodeTab.class.getSimpleName();
    private TopRoom currentRoom;
    private IEntityModifier.IEntityModifierListener motionListener;

    public CodeTab(GameScene scene, TopRoom currentRoom, ICodeTabListener listener, String code) {
        this.listener = listener;
        this.scene = scene;
        this.currentRoom = currentRoom;
        isMotion = false;
        isLocked = false;
        isShown = false;
        valueIndex = 0;
        clickedData = "";
        this.code = code;

        // The panel starts at hideX; the light, digit tiles and buttons are its children, so they
        // slide with it.
        codeBack = new StageSprite(hideX, tabY, 290, 372,
                currentRoom.getSkin("code/code_back.jpg", 512,512), currentRoom.getDepth());
        scene.attachChild(codeBack);
        lights = new StageObject(206, 300, 48, 50, currentRoom.getTiledSkin("code/code_lights.png", 256,64, 3,1), 0, currentRoom.getDepth());
        codeBack.attachChild(lights);
        
        // Five-by-two grid with the ten digit images, indexed by digit value (the 0 button uses
        // tile 0). Tiles after the first get a deepCopy so they do not share one region object.
        final TiledTextureRegion codeValueTextureRegion = currentRoom.getTiledSkin("code/code_numbers.png", 256, 128, 5, 2);
        codeValues = new ArrayList<StageObject>(){{
            add(new StageObject(22.5f, 31f, 33, 47, codeValueTextureRegion, 0, currentRoom.getDepth()));
            add(new StageObject(53.1f, 31f, 33, 47, codeValueTextureRegion.deepCopy(), 0, currentRoom.getDepth()));
            add(new StageObject(83.5f, 31f, 33, 47, codeValueTextureRegion.deepCopy(), 0, currentRoom.getDepth()));
            add(new StageObject(113.9f, 31f, 33, 47, codeValueTextureRegion.deepCopy(), 0, currentRoom.getDepth()));
            add(new StageObject(144.1f, 31f, 33, 47, codeValueTextureRegion.deepCopy(), 0, currentRoom.getDepth()));
            add(new StageObject(174.7f, 31f, 33, 47, codeValueTextureRegion.deepCopy(), 0, currentRoom.getDepth()));
            add(new StageObject(205.5f, 31f, 33, 47, codeValueTextureRegion.deepCopy(), 0, currentRoom.getDepth()));
            add(new StageObject(235.9f, 31f, 33, 47, codeValueTextureRegion.deepCopy(), 0, currentRoom.getDepth()));
        }};
        for (StageObject item: codeValues){
            item.setVisible(false);
            codeBack.attachChild(item);
        }
        
        // Invisible touch targets: a 3-by-3 digit grid plus a bottom row of 0 and D, the delete
        // key. Each button carries its label as data.
        numbers = new ArrayList<UnseenButton>(){{
            add(new UnseenButton(24f, 109f, 73f, 52f, currentRoom.getDepth(), "1"));
            add(new UnseenButton(108f, 109f, 73f, 52f, currentRoom.getDepth(), "2"));
            add(new UnseenButton(193f, 109f, 73f, 52f, currentRoom.getDepth(), "3"));

            add(new UnseenButton(24f, 172f, 73f, 52f, currentRoom.getDepth(), "4"));
            add(new UnseenButton(108f, 172f, 73f, 52f, currentRoom.getDepth(), "5"));
            add(new UnseenButton(193f, 172f, 73f, 52f, currentRoom.getDepth(), "6"));

            add(new UnseenButton(24f, 234f, 73f, 52f, currentRoom.getDepth(), "7"));
            add(new UnseenButton(108f, 234f, 73f, 52f, currentRoom.getDepth(), "8"));
            add(new UnseenButton(193f, 234f, 73f, 52f, currentRoom.getDepth(), "9"));

            add(new UnseenButton(24f, 298f, 73f, 52f, currentRoom.getDepth(), "0"));
            add(new UnseenButton(108f, 298f, 73f, 52f, currentRoom.getDepth(), "D"));
        }};
        // Registering each button as a scene touch area is what lets the scene detect presses on
        // it.
        for (UnseenButton button: numbers){
            codeBack.attachChild(button);
            scene.registerTouchArea(button);
        }

        // Shared by both slide directions, so isMotion tracks whichever slide is running.
        motionListener = new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {
                isMotion = true;
            }

            @Override
            public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                isMotion = false;
            }
        };
    }

    public void updateDepth(){
        codeBack.setZIndex(currentRoom.getDepth());
        lights.setZIndex(currentRoom.getDepth());
    }

    /**
     * Slides the panel in over one second and refuses while moving, locked or already shown.
     * isShown flips at the start, so input is accepted during the slide.
     */
    public void show(){
        if(!isMotion && !isLocked && !isShown){
            isShown = true;
            codeBack.registerEntityModifier(new MoveXModifier(1.0f, StagePosition.applyH(hideX), StagePosition.applyH(showX), motionListener));
            SoundsEnum.playSound(SoundsEnum.CLICK);
        }
    }

    /**
     * Unlike show(), this ignores isLocked, so the panel can slide out after a correct code has
     * locked it.
     */
    public void hide(){
        if (!isMotion && isShown){
            isShown = false;
            codeBack.registerEntityModifier(new MoveXModifier(1.0f, StagePosition.applyH(showX), StagePosition.applyH(hideX), motionListener));
        }
    }

    public boolean isTabShown(){
        return isShown;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isVisible() {
        return isShown;
    }

    public void lock() {
        this.isLocked = true;
    }

    /**
     * Returns true only when the touch hit a keypad button while the panel is shown and unlocked
     * and the code is not empty; any other touch is left for the caller.
     */
    public boolean processButtonsClick(Scene.ITouchArea pTouchArea) {
        if (isVisible() && !isLocked && code.length() > 0) {
            for (UnseenButton button: numbers){
                if (button.equals(pTouchArea)) {
                    if (button.getData().equals("D")){
                        if (clickedData.length() > 0){
                            // Steps back one tile but never below 0, then hides the tile at the
                            // new index. E.g. after typing 1 and 2, valueIndex goes from 2 to 1
                            // and clickedData becomes 1.
                            valueIndex -= valueIndex - 1 < 0 ? 0 : 1;
                            codeValues.get(valueIndex).setVisible(false);
                            clickedData = clickedData.substring(0, clickedData.length() - 1);
                            Log.i(TAG, "codeDelete " + clickedData);
                        }
                    }else{
                        
                        clickedData+= button.getData();
                        // The label's digit doubles as the tile index, e.g. 7 becomes tile 7.
                        int curTileInd = Character.getNumericValue((button.getData()).charAt(0));
                        
                        Log.i(TAG, "TilIndex = " + clickedData + " " + clickedData.length()%code.length());

                        codeValues.get(valueIndex).setCurrentTileIndex(curTileInd);
                        codeValues.get(valueIndex).setVisible(true);

                        // A wrong guess clears the input and a right one locks it, so this fires
                        // exactly when code.length() digits are typed and contains() acts as an
                        // equality test. E.g. with code 4711 the fourth press compares.
                        if (clickedData.length() > 0 && clickedData.length() % code.length() == 0){
                            if (clickedData.contains(code)){
                                showLight(GREEN);
                                // Locking stops further input and keeps show() from reopening the
                                // panel once hide() slides it away.
                                isLocked = true;
                                SoundsEnum.playSound(SoundsEnum.SUCCESS);
                                valueIndex++;
                            }else{
                                // Wrong code: every tile is cleared and entry restarts from the
                                // first tile.
                                showLight(RED);
                                for (StageObject item: codeValues){
                                    item.setVisible(false);
                                }
                                valueIndex = 0;
                                clickedData = "";
                                SoundsEnum.playSound(SoundsEnum.WRONG);
                            }
                        }else{
                            valueIndex++;                        
                        }
                    }

                    // Plays for every handled press, including delete and the press that completes
                    // a code, so it overlaps the success or wrong sound.
                    SoundsEnum.playSound(SoundsEnum.CLICK);
                    return true;
                } 
            }
        }
         
        return false;
    }

    public void setLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }

    /**
     * Shows the given light frame for one second, then resets it to frame 0; only after a green
     * flash does it notify the listener and slide the panel out.
     */
    private void showLight(final int lightIndex) {
        lights.registerEntityModifier(new DelayModifier(1f, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {
                lights.setCurrentTileIndex(lightIndex);
            }

            @Override
            public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                lights.setCurrentTileIndex(0);
                if (lightIndex == GREEN){
                    listener.onCodeVerified();
                    hide();
                }
            }
        }));
    }
}
