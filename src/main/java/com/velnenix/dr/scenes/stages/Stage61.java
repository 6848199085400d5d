/*
 * Runs a room where the player takes a pick, breaks the rock with it into three gemstones, and
 * holds a gemstone under the light to show a matching code strip; a code tab opens the doors once
 * a code is verified. Every touch goes through onAreaTouched, which first lets the tab handle its
 * own buttons and then tries each room object in turn, returning at the first match. The pick's
 * value doubles as a hit counter and each gemstone's value is an index into the strip list, so the
 * gemstones and values lists must stay in the same colour order.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.CodeTab;
import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.ICodeTabListener;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage61 extends TopRoom implements ICodeTabListener
{
	/**
	 * Hits counted on the pick before a further hit breaks the rock.
	 */
	private static final int ROCK_HITS = 5;
	private StageSprite pick;
	/**
	 * Gemstones carry values 0, 1 and 2, which index into values; gemstones empties when the rock
	 * breaks.
	 */
	private ArrayList<StageSprite> gemstones, values;
	private CodeTab tab;
	private UnseenButton showTab, light, rock;

	public Stage61( GameScene scene )
	{
		super( scene );
	}

	@Override
	protected void initRoom()
	{
		initSides();
		pick = new StageSprite( 389, 398, 90, 90, getSkin( "stage61/pick.png", 128, 128 ), getDepth() );
		gemstones = new ArrayList<StageSprite>()
		{
			{
				add( new StageSprite( 0, 0, 80, 60, getSkin( "stage61/blue.png", 128, 64 ), getDepth() ).setValue( 0 ) );
				add( new StageSprite( 0, 0, 80, 60, getSkin( "stage61/green.png", 128, 64 ), getDepth() ).setValue( 1 ) );
				add( new StageSprite( 0, 0, 80, 60, getSkin( "stage61/purple.png", 128, 64 ), getDepth() ).setValue( 2 ) );
			}
		};
		// All three strips share one rectangle, so the light handler keeps at most one of them
		// visible.
		values = new ArrayList<StageSprite>()
		{
			{
				add( new StageSprite( 106, 460, 317, 66, getSkin( "stage61/blue.jpg", 512, 128 ), getDepth() ) );
				add( new StageSprite( 106, 460, 317, 66, getSkin( "stage61/green.jpg", 512, 128 ), getDepth() ) );
				add( new StageSprite( 106, 460, 317, 66, getSkin( "stage61/purple.jpg", 512, 128 ), getDepth() ) );
			}
		};
		light = new UnseenButton( 390, 0, 88, 102, getDepth() );
		rock = new UnseenButton( 0, 326, 106, 136, getDepth() );

		// The tab gets this room as its listener and the expected code string; onCodeVerified
		// below is the listener callback.
		tab = new CodeTab( mainScene, this, this, "7458" );

		attachAndRegisterTouch( showTab = new UnseenButton( 13, 62, 99, 114, getDepth() ) );

		attachAndRegisterTouch( pick );
		for ( StageSprite gemstone : gemstones )
		{
			gemstone.setVisible( false );
			attachAndRegisterTouch( gemstone );
		}

		for ( StageSprite value : values )
		{
			value.setVisible( false );
			attachAndRegisterTouch( value );
		}
		attachAndRegisterTouch( light );
		attachAndRegisterTouch( rock );

		super.initRoom();
	}

	@Override
	public boolean onAreaTouched( TouchEvent event, Scene.ITouchArea area, float x, float y )
	{
		try
		{
			if ( event.isActionDown() )
			{
				// Runs on every press and does not return, so a touch on a tab button still passes
				// through the checks below.
				tab.processButtonsClick( area );

				if ( showTab.equals( area ) )
				{
					if ( !tab.isVisible() )
						tab.show();
					else
						tab.hide();
					return true;
				}

				// The inventory check stops a second touch from resizing and re-adding a pick
				// already taken.
				if ( pick.equals( area ) && !isInventoryItem( pick ) )
				{
					pick.setSize( StagePosition.applyH( 80 ), StagePosition.applyV( 80 ) );
					addItem( pick );
					return true;
				}

				// The pick's value counts hits; the rock breaks once enough hits are made
				if ( rock.equals( area ) && isSelectedItem( pick ) && gemstones.size() > 0 )
				{
					// A hit only counts up until the value reaches ROCK_HITS. The next hit,
					// finding the value already at 5, breaks the rock.
					if ( pick.getValue() < ROCK_HITS )
					{
						pick.setValue( pick.getValue() + 1 );
						playClickSound();
					}
					else
					{
						// Each remove(0) takes the current head, so the list empties in blue,
						// green, purple order, and the size() check above then ignores any further
						// hit on the rock.
						removeSelectedItem();
						addItem( gemstones.remove( 0 ) );
						addItem( gemstones.remove( 0 ) );
						addItem( gemstones.remove( 0 ) );
					}
					return true;
				}

				// Show the code strip matching the selected gemstone's value
				if ( light.equals( area ) && getSelectedItem() != null )
				{
					for (int i = 0; i<values.size(); i++)
					{
						// Example: a purple gemstone has value 2, so only values[2] becomes
						// visible and the other two are hidden, replacing any strip shown before;
						// a value outside 0 to 2 hides all three.
						values.get( i ).setVisible( i == getSelectedItem().getValue() );
					}
					playClickSound();
					return true;
				}
			}
		}
		catch ( Exception e )
		{
		}
		// Unmatched touches, and any exception thrown above, fall through to TopRoom's handling.
		return super.onAreaTouched( event, area, x, y );
	}

	@Override
	public void onCodeVerified()
	{
		openDoors();
	}
}
