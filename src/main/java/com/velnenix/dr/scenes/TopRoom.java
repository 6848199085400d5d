/*
 * Runs one puzzle room on the shared game scene: the constructor starts LoadRoomTask, which builds
 * the room in the background and then marks it loaded on the UI thread. Subclasses build their
 * content in initRoom, typically using initSides and initBackground for the door frame and getSkin
 * or getTiledSkin for textures, which are recorded in clearList for unloadTextures. Solving the
 * puzzle calls openDoors, and tapping the open doorway in onAreaTouched either fades to the next
 * stage or, on the last stage, returns to the main menu.
 */
package com.velnenix.dr.scenes;

import android.os.AsyncTask;

import com.velnenix.dr.objects.Door;
import com.velnenix.dr.objects.FadeInScene;
import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.vo.Constants;
import com.velnenix.dr.vo.enums.SoundsEnum;
import com.velnenix.dr.vo.factories.TextureFactory;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class TopRoom implements GameScenes, Scene.IOnAreaTouchListener, Scene.IOnSceneTouchListener {

	protected String TAG;

	private StageSprite homeButton;
	protected StageSprite nextLevelButton;

	protected StageSprite[] sides;

	private boolean isRoomLoaded;
	protected String defaultBackName;
	private BitmapTextureAtlas extraSidesAtlas;
	private BitmapTextureAtlas sidesAtlas;

	protected int extraDoorLeftDepth;
	protected int extraDoorRightDepth;

	protected Door leftDoor;
	protected Door rightDoor;

	/**
	 * Static, so every room shares one list; each constructor replaces it with an empty list, and
	 * unloadTextures does the same after unloading its entries.
	 */
	protected static ArrayList<ITexture> clearList;
	protected ArrayList<UnseenButton> buttons;
	private int depth;
	protected int currentViewIndex;
	protected GameScene mainScene;
	protected boolean isLevelComplete;
	protected boolean isLastStage;
	protected boolean isStageFinish;
	protected boolean isMissionsBanner;

	protected String clickedData;
	protected String code;

	public TopRoom(GameScene scene) {
		this.TAG = this.getClass().getSimpleName();
		clearList = new ArrayList<ITexture>();
		buttons = new ArrayList<UnseenButton>();
		depth = 0;
		currentViewIndex = 0;
		mainScene = scene;
		isLevelComplete = false;
		isRoomLoaded = false;
		isLastStage = false;
		isStageFinish = false;
		isMissionsBanner = false;

		clickedData = "";
		code = "";

		defaultBackName = "stage_back.jpg";
		extraSidesAtlas = null;
		sidesAtlas = null;
		// The task is created and executed on the UI thread, so onPostExecute also runs there; the
		// touch listeners below are set at once, before loading finishes.
		Constants.defaultContext.runOnUiThread(new Runnable() {
			public void run() {
				new LoadRoomTask().execute();
			}
		});
		mainScene.setOnAreaTouchListener(this);
		mainScene.setOnSceneTouchListener(this);
	}

	protected void checkTheCodeEquals() {
		if (clickedData.equals(code)) {
			openDoors();
		}
	}

	/**
	 * Looser than checkTheCodeEquals: with clickedData "91234" and code "123", this opens the
	 * doors, while the equals check would not.
	 */
	protected void checkTheCodeContains() {
		if (clickedData.contains(code)) {
			openDoors();
		}
	}

	protected void attachChild(IEntity entity) {
		mainScene.attachChild(entity);
	}

	protected void attachAndRegisterTouch(BaseSprite sprite) {
		mainScene.attachChild(sprite);
		mainScene.registerTouchArea(sprite);
	}

	protected void attachAndRegisterTouch(Shape shape) {
		mainScene.attachChild(shape);
		mainScene.registerTouchArea(shape);
	}

	protected void registerTouchArea(Scene.ITouchArea area) {
		mainScene.registerTouchArea(area);
	}

	/**
	 * Adds one step to the current angle and wraps only an exact 360 to 0: 270 with a step of 90
	 * gives 0, while 180 with a step of 90 gives 270.
	 */
	protected float getNextRotation(StageSprite sprite) {
		return ((sprite.getRotation() + sprite.getRotationStep()) == 360) ? 0f
				: (sprite.getRotation() + sprite.getRotationStep());
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		try {
			// On press, the inventory sees the touched area first, before the room checks whether
			// it was the doorway.
			if (pSceneTouchEvent.isActionDown()) {
				mainScene.getInventory().processItemClick(pTouchArea);

				if (nextLevelButton.equals(pTouchArea)) {
					// Doors opened without openDoors still count, because this sets the completion
					// flag directly.
					if (leftDoor.isOpen() && rightDoor.isOpen()) {
						isLevelComplete = true;
					}
					// isStageFinish makes this branch run only once, so repeated taps attach no
					// second FadeInScene.
					if (isLevelComplete && leftDoor.isOpen() && rightDoor.isOpen() && !isStageFinish) {
						if (isLastStage) {
							Constants.sceneManager.setMainMenuScreen();
							Constants.defaultContext.showGameDialog(1488);
							return true;
						}

						attachChild(new FadeInScene(this));
						isStageFinish = true;
					}
				}
			}
			// On release, the touched area goes to the inventory's skip handling.
			if (pSceneTouchEvent.isActionUp()) {
				mainScene.getInventory().processSkipButton(pTouchArea);
			}
		} catch (Exception e) {
		}

		// Returns true only on the last-stage path above, so in every other case the touch is
		// reported as not consumed.
		return false;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		pSceneTouchEvent.isActionDown();
		return false;
	}

	@Override
	public void onKeyPressed() {

	}

	@Override
	public void onEnterFrame() {
	}

	/**
	 * Post-increment: the first call returns 0, the next 1, and so on, giving each sprite in
	 * creation order its own depth value.
	 */
	public int getDepth() {
		return depth++;
	}

	class LoadRoomTask extends AsyncTask<Void, Void, Boolean> {

		protected void onProgressUpdate(Void... progress) {
			super.onProgressUpdate(progress);

		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);

			try {
				// The interstitial is shown only from level index 10 upward, and not right after a
				// skipped level; the skip flag is then cleared so the following level can show it.
				if (Constants.CURRENT_LEVEL >= 10 && !Constants.IS_PREV_LEVEL_SKIPPED) {
					Constants.defaultContext.displayInterstitialAd();
				}
				Constants.IS_PREV_LEVEL_SKIPPED = false;
				runRoom();
			} catch (IllegalArgumentException e) {

			}
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// initRoom and refineInventory run on the background thread, and runRoom runs only
			// after both return, so isLoaded stays false until the room is built.
			publishProgress();
			initRoom();
			mainScene.refineInventory();
			return true;
		}

	}

	protected void initSides() {
		// The door image is cut into two tiles side by side (2 across, 1 down), one per door.
		TiledTextureRegion doorsSkin = getTiledSkin("stage" + (Constants.CURRENT_LEVEL + 1) + "/door.jpg", 256, 512, 2,
				1);

		// This sprite covers the doorway area behind the doors, from x 136 to 342 and y 164 to
		// 435, and acts as the next-level button in onAreaTouched.
		attachChild(nextLevelButton = new StageSprite(136, 164, 206, 271, getSideSkin(136, 164, 206, 271),
				getDepth()));
		mainScene.registerTouchArea(nextLevelButton);

		leftDoor = new Door(137, 165, 103, 270, doorsSkin, getDepth(), 0, Door.LEFT_DOOR);
		// The right door gets a deep copy of the tiled region, so each door has its own region
		// instead of sharing one.
		rightDoor = new Door(240, 165, 103, 270, doorsSkin.deepCopy(), getDepth(), 1, Door.RIGHT_DOOR);

		attachAndRegisterTouch(leftDoor);
		attachAndRegisterTouch(rightDoor);
		// Two depth values are reserved here for extra door layers before the background frames
		// take the next ones.
		extraDoorLeftDepth = getDepth();
		extraDoorRightDepth = getDepth();

		initBackground();
	}

	protected void initBackground() {
		// Four frames surround the doorway: a top strip 164 high, a left column 137 wide, a right
		// column from x 342, and a bottom strip from y 435; together with the doorway they cover
		// 480 by 600.
		sides = new StageSprite[] { new StageSprite(0, 0, 480, 164, getSideSkin(0, 0, 480, 164), getDepth()),
				new StageSprite(0, 164, 137, 271, getSideSkin(0, 164, 137, 271), getDepth()),
				new StageSprite(342, 164, 138, 271, getSideSkin(342, 164, 138, 271), getDepth()),
				new StageSprite(0, 435, 480, 165, getSideSkin(0, 435, 480, 165), getDepth()) };
		attachChild(sides[0]);
		attachChild(sides[1]);
		attachChild(sides[2]);
		attachChild(sides[3]);
	}

	protected void initExtraBackground() {
		attachChild(new StageSprite(0, 0, 480, 164, getExtraSkin(0, 0, 480, 164), getDepth()));
		attachChild(new StageSprite(0, 164, 137, 271, getExtraSkin(0, 164, 137, 271), getDepth()));
		attachChild(new StageSprite(342, 164, 138, 271, getExtraSkin(342, 164, 138, 271), getDepth()));
		attachChild(new StageSprite(0, 435, 480, 165, getExtraSkin(0, 435, 480, 165), getDepth()));
	}

	protected void runRoom() {
		isRoomLoaded = true;
	}

	protected void initRoom() {
		for (UnseenButton button : buttons) {
			attachAndRegisterTouch(button);
		}
	}

	/**
	 * The completion flag makes this run at most once: the sound, both doors, the onDoorsOpen
	 * hook, then the flag.
	 */
	protected void openDoors() {
		if (!isLevelComplete) {
			playSuccessSound();
			leftDoor.openDoor();
			rightDoor.openDoor();
			onDoorsOpen();
			isLevelComplete = true;
		}
	}

	/**
	 * Hook for subclasses; it runs after both doors begin opening and before isLevelComplete is
	 * set.
	 */
	protected void onDoorsOpen() {

	}

	/**
	 * Loads the atlas on first call only; later calls cut regions from the same texture. With
	 * CURRENT_LEVEL 0 and the default name, the asset path is "stage1/stage_back.jpg". A subclass
	 * must change defaultBackName before the first call for the change to take effect.
	 */
	public TextureRegion getSideSkin(int x, int y, int width, int height) {
		if (sidesAtlas == null) {
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(Constants.ASSETS_PLACEMENT);
			sidesAtlas = new BitmapTextureAtlas(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(sidesAtlas, Constants.defaultContext, "stage"
					+ (Constants.CURRENT_LEVEL + 1) + "/" + defaultBackName, 0, 0);
			Constants.defaultEngine.getTextureManager().loadTexture(sidesAtlas);
		}
		return new TextureRegion(sidesAtlas, x, y, width, height);
	}

	public TextureRegion getExtraSkin(int x, int y, int width, int height) {
		// Loads the same asset path as getSideSkin, but into a separate atlas, so the two sets of
		// regions do not share a texture.
		if (extraSidesAtlas == null) {
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(Constants.ASSETS_PLACEMENT);
			extraSidesAtlas = new BitmapTextureAtlas(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(extraSidesAtlas, Constants.defaultContext, "stage"
					+ (Constants.CURRENT_LEVEL + 1) + "/" + defaultBackName, 0, 0);
			Constants.defaultEngine.getTextureManager().loadTexture(extraSidesAtlas);
		}
		return new TextureRegion(extraSidesAtlas, x, y, width, height);
	}

	public TextureRegion getSkin(String namePart, int width, int height) {
		TextureRegion texture = TextureFactory.getTexture(namePart, width, height);
		// The texture is recorded so that unloadTextures frees it when the room is left.
		clearList.add(texture.getTexture());
		return texture;
	}

	public TiledTextureRegion getTiledSkin(String namePart, int width, int height, int tileX, int tileY) {
		TiledTextureRegion texture = TextureFactory.getTiledTexture(namePart, width, height, tileX, tileY);
		clearList.add(texture.getTexture());
		return texture;
	}

	protected boolean isInventoryItem(StageSprite item) {
		return mainScene.getInventory().isInventoryItem(item);
	}

	protected StageSprite getSelectedItem() {
		return mainScene.getInventory().getSelectedItem();
	}

	protected boolean isSelectedItem(StageSprite item) {
		// Returns false when either side is null, so the comparison below never runs on a null
		// selection.
		if (item == null || mainScene.getInventory().getSelectedItem() == null) {
			return false;
		}
		return mainScene.getInventory().getSelectedItem().equals(item);
	}

	@Override
	public boolean isLoaded() {
		return isRoomLoaded;
	}

	protected void removeSelectedItem() {
		mainScene.getInventory().removeSelectedItem();
	}

	protected void dropSelection() {
		mainScene.getInventory().dropSelection();
	}

	protected void hideSelectedItem() {
		mainScene.getInventory().hideSelectedItem();
	}

	protected void addItem(StageSprite item) {
		mainScene.getInventory().addItem(item);
	}

	@Override
	public void unloadTextures() {
		try {
			// If an unload throws, the rest of the list is skipped, but the side atlases below are
			// still unloaded.
			for (ITexture texture : clearList) {
				Constants.defaultEngine.getTextureManager().unloadTexture(texture);
			}

		} catch (Exception e) {
		}
		if (sidesAtlas != null) {
			Constants.defaultEngine.getTextureManager().unloadTexture(sidesAtlas);
		}
		if (extraSidesAtlas != null) {
			Constants.defaultEngine.getTextureManager().unloadTexture(extraSidesAtlas);
		}
		clearList = new ArrayList<ITexture>();
		// Resets the region factory's static state, including the asset base path that getSideSkin
		// and getExtraSkin set before loading.
		BitmapTextureAtlasTextureRegionFactory.reset();
	}

	protected void playClickSound() {
		SoundsEnum.playSound(SoundsEnum.CLICK);
	}

	protected void playWrongSound() {
		SoundsEnum.playSound(SoundsEnum.WRONG);
	}

	protected void playSuccessSound() {
		SoundsEnum.playSound(SoundsEnum.SUCCESS);
	}
}
