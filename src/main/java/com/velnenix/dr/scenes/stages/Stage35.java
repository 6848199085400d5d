/*
 * Runs a lamp-and-cable room. Pressing the light button gives each of five coloured lamps a
 * one-second DelayModifier. As its modifier starts, a lamp appends its letter to clickedData,
 * calls checkTheCodeContains and lights up, then goes dark when the delay ends. Lamps whose
 * matching cable has been cut are skipped. Cables sit in a box that opens and closes through two
 * hidden zones. With the pliers selected, touching a cable image toggles it between cut and
 * intact.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage35 extends TopRoom {

	private UnseenButton lightButton, openCableBox;
	private ArrayList<StageSprite> lamps, cableCut;
	private StageSprite pliers, cableBox;
	private UnseenButton closeCableBox;
	
	public Stage35(GameScene scene) {
		super(scene);
	}

	@Override
	protected void initRoom() {
		initSides();
		
		// Assigns the inherited code field for this room.
		code = "RRBRGBGR";
		
		lightButton = new UnseenButton(12, 223, 102, 104, getDepth());
		openCableBox = new UnseenButton(365, 252, 102, 104, getDepth());
		lamps = new ArrayList<StageSprite>(){{
			// setObjData returns the sprite, so each lamp carries its colour letter for
			// onModifierStarted to read back.
			add(new StageSprite(-8, 50, 106, 106, getSkin("stage35/red.png", 128, 128), getDepth()).setObjData("R"));
			add(new StageSprite(90, 50, 106, 106, getSkin("stage35/green.png", 128, 128), getDepth()).setObjData("G"));
			add(new StageSprite(183, 50, 106, 106, getSkin("stage35/blue.png", 128, 128), getDepth()).setObjData("B"));
			add(new StageSprite(286, 50, 106, 106, getSkin("stage35/green.png", 128, 128), getDepth()).setObjData("G"));
			add(new StageSprite(382, 50, 106, 106, getSkin("stage35/red.png", 128, 128), getDepth()).setObjData("R"));
		}};
		// The open box covers the lamps' area and starts hidden; it is attached without touch
		// registration because its open and close zones are separate buttons.
		cableBox = new StageSprite(30, 17, 419, 512, getSkin("stage35/box_open.jpg", 512, 512), getDepth());
		cableBox.setVisible(false);
		cableCut = new ArrayList<StageSprite>(){{
			add(new StageSprite(109, 230, 49, 92, getSkin("stage35/1_cut.jpg", 64, 128), getDepth()));
			add(new StageSprite(158, 230, 49, 92, getSkin("stage35/2_cut.jpg", 64, 128), getDepth()));
			add(new StageSprite(208, 230, 49, 92, getSkin("stage35/3_cut.jpg", 64, 128), getDepth()));
			add(new StageSprite(258, 230, 49, 92, getSkin("stage35/4_cut.jpg", 64, 128), getDepth()));
			add(new StageSprite(310, 230, 49, 92, getSkin("stage35/5_cut.jpg", 64, 128), getDepth()));
		}};
		closeCableBox = new UnseenButton(371, 0, 102, 86, getDepth());
		pliers = new StageSprite(0, 498, 119, 102, getSkin("stage35/pliers.png", 128, 128), getDepth());
		
		for(StageSprite lamp : lamps){
			lamp.setVisible(false);
			attachAndRegisterTouch(lamp);
		}
		attachChild(cableBox);
		attachAndRegisterTouch(lightButton);
		attachAndRegisterTouch(openCableBox);
		attachAndRegisterTouch(closeCableBox);
		attachAndRegisterTouch(pliers);
		
		for(StageSprite cut : cableCut){
			// All cables start intact. The selected flag, not visibility, records a cut, because
			// cut images are hidden whenever the box is closed.
			cut.setSelected(false);
			cut.setVisible(false);
			attachAndRegisterTouch(cut);
		}
		
		super.initRoom();
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		try{
			if (pSceneTouchEvent.isActionDown() && !isLevelComplete){
				
				// A new flash sequence is refused while the first lamp is still lit or while the
				// cable box is open.
				if (lightButton.equals(pTouchArea) && !lamps.get(0).isVisible() && !cableBox.isVisible()){
					for(final StageSprite lamp : lamps){
						lamp.registerEntityModifier(new DelayModifier(1, new IEntityModifier.IEntityModifierListener() {
							@Override
							public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
								// Lamps and cable images are matched by list position, so lamp
								// index 1 depends on cableCut index 1.
								int index = lamps.indexOf(pItem);
								// A cut cable drops its lamp from the sequence. With cable index 1
								// cut, the letters R, B, G and R are appended instead of R, G, B,
								// G and R.
								if (!cableCut.get(index).isSelected()){
									clickedData += ((StageSprite)pItem).getObjData();
									checkTheCodeContains();
									pItem.setVisible(true);
								}
							}
							@Override
							public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
								pItem.setVisible(false);
							}
						}));
					}
					playClickSound();
					return true;
				}
				
				if (openCableBox.equals(pTouchArea) && !cableBox.isVisible()){
					cableBox.setVisible(true);
					// On reopening, only cables already marked as cut show their cut image.
					for (StageSprite cut : cableCut)
						if (cut.isSelected())
							cut.setVisible(true);
					playClickSound();
					return true;
				}
				
				if (closeCableBox.equals(pTouchArea) && cableBox.isVisible()){
					// Hides every cut image while closing; their selected flags stay set, so the
					// lamps still skip those cables.
					for (StageSprite cut : cableCut)
						cut.setVisible(false);
					cableBox.setVisible(false);
					playClickSound();
					return true;
				}
				
				if (pliers.equals(pTouchArea) && !isInventoryItem(pliers)){
					// The pliers are shrunk to scaled 80 by 60 before they join the inventory.
					pliers.setWidth(StagePosition.applyH(80));
					pliers.setHeight(StagePosition.applyV(60));
					addItem(pliers);
					return true;
				}
				
				// Cables can only be toggled while the box is open and the pliers are selected.
				if (cableBox.isVisible()){
					for (StageSprite cut : cableCut){
						if (cut.equals(pTouchArea) && isSelectedItem(pliers)){
							cut.setVisible(cut.isVisible() ? false : true);
							// Copies the new visibility into selected, so a second snip on the
							// same cable reconnects it.
							cut.setSelected(cut.isVisible());
							playClickSound();
							return true;
						}
					}
				}
				
				
			}
		}catch(Exception e){}
		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX,
				pTouchAreaLocalY);
	}

}
