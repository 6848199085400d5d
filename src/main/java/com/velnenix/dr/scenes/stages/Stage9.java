/*
 * Runs a balance puzzle: six weights, valued 2, 3, 3, 3, 3 and 10, are dragged between two hidden
 * scale pans, and the doors open when each pan holds 12. leftSum and rightSum track the pans:
 * pressing a weight subtracts its value from the pan it sits on, and releasing it adds the value
 * to the pan it is dropped on and snaps it there. The pans are attached without touch
 * registration, so they serve only as collision targets.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Stage9
  extends TopRoom
{
  private int leftSum;
  private ArrayList<UnseenButton> places;
  private int rightSum;
  private ArrayList<StageSprite> weights;
  
  public Stage9(GameScene gameScene)
  {
    super(gameScene);
  }
  
  protected void initRoom()
  {
    initSides();
    // The start sums match the starting layout: the 2 weight sits on the left pan and the 10 on
    // the right, at the pans' own positions.
    this.leftSum = 2;
    this.rightSum = 10;
    final TextureRegion weight3Texture = getSkin("stage9/3.png", 128, 128);
    final TextureRegion weight10Texture = getSkin("stage9/10.png", 128, 128);
    final TextureRegion weight2Texture = getSkin("stage9/2.png", 128, 128);
    // Each weight's value is stored with setValue and read back whenever a sum changes; the four 3
    // weights start below the pans.
    this.weights = new ArrayList<StageSprite>()
    {
      {
        add(new StageSprite(24.0F, 304.0F, 75.0F, 100.0F, weight2Texture, Stage9.this.getDepth()).setValue(2));
        add(new StageSprite(33.0F, 467.0F, 75.0F, 100.0F, weight3Texture, Stage9.this.getDepth()).setValue(3));
        add(new StageSprite(132.0F, 467.0F, 75.0F, 100.0F, weight3Texture.deepCopy(), Stage9.this.getDepth()).setValue(3));
        add(new StageSprite(257.0F, 467.0F, 75.0F, 100.0F, weight3Texture.deepCopy(), Stage9.this.getDepth()).setValue(3));
        add(new StageSprite(364.0F, 467.0F, 75.0F, 100.0F, weight3Texture.deepCopy(), Stage9.this.getDepth()).setValue(3));
        add(new StageSprite(380.0F, 304.0F, 75.0F, 100.0F, weight10Texture, Stage9.this.getDepth()).setValue(10));
      }
    };
    // The two scale pans: "L" for the left one, "R" for the right one
    this.places = new ArrayList<UnseenButton>()
    {
      {
        add(new UnseenButton(24.0F, 304.0F, 75.0F, 100.0F, Stage9.this.getDepth(), "L"));
        add(new UnseenButton(380.0F, 304.0F, 75.0F, 100.0F, Stage9.this.getDepth(), "R"));
      }
    };
    for (StageSprite weight : this.weights)
    {
      weight.setUserData(null);
      attachAndRegisterTouch(weight);
    }
    for (UnseenButton place : this.places)
    {
      attachChild(place);
    }
    super.initRoom();
  }
  
  public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY)
  {
    try
    {
      if ((pSceneTouchEvent.isActionDown()) && (!this.isLevelComplete))
      {
        for (StageSprite weight : this.weights)
        {
          if (weight.equals(pTouchArea))
          {
            // Lifting a weight off a pan takes its value out of that pan's sum
            for (UnseenButton place : this.places)
            {
              // The pans are far enough apart that a weight overlaps at most one, so at most one
              // sum changes.
              if (!place.collidesWith(weight)) {
                continue;
              }
              if (place.getData().equals("L"))
              {
                this.leftSum -= weight.getValue();
                continue;
              }
              this.rightSum -= weight.getValue();
            }
            // Marks the weight as the one being dragged, raises its z index and re-sorts the scene
            // so it draws on top of the others.
            weight.setSelected(true);
            weight.setZIndex(getDepth());
            weight.setShift(pSceneTouchEvent);
            playClickSound();
            this.mainScene.sortChildren();
            return true;
          }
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
      if (pSceneTouchEvent.isActionMove())
      {
        for (StageSprite weight : this.weights)
        {
          if (!weight.isSelected()) {
            continue;
          }
          // Every selected weight follows the finger.
          weight.drag(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
        }
      }
      if (pSceneTouchEvent.isActionUp())
      {
        for (StageSprite weight : this.weights)
        {
          for (UnseenButton place : this.places)
          {
            if (!place.collidesWith(weight)) {
              continue;
            }
            // Only the weight being released counts; weights already resting on a pan were not
            // subtracted on this press and must not be added again.
            if (!weight.isSelected()) {
              continue;
            }
            if (place.getData().equals("L")) {
              this.leftSum += weight.getValue();
            } else {
              this.rightSum += weight.getValue();
            }
            // Snaps the weight onto the pan, so weights placed on one pan share a single spot.
            weight.setPosition(place.getX(), place.getY());
          }
          // Every weight is deselected on release; one dropped away from both pans stays where it
          // was dropped and counts toward neither sum.
          weight.setSelected(false);
        }
        // The weights total 24, so 12 on each pan is an even split; e.g. moving the 10 onto the
        // left pan gives left 12 and right 0, then putting the four 3 weights on the right pan
        // gives 12.
        if ((this.rightSum == 12) && (this.leftSum == 12)) {
          openDoors();
        }
      }
    }
    catch (Exception e) {}
    return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
  }
}
