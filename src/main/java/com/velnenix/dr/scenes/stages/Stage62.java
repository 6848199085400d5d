/*
 * Runs a room with three lamp sockets, each paired by index with a light that steps through three
 * colour tiles. The player takes up to three lamps from the takeLamp area, places them in empty
 * sockets or takes them back, and pulls the switch down to advance the colour of every lit lamp at
 * once. onAreaTouched handles lamps and grabbing the switch, onSceneTouchEvent handles dragging
 * and releasing it, and checkTheWon runs after each placement and each full pull, opening the
 * doors when the lights read tiles 0, 1, 2 from left to right.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageObject;
import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;

import java.util.ArrayList;

import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Stage62 extends TopRoom
{
	/**
	 * Set when a drag reaches the bottom so the release handler skips its own return animation;
	 * cleared on every release.
	 */
	private boolean isSwitched;
	private StageSprite switcher;
	/**
	 * lamps[i] pairs with lights[i]; a placed lamp keeps the inventory sprite it came from as its
	 * user data.
	 */
	private ArrayList<StageObject> lamps, lights;
	/**
	 * cokol sprites are only drawn, never registered for touch.
	 */
	private ArrayList<StageSprite> lampsInv, cokol;
	private UnseenButton takeLamp;

	public Stage62( GameScene scene )
	{
		super( scene );
	}

	@Override
	protected void initRoom()
	{
		initSides();

		isSwitched = false;

		TiledTextureRegion lampsTexture = getTiledSkin( "stage62/lamps.png", 256, 128, 2, 1 );

		lamps = new ArrayList<StageObject>()
		{
			{
				add( new StageObject( 28, 25, 100, 100, lampsTexture, 0, getDepth() ) );
				add( new StageObject( 162, 25, 100, 100, lampsTexture.deepCopy(), 0, getDepth() ) );
				add( new StageObject( 292, 25, 100, 100, lampsTexture.deepCopy(), 0, getDepth() ) );
			}
		};

		TiledTextureRegion lightTexture = getTiledSkin( "stage62/lights.png", 512, 512, 3, 1 );
		lights = new ArrayList<StageObject>()
		{
			{
				add( new StageObject( 0, 76, 162, 366, lightTexture, 0, getDepth() ) );
				// Each light gets its own copy of the region so the three can show different
				// tiles.
				add( new StageObject( 134, 76, 162, 366, lightTexture.deepCopy(), 0, getDepth() ) );
				add( new StageObject( 264, 76, 162, 366, lightTexture.deepCopy(), 0, getDepth() ) );
			}
		};

		TextureRegion lampInvTexture = getSkin( "stage62/lamp.png", 128, 128 );
		lampsInv = new ArrayList<StageSprite>()
		{
			{
				add( new StageSprite( 0, 0, 100, 100, lampInvTexture, getDepth() ) );
				add( new StageSprite( 0, 0, 100, 100, lampInvTexture.deepCopy(), getDepth() ) );
				add( new StageSprite( 0, 0, 100, 100, lampInvTexture.deepCopy(), getDepth() ) );
			}
		};

		final TextureRegion cokolTexture = getSkin( "stage62/chandelier.png", 128, 128 );
		cokol  = new ArrayList<StageSprite>()
		{
			{
				add( new StageSprite( 22, 0, 117, 78, cokolTexture, getDepth() ) );
				add( new StageSprite( 154, 0, 117, 78, cokolTexture.deepCopy(), getDepth() ) );
				add( new StageSprite( 286, 0, 117, 78, cokolTexture.deepCopy(), getDepth() ) );
			}
		};
		// The switch rests at y -105, mostly above the room, and is dragged down from there.
		switcher = new StageSprite( 417, -105, 50, 256, getSkin( "stage62/switch.png", 64, 256 ), getDepth() );

		takeLamp = new UnseenButton( 0, 378, 122, 149, getDepth() );

		for (StageObject lamp : lamps)
		{
			// Lamps start hidden yet registered for touch, and a touch on a hidden lamp is how the
			// handler detects an empty socket.
			lamp.setVisible( false );
			attachAndRegisterTouch( lamp );
		}

		for (StageObject light : lights)
		{
			light.setVisible( false );
			attachChild( light );
		}

		for (StageSprite lampInv : lampsInv)
		{
			lampInv.setVisible( false );
			attachAndRegisterTouch( lampInv );
		}

		for (StageSprite sprite : cokol )
		{
			attachChild( sprite );
		}

		attachAndRegisterTouch( takeLamp );
		attachAndRegisterTouch( switcher );

		super.initRoom();
	}

	@Override
	public boolean onAreaTouched( TouchEvent event, Scene.ITouchArea area, float x, float y )
	{
		try
		{
			if ( event.isActionDown() && !isLevelComplete )
			{
				// Each press hands out the next spare lamp until all three are gone.
				if ( takeLamp.equals( area ) && lampsInv.size() > 0 )
				{
					addItem( lampsInv.remove( 0 ) );
					return true;
				}

				for ( StageObject lamp : lamps )
					if ( lamp.equals( area ) )
					{
						// Placing into an empty socket resets its light to tile 0, so a newly
						// placed lamp always starts at the first colour whatever the light showed
						// before.
						if ( getSelectedItem() != null && !lamp.isVisible() )
						{
							lamp.setVisible( true );
							lamp.setUserData( getSelectedItem() );
							lights.get( lamps.indexOf( lamp ) ).setCurrentTileIndex( 0 );
							lights.get( lamps.indexOf( lamp ) ).setVisible( true );
							hideSelectedItem();
							checkTheWon();
							playClickSound();
						}
						else if ( getSelectedItem() == null && lamp.isVisible() )
						{
							lamp.setVisible( false );
							lights.get( lamps.indexOf( lamp ) ).setVisible( false );
							addItem( (StageSprite) lamp.getUserData() );
							lamp.setUserData( null );
						}
						// Any lamp touch is consumed here, even when neither case applies, such as
						// an item selected over a filled socket.
						return true;
					}

				if ( switcher.equals( area ) )
				{
					// Grabbing marks the switch selected and records the touch Y, which getNextY
					// then uses while dragging.
					switcher.setSelected( true );
					switcher.setShiftY( event.getY() );
					playClickSound();
					return true;
				}
			}
		}
		catch ( Exception e )
		{
		}
		return super.onAreaTouched( event, area, x, y );
	}

	@Override
	public boolean onSceneTouchEvent( Scene scene, TouchEvent event )
	{
		try
		{
			if ( event.isActionMove() && switcher.isSelected() )
			{
				// The switch follows the finger only while its next position stays above
				// applyV(-10) and is below its current one, so it moves only downward; reaching
				// -10 counts as a full pull.
				if ( switcher.getNextY( event.getY() ) < StagePosition.applyV( -10 ) )
				{
					if ( switcher.getNextY( event.getY() ) > switcher.getY() )
						switcher.drag( 0, event.getY() );
				}
				else
				{
					// Switch pulled all the way down: advance the colour of every lit lamp
					isSwitched = true;
					// Example: place a lamp in the third socket and pull, giving tile 1; place the
					// second and pull, giving tiles 1 and 2; place the first at tile 0 and
					// checkTheWon on that placement sees 0, 1, 2.
					for ( int i = 0; i < lamps.size(); i++ )
						if ( lamps.get( i ).isVisible() && isSwitched && lights.get( i ).isVisible() )
							lights.get( i ).nextTile();

					switcher.setSelected( false );
					// After a full pull the switch slides back to -105 over 0.25 seconds without
					// waiting for release.
					switcher.registerEntityModifier( new MoveYModifier( 0.25f, switcher.getY(), StagePosition.applyV( -105 ) ) );
					checkTheWon();
				}
			}
			if ( event.isActionUp() )
			{
				// Released before a full pull, the switch slides back and no colour changes.
				if ( !isSwitched )
				{
					switcher.registerEntityModifier( new MoveYModifier( 0.25f, switcher.getY(), StagePosition.applyV( -105 ) ) );
				}
				isSwitched = false;
				switcher.setSelected( false );
			}
		}
		catch ( Exception e )
		{
		}
		return super.onSceneTouchEvent( scene, event );
	}

	private void checkTheWon()
	{
		boolean completed = true;
		for (StageObject light : lights)
		{
			if ( !light.isVisible() ) completed = false;
		}
		// All three lights must be visible, so a partial set never wins even when its tiles match.
		if ( completed && lights.get( 0 ).getCurrentTileIndex() == 0 && lights.get( 1 ).getCurrentTileIndex() == 1 && lights.get( 2 ).getCurrentTileIndex() == 2  )
			openDoors();
	}
}
