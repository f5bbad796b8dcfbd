/*
 * Builds a sticky battery broadcast from system properties and starts the package's launch
 * activity. It then polls the splash for the activity it hands over to, and starts that one too.
 * Each activity is created from its intent's component class by reflection, so the launcher and
 * the splash's target are followed without being named here. Once the main screen is up, its
 * visible texts and the battery bar width go to standard output, and the decor view is rendered to
 * a PNG.
 */
package com.studio.ex.battery.saver;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on Robolectric, its Android host: not a test, and left out of `mvn test`. Run it
 * with `mvn -q test -Dtest=LaunchApp [-Dlevel=45] [-Dcharging=true]`. It plays the phone's part
 * (the sticky battery broadcast), launches the launcher activity, lets the splash move on, prints
 * the main screen and saves it as target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Integer.getInteger and Boolean.getBoolean read JVM system properties, which the -D flags
		// set; without them the level is 45 and charging is false.
		int level = Integer.getInteger("level", 45);
		boolean charging = Boolean.getBoolean("charging");
		// Status is FULL only at level 100 or more while charging: level 100 with charging gives
		// FULL, level 100 without it gives DISCHARGING. Plugged is AC when charging, otherwise 0.
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, level)
				.putExtra(BatteryManager.EXTRA_SCALE, 100)
				.putExtra(BatteryManager.EXTRA_PRESENT, true)
				.putExtra(BatteryManager.EXTRA_STATUS, level >= 100 && charging ? BatteryManager.BATTERY_STATUS_FULL
						: charging ? BatteryManager.BATTERY_STATUS_CHARGING : BatteryManager.BATTERY_STATUS_DISCHARGING)
				.putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
				.putExtra(BatteryManager.EXTRA_PLUGGED, charging ? BatteryManager.BATTERY_PLUGGED_AC : 0)
				.putExtra(BatteryManager.EXTRA_VOLTAGE, 3900)
				.putExtra(BatteryManager.EXTRA_TEMPERATURE, 305)
				.putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
		app.sendStickyBroadcast(battery);

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = start(launch);
		System.out.println("Launched " + launch.getComponent().getShortClassName());

		Intent next = null;
		// Up to 100 rounds. Each round idles the main looper and checks whether the splash has
		// started something, then sleeps 100 ms if it has not.
		for (int waited = 0; next == null && waited < 10000; waited += 100) {
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(splash).getNextStartedActivity();
			if (next == null) {
				Thread.sleep(100);
			}
		}
		// One more idle runs anything still queued before the next screen starts.
		shadowOf(Looper.getMainLooper()).idle();
		if (next == null) {
			System.out.println("The splash started nothing.");
			return;
		}
		Activity main = start(next);
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Opened " + next.getComponent().getShortClassName() + " (level " + level
				+ (charging ? ", charging" : "") + ")");
		printTexts(main.getWindow().getDecorView(), "");
		View bar = main.findViewById(R.id.llfillrect);
		View outline = (View) bar.getParent();
		// The bar's layout width is printed beside its parent's inner width, that is, the parent's
		// width minus its left and right padding, for comparison.
		System.out.println("Battery bar width: " + bar.getLayoutParams().width + " px of "
				+ (outline.getWidth() - outline.getPaddingLeft() - outline.getPaddingRight()) + " px");

		View root = main.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// Drawing the decor view into a bitmap of its own size captures the whole window; NATIVE
		// graphics mode makes the result real pixels.
		root.draw(new Canvas(bitmap));
		File png = new File("target/main-screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved " + png.getAbsolutePath());
	}

	@SuppressWarnings("unchecked")
	private static Activity start(Intent intent) throws ClassNotFoundException {
		// The unchecked cast holds as long as the component names an Activity subclass; a class
		// missing from the classpath throws ClassNotFoundException.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void printTexts(View view, String indent) {
		// A hidden view ends the walk for its whole subtree.
		if (!view.isShown()) {
			return;
		}
		// EditText is skipped so input fields are not printed as labels. The indent is passed down
		// unchanged, so every line gets the caller's prefix.
		if (view instanceof TextView && !(view instanceof EditText)) {
			CharSequence text = ((TextView) view).getText();
			if (text.length() > 0) {
				System.out.println(indent + text);
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
