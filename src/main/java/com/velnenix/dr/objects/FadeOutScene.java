/*
 * Stage-sized black overlay that starts opaque and fades to transparent over one second, revealing
 * what lies beneath; its listener is empty, so nothing happens when the fade ends.
 */
package com.velnenix.dr.objects;

import com.velnenix.dr.vo.Constants;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.util.modifier.IModifier;

public class FadeOutScene extends Rectangle {

	public FadeOutScene() {
		super(0, 0, Constants.STAGE_WIDTH, Constants.STAGE_HEIGHT);
		this.setZIndex(10000);
		this.setColor(0, 0, 0);
		this.setAlpha(1);
		
		this.registerEntityModifier(new AlphaModifier(1f, 1f, 0, new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
			}
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}
		}));
		
	}
	
}
