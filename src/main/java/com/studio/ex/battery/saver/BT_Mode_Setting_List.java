/*
 * Lists three battery modes and opens a settings activity for the tapped mode. It marks the mode
 * saved under the "mode" preference with a tick: 1 is super power saving and the default, 2 is
 * sleep, 3 is advanced customized. Each child is started for result with a "Mode" extra naming its
 * mode. When it returns RESULT_OK with that name and intent flags equal to 1, the choice is saved
 * and the ticks move. The screen also shows a banner ad, enlarges text on devices flagged as
 * large, and on destroy strips drawable callbacks and child views from its root layout.
 */
package com.studio.ex.battery.saver;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.studio.ex.battery.saver.data.ConstantData;

public class BT_Mode_Setting_List extends Activity {
    private TextView txtinfoname, txtsavingmode, txtsavingmodedata, txtsleepmode, txtsleepmodedata, txtcustomizedmode, txtcustomizedmodedata;
    private ImageView imgbtnback, imgpowersave, imgadvance, imgsleepmode;
    /**
     * Clickable rows; each one launches one mode screen.
     */
    private LinearLayout llSuper_Power_Saving_Mode, llSleep_Mode, llAdvanced_Customized_Mode;
    private ConnectivityManager connMgr_mode_list;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    PublisherAdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.btry_mode_list);

        PublisherAdView mPublisherAdView = (PublisherAdView) findViewById(R.id.adView);
        adRequest = new PublisherAdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice("7A7B6A2F8D373FBC2E3C9562C1486943").build();
        mPublisherAdView.loadAd(adRequest);

        // Preferences
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();

        txtinfoname = (TextView) findViewById(R.id.txtinfoname);
        txtinfoname.setText(getResources().getString(R.string.Batter_Mode_Setting));

        llSuper_Power_Saving_Mode = (LinearLayout) findViewById(R.id.llSuper_Power_Saving_Mode);
        llSleep_Mode = (LinearLayout) findViewById(R.id.llSleep_Mode);
        llAdvanced_Customized_Mode = (LinearLayout) findViewById(R.id.llAdvanced_Customized_Mode);
        imgpowersave = (ImageView) findViewById(R.id.imgpowersave);
        imgadvance = (ImageView) findViewById(R.id.imgadvance);
        imgsleepmode = (ImageView) findViewById(R.id.imgsleepmode);
        txtsavingmode = (TextView) findViewById(R.id.txtsavingmode);

        txtsavingmodedata = (TextView) findViewById(R.id.txtsavingmodedata);
        txtsleepmode = (TextView) findViewById(R.id.txtsleepmode);
        txtsleepmodedata = (TextView) findViewById(R.id.txtsleepmodedata);

        txtcustomizedmodedata = (TextView) findViewById(R.id.txtcustomizedmodedata);
        txtcustomizedmode = (TextView) findViewById(R.id.txtcustomizedmode);

        txtsavingmode.setTypeface(null, Typeface.BOLD);
        txtsleepmode.setTypeface(null, Typeface.BOLD);
        txtcustomizedmode.setTypeface(null, Typeface.BOLD);

        connMgr_mode_list = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
        // When a network is connected, the shared ConstantData.infocounter is logged and then
        // incremented; both branches do the same increment.
        if (connMgr_mode_list.getActiveNetworkInfo() != null && connMgr_mode_list.getActiveNetworkInfo().isAvailable()) {
            if (connMgr_mode_list.getActiveNetworkInfo().isConnected()) {
                Log.e("ConstantData.infoconter", "" + ConstantData.infocounter);
                if (ConstantData.infocounter == 1) {
                    ConstantData.infocounter++;

                } else {
                    ConstantData.infocounter++;
                }
            }
        }

        imgbtnback = (ImageView) findViewById(R.id.imgsettingicon);
        imgbtnback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Values of ConstantData.devicesize_flag above 3 switch titles to the extra large
        // dimension and descriptions to the large one. They are given in pixels because
        // getDimension already returns pixels.
        if (ConstantData.devicesize_flag > 3) {
            txtsavingmode.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textextralargesize));
            txtsleepmode.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textextralargesize));
            txtcustomizedmode.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textextralargesize));
            txtsavingmodedata.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textlargesize));
            txtsleepmodedata.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textlargesize));
            txtcustomizedmodedata.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textlargesize));

        }

        // With the default of 1, a fresh install shows super power saving as selected. A stored
        // value outside 1 to 3 leaves the tick icons as the layout defines them.
        if (preferences.getInt("mode", 1) == 1) {
            imgpowersave.setBackgroundResource(R.drawable.tick_on);
            imgadvance.setBackgroundResource(R.drawable.tick_off);
            imgsleepmode.setBackgroundResource(R.drawable.tick_off);
        }

        if (preferences.getInt("mode", 1) == 2) {
            imgpowersave.setBackgroundResource(R.drawable.tick_off);
            imgadvance.setBackgroundResource(R.drawable.tick_off);
            // Mode 2 ticks imgsleepmode and mode 3 ticks imgadvance; onActivityResult uses the
            // same pairing.
            imgsleepmode.setBackgroundResource(R.drawable.tick_on);
        }

        if (preferences.getInt("mode", 1) == 3) {
            imgpowersave.setBackgroundResource(R.drawable.tick_off);
            imgadvance.setBackgroundResource(R.drawable.tick_on);
            imgsleepmode.setBackgroundResource(R.drawable.tick_off);
        }

        llSuper_Power_Saving_Mode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent modesettinglist = new Intent(BT_Mode_Setting_List.this, BT_Super_Power_Saving_Mode.class);
                // onActivityResult matches on this "Mode" value, so it must equal the string
                // compared there (case is ignored).
                modesettinglist.putExtra("Mode", "Super_Power_Saving_Mode");
                // All three rows use request code 0, so a result is identified by its "Mode"
                // extra, not by the code.
                startActivityForResult(modesettinglist, 0);
            }
        });

        llSleep_Mode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent modesettinglist = new Intent(BT_Mode_Setting_List.this, BT_Sleep_Mode.class);
                modesettinglist.putExtra("Mode", "Sleep_Mode");
                startActivityForResult(modesettinglist, 0);
            }
        });

        llAdvanced_Customized_Mode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent modesettinglist = new Intent(BT_Mode_Setting_List.this, BT_Advance_Customized_Mode.class);
                modesettinglist.putExtra("Mode", "Advance_Customized_Mode");

                startActivityForResult(modesettinglist, 0);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            // Requires the returned intent and its "Mode" extra to be non-null whenever the result
            // is RESULT_OK; a missing extra would throw at equalsIgnoreCase below.
            String Mode = data.getStringExtra("Mode");
            Log.e("Mode", "" + Mode);
            // The child passes its answer in the intent flags. Only the exact value 1 confirms the
            // mode; any other value leaves ticks and preferences unchanged.
            int flag = data.getFlags();
            Log.e("flag", "" + flag);

            if (Mode.equalsIgnoreCase("Super_Power_Saving_Mode") && flag == 1) {
                imgpowersave.setBackgroundResource(R.drawable.tick_on);
                imgadvance.setBackgroundResource(R.drawable.tick_off);
                imgsleepmode.setBackgroundResource(R.drawable.tick_off);
                editor.putInt("mode", 1);
                // "modeflag" is set true alongside the mode number on every confirmed choice.
                editor.putBoolean("modeflag", true);
                editor.commit();

            }
            if (Mode.equalsIgnoreCase("Sleep_Mode") && flag == 1) {
                imgpowersave.setBackgroundResource(R.drawable.tick_off);
                imgadvance.setBackgroundResource(R.drawable.tick_off);
                imgsleepmode.setBackgroundResource(R.drawable.tick_on);
                editor.putInt("mode", 2);
                editor.putBoolean("modeflag", true);
                editor.commit();
            }
            if (Mode.equalsIgnoreCase("Advance_Customized_Mode") && flag == 1) {
                imgpowersave.setBackgroundResource(R.drawable.tick_off);
                imgadvance.setBackgroundResource(R.drawable.tick_on);
                imgsleepmode.setBackgroundResource(R.drawable.tick_off);
                editor.putInt("mode", 3);
                editor.putBoolean("modeflag", true);

                editor.commit();
            }
        }
    }

    @Override
    protected void onDestroy() {
        System.gc();
        Runtime.getRuntime().gc();
        super.onDestroy();

        try {
            // Runs after super.onDestroy. Any exception, such as a null root view reaching
            // getBackground, is caught and logged.
            unbindDrawables(findViewById(R.id.ll_bat_mode_list));

        } catch (Exception e) {
            Log.e("Error in onDestroy", e.toString());
        }
    }

    /**
     * Walks the view tree depth first. It detaches each background drawable's callback, recurses
     * into the children, then removes all children of each group.
     */
    private void unbindDrawables(View view) {

        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }

        if (view instanceof ViewGroup) {
            // The child count is read on each pass, but children are removed only after the loop,
            // so every child is visited.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    private static final String LOG_TAG = "InterstitialSample";
}
