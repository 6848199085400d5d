/*
 * Starts a fresh phone with 4 levels saved and checks that the menu shows and that Constants holds
 * the activity, its engine, a 480-wide camera, a vertical scale of 1 and 4 completed levels.
 * Continue then opens level 5, zero-based 4, with the stage loaded and its doors shut.
 */
package com.velnenix.dr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.MenuScene;
import com.velnenix.dr.vo.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startsToTheMenuWithSavedProgressAndContinueOpensThatLevel() {
		Phone phone = Progress.startWith(4);

		assertTrue(phone.activity.getEngine().getScene() instanceof MenuScene);
		// TextureFactory reads this context and engine, so both must be set by the time the app
		// has started.
		assertSame(phone.activity, Constants.defaultContext);
		assertSame(phone.activity.getEngine(), Constants.defaultEngine);
		assertEquals(480f, Constants.CAMERA_WIDTH, 0);
		assertEquals(1f, Constants.STAGE_SCALE_Y, 0);
		assertEquals(4, (int) Constants.COMPLETED_LEVELS);

		phone.run("tap 239 378");
		phone.waitSeconds(0.5);
		assertTrue(phone.activity.getEngine().getScene() instanceof GameScene);
		assertEquals(4, (int) Constants.CURRENT_LEVEL);
		assertTrue(((com.velnenix.dr.scenes.GameScenes) Constants.currentStage).isLoaded());
		assertTrue(phone.screen(), phone.screen().startsWith("level 5 | doors: shut shut"));
	}
}
