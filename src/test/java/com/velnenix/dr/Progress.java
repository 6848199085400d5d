/*
 * Test helper that writes and reads the completed-level count Saver keeps under
 * lastSavedStagesData, and reads each level's walkthrough file from the test resources. Other
 * tests start their phones through it, so the count is set before the app starts.
 */
package com.velnenix.dr;

import com.velnenix.dr.utils.Saver;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.robolectric.RuntimeEnvironment;

/** The phone's saved progress, as Saver keeps it, and starts from it. */
final class Progress {

	static Phone startWith(int completedLevels) {
		// commit writes at once, so the new Phone reads the count when it starts.
		RuntimeEnvironment.getApplication().getSharedPreferences(Saver.PREF_NAME, 0).edit()
				.putInt("lastSavedStagesData", completedLevels).commit();
		return new Phone();
	}

	/** Starts with level - 1 saved and taps Continue, which opens that level. */
	static Phone continueAt(int level) {
		Phone phone = startWith(level - 1);
		// 239,378 is the menu's Continue button, and the half-second wait lets the level load.
		phone.run("tap 239 378");
		phone.waitSeconds(0.5);
		return phone;
	}

	/** The player's input for a level, one command each (a line may join several with " / "). */
	static List<String> input(int level) {
		// A missing file gives a null stream, on which InputStreamReader throws
		// NullPointerException. A line such as "tap 1 2 / wait 1" becomes two commands.
		return new BufferedReader(new InputStreamReader(Progress.class.getResourceAsStream("/levels/stage" + level
				+ ".txt"), StandardCharsets.UTF_8)).lines().flatMap(line -> Arrays.stream(line.split(" / ")))
				.collect(Collectors.toList());
	}

	static int saved() {
		// Gives -1 when nothing has been saved.
		return RuntimeEnvironment.getApplication().getSharedPreferences(Saver.PREF_NAME, 0)
				.getInt("lastSavedStagesData", -1);
	}
}
