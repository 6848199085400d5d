/*
 * Runs a tile-matching puzzle of twenty stones laid out as two grids, left and right, each two
 * columns by five rows. Each tap moves a stone to its next tile. After every tap checkTheWon
 * compares the tile index of every stone with answers, where stone i in the list is checked
 * against answers[i], and opens the doors when all of them match.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageObject;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Stage89
  extends TopRoom
{
  /**
   * Target tile for each stone, in list order: the first ten are the left grid row by row, the
   * last ten the right grid; e.g. index 13, the right column of the second right-hand row, wants
   * tile 1.
   */
  private int[] answers;
  private ArrayList<StageObject> stones;
  
  public Stage89(GameScene gameScene)
  {
    super(gameScene);
  }
  
  protected void initRoom()
  {
    initSides();
    this.answers = new int[] { 5, 5, 5, 5, 5, 5, 5, 5, 0, 0, 5, 0, 5, 1, 5, 2, 5, 3, 0, 0 };
    // A 3-by-2 sheet, so six tiles with indexes 0 to 5.
    final TiledTextureRegion stonesTexture = getTiledSkin("stage89/stones.jpg", 256, 128, 3, 2);
    this.stones = new ArrayList<StageObject>()
    {
      {
        // Every stone starts on tile 0, so stones whose answer is 0 already match, while a stone
        // wanting 5 needs five taps.
        add(new StageObject(8.0F, 141.0F, 50.0F, 50.0F, stonesTexture, 0, Stage89.this.getDepth()));
        // Each further stone gets its own deep copy of the region rather than sharing the first
        // stone's.
        add(new StageObject(67.0F, 141.0F, 50.0F, 50.0F, stonesTexture.deepCopy(), 0, Stage89.this.getDepth()));
        add(new StageObject(8.0F, 198.0F, 50.0F, 50.0F, stonesTexture.deepCopy(), 0, Stage89.this.getDepth()));
        add(new StageObject(67.0F, 198.0F, 50.0F, 50.0F, stonesTexture.deepCopy(), 0, Stage89.this.getDepth()));
        add(new StageObject(8.0F, 256.0F, 50.0F, 50.0F, stonesTexture.deepCopy(), 0, Stage89.this.getDepth()));
        add(new StageObject(67.0F, 256.0F, 50.0F, 50.0F, stonesTexture.deepCopy(), 0, Stage89.this.getDepth()));
        add(new StageObject(8.0F, 315.0F, 50.0F, 50.0F, stonesTexture.deepCopy(), 0, Stage89.this.getDepth()));
        add(new StageObject(67.0F, 315.0F, 50.0F, 50.0F, stonesTexture.deepCopy(), 0, Stage89.this.getDepth()));
        add(new StageObject(8.0F, 373.0F, 50.0F, 50.0F, stonesTexture.deepCopy(), 0, Stage89.this.getDepth()));
        add(new StageObject(67.0F, 373.0F, 50.0F, 50.0F, stonesTexture.deepCopy(), 0, Stage89.this.getDepth()));
        add(new StageObject(362.0F, 141.0F, 50.0F, 50.0F, stonesTexture.deepCopy(), 0, Stage89.this.getDepth()));
        add(new StageObject(421.0F, 141.0F, 50.0F, 50.0F, stonesTexture.deepCopy(), 0, Stage89.this.getDepth()));
        add(new StageObject(362.0F, 198.0F, 50.0F, 50.0F, stonesTexture.deepCopy(), 0, Stage89.this.getDepth()));
        add(new StageObject(421.0F, 198.0F, 50.0F, 50.0F, stonesTexture.deepCopy(), 0, Stage89.this.getDepth()));
        add(new StageObject(362.0F, 256.0F, 50.0F, 50.0F, stonesTexture.deepCopy(), 0, Stage89.this.getDepth()));
        add(new StageObject(421.0F, 256.0F, 50.0F, 50.0F, stonesTexture.deepCopy(), 0, Stage89.this.getDepth()));
        add(new StageObject(362.0F, 315.0F, 50.0F, 50.0F, stonesTexture.deepCopy(), 0, Stage89.this.getDepth()));
        add(new StageObject(421.0F, 315.0F, 50.0F, 50.0F, stonesTexture.deepCopy(), 0, Stage89.this.getDepth()));
        add(new StageObject(362.0F, 373.0F, 50.0F, 50.0F, stonesTexture.deepCopy(), 0, Stage89.this.getDepth()));
        add(new StageObject(421.0F, 373.0F, 50.0F, 50.0F, stonesTexture.deepCopy(), 0, Stage89.this.getDepth()));
      }
    };
    for (StageObject stone : this.stones)
    {
      attachAndRegisterTouch(stone);
    }
    super.initRoom();
  }
  
  public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY)
  {
    try
    {
      if ((pSceneTouchEvent.isActionDown()) && (!this.isLevelComplete))
      {
        for (StageObject stone : this.stones)
        {
          if (!stone.equals(pTouchArea)) {
            continue;
          }
          stone.nextTile();
          // Checked after each tap, so the doors open on the tap that sets the last stone right.
          checkTheWon();
          playClickSound();
          return true;
        }
      }
    }
    catch (Exception e) {}
    return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
  }
  
  public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent)
  {
    try
    {
      pSceneTouchEvent.isActionMove();
      pSceneTouchEvent.isActionUp();
    }
    catch (Exception e) {}
    return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
  }
  
  // Opens the doors once every stone shows its answer tile
  private void checkTheWon()
  {
    // The loop does not stop at the first mismatch; any single mismatch leaves isWon false.
    boolean isWon = true;
    for (int i = 0; i < this.stones.size(); i++)
    {
      if (this.stones.get(i).getCurrentTileIndex() != this.answers[i]) {
        isWon = false;
      }
    }
    if (isWon) {
      openDoors();
    }
  }
}
