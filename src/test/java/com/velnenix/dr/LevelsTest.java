/*
 * Parameterized Robolectric test with one run for each of levels 1 to 89, each run on a fresh
 * phone started at that level. Each run replays the level's input file up to its last tap and
 * checks that both doors are open. It then plays the rest of the file and checks that the next
 * level loaded and that the level was saved.
 */
package com.velnenix.dr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velnenix.dr.scenes.GameScenes;
import com.velnenix.dr.vo.Constants;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

/**
 * Plays each level from its start with a player's input only (levels/stageN.txt, whose last tap
 * is on the open doorway): the doors open, the doorway leads to the next level and it is saved.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class LevelsTest {

	@ParameterizedRobolectricTestRunner.Parameters(name = "level {0}")
	public static List<Object[]> levels() {
		List<Object[]> levels = new ArrayList<Object[]>();
		// The bound leaves out level 90, whose doorway leads to the menu rather than to a next
		// level.
		for (int level = 1; level < 90; level++) {
			levels.add(new Object[] { level });
		}
		return levels;
	}

	private final int level;

	public LevelsTest(int level) {
		this.level = level;
	}

	@Test
	public void playsThroughFromItsStart() {
		Phone phone = Progress.continueAt(level);
		// CURRENT_LEVEL is zero-based: at level 5 it is 4.
		assertEquals(level - 1, (int) Constants.CURRENT_LEVEL);

		List<String> input = Progress.input(level);
		int doorway = input.size() - 1;
		// Searches back from the end, so any waits after the last tap run with it; for example,
		// input ending with a tap and then "wait 1" gives doorway = size - 2.
		while (!input.get(doorway).startsWith("tap")) {
			doorway--;
		}
		for (String line : input.subList(0, doorway)) {
			phone.run(line);
		}
		assertTrue(phone.screen(), phone.screen().startsWith("level " + level + " | doors: open open"));
		for (String line : input.subList(doorway, input.size())) {
			phone.run(line);
		}
		// Through the doorway, CURRENT_LEVEL equals the level's own number, which is the next
		// level's zero-based index.
		assertEquals(level, (int) Constants.CURRENT_LEVEL);
		assertTrue(((GameScenes) Constants.currentStage).isLoaded());
		assertEquals(level, Progress.saved());
	}
}
