/*
 * Runs the main screen of a battery saver: a bar whose width tracks the battery level, a paged
 * view with a dot indicator, an on/off button for the chosen saving mode, and a panel that shows
 * either charge-stage images (while charging or full) or Wi-Fi, Bluetooth, GPS and brightness
 * toggles. Battery data arrives through an ACTION_BATTERY_CHANGED receiver and is copied into
 * ConstantData.btInfo_Data. From there it drives baterrylevel and the panel rebuild, and the
 * Wi-Fi, Bluetooth, airplane-mode and location receivers repeat that redraw from the stored data.
 * onCreate sets up ads, caches, screen size and lookup tables; onResume reads the saved mode
 * again, binds the click handlers a second time and registers all five receivers, which onPause
 * unregisters. The mode state lives in default shared preferences under "mode" and "modeflag",
 * switching it calls ConstantData's mode methods, and interstitial ads are shown after a delay at
 * start and in front of some button actions.
 */
package com.studio.ex.battery.saver;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.LruCache;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.gson.Gson;
import com.studio.ex.battery.saver.data.Advance_Mode_data;
import com.studio.ex.battery.saver.data.ConstantData;
import com.studio.ex.battery.saver.data.MakedataModel;
import com.studio.ex.battery.saver.data.Manufacture;
import com.studio.ex.battery.saver.viewpagerdemo.CirclePageIndicator;
import com.studio.ex.battery.saver.viewpagerdemo.MyFragmentPagerAdapter;
import com.studio.ex.battery.saver.viewpagerdemo.PageIndicator;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Fields for the option panel's views are looked up in layout_for_options or
 * layout_for_battry_charge, so each holds the view from whichever of those layouts was last
 * inflated into ll_optionview.
 */
public class MainActivity extends FragmentActivity {
	/**
	 * Display density used to turn indicator sizes into pixels; with density 2.0 the radius of 10
	 * becomes 20 px and the stroke of 2 becomes 4 px.
	 */
	private float density;
	private ViewPager pager;
	/**
	 * Raw extras copied from each ACTION_BATTERY_CHANGED intent; a missing extra reads as 0, which
	 * the lookup tables built in onCreate map to "Unknown" for health and plugged.
	 */
	private int health, icon_small, plugged,
			voltage, temperature;
	private String technology;
	LinearLayout ll_optionview;
	/**
	 * A new receiver object is built on every onResume and unregistered in onPause, so this field
	 * names the one that is currently registered.
	 */
	private BroadcastReceiver batteryInfoReceiver;

	/**
	 * Static and public, so other classes can read it; it is assigned again on every onCreate and
	 * onResume.
	 */
	public static ConnectivityManager connMgr;
	/**
	 * Receivers for Wi-Fi, Bluetooth, airplane-mode and location-provider changes; like
	 * batteryInfoReceiver they are recreated on each onResume and only redraw the bar and panel
	 * from stored battery data.
	 */
	private BatteryWIFIReceiver wifireceiver;
	private BatteryBluetoothReceiver bluetoothreceiver;
	private BatteryFlightModeReceiver flightmodereceiver;
	private BatteryGPSModeReceiver gpsmodereceiver;

	/**
	 * notificationMgr and mManager point to the same NotificationManager;
	 * removeServiceNotification cancels through mManager.
	 */
	public NotificationManager notificationMgr;
	private NotificationManager mManager;
	private ImageButton imgbtnaboutus;
	private ImageButton imgbtnmodesetting;
	private ImageButton imgbtnmodeon;
	private ImageButton imgbtnbluetooth;

	private ImageView imgfast;
	private ImageView imgfast_arrow;
	private ImageView imgcontinue;
	private ImageView imgcontinue_arrow;
	private ImageView imgtrickle;

	private TextView txtfast;
	private TextView txtcontinue;
	private TextView txttrickle;

	LinearLayout llbetteryimage;
	private TextView txtwifi;
	private TextView txtgpsoption;
	private TextView txtbluetoothoption;
	private TextView txtbrightnessoption;
	private ImageButton imgbtnwifi;

	private ImageButton imgbtngps;
	private ImageButton imgbtnbrightness;

	private TextView txtmode;
	/**
	 * Window attributes read in layout_for_options; the brightness handlers edit screenBrightness
	 * on this object and pass it back with window.setAttributes.
	 */
	private WindowManager.LayoutParams lp;
	private Window window;
	/**
	 * Brightness step from 0 to 4, shared by the reading code in layout_for_options and the
	 * brightness click handler; a tap adds 1, and reaching 5 applies full brightness and wraps the
	 * step back to 0.
	 */
	private int brighnessvalue = 0;
	private TextView txtbrightness;
	private WifiManager wifiManager;
	private LocationManager service;
	private BluetoothAdapter mBluetoothAdapter;
	private TimerTask timerTask;
	/**
	 * Notification id passed to cancel in removeServiceNotification.
	 */
	private int APP_ID = 143;
	/**
	 * Fill frame inside the battery image; baterrylevel rescales its width.
	 */
	private FrameLayout llfillrect;
	private int width;
	private int height;

	private CirclePageIndicator indicator;
	private PageIndicator mIndicator;
	/**
	 * Default shared preferences with one long-lived editor; keys used here are "ad_counter",
	 * "devicesize_flag", "startflag", "mode", "modeflag" and "adMode_data". Every write is
	 * followed by commit, which writes synchronously before returning.
	 */
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	private Timer timer;
	private int status;
	private Intent intentBatteryUsage;

	private boolean gps_enabled;
	private boolean flightmode_enable;

	/**
	 * Selected mode read from "mode" with default 1: values 1, 2 and 3 pick the mode title and
	 * which ConstantData method runs on switch-on; any other value leaves the title as it was and
	 * switches on with no mode method called.
	 */
	private int modeprefdata;
	private boolean modebooleanflag;
	/**
	 * In-memory on/off state tested by the toggle handlers; it mirrors "modeflag", and each toggle
	 * updates both.
	 */
	private boolean flagmodeon;
	private boolean present;
	/**
	 * Battery percent from the latest broadcast, computed with integer division.
	 */
	private int currentPercent = 0;
	private boolean writesettings = false;
	private int standbyindex = 0;
	/**
	 * JSON text of the customized mode, read from "adMode_data" just before switching on mode 3.
	 */
	private String stradMode_data;
	private Advance_Mode_data get_text_data;
	/**
	 * Brightness passed to customize_mode; keeps 63 until a saved customized mode supplies its own
	 * value.
	 */
	private int brighness = 63;
	private int flightmode;
	private int devicesize_flag;
	private String struserid;

	PublisherAdRequest adRequest;
	/**
	 * Launch counter kept in preferences, raised by one on each onCreate.
	 */
	private int ad_counter = 1;

	/**
	 * Wraps a private preferences file named "LEDTorch" that holds the first-run mark. The class
	 * is inner, so each instance belongs to a MainActivity, and getInstance caches in the field of
	 * the object it is called on; onCreate instead calls the private constructor directly, which
	 * the enclosing class is allowed to do.
	 */
	public class Preference {

		private SharedPreferences sharedPreferences;

		private Preference preference;

		public Preference getInstance(Context context) {
			if (preference == null)
				preference = new Preference(context);
			return preference;
		}

		private Preference(Context context) {
			// MODE_PRIVATE keeps the file readable only by this app.
			sharedPreferences = context.getSharedPreferences("LEDTorch", Context.MODE_PRIVATE);
		}

		/**
		 * apply queues the disk write in the background and returns at once, so the value is
		 * visible in memory right away but may reach storage later.
		 */
		void saveData(String dataKey, String dataValue) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString(dataKey, dataValue);
			editor.apply();
		}

		/**
		 * Returns "" both for a missing key and when no preferences were loaded, so callers cannot
		 * tell the two apart; onCreate reads "" as the first run.
		 */
		String getData(String dataKey) {
			if (sharedPreferences != null) {
				return sharedPreferences.getString(dataKey, "");
			}
			return "";
		}

	}
	/**
	 * Memory class in megabytes, the per-app heap limit reported by ActivityManager.
	 */
	private int memClass;
	/**
	 * One tenth of the heap in bytes; a memory class of 64 gives 1024*1024*64/10 = 6710886 bytes.
	 */
	private int cacheSize;
	int back = 0;
	/**
	 * Bitmap cache whose capacity is counted in bytes, not entries, through the sizeOf override
	 * set in onCreate.
	 */
	private LruCache<String, Bitmap> bitmapCache;
	/**
	 * DOM of the raw device XML, filled by modeltesting.
	 */
	private Document doc;
	private String responString;
	private int curBrightnessValue;
	/**
	 * Full width of the fill frame, taken once from its layout params in onCreate before any
	 * resize; baterrylevel always scales from this saved value, so repeated calls do not shrink
	 * the bar step after step.
	 */
	private int paramswidhtvaleu;
	/**
	 * Interstitial ad shared by the splash handler and the click handlers; requestNewInterstitial
	 * loads the next one after each close.
	 */
	PublisherInterstitialAd interstitial;
	/**
	 * scale and level come from the latest battery broadcast; level is also what the charge-stage
	 * panel is drawn from.
	 */
	private int scale;
	private int level;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_main);

		final Preference preference = new Preference(getApplicationContext());
		// "" when the mark was never saved, which is taken as the first launch.
		final String firstRunMark = preference.getData("First");

		PublisherAdView mPublisherAdView = (PublisherAdView) findViewById(R.id.adView);
		// The request lists two test device ids, so those devices get test ads from the Mobile Ads
		// library; the request is also kept in the adRequest field.
		adRequest= new PublisherAdRequest.Builder()
				.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
				.addTestDevice("7A7B6A2F8D373FBC2E3C9562C1486943")
				.build();
		mPublisherAdView.loadAd(adRequest);

		// The first load starts here, so an ad may be ready by the time the splash handler or a
		// button wants to show it.
		interstitial = new PublisherInterstitialAd(this);
		interstitial.setAdUnitId(this.getApplicationContext().getString(R.string.interstitial));
		requestNewInterstitial();

		// Posts one message 5000 ms ahead; SplashHandler shows the interstitial when it arrives,
		// whatever the message's what value.
		SplashHandler mSplashHandler = new SplashHandler();
		Message msg = new Message();
		msg.what = 0;
		mSplashHandler.sendMessageDelayed(msg, 5000);

		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		memClass = am.getMemoryClass();

		// The product 1024*1024*memClass is formed first and then divided by 10, so integer math
		// keeps the precision.
		cacheSize = 1024 * 1024 * memClass / 10;

		bitmapCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// A bitmap's cost is its row count times bytes per row; a 100-row bitmap with 400
				// bytes per row counts 40000 bytes against cacheSize.
				return value.getHeight() * value.getRowBytes();

			}
		};

		// startActivity returns at once, so the rest of onCreate still runs and the intro screen
		// opens on top; the mark is saved so later launches skip it.
		if (firstRunMark.equals("")) {
			startActivity(new Intent(this, AppIntroActivity.class));
			preference.saveData("First","notFirst");
		}
		// Every mode writes system settings, which Android 6 and later allow only after this grant;
		// onActivityResult handles request 10101.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
			// Opens the system screen for this package's write-settings grant; the result comes
			// back to onActivityResult with request code 10101.
			startActivityForResult(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
					Uri.parse("package:" + getPackageName())), 10101);
		}
		Display display = getWindowManager().getDefaultDisplay();
		// Pixel size of the default display. ConstantData.screenwidth, set from it, decides layout
		// choices later: 420 or less uses the small "36" images, and 480 or less hides the option
		// labels.
		width = display.getWidth();
		height = display.getHeight();

		ConstantData.screenwidth = width;
		ConstantData.screenheight = height;

		Log.e("MainActivity width", width + "");
		Log.e("MainActivity height", height + "");

		// Size class from 1 (small) to 4 (xlarge), published to ConstantData so the text-size
		// checks in this class can read it.
		devicesize_flag = isTablet(this);

		ConstantData.devicesize_flag = devicesize_flag;

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();

		ad_counter = preferences.getInt("ad_counter", 0);
		// Only the field takes the stored value (0 when never saved); ConstantData.devicesize_flag
		// keeps the isTablet result, and that is what the size checks read.
		devicesize_flag = preferences.getInt("devicesize_flag", 0);
		// Read, add one, commit, read again: with 4 stored, 5 is written and read back into
		// ad_counter.
		ad_counter = ad_counter+ 1;
		editor.putInt("ad_counter", ad_counter);
		editor.commit();
		
		ad_counter = preferences.getInt("ad_counter", 0);

		service = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		connMgr = (ConnectivityManager) getSystemService(
				Context.CONNECTIVITY_SERVICE);

		if (connMgr.getActiveNetworkInfo() != null
				&& connMgr.getActiveNetworkInfo().isAvailable()) {
			connMgr.getActiveNetworkInfo().isConnected();
		}
		txtmode = (TextView) findViewById(R.id.txtmode);

		// txtmode gets the larger text only when the size class is above 3, which isTablet returns
		// only for xlarge screens.
		if (ConstantData.devicesize_flag > 3) {
			txtmode.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.textextralargesize));

		}

		llfillrect = (FrameLayout) findViewById(R.id.llfillrect);
		llbetteryimage = (LinearLayout) findViewById(R.id.llbetteryimage);
		// Captured here, before baterrylevel first changes the same params object.
		paramswidhtvaleu = llfillrect.getLayoutParams().width;

		// onResume sets a new listener on this view each time it runs, one that also catches a
		// missing activity; intentBatteryUsage itself is built in onResume.
		llbetteryimage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				startActivity(intentBatteryUsage);
			}
		});

		// The pager adapter, indicator and its styling are set the same way here, in onResume and
		// in the battery receiver; colors are ARGB, so 0x880000FF is blue at about half opacity.
		this.pager = (ViewPager) findViewById(R.id.pager);

		indicator = (CirclePageIndicator) findViewById(R.id.indicator);

		density = getResources().getDisplayMetrics().density;

		this.notificationMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mManager = notificationMgr;


		FragmentManager fm = getSupportFragmentManager();
		// Pass getSupportFragmentManager() to the adapter
		MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(fm, this);
		pager.setAdapter(adapter);
		mIndicator = indicator;
		indicator.setViewPager(pager);
		indicator.setBackgroundColor(0xFFCCCCCC);
		indicator.setRadius(10 * density);
		indicator.setPageColor(0x880000FF);
		indicator.setFillColor(0xFF888888);
		indicator.setStrokeColor(0xFF000000);
		indicator.setStrokeWidth(2 * density);

		ll_optionview = (LinearLayout) findViewById(R.id.ll_optionview);

		// startflag is false while this screen is alive; onDestroy and onBackPressed set it to
		// true.
		editor.putBoolean("startflag", false);
		editor.commit();

		// Default 1 when no mode was ever saved, so a fresh install shows the first mode title.
		modeprefdata = preferences.getInt("mode", 1);
		// Restores the shown on/off state; onResume also sets flagmodeon, which the click handlers
		// test, from it.
		modebooleanflag = preferences.getBoolean("modeflag", false);

		if (modeprefdata == 1) {
			txtmode.setText(R.string.Super_Power_Saving_Mode);
		}
		if (modeprefdata == 2) {
			txtmode.setText(R.string.Sleep_Mode);
		}
		if (modeprefdata == 3) {
			txtmode.setText(R.string.Advanced_Customized_Mode);
		}

		// These three buttons are looked up again and rebound in onResume.
		imgbtnmodeon = (ImageButton) findViewById(R.id.imgbtnmodeon);
		imgbtnmodesetting = (ImageButton) findViewById(R.id.imgbtnmodesetting);
		imgbtnaboutus = (ImageButton) findViewById(R.id.imgbtnaboutus);

		imgbtnaboutus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				Intent intent = new Intent(MainActivity.this, AboutUS.class);
				startActivity(intent);

			}
		});


		// Opens the mode list directly; onResume sets a listener on this button that shows an ad
		// first when one is loaded.
		imgbtnmodesetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				Intent intent = new Intent(MainActivity.this,
						BT_Mode_Setting_List.class);
				startActivity(intent);

			}
		});

		// The on/off image follows the saved flag, not flagmodeon, which is still false at this
		// point.
		if (modebooleanflag == true) {
			imgbtnmodeon.setBackgroundResource(R.drawable.on_btn);
		} else {
			imgbtnmodeon.setBackgroundResource(R.drawable.off_btn);

		}
		// Toggles the mode, showing the interstitial first when one is loaded; onResume sets its
		// own listener on this button each time it runs.
		imgbtnmodeon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

                if (interstitial.isLoaded()) {
                    interstitial.show();

                    if (interstitial.isLoaded()) {
                        if (interstitial != null) {
                            interstitial.show();
                            // With an ad showing, the whole toggle runs inside onAdClosed, so the
                            // mode changes only after the user closes the ad; the close also
                            // starts loading the next ad.
                            interstitial.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    requestNewInterstitial();

                                    // Switching off updates the image, the flag and "modeflag"
                                    // before ConstantData.off, so the saved state is already off
                                    // when off runs.
                                    if (flagmodeon == true) {
                                        imgbtnmodeon
                                                .setBackgroundResource(R.drawable.off_btn);
                                        flagmodeon = false;
                                        editor.putBoolean("modeflag", false);
                                        editor.commit();
                                        ConstantData.off(MainActivity.this);

                                    } else {
                                        // Switching on saves true before applying the mode, then
                                        // calls the one ConstantData method chosen by
                                        // modeprefdata.
                                        editor.putBoolean("modeflag", true);
                                        editor.commit();
                                        imgbtnmodeon
                                                .setBackgroundResource(R.drawable.on_btn);
                                        flagmodeon = true;

                                        if (modeprefdata == 1) {
                                            ConstantData.super_Powersaving(MainActivity.this);
                                        }

                                        if (modeprefdata == 2) {
                                            ConstantData.sleep_mode(MainActivity.this);
                                        }
                                        if (modeprefdata == 3) {
                                            // "" means no customized mode was ever saved; the flag
                                            // still turns on, but customize_mode is not called.
                                            stradMode_data = preferences.getString("adMode_data", "");
                                            Gson gson = new Gson();
                                            get_text_data = new Advance_Mode_data();
                                            if (!stradMode_data.equalsIgnoreCase("")) {
                                                // Brightness and standby index come from the saved
                                                // JSON; for example a saved brightness of 120 with
                                                // standby index 2 leads to customize_mode(this, 120,
                                                // 2).
                                                get_text_data = gson.fromJson(stradMode_data,
                                                        Advance_Mode_data.class);
                                                brighness = get_text_data.getBrightness();
                                                standbyindex = get_text_data.getStandbytime();
                                                Log.e("standbyindex", "" + standbyindex);
                                                Log.e("brighness", "" + brighness);

                                                ConstantData.customize_mode(MainActivity.this, brighness,
                                                        standbyindex);
                                            }
                                        }
                                    }

                                    // charging or full: show the charge stages
                                    if (ConstantData.btInfo_Data.getStatus() == BatteryManager.BATTERY_STATUS_CHARGING
                                            || ConstantData.btInfo_Data.getStatus() == BatteryManager.BATTERY_STATUS_FULL) {
                                        // The panel is rebuilt after every toggle so its icons
                                        // match the settings the mode just changed; the choice
                                        // uses the status stored by the battery receiver.
                                        ll_optionview.removeAllViews();
                                        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                                        View view = inflater.inflate(R.layout.btry_charge, null);
                                        ll_optionview.addView(view);
                                        layout_for_battry_charge(level);
                                    } else {

                                        ll_optionview.removeAllViews();
                                        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                                        View view = inflater.inflate(R.layout.wifi_options, null);
                                        ll_optionview.addView(view);
                                        layout_for_options();
                                    }
                                    // Called after each toggle, whichever way it went.
                                    ConstantData.connectToBatteryService(MainActivity.this);
                                }
                            });
                        }

                    }
                } else {
                    // No ad ready: a new load starts and the same toggle runs at once with no ad.
                    requestNewInterstitial();
                    if (flagmodeon == true) {
                        imgbtnmodeon
                                .setBackgroundResource(R.drawable.off_btn);
                        flagmodeon = false;
                        editor.putBoolean("modeflag", false);
                        editor.commit();
                        ConstantData.off(MainActivity.this);

                    } else {
                        editor.putBoolean("modeflag", true);
                        editor.commit();
                        imgbtnmodeon
                                .setBackgroundResource(R.drawable.on_btn);
                        flagmodeon = true;

                        if (modeprefdata == 1) {
                            ConstantData.super_Powersaving(MainActivity.this);
                        }

                        if (modeprefdata == 2) {
                            ConstantData.sleep_mode(MainActivity.this);
                        }
                        if (modeprefdata == 3) {
                            stradMode_data = preferences.getString("adMode_data", "");
                            Gson gson = new Gson();
                            get_text_data = new Advance_Mode_data();
                            if (!stradMode_data.equalsIgnoreCase("")) {
                                get_text_data = gson.fromJson(stradMode_data,
                                        Advance_Mode_data.class);
                                brighness = get_text_data.getBrightness();
                                standbyindex = get_text_data.getStandbytime();
                                Log.e("standbyindex", "" + standbyindex);
                                Log.e("brighness", "" + brighness);

                                ConstantData.customize_mode(MainActivity.this, brighness,
                                        standbyindex);
                            }
                        }
                    }

                    if (ConstantData.btInfo_Data.getStatus() == BatteryManager.BATTERY_STATUS_CHARGING
                            || ConstantData.btInfo_Data.getStatus() == BatteryManager.BATTERY_STATUS_FULL) {
                        ll_optionview.removeAllViews();
                        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                        View view = inflater.inflate(R.layout.btry_charge, null);
                        ll_optionview.addView(view);
                        layout_for_battry_charge(level);
                    } else {

                        ll_optionview.removeAllViews();
                        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                        View view = inflater.inflate(R.layout.wifi_options, null);
                        ll_optionview.addView(view);
                        layout_for_options();
                    }
                    ConstantData.connectToBatteryService(MainActivity.this);
                }
            }
        });

        // Lookup tables keyed by the decimal text of BatteryManager constants, so
        // BATTERY_HEALTH_GOOD, which is 2, is stored under "2". The "0" entries cover the 0 that
        // getIntExtra returns in the battery receiver when an extra is missing, and put replaces
        // any earlier value for a key, so running onCreate again only rewrites the same entries.
        ConstantData.bat_health_hashTable.put("0", "Unknown");
        ConstantData.bat_health_hashTable.put("" + BatteryManager.BATTERY_HEALTH_UNKNOWN, "Unknown");
        ConstantData.bat_health_hashTable.put("" + BatteryManager.BATTERY_HEALTH_GOOD, "Good");
        ConstantData.bat_health_hashTable.put(
                "" + BatteryManager.BATTERY_HEALTH_OVERHEAT, "Over Heat");
        ConstantData.bat_health_hashTable.put(
                "" + BatteryManager.BATTERY_HEALTH_DEAD, "Dead");
        ConstantData.bat_health_hashTable.put(
                "" + BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE,
                "Over Voltage");
        ConstantData.bat_health_hashTable.put(""
                + BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE,
                "Unspecified Failure");
        ConstantData.bat_health_hashTable.put(
                "" + BatteryManager.BATTERY_HEALTH_COLD, "Cold");

        // Battery Status
        ConstantData.bat_status_hashTable.put("0", "Unknown");
        // Status keys run from BATTERY_STATUS_UNKNOWN (1) to BATTERY_STATUS_FULL (5).
        ConstantData.bat_status_hashTable.put("" + BatteryManager.BATTERY_STATUS_UNKNOWN, "Unknown");
        ConstantData.bat_status_hashTable.put(
                "" + BatteryManager.BATTERY_STATUS_CHARGING, "Charging");
        ConstantData.bat_status_hashTable.put(
                "" + BatteryManager.BATTERY_STATUS_DISCHARGING, "Discharging");
        ConstantData.bat_status_hashTable.put(
                "" + BatteryManager.BATTERY_STATUS_NOT_CHARGING, "Not Charging");
        ConstantData.bat_status_hashTable.put(
                "" + BatteryManager.BATTERY_STATUS_FULL, "Full");

        // Battery Plugged
        ConstantData.bat_plugged_hashTable.put("0", "Unknown");
        // Plugged keys: AC is 1, USB is 2 and wireless is 4; "3" is given its own "Unknown" entry.
        ConstantData.bat_plugged_hashTable.put(
                "" + BatteryManager.BATTERY_PLUGGED_AC, "AC");
        ConstantData.bat_plugged_hashTable.put(
                "" + BatteryManager.BATTERY_PLUGGED_USB, "USB");
        ConstantData.bat_plugged_hashTable.put("3", "Unknown");
        ConstantData.bat_plugged_hashTable.put(""
                + BatteryManager.BATTERY_PLUGGED_WIRELESS, "Wireless");

    }

	/**
	 * Builds a request without the test device ids and starts loading into the same interstitial;
	 * isLoaded stays false until the load finishes, so a tap before then takes the no-ad path.
	 */
	private void requestNewInterstitial() {
		PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();

		interstitial.loadAd(adRequest);
	}


    @Override
    protected void onResume() {
		super.onResume();

        ll_optionview = (LinearLayout) findViewById(R.id.ll_optionview);

		// Preferences and editor are fetched again; the editor is the one the click handlers write
		// through.
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();

		connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		service = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		// Replaces the onCreate listener; the catch shows a toast when no activity can open the
		// battery usage screen.
		llbetteryimage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					startActivity(intentBatteryUsage);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(MainActivity.this, "Not Support!", Toast.LENGTH_LONG).show();
				}

			}
		});

		// Skipped until a battery broadcast has stored a level and scale, which also keeps
		// baterrylevel from dividing by a zero scale.
		if (ConstantData.btInfo_Data.getLevel() != 0
				&& ConstantData.btInfo_Data.getScale() != 0) {

			baterrylevel(ConstantData.btInfo_Data.getLevel(),
					ConstantData.btInfo_Data.getScale());

		}

		// Built here, after the listener above, which reads the field only when tapped.
		intentBatteryUsage = new Intent(
				Intent.ACTION_POWER_USAGE_SUMMARY);
		// Some devices have no activity for the power usage summary; the toast warns, and a tap on
		// the battery image warns again.
		if(getPackageManager().resolveActivity(intentBatteryUsage, 0) == null) {
			Toast.makeText(this, "Not Support!", Toast.LENGTH_LONG).show();
        }

		modeprefdata = preferences.getInt("mode", 1);
		modebooleanflag = preferences.getBoolean("modeflag", false);
		// flagmodeon is taken from the saved flag on each resume, so the toggle starts from
		// whatever was last committed.
		flagmodeon = modebooleanflag;

		if (modeprefdata == 1) {
			txtmode.setText(R.string.Super_Power_Saving_Mode);
		}
		if (modeprefdata == 2) {
			txtmode.setText(R.string.Sleep_Mode);
		}
		if (modeprefdata == 3) {
			txtmode.setText(R.string.Advanced_Customized_Mode);
		}
		imgbtnmodeon = (ImageButton) findViewById(R.id.imgbtnmodeon);
		imgbtnmodesetting = (ImageButton) findViewById(R.id.imgbtnmodesetting);
		imgbtnaboutus = (ImageButton) findViewById(R.id.imgbtnaboutus);

		imgbtnaboutus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				Intent intent = new Intent(MainActivity.this, AboutUS.class);
				startActivity(intent);

			}
		});
		// Opens the mode list; with an ad loaded, the screen opens only after the ad is closed,
		// otherwise at once while the next ad loads.
		imgbtnmodesetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (interstitial.isLoaded()) {
					if (interstitial != null) {
						interstitial.show();
						interstitial.setAdListener(new AdListener() {
							@Override
							public void onAdClosed() {
								super.onAdClosed();
								requestNewInterstitial();
								Intent intent = new Intent(MainActivity.this,
										BT_Mode_Setting_List.class);
								startActivity(intent);
							}
						});
					}


				}else {
					requestNewInterstitial();
					Intent intent = new Intent(MainActivity.this,
							BT_Mode_Setting_List.class);
					startActivity(intent);
				}
			}
		});
		if (modebooleanflag == true) {
			imgbtnmodeon.setBackgroundResource(R.drawable.on_btn);
		} else {
			imgbtnmodeon.setBackgroundResource(R.drawable.off_btn);

		}
		// Toggles at once with no ad; this is the listener in force after each onResume.
		imgbtnmodeon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// flagmodeon follows the saved modeflag, read again on every resume.
				if (flagmodeon == true) {
					imgbtnmodeon
							.setBackgroundResource(R.drawable.off_btn);
					flagmodeon = false;
					editor.putBoolean("modeflag", false);
					editor.commit();
                    ConstantData.off(MainActivity.this);

				} else {
					editor.putBoolean("modeflag", true);
					editor.commit();
					imgbtnmodeon
							.setBackgroundResource(R.drawable.on_btn);
					flagmodeon = true;

					if (modeprefdata == 1) {
                        ConstantData.super_Powersaving(MainActivity.this);
					}

					if (modeprefdata == 2) {
                        ConstantData.sleep_mode(MainActivity.this);
					}
					// Mode 3 reads the saved JSON at each switch-on, so edits to the customized
					// mode apply the next time it is turned on.
					if (modeprefdata == 3) {
						stradMode_data = preferences.getString("adMode_data", "");
						Gson gson = new Gson();
						get_text_data = new Advance_Mode_data();
						if (!stradMode_data.equalsIgnoreCase("")) {
							get_text_data = gson.fromJson(stradMode_data,
									Advance_Mode_data.class);
							brighness = get_text_data.getBrightness();
							standbyindex = get_text_data.getStandbytime();
							Log.e("standbyindex", "" + standbyindex);
							Log.e("brighness", "" + brighness);

                            ConstantData.customize_mode(MainActivity.this, brighness,
                                    standbyindex);
						}
					}
				}

				// Rebuilding the panel here refreshes the Wi-Fi, Bluetooth, GPS and brightness
				// icons after the mode change.
				if (ConstantData.btInfo_Data.getStatus() == BatteryManager.BATTERY_STATUS_CHARGING
						|| ConstantData.btInfo_Data.getStatus() == BatteryManager.BATTERY_STATUS_FULL) {
					ll_optionview.removeAllViews();
					LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
					View view = inflater.inflate(R.layout.btry_charge, null);
					ll_optionview.addView(view);
					layout_for_battry_charge(level);
				} else {

					ll_optionview.removeAllViews();
					LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
					View view = inflater.inflate(R.layout.wifi_options, null);
					ll_optionview.addView(view);
					layout_for_options();
				}
                ConstantData.connectToBatteryService(MainActivity.this);
			}
		});

		// A fresh adapter on each resume builds the pages again from the current data.
		FragmentManager fm = getSupportFragmentManager();
		// Pass getSupportFragmentManager() to the adapter
		MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(fm, this);
		pager.setAdapter(adapter);
		mIndicator = indicator;
		indicator.setViewPager(pager);
		indicator.setBackgroundColor(0xFFCCCCCC);
		indicator.setRadius(10 * density);
		indicator.setPageColor(0x880000FF);
		indicator.setFillColor(0xFF888888);
		indicator.setStrokeColor(0xFF000000);
		indicator.setStrokeWidth(2 * density);

		// Receivers are created and registered on every resume and unregistered in onPause, so
		// one set is live while the screen is shown.
		batteryInfoReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {

				// Only logs the Wi-Fi supplicant state; nothing else in this receiver uses it.
				WifiManager wifii = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
				WifiInfo info = wifii.getConnectionInfo();
				Log.e("supplicant state: ", String.valueOf(info.getSupplicantState()));



				health = intent.getIntExtra(
						BatteryManager.EXTRA_HEALTH, 0);
				Log.e("health", health + "");

				icon_small = intent.getIntExtra(BatteryManager.EXTRA_ICON_SMALL,
						0);
				Log.e("icon_small", icon_small + "");

				plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
				Log.e("plugged", plugged + "");

                // Read through getExtras, giving false when the extra is absent.
                present = intent.getExtras().getBoolean(BatteryManager.EXTRA_PRESENT);
                Log.e("present", present + "");

				technology = intent.getExtras().getString(
						BatteryManager.EXTRA_TECHNOLOGY);

				Log.e("technology", technology + "");

				temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);

				Log.e("temperature", temperature + "");

				voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
				Log.e("voltage", voltage + "");

				level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL,
						0);
				Log.e("level", level + "");

				status = intent.getIntExtra(
						BatteryManager.EXTRA_STATUS, 0);
				Log.e("status", status + "");

				scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE,
						0);
				Log.e("scale", scale + "");

				// Integer percent: level 45 of scale 100 gives 45, and level 2 of scale 3 gives
				// 200/3 = 66 after truncation.
				currentPercent = (level * 100) / scale;

				// Stored in the shared ConstantData.btInfo_Data so the other receivers, onResume
				// and the toggle handlers all read the latest values.
				ConstantData.btInfo_Data.setHealth(health);
				ConstantData.btInfo_Data.setLevel(level);
				ConstantData.btInfo_Data.setPlugged(plugged);
				ConstantData.btInfo_Data.setScale(scale);
				ConstantData.btInfo_Data.setStatus(status);
				ConstantData.btInfo_Data.setTechnology(technology);
				ConstantData.btInfo_Data.setTemperature(temperature);
				ConstantData.btInfo_Data.setVoltage(voltage);

				// A new adapter is set on every battery broadcast, so the pages are built again
				// after btInfo_Data changes.
				FragmentManager fm2 = getSupportFragmentManager();
				// Pass getSupportFragmentManager() to the adapter
				MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(
						fm2, MainActivity.this);
				pager.setAdapter(adapter);
				mIndicator = indicator;
				indicator.setViewPager(pager);
				indicator.setBackgroundColor(0xFFCCCCCC);
				indicator.setRadius(10 * density);
				indicator.setPageColor(0x880000FF);
				indicator.setFillColor(0xFF888888);
				indicator.setStrokeColor(0xFF000000);
				indicator.setStrokeWidth(2 * density);

                // Resizes the bar from the values just stored; the panel is rebuilt below.
                baterrylevel(ConstantData.btInfo_Data.getLevel(),
                        ConstantData.btInfo_Data.getScale());


                // Charging or full shows the charge stages for the new level; any other status
                // shows the toggles.
                if (ConstantData.btInfo_Data.getStatus() == BatteryManager.BATTERY_STATUS_CHARGING
                        || ConstantData.btInfo_Data.getStatus() == BatteryManager.BATTERY_STATUS_FULL) {
                    ll_optionview.removeAllViews();
                    LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                    View view = inflater.inflate(R.layout.btry_charge, null);
                    ll_optionview.addView(view);
                    layout_for_battry_charge(level);
                } else {

                    ll_optionview.removeAllViews();
                    LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                    View view = inflater.inflate(R.layout.wifi_options, null);
                    ll_optionview.addView(view);
                    layout_for_options();
                }
			}
		};

        // Called on every resume, before the receivers are registered.
        ConstantData.connectToBatteryService(getBaseContext());

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
        // battery state to onReceive right away and the screen fills in without waiting for a
        // change.
        registerReceiver(batteryInfoReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));

		// The other four receivers use their intent only for logging and then redraw, so the
		// toggle icons follow Wi-Fi, Bluetooth, airplane-mode and location changes from any
		// source.
		wifireceiver = new BatteryWIFIReceiver();
		registerReceiver(wifireceiver, new IntentFilter(
				WifiManager.WIFI_STATE_CHANGED_ACTION));

		bluetoothreceiver = new BatteryBluetoothReceiver();
		registerReceiver(bluetoothreceiver, new IntentFilter(
				BluetoothAdapter.ACTION_STATE_CHANGED));

		flightmodereceiver = new BatteryFlightModeReceiver();
		registerReceiver(flightmodereceiver, new IntentFilter(
				Intent.ACTION_AIRPLANE_MODE_CHANGED));

		gpsmodereceiver = new BatteryGPSModeReceiver();
		registerReceiver(gpsmodereceiver, new IntentFilter(
				LocationManager.PROVIDERS_CHANGED_ACTION));

	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(batteryInfoReceiver);
		unregisterReceiver(wifireceiver);
		unregisterReceiver(bluetoothreceiver);
		unregisterReceiver(flightmodereceiver);
		unregisterReceiver(gpsmodereceiver);

	}

    // 4 = xlarge, 3 = large, 1 = small, otherwise 2
    public int isTablet(Context mCtx) {

        // Logs the raw screenLayout value and the mask value.
        Log.e("screenLayout",""+ mCtx.getResources().getConfiguration().screenLayout);
        Log.e("SCREENLAYOUT_SIZE_MASK","15");
        // The mask keeps the low four bits of screenLayout.
        boolean xlarge = ((mCtx.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        Log.e("xlarge",""+ xlarge);
        boolean large = ((mCtx.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        Log.e("large",""+ large);
        boolean nrml = ((mCtx.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL);
        Log.e("nrml",""+ nrml);
        boolean small1 = ((mCtx.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL);
        Log.e("small",""+ small1);

        // Checks run from largest to smallest; for example screenLayout & 15 equal to 3
        // (SCREENLAYOUT_SIZE_LARGE) returns 3, and an undefined size of 0 falls through to 2.
        return (xlarge ? 4 : (large ? 3 : (nrml ? 2 : (small1 ? 1 : 2))));
    }

    /**
     * Logs the new Wi-Fi state, then redraws the bar and rebuilds the panel from stored battery
     * data so the Wi-Fi icon matches the new state.
     */
    public class BatteryWIFIReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context cntxt, Intent intnt) {
            try {

                int wifiState = intnt.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                        WifiManager.WIFI_STATE_UNKNOWN);

                switch (wifiState) {

                    case WifiManager.WIFI_STATE_DISABLED:
                        Log.e("WIFI STATE state: ", "WIFI STATE DISABLED");
                        break;
                    case WifiManager.WIFI_STATE_DISABLING:
                        Log.e("WIFI STATE state: ", "WIFI STATE DISABLED");
                        break;
                    case WifiManager.WIFI_STATE_ENABLED:
                        Log.e("WIFI STATE state: ", "WIFI_STATE_ENABLED");
                        break;
                    case WifiManager.WIFI_STATE_ENABLING:
                        Log.e("WIFI STATE state: ", "WIFI_STATE_ENABLING");
                        break;
                    case WifiManager.WIFI_STATE_UNKNOWN:
                        Log.e("WIFI STATE state: ", "WIFI_STATE_UNKNOWN");
                        break;
                }
            } catch (Exception e) {
            }
            // The redraw uses ConstantData.btInfo_Data rather than this intent, which holds only
            // Wi-Fi data.
            baterrylevel(ConstantData.btInfo_Data.getLevel(),
                    ConstantData.btInfo_Data.getScale());

            if (ConstantData.btInfo_Data.getStatus() == BatteryManager.BATTERY_STATUS_CHARGING
                    || ConstantData.btInfo_Data.getStatus() == BatteryManager.BATTERY_STATUS_FULL) {
                ll_optionview.removeAllViews();
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.btry_charge, null);
                ll_optionview.addView(view);
                layout_for_battry_charge(level);
            } else {
                ll_optionview.removeAllViews();
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.wifi_options, null);
                ll_optionview.addView(view);
                layout_for_options();
            }
        }
    };

    /**
     * Logs Bluetooth state changes; the redraw after the action check runs for any intent this
     * receiver gets.
     */
    public class BatteryBluetoothReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context cntxt, Intent intnt) {

            if (intnt.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                final int state = intnt.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);

                switch (state) {

                    case BluetoothAdapter.STATE_OFF:
                        Log.e("Bluetooth state: ", "STATE_OFF");

                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        Log.e("Bluetooth state: ", "STATE_TURNING_OFF");

                        break;
                    case BluetoothAdapter.STATE_ON:
                        Log.e("Bluetooth state: ", "STATE_ON");

                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        Log.e("Bluetooth state: ", "STATE_TURNING_ON");

                        break;
                }
            }
            baterrylevel(ConstantData.btInfo_Data.getLevel(),
                    ConstantData.btInfo_Data.getScale());

            if (ConstantData.btInfo_Data.getStatus() == BatteryManager.BATTERY_STATUS_CHARGING
                    || ConstantData.btInfo_Data.getStatus() == BatteryManager.BATTERY_STATUS_FULL) {
                ll_optionview.removeAllViews();
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.btry_charge, null);
                ll_optionview.addView(view);
                layout_for_battry_charge(level);
            } else {

                ll_optionview.removeAllViews();
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.wifi_options, null);
                ll_optionview.addView(view);
                layout_for_options();
            }

        }
    };

    /**
     * Runs on every airplane-mode change and only redraws, so the radio icons in the rebuilt panel
     * follow the new state.
     */
    public class BatteryFlightModeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context cntxt, Intent intnt) {

            Log.d("AirplaneMode", "Service state changed");
            baterrylevel(ConstantData.btInfo_Data.getLevel(),
                    ConstantData.btInfo_Data.getScale());

            if (ConstantData.btInfo_Data.getStatus() == BatteryManager.BATTERY_STATUS_CHARGING
                    || ConstantData.btInfo_Data.getStatus() == BatteryManager.BATTERY_STATUS_FULL) {
                ll_optionview.removeAllViews();
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.btry_charge, null);
                ll_optionview.addView(view);
                layout_for_battry_charge(level);
            } else {

                ll_optionview.removeAllViews();
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.wifi_options, null);
                ll_optionview.addView(view);
                layout_for_options();
            }

        }
    };

    /**
     * Runs when location providers change, so the GPS icon in the rebuilt panel follows the new
     * provider state.
     */
    public class BatteryGPSModeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context cntxt, Intent intnt) {
            Log.d("GPSMode", "GPSMode state changed");

            baterrylevel(ConstantData.btInfo_Data.getLevel(),
                    ConstantData.btInfo_Data.getScale());

            if (ConstantData.btInfo_Data.getStatus() == BatteryManager.BATTERY_STATUS_CHARGING
                    || ConstantData.btInfo_Data.getStatus() == BatteryManager.BATTERY_STATUS_FULL) {
                ll_optionview.removeAllViews();
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.btry_charge, null);
                ll_optionview.addView(view);
                layout_for_battry_charge(level);
            } else {

                ll_optionview.removeAllViews();
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.wifi_options, null);
                ll_optionview.addView(view);
                layout_for_options();
            }

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("resultCode", "" + resultCode);
        Log.e("RESULT_OK", "-1");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (requestCode == 10101) {
                if (Settings.System.canWrite(this)) {
                    Log.d("TAG", "MainActivity.CODE_WRITE_SETTINGS_PERMISSION success");

                }
            }
        }

        // The GPS provider is checked even when the result came from the write-settings prompt.
        gps_enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
        Log.e("on activity result", "" + gps_enabled);

        // Widths of 420 or less use the small "36" icons, as in layout_for_options.
        if (ConstantData.screenwidth <= 420) {
            if (gps_enabled == true) {
                imgbtngps.setBackgroundResource(R.drawable.gps_36);
            } else {
                imgbtngps.setBackgroundResource(R.drawable.gps36);
            }
        } else {
            if (gps_enabled == true) {
                imgbtngps.setBackgroundResource(R.drawable.gps_);
            } else {
                imgbtngps.setBackgroundResource(R.drawable.gps);
            }
        }

    }

    /**
     * Lights the charge-stage images of the btry_charge layout, which must already be in
     * ll_optionview because the views are looked up by id. level is compared as given, so the
     * thresholds read as percentages when scale is 100. A level above 100 sets nothing.
     */
    private void layout_for_battry_charge(int level) {

        imgfast = (ImageView) findViewById(R.id.imgfast);
        imgfast_arrow = (ImageView) findViewById(R.id.imgfast_arrow);
        imgcontinue = (ImageView) findViewById(R.id.imgcontinue);
        imgcontinue_arrow = (ImageView) findViewById(R.id.imgcontinue_arrow);
        imgtrickle = (ImageView) findViewById(R.id.imgtrickle);
        txtfast = (TextView) findViewById(R.id.txtfast);
        txtcontinue = (TextView) findViewById(R.id.txtcontinue);
        txttrickle = (TextView) findViewById(R.id.txttrickle);

        // Larger text only for size class 4.
        if(ConstantData. devicesize_flag>3) {
            txtfast.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textlargesize));
            txtcontinue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textlargesize));
            txttrickle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textlargesize));
        }
        // Widths up to 480 hide the labels; widths up to 420 also hide them and switch to the
        // smaller "36" bulb images.
        if (ConstantData.screenwidth <= 480) {

            txtfast.setVisibility(View.GONE);
            txtcontinue.setVisibility(View.GONE);
            txttrickle.setVisibility(View.GONE);

        }
        if (ConstantData.screenwidth <= 420) {

            txtfast.setVisibility(View.GONE);
            txtcontinue.setVisibility(View.GONE);
            txttrickle.setVisibility(View.GONE);

            Log.e(" small device leveldata", "" + level);
            // Bands are cumulative: level 20 or less lights only the red bulb, and each band adds
            // one more image; level 55 falls in the band up to 60 and sets the red bulb, the
            // yellow arrow and the yellow bulb, leaving the green arrow and green bulb as the
            // layout has them.
            if (level <= 20) {
                imgfast.setImageResource(R.drawable.bulb_red36);
            } else if (level <= 40) {
                imgfast.setImageResource(R.drawable.bulb_red36);
                imgfast_arrow.setImageResource(R.drawable.arrow_yellow);
            } else if (level <= 60) {
                imgfast.setImageResource(R.drawable.bulb_red36);
                imgfast_arrow.setImageResource(R.drawable.arrow_yellow);
                imgcontinue.setImageResource(R.drawable.bulb_yellow36);
            } else if (level <= 80) {
                imgfast.setImageResource(R.drawable.bulb_red36);
                imgfast_arrow.setImageResource(R.drawable.arrow_yellow);
                imgcontinue.setImageResource(R.drawable.bulb_yellow36);
                imgcontinue_arrow.setImageResource(R.drawable.arrow_green);
            } else if (level <= 100) {
                imgfast.setImageResource(R.drawable.bulb_red36);
                imgfast_arrow.setImageResource(R.drawable.arrow_yellow);
                imgcontinue.setImageResource(R.drawable.bulb_yellow36);
                imgcontinue_arrow.setImageResource(R.drawable.arrow_green);
                imgtrickle.setImageResource(R.drawable.bulb_green36);
            }

        } else {

            // Same bands as the small-screen branch, with the full-size bulb images.
            Log.e("big device leveldata", "" + level);
            if (level <= 20) {
                imgfast.setImageResource(R.drawable.bulb_red);
            } else if (level <= 40) {
                imgfast.setImageResource(R.drawable.bulb_red);
                imgfast_arrow.setImageResource(R.drawable.arrow_yellow);
            } else if (level <= 60) {
                imgfast.setImageResource(R.drawable.bulb_red);
                imgfast_arrow.setImageResource(R.drawable.arrow_yellow);
                imgcontinue.setImageResource(R.drawable.bulb_yellow);
            } else if (level <= 80) {
                imgfast.setImageResource(R.drawable.bulb_red);
                imgfast_arrow.setImageResource(R.drawable.arrow_yellow);
                imgcontinue.setImageResource(R.drawable.bulb_yellow);
                imgcontinue_arrow.setImageResource(R.drawable.arrow_green);
            } else if (level <= 100) {
                imgfast.setImageResource(R.drawable.bulb_red);
                imgfast_arrow.setImageResource(R.drawable.arrow_yellow);
                imgcontinue.setImageResource(R.drawable.bulb_yellow);
                imgcontinue_arrow.setImageResource(R.drawable.arrow_green);
                imgtrickle.setImageResource(R.drawable.bulb_green);
            }

        }
    }

    /**
     * Binds the toggle panel of the wifi_options layout, which must already be in ll_optionview.
     * It sets each icon from the live state of brightness, Bluetooth, Wi-Fi and GPS, then attaches
     * the click handlers. The two branches differ only in drawables: widths up to 420 use the "36"
     * images, wider screens the plain ones.
     */
    private void layout_for_options() {

        txtwifi = (TextView) findViewById(R.id.txtwifioption);
        txtbluetoothoption = (TextView) findViewById(R.id.txtbluetoothoption);
        txtbrightnessoption = (TextView) findViewById(R.id.txtbrightnessoption);
        txtgpsoption = (TextView) findViewById(R.id.txtgpsoption);
        imgbtnwifi = (ImageButton) findViewById(R.id.imgbtnwifi);
        imgbtnbluetooth = (ImageButton) findViewById(R.id.imgbtnbluetooth);
        imgbtngps = (ImageButton) findViewById(R.id.imgbtngps);
        imgbtnbrightness = (ImageButton) findViewById(R.id.imgbtnbrightness);

        if(ConstantData. devicesize_flag>3) {
            txtwifi.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textlargesize));
            txtbluetoothoption.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textlargesize));
            txtbrightnessoption.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textlargesize));
            txtgpsoption.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textlargesize));
        }
        
        if (ConstantData.screenwidth <= 480) {

            txtwifi.setVisibility(View.GONE);
            txtbluetoothoption.setVisibility(View.GONE);
            txtbrightnessoption.setVisibility(View.GONE);
            txtgpsoption.setVisibility(View.GONE);
        }
        // Only widths up to 420 take this branch; the else branch repeats the same logic with
        // full-size icons.
        if (ConstantData.screenwidth <= 420) {

            txtwifi.setVisibility(View.GONE);
            txtbluetoothoption.setVisibility(View.GONE);
            txtbrightnessoption.setVisibility(View.GONE);
            txtgpsoption.setVisibility(View.GONE);

            window = this.getWindow();
            lp = window.getAttributes();

            try {
            	// SCREEN_BRIGHTNESS runs from 0 to 255; a missing setting leaves
            	// curBrightnessValue at 0, which skips the mapping below.
            	curBrightnessValue = android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS );
				 Log.e("curBrightnessValue", "" + curBrightnessValue);
 			} catch (Settings.SettingNotFoundException e) {
 				e.printStackTrace();
 				Log.e("SettingNotFoundExcep", e.toString());
				curBrightnessValue=0;
				Toast.makeText(this, getResources().getString(R.string.Setting_Not_Found), Toast.LENGTH_SHORT).show();
 			}

             // Maps the system value to a step: 100 is at most 127, so the step becomes 3 and the
             // third image shows. The top band sets the step to 0, so the next tap wraps to the
             // dimmest. A reading of 0 keeps the previous step.
             if (curBrightnessValue!=0) {
				if (curBrightnessValue <= 25) {
					brighnessvalue = 1;
					imgbtnbrightness.setBackgroundResource(R.drawable.brightness_1_36);
				} else if (curBrightnessValue <= 63) {
					brighnessvalue = 2;
					imgbtnbrightness.setBackgroundResource(R.drawable.brightness_2_36);
				} else if (curBrightnessValue <= 127) {
					brighnessvalue = 3;
					imgbtnbrightness.setBackgroundResource(R.drawable.brightness_3_36);
				} else if (curBrightnessValue <= 191) {
					brighnessvalue = 4;
					imgbtnbrightness.setBackgroundResource(R.drawable.brightness_4_36);
				} else if (curBrightnessValue <= 255) {
					brighnessvalue = 0;
					imgbtnbrightness.setBackgroundResource(R.drawable.brightness_5_36);
				}
				} 


			// A null adapter means the device has no Bluetooth; the turning-on and turning-off
			// states keep the layout's default image.
			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if (mBluetoothAdapter == null) {
				// Device does not support Bluetooth
				Toast.makeText(this, "Device does not support Bluetooth", Toast.LENGTH_SHORT).show();


			} else {

				if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
					imgbtnbluetooth.setBackgroundResource(R.drawable.bluetooh_36);
				} else if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
					imgbtnbluetooth.setBackgroundResource(R.drawable.bluetooh36);
				}
			}

			// Taken from the application context; the Wi-Fi toggle below uses this same manager.
			wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
			if (wifiManager.isWifiEnabled()) {
				imgbtnwifi.setBackgroundResource(R.drawable.wifi_36);
			} else {
				imgbtnwifi.setBackgroundResource(R.drawable.wifi36);
			}

			service = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			gps_enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
			Log.e("gps_enabled", "" + gps_enabled);
			if (gps_enabled == true) {
				imgbtngps.setBackgroundResource(R.drawable.gps_36);
			} else {
				imgbtngps.setBackgroundResource(R.drawable.gps36);
			}

			// The icon is set at once from the requested state; the Wi-Fi receiver then rebuilds
			// the panel when the real state change arrives.
			imgbtnwifi.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (wifiManager.isWifiEnabled()) {
						wifiManager.setWifiEnabled(false);
						imgbtnwifi.setBackgroundResource(R.drawable.wifi36);

					} else {
						wifiManager.setWifiEnabled(true);
						imgbtnwifi.setBackgroundResource(R.drawable.wifi_36);

					}
				}
			});
			// Reads the adapter again on each tap. On turns off, off turns on, and turning-off is
			// reversed by enable; a turning-on state does nothing.
			imgbtnbluetooth.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
					if (mBluetoothAdapter == null) {
						// Device does not support Bluetooth
						Toast.makeText(MainActivity.this, getResources().getString(R.string.Device_does_not_support_Bluetooth), Toast.LENGTH_SHORT).show();


					} else {

						if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
							 mBluetoothAdapter.disable();
							imgbtnbluetooth.setBackgroundResource(R.drawable.bluetooh36);
						} else if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
							mBluetoothAdapter.enable();
							imgbtnbluetooth.setBackgroundResource(R.drawable.bluetooh_36);
						} else if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_OFF) {
							mBluetoothAdapter.enable();
							imgbtnbluetooth.setBackgroundResource(R.drawable.bluetooh_36);
						}
					}
				}
			});

			// Both branches open the location settings screen; only the request code differs (1
			// when GPS was off, 0 when on), and onActivityResult refreshes the icon either way.
			imgbtngps.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					gps_enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
					Log.e("gps_enabled", "" + gps_enabled);
					if (!gps_enabled) {


						Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						MainActivity.this.startActivityForResult(intent, 1);

					} else {


						Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						MainActivity.this.startActivityForResult(intent, 0);

					}

				}

			});

			// Each tap moves one step up and sets both this window's brightness and the system
			// setting. The values written are brightness*255 truncated: 0.1 gives 25, 0.25 gives
			// 63, 0.5 gives 127, 0.75 gives 191 and 1.0 gives 255, exactly the band limits used
			// when reading, so a stored value reads back as the same step.
			imgbtnbrightness.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					brighnessvalue = brighnessvalue + 1;
					Log.e("brighnessvalue", "" + brighnessvalue);
					float brightness = 0.1f;

					if (brighnessvalue == 1) {
						imgbtnbrightness.setBackgroundResource(R.drawable.brightness_1_36);
						lp.screenBrightness = 0.1f;
						brightness = 0.1f;
					} else if (brighnessvalue == 2) {
						lp.screenBrightness = 0.25f;
						imgbtnbrightness.setBackgroundResource(R.drawable.brightness_2_36);
						brightness = 0.25f;
					} else if (brighnessvalue == 3) {
						lp.screenBrightness = 0.50f;
						imgbtnbrightness.setBackgroundResource(R.drawable.brightness_3_36);
						brightness = 0.50f;
					} else if (brighnessvalue == 4) {
						lp.screenBrightness = 0.75f;
						imgbtnbrightness.setBackgroundResource(R.drawable.brightness_4_36);
						brightness = 0.75f;
					} else if (brighnessvalue == 5) {
						brighnessvalue = 0;
						lp.screenBrightness = 1.0f;
						imgbtnbrightness.setBackgroundResource(R.drawable.brightness_5_36);
						brightness = 1.0f;
					}
					Log.e("brightness", "" + brightness);

					// Applies the brightness to this window at once, before the system write, so
					// the screen changes even when the write is refused.
					window.setAttributes(lp);
					int SysBackLightValue = (int) (brightness * 255);
					Log.e("SysBackLightValue", "" + SysBackLightValue);
					// Writing system settings needs the write-settings permission, asked for at
					// start; without it only this window changes.
					try {
						android.provider.Settings.System.putInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, SysBackLightValue);
					} catch (SecurityException e) {
						Log.e("SecurityException", e.toString());
					}

				}
			});
            
        } else {

            // Same steps as the small-screen branch, with the full-size drawables.
            window = this.getWindow();
            lp = window.getAttributes();

            try {
            	curBrightnessValue = android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS );
				 Log.e("curBrightnessValue", "" + curBrightnessValue);
			} catch (Settings.SettingNotFoundException e) {
				e.printStackTrace();
				Log.e("SettingNotFoundExcep", e.toString());
				curBrightnessValue=0;
				Toast.makeText(this, getResources().getString(R.string.Setting_Not_Found), Toast.LENGTH_SHORT).show();
			}

			// Same band mapping as above; a system value of 200 falls in the band up to 255 and
			// sets step 0.
			if (curBrightnessValue!=0) {
				if (curBrightnessValue <= 25) {
					brighnessvalue = 1;
					imgbtnbrightness.setBackgroundResource(R.drawable.brightness_1_);
				} else if (curBrightnessValue <= 63) {
					brighnessvalue = 2;
					imgbtnbrightness.setBackgroundResource(R.drawable.brightness_2_);
				} else if (curBrightnessValue <= 127) {
					brighnessvalue = 3;
					imgbtnbrightness.setBackgroundResource(R.drawable.brightness_3_);
				} else if (curBrightnessValue <= 191) {
					brighnessvalue = 4;
					imgbtnbrightness.setBackgroundResource(R.drawable.brightness_4_);
				} else if (curBrightnessValue <= 255) {
					brighnessvalue = 0;
					imgbtnbrightness.setBackgroundResource(R.drawable.brightness_5_);
				}
			} 
			
			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter == null) {
                // Device does not support Bluetooth
                Toast.makeText(this, "Device does not support Bluetooth", Toast.LENGTH_SHORT).show();


            } else {

                if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
                    imgbtnbluetooth.setBackgroundResource(R.drawable.bluetooh_);
                } else if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
                    imgbtnbluetooth.setBackgroundResource(R.drawable.bluetooh);
                }
            }

            wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            if (wifiManager.isWifiEnabled()) {
                imgbtnwifi.setBackgroundResource(R.drawable.wifi_);
            } else {
                imgbtnwifi.setBackgroundResource(R.drawable.wifi);
            }

            service = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            gps_enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
            Log.e("gps_enabled", "" + gps_enabled);
            if (gps_enabled == true) {
                imgbtngps.setBackgroundResource(R.drawable.gps_);
            } else {
                imgbtngps.setBackgroundResource(R.drawable.gps);
            }

            // Same Wi-Fi toggle as the small-screen branch, with full-size icons.
            imgbtnwifi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (wifiManager.isWifiEnabled()) {
                        wifiManager.setWifiEnabled(false);
                        imgbtnwifi.setBackgroundResource(R.drawable.wifi);

                    } else {
                        wifiManager.setWifiEnabled(true);
                        imgbtnwifi.setBackgroundResource(R.drawable.wifi_);

                    }
                }
            });
            imgbtnbluetooth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (mBluetoothAdapter == null) {
                        // Device does not support Bluetooth
                        Toast.makeText(MainActivity.this, getResources().getString(R.string.Device_does_not_support_Bluetooth), Toast.LENGTH_SHORT).show();

                    } else {
                        // Logs the raw adapter state before acting on it; the branches below match
                        // the small-screen handler.
                        Log.e("mBluetoothAdapter", "" +mBluetoothAdapter.getState());
                        if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {

                            mBluetoothAdapter.disable();
                            imgbtnbluetooth.setBackgroundResource(R.drawable.bluetooh);
                        } else if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
                            mBluetoothAdapter.enable();
                            imgbtnbluetooth.setBackgroundResource(R.drawable.bluetooh_);
                        } else if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_OFF) {
                            mBluetoothAdapter.enable();
                            imgbtnbluetooth.setBackgroundResource(R.drawable.bluetooh_);
                        }
                    }
                }
            });

            // Same location-settings launch and request codes as the small-screen handler.
            imgbtngps.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    gps_enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    Log.e("gps_enabled", "" + gps_enabled);
                    if (!gps_enabled) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        MainActivity.this.startActivityForResult(intent, 1);
                    }else{
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        MainActivity.this.startActivityForResult(intent, 0);
                    }
                }
            });

            // Same stepping and system write as the small-screen handler; from step 4 a tap gives
            // 5, applies 1.0 (255) and resets the step to 0.
            imgbtnbrightness.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    brighnessvalue = brighnessvalue + 1;
                    Log.e("brighnessvalue", "" + brighnessvalue);
                    float brightness = 0.1f;

                    if (brighnessvalue == 1) {
                        imgbtnbrightness.setBackgroundResource(R.drawable.brightness_1_);
                        lp.screenBrightness = 0.1f;
                        brightness = 0.1f;
                    } else if (brighnessvalue == 2) {
                        lp.screenBrightness = 0.25f;
                        imgbtnbrightness.setBackgroundResource(R.drawable.brightness_2_);
                        brightness = 0.25f;
                    } else if (brighnessvalue == 3) {
                        lp.screenBrightness = 0.50f;
                        imgbtnbrightness.setBackgroundResource(R.drawable.brightness_3_);
                        brightness = 0.50f;
                    } else if (brighnessvalue == 4) {
                        lp.screenBrightness = 0.75f;
                        imgbtnbrightness.setBackgroundResource(R.drawable.brightness_4_);
                        brightness = 0.75f;
                    } else if (brighnessvalue == 5) {
                        brighnessvalue = 0;
                        lp.screenBrightness = 1.0f;
                        imgbtnbrightness.setBackgroundResource(R.drawable.brightness_5_);
                        brightness = 1.0f;
                    }
                    Log.e("brightness", "" + brightness);

                    window.setAttributes(lp);
                    int SysBackLightValue = (int) (brightness * 255);
                    Log.e("SysBackLightValue", "" + SysBackLightValue);
                    try {
                        android.provider.Settings.System.putInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, SysBackLightValue);
                    } catch (SecurityException e) {
                        Log.e("SecurityException", e.toString());
                    }
                }
            });
        }
    }

	/**
	 * Removes the battery notification that BatteryService shows under APP_ID.
	 */
	public void removeServiceNotification() {
		mManager.cancel(APP_ID);
	}

	/**
	 * Created on the main thread in onCreate, so handleMessage runs there, 5 seconds after start,
	 * and shows the interstitial.
	 */
	private class SplashHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			interstitial.show();
		}
	}

	/**
	 * Sets the fill frame's width to the saved full width times level / scale. Multiplying first
	 * keeps the fraction: with a full width of 300, level 45 and scale 100, 300*45 = 13500 and
	 * 13500/100 = 135, while 45/100 alone would be 0. scale must not be 0.
	 */
	private void baterrylevel(int level, int scale) {

        Log.e("level", "" + level);

        Log.e("scale2", "" + scale);

        ViewGroup.LayoutParams params = llfillrect.getLayoutParams();

        Log.e("params width", "" + paramswidhtvaleu);
        // fill width proportional to level / scale
        params.width = paramswidhtvaleu * level / scale;

        Log.e("params width", "" + params.width);

        // setLayoutParams asks for a new layout with the changed width.
        llfillrect.setLayoutParams(params);


    }



    /**
     * Parses the raw android_devices XML and appends one Manufacture per Manufacturer element to
     * ConstantData.yearDatalist, each holding its Model elements and their data texts. It then
     * finds the entry whose company and model match Build.MANUFACTURER and Build.MODEL, ignoring
     * case, and copies that model's data into ConstantData fields. Each call appends again, so the
     * list grows with every call.
     */
    public void modeltesting() {
        try {

            InputStream in = getResources().openRawResource(R.raw.android_devices);
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            // normalize merges adjacent text nodes, so each data element's first child holds its
            // whole text.
            doc = db.parse(in);
            doc.getDocumentElement().normalize();

            in.close();


        } catch (Throwable t) {
            Log.e("Exception :", t.toString());

        }

        NodeList nodeList = doc.getElementsByTagName("Manufacturer");
        for (int i = 0; i < nodeList.getLength(); i++) {

            Element company = (Element) nodeList.item(i);
            // Reads the attribute named "comapny" exactly as spelled; an element without it gives
            // "".
            String comapny = company.getAttribute("comapny");

            Manufacture ma = new Manufacture();
            ma.setCompanyname(comapny);

            ArrayList<MakedataModel> modelList = new ArrayList<MakedataModel>();
            Log.e("Company :", comapny);
            Log.e("Company :", "&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");

            NodeList modelNodes = company.getElementsByTagName("Model");

            for (int j = 0; j < modelNodes.getLength(); j++) {

                Element model = (Element) modelNodes.item(j);
                // "make" holds the model name later matched against Build.MODEL.
                String make = model.getAttribute("make");

                MakedataModel makedata = new MakedataModel();
                makedata.setMakename(make);

                Log.e("model :",  "======================================================");
                Log.e("model :", make);

                NodeList dataNodes = model.getElementsByTagName("data");
                // One slot per data element in document order, so the k-th data element becomes
                // modeldata[k]; each must have a text child.
                String[] modeldata = new String[dataNodes.getLength()];
                Log.e("modelname", "" + modeldata.length);
                for (int k = 0; k < dataNodes.getLength(); k++) {
                    Element dataElement = (Element) dataNodes.item(k);
                    Node text = dataElement.getFirstChild();
                    String data = text.getNodeValue();
                    Log.e("data :", data);
                    modeldata[k] = data;

                }

                makedata.setData(modeldata);
                modelList.add(makedata);

            }
            ma.setModel(modelList);
            ConstantData.yearDatalist.add(ma);
        }

        Log.e("yearDatalist.size()", "" + ConstantData.yearDatalist.size());

        String PhoneMANUFACTURER = Build.MANUFACTURER;
        Log.e("PhoneMANUFACTURER", PhoneMANUFACTURER);

        String PhoneModel = Build.MODEL;
        Log.e("PhoneModel", PhoneModel);


        for (int i = 0; i < ConstantData.yearDatalist.size(); i++) {

            String manufacturename = ConstantData.yearDatalist.get(i).getCompanyname();
            Log.e("array manufacturename", manufacturename);
            if (PhoneMANUFACTURER.equalsIgnoreCase(manufacturename)) {
                for (int j = 0; j < ConstantData.yearDatalist.get(i).getModel().size(); j++) {

                    String modelname = ConstantData.yearDatalist.get(i).getModel().get(j).getMakename();
                    Log.e("array modelname", modelname);
                    if (modelname.equalsIgnoreCase(PhoneModel)) {

                        // The matched array must hold at least seven entries: index 0 goes to
                        // batterymAH, 1 to standbytime, 2 to talktime, 3 to internet, 5 to music
                        // and 6 to video.
                        ConstantData.display_data = ConstantData.yearDatalist.get(i).getModel().get(j).getData();

                        Log.e("display_data", "" + ConstantData.display_data.length);

                        ConstantData.batterymAH = ConstantData.display_data[0];
                        Log.e("batterymAH", "" + ConstantData.batterymAH);

                        ConstantData.standbytime = ConstantData.display_data[1];
                        Log.e("standbytime", "" + ConstantData.standbytime);

                        ConstantData.talktime = ConstantData.display_data[2];
                        Log.e("talktime", "" + ConstantData.talktime);

                        ConstantData.internet = ConstantData.display_data[3];
                        Log.e("internet", "" + ConstantData.internet);


                        ConstantData.music = ConstantData.display_data[5];
                        Log.e("music", "" + ConstantData.music);

                        ConstantData.video = ConstantData.display_data[6];
                        Log.e("video", "" + ConstantData.video);

                        // break leaves only the model loop; the outer loop keeps checking the
                        // remaining manufacturers.
                        break;
                    }

                }

            }

        }
    }

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		editor.putBoolean("startflag", true);
		editor.commit();

		System.gc();
		Runtime.getRuntime().gc();

		super.onDestroy();
		try {
			View view = findViewById(R.id.llBatterymain);
			unbindDrawables(view);
		} catch (Exception e) {
			Log.e("Error in onDestroy", e.toString());
		}
	}

    /**
     * Depth-first: clears each background's callback, recurses into the children, and only then
     * removes them, since removing first would leave no children to visit.
     */
    private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }

    }

    @Override
    public void onBackPressed() {

        editor.putBoolean("startflag", true);
        editor.commit();

        if (back == 0) {
            backPressFunction();
            back++;

        } else {

            finish();
        }

    }

    /**
     * Builds a list dialog from R.array.backdialog: item 0 opens this app's store page, item 1
     * opens the publisher's store listing, item 2 finishes the activity, and any other index does
     * nothing.
     */
    private void backPressFunction() {

        final Resources res = getResources();

        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setTitle(R.string.app_name);
        ad.setItems(res.getStringArray(R.array.backdialog), new DialogInterface.OnClickListener() {

            // The package name is captured once, when the listener is made, and used to build the
            // store address.
            String pname = getPackageName();

            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    // The market scheme needs a store app; when none can handle it,
                    // ActivityNotFoundException leads to the same page opened over the web.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pname)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pname)));
                    }
                } else if (which == 1) {
                    try {

                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample+Publisher")));

                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Publisher")));

                    }
                } else if (which == 2) {
                    finish();

                }
            }
        });
        AlertDialog dialog = ad.create();
        dialog.show();
    }

}
