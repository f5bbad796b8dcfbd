/*
 * Shows an about screen with a banner ad, a back button that closes the activity, and a four-row
 * list. The rows open the privacy policy, share the app, email the contact address, or open the
 * store page. For sharing, the user can edit the message in a dialog before it goes to a chooser.
 * Row labels in Appname and targets in Applink are both indexed by list position, so the two
 * arrays and the position checks in the click listener must stay in the same order. The contact
 * and rate rows act only when a network is connected; otherwise they show a toast.
 */
package com.studio.ex.battery.saver;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

public class AboutUS extends Activity {

    private String Share_Application;
    private String Share_Andoird;
    private String app_name;
    private ConnectivityManager connMgr_info;
    private ImageView imgbtnback;

    /**
     * Indexed by list position: entry 1 is the store link put into the share text, entry 2 is the
     * recipient for the contact email, and entry 3 is the page the rate row opens. Entry 0 stays
     * empty because the first row opens an activity instead.
     */
    private String[] Applink = { "", "https://play.google.com/store/apps/details?id=com.studio.ex.battery.saver","support@studio.example","https://play.google.com/store/apps/details?id=com.studio.ex.battery.saver" };
    /**
     * Filled with string resources in onCreate before the adapter is set. Its length sets the row
     * count, so it must keep as many entries as Applink.
     */
    private String[] Appname = { "", "", "", "" };

    PublisherAdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutus);

        PublisherAdView mPublisherAdView = (PublisherAdView) findViewById(R.id.adView);
        // Builds one ad request that marks the listed devices as test devices and loads it into
        // the banner from the layout.
        adRequest = new PublisherAdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice("7A7B6A2F8D373FBC2E3C9562C1486943").build();
        mPublisherAdView.loadAd(adRequest);

        app_name = getResources().getString(R.string.app_name);

        String Share_App_subject = getResources().getString(R.string.Share_App_subject);
        Share_Andoird = getResources().getString(R.string.Share_Andoird);

        Share_Application = getResources().getString(R.string.Share_Application);

        String Share_App_Body_top = getResources().getString(R.string.Share_App_Body_top);
        String Share_App_Body_middle = getResources().getString(R.string.Share_App_Body_middle);
        String Share_App_Body_bottom = getResources().getString(R.string.Share_App_Body_bottom);


        connMgr_info = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
        if (connMgr_info.getActiveNetworkInfo() != null && connMgr_info.getActiveNetworkInfo().isAvailable()) {
            if (connMgr_info.getActiveNetworkInfo().isConnected()) {

            }
        }

        imgbtnback = (ImageView) findViewById(R.id.imgsettingicon);
        imgbtnback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final ListView lstAbout = (ListView) findViewById(R.id.lstAbout);
        // Labels are assigned before setAdapter, so the list's first layout pass already reads
        // filled entries.
        Appname[0] = getResources().getString(R.string.About_US);
        Appname[1] = getResources().getString(R.string.Share_App);
        Appname[2] = getResources().getString(R.string.ContactUS);
        Appname[3] = getResources().getString(R.string.Rate_This_App);

        lstAbout.setAdapter(new AboutAdapter());

        // Rows are told apart only by position; the adapter's getItem and getItemId are not
        // consulted here.
        lstAbout.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                if (position == 0) {
                    Intent txtabout = new Intent(getApplicationContext(), PrivacyPolicyActivity.class);
                    startActivity(txtabout);
                } else if (position == 1) {

                    LayoutInflater inflater = LayoutInflater.from(AboutUS.this);
                    // This is inflated to include inside the AlertDialogues ,
                    // allowing us to add the EditText
                    final View shareView = inflater.inflate(R.layout.edit, null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(AboutUS.this);
                    builder.setTitle(getString(R.string.app_name));
                    builder.setView(shareView);
                    builder.setIcon(R.drawable.icon);

                    final EditText edtText = (EditText) shareView.findViewById(R.id.edtName);
                    // Prefills the editable message from the body resources, with the app name and
                    // Applink[1] between them (position is 1 in this branch), so the user can
                    // change it before sending.
                    edtText.setText(getString(R.string.Share_App_Body_top) + " " + getString(R.string.app_name) + " " + getString(R.string.Share_App_Body_middle) + " " + Applink[position] + " " + getString(R.string.Share_App_Body_bottom));

                    // The dialog cannot be dismissed by back or an outside touch; only Send or
                    // Cancel closes it.
                    builder.setCancelable(false).setPositiveButton(getString(R.string.Send), new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int id) {

                            // The text is read when Send is tapped, so whatever the user typed in
                            // the dialog is what gets shared.
                            String value = edtText.getText().toString();

                            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                            emailIntent.setType("text/plain");
                            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, "");
                            emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The subject joins the app name and two share strings with single
                            // spaces, including a leading space.
                            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, " " + app_name + " " + Share_Andoird + " " + Share_Application);
                            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, value);

                            // If no app can handle the chooser, the ActivityNotFoundException is
                            // caught and the dialog closes with nothing sent.
                            try {
                                startActivity(Intent.createChooser(emailIntent, "Send Message..."));
                            } catch (android.content.ActivityNotFoundException ex) {

                            }

                        }

                    }).setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

                    AlertDialog alert = builder.create();
                    alert.show();



                } else if (position == 2) {
                    // Contact US
                    if (connMgr_info.getActiveNetworkInfo() != null && connMgr_info.getActiveNetworkInfo().isAvailable() && connMgr_info.getActiveNetworkInfo().isConnected()) {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/html");
                        // EXTRA_EMAIL takes an array, so the single address from Applink[2] is
                        // wrapped in one.
                        intent.putExtra(Intent.EXTRA_EMAIL, new String[] { Applink[position] });
                        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.Contact_from) + " " + getString(R.string.app_name));
                        intent.putExtra(Intent.EXTRA_TEXT, "");
                        AboutUS.this.startActivity(Intent.createChooser(intent, "Send email..."));

                    } else {
                        Toast.makeText(AboutUS.this, getResources().getString(R.string.No_Internet_Connection), Toast.LENGTH_SHORT).show();
                    }

                } else if (position == 3) {
                    // rate this app
                    if (connMgr_info.getActiveNetworkInfo() != null && connMgr_info.getActiveNetworkInfo().isAvailable() && connMgr_info.getActiveNetworkInfo().isConnected()) {
                        Log.e("this.getPackageName()", getPackageName());
                        try {
                            // Applink[3] is parsed as a web URI. Any failure to parse it or to
                            // find a handling activity is swallowed, leaving the user on this
                            // screen.
                            Uri uri = Uri.parse(Applink[position]);
                            Intent googlePlayintent = new Intent(Intent.ACTION_VIEW).setData(uri);
                            startActivity(googlePlayintent);
                        } catch (Exception e1) {

                        }
                    } else {
                        Toast.makeText(AboutUS.this, getResources().getString(R.string.No_Internet_Connection), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private Context getDialogContext() {
        Context context;
        if (getParent() != null)
            context = getParent();
        else
            context = this;
        return context;
    }

    public class AboutAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;

        public AboutAdapter() {
            // Uses the enclosing activity's getSystemService, which is why the adapter is an inner
            // class created from a live AboutUS.
            layoutInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Gives four rows, one per label.
            return Appname.length;
        }

        @Override
        public Object getItem(int i) {
            // Callers shown here never look items up, so no item object and no stable id are
            // returned.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        public class ViewHolder {
            TextView txtTitle;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            // A ViewHolder keeps references to children views to avoid
            // unneccessary calls
            // to findViewById() on each row.
            ViewHolder holder;

            // When convertView is not null, we can reuse it directly, there is
            // no need
            // to re-inflate it. We only inflate a new View when the convertView
            // supplied
            // by ListView is null.
            if (convertView == null) {
                holder = new ViewHolder();

                // Inflated without a parent; the ListView attaches the row after getView returns.
                convertView = layoutInflater.inflate(R.layout.row_about, null);

                holder.txtTitle = (TextView) convertView.findViewById(R.id.appname);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();

            }

            // Runs for new and recycled rows alike, so a reused view never keeps the previous
            // row's label.
            holder.txtTitle.setText(Appname[position]);

            return convertView;
        }
    }
}
