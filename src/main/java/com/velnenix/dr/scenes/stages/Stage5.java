/*
 * Runs a sorting puzzle: one tiled item sprite slides in from off-screen, the player drags it onto
 * one of two invisible bins, and each drop that lands on a bin is scored against that bin's tag
 * before the next tile slides in. initRoom builds the sprite, the bins and the tag table, and
 * runRoom plays the first slide-in. The two touch handlers share the correct counter and the
 * sprite's selected flag and shift values. After six right drops in a row the item is hidden and
 * the doors open.
 */
package com.velnenix.dr.scenes.stages;

import android.util.Log;

import com.velnenix.dr.objects.StageObject;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;

import java.util.ArrayList;

import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage5 extends TopRoom {

    private StageObject items;
    private ArrayList<UnseenButton> trash;
    /**
     * Count of right drops in the current pass; it is reset to zero when the last tile is reached
     * with fewer than six.
     */
    private int correct;
    private float defX;
    private float defY;
    /**
     * Expected bin tag for each tile index of the item sprite, so tile 0 must go in the "R" bin at
     * x 354 and tile 1 in the "C" bin at x 11.
     */
    private String[] values;

    public Stage5(GameScene scene) {
        super(scene);
    }

    @Override
    protected void initRoom() {
        initSides();
        correct = 0;
        values = new String[]{"R", "C", "R", "C", "C", "R"};
        defX = StagePosition.applyH(199);
        defY = StagePosition.applyV(249);
        // The 3 by 2 tiling of the texture gives six frames, one per entry in values; the start at
        // -80,-80 puts the sprite off-screen before it slides in.
        items = new StageObject(-80, -80, 80, 80, getTiledSkin("stage5/items.png", 256, 256, 3, 2), 0, getDepth());
        trash = new ArrayList<UnseenButton>()
        {
            {
                add(new UnseenButton(11,380,110,165,getDepth(),"C"));
                add(new UnseenButton(354,380,110,165,getDepth(),"R"));
            }
        };
        attachAndRegisterTouch(trash.get(0));
        attachAndRegisterTouch(trash.get(1));
        attachAndRegisterTouch(items);
        super.initRoom();
    }

    @Override
    protected void runRoom() {
        // The position is reset to the off-screen start on each run, so the 0.3 second move always
        // travels from -80,-80 to the scaled rest point.
        items.setPosition(StagePosition.applyH(-80), StagePosition.applyV(-80));
        items.registerEntityModifier(new MoveModifier(0.3f, StagePosition.applyH(-80), defX, StagePosition.applyV(-80), defY));
        super.runRoom();
    }

    private void showNextItem()
    {
        items.setPosition(StagePosition.applyH(-80), StagePosition.applyV(-80));
        // Tile 5 is the last of the six, and correct already includes the drop just made; reaching
        // it short of six restarts the count and plays the wrong sound, so a full pass must be
        // sorted without a miss.
        if(items.getCurrentTileIndex() == 5 && correct < 6)
        {
            correct = 0;
            playWrongSound();
        }
        items.nextTile();
        items.setVisible(true);
        items.registerEntityModifier(new MoveModifier(0.3f, StagePosition.applyH(-80), defX, StagePosition.applyV(-80), defY));
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        try{
        if(pSceneTouchEvent.isActionDown() && !isLevelComplete)
        {
            if(items.equals(pTouchArea))
            {
                items.setSelected(true);
                // The touch-down coordinates are stored here; the move handler places the sprite
                // at the current touch point minus these values.
                items.setShiftX(pSceneTouchEvent.getX());
                items.setShiftY(pSceneTouchEvent.getY());
                playClickSound();
                return true;
            }
        } }catch(Exception e){}
        return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        try{
        if(pSceneTouchEvent.isActionMove() && items.isSelected())
            items.setPosition(pSceneTouchEvent.getX()-items.getShiftX(), pSceneTouchEvent.getY()-items.getShiftY());
        if(pSceneTouchEvent.isActionUp())
        {
            // On release every bin is tested; a drop that overlaps a bin advances to the next tile
            // whether right or wrong, while a release that misses both bins leaves the item where
            // it was dropped.
            for(UnseenButton bin : trash)
            {
                if(items.collidesWith(bin))
                {
                    Log.i(TAG, "DATA: " + values[items.getCurrentTileIndex()] + " == " + bin.getData());
                    // Example: with tile 2 showing, values[2] is "R", so only the bin at x 354
                    // scores.
                    if(values[items.getCurrentTileIndex()].equals(bin.getData()))
                    {
                        correct++;
                        Log.i(TAG, "DATA: " + correct);
                    }
                    // This is checked after each drop on a bin, so the sixth right drop ends the
                    // puzzle instead of bringing in another tile.
                    if(correct == 6)
                    {
                        items.hide();
                        openDoors();
                    }
                    else
                    {
                        showNextItem();
                    }
                }
            }
            // Selection is cleared on any release, hit or miss, so later move events no longer
            // drag the item.
            items.setSelected(false);
        } }catch(Exception e){}
        return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
    }
}
