/*
 * Applies battery-saving device profiles from an Activity. sleep_mode, off, super_Powersaving and
 * customize_mode each change some of the ringer mode, the window and system brightness, the
 * screen-off timeout and airplane mode, and super_Powersaving also turns Wi-Fi off. Each step sits
 * in its own try block, so a refused permission or a missing setting stops only that step and the
 * later steps still run. Mobile data is read and switched by reflection on hidden platform
 * members. connectToBatteryService starts or stops BatteryService from a stored preference.
 */
package com.studio.ex.battery.saver.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.studio.ex.battery.saver.BatteryService;
import com.studio.ex.battery.saver.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;

public class ConstantData
{
	public static final String PREFS_NAME = "com.studio.ex.battery.saver";
	/**
	 * These public statics have no initializer, so they start at 0, false or null until a caller
	 * assigns them; no method in this class writes them.
	 */
	public static int devicesize_flag;
	public static int screenwidth;
	public static int screenheight;
	public static String internet;
	public static String talktime;
	public static String video;
	public static String music;
	public static String standbytime;
	public static int infocounter;
	public static String[] display_data;
	public static String batterymAH;
	public static String strhealth;
	public static int intLevel;
	public static boolean advancebrighness;
	public static int mCurrentPage;
	public static String aApp_link = "https://play.google.com/store/apps/details?id=com.studio.ex.battery.saver";
	/**
	 * These are created when the class loads, so the list, the info object and the three tables
	 * are never null at first and are shared by every user of the class.
	 */
	public static ArrayList<Manufacture> yearDatalist = new ArrayList<Manufacture>();
	public static Battery_Info_Data btInfo_Data = new Battery_Info_Data();
	public static Hashtable<String, String> bat_health_hashTable = new Hashtable<String, String>();
	public static Hashtable<String, String> bat_status_hashTable = new Hashtable<String, String>();
	public static Hashtable<String, String> bat_plugged_hashTable = new Hashtable<String, String>();
	/**
	 * Scratch state shared by the mode methods. Each call reassigns whatever it reads before using
	 * it, so no value read from here carries over from an earlier call.
	 */
	private static Window window;
	private static WindowManager.LayoutParams lp;
	private static int curBrightnessValue;
	private static boolean flightmode_enable;
	private static boolean flightmode_enable_off;
	private static AudioManager mgr;
	private static WifiManager wifiManager;
	private static int screenTimeoutMillis;
	private static int newTimeoutTime;
	/**
	 * Display labels, one for each entry of timevalues at the same index; there are 13 entries, so
	 * the valid indices are 0..12.
	 */
	public static String[] values = new String[] {
		"5 sec",
		"10 sec",
		"15 sec",
		"30 sec",
		"45 sec",
		"1 min",
		"2 min",
		"5 min",
		"10 min",
		"15 min",
		"20 min",
		"25 min",
		"30 min"
	};
	// First five entries are seconds, the rest are minutes (matches values)
	public static int[] timevalues = new int[] {
		5,
		10,
		15,
		30,
		45,
		1,
		2,
		5,
		10,
		15,
		20,
		25,
		30
	};

	/**
	 * Silences the ringer, drops brightness to 10% for this window and system-wide, then
	 * turns airplane mode on.
	 */
	public static void sleep_mode(Activity activity)
	{
		mgr = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
		// Without Do Not Disturb access a ringer change that touches Do Not Disturb throws; the
		// ringer is then left as it is and the other steps still run.
		try
		{
			mgr.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		}
		catch(SecurityException e)
		{
			Log.e("SecurityException", e.toString());
		}
		try
		{
			window = activity.getWindow();
			lp = window.getAttributes();
			// The current brightness is read before anything is written. If the setting is
			// missing, SettingNotFoundException skips both the window write and the system write
			// below, and brightness stays as it was.
			curBrightnessValue = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
			lp.screenBrightness = 0.1F;
			window.setAttributes(lp);
			// This is 0.1 of the 0..255 system scale: 0.1*255 = 25.5, which the int cast truncates
			// to 25.
			int sysBackLightValue = (int)(0.1F * 255F);
			Log.e("SysBackLightValue", "" + sysBackLightValue);
			Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, sysBackLightValue);
		}
		catch(Settings.SettingNotFoundException e)
		{
			e.printStackTrace();
			Log.e("SettingNotFoundExcep", e.toString());
			curBrightnessValue = 0;
			Toast.makeText(activity, activity.getResources().getString(R.string.Setting_Not_Found), Toast.LENGTH_SHORT).show();
		}
		catch(SecurityException e)
		{
			// Without the write-settings grant only this window's brightness changes.
			Log.e("SecurityException", e.toString());
		}
		// Airplane mode is turned on. The global setting needs the write-secure-settings grant and
		// only the system may send the broadcast; where either is refused, nothing else changes.
		try
		{
			Settings.Global.putInt(activity.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
			Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
			intent.putExtra("state", true);
			activity.sendBroadcast(intent);
		}
		catch(SecurityException e)
		{
			Log.e("SecurityException", e.toString());
		}
	}

	/**
	 * Restores normal ringer mode, leaves airplane mode if it is on, and sets full brightness.
	 */
	public static void off(Activity activity)
	{
		mgr = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
		try
		{
			mgr.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		}
		catch(SecurityException e)
		{
			Log.e("SecurityException", e.toString());
		}
		// Reading with a default of 0 means a missing setting counts as off, and the block below
		// is then skipped.
		flightmode_enable_off = Settings.Global.getInt(activity.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
		Log.e("flightmode_enable", "" + flightmode_enable_off);
		// Only acts when airplane mode is on; the ternary below therefore always writes 0 and the
		// broadcast carries state=false. A refused global write or broadcast is only logged.
		if(flightmode_enable_off)
		{
			try
			{
				Settings.Global.putInt(activity.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, flightmode_enable_off ? 0 : 1);
				Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
				intent.putExtra("state", !flightmode_enable_off);
				activity.sendBroadcast(intent);
			}
			catch(SecurityException e)
			{
				Log.e("SecurityException", e.toString());
			}
		}
		try
		{
			window = activity.getWindow();
			lp = window.getAttributes();
			// As in sleep_mode, a missing brightness setting throws here and skips both brightness
			// writes.
			curBrightnessValue = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
			lp.screenBrightness = 1.0F;
			window.setAttributes(lp);
			// Full brightness on the 0..255 scale: 1.0*255 = 255.
			int sysBackLightValue = (int)(1.0F * 255F);
			Log.e("SysBackLightValue", "" + sysBackLightValue);
			Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, sysBackLightValue);
		}
		catch(Settings.SettingNotFoundException e)
		{
			e.printStackTrace();
			Log.e("SettingNotFoundExcep", e.toString());
			curBrightnessValue = 0;
			Toast.makeText(activity, activity.getResources().getString(R.string.Setting_Not_Found), Toast.LENGTH_SHORT).show();
		}
		catch(SecurityException e)
		{
			// Without the write-settings grant only this window's brightness changes.
			Log.e("SecurityException", e.toString());
		}
	}

	/**
	 * Returns true once the reflective call returns without throwing, and false if any class
	 * lookup, member lookup, access or invoke throws. A true result therefore shows only that no
	 * exception occurred.
	 */
	public static boolean turnOnDataConnection(boolean enable, Context context)
	{
		try
		{
			// Mobile data is toggled through hidden platform APIs via reflection
			if(Build.VERSION.SDK_INT == Build.VERSION_CODES.FROYO)
			{
				TelephonyManager telephonymanager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
				// Class.forName on the runtime class name combined with getDeclaredMethod finds
				// only members declared on that exact class, not inherited ones, so a member
				// defined in a superclass fails the lookup and the method returns false.
				Method getITelephony = Class.forName(telephonymanager.getClass().getName()).getDeclaredMethod("getITelephony");
				getITelephony.setAccessible(true);
				Object iTelephony = getITelephony.invoke(telephonymanager);
				Method dataConnectivity;
				if(enable)
				{
					// Only API level 8 takes this path. The internal telephony object returned by
					// getITelephony has enableDataConnectivity or disableDataConnectivity called
					// on it, with no arguments.
					dataConnectivity = Class.forName(iTelephony.getClass().getName()).getDeclaredMethod("enableDataConnectivity");
				}
				else
				{
					dataConnectivity = Class.forName(iTelephony.getClass().getName()).getDeclaredMethod("disableDataConnectivity");
				}
				dataConnectivity.setAccessible(true);
				dataConnectivity.invoke(iTelephony);
			}
			else
			{
				// Every other API level reads ConnectivityManager's private mService field and
				// calls setMobileDataEnabled(boolean) on it; enable is autoboxed for invoke.
				ConnectivityManager connectivitymanager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
				Field serviceField = Class.forName(connectivitymanager.getClass().getName()).getDeclaredField("mService");
				serviceField.setAccessible(true);
				Object connectivityService = serviceField.get(connectivitymanager);
				Method setMobileDataEnabled = Class.forName(connectivityService.getClass().getName()).getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
				setMobileDataEnabled.setAccessible(true);
				setMobileDataEnabled.invoke(connectivityService, enable);
			}
			return true;
		}
		catch(Exception e)
		{
			Log.e("error on/off data", "error turning on/off data");
			return false;
		}
	}

	/**
	 * Reads the mobile-data flag through ConnectivityManager's hidden getMobileDataEnabled. Any
	 * failure, including a missing method or a null result that fails the unboxing cast, is
	 * swallowed, and false is returned.
	 */
	public static boolean mobiledata_enable_disable(Context context)
	{
		ConnectivityManager connectivitymanager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean enabled = false;
		try
		{
			Method getMobileDataEnabled = Class.forName(connectivitymanager.getClass().getName()).getDeclaredMethod("getMobileDataEnabled");
			getMobileDataEnabled.setAccessible(true);
			enabled = (Boolean)getMobileDataEnabled.invoke(connectivitymanager);
			Log.e("mobileDataEnabled", "" + enabled);
		}
		catch(Exception e) { }
		return enabled;
	}

	/**
	 * Applies a fixed profile in this order: a 15 s screen timeout, vibrate ringer, 10%
	 * brightness, airplane mode off if it is on, then Wi-Fi off. A failure in the timeout, ringer,
	 * brightness or airplane-mode write is caught so that the following steps still run.
	 */
	public static void super_Powersaving(Activity activity)
	{
		// timevalues[2] is 15, one of the second-based entries, so the timeout is 15*1000 = 15000
		// ms and no minute conversion applies.
		newTimeoutTime = timevalues[2] * 1000;
		try
		{
			screenTimeoutMillis = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
			Log.e("newTimeoutTime", "" + newTimeoutTime);
			Log.e("screenTimeoutMillis", "" + screenTimeoutMillis);
			Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, newTimeoutTime);
			// The value is read back after the write and is only logged; a refused write throws
			// SecurityException above, which skips this read.
			screenTimeoutMillis = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
			Log.e("screenTimeoutMillis", "" + screenTimeoutMillis);
		}
		catch(Settings.SettingNotFoundException | SecurityException e)
		{
			e.printStackTrace();
			Log.e("SettingNotFoundExcep", e.toString());
		}
		mgr = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
		try
		{
			mgr.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		}
		catch(SecurityException e)
		{
			Log.e("SecurityException", e.toString());
		}
		try
		{
			window = activity.getWindow();
			lp = window.getAttributes();
			curBrightnessValue = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
			lp.screenBrightness = 0.1F;
			window.setAttributes(lp);
			int sysBackLightValue = (int)(0.1F * 255F);
			Log.e("on SysBackLightValue", "" + sysBackLightValue);
			Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, sysBackLightValue);
		}
		catch(Settings.SettingNotFoundException e)
		{
			e.printStackTrace();
			Log.e("SettingNotFoundExcep", e.toString());
			curBrightnessValue = 0;
			Toast.makeText(activity, activity.getResources().getString(R.string.Setting_Not_Found), Toast.LENGTH_SHORT).show();
		}
		catch(SecurityException e)
		{
			// Without the write-settings grant only this window's brightness changes.
			Log.e("SecurityException", e.toString());
		}
		// Reading with a default of 0 means a missing setting counts as off and the block below is
		// skipped.
		flightmode_enable = Settings.Global.getInt(activity.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
		Log.e("flightmode_enable", "" + flightmode_enable);
		// Only acts when airplane mode is on, so the ternary always writes 0. A refused global write
		// or broadcast is only logged.
		if(flightmode_enable)
		{
			try
			{
				Settings.Global.putInt(activity.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, flightmode_enable ? 0 : 1);
				Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
				intent.putExtra("state", !flightmode_enable);
				activity.sendBroadcast(intent);
			}
			catch(SecurityException e)
			{
				Log.e("SecurityException", e.toString());
			}
			Log.e("on flightmode_enable", "off");
		}
		// Wi-Fi is switched off only when it is currently enabled. off() does not turn it back on.
		wifiManager = (WifiManager)activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if(wifiManager.isWifiEnabled())
		{
			wifiManager.setWifiEnabled(false);
			Log.e("wifiManager", "on");
		}
	}

	/**
	 * brightness is a percentage 0..100; standbyindex is an index into timevalues and values and
	 * must be 0..12, or the lookup throws ArrayIndexOutOfBoundsException.
	 */
	public static void customize_mode(Activity activity, int brightness, int standbyindex)
	{
		try
		{
			window = activity.getWindow();
			lp = window.getAttributes();
			// A missing brightness setting throws here, which skips both brightness writes but not
			// the timeout step below.
			curBrightnessValue = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
			// Window brightness uses 0..1, e.g. brightness 40 gives 0.4.
			lp.screenBrightness = brightness / 100F;
			window.setAttributes(lp);
			// Integer maths on the 0..255 scale: 40 gives 40*255/100 = 10200/100 = 102.
			int sysBackLightValue = brightness * 255 / 100;
			Log.e("SysBackLightValue", "" + sysBackLightValue);
			Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, sysBackLightValue);
		}
		catch(Settings.SettingNotFoundException e)
		{
			e.printStackTrace();
			Log.e("SettingNotFoundExcep", e.toString());
			curBrightnessValue = 0;
			Toast.makeText(activity, activity.getResources().getString(R.string.Setting_Not_Found), Toast.LENGTH_SHORT).show();
		}
		catch(SecurityException e)
		{
			// Without the write-settings grant only this window's brightness changes.
			Log.e("SecurityException", e.toString());
		}
		// Indices 0..4 hold seconds and the rest minutes, e.g. index 3 gives 30000 ms and index 6
		// gives 2*1000*60 = 120000 ms.
		if(standbyindex < 5)
			newTimeoutTime = timevalues[standbyindex] * 1000;
		else
			newTimeoutTime = timevalues[standbyindex] * 1000 * 60;
		// The timeout write runs even when the brightness step failed, because it has its own try
		// block. The largest index, 12, gives 30*1000*60 = 1800000 ms, which fits in an int.
		try
		{
			screenTimeoutMillis = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
			Log.e("newTimeoutTime", "" + newTimeoutTime);
			Log.e("screenTimeoutMillis", "" + screenTimeoutMillis);
			Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, newTimeoutTime);
			screenTimeoutMillis = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
			Log.e("screenTimeoutMillis", "" + screenTimeoutMillis);
		}
		catch(Settings.SettingNotFoundException | SecurityException e)
		{
			e.printStackTrace();
			Log.e("SettingNotFoundExcep", e.toString());
		}
	}

	public static void connectToBatteryService(Context context)
	{
		// The notification preference defaults to true when it is unset, so the service is started
		// unless the stored value is false.
		connectToBatteryService(context, PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getResources().getString(R.string.pref_key_notification), true));
	}

	/**
	 * enabled must be non-null; unboxing null throws NullPointerException.
	 */
	public static void connectToBatteryService(Context context, Boolean enabled)
	{
		// startService on a service that is already running delivers another start request to that
		// instance instead of creating a second one.
		if(enabled)
			context.startService(new Intent(context, BatteryService.class));
		else
			context.stopService(new Intent(context, BatteryService.class));
	}

}
