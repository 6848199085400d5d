/*
 * Plays scripted commands against the game. main hands the file list to play through a system
 * property, since JUnit calls test methods without arguments, and runs it under Robolectric.
 * Failure traces go to stderr and the exit code becomes 1.
 */
package com.velnenix.dr;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the game on a 480x800 phone (robolectric.properties) under Robolectric, playing the commands of the files
 * named on the command line (comma-separated, one after another), and prints the screen after each one.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	public static void main(String[] args) {
		System.setProperty("play.file", args[0]);
		Result result = new JUnitCore().run(Launcher.class);
		result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws Exception {
		Phone phone = new Phone();
		System.out.println(phone.screen());
		for (String file : System.getProperty("play.file").split(",")) {
			for (String line : Files.readAllLines(Paths.get(file))) {
				for (String command : line.split(" / ")) {
					boolean ran;
					try {
						ran = phone.run(command);
					} catch (IllegalArgumentException e) {
						// A rejected command, including one with a malformed number, is printed
						// with its reason and skipped, so the run goes on.
						System.out.println("> " + command.trim() + "\n  ! " + e.getMessage());
						continue;
					}
					if (ran) {
						System.out.println("> " + command.trim());
						System.out.println(phone.screen());
						// getNextStartedActivity removes each intent it returns, so this loop
						// drains what the command opened and prints each one once.
						for (Intent started; (started = shadowOf(phone.activity).getNextStartedActivity()) != null;) {
							System.out.println("  opened: " + started + " " + started.getExtras());
						}
					}
				}
			}
		}
	}
}
