/*
 * Runs a dismantling puzzle in steps: a shake drops a key, the key opens a box that holds a nail
 * puller and a screw, the screw spins off bolts, and the nail puller pulls nails. Each of the four
 * side panels carries a tag string shared by the four bolts that hold it, and a panel can be
 * hidden only once every bolt with its tag is hidden; the top panel needs all seven nails gone.
 * Each panel removal calls checkTheWon, which opens the doors when all five panels are hidden.
 * onEnterFrame and the touch handler share the keyReady flag and the sprites' visible and selected
 * states.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;
import com.velnenix.dr.vo.Constants;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage56 extends TopRoom {

    /**
     * The four side panels are tagged U1, D1, U2 and D2; upper is the top panel held by the nails.
     */
    private StageSprite leftUp, leftDown, rightUp, rightDown, upper;
    /**
     * Sixteen bolts, four per panel tag; a bolt's selected flag marks that its unscrew spin has
     * started.
     */
    private ArrayList<StageSprite> bolts;
    private ArrayList<StageSprite> nails;
    private StageSprite key, box, nailPuller, screw;
    /**
     * Set once the key's fall has started, so later frames do not register a second move.
     */
    private boolean keyReady;

    public Stage56(GameScene scene) {
        super(scene);
    }

    @Override
    protected void initRoom() {
        initSides();
        keyReady = false;
        leftUp = new StageSprite(0,166,141,139,getSkin("stage56/left_up.jpg", 128, 128),getDepth()).setObjData("U1");
        leftDown = new StageSprite(0,303,141,139,getSkin("stage56/left_down.jpg", 128, 128),getDepth()).setObjData("D1");
        rightUp = new StageSprite(340,166,141,140,getSkin("stage56/right_up.jpg", 128, 128),getDepth()).setObjData("U2");
        rightDown = new StageSprite(340,303,141,128,getSkin("stage56/right_down.jpg", 128, 128),getDepth()).setObjData("D2");
        upper = new StageSprite(0,0,480,167,getSkin("stage56/upper.jpg", 512, 128),getDepth());
        // The first bolt and the first nail reuse the shared region, and each later one gets its
        // own deep copy.
        final TextureRegion boltTexture = getSkin("stage56/hat2.png", 64,64);
        final TextureRegion nailTexture = getSkin("stage56/hat.png", 64,64);
        bolts = new ArrayList<StageSprite>()
        {
            {
                add(new StageSprite(-4,163,50,50,boltTexture,getDepth()).setObjData("U1"));
                add(new StageSprite(100,163,50,50,boltTexture.deepCopy(),getDepth()).setObjData("U1"));
                add(new StageSprite(-4,245,50,50,boltTexture.deepCopy(),getDepth()).setObjData("U1"));
                add(new StageSprite(100,245,50,50,boltTexture.deepCopy(),getDepth()).setObjData("U1"));

                add(new StageSprite(-4,300,50,50,boltTexture.deepCopy(),getDepth()).setObjData("D1"));
                add(new StageSprite(100,300,50,50,boltTexture.deepCopy(),getDepth()).setObjData("D1"));
                add(new StageSprite(-4,383,50,50,boltTexture.deepCopy(),getDepth()).setObjData("D1"));
                add(new StageSprite(100,383,50,50,boltTexture.deepCopy(),getDepth()).setObjData("D1"));

                add(new StageSprite(332,163,50,50,boltTexture.deepCopy(),getDepth()).setObjData("U2"));
                add(new StageSprite(436,163,50,50,boltTexture.deepCopy(),getDepth()).setObjData("U2"));
                add(new StageSprite(332,245,50,50,boltTexture.deepCopy(),getDepth()).setObjData("U2"));
                add(new StageSprite(436,245,50,50,boltTexture.deepCopy(),getDepth()).setObjData("U2"));

                add(new StageSprite(332,300,50,50,boltTexture.deepCopy(),getDepth()).setObjData("D2"));
                add(new StageSprite(436,300,50,50,boltTexture.deepCopy(),getDepth()).setObjData("D2"));
                add(new StageSprite(332,383,50,50,boltTexture.deepCopy(),getDepth()).setObjData("D2"));
                add(new StageSprite(436,383,50,50,boltTexture.deepCopy(),getDepth()).setObjData("D2"));
            }
        };
        nails = new ArrayList<StageSprite>()
        {
            {
                add(new StageSprite(5,6,50,50,nailTexture,getDepth()));
                add(new StageSprite(75,6,50,50,nailTexture.deepCopy(),getDepth()));
                add(new StageSprite(145,6,50,50,nailTexture.deepCopy(),getDepth()));
                add(new StageSprite(215,6,50,50,nailTexture.deepCopy(),getDepth()));
                add(new StageSprite(285,6,50,50,nailTexture.deepCopy(),getDepth()));
                add(new StageSprite(355,6,50,50,nailTexture.deepCopy(),getDepth()));
                add(new StageSprite(425,6,50,50,nailTexture.deepCopy(),getDepth()));
            }
        };
        // The key starts above the screen at y -50 and stays there until a shake.
        key = new StageSprite(100,-50,68,50,getSkin("stage56/key.png", 128, 64),getDepth());
        // The open box, the nail puller and the screw stay hidden until the key is used on the
        // box.
        box = new StageSprite(317,449,163,151,getSkin("stage56/box_open.jpg", 256, 256),getDepth());
        box.setVisible(false);
        nailPuller = new StageSprite(325,419,80,80,getSkin("stage56/nailmaster.png", 128, 128),getDepth());
        nailPuller.setVisible(false);
        screw = new StageSprite(395,431,80,80,getSkin("stage56/screw.png", 128, 128),getDepth());
        screw.setVisible(false);


        attachAndRegisterTouch(leftUp);
        attachAndRegisterTouch(leftDown);
        attachAndRegisterTouch(rightUp);
        attachAndRegisterTouch(rightDown);
        attachAndRegisterTouch(upper);
        for(StageSprite bolt : bolts )
        {
            attachAndRegisterTouch(bolt);
        }
        for(StageSprite nail : nails )
        {
            attachAndRegisterTouch(nail);
        }
        attachAndRegisterTouch(key);
        attachAndRegisterTouch(nailPuller);
        attachAndRegisterTouch(screw);
        attachAndRegisterTouch(box);
        super.initRoom();
    }

    @Override
    public void onEnterFrame() {
        super.onEnterFrame();
        // Constants.IS_SHAKE is read on every frame; on the first frame it is true, the key falls
        // over 0.5 seconds from its current y to the scaled y 433.
        if(Constants.IS_SHAKE && !keyReady)
        {
           key.registerEntityModifier(new MoveYModifier(0.5f,key.getY(),StagePosition.applyV(433)));
            keyReady = true;
        }
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        try{
        if(pSceneTouchEvent.isActionDown())
        {
            if(key.equals(pTouchArea) && !isInventoryItem(key))
            {
                addItem(key);
                return true;
            }
            // Using the key on the box consumes the key and reveals the box together with both
            // tools.
            if(box.equals(pTouchArea) && isSelectedItem(key))
            {
                removeSelectedItem();
                box.setVisible(true);
                nailPuller.setVisible(true);
                screw.setVisible(true);
                playSuccessSound();
                return true;
            }
            // The visibility check keeps the hidden tools from being taken before the box is
            // opened.
            if(nailPuller.equals(pTouchArea) && !isInventoryItem(nailPuller) && nailPuller.isVisible())
            {
                addItem(nailPuller);
                return true;
            }
            if(screw.equals(pTouchArea) && !isInventoryItem(screw) && screw.isVisible())
            {
                addItem(screw);
                return true;
            }
            for(StageSprite bolt : bolts)
            {
                // A bolt reacts only while the screw is selected, and its selected flag stops
                // repeat taps from stacking spins; the loop does not return, so the touch goes on
                // to the checks below.
                if(bolt.equals(pTouchArea) && isSelectedItem(screw) && !bolt.isSelected())
                {
                    // One full turn over one second, with the bolt hidden only when the turn ends.
                    bolt.registerEntityModifier(new RotationModifier(1.0f,0,359,new IEntityModifier.IEntityModifierListener() {
                        @Override
                        public void onModifierStarted(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {

                        }

                        @Override
                        public void onModifierFinished(IModifier<IEntity> iEntityIModifier, IEntity iEntity) {
                            // The bolt is hidden here rather than on the tap, so isCanRemove keeps
                            // its panel fixed until each of its bolts has finished spinning.
                            iEntity.setVisible(false);
                        }
                    }));
                    bolt.setSelected(true);
                }
            }
            for(StageSprite nail : nails)
            {
                // With the nail puller selected, each tapped nail is hidden at once; nails already
                // hidden are skipped.
                if(nail.equals(pTouchArea) && isSelectedItem(nailPuller) && nail.isVisible())
                {
                    nail.setVisible(false);
                    playClickSound();
                    return true;
                }
            }
            // A side panel is removable only while visible and once isCanRemove finds none of its
            // bolts still showing; each removal then checks the win condition again.
            if(leftDown.equals(pTouchArea) && leftDown.isVisible() && isCanRemove(leftDown))
            {
                leftDown.setVisible(false);
                checkTheWon();
                playClickSound();
                return true;
            }
            if(rightDown.equals(pTouchArea) && rightDown.isVisible() && isCanRemove(rightDown))
            {
                rightDown.setVisible(false);
                checkTheWon();
                playClickSound();
                return true;
            }
            if(leftUp.equals(pTouchArea) && leftUp.isVisible() && isCanRemove(leftUp))
            {
                leftUp.setVisible(false);
                checkTheWon();
                playClickSound();
                return true;
            }
            if(rightUp.equals(pTouchArea) && rightUp.isVisible() && isCanRemove(rightUp))
            {
                rightUp.setVisible(false);
                checkTheWon();
                playClickSound();
                return true;
            }
            if(upper.equals(pTouchArea) && upper.isVisible())
            {
                // This stays true only when all seven nails are hidden; any visible nail keeps the
                // top panel in place.
                boolean canRemove = true;
                for(StageSprite nail : nails)
                {
                    if(nail.isVisible())
                    {
                        canRemove = false;
                    }
                }
                if(canRemove)
                {
                    upper.setVisible(false);
                    checkTheWon();
                    playClickSound();
                    return true;
                }
            }
        } }catch(Exception e){}
        return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }

    /**
     * Every bolt is scanned, and the result is false if any visible bolt carries the panel's tag;
     * for example, leftDown (D1) stays fixed while any of the bolts at x -4 or 100 and y 300 or
     * 383 is still visible.
     */
    private boolean isCanRemove(StageSprite object)
    {
        boolean isCan = true;
        for(StageSprite bolt : bolts)
        {
            if(bolt.getObjData().equals(object.getObjData()) && bolt.isVisible())
            {
                isCan = false;
            }
        }
        return isCan;
    }

    /**
     * The doors open only when all four side panels and the top panel are hidden; since this runs
     * after each removal, whichever panel goes last, in any order, finishes the stage.
     */
    private void checkTheWon()
    {
        if(rightDown.isVisible() == false && leftDown.isVisible() == false && leftUp.isVisible() == false && rightUp.isVisible() == false && upper.isVisible() == false)
        {
            openDoors();
        }
    }
}
