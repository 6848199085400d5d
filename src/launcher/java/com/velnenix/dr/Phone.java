/*
 * Plays the phone's side of a scripted run. The constructor resets static game state, sends
 * AsyncTasks to one real background thread, adds multi-touch and an accelerometer, then starts
 * MainActivity. run turns each text command into touches, tilts, shakes, back presses or dialog
 * clicks and ends with a frame; a frame waits for room builds, reports the held tilt and idles the
 * main looper 16 ms. screen and centreOf walk the same visible entity tree, so a name that screen
 * prints works as an @ target.
 */
package com.velnenix.dr;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.velnenix.dr.objects.Door;
import com.velnenix.dr.objects.Inventory;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.vo.Constants;
import com.velnenix.dr.vo.enums.TexturesEnum;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;

/**
 * The device's part, under Robolectric: a multi-touch phone with an accelerometer that starts
 * MainActivity as a fresh process would, runs game time on the main looper, feeds touches, tilts,
 * shakes and the back key through the activity, and tells what the screen holds.
 */
public class Phone {
	/**
	 * Game time per frame; waitSeconds(1) runs round(1000 / 16) = 63 frames.
	 */
	private static final long FRAME_MILLIS = 16;

	public final MainActivity activity;
	private final View screen;
	private final SensorManager sensorManager;
	private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	private final ExecutorService background = Executors.newSingleThreadExecutor();
	/**
	 * Counts AsyncTasks handed to the background thread and not yet finished; awaitRoomBuilds
	 * spins until it reaches zero.
	 */
	private final AtomicInteger pendingTasks = new AtomicInteger();
	/**
	 * Held fingers by pointer id; because the map is sorted, a finger's position in key order is
	 * its pointer index in the MotionEvent.
	 */
	private final TreeMap<Integer, float[]> fingers = new TreeMap<Integer, float[]>();
	/**
	 * Accelerometer values sent every frame; the default puts all of gravity on y, a phone held
	 * upright and still.
	 */
	private float[] tilt = { 0, SensorManager.GRAVITY_EARTH, 0 };
	/**
	 * Start of the current gesture: set when the first finger goes down and shared by every event
	 * until all fingers are up.
	 */
	private long downTime;

	public Phone() {
		// A new process starts with the game's static state as its classes declare it.
		Constants.CURRENT_LEVEL = Constants.COMPLETED_LEVELS = 0;
		Constants.currentStage = null;
		Constants.isLevelComplete = Constants.isNeedRefresh = Constants.IS_PREV_LEVEL_SKIPPED = false;
		Constants.IS_SHAKE = false;
		TexturesEnum.clearLastTextures();
		// Rooms are built on a real background thread; frames wait for a build to end, so runs repeat.
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			// Counted before the task is queued, so a frame that checks right after submission
			// still waits; the finally keeps the count right when a task throws.
			pendingTasks.incrementAndGet();
			background.execute(() -> {
				try {
					task.run();
				} finally {
					pendingTasks.decrementAndGet();
				}
			});
		});
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
		// The feature and the sensor must exist before setup(), which runs the activity's load
		// steps and onResume: onLoadEngine checks multi-touch support, and onResume registers for
		// the default accelerometer.
		shadowOf(controller.get().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH, true);
		sensorManager = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensorManager).addSensor(accelerometer);
		activity = controller.setup().get();
		screen = activity.getWindow().getDecorView();
		frame();
	}

	/** Runs one command of the walkthrough form; returns false for a blank line or a note. */
	public boolean run(String line) {
		// Drops everything from # or ( to the end and unwraps pointer tags: 'down 100 200 [pointer
		// 1]' becomes 'down 100 200  1', so finger 1.
		String command = line.replaceAll("#.*|\\(.*", "").replace("[pointer", "").replace("]", "").trim();
		if (command.isEmpty()) {
			return false;
		}
		// Each @target becomes two coordinates before splitting, so 'tap @x.png' runs as a tap at
		// that image's centre.
		command = Pattern.compile("@(\\S+)").matcher(command).replaceAll(image -> centreOf(image.group(1)));
		String[] words = command.split("\\s+");
		float[] n = new float[words.length];
		// Numbers are read from the second word up to the first non-numeric word, and missing ones
		// stay 0. A word like 1.2.3 passes the pattern, but parseFloat throws
		// NumberFormatException, which is an IllegalArgumentException.
		for (int i = 1; i < words.length && words[i].matches("-?[0-9.]+"); i++) {
			n[i] = Float.parseFloat(words[i]);
		}
		int finger = words.length > 3 ? (int) n[3] : 0;
		switch (words[0]) {
		case "tap":
			touch(MotionEvent.ACTION_DOWN, n[1], n[2], 0);
			frame();
			touch(MotionEvent.ACTION_UP, n[1], n[2], 0);
			break;
		case "down":
			touch(MotionEvent.ACTION_DOWN, n[1], n[2], finger);
			break;
		case "move":
			touch(MotionEvent.ACTION_MOVE, n[1], n[2], finger);
			break;
		case "up":
			touch(MotionEvent.ACTION_UP, n[1], n[2], finger);
			break;
		case "tilt":
			tilt = new float[] { n[1], n[2], n[3] };
			break;
		case "shake":
			shake();
			break;
		case "back":
			// A shown dialog takes the back key, as on a phone, and is cancelled by it.
			if (dialog() != null) {
				dialog().cancel();
				break;
			}
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			break;
		case "wait":
			// waitSeconds already ran its frames, so the trailing frame is skipped.
			waitSeconds(n[1]);
			return true;
		case "press":
			press(command.substring(6).trim());
			break;
		default:
			throw new IllegalArgumentException("Unknown command: " + line);
		}
		frame();
		return true;
	}

	public void waitSeconds(double seconds) {
		// Rounds to whole frames: 0.5 s gives 31 frames (from 31.25), and 0 or less runs none.
		for (long i = Math.round(seconds * 1000 / FRAME_MILLIS); i > 0; i--) {
			frame();
		}
	}

	/** One frame of game time; the accelerometer reports the held tilt, as a phone does all the time. */
	private void frame() {
		awaitRoomBuilds();
		sense(tilt);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MILLIS));
		// A build the frame started ends before the screen is read, so what is told repeats.
		awaitRoomBuilds();
	}

	private void awaitRoomBuilds() {
		// Gives up after 20 s of wall-clock time and carries on without any signal, so a hung
		// build slows a run instead of stopping it.
		long deadline = System.currentTimeMillis() + 20000;
		while (pendingTasks.get() > 0 && System.currentTimeMillis() < deadline) {
			Thread.yield();
		}
	}

	private void sense(float[] values) {
		// The values are cloned so later changes to the array cannot alter an event already sent;
		// the timestamp follows the emulated clock.
		shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(values.clone()).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
	}

	/** A third of a second of strong jolts along the screen's axis, then the held tilt again. */
	private void shake() {
		// Twenty readings 16 ms apart (320 ms) with z alternating ±20. With the default tilt the
		// strength is about 22.3, which is 12.5 off gravity and over MainActivity's limit of 8.
		for (int i = 0; i < 20; i++) {
			sense(new float[] { tilt[0], tilt[1], tilt[2] + (i % 2 == 0 ? 20 : -20) });
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MILLIS));
		}
	}

	/** A shown dialog is modal: the game under it gets no touches. */
	private void touch(int action, float x, float y, int finger) {
		if (dialog() != null) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (fingers.isEmpty()) {
			downTime = now;
		}
		fingers.put(finger, new float[] { x, y });
		// The pointer index is the count of held ids below this one: with 0 and 2 held, finger 1
		// gets index 1.
		int index = fingers.headMap(finger).size();
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers.size()];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers.size()];
		int i = 0;
		for (Map.Entry<Integer, float[]> entry : fingers.entrySet()) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = entry.getKey();
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = entry.getValue()[0] * Constants.STAGE_SCALE_X;
			coords[i].y = entry.getValue()[1] * Constants.STAGE_SCALE_Y;
			coords[i].pressure = 1;
			coords[i].size = 1;
			i++;
		}
		int masked = action;
		// With more than one finger, down and up become POINTER_DOWN and POINTER_UP carrying the
		// index; a second finger down gives 5 | 1 << 8 = 261. Moves stay ACTION_MOVE and list
		// every pointer.
		if (fingers.size() > 1 && action != MotionEvent.ACTION_MOVE) {
			masked = (action == MotionEvent.ACTION_DOWN ? MotionEvent.ACTION_POINTER_DOWN : MotionEvent.ACTION_POINTER_UP)
					| (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		}
		MotionEvent event = MotionEvent.obtain(downTime, now, masked, fingers.size(), properties, coords, 0, 0, 1, 1, 0,
				0, 0, 0);
		screen.dispatchTouchEvent(event);
		event.recycle();
		// The finger is removed only after dispatch, because the up event must still list the
		// lifting pointer.
		if (action == MotionEvent.ACTION_UP) {
			fingers.remove(finger);
		}
	}

	private void press(String label) {
		AlertDialog dialog = dialog();
		// Only the positive and negative buttons are searched, in that order, and the label must
		// match exactly.
		for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE }) {
			Button button = dialog != null ? dialog.getButton(which) : null;
			if (button != null && button.getText().toString().equals(label)) {
				button.performClick();
				return;
			}
		}
		throw new IllegalArgumentException("No shown dialog button: " + label);
	}

	/**
	 * The centre, in design coordinates, of the visible thing showing the image NAME as the screen
	 * lists it (e.g. stage28/a.jpg), or with NAME:K of the K-th such thing in the screen's order.
	 */
	private String centreOf(String target) {
		String[] nameAndCount = target.split(":");
		// count drops at each match in screen order, so NAME:2 picks the second. A K of 0 or less
		// never reaches 0 and falls through to the exception.
		int count = nameAndCount.length > 1 ? Integer.parseInt(nameAndCount[1]) : 1;
		for (IEntity thing : visibleThings()) {
			BaseSprite sprite = thing instanceof BaseSprite ? (BaseSprite) thing : null;
			if (sprite != null && imageOf(sprite).equals(nameAndCount[0]) && --count == 0) {
				float[] at = sprite.convertLocalToSceneCoordinates(sprite.getWidth() / 2, sprite.getHeight() / 2);
				// Divided back into design units and printed with Locale.ROOT, so the decimal
				// point is '.', which run's number pattern accepts.
				return String.format(Locale.ROOT, "%.1f %.1f", at[0] / Constants.STAGE_SCALE_X, at[1] / Constants.STAGE_SCALE_Y);
			}
		}
		throw new IllegalArgumentException("Nothing on the screen shows " + target);
	}

	/** The scene and every entity in it that shows, parents before their children. */
	private List<IEntity> visibleThings() {
		List<IEntity> things = new ArrayList<IEntity>();
		addVisible(activity.getEngine().getScene(), things);
		return things;
	}

	private static void addVisible(IEntity entity, List<IEntity> things) {
		// A hidden entity hides its whole subtree from both the listing and @ lookup; each entity
		// is cast to Entity to reach its children.
		if (entity.isVisible()) {
			things.add(entity);
			for (IEntity child : ((Entity) entity).getChildren()) {
				addVisible(child, things);
			}
		}
	}

	private static String imageOf(BaseSprite sprite) {
		// Strips 'gfx/' from the texture's text so screen listings and @ targets share one name
		// form.
		return sprite.getTextureRegion().getTexture().toString().replace("gfx/", "");
	}

	/** The dialog on the screen, or null. */
	public AlertDialog dialog() {
		// Only the most recently created AlertDialog counts; the result is null when it was
		// dismissed or never made.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** What the screen holds: menu or level, doors, inventory, dialog, then each visible thing. */
	public String screen() {
		Scene scene = activity.getEngine().getScene();
		StringBuilder out = new StringBuilder();
		// 'closed' wins once the activity is finishing; the level shown is CURRENT_LEVEL + 1, so
		// index 0 prints as level 1.
		out.append(activity.isFinishing() ? "closed" : scene instanceof GameScene ? "level " + (Constants.CURRENT_LEVEL + 1) : "menu");
		StringBuilder doors = new StringBuilder(), items = new StringBuilder(), things = new StringBuilder();
		Inventory inventory = scene instanceof GameScene ? ((GameScene) scene).getInventory() : null;
		for (IEntity thing : visibleThings()) {
			describe(thing, inventory, doors, items, things);
		}
		if (doors.length() > 0) {
			out.append(" | doors:").append(doors);
		}
		if (inventory != null) {
			out.append(" | inventory:").append(items.length() > 0 ? items : " empty");
		}
		AlertDialog dialog = dialog();
		if (dialog != null) {
			out.append("\n  dialog: ").append(shadowOf(dialog).getTitle()).append(" / ")
					.append(shadowOf(dialog).getMessage());
			for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE }) {
				out.append(" [").append(dialog.getButton(which).getText()).append("]");
			}
		}
		return out.append(things).toString();
	}

	private void describe(IEntity entity, Inventory inventory, StringBuilder doors, StringBuilder items,
			StringBuilder things) {
		if (entity instanceof Door) {
			Door door = (Door) entity;
			doors.append(door.isOpen() ? " open" : door.isDoorOpenInProcess() ? " opening" : " shut");
		}
		if (entity instanceof BaseSprite || (entity instanceof Rectangle && !(entity instanceof UnseenButton))) {
			RectangularShape shape = (RectangularShape) entity;
			// The position is the top-left corner in scene coordinates, divided into design units
			// like the width and height; with a scale of 2, scene x 240 prints as 120.
			float[] at = shape.convertLocalToSceneCoordinates(0, 0);
			String name = entity instanceof BaseSprite ? imageOf((BaseSprite) entity) : "rect";
			if (entity instanceof TiledSprite) {
				name += "#" + ((TiledSprite) entity).getCurrentTileIndex();
			}
			if (entity.getAlpha() < 1) {
				name += String.format(Locale.ROOT, " alpha %.1f", entity.getAlpha());
			}
			// Inventory items appear twice: in the inventory summary, marked when selected, and in
			// the things list.
			if (inventory != null && entity instanceof com.velnenix.dr.objects.StageSprite
					&& inventory.isInventoryItem((com.velnenix.dr.objects.StageSprite) entity)) {
				items.append(' ').append(name).append(inventory.getSelectedItem() == entity ? "(selected)" : "");
			}
			things.append(String.format(Locale.ROOT, "\n  %s at %.0f,%.0f %.0fx%.0f", name,
					at[0] / Constants.STAGE_SCALE_X, at[1] / Constants.STAGE_SCALE_Y,
					shape.getWidth() / Constants.STAGE_SCALE_X, shape.getHeight() / Constants.STAGE_SCALE_Y));
		}
	}
}
