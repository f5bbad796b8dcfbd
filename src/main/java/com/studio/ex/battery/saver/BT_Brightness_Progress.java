/*
 * Lets the user pick a brightness percentage on a seek bar and returns it to the calling activity.
 * Once a back press has set ConstantData.advancebrighness, the starting value comes from a saved
 * "brightness" preference. Otherwise it comes from the brightness field of an Advance_Mode_data
 * object stored as JSON, and with no JSON it starts at 25 %. Each finished drag sets the result,
 * and pressing back saves the current percentage and sets the flag.
 */
package com.studio.ex.battery.saver;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.studio.ex.battery.saver.data.Advance_Mode_data;
import com.studio.ex.battery.saver.data.ConstantData;

public class BT_Brightness_Progress extends Activity {

    private SeekBar brighnesscontroll;
    /**
     * Bar position on a 0 to 255 scale. 63 matches the default 25 % because 25 * 255 / 100
     * truncates to 63.
     */
    private int seebbarvalue = 63;
    private TextView txtbrighnesscontroll;
    private float brighnessvalue;
    private int intbrighness = 25;
    private Intent intdata;

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private Advance_Mode_data adMode_data;
    private String stradMode_data;
    private Advance_Mode_data get_text_data;
    private int percentagevalue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.btry_brightness_progress);
        intdata = getIntent();

        brighnesscontroll = (SeekBar) findViewById(R.id.brighnesscontroll);
        txtbrighnesscontroll = (TextView) findViewById(R.id.txtbrighnesscontroll);
        txtbrighnesscontroll.setText(intbrighness + " %");

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();

        stradMode_data = preferences.getString("adMode_data", "");

        Gson gson = new Gson();
        // An empty string means no saved mode data, so the defaults above stay.
        if (!stradMode_data.equalsIgnoreCase("")) {
            get_text_data = gson.fromJson(stradMode_data, Advance_Mode_data.class);

            if (ConstantData.advancebrighness) {
                intbrighness = preferences.getInt("brightness", 0);

                txtbrighnesscontroll.setText(intbrighness + " %");

                // Converts percent to bar position with integer division; for example, 40 % gives
                // 40 * 255 / 100 = 102.
                seebbarvalue = (intbrighness * 255 / 100);
            } else {
                intbrighness = get_text_data.getBrightness();
                txtbrighnesscontroll.setText(intbrighness + " %");
                seebbarvalue = (intbrighness * 255 / 100);
            }
        }

        percentagevalue = intbrighness;
        brighnesscontroll.setProgress(seebbarvalue);

        brighnesscontroll.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seebbarvalue = progress;

                if (progress <= 10) {
                    // For positions up to 10, the shown percentage is computed from progress + 10;
                    // for example, progress 5 gives 15 * 100 / 255 = 5 %.
                    percentagevalue = ((progress + 10) * 100 / 255);
                } else {
                    percentagevalue = (seebbarvalue * 100 / 255);
                }
                txtbrighnesscontroll.setText(percentagevalue + " %");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Recomputed from the last stored position before any movement.
                percentagevalue = (seebbarvalue * 100 / 255);
                txtbrighnesscontroll.setText(percentagevalue + " %");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Keep the brightness above a minimum level
                if (seebbarvalue <= 10) {
                    seebbarvalue = 10;
                    seekBar.setProgress(seebbarvalue);
                }
                brighnessvalue = seebbarvalue / 100.0F;

                Log.e("brighnessvalue", "" + brighnessvalue);

                // After the clamp, the lowest value reported is 10 * 100 / 255 = 3 %.
                percentagevalue = (seebbarvalue * 100 / 255);
                txtbrighnesscontroll.setText(percentagevalue + " %");

                // The chosen percentage is passed back in the intent flags
                intdata.setFlags(percentagevalue);
                // The launching intent is reused, so any extras it carried go back to the caller
                // with the result. The result is replaced at every drag end.
                setResult(RESULT_OK, intdata);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Finishing returns the result last set in onStopTrackingTouch; if no drag has ended, no
        // result was set.
        super.onBackPressed();

        // From now on, onCreate reads the saved preference instead of the JSON data.
        ConstantData.advancebrighness = true;
        // percentagevalue starts at the percentage shown and follows touch events.
        editor.putInt("brightness", percentagevalue);
        // commit writes synchronously before the activity goes away.
        editor.commit();
    }
}
