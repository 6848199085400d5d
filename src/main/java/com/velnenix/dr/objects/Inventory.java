/*
 * Manages a three-slot item bar at the bottom of the scene, together with a stage-number display
 * and a skip-level button. addItem places an item at the next free slot. processItemClick selects
 * it by recording its index and moving a highlight frame over its slot. removeSelectedItem or
 * hideSelectedItem takes it out, and arrangeItems then packs the remaining items toward the first
 * slot. refineInventory attaches the bar's sprites to the scene, empties the item list and
 * refreshes the stage number. Every sprite built here takes its z-index from getDepth, so each one
 * sits above those created before it.
 */
package com.velnenix.dr.objects;

import android.graphics.PointF;

import com.appodeal.ads.Appodeal;
import com.velnenix.dr.utils.StagePosition;
import com.velnenix.dr.vo.Constants;
import com.velnenix.dr.vo.ItemData;
import com.velnenix.dr.vo.enums.SoundsEnum;
import com.velnenix.dr.vo.enums.TexturesEnum;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.entity.sprite.Sprite;

public class Inventory {

	private static final String TAG = "Inventory";

	/**
	 * Next z-index to hand out. It starts at 10000 and grows by one on each getDepth call.
	 */
	private int inventoryDepthIndex;

	/**
	 * Held items in slot order: index i is drawn at itemsPositions.get(i). addItem caps the size
	 * at itemsPositions.size().
	 */
	private ArrayList<StageSprite> items;
	/**
	 * Slot centers in screen coordinates. Items are offset by half their width and height so they
	 * sit centered on these points.
	 */
	private ArrayList<PointF> itemsPositions;
	/**
	 * Top-left corners for selectRect, one per slot, matched to itemsPositions by index.
	 */
	private ArrayList<PointF> selectPositions;
	private UnseenButton skipLevelArea = null;
	/**
	 * Digit sprites for the stage number. num3 is created only once the shown number exceeds 99.
	 */
	private StageObject num1;
	private StageObject num2;
	private StageObject num3;
	private StageSprite inventory;
	private StageSprite selectRect;
	private StageSprite skipLevelAvailableButton;
	/**
	 * Index into items of the highlighted item, or -1 when nothing is selected.
	 */
	private int selectedItemIndex;
	private Scene mainScene;

	public Inventory(Scene scene) {
		super();
		mainScene = scene;
		items = new ArrayList<StageSprite>();
		// Set before any sprite is built, so the first getDepth call below yields 10000 and each
		// later one a higher value.
		inventoryDepthIndex = 10000;
		selectedItemIndex = -1;
		inventory = new StageSprite(0, 600, 480, 110, TexturesEnum.INVENTORY.getTextureRegion(), getDepth());
		selectRect = new StageSprite(0, 600, 115, 110, TexturesEnum.SELECT_RECT.getTextureRegion(), getDepth());
		selectRect.setVisible(false);
		skipLevelArea = new UnseenButton(395, 610, 78, 84, getDepth());
		// These points are scaled here with StagePosition because setPosition takes screen
		// coordinates, while the StageSprite constructors above scale their raw arguments
		// themselves.
		selectPositions = new ArrayList<PointF>() {
			{
				add(new PointF(StagePosition.applyH(-2), StagePosition.applyV(600)));
				add(new PointF(StagePosition.applyH(99), StagePosition.applyV(600)));
				add(new PointF(StagePosition.applyH(201), StagePosition.applyV(600)));
			}
		};
		itemsPositions = new ArrayList<PointF>() {
			{
				add(new PointF(StagePosition.applyH(55), StagePosition.applyV(655)));
				add(new PointF(StagePosition.applyH(156), StagePosition.applyV(655)));
				add(new PointF(StagePosition.applyH(258), StagePosition.applyV(655)));
			}
		};
		skipLevelAvailableButton = new StageSprite(398, 617, 76, 76, TexturesEnum.SKIP_LEVEL.getTextureRegion(), getDepth());
		// Builds and attaches the digit sprites once; refineInventory later reuses them through
		// updateStageNumber.
		showStageNumber();
	}

	/**
	 * Shows CURRENT_LEVEL + 1 as tiled digit sprites, each digit's value being its tile index.
	 * Numbers below 10 are zero-padded, so level index 4 shows "05". Above 99, three smaller
	 * digits are used instead, so 120 gives tiles 1, 2 and 0.
	 */
	private void showStageNumber() {
		Integer num = Constants.CURRENT_LEVEL + 1;
		String n = num.toString();
		if (n.length() < 2) {
			n = "0" + n;
		}
		if (num > 99) {
			num1 = new StageObject(333, 642, 16.6f, 26.3f, TexturesEnum.STAGE_NUMBERS.getTiledTextureRegion(),
					(Character.getNumericValue(n.charAt(0))), getDepth());
			// Each further digit gets a deep copy of the tiled region, so it keeps its own current
			// tile apart from the first digit's.
			num2 = new StageObject(349.7f, 642, 16.6f, 26.3f, TexturesEnum.STAGE_NUMBERS.getTiledTextureRegion()
					.deepCopy(), (Character.getNumericValue(n.charAt(1))), getDepth());
			num3 = new StageObject(366.3f, 642, 16.6f, 26.3f, TexturesEnum.STAGE_NUMBERS.getTiledTextureRegion()
					.deepCopy(), (Character.getNumericValue(n.charAt(2))), getDepth());
			mainScene.attachChild(num1);
			mainScene.attachChild(num2);
			mainScene.attachChild(num3);
		} else {
			num1 = new StageObject(332, 635, 24f, 38f, TexturesEnum.STAGE_NUMBERS.getTiledTextureRegion(),
					(Character.getNumericValue(n.charAt(0))), getDepth());
			num2 = new StageObject(360, 635, 24f, 38f, TexturesEnum.STAGE_NUMBERS.getTiledTextureRegion().deepCopy(),
					(Character.getNumericValue(n.charAt(1))), getDepth());
			mainScene.attachChild(num1);
			mainScene.attachChild(num2);
		}
	}

	/**
	 * Points the existing digit sprites at the current level's digits and attaches them to the
	 * scene. If the number has grown past 99 while num3 is still null, the two large digits are
	 * detached and showStageNumber builds the three-digit set instead.
	 */
	private void updateStageNumber() {
		Integer num = Constants.CURRENT_LEVEL + 1;
		String n = num.toString();
		if (n.length() < 2) {
			n = "0" + n;
		}
		if (num > 99) {
			if (num3 == null) {
				mainScene.detachChild(num1);
				mainScene.detachChild(num2);
				showStageNumber();
			} else {
				num1.setCurrentTileIndex((Character.getNumericValue(n.charAt(0))));
				num2.setCurrentTileIndex((Character.getNumericValue(n.charAt(1))));
				num3.setCurrentTileIndex((Character.getNumericValue(n.charAt(2))));
				mainScene.attachChild(num1);
				mainScene.attachChild(num2);
				mainScene.attachChild(num3);
			}
		} else {
			// num1 and num2 are set by the constructor's call to showStageNumber in every case, so
			// this two-digit branch can use them directly.
			num1.setCurrentTileIndex((Character.getNumericValue(n.charAt(0))));
			num2.setCurrentTileIndex((Character.getNumericValue(n.charAt(1))));
			mainScene.attachChild(num1);
			mainScene.attachChild(num2);
		}
	}

	/**
	 * Returns without effect once every slot is taken, so a fourth item is ignored. Otherwise the
	 * item goes to slot items.size(): with one item held, it is centered on the second slot point.
	 * It gets a fresh z-index above the bar, and the scene is re-sorted so that depth takes
	 * effect.
	 */
	public void addItem(StageSprite item) {
		if (items.size() >= itemsPositions.size()) {
			return;
		}
		item.setVisible(true);
		PointF p = itemsPositions.get(items.size());
		item.setPosition(p.x - item.getWidth() / 2, p.y - item.getHeight() / 2);
		item.setZIndex(getDepth());
		items.add(item);
		selectRect.setVisible(false);
		mainScene.sortChildren();
		SoundsEnum.playSound(SoundsEnum.ITEM_CLICK);
	}

	public boolean isFull() {
		// The literal 3 matches the three slot positions built in the constructor.
		return items.size() == 3;
	}

	public boolean isEmpty() {
		return items.size() == 0;
	}

	/**
	 * Re-centers each item on the slot that matches its current list index. Removing the item in
	 * slot 0 of three moves the other two into slots 0 and 1.
	 */
	private void arrangeItems() {
		if (items.size() == 0) {
			return;
		}
		for (int i = 0; i < items.size(); i++) {
			PointF p = itemsPositions.get(i);
			items.get(i).setPosition(p.x - items.get(i).getWidth() / 2, p.y - items.get(i).getHeight() / 2);
		}
	}

	public boolean isInventoryItem(StageSprite item) {
		return items.contains(item);
	}

	/**
	 * Acts only while the selection frame is visible, which processItemClick ties to a valid
	 * selectedItemIndex. The item leaves the list, loses its touch area and is detached from the
	 * scene, and the remaining items shift toward the first slot.
	 */
	public void removeSelectedItem() {
		if (selectRect.isVisible()) {
			StageSprite item = items.remove(selectedItemIndex);
			mainScene.unregisterTouchArea(item);
			mainScene.detachChild(item);
			selectRect.setVisible(false);
			selectedItemIndex = -1;
			arrangeItems();
		}
	}

	public void dropSelection() {
		selectRect.setVisible(false);
		selectedItemIndex = -1;
	}

	/**
	 * Works like removeSelectedItem, except the sprite stays attached and touch-registered and is
	 * only made invisible.
	 */
	public void hideSelectedItem() {
		if (selectRect.isVisible()) {
			items.remove(selectedItemIndex).setVisible(false);
			selectRect.setVisible(false);
			selectedItemIndex = -1;
			arrangeItems();
		}
	}

	/**
	 * Attaches the bar, highlight frame, skip area and skip icon, and registers the skip area for
	 * touches. The skip icon is shown only if Appodeal reports a rewarded video loaded. The item
	 * list is cleared without detaching any item sprites; then the stage number is refreshed and
	 * children are sorted by z-index.
	 */
	public void refineInventory() {
		mainScene.attachChild(inventory);
		mainScene.attachChild(selectRect);
		mainScene.attachChild(skipLevelArea);
		mainScene.attachChild(skipLevelAvailableButton);
		mainScene.registerTouchArea(skipLevelArea);
		skipLevelAvailableButton.setVisible(Appodeal.isLoaded(Appodeal.REWARDED_VIDEO));
		items.clear();
		selectRect.setVisible(false);
		updateStageNumber();
		mainScene.sortChildren();
	}

	/**
	 * Returns -1 when the frame is hidden or no sprite is stored as its user data. Otherwise it
	 * reads the ItemData key from that sprite's own user data.
	 */
	public int getSelectedItemKey() {
		if (selectRect == null || !selectRect.isVisible() || selectRect.getUserData() == null) {
			return -1;
		}
		// processItemClick stores the clicked sprite as the frame's user data, and that sprite
		// must in turn carry an ItemData for this cast to succeed.
		return ((ItemData) ((Sprite) selectRect.getUserData()).getUserData()).key;
	}

	/**
	 * Returns the highlighted item, or null when nothing is selected. An index that has fallen
	 * outside the list is reset to -1 instead of throwing.
	 */
	public StageSprite getSelectedItem() {
		try {
			if (selectedItemIndex > -1) {
				if (selectedItemIndex < items.size()) {
					return items.get(selectedItemIndex);
				} else {
					selectedItemIndex = -1;
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Returns true only when the touched area is one of the held items. It then records that
	 * item's index, shows the frame at the slot's select position and stores the sprite as the
	 * frame's user data. Any other touch returns false and leaves the selection unchanged.
	 */
	public boolean processItemClick(Scene.ITouchArea touchArea) {
		if (touchArea instanceof BaseSprite) {
			BaseSprite sprite = (BaseSprite) touchArea;
			int index = items.indexOf(sprite);
			if (index > -1) {
				selectedItemIndex = index;
				selectRect.setVisible(true);
				selectRect.setUserData(sprite);
				selectRect.setPosition(selectPositions.get(index).x, selectPositions.get(index).y);
				return true;
			}
		}
		return false;
	}

	public void setSkipAvailableState(boolean isLoaded) {
		skipLevelAvailableButton.setVisible(isLoaded);
	}

	/**
	 * Opens the game dialog only when the touch hits the invisible skip area while the skip icon
	 * is shown.
	 */
	public void processSkipButton(Scene.ITouchArea touchArea) {
		if (skipLevelArea.equals(touchArea)) {
			if (skipLevelAvailableButton.isVisible()) {
				Constants.defaultContext.showGameDialog(15347);
			}
		}
	}

	/**
	 * Post-increment returns the current depth and then raises it, so successive calls yield
	 * 10000, 10001, 10002.
	 */
	private int getDepth() {
		return inventoryDepthIndex++;
	}
}
