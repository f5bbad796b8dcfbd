/*
 * Confirmation screen that, when OK is tapped, puts the device into a low-power state: it silences
 * the ringer, dims the screen to 10%, may switch off mobile data, turns off Wi-Fi and Bluetooth,
 * and sets a 15-second screen timeout before finishing. These steps run in that order inside one
 * click handler. Most steps after the ringer are wrapped, so a refused or missing setting is
 * logged and the later steps still run. Both buttons finish with RESULT_OK and hand back the
 * launching intent, so the caller tells OK from cancel only by the intent's flags, 1 or 0.
 */
package com.studio.ex.battery.saver;

import android.app.Activity;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.studio.ex.battery.saver.data.ConstantData;

public class BT_Sleep_Mode extends Activity {
    private AudioManager mgr;
    private WindowManager.LayoutParams lp;
    private Window window;
    private int curBrightnessValue;
    private Button btnsleepmodeok, btnsleepmodecancel;
    /**
     * The launching intent, reused as the result so any extras the caller put in go back with it
     * alongside the flags set by the buttons.
     */
    private Intent intdata;

    protected BluetoothAdapter mBluetoothAdapter;
    protected WifiManager wifiManager;

    private boolean flightmode_enable;
    private int devicesize_flag;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.btry_sleep_mode);
        intdata = getIntent();

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();
        // Read once at creation, with 0 when unset; it only decides whether the mobile data step
        // runs.
        devicesize_flag = preferences.getInt("devicesize_flag", 0);

        btnsleepmodeok = findViewById(R.id.btnsleepmodeok);
        btnsleepmodecancel = findViewById(R.id.btnsleepmodecancel);
        mgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        window = getWindow();
        // lp is the window's current attribute object; edits to it take effect only when passed
        // back through setAttributes.
        lp = window.getAttributes();


        btnsleepmodeok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                NotificationManager notificationManager =
                        (NotificationManager) getApplication().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

                //From Marshmallow on, changing the ringer mode needs Do Not Disturb access
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!notificationManager.isNotificationPolicyAccessGranted()) {
                        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                        startActivity(intent);
                        // Returning here skips every other step and leaves this screen open under
                        // the settings page, so the user must tap OK again after granting access.
                        return;
                    } else {
                        mgr.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                    }
                } else {
                    mgr.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                }
                try {
                    // Dim the screen to 10% brightness
                    curBrightnessValue = android.provider.Settings.System.getInt(
                            getContentResolver(),

                            Settings.System.SCREEN_BRIGHTNESS);
                    // The window value is a 0 to 1 fraction, so 10/100 gives 0.1 and overrides
                    // brightness for this window only.
                    lp.screenBrightness = (float)10/100;
                    window.setAttributes(lp);
                    // The system setting uses a 0 to 255 scale: 0.1 times 255 is 25.5, and the int
                    // cast truncates it to 25.
                    int newBackLightValue=(int) (((float)10/100)*255);
                    Log.e("SysBackLightValue",""+newBackLightValue);
                    // Writing system settings needs the write-settings permission; without it this
                    // call throws, and only this window is dimmed.
                    Settings.System.putInt(getContentResolver(),
                            android.provider.Settings.System.SCREEN_BRIGHTNESS, newBackLightValue);
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                    Log.e("SettingNotFoundExcep",""+e.toString());
                    curBrightnessValue = 0;
                    Toast.makeText(BT_Sleep_Mode.this, getResources().getString(R.string.Setting_Not_Found), Toast.LENGTH_SHORT).show();
                } catch (SecurityException e) {
                    Log.e("SecurityException", "" + e.toString());
                }


                // Mobile data is only touched when the stored flag is below 3, so the default of 0
                // includes this step.
                if (devicesize_flag < 3) {
                    // Any exception from the mobile data calls is logged and swallowed, so the
                    // Wi-Fi, Bluetooth and timeout steps still run.
                    try {
                        if (ConstantData.mobiledata_enable_disable(BT_Sleep_Mode.this)) {
                            ConstantData.turnOnDataConnection(false, BT_Sleep_Mode.this);
                        }
                    } catch (Exception e) {
                        Log.e("mobiledata", "" + e.toString());
                    }
                }

                //Turn Wifi off
                wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
                if (wifiManager.isWifiEnabled()) {
                    wifiManager.setWifiEnabled(false);
                }

                //Turn bluetooth off
                try {
                    // getDefaultAdapter returns null on devices without Bluetooth, which the null
                    // check covers. The empty catch swallows any failure, such as a missing
                    // Bluetooth permission, so the timeout step still runs.
                    mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();;
                    if (mBluetoothAdapter != null) {
                        // Only an adapter that is fully on is disabled; one already off, or part
                        // way through turning on or off, is left as it is.
                        if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
                            mBluetoothAdapter.disable();
                        } else if (mBluetoothAdapter.getState() != BluetoothAdapter.STATE_OFF) {
                            mBluetoothAdapter.getState();
                        }
                    }
                } catch (Exception e) {

                }

                //Set screen timeout to 15 seconds

                try {

                    // SCREEN_OFF_TIMEOUT is in milliseconds, so 15 * 1000 gives 15000, a 15-second
                    // timeout.
                    int newTimeoutTime=15*1000;
                    // The value is read before and after the write only for logging; the new value
                    // is written whatever the old one was.
                    int screenTimeoutMillis = Settings.System.getInt(getContentResolver(),
                            Settings.System.SCREEN_OFF_TIMEOUT);
                    Log.e("newTimeoutTime",""+newTimeoutTime);
                    Log.e("screenTimeoutMillis",""+screenTimeoutMillis);

                    Settings.System.putInt(getContentResolver(),
                            android.provider.Settings.System.SCREEN_OFF_TIMEOUT, newTimeoutTime);

                    screenTimeoutMillis = Settings.System.getInt(getContentResolver(),
                            Settings.System.SCREEN_OFF_TIMEOUT);
                    Log.e("screenTimeoutMillis",""+screenTimeoutMillis);

                } catch (Settings.SettingNotFoundException | SecurityException e){
                    e.printStackTrace();
                    Log.e("SettingNotFoundExcep",""+e.toString());
                }


                // Flag 1 tells the caller OK was chosen; setFlags replaces any flags the launching
                // intent already carried.
                intdata.setFlags(1);

                setResult(RESULT_OK, intdata);
                finish();
            }
        });

        btnsleepmodecancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel reports flag 0 and changes nothing on the device.
                intdata.setFlags(0);
                setResult(RESULT_OK, intdata);
                finish();
            }
        });

    }

}
