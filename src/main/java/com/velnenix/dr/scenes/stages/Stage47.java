/*
 * Runs an item-chain room. The binoculars are collected, then used on the rock to uncover a lens
 * and on the wall patch to show a full-screen close-up. The lens used on the hidden hay area
 * reveals the hay and a key, and the key used on the shield hides it, which unlocks the code tab
 * under it. A correct code opens the doors through onCodeVerified. While the close-up is showing,
 * every handler except its own dismissal is skipped.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.CodeTab;
import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.ICodeTabListener;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage47 extends TopRoom implements ICodeTabListener {
    private StageSprite binos;
    private StageSprite shield;
    private StageSprite key;
    private StageSprite seno;
    private StageSprite linza;
    private StageSprite codeView;

    private UnseenButton rock;
    private UnseenButton codeWall;

    private UnseenButton showTab;
    private CodeTab tab;


    public Stage47(GameScene mainScene) {
        super(mainScene);
    }

    @Override
    protected void initRoom() {
        initSides();
        binos = new StageSprite(390, 264, 77, 59, getSkin("stage47/binos.png", 128, 64), getDepth());
        shield = new StageSprite(13, 112, 89, 113, getSkin("stage47/shield.jpg", 128, 128), getDepth());
        seno = new StageSprite(0, 316, 135, 201, getSkin("stage47/no_hay.jpg", 256, 256), getDepth());
        // Hidden at start but still registered for touch below, so its area can receive the lens.
        seno.setVisible(false);
        key = new StageSprite(18, 457, 64, 50, getSkin("stage47/key.png", 64, 64), getDepth());
        key.setVisible(false);
        linza = new StageSprite(378, 412, 50, 50, getSkin("stage47/lens.png", 64, 64), getDepth());
        linza.setVisible(false);
        codeView = new StageSprite(0, 0, 480, 600, getSkin("stage47/closer.jpg", 512, 1024), getDepth());
        codeView.setVisible(false);

        // Invisible hit area over the rock; the lens at (378, 412) lies inside this rectangle.
        rock = new UnseenButton(308, 404, 169, 105, getDepth());
        codeWall = new UnseenButton(186, 6, 96, 65, getDepth());

        tab = new CodeTab(mainScene, this, this, "17539");
        // Uses the same rectangle as the shield, so the tab toggle sits where the shield was. It
        // only reacts once the shield is hidden.
        showTab = new UnseenButton(13, 112, 89, 113, getDepth());

        attachAndRegisterTouch(showTab);
        attachAndRegisterTouch(binos);
        attachAndRegisterTouch(shield);
        attachAndRegisterTouch(key);
        attachAndRegisterTouch(seno);
        attachAndRegisterTouch(linza);
        attachAndRegisterTouch(rock);
        attachAndRegisterTouch(codeWall);
        // Registered last. At 480x600 it covers the whole room when visible.
        attachAndRegisterTouch(codeView);
        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final Scene.ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        try {
            if (pSceneTouchEvent.isActionDown() && !isLevelComplete) {
                // While the close-up is up, all item and tab handling is skipped, and only the
                // dismiss check below can act.
                if(!codeView.isVisible()){
                    // Tab buttons and the showTab toggle are ignored until the key has hidden the
                    // shield.
                    if(shield.isHide()){
                        tab.processButtonsClick(pTouchArea);

                        if(showTab.equals(pTouchArea)){
                            if(!tab.isVisible()){
                                tab.show();
                            } else{
                                tab.hide();
                            }
                            return true;
                        }
                    }
//collect binos
                    if(binos.equals(pTouchArea) && !isInventoryItem(binos)){
                        addItem(binos);
                        return true;
                    }
//rock
                    if(rock.equals(pTouchArea) && isSelectedItem(binos)){
                        // Moves the rock's hit area to x=480 (scaled), off its spot over the lens,
                        // and reveals the lens. Nothing removes the binoculars, so they stay
                        // usable on the wall.
                        rock.setPosition(StagePosition.applyH(480), rock.getY());
                        linza.setVisible(true);
                        playClickSound();
                        return true;
                    }
//linza
                    if(linza.equals(pTouchArea) && linza.isVisible() && !isInventoryItem(linza)){
                        addItem(linza);
                        return true;
                    }

                    if(codeWall.equals(pTouchArea) && isSelectedItem(binos)){
                        codeView.setVisible(true);
                        playClickSound();
                        return true;
                    }

                    // seno's visibility is not tested, so this matches the still-hidden hay area.
                    // The lens is used up, and the hay and the key appear together.
                    if(seno.equals(pTouchArea) && isSelectedItem(linza)){
                        removeSelectedItem();
                        seno.setVisible(true);
                        key.setVisible(true);
                        playSuccessSound();
                        return true;
                    }
//key
                    if(key.equals(pTouchArea) && !isInventoryItem(key) && key.isVisible()){
                        addItem(key);
                        return true;
                    }

                    // Uses up the key and hides the shield, which enables the tab handling above.
                    if(shield.equals(pTouchArea) && isSelectedItem(key)){
                        removeSelectedItem();
                        shield.hide();
                        playClickSound();
                        return true;
                    }
                }

                // This check sits outside the !codeView.isVisible() block, so it still runs while
                // the close-up is showing.
                if(codeView.equals(pTouchArea) && codeView.isVisible()){
                    codeView.setVisible(false);
                    playClickSound();
                    return true;
                }
            }
        } catch (Exception e) {}
        return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }

    @Override
    public void onCodeVerified() {
        openDoors();
    }
}
