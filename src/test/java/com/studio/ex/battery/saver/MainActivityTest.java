/*
 * Exercises the main screen end to end under Robolectric. Each test seeds shared preferences,
 * system settings, radio shadows or the sticky battery broadcast, and launches MainActivity. It
 * then checks texts, drawable resource ids, settings or started intents. Later battery broadcasts
 * reach the activity that is already running, so the same instance is checked again after a
 * change. Several tests press the mode button twice to cover both the turn-on path and the restore
 * path.
 */
package com.studio.ex.battery.saver;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {
	/**
	 * Full-charge figures saved as JSON under battery_details: capacity 1750 mAh and hours for
	 * standby, talk, internet, music and video. The dashboard tests scale each figure by the
	 * level.
	 */
	private static final String DETAILS = "{\"batterymAH\":\"1750\",\"standbytime\":\"607\",\"talktime\":\"8\","
			+ "\"internet\":\"10\",\"music\":\"35\",\"video\":\"25\"}";

	@Test
	public void introOpensOnFirstLaunchOnlyAndClosesBack() {
		MainActivity first = launchMain();
		Intent intro = shadowOf(first).getNextStartedActivity();
		assertEquals(AppIntroActivity.class.getName(), intro.getComponent().getClassName());
		// Only the first launch starts the intro; a second launch starts nothing.
		assertNull(shadowOf(launchMain()).getNextStartedActivity());

		AppIntroActivity screen = start(AppIntroActivity.class, intro);
		click(screen, R.id.btnintrodone);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void dashboardShowsBatteryFiguresAndFollowsTheBroadcast() {
		prefs.edit().putString("battery_details", DETAILS).commit();
		discharging(45);
		MainActivity main = launchMain();

		// The fill bar is 2 px per percent here: 45 gives 90 and 80 gives 160.
		assertEquals(90, main.findViewById(R.id.llfillrect).getLayoutParams().width);
		// Each time figure is the full-charge hours times the level, truncated: 607 × 45 / 100 =
		// 273.15 gives 273 h, 8 × 0.45 = 3.6 gives 3 h, and 35 × 0.45 = 15.75 gives 15 h.
		assertEquals("273 h", text(main, R.id.txtstandby));
		assertEquals("3 h", text(main, R.id.txtphone));
		assertEquals("4 h", text(main, R.id.txtNetwork));
		assertEquals("15 h", text(main, R.id.txtMusic));
		assertEquals("11 h", text(main, R.id.txtVideo));
		assertEquals("Good", text(main, R.id.txthealth));
		// Remaining charge follows the same rule: 1750 × 45 / 100 = 787.5 gives 787mAH.
		assertEquals("787mAH", text(main, R.id.txtcrntbattery));
		// Temperature 305 from the broadcast is shown in tenths of a degree, as 30.5.
		assertEquals("30.5\u2103", text(main, R.id.txttemperature));
		assertEquals("3900mV", text(main, R.id.txtvoltage));
		assertEquals("Li-ion", text(main, R.id.txttechonlogy));
		assertEquals("Discharging", text(main, R.id.txtstatus));
		// A plugged value of 0 shows as Unknown.
		assertEquals("Unknown", text(main, R.id.txtplugged));
		assertEquals(R.drawable.status_uncharge_icon, image(main, R.id.imgstatus));

		// This broadcast reaches the running activity: 607 × 80 / 100 = 485.6 gives 485 h.
		battery(80, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC);
		assertEquals(160, main.findViewById(R.id.llfillrect).getLayoutParams().width);
		assertEquals("485 h", text(main, R.id.txtstandby));
		assertEquals("Charging", text(main, R.id.txtstatus));
		assertEquals("AC", text(main, R.id.txtplugged));
		assertEquals(R.drawable.status_charge_icon, image(main, R.id.imgstatus));
	}

	@Test
	public void dashboardPagesComeBackAfterARestoreAndPausingLeavesNoReceivers() {
		prefs.edit().putString("battery_details", DETAILS).commit();
		discharging(45);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
				new Intent(app, MainActivity.class)).setup();
		// recreate destroys and rebuilds the activity; a fresh broadcast is then sent so the
		// rebuilt pages have figures after the restore.
		controller.recreate();
		discharging(45);
		assertEquals("273 h", text(controller.get(), R.id.txtstandby));
		assertEquals("787mAH", text(controller.get(), R.id.txtcrntbattery));

		// Repeated pause and resume must leave exactly one receiver per action, so each resume
		// registers only what the previous pause removed.
		controller.pause().resume().pause().resume();
		String[] actions = { Intent.ACTION_BATTERY_CHANGED, WifiManager.WIFI_STATE_CHANGED_ACTION,
				BluetoothAdapter.ACTION_STATE_CHANGED, Intent.ACTION_AIRPLANE_MODE_CHANGED, LocationManager.PROVIDERS_CHANGED_ACTION };
		for (String action : actions) {
			assertEquals(action, 1, shadowOf(app).getReceiversForIntent(new Intent(action)).size());
		}
		// After pause, none of the five actions has a receiver.
		controller.pause();
		for (String action : actions) {
			assertEquals(action, 0, shadowOf(app).getReceiversForIntent(new Intent(action)).size());
		}
	}

	@Test
	@Config(qualifiers = "xlarge-port-xhdpi")
	public void xlargeScreensTakeTheLargerTextSizesOnce() {
		prefs.edit().putString("battery_details", DETAILS).commit();
		discharging(45);
		MainActivity main = launchMain();
		// An exact match to the dimension rules out the text size being enlarged a second time on
		// an xlarge screen.
		assertEquals(main.getResources().getDimension(R.dimen.textextralargesize),
				((TextView) main.findViewById(R.id.txtmode)).getTextSize(), 0.01f);
		assertEquals(main.getResources().getDimension(R.dimen.textlargesize),
				((TextView) main.findViewById(R.id.txtstandby)).getTextSize(), 0.01f);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void indicatorFillsTheCircleOfTheShownPage() {
		discharging(45);
		MainActivity main = launchMain();
		View indicator = main.findViewById(R.id.indicator);
		// Two probe points, 15 px left and right of the indicator's middle, which pixel reads at
		// half height.
		int first = indicator.getWidth() / 2 - 15, second = indicator.getWidth() / 2 + 15;

		// 0xFF888888 is the colour expected where the shown page's dot is filled; the other probe
		// point must differ.
		assertEquals(0xFF888888, pixel(indicator, first));
		assertNotEquals(0xFF888888, pixel(indicator, second));
		((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
		idle();
		// The page change reached onPageSelected, so the fill has moved to the other probe point.
		assertNotEquals(0xFF888888, pixel(indicator, first));
		assertEquals(0xFF888888, pixel(indicator, second));
	}

	private static int pixel(View view, int x) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap.getPixel(x, view.getHeight() / 2);
	}

	@Test
	public void superPowerSavingModeTurnsOnAndOff() {
		discharging(45);
		MainActivity main = launchMain();
		// With the default mode, turning on sets vibrate, brightness 25, a 15-second timeout,
		// Wi-Fi off and the saved modeflag.
		click(main, R.id.imgbtnmodeon);
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio().getRingerMode());
		assertEquals(25, setting(Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(15000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
		assertFalse(wifi().isWifiEnabled());
		assertTrue(prefs.getBoolean("modeflag", false));
		assertEquals(R.drawable.on_btn, background(main, R.id.imgbtnmodeon));

		click(main, R.id.imgbtnmodeon);
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio().getRingerMode());
		// Turning off writes 255 rather than returning to the 128 baseline that AppTestBase set.
		assertEquals(255, setting(Settings.System.SCREEN_BRIGHTNESS));
		assertFalse(prefs.getBoolean("modeflag", true));
		assertEquals(R.drawable.off_btn, background(main, R.id.imgbtnmodeon));
	}

	@Test
	public void sleepModeGoesSilentInAirplaneModeAndOffRestores() {
		// Mode 2 is shown as Sleep Mode; it goes silent and turns airplane mode on, which reads
		// back as the global setting 1.
		prefs.edit().putInt("mode", 2).commit();
		discharging(45);
		MainActivity main = launchMain();
		assertEquals("Sleep Mode", text(main, R.id.txtmode));
		click(main, R.id.imgbtnmodeon);
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio().getRingerMode());
		assertEquals(25, setting(Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(1, Settings.Global.getInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, -1));

		click(main, R.id.imgbtnmodeon);
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio().getRingerMode());
		assertEquals(0, Settings.Global.getInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, -1));
	}

	@Test
	public void advancedModeAppliesSavedBrightnessAndTimeoutInSecondsOrMinutes() {
		// Mode 3 reads its values from adMode_data. Brightness is a percentage of 255: 40 × 255 /
		// 100 = 102. A standbytime value of 5 gives 60000 ms.
		prefs.edit().putInt("mode", 3).putString("adMode_data", "{\"brightness\":40,\"standbytime\":5}").commit();
		discharging(45);
		MainActivity main = launchMain();
		click(main, R.id.imgbtnmodeon);
		assertEquals(102, setting(Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(60000, setting(Settings.System.SCREEN_OFF_TIMEOUT));

		// Turning off and on again rereads adMode_data, so the new value 4 gives 45000 ms.
		click(main, R.id.imgbtnmodeon);
		prefs.edit().putString("adMode_data", "{\"brightness\":40,\"standbytime\":4}").commit();
		click(main, R.id.imgbtnmodeon);
		assertEquals(45000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
	}

	@Test
	public void savedOnStateIsTurnedOffByTheFirstTap() {
		// A saved modeflag of true shows the button as on at launch. The first tap then runs the
		// off path, even though this activity never turned the mode on.
		prefs.edit().putBoolean("modeflag", true).commit();
		audio().setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		discharging(45);
		MainActivity main = launchMain();
		assertEquals(R.drawable.on_btn, background(main, R.id.imgbtnmodeon));
		click(main, R.id.imgbtnmodeon);
		assertFalse(prefs.getBoolean("modeflag", true));
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio().getRingerMode());
		assertEquals(R.drawable.off_btn, background(main, R.id.imgbtnmodeon));
	}

	@Test
	public void startAsksForTheWriteSettingsGrantWhenMissing() {
		// MODE_ERRORED makes the app look as if it lacks the write-settings grant, so launch must
		// ask for it with request code 10101 and the package URI.
		shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
				.setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
		MainActivity main = launchMain();
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, request.intent.getAction());
		assertEquals("package:com.studio.ex.battery.saver", request.intent.getDataString());
		assertEquals(10101, request.requestCode);
	}

	@Test
	public void quickTogglesSwitchWifiBluetoothAndOpenLocationSettings() {
		BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
		shadowOf(bluetooth).setState(BluetoothAdapter.STATE_OFF);
		discharging(45);
		MainActivity main = launchMain();
		// wifi_36 and bluetooh36 are the icons for Wi-Fi on and Bluetooth off at launch; each tap
		// flips the radio and swaps in the other icon.
		assertEquals(R.drawable.wifi_36, background(main, R.id.imgbtnwifi));
		assertEquals(R.drawable.bluetooh36, background(main, R.id.imgbtnbluetooth));

		click(main, R.id.imgbtnwifi);
		assertFalse(wifi().isWifiEnabled());
		assertEquals(R.drawable.wifi36, background(main, R.id.imgbtnwifi));
		click(main, R.id.imgbtnbluetooth);
		assertTrue(bluetooth.isEnabled());
		assertEquals(R.drawable.bluetooh_36, background(main, R.id.imgbtnbluetooth));

		click(main, R.id.imgbtngps);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
				shadowOf(main).peekNextStartedActivityForResult().intent.getAction());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		// main is passed as both caller and child, so the settings request is answered with main's
		// own result code and data; the GPS icon is then read again from the location manager.
		returnResult(main, main);
		assertEquals(R.drawable.gps36, background(main, R.id.imgbtngps));
	}

	@Test
	public void brightnessStepFollowsSystemBrightnessAndTapsCycleBackToStepOne() {
		discharging(45);
		MainActivity main = launchMain();
		// Each pair is a system brightness and the step icon expected for it, from 25 at step 1 to
		// 255 at step 5.
		int[][] steps = { { 25, R.drawable.brightness_1_36 }, { 63, R.drawable.brightness_2_36 },
				{ 127, R.drawable.brightness_3_36 }, { 191, R.drawable.brightness_4_36 }, { 255, R.drawable.brightness_5_36 } };
		for (int[] step : steps) {
			putSetting(Settings.System.SCREEN_BRIGHTNESS, step[0]);
			// A Wi-Fi state broadcast is sent just to make the panel read the brightness again.
			app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
			idle();
			assertEquals(step[1], background(main, R.id.imgbtnbrightness));
		}
		// From step 5 a tap wraps to step 1, writing 25 to the setting and 0.1 to the window's own
		// brightness; the next tap moves to step 2 at 63.
		click(main, R.id.imgbtnbrightness);
		assertEquals(R.drawable.brightness_1_36, background(main, R.id.imgbtnbrightness));
		assertEquals(25, setting(Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(0.1f, main.getWindow().getAttributes().screenBrightness, 0.001f);
		click(main, R.id.imgbtnbrightness);
		assertEquals(R.drawable.brightness_2_36, background(main, R.id.imgbtnbrightness));
		assertEquals(63, setting(Settings.System.SCREEN_BRIGHTNESS));
	}

	@Test
	public void radioBroadcastsRedrawTheTogglePanel() {
		BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
		shadowOf(bluetooth).setState(BluetoothAdapter.STATE_OFF);
		discharging(45);
		MainActivity main = launchMain();

		wifi().setWifiEnabled(false);
		app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
		idle();
		assertEquals(R.drawable.wifi36, background(main, R.id.imgbtnwifi));
		shadowOf(bluetooth).setState(BluetoothAdapter.STATE_ON);
		app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
		idle();
		assertEquals(R.drawable.bluetooh_36, background(main, R.id.imgbtnbluetooth));
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
		idle();
		assertEquals(R.drawable.gps36, background(main, R.id.imgbtngps));
		putSetting(Settings.System.SCREEN_BRIGHTNESS, 25);
		// An airplane-mode broadcast also refreshes the brightness icon.
		app.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED));
		idle();
		assertEquals(R.drawable.brightness_1_36, background(main, R.id.imgbtnbrightness));
	}

	/**
	 * Charge-stage image views in the order they light.
	 */
	private static final int[] STAGES = { R.id.imgfast, R.id.imgfast_arrow, R.id.imgcontinue, R.id.imgcontinue_arrow,
			R.id.imgtrickle };

	private void assertChargeStages(int[] lit, int[] levels) {
		MainActivity main = null;
		for (int level : levels) {
			battery(level, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_USB);
			if (main == null) {
				// The activity is launched once, on the first level; later levels reach it through
				// its registered battery receiver.
				main = launchMain();
			}
			// The number of lit stages is the level divided by 20, rounded up: 1 and 20 give 1, 21
			// gives 2, and 81 and 100 give 5. Stages past that count must show tick_off.
			int stages = (level + 19) / 20;
			for (int i = 0; i < STAGES.length; i++) {
				assertEquals("level " + level + " stage " + i, i < stages ? lit[i] : R.drawable.tick_off, image(main, STAGES[i]));
			}
		}
	}

	@Test
	public void chargeStagesLightByLevelOnTheSmallIconSet() {
		// The levels sit on both sides of each multiple of 20 to catch off-by-one boundaries.
		assertChargeStages(new int[] { R.drawable.bulb_red36, R.drawable.arrow_yellow, R.drawable.bulb_yellow36,
				R.drawable.arrow_green, R.drawable.bulb_green36 }, new int[] { 20, 21, 40, 41, 60, 61, 80, 81, 100 });
	}

	@Test
	@Config(qualifiers = "w500dp-h800dp")
	public void chargeStagesLightByLevelOnTheLargeIconSet() {
		// w500dp-h800dp selects the larger bulb drawables; the arrows are the same in both sets,
		// and level 1 is also checked here.
		assertChargeStages(new int[] { R.drawable.bulb_red, R.drawable.arrow_yellow, R.drawable.bulb_yellow,
				R.drawable.arrow_green, R.drawable.bulb_green }, new int[] { 1, 20, 21, 40, 41, 60, 61, 80, 81, 100 });
	}

	@Test
	public void batteryTapOpensPowerUsageAndWarnsWhereThereIsNone() {
		discharging(45);
		MainActivity main = launchMain();
		// With no activity registered for POWER_USAGE_SUMMARY, launch already shows the warning.
		assertTrue(ShadowToast.showedToast("Not Support!"));
		shadowOf(main).clearNextStartedActivities();
		click(main, R.id.llbetteryimage);
		// Without activity checking, Robolectric records the start even though nothing resolves
		// it.
		assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, shadowOf(main).getNextStartedActivity().getAction());
		ShadowToast.reset();
		// Activity checking makes the unresolved start fail, which shows the same toast.
		shadowOf(app).checkActivities(true);
		click(main, R.id.llbetteryimage);
		assertTrue(ShadowToast.showedToast("Not Support!"));
		shadowOf(app).checkActivities(false);

		ShadowToast.reset();
		ResolveInfo summary = new ResolveInfo();
		summary.activityInfo = new android.content.pm.ActivityInfo();
		summary.activityInfo.packageName = "com.android.settings";
		summary.activityInfo.name = "PowerUsageSummary";
		// Once a settings activity resolves the intent, a new launch shows no warning.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_POWER_USAGE_SUMMARY), summary);
		launchMain();
		assertFalse(ShadowToast.showedToast("Not Support!"));
	}

	@Test
	public void backShowsTheDialogAndASecondBackFinishes() {
		discharging(45);
		MainActivity main = launchMain();
		shadowOf(main).clearNextStartedActivities();
		// Both the back key and onBackPressed are called; the dialog offers rate, more apps and
		// exit.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertArrayEquals(new CharSequence[] { "Rate this app", "More apps from the publisher", "Exit" },
				shadowOf(dialog).getItems());
		shadowOf(dialog).clickOnItem(0);
		// Rating opens the app's store page by market URI and leaves the activity open; a second
		// back then finishes it.
		assertEquals("market://details?id=com.studio.ex.battery.saver", shadowOf(main).getNextStartedActivity().getDataString());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());

		MainActivity other = launchMain();
		other.onBackPressed();
		// Item 2, Exit, finishes the activity directly.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertTrue(other.isFinishing());
	}

	@Test
	public void removeServiceNotificationRemovesTheBatteryNotification() {
		discharging(45);
		MainActivity main = launchMain();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(BatteryService.class.getName(), service.getComponent().getClassName());
		// Robolectric only records service starts, so the service is built and started from the
		// recorded intent. The earlier sticky broadcast gives it a level to post at once.
		org.robolectric.Robolectric.buildService(BatteryService.class, service).create().startCommand(0, 1);
		idle();
		android.app.NotificationManager notifications = (android.app.NotificationManager) app
				.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(notifications).size());
		// removeServiceNotification cancels the service's notification, leaving none.
		main.removeServiceNotification();
		assertEquals(0, shadowOf(notifications).size());
	}
}
