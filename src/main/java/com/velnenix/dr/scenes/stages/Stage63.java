/*
 * Runs a room where the player lights a fire and sets a filled cup on it to reveal a code, then
 * enters that code in a code tab to open the doors. cup is taken and filled at the water, sa4ok is
 * taken and used on the water to get rocks while no flame shows, and rocks and cup_filled are each
 * used on the flame area in either order. The flame's visibility and cup_filled's selected flag
 * are the state both branches share: whichever step comes second shows codeView.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.CodeTab;
import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.ICodeTabListener;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage63 extends TopRoom implements ICodeTabListener
{
	private StageSprite sa4ok, cup, cup_filled, rocks, flame, codeView;
	private UnseenButton water, showTab;
	private CodeTab tab;

	public Stage63( GameScene scene )
	{
		super( scene );
	}

	@Override
	protected void initRoom()
	{
		initSides();

		// Hidden until both the flame is lit and cup_filled is placed on it.
		codeView = new StageSprite( 367, 28, 113, 102, getSkin( "stage63/code.jpg", 128, 128 ), getDepth() );
		codeView.setVisible( false );

		flame = new StageSprite( 348, 326, 132, 187, getSkin( "stage63/fire.jpg", 256, 256 ), getDepth() );
		flame.setVisible( false );

		sa4ok = new StageSprite( -60, 240, 150, 140, getSkin( "stage63/net.png", 256, 256 ), getDepth() );
		sa4ok.setFlippedHorizontal( true );

		cup = new StageSprite( 204, 460, 90, 96, getSkin( "stage63/cauldron.png", 128, 128 ), getDepth() );

		// cup_filled replaces cup in the inventory once filled and ends up placed over the flame.
		cup_filled = new StageSprite( 0, 0, 90, 96, getSkin( "stage63/cauldron_filled.png", 128, 128 ), getDepth() );
		cup_filled.setVisible( false );

		rocks = new StageSprite( 0, 0, 80, 50, getSkin( "stage63/flint.png", 128, 64 ), getDepth() );
		rocks.setVisible( false );

		water = new UnseenButton( 0, 430, 111, 170, getDepth() );

		// The tab gets this room as its listener and the expected code string; onCodeVerified
		// below is the listener callback.
		tab = new CodeTab( mainScene, this, this, "45789" );

		attachAndRegisterTouch( showTab = new UnseenButton( 0, 0, 115, 118, getDepth() ) );

		attachChild( codeView );
		attachAndRegisterTouch( flame );
		attachAndRegisterTouch( sa4ok );
		attachAndRegisterTouch( cup );
		attachAndRegisterTouch( cup_filled );
		attachAndRegisterTouch( rocks );
		attachAndRegisterTouch( water );

		super.initRoom();
	}

	@Override
	public boolean onAreaTouched( TouchEvent event, Scene.ITouchArea area, float x, float y )
	{
		try
		{
			if ( event.isActionDown() )
			{
				// Runs on every press and does not return, so tab button touches still pass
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

				// Taking cup is blocked once cup_filled is visible, so the empty cup can't be
				// picked up again after filling.
				if ( cup.equals( area ) && !isInventoryItem( cup ) && !cup_filled.isVisible() )
				{
					cup.setSize( StagePosition.applyH( 80 ), StagePosition.applyV( 80 ) );
					addItem( cup );
					return true;
				}

				if ( water.equals( area ) && isSelectedItem( cup ) )
				{
					// Filling swaps sprites: cup leaves the inventory and cup_filled enters it.
					removeSelectedItem();
					addItem( cup_filled );
					playSuccessSound();
					return true;
				}

				// The filled cauldron is placed over the fire; the selected flag marks it as placed
				if ( flame.equals( area ) && isSelectedItem( cup_filled ) )
				{
					hideSelectedItem();
					// The placed sprite is restored to full size and fixed over the flame area,
					// undoing the inventory sizing.
					cup_filled.setSize( StagePosition.applyH( 90 ), StagePosition.applyV( 96 ) );
					cup_filled.setVisible( true );
					cup_filled.setPosition( StagePosition.applyH( 372 ), StagePosition.applyV( 341 ) );
					// The selected flag marks cup_filled as placed; the rocks branch below reads
					// it to decide whether to show codeView.
					cup_filled.setSelected( true );
					// Gives the placed sprite a new depth, lets the tab update its own depth after
					// it, and sortChildren below applies the new order.
					cup_filled.setZIndex( getDepth() );
					tab.updateDepth();
					playSuccessSound();
					if ( flame.isVisible() )
					{
						codeView.show();
						codeView.setVisible( true );
					}
					mainScene.sortChildren();
					return true;
				}

				if ( flame.equals( area ) && isSelectedItem( rocks ) )
				{
					hideSelectedItem();
					flame.setVisible( true );
					if ( cup_filled.isSelected() )
					{
						codeView.show();
						codeView.setVisible( true );
					}
					playSuccessSound();
					return true;
				}

				// rocks can be fetched only while the flame is unlit; its width is set to the
				// inventory size before adding.
				if ( water.equals( area ) && !flame.isVisible() && isSelectedItem( sa4ok ) )
				{
					rocks.setWidth( StagePosition.applyH( 80 ) );
					addItem( rocks );
					return true;
				}

				// Taking sa4ok is checked last, after the water branches that need it already
				// selected.
				if ( sa4ok.equals( area ) && !isInventoryItem( sa4ok ) )
				{
					sa4ok.setSize( StagePosition.applyH( 80 ), StagePosition.applyV( 80 ) );
					addItem( sa4ok );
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
