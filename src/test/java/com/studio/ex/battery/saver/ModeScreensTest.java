/*
 * Drives the battery mode screens through Robolectric, checking what each one applies to system
 * settings, ringer, Wi-Fi and Bluetooth when confirmed and what it leaves alone when cancelled.
 * Each screen hands its answer back as the flags of its result intent: 1 for an applied mode, 0
 * for cancel, a percentage for the brightness picker and a row index for the timeout picker. The
 * mode list reads that answer to store "mode" (1 super saving, 2 sleep, 3 advanced) and move its
 * tick. The advanced screen combines both picker answers and saves its toggles as JSON under
 * "adMode_data".
 */
package com.studio.ex.battery.saver;

import android.app.Activity;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.SeekBar;

import com.google.gson.Gson;
import com.studio.ex.battery.saver.data.Advance_Mode_data;
import com.studio.ex.battery.saver.data.ConstantData;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ModeScreensTest extends AppTestBase {

	/**
	 * Starts the given screen with the "Mode" extra set; the picker tests pass null there.
	 */
	private <T extends Activity> T open(Class<T> type, String mode) {
		return start(type, new Intent(app, type).putExtra("Mode", mode));
	}

	@Test
	public void modeListSavesTheModeThatItsScreenAppliedAndKeepsItOnCancel() {
		// Mode 2 is the sleep mode, so the list should open with only the sleep tick on.
		prefs.edit().putInt("mode", 2).commit();
		BT_Mode_Setting_List list = start(BT_Mode_Setting_List.class, new Intent(app, BT_Mode_Setting_List.class));
		assertEquals("Battery Mode Setting", text(list, R.id.txtinfoname));
		assertEquals(R.drawable.tick_on, background(list, R.id.imgsleepmode));
		assertEquals(R.drawable.tick_off, background(list, R.id.imgpowersave));

		click(list, R.id.llSuper_Power_Saving_Mode);
		BT_Super_Power_Saving_Mode saving = startedForResult(list, BT_Super_Power_Saving_Mode.class);
		click(saving, R.id.btnsavingmodeok);
		// Hands the saving screen's result (flags 1) back to the list, which stores mode 1, sets
		// "modeflag" and moves the tick.
		returnResult(list, saving);
		assertEquals(1, prefs.getInt("mode", 0));
		assertTrue(prefs.getBoolean("modeflag", false));
		assertEquals(R.drawable.tick_on, background(list, R.id.imgpowersave));
		assertEquals(R.drawable.tick_off, background(list, R.id.imgsleepmode));

		click(list, R.id.llSleep_Mode);
		BT_Sleep_Mode sleep = startedForResult(list, BT_Sleep_Mode.class);
		click(sleep, R.id.btnsleepmodecancel);
		// Cancel answers with flags 0, so the list keeps mode 1 and its tick on super saving.
		assertEquals(0, shadowOf(sleep).getResultIntent().getFlags());
		returnResult(list, sleep);
		assertEquals(1, prefs.getInt("mode", 0));
		assertEquals(R.drawable.tick_on, background(list, R.id.imgpowersave));

		click(list, R.id.llAdvanced_Customized_Mode);
		BT_Advance_Customized_Mode advanced = startedForResult(list, BT_Advance_Customized_Mode.class);
		click(advanced, R.id.btnadvancemodeok);
		returnResult(list, advanced);
		assertEquals(3, prefs.getInt("mode", 0));
		assertEquals(R.drawable.tick_on, background(list, R.id.imgadvance));
	}

	@Test
	public void superPowerSavingOkAppliesItAndCancelChangesNothing() {
		// Airplane mode is on beforehand so the OK step can be seen switching it off; cancel must
		// also leave brightness at 128.
		Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
		BT_Super_Power_Saving_Mode cancelled = open(BT_Super_Power_Saving_Mode.class, "Super_Power_Saving_Mode");
		click(cancelled, R.id.btnsavingmodecancel);
		assertEquals(0, shadowOf(cancelled).getResultIntent().getFlags());
		assertEquals(128, setting(Settings.System.SCREEN_BRIGHTNESS));

		BT_Super_Power_Saving_Mode screen = open(BT_Super_Power_Saving_Mode.class, "Super_Power_Saving_Mode");
		click(screen, R.id.btnsavingmodeok);
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio().getRingerMode());
		assertEquals(25, setting(Settings.System.SCREEN_BRIGHTNESS));
		// The window brightness of 0.1 sits beside the saved level of 25 on the 0 to 255 scale (25
		// / 255 ≈ 0.098).
		assertEquals(0.1f, screen.getWindow().getAttributes().screenBrightness, 0.001f);
		assertEquals(0, Settings.Global.getInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, -1));
		assertFalse(wifi().isWifiEnabled());
		assertEquals(15000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals(1, shadowOf(screen).getResultIntent().getFlags());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void sleepModeAsksForDoNotDisturbAccessFirstThenSilencesAndSwitchesRadiosOff() {
		BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
		shadowOf(bluetooth).setState(BluetoothAdapter.STATE_ON);
		BT_Sleep_Mode screen = open(BT_Sleep_Mode.class, "Sleep_Mode");
		click(screen, R.id.btnsleepmodeok);
		// Without Do Not Disturb access the first OK only opens the access settings page; ringer,
		// brightness and Wi-Fi stay as they were and the screen stays open.
		assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio().getRingerMode());
		assertEquals(128, setting(Settings.System.SCREEN_BRIGHTNESS));
		assertTrue(wifi().isWifiEnabled());
		assertFalse(screen.isFinishing());

		// Once access is granted, the same OK button applies a silent ringer, brightness 25,
		// radios off and a 15 s timeout, then finishes with flags 1.
		shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.setNotificationPolicyAccessGranted(true);
		click(screen, R.id.btnsleepmodeok);
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio().getRingerMode());
		assertEquals(25, setting(Settings.System.SCREEN_BRIGHTNESS));
		assertFalse(wifi().isWifiEnabled());
		assertFalse(bluetooth.isEnabled());
		assertEquals(15000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
		assertEquals(1, shadowOf(screen).getResultIntent().getFlags());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void advancedModeAppliesAndSavesItsTogglesAndShowsThemNextTime() {
		BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
		shadowOf(bluetooth).setState(BluetoothAdapter.STATE_ON);
		// Wi-Fi and sync start off and Bluetooth on, so each applied toggle differs from the
		// device's starting state.
		wifi().setWifiEnabled(false);
		ContentResolver.setMasterSyncAutomatically(false);
		BT_Advance_Customized_Mode screen = open(BT_Advance_Customized_Mode.class, "Advance_Customized_Mode");
		// A fresh screen shows 25 % and 5 s, which OK later writes as 63 (25 % of 255 with the
		// fraction dropped) and 5000 ms.
		assertEquals("25 %", text(screen, R.id.txtbrighness));
		assertEquals("5 sec", text(screen, R.id.txtstandby));
		click(screen, R.id.imgbtnadvance_wifi);
		click(screen, R.id.imgbtnadvance_mute);
		click(screen, R.id.imgbtnadvance_sync);
		// Two clicks turn the general setting toggle on and back off, so it ends on off_btn.
		click(screen, R.id.imgbtngeneralsetting);
		click(screen, R.id.imgbtngeneralsetting);
		assertEquals(R.drawable.on_btn, background(screen, R.id.imgbtnadvance_wifi));
		assertEquals(R.drawable.off_btn, background(screen, R.id.imgbtngeneralsetting));

		click(screen, R.id.btnadvancemodeok);
		assertTrue(wifi().isWifiEnabled());
		assertFalse(bluetooth.isEnabled());
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio().getRingerMode());
		assertTrue(ContentResolver.getMasterSyncAutomatically());
		assertEquals(63, setting(Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(5000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
		assertEquals(1, shadowOf(screen).getResultIntent().getFlags());
		// The toggles are read back from the stored JSON; Bluetooth, vibrate and autosave stay
		// false because none was switched on here.
		Advance_Mode_data saved = new Gson().fromJson(prefs.getString("adMode_data", ""), Advance_Mode_data.class);
		assertTrue(saved.isWifi() && saved.isMute() && saved.isSynch() && saved.isAdvancemode());
		assertFalse(saved.isBluetooth() || saved.isVibrate() || saved.isAutosave());

		// Reopening restores each toggle from the saved JSON, while the brightness label still
		// shows 25 %.
		BT_Advance_Customized_Mode again = open(BT_Advance_Customized_Mode.class, "Advance_Customized_Mode");
		assertEquals(R.drawable.on_btn, background(again, R.id.imgbtnadvance_wifi));
		assertEquals(R.drawable.on_btn, background(again, R.id.imgbtnadvance_mute));
		assertEquals(R.drawable.off_btn, background(again, R.id.imgbtnadvance_bluetooth));
		assertEquals("25 %", text(again, R.id.txtbrighness));
	}

	/**
	 * Wraps setProgress in the start and stop tracking callbacks as a real drag would, so code in
	 * either callback runs along with the progress change.
	 */
	private static void dragTo(BT_Brightness_Progress picker, int progress) {
		SeekBar bar = (SeekBar) picker.findViewById(R.id.brighnesscontroll);
		SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
		listener.onStartTrackingTouch(bar);
		bar.setProgress(progress);
		listener.onStopTrackingTouch(bar);
	}

	/**
	 * Opens the brightness picker from the advanced screen, drags it, and leaves it with Back, the
	 * step that makes it save and finish, before handing its result back.
	 */
	private static void pickBrightness(BT_Advance_Customized_Mode screen, int progress) {
		click(screen, R.id.llbrighnesssetting);
		BT_Brightness_Progress picker = startedForResult(screen, BT_Brightness_Progress.class);
		dragTo(picker, progress);
		picker.onBackPressed();
		returnResult(screen, picker);
	}

	/**
	 * Opens the timeout picker and clicks a row; the click itself sets the result to the row index
	 * and finishes the picker.
	 */
	private static void pickTimeout(BT_Advance_Customized_Mode screen, int row) {
		click(screen, R.id.llstandbytime);
		BT_Stand_By_Time picker = startedForResult(screen, BT_Stand_By_Time.class);
		ListView list = (ListView) picker.findViewById(R.id.lstdata);
		list.performItemClick(null, row, row);
		returnResult(screen, picker);
	}

	@Test
	public void advancedModeKeepsBothPickedValuesWhicheverPickerReturnsLast() {
		// Progress 102 of 255 is 40 % and row 6 is 2 min; the second round picks in the other
		// order (row 3 is 30 s, progress 153 is 60 %) so that neither picker's return may
		// overwrite the value the other set.
		BT_Advance_Customized_Mode screen = open(BT_Advance_Customized_Mode.class, "Advance_Customized_Mode");
		pickBrightness(screen, 102);
		pickTimeout(screen, 6);
		assertEquals("40 %", text(screen, R.id.txtbrighness));
		assertEquals("2 min", text(screen, R.id.txtstandby));
		click(screen, R.id.btnadvancemodeok);
		assertEquals(102, setting(Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(120000, setting(Settings.System.SCREEN_OFF_TIMEOUT));

		BT_Advance_Customized_Mode other = open(BT_Advance_Customized_Mode.class, "Advance_Customized_Mode");
		pickTimeout(other, 3);
		pickBrightness(other, 153);
		click(other, R.id.btnadvancemodeok);
		assertEquals(30000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
		assertEquals(153, setting(Settings.System.SCREEN_BRIGHTNESS));
	}

	@Test
	public void brightnessPickerReturnsThePercentageAndBackSavesIt() {
		// Opened with no saved brightness, the picker starts at 25 %.
		BT_Brightness_Progress picker = open(BT_Brightness_Progress.class, null);
		assertEquals("25 %", text(picker, R.id.txtbrighnesscontroll));
		dragTo(picker, 102);
		assertEquals("40 %", text(picker, R.id.txtbrighnesscontroll));
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		// The result carries the percentage in the intent flags: 102 / 255 = 0.4, giving 40.
		assertEquals(40, shadowOf(picker).getResultIntent().getFlags());
		// Back stores the percentage under "brightness" and sets ConstantData.advancebrighness
		// before finishing.
		picker.onBackPressed();
		assertEquals(40, prefs.getInt("brightness", -1));
		assertTrue(ConstantData.advancebrighness);
		assertTrue(picker.isFinishing());
	}

	@Test
	public void brightnessPickerStartsAtTheShownValueAndKeepsAFloor() {
		// With only the advanced JSON holding 30, the picker starts there and Back saves 30
		// unchanged.
		prefs.edit().putString("adMode_data", "{\"brightness\":30}").commit();
		BT_Brightness_Progress untouched = open(BT_Brightness_Progress.class, null);
		assertEquals("30 %", text(untouched, R.id.txtbrighnesscontroll));
		untouched.onBackPressed();
		assertEquals(30, prefs.getInt("brightness", -1));

		// A "brightness" value of 70 wins over the JSON's 30: 70 % of 255 is 178.5, shown as
		// progress 178.
		prefs.edit().putInt("brightness", 70).commit();
		BT_Brightness_Progress saved = open(BT_Brightness_Progress.class, null);
		assertEquals("70 %", text(saved, R.id.txtbrighnesscontroll));
		SeekBar bar = (SeekBar) saved.findViewById(R.id.brighnesscontroll);
		assertEquals(178, bar.getProgress());
		// Dragging to 5 is pushed up to 10, and 10 / 255 ≈ 3.9 gives a 3 % result.
		dragTo(saved, 5);
		assertEquals(10, bar.getProgress());
		assertEquals(3, shadowOf(saved).getResultIntent().getFlags());
	}

	@Test
	public void timeoutPickerReturnsThePickedRow() {
		BT_Stand_By_Time picker = open(BT_Stand_By_Time.class, null);
		ListView list = (ListView) picker.findViewById(R.id.lstdata);
		// There are thirteen timeout rows, and the click's result is the row position, 6 here,
		// rather than the duration.
		assertEquals(13, list.getAdapter().getCount());
		assertEquals("2 min", list.getAdapter().getItem(6));
		list.performItemClick(null, 6, 6);
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals(6, shadowOf(picker).getResultIntent().getFlags());
		assertTrue(picker.isFinishing());
	}
}
