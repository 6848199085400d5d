/*
 * Robolectric tests of the menu, driven by taps through Phone. They cover the level picker's
 * locks, pages and tiles as worked out from saved progress, the tell-a-friend SMS intent, the exit
 * dialog, the back key between a level and the menu, and the language LocaleData picks. Tiles sit
 * five to a row and 25 to a page, so each page's numbering continues from the last level of the
 * page before it.
 */
package com.velnenix.dr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.velnenix.dr.scenes.MenuScene;
import com.velnenix.dr.utils.LocaleData;
import com.velnenix.dr.vo.Constants;

import java.util.Locale;

import org.anddev.andengine.opengl.texture.ITexture;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The menu's buttons, the level picker, the exit question and the back key, from the start. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/**
	 * thing is read as a regular expression, and the limit -1 keeps trailing empty pieces, so
	 * pieces minus one counts the matches even at the end; for "a lock.png at b lock.png at" that
	 * is 3 - 1 = 2.
	 */
	private static int count(String screen, String thing) {
		return screen.split(thing, -1).length - 1;
	}

	@Test
	public void levelPickerLocksBeyondProgressPagesOpensUnlockedIgnoresLockedAndCloses() {
		Phone phone = Progress.startWith(3);
		phone.run("tap 240 257");
		String page1 = phone.screen();
		assertEquals(25, count(page1, "level_back.png at"));
		// Three completed levels unlock levels 1 to 4, which leaves 25 - 4 = 21 tiles locked.
		assertEquals(21, count(page1, "lock.png at"));
		assertTrue(page1.contains("level_numbers.png#4 at 326,45"));

		// 416,70 is the fifth tile, level 5, which is locked with 3 saved, so the tap is ignored.
		phone.run("tap 416 70");
		assertTrue(phone.screen().startsWith("menu"));

		// 426,588 turns to the next page, where all 25 tiles are locked; 58,588 turns back to a
		// page identical to the first.
		phone.run("tap 426 588");
		assertEquals(25, count(phone.screen(), "lock.png at"));
		phone.run("tap 58 588");
		assertEquals(page1, phone.screen());

		// 236,590 closes the picker; 239,613 is the menu's exit button.
		phone.run("tap 236 590");
		assertFalse(phone.screen().contains("select_level_back.jpg"));
		phone.run("tap 239 613");
		assertTrue(phone.screen().contains("dialog: " + LocaleData.EXIT_TITLE));
		phone.run("press " + LocaleData.EXIT_CANCEL);

		phone.run("tap 240 257");
		// The third tile opens level 3, an already completed level, so an open tile is not limited
		// to the newest level.
		phone.run("tap 240 70");
		phone.waitSeconds(0.5);
		assertTrue(phone.screen(), phone.screen().startsWith("level 3 | doors: shut shut"));
	}

	@Test
	public void pagesStopAtTheFirstAndTheLastAndNumberTheirLevelsOnFromThere() {
		Phone phone = Progress.startWith(30);
		phone.run("tap 240 257");
		String page1 = phone.screen();
		phone.run("tap 58 588");
		assertEquals(page1, phone.screen());

		phone.run("tap 426 588");
		String page2 = phone.screen();
		// With 30 saved, levels 26 to 31 are open on page 2, leaving 25 - 6 = 19 locked.
		assertEquals(19, count(page2, "lock.png at"));
		// The digits 2 and 6 of level 26 sit at 27,45 and 62,45 on the first tile.
		assertTrue(page2.contains("level_numbers.png#2 at 27,45") && page2.contains("level_numbers.png#6 at 62,45"));
		// From page 2, three steps forward reach pages 3, 4 and 4 again, and two steps back return
		// to page 2; the equality holds only if page 4 is the last.
		phone.run("tap 426 588");
		phone.run("tap 426 588");
		phone.run("tap 426 588");
		phone.run("tap 58 588");
		phone.run("tap 58 588");
		assertEquals(page2, phone.screen());

		// 64,155 is the first tile of the second row, level 31, the next level to play.
		phone.run("tap 64 155");
		phone.waitSeconds(0.5);
		assertTrue(phone.screen(), phone.screen().startsWith("level 31 |"));
	}

	@Test
	public void tellAFriendOpensTheSmsComposerWithTheStoreLink() {
		Phone phone = new Phone();
		phone.run("tap 399 49");
		Intent sms = shadowOf(phone.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").endsWith("details?id=com.velnenix.dr"));
	}

	@Test
	public void exitAsksCancelKeepsTheMenuAndOkFinishes() {
		Phone phone = new Phone();
		phone.run("tap 239 613");
		AlertDialog dialog = phone.dialog();
		assertEquals("Exit", shadowOf(dialog).getTitle());
		assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage());
		assertEquals("Yes", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());

		phone.run("press No");
		assertNull(phone.dialog());
		assertFalse(phone.activity.isFinishing());
		assertEquals("menu", phone.screen());

		phone.run("tap 239 613");
		phone.run("press Yes");
		assertTrue(phone.activity.isFinishing());
	}

	@Test
	public void backKeyLeavesALevelForTheMenuAndAsksToExitThere() {
		Phone phone = new Phone();
		phone.run("tap 239 378");
		phone.waitSeconds(0.5);
		// The scene's second child is read as a sprite, and its texture is used to check that
		// returning to the menu unloads the level's textures.
		ITexture door = ((org.anddev.andengine.entity.sprite.BaseSprite) ((org.anddev.andengine.entity.Entity) phone
				.activity.getEngine().getScene()).getChildren().get(1)).getTextureRegion().getTexture();
		assertTrue(Constants.textureManager.isTextureLoaded(door));

		phone.run("back");
		assertTrue(phone.activity.getEngine().getScene() instanceof MenuScene);
		assertFalse(Constants.textureManager.isTextureLoaded(door));
		assertNull(phone.dialog());

		// A second back, now on the menu, opens the exit question.
		phone.run("back");
		assertEquals(LocaleData.EXIT_MSG, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	@Config(qualifiers = "ru")
	public void dialogsSpeakTheDevicesLanguage() {
		Phone phone = new Phone();
		phone.run("tap 239 613");
		assertEquals("Выход", shadowOf(phone.dialog()).getTitle());
	}

	@Test
	public void eachLanguageGetsItsTextsAndOthersEnglish() {
		// uk gets the Russian texts, de has its own exit title but the English message title, and
		// it and fr keep the English titles.
		String[][] expected = { { "ru", "Выход", "Сообщение" }, { "uk", "Выход", "Сообщение" },
				{ "de", "Ausgang", "Message" }, { "it", "Exit", "Message" }, { "fr", "Exit", "Message" } };
		Locale device = Locale.getDefault();
		try {
			for (String[] language : expected) {
				Locale.setDefault(new Locale(language[0]));
				LocaleData.initTitles();
				assertEquals(language[0], language[1], LocaleData.EXIT_TITLE);
				assertEquals(language[0], language[2], LocaleData.VNR_TITLE);
			}
			Locale.setDefault(new Locale("it"));
			LocaleData.initTitles();
			// Italian still has its own exit message, although its titles are English.
			assertEquals("Sei sicuro di voler uscire?", LocaleData.EXIT_MSG);
		} finally {
			Locale.setDefault(device);
			LocaleData.initTitles();
		}
	}
}
