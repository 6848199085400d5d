/*
 * Runs a cooking puzzle: the player picks up the lamp, uses it on the invisible stove button to
 * light the fire, then taps the meat again and again until the smoke builds up and the window lid
 * disappears, revealing the key that opens the doors. Each branch in onAreaTouched checks
 * visibility or inventory state left by an earlier branch, so the steps only work in this order.
 * cookTime counts meat taps and drives the smoke stages.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageObject;
import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage88
  extends TopRoom
{
  /**
   * Starts at 1, so the first smoke step comes on the fifth meat tap, when it reaches 6.
   */
  private int cookTime;
  private StageObject fire;
  private StageSprite key;
  private StageSprite lamp;
  private StageObject meat;
  private UnseenButton pechka;
  private StageObject smoke;
  private StageSprite window;
  
  public Stage88(GameScene gameScene)
  {
    super(gameScene);
  }
  
  protected void initRoom()
  {
    initSides();
    this.cookTime = 1;
    this.fire = new StageObject(39.0F, 323.0F, 50.0F, 50.0F, getTiledSkin("stage88/fire.png", 256, 64, 3, 1), 0, getDepth());
    this.fire.setVisible(false);
    this.meat = new StageObject(20.0F, 307.0F, 128.0F, 50.0F, getTiledSkin("stage88/meat.png", 128, 256, 1, 5), 0, getDepth());
    this.smoke = new StageObject(39.0F, 217.0F, 284.0F, 114.0F, getTiledSkin("stage88/smoke.png", 512, 512, 1, 3), 0, getDepth());
    this.smoke.setVisible(false);
    this.key = new StageSprite(0.0F, 0.0F, 84.0F, 50.0F, getSkin("stage88/key.png", 128, 64), getDepth());
    this.key.setVisible(false);
    this.window = new StageSprite(254.0F, 267.0F, 70.0F, 64.0F, getSkin("stage88/krishka.png", 128, 64), getDepth());
    this.lamp = new StageSprite(386.0F, 259.0F, 60.0F, 140.0F, getSkin("stage88/lamp.png", 64, 256), getDepth());
    // Invisible touch area over the stove.
    this.pechka = new UnseenButton(23.0F, 339.0F, 85.0F, 85.0F, getDepth());
    attachChild(this.fire);
    attachAndRegisterTouch(this.meat);
    attachAndRegisterTouch(this.smoke);
    attachAndRegisterTouch(this.key);
    attachAndRegisterTouch(this.window);
    attachAndRegisterTouch(this.lamp);
    attachAndRegisterTouch(this.pechka);
    super.initRoom();
  }
  
  public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY)
  {
    try
    {
      if ((pSceneTouchEvent.isActionDown()) && (!this.isLevelComplete))
      {
        if ((this.lamp.equals(pTouchArea)) && (!isInventoryItem(this.lamp)))
        {
          // Shrinks the lamp to inventory size before adding it; the inventory check stops it from
          // being picked up twice.
          this.lamp.setWidth(StagePosition.applyH(50.0F));
          this.lamp.setHeight(StagePosition.applyV(80.0F));
          addItem(this.lamp);
          return true;
        }
        if ((this.pechka.equals(pTouchArea)) && (isSelectedItem(this.lamp)))
        {
          removeSelectedItem();
          this.fire.setVisible(true);
          // Loops the fire tiles at 80 ms each; a visible fire is what lets the meat be cooked.
          this.fire.animate(80L, true);
          playSuccessSound();
          return true;
        }
        // Cooking stops once the window lid is hidden.
        if ((this.meat.equals(pTouchArea)) && (this.fire.isVisible()) && (this.window.isVisible()))
        {
          this.meat.nextTile();
          this.cookTime++;
          // Every sixth cook step the smoke grows until the window lid disappears
          if (this.cookTime % 6 == 0)
          {
            if (!this.smoke.isVisible()) {
              this.smoke.setVisible(true);
            } else if (this.smoke.getCurrentTileIndex() < 2) {
              this.smoke.nextTile();
            } else {
              this.window.setVisible(false);
            }
          }
          playClickSound();
          return true;
        }
        // Tapping where the lid was, after it vanished, gives the key once and clears the smoke.
        if ((this.window.equals(pTouchArea)) && (!this.window.isVisible()) && (!isInventoryItem(this.key)))
        {
          addItem(this.key);
          this.smoke.hide();
          return true;
        }
        // The key must be the selected inventory item when either door is tapped.
        if (((this.leftDoor.equals(pTouchArea)) || (this.rightDoor.equals(pTouchArea))) && (isSelectedItem(this.key)))
        {
          openDoors();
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
