package com.studio.ex.battery.saver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.studio.ex.battery.saver.data.ConstantData;

/**
 * Confirm screen that sets vibrate, dims the screen, turns off airplane mode and Wi-Fi and sets
 * the screen timeout; it returns flag 1 on OK and 0 on cancel.
 */
public class BT_Super_Power_Saving_Mode  extends Activity{
	private AudioManager mgr;
	private WindowManager.LayoutParams lp;
	private Window window;
	private int curBrightnessValue,newTimeoutTime,screenTimeoutMillis;
	private Button btnsavingmodeok,btnsavingmodecancel;
	private Intent intdata;
	private WifiManager wifiManager;
	private boolean flightmode_enable;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.btry_super_saving_mode);
		intdata = getIntent();

		window=getWindow();
		lp=window.getAttributes();

		
		mgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		btnsavingmodeok = findViewById(R.id.btnsavingmodeok);
		btnsavingmodecancel = findViewById(R.id.btnsavingmodecancel);

		btnsavingmodeok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike the sleep mode screen, no Do Not Disturb access check runs before this
				// call; while Do Not Disturb is on without that access the ringer is left as it is.
				try {
					mgr.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
				} catch (SecurityException e) {
					Log.e("SecurityException", "" + e.toString());
				}
				try {
					// Dim the screen to 10% brightness
					curBrightnessValue = android.provider.Settings.System.getInt(
							getContentResolver(),

							Settings.System.SCREEN_BRIGHTNESS);
					lp.screenBrightness = (float)10/100;
					window.setAttributes(lp);


					// (int)(0.1 * 255) = 25 on the 0 to 255 system scale.
					int newBackLightValue=(int) (((float)10/100)*255);
					Log.e("SysBackLightValue",""+newBackLightValue);
					Settings.System.putInt(getContentResolver(),
							android.provider.Settings.System.SCREEN_BRIGHTNESS, newBackLightValue);
				} catch (Settings.SettingNotFoundException e) {
					e.printStackTrace();
					Log.e("SettingNotFoundExcep",""+e.toString());
					curBrightnessValue = 0;
					Toast.makeText(BT_Super_Power_Saving_Mode.this, getResources().getString(R.string.Setting_Not_Found), Toast.LENGTH_SHORT).show();
				} catch (SecurityException e) {
					// Without the write-settings grant only this window is dimmed.
					Log.e("SecurityException", "" + e.toString());
				}

				//Turn airplane mode off if it is on
				flightmode_enable = Settings.Global.getInt(getContentResolver(),
						Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
				Log.e("flightmode_enable",""+flightmode_enable);

				// Airplane mode is only switched off, never on; because flightmode_enable is true
				// here, 0 is written and "state" is false in the broadcast. The global setting
				// needs the write-secure-settings grant and only the system may send the
				// broadcast; where either is refused, the remaining steps still run.
				if(  flightmode_enable ) {
					try {
						Settings.Global.putInt(getContentResolver(),
								Settings.Global.AIRPLANE_MODE_ON, flightmode_enable ? 0 : 1);
						// The broadcast tells listeners the airplane mode setting changed.
						Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
						intent.putExtra("state", !flightmode_enable);
						sendBroadcast(intent);
					} catch (SecurityException e) {
						Log.e("SecurityException", "" + e.toString());
					}
					Log.e("if","if");
				}

				// Turn Wifi off
				wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
				if (wifiManager.isWifiEnabled()) {
					wifiManager.setWifiEnabled(false);
				}

				// Set the screen timeout
				newTimeoutTime=(ConstantData.timevalues[2]*1000);

				// The value written is ConstantData.timevalues[2] seconds; it is multiplied by
				// 1000 because the setting is in milliseconds.
				try {
					 screenTimeoutMillis = Settings.System.getInt(getContentResolver(),
							Settings.System.SCREEN_OFF_TIMEOUT);
					Log.e("newTimeoutTime",""+newTimeoutTime);
					Log.e("screenTimeoutMillis",""+screenTimeoutMillis);

					Settings.System.putInt(getContentResolver(),
							android.provider.Settings.System.SCREEN_OFF_TIMEOUT, newTimeoutTime);

					 // Read back so the log shows the timeout the system kept.
					 screenTimeoutMillis = Settings.System.getInt(getContentResolver(),
							Settings.System.SCREEN_OFF_TIMEOUT);
					Log.e("screenTimeoutMillis",""+screenTimeoutMillis);

				} catch (Settings.SettingNotFoundException | SecurityException e){
					e.printStackTrace();
					Log.e("SettingNotFoundExcep ",""+e.toString());
				}

				// Flag 1 tells the caller the mode was applied.
				intdata.setFlags(1);

				setResult(RESULT_OK, intdata);
				finish();
			}
		});

		btnsavingmodecancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel also returns RESULT_OK, with flag 0 to mark that nothing changed.
				intdata.setFlags(0);
				setResult(RESULT_OK, intdata);
				finish();
			}
		});


	}

}
