package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;

import java.util.ArrayList;
import java.util.Iterator;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Balance puzzle: the weights 2, 3, 3, 3, 3 and 10 are dragged between two pans, and the doors
 * open when both pans hold 12.
 */
public class Stage9
  extends TopRoom
{
  /**
   * Sum of the weights on the left pan. It starts at 2 because the 2 weight starts on that pan,
   * and rightSum starts at 10 for the 10 weight. These must change if the starting positions do.
   */
  private int leftSum;
  private ArrayList<UnseenButton> places;
  private int rightSum;
  private ArrayList<StageSprite> weights;
  
  public Stage9(GameScene paramGameScene)
  {
    super(paramGameScene);
  }
  
  protected void initRoom()
  {
    initSides();
    this.leftSum = 2;
    this.rightSum = 10;
    final TextureRegion localTextureRegion1 = getSkin("stage9/3.png", 128, 128);
    final TextureRegion localTextureRegion2 = getSkin("stage9/10.png", 128, 128);
    final TextureRegion localTextureRegion3 = getSkin("stage9/2.png", 128, 128);
    // The weights total 24, so a solution puts 2 and 10 on one pan and the four 3s on the other.
    this.weights = new ArrayList<StageSprite>()
    {
      {
        add(new StageSprite(24.0F, 304.0F, 75.0F, 100.0F, localTextureRegion3, Stage9.this.getDepth()).setValue(Integer.valueOf(2)));
        add(new StageSprite(33.0F, 467.0F, 75.0F, 100.0F, localTextureRegion1, Stage9.this.getDepth()).setValue(Integer.valueOf(3)));
        add(new StageSprite(132.0F, 467.0F, 75.0F, 100.0F, localTextureRegion1.deepCopy(), Stage9.this.getDepth()).setValue(Integer.valueOf(3)));
        add(new StageSprite(257.0F, 467.0F, 75.0F, 100.0F, localTextureRegion1.deepCopy(), Stage9.this.getDepth()).setValue(Integer.valueOf(3)));
        add(new StageSprite(364.0F, 467.0F, 75.0F, 100.0F, localTextureRegion1.deepCopy(), Stage9.this.getDepth()).setValue(Integer.valueOf(3)));
        add(new StageSprite(380.0F, 304.0F, 75.0F, 100.0F, localTextureRegion2, Stage9.this.getDepth()).setValue(Integer.valueOf(10)));
      }
    };
    // The two scale pans: "L" for the left one, "R" for the right one
    this.places = new ArrayList<UnseenButton>()
    {
      {
        // Same rectangles as the starting spots of the 2 and 10 weights. The pans are attached but
        // not touch-registered; they serve only as collision targets.
        add(new UnseenButton(24.0F, 304.0F, 75.0F, 100.0F, Stage9.this.getDepth(), "L"));
        add(new UnseenButton(380.0F, 304.0F, 75.0F, 100.0F, Stage9.this.getDepth(), "R"));
      }
    };
    Iterator<StageSprite> localIterator1 = this.weights.iterator();
    while (localIterator1.hasNext())
    {
      StageSprite localStageSprite = localIterator1.next();
      localStageSprite.setUserData(null);
      attachAndRegisterTouch(localStageSprite);
    }
    Iterator<UnseenButton> localIterator2 = this.places.iterator();
    while (localIterator2.hasNext())
    {
      UnseenButton localUnseenButton = localIterator2.next();
      attachChild(localUnseenButton);
    }
    super.initRoom();
  }
  
  public boolean onAreaTouched(TouchEvent paramTouchEvent, Scene.ITouchArea paramITouchArea, float paramFloat1, float paramFloat2)
  {
    try
    {
      if ((paramTouchEvent.isActionDown()) && (!this.isLevelComplete))
      {
        Iterator<StageSprite> localIterator1 = this.weights.iterator();
        while (localIterator1.hasNext())
        {
          StageSprite localStageSprite = localIterator1.next();
          if (localStageSprite.equals(paramITouchArea))
          {
            // Lifting a weight off a pan takes its value out of that pan's sum
            Iterator<UnseenButton> localIterator2 = this.places.iterator();
            while (localIterator2.hasNext())
            {
              UnseenButton localUnseenButton = localIterator2.next();
              if (!localUnseenButton.collidesWith(localStageSprite)) {
                continue;
              }
              if (localUnseenButton.getData().equals("L"))
              {
                this.leftSum -= localStageSprite.getValue().intValue();
                continue;
              }
              this.rightSum -= localStageSprite.getValue().intValue();
            }
            localStageSprite.setSelected(true);
            // Moved to the top depth and re-sorted so the dragged weight draws above the others.
            localStageSprite.setZIndex(getDepth());
            localStageSprite.setShift(paramTouchEvent);
            playClickSound();
            this.mainScene.sortChildren();
            return true;
          }
        }
      }
    }
    catch (Exception localException) {}
    return super.onAreaTouched(paramTouchEvent, paramITouchArea, paramFloat1, paramFloat2);
  }
  
  public boolean onSceneTouchEvent(Scene paramScene, TouchEvent paramTouchEvent)
  {
    try
    {
      if (paramTouchEvent.isActionMove())
      {
        Iterator<StageSprite> localIterator2 = this.weights.iterator();
        while (localIterator2.hasNext())
        {
          StageSprite localStageSprite1 = localIterator2.next();
          if (!localStageSprite1.isSelected()) {
            continue;
          }
          localStageSprite1.drag(paramTouchEvent.getX(), paramTouchEvent.getY());
        }
      }
      if (paramTouchEvent.isActionUp())
      {
        Iterator<StageSprite> localIterator1 = this.weights.iterator();
        while (localIterator1.hasNext())
        {
          StageSprite localStageSprite2 = localIterator1.next();
          Iterator<UnseenButton> localIterator3 = this.places.iterator();
          while (localIterator3.hasNext())
          {
            UnseenButton localUnseenButton = localIterator3.next();
            if (!localUnseenButton.collidesWith(localStageSprite2)) {
              continue;
            }
            // Only the weight being dragged is added and snapped. Weights already sitting in a pan
            // were never subtracted, so they must not be added again.
            if (!localStageSprite2.isSelected()) {
              continue;
            }
            if (localUnseenButton.getData().equals("L")) {
              this.leftSum += localStageSprite2.getValue().intValue();
            } else {
              this.rightSum += localStageSprite2.getValue().intValue();
            }
            // Snapping to the pan's corner puts all weights in one pan on the same spot, but the
            // sum still counts each of them.
            localStageSprite2.setPosition(localUnseenButton.getX(), localUnseenButton.getY());
          }
          // Every weight is released on any touch up. A weight dropped off both pans then counts
          // toward neither sum.
          localStageSprite2.setSelected(false);
        }
        // Checked only on release, after the sums have been updated.
        if ((this.rightSum == 12) && (this.leftSum == 12)) {
          openDoors();
        }
      }
    }
    catch (Exception localException) {}
    return super.onSceneTouchEvent(paramScene, paramTouchEvent);
  }
}
