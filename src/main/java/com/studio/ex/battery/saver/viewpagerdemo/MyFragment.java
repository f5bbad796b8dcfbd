/*
 * Builds one of two pages of battery readings for a ViewPager, chosen by the "current_page"
 * argument. Page 1 estimates the hours left for standby, calls, network, music and video. Page 2
 * shows health, remaining capacity, temperature, voltage, technology, charge status and power
 * source. Values come from static fields of ConstantData, and from a JSON "battery_details" string
 * in the default SharedPreferences, parsed with Gson into Battery_Details. When that string is
 * non-empty its values replace the ConstantData ones. The activity, preferences, saved string and
 * Gson must be set, by the one-argument constructor or by onCreate, before onCreateView runs.
 */
package com.studio.ex.battery.saver.viewpagerdemo;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.studio.ex.battery.saver.R;
import com.studio.ex.battery.saver.data.Battery_Details;
import com.studio.ex.battery.saver.data.ConstantData;

/** Constructor: Activity
 * get mainactivity and store in object.*/
public class MyFragment extends Fragment {
    /**
     * Page number, 1 or 2, taken from the "current_page" argument; onCreateView inflates nothing
     * for any other value.
     */
    private int mCurrentPage;
    private SharedPreferences preferences;
    /**
     * Raw JSON saved under "battery_details"; an empty string means nothing is saved, and then
     * only ConstantData values are shown.
     */
    private String strbattery_details="";
    /**
     * Parsed again from strbattery_details each time onCreateView builds a page, so it holds no
     * state between calls.
     */
    private Battery_Details get_battery_details;
    /**
     * Source of the preferences and of the dimension resources; set by the constructor, or from
     * getActivity() in onCreate when the no-argument constructor was used.
     */
    Activity mainActivity;
    private Gson gson;
    private SharedPreferences.Editor editor;
    /**
     * Battery level used as a percentage to scale full-charge figures on page 1; page 2 declares a
     * local of the same name and leaves this field alone.
     */
    private int intLevel;
                     //to store main activity
    public MyFragment(Activity main_activity) {
        //initializing main activity
        this.mainActivity=main_activity;
        // The saved details are read once here, so a later change to the preference is not seen by
        // this instance; onCreate skips its own read because mainActivity is already set.
        preferences = PreferenceManager.getDefaultSharedPreferences(mainActivity);
        editor=preferences.edit();
        strbattery_details=preferences.getString("battery_details","");
        gson=new Gson();

    }

    // The fragment manager rebuilds a saved page through this constructor, after a restore;
    // onCreate then reads the preferences of the activity it is attached to.
    public MyFragment() {
    }

    //reading current page from arguments
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mainActivity is null only after the no-argument constructor, so this block repeats the
        // constructor's setup using the attached activity.
        if (mainActivity == null) {
            mainActivity = getActivity();
            preferences = PreferenceManager.getDefaultSharedPreferences(mainActivity);
            editor = preferences.edit();
            strbattery_details = preferences.getString("battery_details", "");
            gson = new Gson();
        }
        // getArguments() must be non-null here, and MyFragmentPagerAdapter always sets a bundle; a
        // bundle without the key falls back to page 1.
        mCurrentPage = getArguments().getInt("current_page", 1);
    }

    //inflating the layout for the current page
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Stays null, and is returned as null, when mCurrentPage is neither 1 nor 2.
        View view = null;
        if(mCurrentPage == 1) {
            view = inflater.inflate(R.layout.betteryinfo, container, false);



            LinearLayout llstandby=(LinearLayout)view.findViewById(R.id.llstandby);
            LinearLayout llphone=(LinearLayout)view.findViewById(R.id.llphone);
            LinearLayout llNetwork=(LinearLayout)view.findViewById(R.id.llnetwork);
            LinearLayout llmusic=(LinearLayout)view.findViewById(R.id.llmusic);
            LinearLayout llvideo=(LinearLayout)view.findViewById(R.id.llvideo);

            TextView lblstandby=(TextView)view.findViewById(R.id.lblstandby);
            TextView lblphone=(TextView)view.findViewById(R.id.lblphone);
            TextView lblNetwork=(TextView)view.findViewById(R.id.lblNetwork);
            TextView lblmusic=(TextView)view.findViewById(R.id.lblmusic);
            TextView lblvideo=(TextView)view.findViewById(R.id.lblvideo);

            TextView txtstandby = (TextView)view.findViewById(R.id.txtstandby);
            TextView txtphone = (TextView)view.findViewById(R.id.txtphone);
            TextView txtNetwork = (TextView)view.findViewById(R.id.txtNetwork);
            TextView txtMusic = (TextView)view.findViewById(R.id.txtMusic);
            TextView txtVideo = (TextView)view.findViewById(R.id.txtVideo);

            // Only when devicesize_flag is above 3 do the rows get 5 px of top and bottom padding
            // and the labels and values take the textlargesize dimension; otherwise the layout's
            // own sizes stay.
            if(ConstantData.devicesize_flag > 3)
            {
                llstandby.setPadding(0, 5, 0, 5);
                llphone.setPadding(0, 5, 0, 5);
                llNetwork.setPadding(0, 5, 0, 5);
                llmusic.setPadding(0, 5, 0, 5);
                llvideo.setPadding(0, 5, 0, 5);

                // getDimension returns pixels, so setTextSize is told the unit is pixels.
                lblstandby.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.textlargesize));
                lblphone.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.textlargesize));
                lblNetwork.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.textlargesize));
                lblmusic.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.textlargesize));
                lblvideo.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.textlargesize));


                txtstandby.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.textlargesize));
                txtphone.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.textlargesize));
                txtNetwork.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.textlargesize));
                txtMusic.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.textlargesize));
                txtVideo.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.textlargesize));
            }


                // calculating total time of battery
                if (ConstantData.standbytime != null) {
                    Log.e("ConstantData.standbytim", "" + ConstantData.standbytime);
                    intLevel = ConstantData.btInfo_Data.getLevel();
                    Log.e("intLevel",""+intLevel);
                        // Each estimate is full-charge hours times level divided by 100 in integer
                        // arithmetic, so it rounds down: standbytime "400" at level 50 gives
                        // 400*50/100 = 200, shown as "200 h"; "7" at level 33 gives 231/100 = 2.
                        txtstandby.setText((((Integer.parseInt(ConstantData.standbytime) * intLevel) / 100)) + " h");
                        txtphone.setText((((Integer.parseInt(ConstantData.talktime) * intLevel) / 100)) + " h");
                        txtNetwork.setText((((Integer.parseInt(ConstantData.internet) * intLevel) / 100)) + " h");
                        txtMusic.setText((((Integer.parseInt(ConstantData.music) * intLevel) / 100)) + " h");
                        txtVideo.setText((((Integer.parseInt(ConstantData.video) * intLevel) / 100)) + " h");

                }

                //if battery details is not blank then it will show data from string
                if (!strbattery_details.equalsIgnoreCase("")) {
                    // Gson throws a JsonSyntaxException if the saved string is not valid JSON for
                    // Battery_Details, and each getter must return digits for the parseInt calls
                    // below.
                    get_battery_details=gson.fromJson(strbattery_details,Battery_Details.class);
                      intLevel = ConstantData.btInfo_Data.getLevel();
                        Log.e("intLevel",""+intLevel);
                        txtstandby.setText((((Integer.parseInt(get_battery_details.getStandbytime()) * intLevel) / 100)) + " h");
                        txtphone.setText((((Integer.parseInt(get_battery_details.getTalktime()) * intLevel) / 100)) + " h");
                        txtNetwork.setText((((Integer.parseInt(get_battery_details.getInternet()) * intLevel) / 100)) + " h");
                        txtMusic.setText((((Integer.parseInt(get_battery_details.getMusic()) * intLevel) / 100)) + " h");
                        txtVideo.setText((((Integer.parseInt(get_battery_details.getVideo()) * intLevel) / 100)) + " h");

             }


            }
        if(mCurrentPage == 2) {
            view = inflater.inflate(R.layout.betterystatus, container, false);


            LinearLayout llhealth=(LinearLayout)view.findViewById(R.id.llhealth);
            LinearLayout llcurrentbattery=(LinearLayout)view.findViewById(R.id.llcurrentbattery);
            LinearLayout lltempture=(LinearLayout)view.findViewById(R.id.lltempture);
            LinearLayout llvoltage=(LinearLayout)view.findViewById(R.id.llvoltage);
            LinearLayout lltechnology=(LinearLayout)view.findViewById(R.id.lltechnology);
            LinearLayout llstatus=(LinearLayout)view.findViewById(R.id.llstatus);
            LinearLayout llplugged=(LinearLayout)view.findViewById(R.id.llplugged);

            ImageView imgstatus=(ImageView)view.findViewById(R.id.imgstatus);


            TextView lblhealth=(TextView)view.findViewById(R.id.lblhealth);
            TextView lblcurrentbattery=(TextView)view.findViewById(R.id.lblcurrentbattery);
            TextView lbltemperature=(TextView)view.findViewById(R.id.lbltemperature);
            TextView lblvoltage=(TextView)view.findViewById(R.id.lblvoltage);
            TextView lbltechnology=(TextView)view.findViewById(R.id.lbltechonlogy);
            TextView lblstatus=(TextView)view.findViewById(R.id.lblstatus);
            TextView lblplugged=(TextView)view.findViewById(R.id.lblplugged);

            TextView txthealth=(TextView)view.findViewById(R.id.txthealth);
            TextView txtcrntbattery = (TextView)view.findViewById(R.id.txtcrntbattery);
            TextView txttemperature = (TextView)view.findViewById(R.id.txttemperature);
            TextView txtvoltage = (TextView)view.findViewById(R.id.txtvoltage);
            TextView txttechonlogy = (TextView)view.findViewById(R.id.txttechonlogy);
            TextView txtstatus = (TextView)view.findViewById(R.id.txtstatus);
            TextView txtplugged = (TextView)view.findViewById(R.id.txtplugged);

            // Same device-size adjustment as on page 1, applied to the seven status rows.
            if(ConstantData.devicesize_flag > 3)
            {
                llhealth.setPadding(0, 5, 0, 5);
                llcurrentbattery.setPadding(0, 5, 0, 5);
                lltempture.setPadding(0, 5, 0, 5);
                llvoltage.setPadding(0, 5, 0, 5);
                lltechnology.setPadding(0, 5, 0, 5);
                llstatus.setPadding(0, 5, 0, 5);
                llplugged.setPadding(0, 5, 0, 5);

                lblhealth.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.textlargesize));
                lblcurrentbattery.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.textlargesize));
                lbltemperature.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.textlargesize));
                lblvoltage.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.textlargesize));
                lbltechnology.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.textlargesize));
                lblstatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.textlargesize));
                lblplugged.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.textlargesize));

                txthealth.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.textlargesize));
                txtcrntbattery.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.textlargesize));
                txttemperature.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.textlargesize));
                txtvoltage.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.textlargesize));
                txttechonlogy.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.textlargesize));
                txtstatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.textlargesize));
                txtplugged.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getResources().getDimension(R.dimen.textlargesize));
            }

           int  intHealth = ConstantData.btInfo_Data.getHealth();
            // The health, status and plugged tables are keyed by the integer code turned into a
            // string, so code 2 is looked up as "2".
            String strHealth = ConstantData.bat_health_hashTable.get(""+intHealth);
            // Dividing the temperature reading by 10f gives one decimal place, so a reading of 315
            // is shown as "31.5℃".
            String strTemperature = (ConstantData.btInfo_Data.getTemperature() / 10f)+"\u2103";
            String strVoltage = ConstantData.btInfo_Data.getVoltage()+"mV";
            String strTechnology = ConstantData.btInfo_Data.getTechnology();
            // This local shadows the intLevel field, so the level used on page 2 is read fresh
            // here and the field keeps its page 1 value.
            int  intLevel = ConstantData.btInfo_Data.getLevel();
            int intStatus = ConstantData.btInfo_Data.getStatus();
            String strStatus = ConstantData.bat_status_hashTable.get(""+intStatus);
            // strStatus must be non-null here, so bat_status_hashTable needs an entry for every
            // status code; CHARGING or FULL, in any letter case, picks the charge icon and every
            // other status the uncharged one.
            if (strStatus.equalsIgnoreCase("CHARGING") ||strStatus.equalsIgnoreCase("FULL"))
            {
                imgstatus.setImageResource(R.drawable.status_charge_icon);
            }
            else
            {
                imgstatus.setImageResource(R.drawable.status_uncharge_icon);
            }
            int intPlugged = ConstantData.btInfo_Data.getPlugged();
            String strPlugged = ConstantData.bat_plugged_hashTable.get(""+intPlugged);
            // Shown only when neither capacity source is set; each later source overwrites it, and
            // the saved details win.
            txtcrntbattery.setText("Unknown mAH");
            if (ConstantData.batterymAH != null) {
                // Capacity times level divided by 100, rounded down: batterymAH "3000" at level 45
                // gives 135000/100 = 1350, shown as "1350mAH".
                txtcrntbattery.setText((((Integer.parseInt(ConstantData.batterymAH) * intLevel) / 100)) + "mAH");
            }
            if (!strbattery_details.equalsIgnoreCase("")) {
                get_battery_details=gson.fromJson(strbattery_details,Battery_Details.class);
                txtcrntbattery.setText((((intLevel * Integer.parseInt(get_battery_details.getBatterymAH())) / 100)) + "mAH");
            }
             txthealth.setText(strHealth);
            txttemperature.setText(strTemperature);
            txtvoltage.setText(strVoltage);
            txttechonlogy.setText(strTechnology);
            txtstatus.setText(strStatus);
            txtplugged.setText(strPlugged);

            }

        // Views are inflated anew on each call and held only in locals, so no view state outlives
        // this method in the fragment's fields.
        return view;
    }
}
