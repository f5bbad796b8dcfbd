/*
 * Base class of AboutTest, BatteryServiceTest and MainActivityTest. Before each test it resets
 * ConstantData's static fields and two display settings. It also offers helpers that post battery
 * broadcasts, start activities, pass results back, click views and read what a view shows. The
 * helpers that act on the app end with idle(), so work posted to the main looper has run before
 * the test asserts.
 */
package com.studio.ex.battery.saver;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import com.studio.ex.battery.saver.data.Battery_Info_Data;
import com.studio.ex.battery.saver.data.ConstantData;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up: the app's static state starts empty, as in a new process, and the phone has its
 * usual brightness and screen-timeout settings.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected Application app;
	protected SharedPreferences prefs;

	@Before
	public void newProcess() {
		app = RuntimeEnvironment.getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
		// ConstantData's statics are not tied to an activity, so anything an earlier test left
		// there would otherwise carry over.
		ConstantData.yearDatalist.clear();
		ConstantData.btInfo_Data = new Battery_Info_Data();
		ConstantData.display_data = null;
		ConstantData.batterymAH = ConstantData.standbytime = ConstantData.talktime = null;
		ConstantData.internet = ConstantData.music = ConstantData.video = null;
		ConstantData.advancebrighness = false;
		ConstantData.devicesize_flag = 0;
		// Baselines that the mode tests compare against: brightness 128 on the 0–255 scale and a
		// 60-second timeout.
		putSetting(Settings.System.SCREEN_BRIGHTNESS, 128);
		putSetting(Settings.System.SCREEN_OFF_TIMEOUT, 60000);
	}

	protected void putSetting(String name, int value) {
		Settings.System.putInt(app.getContentResolver(), name, value);
	}

	protected int setting(String name) {
		// Returns -1 when the setting is absent, so a test can tell an unset value from any
		// written value.
		return Settings.System.getInt(app.getContentResolver(), name, -1);
	}

	protected AudioManager audio() {
		return (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
	}

	protected WifiManager wifi() {
		return (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The phone's sticky battery broadcast. */
	protected void battery(int level, int status, int plugged) {
		// Scale is always 100, so the level reads directly as a percentage. Voltage 3900 and
		// temperature 305 are the figures the dashboard test expects as 3900mV and 30.5℃. Because
		// the intent is sticky, it also reaches receivers registered after it is sent.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, level)
				.putExtra(BatteryManager.EXTRA_SCALE, 100)
				.putExtra(BatteryManager.EXTRA_STATUS, status)
				.putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
				.putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
				.putExtra(BatteryManager.EXTRA_VOLTAGE, 3900)
				.putExtra(BatteryManager.EXTRA_TEMPERATURE, 305)
				.putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"));
		idle();
	}

	protected void discharging(int level) {
		battery(level, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup() takes the activity through create, start and resume and makes it visible.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	protected MainActivity launchMain() {
		return start(MainActivity.class, new Intent(app, MainActivity.class));
	}

	/** Starts the activity that caller started for a result, as the system would. */
	protected static <T extends Activity> T startedForResult(Activity caller, Class<T> type) {
		// peek leaves the request queued, so returnResult can still take it later.
		Intent intent = shadowOf(caller).peekNextStartedActivityForResult().intent;
		return start(type, intent);
	}

	/** Hands a finished child's result back to the caller that started it. */
	protected static void returnResult(Activity caller, Activity child) {
		// Takes the caller's next queued request and delivers the child's result code and intent
		// to it, as the system would.
		Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
		shadowOf(caller).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		idle();
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static int background(Activity activity, int id) {
		// Returns the resource id the background drawable was built from, so tests compare against
		// R.drawable ids rather than pixels.
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	protected static int image(Activity activity, int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}
}
