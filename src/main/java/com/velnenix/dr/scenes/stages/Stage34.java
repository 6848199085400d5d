/*
 * Runs a brick-repair room in which three bricks each pass through four tiles before the doors
 * open. The player picks up a brush, a bucket and a hammer. Touching the takeWhite zone with the
 * brush selected swaps it for brush_white, and touching the takeBeton zone with the bucket
 * selected swaps it for bucket_fill. A brick moves from tile 0 to 1 with the hammer, from 1 to 2
 * with the filled bucket and from 2 to 3 with the white brush. After each last step, checkTheWon
 * tests whether all three have reached tile 3.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageObject;
import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;
import com.velnenix.dr.vo.Constants;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Stage34 extends TopRoom {
	
	private StageSprite brush, brush_white, bucket, bucket_fill, hammer;
	private UnseenButton takeWhite, takeBeton;
	private ArrayList<StageObject> bricks;

	public Stage34(GameScene scene) {
		super(scene);
	}

	@Override
	protected void initRoom() {
		initSides();
		
		final TiledTextureRegion brickTexture = getTiledSkin("stage34/bricks.png", 256, 256, 2, 2);
		
		// The second and third bricks get deepCopy regions because the tile index lives on the
		// texture region, so a shared region would advance all bricks together.
		bricks = new ArrayList<StageObject>(){{
			add(new StageObject (20, 269, 72, 65, brickTexture, 0, getDepth()));
			add(new StageObject (253, 77, 72, 65, brickTexture.deepCopy(), 0, getDepth()));
			add(new StageObject (374, 210, 72, 65, brickTexture.deepCopy(), 0, getDepth()));
		}};
		
		brush = new StageSprite(0, 487, 80, 80, getSkin("stage34/brush_clean.png", 128, 128), getDepth());
		brush_white = new StageSprite(0, 487, 80, 80, getSkin("stage34/brush.png", 128, 128), getDepth());
		// The loaded variants start hidden and only enter play through addItem when a plain tool
		// is dipped.
		brush_white.setVisible(false);
		bucket = new StageSprite(319, 507, 70, 78, getSkin("stage34/bucket.png", 128, 128), getDepth());
		bucket_fill = new StageSprite(0, 0, 70, 82, getSkin("stage34/bucket_full.png", 128, 128), getDepth());
		bucket_fill.setVisible(false);
		takeBeton = new UnseenButton(332, 320, 120, 112, getDepth());
		takeWhite = new UnseenButton(0, 416, 106, 120, getDepth());
		hammer = new StageSprite(176, 429, 137, 49, getSkin("stage34/hammer.png", 256, 64), getDepth());
		
		for(StageObject brick : bricks)
			attachAndRegisterTouch(brick);
		attachAndRegisterTouch(brush);
		attachAndRegisterTouch(brush_white);
		attachAndRegisterTouch(bucket);
		attachAndRegisterTouch(bucket_fill);
		attachAndRegisterTouch(takeBeton);
		attachAndRegisterTouch(takeWhite);
		attachAndRegisterTouch(hammer);
		
		super.initRoom();
	}
	
	@Override
	protected void runRoom() {
		super.runRoom();
		try {
			// Shows a dialog as the room starts; any failure in showing it is ignored so the room
			// still runs.
			Constants.defaultContext.showGameDialog(1199);
		} catch (Exception e) {}
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		try{
			if (pSceneTouchEvent.isActionDown() && !isLevelComplete){
				// The isVisible check stops a brush that is no longer shown in the scene from
				// being picked up again.
				if (brush.equals(pTouchArea) && !isInventoryItem(brush) && brush.isVisible()){
					addItem(brush);
					return true;
				}
				if (bucket.equals(pTouchArea) && !isInventoryItem(bucket) && bucket.isVisible()){
					addItem(bucket);
					return true;
				}
				if (hammer.equals(pTouchArea) && !isInventoryItem(hammer)){
					// The hammer is narrowed to a scaled width of 80 before it goes into the
					// inventory.
					hammer.setWidth(StagePosition.applyH(80));
					addItem(hammer);
					return true;
				}
				// The plain brush is hidden and replaced by its white variant, so only brush_white
				// can finish a brick.
				if (takeWhite.equals(pTouchArea) && isSelectedItem(brush)){
					hideSelectedItem();
					addItem(brush_white);
					playSuccessSound();
					return true;
				}
				if (takeBeton.equals(pTouchArea) && isSelectedItem(bucket)){
					hideSelectedItem();
					addItem(bucket_fill);
					return true;
				}
				
				// A touched brick always consumes the touch, even when the selected item does not
				// fit its current tile. For example, tapping a tile-1 brick with the hammer
				// changes nothing and still returns true.
				for(StageObject brick : bricks){
					if (brick.equals(pTouchArea)){
						if (brick.getCurrentTileIndex()==0){
							if (isSelectedItem(hammer))
								brick.nextTile();
						}else if (brick.getCurrentTileIndex()==1){
							if (isSelectedItem(bucket_fill))
								brick.nextTile();
						}else if (brick.getCurrentTileIndex()==2){
							if (isSelectedItem(brush_white)){
								brick.nextTile();
								checkTheWon();
							}
						}
						return true;
					}
				}
			}
		}catch(Exception e){}
		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX,
				pTouchAreaLocalY);
	}
	
	
	/**
	 * Opens the doors only when every brick reports tile 3. Tiles 3, 3, 2 leave endBricks false,
	 * and the room stays locked.
	 */
	private void checkTheWon(){
		boolean endBricks = true;
		for(StageObject brick : bricks){
			if (brick.getCurrentTileIndex() != 3)
				endBricks = false;
		}
		
		if (endBricks)
			openDoors();
	}
	
}
