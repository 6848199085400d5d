/*
 * Each test starts a phone through Progress and feeds it taps, drags, tilts and waits. It then
 * checks sprite names and positions in the screen text, or the state of Inventory and Constants.
 * The tests for single levels reuse a walkthrough file or cut it short, so that each shows a rule
 * a full playthrough never reaches.
 */
package com.velnenix.dr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.velnenix.dr.objects.Inventory;
import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.vo.Constants;
import com.velnenix.dr.vo.ItemData;
import com.velnenix.dr.vo.enums.TexturesEnum;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the levels rest on: keypad, inventory, doorway, level number, tilt and shake; then
 * single levels' rules that their walkthroughs don't reach.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	private static int count(String screen, String thing) {
		return screen.split(thing, -1).length - 1;
	}

	/**
	 * Runs the commands in order on the one phone.
	 */
	private static void play(Phone phone, String... commands) {
		for (String command : commands) {
			phone.run(command);
		}
	}

	@Test
	public void keypadWrongCodeResetsDeleteTakesBackAndRightCodeOpens() {
		Phone phone = Progress.continueAt(50);
		// 54,249 opens the keypad, and the wait lets it appear.
		play(phone, "tap 54 249", "wait 1.2");
		// Six presses of one key make a wrong entry: lights frame 1 shows and the entered digits
		// are cleared.
		play(phone, "tap 249 247", "tap 249 247", "tap 249 247", "tap 249 247", "tap 249 247", "tap 249 247");
		assertTrue(phone.screen().contains("code/code_lights.png#1"));
		assertEquals(0, count(phone.screen(), "code/code_numbers.png#"));
		phone.waitSeconds(1.2);

		play(phone, "tap 333 310", "tap 418 372", "tap 333 436");
		// After these three presses one 5 shows and no 9, so the third press took back the digit
		// entered before it.
		assertEquals(1, count(phone.screen(), "code/code_numbers.png#5"));
		assertEquals(0, count(phone.screen(), "code/code_numbers.png#9"));

		// The entry goes on from what is left; a right code shows lights frame 2, and 1.2 seconds
		// later both doors start opening.
		play(phone, "tap 418 372", "tap 249 247", "tap 333 310", "tap 333 247", "tap 249 247");
		assertTrue(phone.screen().contains("code/code_lights.png#2"));
		phone.waitSeconds(1.2);
		assertTrue(phone.screen(), phone.screen().startsWith("level 50 | doors: opening opening"));
	}

	@Test
	public void inventoryHoldsThreeSelectsAndShiftsTheRestOnRemoveAndHide() {
		Phone phone = Progress.continueAt(1);
		Inventory inventory = ((GameScene) phone.activity.getEngine().getScene()).getInventory();
		StageSprite[] items = new StageSprite[4];
		for (int i = 0; i < items.length; i++) {
			items[i] = new StageSprite(0, 0, 60, 60, TexturesEnum.LOCK_LEVEL.getTextureRegion(), 0);
			// The fourth item does not fit once three are held.
			inventory.addItem(items[i]);
		}
		assertTrue(inventory.isFull());
		assertFalse(inventory.isInventoryItem(items[3]));
		// Slots start at x 25 and step by 101, so the second item sits at 126.
		assertEquals(126, items[1].getX(), 0.01);

		// The item's data gives it the key 7 that getSelectedItemKey reports.
		items[0].setUserData(new ItemData(7, false));
		assertTrue(inventory.processItemClick(items[0]));
		assertSame(items[0], inventory.getSelectedItem());
		assertEquals(7, inventory.getSelectedItemKey());
		// Removing the selected item shifts the rest one slot left, from 126 to 25 and from 227 to
		// 126, and clears the selection to key -1.
		inventory.removeSelectedItem();
		assertEquals(-1, inventory.getSelectedItemKey());
		assertFalse(inventory.isInventoryItem(items[0]));
		assertEquals(25, items[1].getX(), 0.01);
		assertEquals(126, items[2].getX(), 0.01);
		assertNull(inventory.getSelectedItem());

		inventory.processItemClick(items[1]);
		inventory.hideSelectedItem();
		assertFalse(items[1].isVisible());
		assertEquals(25, items[2].getX(), 0.01);
		// Hiding also clears the selection, so a second hide does nothing and item 2 stays
		// visible.
		inventory.hideSelectedItem();
		assertTrue(items[2].isVisible());
	}

	@Test
	public void doorwayLeadsOnOnlyOnceBothDoorsAreOpen() {
		Phone phone = Progress.continueAt(1);
		play(phone, "tap 239 300", "wait 1.5");
		assertTrue(phone.screen().startsWith("level 1 | doors: shut shut"));
		// The drag from 135 to 360 across the doors comes first; the doorway tap after it still
		// leaves CURRENT_LEVEL at 0, and only a further tap leads on.
		play(phone, "down 135 292", "move 200 292", "move 300 292", "move 360 292", "up 360 292");
		play(phone, "tap 239 300", "wait 1.5");
		assertEquals(0, (int) Constants.CURRENT_LEVEL);
		play(phone, "tap 239 300", "wait 1.5");
		assertEquals(1, (int) Constants.CURRENT_LEVEL);
	}

	@Test
	public void levelNumberShowsTwoDigitsAndFollowsTheLevel() {
		Phone phone = Progress.continueAt(9);
		assertTrue(phone.screen().contains("stage_numbers.png#0 at 332,635"));
		assertTrue(phone.screen().contains("stage_numbers.png#9 at 360,635"));
		// The skip moves to level 10. The tens digit sits at 332 and the units at 360, 28 apart,
		// with a leading 0 below ten.
		play(phone, "tap 434 652", "wait 0.5");
		assertTrue(phone.screen().contains("stage_numbers.png#1 at 332,635"));
		assertTrue(phone.screen().contains("stage_numbers.png#0 at 360,635"));
	}

	@Test
	public void tiltAndShakeReachTheGameAndASecondFingerIsOn() {
		Phone phone = new Phone();
		// Multi-touch is already on before any touch.
		assertTrue(Constants.IS_MULTI_TOUCH);
		assertTrue(Constants.isNormalState());
		play(phone, "tilt -9.8 0 0", "wait 0.1");
		assertTrue(Constants.isTiltLeft());
		assertFalse(Constants.isNormalState());

		phone.run("shake");
		assertTrue(Constants.IS_SHAKE);
		phone.waitSeconds(0.2);
		assertTrue(Constants.IS_SHAKE);
		phone.waitSeconds(0.5);
		assertFalse(Constants.IS_SHAKE);
		// After the shake ends, ACC_X still holds the tilt's x reading of -9.8.
		assertEquals(-9.8f, Constants.ACC_X, 0.001);
	}

	@Test
	public void level12OpensOnlyOnceEveryItemIsOnItsHolder() {
		Phone phone = Progress.continueAt(12);
		List<String> input = Progress.input(12);
		// Index 10 of the walkthrough is left out, so one item never reaches its holder and the
		// doors are still shut after 1.5 seconds.
		for (int line : new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 11, 12 }) {
			phone.run(input.get(line));
		}
		phone.waitSeconds(1.5);
		assertTrue(phone.screen(), phone.screen().startsWith("level 12 | doors: shut shut"));
	}

	@Test
	public void level15ResetStartsTheHammerCountAgain() {
		Phone phone = Progress.continueAt(15);
		play(phone, "tap 242 512", "tap 55 655");
		// Ten hammer taps in groups of 4, 2 and 4 come before the reset at 407,85; after it, four
		// taps alone bring red.jpg to -100,20, so the count started again from zero.
		for (int hits : new int[] { 4, 2, 4 }) {
			for (int i = 0; i < hits; i++) {
				phone.run("tap 417 350");
			}
		}
		play(phone, "tap 407 85", "wait 1", "tap 417 350", "tap 417 350", "tap 417 350", "tap 417 350", "wait 1");
		assertTrue(phone.screen(), phone.screen().contains("stage15/red.jpg at -100,20"));
	}

	@Test
	public void level66SpellsOnlyWhileTheBallIsHeldAndTheBallFollows() {
		Phone phone = Progress.continueAt(66);
		Progress.input(66).subList(0, 16).forEach(phone::run);
		// The ball is pressed and let go, and the stroke then starts at 110,460, off the ball, so
		// nothing is spelled and the shield stays at 9,190.
		play(phone, "down 175 393", "up 175 393", "down 110 460", "move 176 394", "move 175 206", "move 308 206",
				"up 308 206", "wait 0.5");
		assertTrue(phone.screen(), phone.screen().contains("stage66/shield.jpg at 9,190"));
		play(phone, "down 175 393", "move 175 206");
		// The sphere's top-left is 30 left of and 30 above the finger: 175 - 30 = 145 and 206 - 30
		// = 176.
		assertTrue(phone.screen(), phone.screen().contains("stage66/sphere.png at 145,176"));
	}

	@Test
	public void level76NeedsBothSlotsForARecipe() {
		Phone phone = Progress.continueAt(76);
		// Only the slot at 67,155 gets an item before the 67,256 tap, so both forms stay where
		// they are.
		play(phone, "down 30 437", "move 50 300", "move 67 155", "up 67 155", "tap 67 256", "wait 0.5");
		assertTrue(phone.screen(), phone.screen().contains("stage76/form_down.png at 38,125"));
		assertTrue(phone.screen().contains("stage76/form_up.png at 420,534"));
	}
}
