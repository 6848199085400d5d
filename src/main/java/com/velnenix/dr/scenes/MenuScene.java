/*
 * Builds the main menu: a background image with tap rectangles for the buttons, plus a
 * level-select overlay that is created at start-up and kept hidden. The overlay is a 5-by-5 grid
 * of level blocks, each with a lock sprite and two digit sprites, and it pages through the levels
 * 25 at a time. The visibility of selectLevelBackground acts as the mode switch: onAreaTouched
 * reads it to decide whether a tap goes to the menu buttons or to the grid controls. Starting a
 * level writes Constants.CURRENT_LEVEL and asks the scene manager for a new game scene.
 */
package com.velnenix.dr.scenes;

import com.velnenix.dr.objects.StageObject;
import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.utils.LocaleData;
import com.velnenix.dr.vo.Constants;
import com.velnenix.dr.vo.enums.SoundsEnum;
import com.velnenix.dr.vo.enums.TexturesEnum;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class MenuScene extends Scene implements Scene.IOnSceneTouchListener,
	Scene.IOnAreaTouchListener {
    private static String TAG = "MenuScene";
    private UnseenButton levelsButton, exitButton, continueButton,
	    tellFriendButton, goHomeButton, arrowLeftButton, arrowRightButton, getGuideButton, closeAd;

    private StageSprite selectLevelBackground;
    private ArrayList<StageSprite> level_blocks;
    /**
     * Holds two entries per block, the tens digit and then the units digit, so block k uses
     * numbers 2k and 2k+1 and level_locks k.
     */
    private ArrayList<StageObject> numbers;
    private ArrayList<StageSprite> level_locks;
    /**
     * The page the grid shows, from 0 to 3; page p shows levels 25p+1 to 25p+25.
     */
    private int currentLevelPage;

    private float startY;
    private float startScrollY;
    private float distance;
    private boolean isScrolled;

    private ITouchArea remBlock;

    public MenuScene() {
    	this.setBackground(new SpriteBackground(new Sprite(0.0f, 0.0f, Constants.CAMERA_WIDTH, 
    			Constants.CAMERA_HEIGHT,
    			TexturesEnum.MENU_BACK.getTextureRegion())));
    	
    	selectLevelBackground = new StageSprite(0.0f, 0.0f, Constants.STAGE_WIDTH, Constants.STAGE_HEIGHT, 
    			TexturesEnum.SELECT_LEVEL_BACK.getTextureRegion(), getZIndex());
    	
    	
    	// Each button is a tap rectangle given as x, y, width and height. The grid controls
    	// overlap the menu buttons, for example goHomeButton and exitButton, and this works
    	// because onAreaTouched checks only one group at a time.
    	levelsButton = new UnseenButton(102.0f, 205.0f, 276.0f, 104.0f, getZIndex());
    	
    	exitButton = new UnseenButton(98.0f, 570.0f, 282.0f, 87.0f, getZIndex());
    	continueButton = new UnseenButton(97.0f, 333.0f, 284.0f, 91.0f, getZIndex());
    	getGuideButton = new UnseenButton(98.0f, 450.0f, 250.0f, 85.0f, getZIndex());
    	tellFriendButton = new UnseenButton(344.0f, 0.0f, 111.0f, 99.0f, getZIndex());
    	goHomeButton = new UnseenButton(136.0f, 533.0f, 200.0f, 115.0f, getZIndex());
    	arrowLeftButton = new UnseenButton(9.0f, 527.0f, 99.0f, 122.0f, getZIndex());
    	arrowRightButton = new UnseenButton(377.0f, 527.0f, 99.0f, 122.0f, getZIndex());
    	
    	
    	if (LocaleData.isRussian()) {
    		TexturesEnum.GAMES_AD_RUS.getTextureRegion();
    	} else {
    		TexturesEnum.GAMES_AD.getTextureRegion();
    	}
    	closeAd = new UnseenButton(0.0f, 0.0f, 72.0f, 71.0f, getZIndex());

    	
	this.attachChild(selectLevelBackground);
	
	attachAndRegisterTouch(levelsButton);
	attachAndRegisterTouch(exitButton);
	attachAndRegisterTouch(goHomeButton);
	attachAndRegisterTouch(tellFriendButton);
	attachAndRegisterTouch(continueButton);
	attachAndRegisterTouch(getGuideButton);
	attachAndRegisterTouch(arrowLeftButton);
	attachAndRegisterTouch(arrowRightButton);
	attachAndRegisterTouch(closeAd);
		createLevels();
	// The grid starts hidden, which also hides selectLevelBackground and so puts onAreaTouched in
	// menu mode.
	setLevelItemsVisible(false);
	this.setOnAreaTouchListener(this);
	this.setOnSceneTouchListener(this);
    }

 
    /**
     * Builds all 25 grid slots once; later page changes only retarget tiles and visibility. The
     * slot at row i, column j sits at x = 22 + 88j, y = 27.5 + 85i, so row 1, column 2 is at (198,
     * 112.5).
     */
    private void createLevels()
    {
        TextureRegion lvlBlock = TexturesEnum.LEVEL_BACK.getTextureRegion();
    	TextureRegion lockRegion = TexturesEnum.LOCK_LEVEL.getTextureRegion();
    	TiledTextureRegion numbers_t = TexturesEnum.LEVEL_NUMBERS.getTiledTextureRegion();

    	
    	this.numbers = new ArrayList<StageObject>();
	level_blocks = new ArrayList<StageSprite>();
    	level_locks = new ArrayList<StageSprite>();

    	float lvl_x, lvl_y, lvl_width = 84.0f, lvl_height = 85.0f;
    	float numbers_width = 35.0f, numbers_height = 50.0f, lock_width = 43.0f, lock_height = 60.0f;
    	
    	StageObject left_number, right_number;
    	StageSprite block, lock;
    	Integer currentLevelIndex = 1;
    	
    	String level_value;
    	currentLevelPage = 0;
    	for (int i = 0; i < 5; ++ i) {
    	    for (int j = 0; j < 5; ++ j) {
    		level_value = currentLevelIndex.toString();
    		// Zero-pads to two characters so the digit sprites always get two tile indexes: level
    		// 7 becomes "07", giving tiles 0 and 7.
    		if (level_value.length() < 2) level_value = "0" + level_value;
    		int first  = Character.getNumericValue(level_value.charAt(0));
    		int second = Character.getNumericValue(level_value.charAt(1));

    		lvl_x = 22.0f + j * (lvl_width + 4.0f);
    		lvl_y = 27.5f + i * (lvl_height);

    		block = new StageSprite(lvl_x, lvl_y, lvl_width, lvl_height, 
    				lvlBlock.deepCopy(), getZIndex());
    		// setLevelsIndexes replaces this one-based value with the zero-based level index
    		// before the grid is ever shown.
    		block.setValue(currentLevelIndex); // New level number
    		
    		attachAndRegisterTouch(block);
    		
    		// The lock is offset 20.5 and 12.5 into the block and starts hidden; only
    		// setLevelsIndexes shows it.
    		lock = new StageSprite(lvl_x + 20.5f, lvl_y + 12.5f, lock_width, lock_height, 
    				lockRegion.deepCopy(), getZIndex());
    		lock.setVisible(false);
    		attachChild(lock);
    		this.level_locks.add(lock);

    		// The digit sprites start on the tiles for this slot's one-based number, and
    		// setLevelsIndexes later rewrites them for the page shown.
    		left_number = new StageObject(lvl_x + 4.5f, lvl_y + 17.5f, numbers_width, numbers_height,
    						numbers_t.deepCopy(), first, getZIndex());
    		// The units digit sits one digit width to the right of the tens digit.
    		right_number = new StageObject(lvl_x + 4.5f + numbers_width, lvl_y + 17.5f, numbers_width, numbers_height,
    						numbers_t.deepCopy(), second, getZIndex());

    		left_number.setVisible(false);
    		right_number.setVisible(false);
    		attachChild(left_number);
    		attachChild(right_number);
    		
    		this.numbers.add(left_number);
    		this.numbers.add(right_number);

    		level_blocks.add(block);
    		currentLevelIndex++;
    		
    	    }
    	}
    }
    
    
    /**
     * Call this method to arrange levels numbers
     * @param side
     *  0 - default
     * -1 - left side
     * +1 - right side
     */
    private void setLevelsIndexes(int side)
    {
    	// The page stays between 0 and 3, the last page.
    	if (currentLevelPage + side < 0) currentLevelPage = 0;
    	else
    		if (currentLevelPage + side > 3) currentLevelPage = 3;
    		else currentLevelPage += side;
    	
    	String level_value;
    	int first, second;
    	Integer currentLevelIndex = 1;
    	for (int i = 0; i < numbers.size(); i+=2) {
    	    // The level number is the slot index plus 25 per page: on page 2, slot 3 shows level
    	    // 53. Block values are stored as levelNumber - 1, the zero-based index that GameScene
    	    // reads from CURRENT_LEVEL.
    	    Integer levelNumber = currentLevelIndex + (currentLevelPage * level_blocks.size());

    	    level_value = levelNumber.toString();
    	    if (level_value.length() < 2) level_value = "0" + level_value;
    	    // A level is locked when its zero-based index is past COMPLETED_LEVELS. With
    	    // COMPLETED_LEVELS at 4, levels 1 to 5 are open and level 6 is locked. Locked slots
    	    // show the lock instead of the digits.
    	    boolean locked = (levelNumber - 1 > Constants.COMPLETED_LEVELS);
    	    if (locked) {
    	    	level_locks.get(i/2).setVisible(true);
    	    	numbers.get(i).setVisible(false);
    	    	numbers.get(i + 1).setVisible(false);
    	    }
    	    else {
	    		level_locks.get(i/2).setVisible(false);
	    		first = Character.getNumericValue(level_value.charAt(0));
	    		second = Character.getNumericValue(level_value.charAt(1));

	    		numbers.get(i).setCurrentTileIndex(first);
	    		numbers.get(i + 1).setCurrentTileIndex(second);
	
	    		numbers.get(i).setVisible(true);
	    		numbers.get(i + 1).setVisible(true);
    	    }
    		// Set for every slot, locked or not, so that onAreaTouched can repeat the lock test
    		// from the stored value.
    		level_blocks.get(i/2).setValue(levelNumber - 1);
    		currentLevelIndex++;
    	}
    }
  
    
    
    /**
     * Hiding turns off the blocks, digits and locks. Showing turns on only the blocks and lets
     * setLevelsIndexes(0) choose digits or a lock for each slot on the current page. The
     * background visibility set at the end is the mode flag that onAreaTouched reads.
     */
    private void setLevelItemsVisible(boolean visible){
    	if (!visible) {
	    for (StageSprite block : level_blocks)
		block.setVisible(visible);
	    
	    for (StageObject number : numbers)
		number.setVisible(visible);

	    for (StageSprite lock : level_locks)
		lock.setVisible(visible);
	}else {
	    for (StageSprite block : level_blocks)
		block.setVisible(visible);
	    setLevelsIndexes(0);
	}
	selectLevelBackground.setVisible(visible);
    }
    
    
    /**
     * Acts only on finger-up events, returning true when a tap is handled and false otherwise.
     * Touch areas stay registered in both modes, so each branch compares only against the targets
     * valid in its mode. For example, a menu-button rectangle tapped while the grid is open
     * matches nothing and returns false.
     */
    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, ITouchArea touchArea,
                                 float pTouchAreaLocalX, float pTouchAreaLocalY) {
		
	if (pSceneTouchEvent.isActionUp()) {
	    if (!selectLevelBackground.isVisible()) {
	    	if (levelsButton.equals(touchArea)) {
			// The page is reset so the grid always opens on levels 1 to 25.
			currentLevelPage = 0;
	    	setLevelItemsVisible(true);
				SoundsEnum.playSound(SoundsEnum.CLICK);
	    	return true;
	    }
			if (tellFriendButton.equals(touchArea)) {
				Constants.defaultContext.shareWithSms();
				SoundsEnum.playSound(SoundsEnum.CLICK);
		return true;
	    }
	    if (continueButton.equals(touchArea)) {
		// Resumes at the furthest level reached, since COMPLETED_LEVELS is the highest zero-based
		// index that GameScene has built.
		Constants.CURRENT_LEVEL = Constants.COMPLETED_LEVELS;
		Constants.sceneManager.setGameScreen();
				SoundsEnum.playSound(SoundsEnum.CLICK);
		return true;
	    }
	    if (exitButton.equals(touchArea)) {
		Constants.defaultContext.showGameDialog(228);
				SoundsEnum.playSound(SoundsEnum.CLICK);
		return true;
	    }
	    }else {
		if (goHomeButton.equals(touchArea)) {
		    setLevelItemsVisible(false);
					SoundsEnum.playSound(SoundsEnum.CLICK);
		    return true;
		}
		if (arrowLeftButton.equals(touchArea)) {
		    setLevelsIndexes(-1);
					SoundsEnum.playSound(SoundsEnum.CLICK);
		    return true;
		}
		if (arrowRightButton.equals(touchArea)) {
		    setLevelsIndexes(1);
					SoundsEnum.playSound(SoundsEnum.CLICK);
		    return true;
		}
		for (StageSprite itemSprite : level_blocks) {
		    if (itemSprite.equals(touchArea)) {
						// This is the same lock test as in setLevelsIndexes, applied to the stored
						// zero-based index. A locked block still takes the tap and plays the click
						// but starts nothing.
						boolean locked = itemSprite.getValue() > Constants.COMPLETED_LEVELS;
			if (!locked) {
				Constants.CURRENT_LEVEL = itemSprite.getValue();
						Constants.sceneManager.setGameScreen();
			}
						SoundsEnum.playSound(SoundsEnum.CLICK);
			return true;
		    }
		}
	    }
	    return false;
	}
	return false;
    }
 
    private void attachAndRegisterTouch(BaseSprite sprite){
    	attachChild(sprite);
    	registerTouchArea(sprite);
    }
    
    private void attachAndRegisterTouch(Shape shape){
    	attachChild(shape);
    	registerTouchArea(shape);
    }
    
    
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Scene-level touches are never consumed here; all handling goes through the registered
		// touch areas.
		return false;
	}

}
