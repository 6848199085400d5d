/*
 * Robolectric tests that play the app through Phone and Progress. Each test starts from saved
 * progress, reaches a level and then checks the Appodeal class's loaded ads, the screen text, the
 * saved level and the dialogs and intents that follow. The tests cover the interstitial, the skip
 * icon, the rating prompt and the end of the game. Ad reloads and expiries are posted on the main
 * looper, the same looper the engine's frames run on.
 */
package com.velnenix.dr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.appodeal.ads.Appodeal;
import com.velnenix.dr.scenes.MenuScene;
import com.velnenix.dr.utils.LocaleData;
import com.velnenix.dr.vo.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Ads, skipping a level, the rating prompt and the end of the game, from the start. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	@Test
	public void interstitialShowsFromTheEleventhLevelOn() {
		Progress.continueAt(10);
		assertTrue(Appodeal.isLoaded(Appodeal.INTERSTITIAL));
		// The ad is still loaded when level 10 opens and gone once level 11 opens, so opening
		// level 11 showed the interstitial and used it up.
		Progress.continueAt(11);
		assertFalse(Appodeal.isLoaded(Appodeal.INTERSTITIAL));
	}

	@Test
	public void skipIconPlaysTheVideoAndTheNextLevelLoadsWithoutAnInterstitial() {
		Phone phone = Progress.continueAt(10);
		assertTrue(phone.screen().contains("skip_button.png at 398,617"));
		// 434,652 falls inside the skip icon drawn at 398,617, and tapping it plays the rewarded
		// video.
		phone.run("tap 434 652");
		phone.waitSeconds(0.5);
		assertTrue(phone.screen(), phone.screen().startsWith("level 11 | doors: shut shut"));
		// Skipping level 10 saves it as completed, moving the saved count from 9 to 10, as
		// finishing the level would.
		assertEquals(10, Progress.saved());
		// The interstitial is still loaded, so the level reached by a skip showed none, and the
		// skip flag has been cleared by then.
		assertTrue(Appodeal.isLoaded(Appodeal.INTERSTITIAL));
		assertFalse(Constants.IS_PREV_LEVEL_SKIPPED);
		// The used video loads again only 30 seconds later, so the new level shows no skip icon
		// until then.
		assertFalse(phone.screen().contains("skip_button.png"));
	}

	@Test
	public void aVideoThatIsNotReadyIsSaidSoAndTheLevelStays() {
		Phone phone = Progress.continueAt(1);
		phone.run("tap 434 652");
		// The first tap skips level 1 with the video loaded at start. After 31 seconds the
		// 30-second reload has passed, so the icon is back.
		phone.waitSeconds(31);
		assertTrue(phone.screen().contains("skip_button.png"));
		// The video reloaded at about 30 s expires at 90 s and is not due again until 120 s, so a
		// tap at 91 s finds nothing loaded.
		phone.waitSeconds(60);
		phone.run("tap 434 652");
		// The second line of the screen text holds the dialog, with its title, its message and its
		// buttons in brackets.
		assertEquals(LocaleData.VNR_TITLE + " / " + LocaleData.VNR_MSG + " [Got It] [Close]",
				phone.screen().split("\n")[1].replace("  dialog: ", ""));
		phone.run("press Got It");
		phone.waitSeconds(1);
		assertNull(phone.dialog());
		// The level is still 2, the one reached by the first skip; the failed try moved nothing.
		assertTrue(phone.screen().startsWith("level 2 |"));
	}

	@Test
	public void ratingPromptOpensTheStorePageOrCloses() {
		Phone phone = Progress.continueAt(20);
		assertEquals(LocaleData.RATE_TITLE, shadowOf(phone.dialog()).getTitle());
		assertEquals(LocaleData.RATE_MSG, shadowOf(phone.dialog()).getMessage());
		phone.run("press " + LocaleData.RATE_OK);
		// RATE_OK opens a VIEW intent on the store details page of the app's package.
		Intent store = shadowOf(phone.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().endsWith("details?id=com.velnenix.dr"));

		// Level 34 shows the prompt as well; cancelling it starts no activity.
		phone = Progress.continueAt(34);
		phone.run("press " + LocaleData.RATE_CANCEL);
		assertNull(phone.dialog());
		assertNull(shadowOf(phone.activity).getNextStartedActivity());
	}

	@Test
	public void theLastLevelLeadsToTheMenuWithTheEndOfTheGame() {
		Phone phone = Progress.continueAt(90);
		// Playing level 90's walkthrough ends in the menu with the end dialog, not in a level 91.
		Progress.input(90).forEach(phone::run);
		assertTrue(phone.activity.getEngine().getScene() instanceof MenuScene);
		assertEquals(LocaleData.END_TITLE, shadowOf(phone.dialog()).getTitle());
		assertEquals(LocaleData.END_MOVE_LEVELS_MSG, shadowOf(phone.dialog()).getMessage());
		phone.run("press " + LocaleData.END_LEAVE_COMMENT);
		assertEquals(Intent.ACTION_VIEW, shadowOf(phone.activity).getNextStartedActivity().getAction());

		// A dialog opened through showGameDialog with this id offers END_TELL_FRIENDS, and
		// pressing that button starts an ACTION_SENDTO intent.
		phone.activity.showGameDialog(1488);
		phone.waitSeconds(0.1);
		phone.run("press " + LocaleData.END_TELL_FRIENDS);
		assertEquals(Intent.ACTION_SENDTO, shadowOf(phone.activity).getNextStartedActivity().getAction());
	}

	@Test
	public void skippingTheLastLevelEndsTheGameAndThePickerThenOpensTheLevelTapped() {
		Phone phone = Progress.continueAt(90);
		phone.run("tap 434 652");
		phone.waitSeconds(0.5);
		assertTrue(phone.activity.getEngine().getScene() instanceof MenuScene);
		assertEquals(LocaleData.END_TITLE, shadowOf(phone.dialog()).getTitle());
		// back closes the end dialog, so the menu's level picker can be opened with 240,257.
		phone.run("back");
		phone.run("tap 240 257");
		// With 90 levels saved, the fifth tile opens level 5 even though the game has ended.
		phone.run("tap 416 70");
		phone.waitSeconds(0.5);
		assertTrue(phone.screen(), phone.screen().startsWith("level 5 | doors: shut shut"));
	}
}
