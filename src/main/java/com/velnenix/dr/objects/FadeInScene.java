/*
 * Full-camera black overlay that fades in over one second to end a level. It plays the
 * level-complete sound as the fade starts. When fully black, it unloads the room's textures and
 * sets Constants.isLevelComplete. The fade runs only once the overlay is attached and updated in a
 * scene.
 */
package com.velnenix.dr.objects;

import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.vo.Constants;
import com.velnenix.dr.vo.enums.SoundsEnum;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.util.modifier.IModifier;

public class FadeInScene extends Rectangle {
	
	private boolean isInProcess;


	public FadeInScene(final TopRoom currentRoom) {
		super(0, 0, Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT);
		this.setZIndex(100000);
		this.setColor(0, 0, 0);
		this.setAlpha(0);
		
		this.registerEntityModifier(new AlphaModifier(1f, 0, 1f, new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				currentRoom.unloadTextures();
				Constants.isLevelComplete = true;
			}
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				SoundsEnum.LEVEL_COMPLETE.play();
			}
		}));
		
	}
	
}
