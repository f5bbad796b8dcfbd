/*
 * Shows a screen where the user sets up a custom battery-saving profile and applies it to the
 * device. The profile (Wi-Fi, Bluetooth, mute, vibrate, sync, an autosave switch, a brightness
 * percentage and a standby-timeout index) is read as JSON from default shared preferences into an
 * Advance_Mode_data model. Each toggle button keeps its flag field, the model and its on/off
 * drawable in step. Brightness and standby time are picked in child activities whose results come
 * back through onActivityResult. Pressing OK applies the profile to the system, saves the model
 * and returns flag 1 to the caller, after an interstitial ad is closed if one has loaded.
 */
package com.studio.ex.battery.saver;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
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

public class BT_Advance_Customized_Mode extends Activity {

	private Button btnadvancemodeok, btnadvancemodecancel;
	private int devicesize_flag;
	/**
	 * brighness is a percentage from 0 to 100 and defaults to 25 when nothing is saved;
	 * standbyindex indexes both ConstantData.values (labels) and ConstantData.timevalues
	 * (durations), so it must stay inside both arrays.
	 */
	private int curBrightnessValue, brighness = 25, standbyindex = 0;
	private Window window;
	/**
	 * The window's own attribute object; apply changes screenBrightness on it and writes it back
	 * so this window's brightness changes at once.
	 */
	private WindowManager.LayoutParams lp;
	private LinearLayout llstandbytime, llbrighnesssetting;
	private AudioManager mgr;
	private BluetoothAdapter mBluetoothAdapter;
	private WifiManager wifiManager;
	private SharedPreferences preferences;
	private String stradMode_data;
	private SharedPreferences.Editor editor;
	private ConnectivityManager connMgr_customized_mode;
	/**
	 * These flags mirror the model's booleans and pick each button's drawable; the sync flag, not
	 * the model, decides the sync step on apply.
	 */
	private boolean flagmute, flagwifi, flagbluetooth, flagsync, flagvibrate, flaggeneralsetting;
	private TextView txtbrighness, txtstandby, txtinfoname;
	private ImageButton imgbtnadvance_mute, imgbtnadvance_sync, imgbtnadvance_vibrate, imgbtnadvance_wifi,
			imgbtnadvance_bluetooth, imgbtngeneralsetting;
	/**
	 * The model that is turned into JSON and stored under "adMode_data"; the toggles and the
	 * picker results update it before OK is pressed.
	 */
	private Advance_Mode_data get_text_data;
	/**
	 * The launching intent is sent back as the result, and its flags carry the outcome: 1 after
	 * apply, 0 after cancel.
	 */
	private Intent intdata;
	private TextView lblgeneralsetting, lblnetwrksetting, lblscreen_controlsetting, lblothersetting,
			lbldatageneralsetting, lblwifi, lblbrighness, lblStandbytime,
			lblmute, lblvibrate, lblsynch, lblBluetooth;
	private ImageView lblbrighnessarrow, lblStandbytimearrow;
	/**
	 * Both values are in milliseconds; screenTimeoutMillis only holds the system value read before
	 * and after the write, for logging.
	 */
	private int screenTimeoutMillis;
	private int newTimeoutTime;

	// for ads

	public PublisherInterstitialAd interstitialAd;
	 PublisherAdView adView;
	 PublisherAdRequest request;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.btry_advance_setting_mode);


		
		adView=(PublisherAdView)findViewById(R.id.adView);

		// Builds a banner request that lists two test devices and loads it into the banner view.
		request = new PublisherAdRequest.Builder()
        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
        .addTestDevice("7A7B6A2F8D373FBC2E3C9562C1486943")
        .build();
		adView.loadAd(request);
		
		
		// initialize interstitial ads
		interstitialAd = new PublisherInterstitialAd(this);
		// The interstitial is loaded here so that it may be ready by the time OK is pressed.
		interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial));
		requestNewInterstitial();

		

		intdata = getIntent();

		// this code is for using preference for storing the data
		preferences = PreferenceManager.getDefaultSharedPreferences(BT_Advance_Customized_Mode.this);
		// One editor is kept for the whole screen; only the OK path writes through it.
		editor = preferences.edit();
		devicesize_flag = preferences.getInt("devicesize_flag", 0);

		// taking connectivity and there state
		connMgr_customized_mode = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connMgr_customized_mode.getActiveNetworkInfo() != null
				&& connMgr_customized_mode.getActiveNetworkInfo().isAvailable()) {
			connMgr_customized_mode.getActiveNetworkInfo().isConnected();
		}
		// An empty string means no profile has been saved yet, which picks the defaults branch
		// below.
		stradMode_data = preferences.getString("adMode_data", "");
		Gson gson = new Gson();
		get_text_data = new Advance_Mode_data();

		// title text view
		txtinfoname = (TextView) findViewById(R.id.txtinfoname);
		txtinfoname.setText(getResources().getString(R.string.Advanced_Customized_Mode));

		btnadvancemodeok = (Button) findViewById(R.id.btnadvancemodeok);
		btnadvancemodecancel = (Button) findViewById(R.id.btnadvancemodecancel);
		llstandbytime = (LinearLayout) findViewById(R.id.llstandbytime);
		llbrighnesssetting = (LinearLayout) findViewById(R.id.llbrighnesssetting);
		txtbrighness = (TextView) findViewById(R.id.txtbrighness);
		txtstandby = (TextView) findViewById(R.id.txtstandby);

		imgbtnadvance_mute = (ImageButton) findViewById(R.id.imgbtnadvance_mute);
		imgbtnadvance_sync = (ImageButton) findViewById(R.id.imgbtnadvance_sync);
		imgbtnadvance_vibrate = (ImageButton) findViewById(R.id.imgbtnadvance_vibrate);
		imgbtnadvance_wifi = (ImageButton) findViewById(R.id.imgbtnadvance_wifi);
		imgbtnadvance_bluetooth = (ImageButton) findViewById(R.id.imgbtnadvance_bluetooth);
		imgbtngeneralsetting = (ImageButton) findViewById(R.id.imgbtngeneralsetting);

		// initialization of text view
		lblgeneralsetting = (TextView) findViewById(R.id.lblgeneralsetting);
		lblnetwrksetting = (TextView) findViewById(R.id.lblnetwrksetting);
		lblscreen_controlsetting = (TextView) findViewById(R.id.lblscreen_controlsetting);
		lblothersetting = (TextView) findViewById(R.id.lblothersetting);
		lbldatageneralsetting = (TextView) findViewById(R.id.lbldatageneralsetting);
		lblwifi = (TextView) findViewById(R.id.lblwifi);
		lblBluetooth = (TextView) findViewById(R.id.lblBluetooth);
		lblbrighness = (TextView) findViewById(R.id.lblbrighness);
		txtbrighness = (TextView) findViewById(R.id.txtbrighness);
		lblbrighnessarrow = (ImageView) findViewById(R.id.lblbrighnessarrow);
		lblStandbytime = (TextView) findViewById(R.id.lblStandbytime);
		txtstandby = (TextView) findViewById(R.id.txtstandby);
		lblStandbytimearrow = (ImageView) findViewById(R.id.lblStandbytimearrow);
		lblmute = (TextView) findViewById(R.id.lblmute);
		lblvibrate = (TextView) findViewById(R.id.lblvibrate);
		lblsynch = (TextView) findViewById(R.id.lblsynch);

		// Sizing is based on the shared ConstantData.devicesize_flag: values above 3 get the
		// larger text dimensions, read in pixels with COMPLEX_UNIT_PX so the dimension is not
		// scaled a second time.
		if (ConstantData.devicesize_flag > 3) {
			lblgeneralsetting.setTextSize(TypedValue.COMPLEX_UNIT_PX, BT_Advance_Customized_Mode.this.getResources().getDimension(R.dimen.textextralargesize));
			lblnetwrksetting.setTextSize(TypedValue.COMPLEX_UNIT_PX, BT_Advance_Customized_Mode.this.getResources().getDimension(R.dimen.textextralargesize));
			lblscreen_controlsetting
			.setTextSize(TypedValue.COMPLEX_UNIT_PX, BT_Advance_Customized_Mode.this.getResources().getDimension(R.dimen.textextralargesize));
			lblothersetting.setTextSize(TypedValue.COMPLEX_UNIT_PX, BT_Advance_Customized_Mode.this.getResources().getDimension(R.dimen.textextralargesize));
			lbldatageneralsetting.setTextSize(TypedValue.COMPLEX_UNIT_PX, BT_Advance_Customized_Mode.this.getResources().getDimension(R.dimen.textlargesize));
			lblwifi.setTextSize(TypedValue.COMPLEX_UNIT_PX, BT_Advance_Customized_Mode.this.getResources().getDimension(R.dimen.textlargesize));
			lblBluetooth.setTextSize(TypedValue.COMPLEX_UNIT_PX, BT_Advance_Customized_Mode.this.getResources().getDimension(R.dimen.textlargesize));
			lblbrighness.setTextSize(TypedValue.COMPLEX_UNIT_PX, BT_Advance_Customized_Mode.this.getResources().getDimension(R.dimen.textlargesize));
			txtbrighness.setTextSize(TypedValue.COMPLEX_UNIT_PX, BT_Advance_Customized_Mode.this.getResources().getDimension(R.dimen.textlargesize));
			lblStandbytime.setTextSize(TypedValue.COMPLEX_UNIT_PX, BT_Advance_Customized_Mode.this.getResources().getDimension(R.dimen.textlargesize));
			txtstandby.setTextSize(TypedValue.COMPLEX_UNIT_PX, BT_Advance_Customized_Mode.this.getResources().getDimension(R.dimen.textlargesize));
			lblmute.setTextSize(TypedValue.COMPLEX_UNIT_PX, BT_Advance_Customized_Mode.this.getResources().getDimension(R.dimen.textlargesize));
			lblvibrate.setTextSize(TypedValue.COMPLEX_UNIT_PX, BT_Advance_Customized_Mode.this.getResources().getDimension(R.dimen.textlargesize));
			lblsynch.setTextSize(TypedValue.COMPLEX_UNIT_PX, BT_Advance_Customized_Mode.this.getResources().getDimension(R.dimen.textlargesize));
		}else{
			// On smaller size classes the two arrow icons get fixed 30 by 30 layout params;
			// LinearLayout.LayoutParams takes raw pixels, not dp.
			lblbrighnessarrow.setLayoutParams(new LinearLayout.LayoutParams(30, 30));
			lblStandbytimearrow.setLayoutParams(new LinearLayout.LayoutParams(30, 30));
		}

		if (!stradMode_data.equalsIgnoreCase("")) {
			// Restores every setting from the saved JSON; the general-setting switch is driven by
			// the model's autosave field.
			get_text_data = gson.fromJson(stradMode_data, Advance_Mode_data.class);
			flagwifi = get_text_data.isWifi();
			flagbluetooth = get_text_data.isBluetooth();
			flagmute = get_text_data.isMute();
			flagsync = get_text_data.isSynch();
			flagvibrate = get_text_data.isVibrate();
			flaggeneralsetting = get_text_data.isAutosave();
			brighness = get_text_data.getBrightness();
			standbyindex = get_text_data.getStandbytime();
			Log.e("standbyindex", standbyindex + "");
			Log.e("brighness", brighness + "");
		} else {
			// With no saved data the model still receives the default 25 so that pressing OK
			// without opening the brightness picker stores 25 percent.
			get_text_data.setBrightness(brighness);
		}

		txtbrighness.setText(brighness + " %");
		// Throws ArrayIndexOutOfBoundsException if a saved standby index falls outside
		// ConstantData.values.
		txtstandby.setText(ConstantData.values[standbyindex]);

		// window and its layout attributes
		window = BT_Advance_Customized_Mode.this.getWindow();
		lp = window.getAttributes();

		wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		mgr = (AudioManager) getSystemService(AUDIO_SERVICE);

		// Each button's background starts as on_btn or off_btn to match its restored flag; the
		// listeners below keep it that way.
		if (flagmute) {
			imgbtnadvance_mute.setBackgroundResource(R.drawable.on_btn);

		} else {
			imgbtnadvance_mute.setBackgroundResource(R.drawable.off_btn);
		}
		// set the status of wifi
		if (flagwifi) {
			imgbtnadvance_wifi.setBackgroundResource(R.drawable.on_btn);

		} else {
			imgbtnadvance_wifi.setBackgroundResource(R.drawable.off_btn);
		}
		// set the status of bluetooth
		if (flagbluetooth) {
			imgbtnadvance_bluetooth.setBackgroundResource(R.drawable.on_btn);

		} else {
			imgbtnadvance_bluetooth.setBackgroundResource(R.drawable.off_btn);
		}

		if (flagsync) {
			imgbtnadvance_sync.setBackgroundResource(R.drawable.on_btn);

		} else {
			imgbtnadvance_sync.setBackgroundResource(R.drawable.off_btn);
		}

		if (flagvibrate) {
			imgbtnadvance_vibrate.setBackgroundResource(R.drawable.on_btn);

		} else {
			imgbtnadvance_vibrate.setBackgroundResource(R.drawable.off_btn);
		}

		if (flaggeneralsetting) {
			imgbtngeneralsetting.setBackgroundResource(R.drawable.on_btn);

		} else {
			imgbtngeneralsetting.setBackgroundResource(R.drawable.off_btn);
		}

		// general setting button click listener
		imgbtngeneralsetting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Each toggle listener flips three things together: the drawable, the model field
				// and the flag; if one drifts, the screen, the saved JSON and the applied result
				// can disagree.
				if (flaggeneralsetting) {
					imgbtngeneralsetting.setBackgroundResource(R.drawable.off_btn);
					get_text_data.setAutosave(false);
					flaggeneralsetting = false;
				} else {
					flaggeneralsetting = true;
					get_text_data.setAutosave(true);
					imgbtngeneralsetting.setBackgroundResource(R.drawable.on_btn);
				}
			}
		});

		// imgbtnbluetooth button click listener
		imgbtnadvance_bluetooth.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (flagbluetooth) {
					imgbtnadvance_bluetooth.setBackgroundResource(R.drawable.off_btn);
					get_text_data.setBluetooth(false);
					flagbluetooth = false;
				} else {
					flagbluetooth = true;
					get_text_data.setBluetooth(true);
					imgbtnadvance_bluetooth.setBackgroundResource(R.drawable.on_btn);
				}
			}
		});

		// imgbtnwifi button click listener
		imgbtnadvance_wifi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (flagwifi) {
					imgbtnadvance_wifi.setBackgroundResource(R.drawable.off_btn);
					get_text_data.setWifi(false);
					flagwifi = false;
				} else {
					flagwifi = true;
					get_text_data.setWifi(true);
					imgbtnadvance_wifi.setBackgroundResource(R.drawable.on_btn);
				}
			}
		});

		// imgbtnvibrate button click listener
		imgbtnadvance_vibrate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (flagvibrate) {
					imgbtnadvance_vibrate.setBackgroundResource(R.drawable.off_btn);
					get_text_data.setVibrate(false);
					flagvibrate = false;
				} else {

					flagvibrate = true;
					get_text_data.setVibrate(true);
					imgbtnadvance_vibrate.setBackgroundResource(R.drawable.on_btn);
				}
			}
		});

		// it is onclick button for syn button

		imgbtnadvance_sync.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (flagsync) {
					imgbtnadvance_sync.setBackgroundResource(R.drawable.off_btn);
					get_text_data.setSynch(false);
					flagsync = false;
				} else {
					flagsync = true;
					get_text_data.setSynch(true);
					imgbtnadvance_sync.setBackgroundResource(R.drawable.on_btn);
				}
			}
		});

		// imgbtnmute button click listener
		imgbtnadvance_mute.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (flagmute) {
					imgbtnadvance_mute.setBackgroundResource(R.drawable.off_btn);
					get_text_data.setMute(false);
					flagmute = false;
				} else {
					flagmute = true;
					get_text_data.setMute(true);
					imgbtnadvance_mute.setBackgroundResource(R.drawable.on_btn);
				}
			}
		});

		// setting of brighness if agreed to change for Customized mod
		llbrighnesssetting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// call to brighness intent
				Intent intent = new Intent(BT_Advance_Customized_Mode.this, BT_Brightness_Progress.class);
				intent.putExtra("Brightness", "Brightness");
				startActivityForResult(intent, 0);

			}
		});

		// click listener of stand by time

		llstandbytime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// call to stand by time intent
				Intent intent = new Intent(BT_Advance_Customized_Mode.this, BT_Stand_By_Time.class);
				intent.putExtra("Stand_by_time", "Stand_by_time");
				startActivityForResult(intent, 0);

			}
		});



	
		// click listener for applying the selected settings
		btnadvancemodeok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// If an interstitial is ready it is shown and all of the apply work waits until it
				// is closed; otherwise the same apply steps run at once in the else branch.
				if (interstitialAd.isLoaded() && interstitialAd != null) {
					interstitialAd.show();

					interstitialAd.setAdListener(new AdListener() {
						@Override
						public void onAdClosed() {
							super.onAdClosed();

							// Prepare the Interstitial Ad Again
							requestNewInterstitial();

							// it is for wifi setting
							if (get_text_data.isWifi()) {
								wifiManager.setWifiEnabled(true);
							} else {
								wifiManager.setWifiEnabled(false);
							}

							// it is for checking bluetooth supported or not
							if (mBluetoothAdapter == null) {
								Toast.makeText(BT_Advance_Customized_Mode.this,
										getResources().getString(R.string.Device_does_not_support_Bluetooth), Toast.LENGTH_SHORT)
										.show();
							} else {
								if (get_text_data.isBluetooth()) {
									mBluetoothAdapter.enable();
								} else {
									mBluetoothAdapter.disable();
								}
							}

							// it is for mute mode and vibrate mode finding; without Do Not Disturb access a ringer
							// change that touches Do Not Disturb throws, and the ringer is left as it is
							try {
								if (get_text_data.isMute()) {
									mgr.setRingerMode(AudioManager.RINGER_MODE_SILENT);
								}
								if (get_text_data.isVibrate()) {
									mgr.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
								}
							} catch (SecurityException e) {
								Log.e("SecurityException", e.toString());
							}

							try {
								// getInt is the first call in this block, so if the setting is
								// missing neither the window nor the system brightness is changed.
								curBrightnessValue = Settings.System.getInt(getContentResolver(),
										Settings.System.SCREEN_BRIGHTNESS);

								// stored brightness is a percentage (0-100)
								int bright = get_text_data.getBrightness();

								// Converts the percentage to the window's 0 to 1 scale, so 25
								// gives 0.25f.
								lp.screenBrightness = bright / (float) 100;
								// Apply attribute changes to this window
								window.setAttributes(lp);

								// Set System Screen Brightness (0-255)
								bright = bright * 255 / 100;
								Log.e("SysBackLightValue", bright + "");
								Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, bright); 

							} catch (Settings.SettingNotFoundException e1) {
								e1.printStackTrace();

								Log.e("SettingNotFoundExcep", e1.toString());
								curBrightnessValue = 0;

								Toast.makeText(BT_Advance_Customized_Mode.this,
										getResources().getString(R.string.Setting_Not_Found), Toast.LENGTH_SHORT).show();
							} catch (SecurityException e) {
								// Without the write-settings grant only this window's brightness changes.
								Log.e("SecurityException", e.toString());
							}

							// Sync uses the flag field, not the model; the two match because the
							// sync listener updates both.
							if (flagsync) {
								turnAutoSyncOn();
							} else {
								turnAutoSyncOff();
							}

							// Entries below index 5 are treated as seconds and the rest as
							// minutes; for example an entry of 2 at index 6 gives 2*1000*60 =
							// 120000 ms.
							if (standbyindex < 5) {
								newTimeoutTime = ConstantData.timevalues[standbyindex] * 1000;
							} else {
								newTimeoutTime = ConstantData.timevalues[standbyindex] * 1000 * 60;
							}
							try {
								// The timeout is read before and after the write only for logging;
								// a SecurityException from the write is caught here, so apply
								// carries on.
								screenTimeoutMillis = Settings.System.getInt(getContentResolver(),
										Settings.System.SCREEN_OFF_TIMEOUT);
								Log.e("newTimeoutTime", newTimeoutTime + "");
								Log.e("screenTimeoutMillis", screenTimeoutMillis + "");

								Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT,
										newTimeoutTime);
								screenTimeoutMillis = Settings.System.getInt(getContentResolver(),
										Settings.System.SCREEN_OFF_TIMEOUT);
								Log.e("screenTimeoutMillis", screenTimeoutMillis + "");

							} catch (Settings.SettingNotFoundException | SecurityException e1) {

								e1.printStackTrace();
								Log.e("SettingNotFoundExcep ", e1.toString());
							}
							// Marks the stored profile as an applied advanced mode before it is
							// saved.
							get_text_data.setAdvancemode(true);

							ConstantData.advancebrighness = false;

							Gson gson = new Gson();
							// Gson writes the whole model, including picker values, under the same
							// key that onCreate reads; apply() saves it in the background.
							String strjsonvalue = gson.toJson(get_text_data);
							editor.putString("adMode_data", strjsonvalue);
							editor.apply();

							// Flag 1 tells the caller that the profile was applied; cancel sends 0
							// with the same RESULT_OK code.
							intdata.setFlags(1);
							setResult(RESULT_OK, intdata);
							finish();

						}
					});

				} else {
					// Prepare the Interstitial Ad Again
					requestNewInterstitial();

					// it is for wifi setting
					if (get_text_data.isWifi()) {
						wifiManager.setWifiEnabled(true);
					} else {
						wifiManager.setWifiEnabled(false);
					}

					// it is for checking bluetooth supported or not
					if (mBluetoothAdapter == null) {
						Toast.makeText(BT_Advance_Customized_Mode.this,
								getResources().getString(R.string.Device_does_not_support_Bluetooth), Toast.LENGTH_SHORT).show();
					} else {
						if (get_text_data.isBluetooth()) {
							mBluetoothAdapter.enable();
						} else {
							mBluetoothAdapter.disable();
						}
					}

					// it is for mute mode and vibrate mode finding; without Do Not Disturb access a ringer
					// change that touches Do Not Disturb throws, and the ringer is left as it is
					try {
						// As above, vibrate overrides mute when both are set.
						if (get_text_data.isMute()) {
							mgr.setRingerMode(AudioManager.RINGER_MODE_SILENT);
						}
						if (get_text_data.isVibrate()) {
							mgr.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
						}
					} catch (SecurityException e) {
						Log.e("SecurityException", e.toString());
					}

					try {
						curBrightnessValue = Settings.System.getInt(getContentResolver(),
								Settings.System.SCREEN_BRIGHTNESS);

						// stored brightness is a percentage (0-100)
						int bright = get_text_data.getBrightness();

						lp.screenBrightness = bright / (float) 100;
						// Apply attribute changes to this window
						window.setAttributes(lp);

						// Set System Screen Brightness (0-255)
						bright = bright * 255 / 100;
						Log.e("SysBackLightValue", bright + "");
						Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, bright); 

					} catch (Settings.SettingNotFoundException e1) {
						e1.printStackTrace();

						Log.e("SettingNotFoundExcep", e1.toString());
						curBrightnessValue = 0;

						Toast.makeText(BT_Advance_Customized_Mode.this,
								getResources().getString(R.string.Setting_Not_Found), Toast.LENGTH_SHORT).show();
					} catch (SecurityException e) {
						// Without the write-settings grant only this window's brightness changes.
						Log.e("SecurityException", e.toString());
					}

					if (flagsync) {
						turnAutoSyncOn();
					} else {
						turnAutoSyncOff();
					}

					// Same seconds-or-minutes rule by index as in the ad path.
					if (standbyindex < 5) {
						newTimeoutTime = ConstantData.timevalues[standbyindex] * 1000;
					} else {
						newTimeoutTime = ConstantData.timevalues[standbyindex] * 1000 * 60;
					}
					try {
						screenTimeoutMillis = Settings.System.getInt(getContentResolver(),
								Settings.System.SCREEN_OFF_TIMEOUT);
						Log.e("newTimeoutTime", newTimeoutTime + "");
						Log.e("screenTimeoutMillis", screenTimeoutMillis + "");

						Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT,
								newTimeoutTime);
						screenTimeoutMillis = Settings.System.getInt(getContentResolver(),
								Settings.System.SCREEN_OFF_TIMEOUT);
						Log.e("screenTimeoutMillis", screenTimeoutMillis + "");

					} catch (Settings.SettingNotFoundException | SecurityException e1) {

						e1.printStackTrace();
						Log.e("SettingNotFoundExcep ", e1.toString());
					}
					get_text_data.setAdvancemode(true);

					ConstantData.advancebrighness = false;

					Gson gson = new Gson();
					String strjsonvalue = gson.toJson(get_text_data);
					editor.putString("adMode_data", strjsonvalue);
					editor.apply();

					// Reports an applied profile to the caller, then the screen closes.
					intdata.setFlags(1);
					setResult(RESULT_OK, intdata);
					finish();

				}
			}
		});

		// click listener for cancel
		btnadvancemodecancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel discards unsaved toggles and picker values; nothing is written to
				// preferences.
				intdata.setFlags(0);
				setResult(RESULT_OK, intdata);
				finish();

			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// The standby picker's result carries a "Stand_by_time" extra, and its intent flags
			// hold the chosen index.
			String Mode = data.getStringExtra("Stand_by_time");

			if (Mode != null) {
				int flagdata = data.getFlags();
				Log.e("Mode", "" + Mode);
				// The returned index updates the label, the field used for the timeout on apply,
				// and the model.
				txtstandby.setText(ConstantData.values[flagdata]);
				standbyindex = flagdata;
				Log.e("flagdata", "" + flagdata);
				get_text_data.setStandbytime(flagdata);
			}

			Mode = data.getStringExtra("Brightness");

			// The brightness picker's result carries the chosen percentage in its intent flags;
			// only the label and the model are updated, because apply reads brightness from the
			// model.
			if (Mode != null) {
				int flagdata = data.getFlags();
				Log.e("Mode", "" + Mode);
				txtbrighness.setText(flagdata + " %");
				Log.e("flagdata", "" + flagdata);
				get_text_data.setBrightness(flagdata);
			}

		}

	}

	// to off sync
	private void turnAutoSyncOff() {
		// Master auto-sync is a device-wide switch that covers every account, not only this app.
		ContentResolver.setMasterSyncAutomatically(false);
	}

	// to on sync
	private void turnAutoSyncOn() {
		ContentResolver.setMasterSyncAutomatically(true);
	}

	@Override
	protected void onDestroy() {
		// Garbage collection is requested before teardown.
		System.gc();
		Runtime.getRuntime().gc();

		super.onDestroy();

		try {
			// release drawable callbacks and child views of the root layout
			View view = BT_Advance_Customized_Mode.this.findViewById(R.id.llbat_advaance_setting);
			unbindDrawables(view);
		} catch (Exception e) {
			Log.e("Error in onDestroy", e.toString());

		}

	}
	private void requestNewInterstitial() {
		// The interstitial request is built without the banner's test-device list.
		PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();

		interstitialAd.loadAd(adRequest);
	}

	/**
	 * Walks the view tree depth first: it detaches each background drawable's callback, recurses
	 * into every child, and only then removes the children from their group.
	 */
	private void unbindDrawables(View view) {
		if (view.getBackground() != null)
			view.getBackground().setCallback(null);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			((ViewGroup) view).removeAllViews();

		}
	}

}
