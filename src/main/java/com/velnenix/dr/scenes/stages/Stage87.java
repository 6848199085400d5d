/*
 * Runs a code-repeating puzzle: one second after setup the four small circles fade out and back
 * in, then each spins in turn as many times as its entry in answers, and the player must repeat
 * that sequence by tapping circles. Each tap adds the circle's letter to clickedData, which is
 * checked against code as a prefix once the tap's spin ends. The isMotion flag is shared by the
 * animation chain and the touch handler, and it blocks taps while anything is fading or spinning.
 * A full match hides all circles and opens the doors.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageCircle;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage87
  extends TopRoom
{
  /**
   * Spin counts per circle, in the same order as circles; {3,2,4,3} spells out code, since A three
   * times, B twice, C four times and D three times gives AAABBCCCCDDD.
   */
  private int[] answers;
  private ArrayList<StageCircle> circles;
  /**
   * Index of the circle whose spins are playing; the animation chain advances it, and it is reset
   * to 0 before a replay.
   */
  private int currCircle;
  /**
   * True while the demo or a tap spin is running; onAreaTouched ignores taps while it is set.
   */
  private boolean isMotion;
  private StageCircle mainCircle;
  
  public Stage87(GameScene gameScene)
  {
    super(gameScene);
  }
  
  // Spins each circle as many times as its answer says, one circle after another
  private void showCodeAnimation()
  {
    if (this.currCircle < this.circles.size())
    {
      // One loop is a 0.5 s full turn plus a 0.2 s pause, so a circle with answer 4 takes 2.8 s;
      // the listener fires after the last loop and moves on to the next circle.
      this.circles.get(this.currCircle).registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new IEntityModifier[] { new RotationModifier(0.5F, 0.0F, 360.0F), new DelayModifier(0.2F) }), this.answers[this.currCircle], new IEntityModifier.IEntityModifierListener()
      {
        public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
        {
          Stage87.this.currCircle++;
          Stage87.this.showCodeAnimation();
        }
        
        public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
      }));
      return;
    }
    // Reached after the last circle, when currCircle equals the list size, so taps are accepted
    // again.
    this.isMotion = false;
  }
  
  private void startGame()
  {
    // The motion lock and the empty guess are set first, so taps during the fade are ignored and a
    // replay starts from nothing typed.
    this.isMotion = true;
    this.clickedData = "";
    for (StageCircle circle : this.circles) {
      // Each circle fades out over 1 s and back in over 1 s; the 2 s delay below matches this, so
      // the spins begin after the fade.
      circle.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier[] { new AlphaModifier(1.0F, 1.0F, 0.0F), new AlphaModifier(1.0F, 0.0F, 1.0F) }));
    }
    this.mainScene.registerEntityModifier(new DelayModifier(2.0F, new IEntityModifier.IEntityModifierListener()
    {
      public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
      {
        Stage87.this.showCodeAnimation();
      }
      
      public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
    }));
  }
  
  protected void initRoom()
  {
    initSides();
    this.isMotion = false;
    this.currCircle = 0;
    this.code = "AAABBCCCCDDD";
    this.answers = new int[] { 3, 2, 4, 3 };
    this.mainCircle = new StageCircle(-16.0F, 44.0F, 512.0F, 512.0F, getSkin("stage87/big_circle.png", 512, 512), getDepth());
    // Keeps the y from the constructor and centres the big circle horizontally on the scaled
    // 480-wide screen.
    this.mainCircle.setPosition(StagePosition.applyH(480.0F) / 2.0F - this.mainCircle.getWidth() / 2.0F, this.mainCircle.getY());
    this.circles = new ArrayList<StageCircle>()
    {
      {
        add((StageCircle)new StageCircle(307.0F, 234.0F, 142.0F, 142.0F, getSkin("stage87/circle1.png", 256, 256), Stage87.this.getDepth()).setObjData("A"));
        add((StageCircle)new StageCircle(167.0F, 90.0F, 142.0F, 142.0F, getSkin("stage87/circle2.png", 256, 256), Stage87.this.getDepth()).setObjData("B"));
        add((StageCircle)new StageCircle(27.0F, 234.0F, 142.0F, 142.0F, getSkin("stage87/circle3.png", 256, 256), Stage87.this.getDepth()).setObjData("C"));
        add((StageCircle)new StageCircle(167.0F, 366.0F, 142.0F, 142.0F, getSkin("stage87/circle4.png", 256, 256), Stage87.this.getDepth()).setObjData("D"));
      }
    };
    attachChild(this.mainCircle);
    // Endless decorative spin, one turn every 10 s.
    this.mainCircle.registerEntityModifier(new LoopEntityModifier(new RotationModifier(10.0F, 0.0F, 360.0F)));
    for (StageCircle circle : this.circles)
    {
      // Blending by alpha, so the alpha fade in startGame shows on the circles.
      circle.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
      attachAndRegisterTouch(circle);
    }
    // The first demo starts one second after the room is set up.
    this.mainScene.registerEntityModifier(new DelayModifier(1.0F, new IEntityModifier.IEntityModifierListener()
    {
      public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
      {
        Stage87.this.startGame();
      }
      
      public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
    }));
    super.initRoom();
  }
  
  public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY)
  {
    try
    {
      // Only a press counts, and only when no animation is running and the level is not yet won.
      if ((pSceneTouchEvent.isActionDown()) && (!this.isMotion) && (!this.isLevelComplete))
      {
        for (StageCircle circle : this.circles)
        {
          if (!circle.equals(pTouchArea)) {
            continue;
          }
          // The letter is added before the spin but checked only when the spin ends, and isMotion
          // blocks a second tap in between.
          this.clickedData += circle.getObjData();
          this.isMotion = true;
          circle.registerEntityModifier(new RotationModifier(0.5F, 0.0F, 360.0F, new IEntityModifier.IEntityModifierListener()
          {
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem)
            {
              // A wrong prefix restarts the code animation from the first circle
              if (Stage87.this.code.startsWith(Stage87.this.clickedData))
              {
                if (Stage87.this.code.equals(Stage87.this.clickedData))
                {
                  Stage87.this.mainCircle.hide();
                  for (StageCircle each : Stage87.this.circles) {
                    each.hide();
                  }
                  Stage87.this.openDoors();
                  return;
                }
                // The guess is right so far but not complete, so the next tap is allowed.
                Stage87.this.isMotion = false;
                return;
              }
              // Without this reset the replay would start at the end of the list and only unlock
              // taps, showing no spins.
              Stage87.this.currCircle = 0;
              Stage87.this.startGame();
            }
            
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
          }));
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
}
