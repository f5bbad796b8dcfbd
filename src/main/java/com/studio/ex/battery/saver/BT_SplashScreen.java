/*
 * Splash activity that records the screen size class and pixel size in default shared preferences
 * and in static ConstantData fields, then forces the app locale from the device language. On first
 * launch, when the splashflag preference is true, a background task stores default battery figures
 * for the size class as JSON. It then parses a bundled XML device list and replaces those figures
 * if this phone's manufacturer and model appear in it, and clears splashflag when done. In
 * portrait a Timer opens MainActivity after 5 s on first launch, or after 3 s on later launches.
 * modeltesting repeats the same lookup synchronously on the calling thread.
 */
package com.studio.ex.battery.saver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.studio.ex.battery.saver.data.Battery_Details;
import com.studio.ex.battery.saver.data.ConstantData;
import com.studio.ex.battery.saver.data.MakedataModel;
import com.studio.ex.battery.saver.data.Manufacture;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Fields are shared by onCreate, the background task and modeltesting. The editor writes to
 * default preferences from both the worker and the UI thread, and doc carries the parsed device
 * list from doInBackground to onPostExecute.
 */
public class BT_SplashScreen extends Activity {
	private DeviceListTask deviceListTask;
	private ImageView imgsplashicon;
	private int height, width;
	/**
	 * Size class from isTablet: 1 small, 2 normal or undefined, 3 large, 4 xlarge. It is static so
	 * other classes can read it, and it is also stored under devicesize_flag.
	 */
	public static int devicesize_flag = 0;
	/**
	 * Returned by doInBackground; onPostExecute never reads its result parameter and works from
	 * doc instead.
	 */
	private String responString;
	/**
	 * DOM tree of the bundled device XML, filled by the parse step in doInBackground or
	 * modeltesting.
	 */
	private Document doc;
	/**
	 * Read from the splashflag preference, which defaults to true, so it is true until
	 * onPostExecute stores false. It chooses between running the device lookup with a 5 s delay
	 * and only waiting 3 s.
	 */
	private boolean splashbooleanflag;
	/**
	 * Drives the move to MainActivity; it is cancelled by its own task and in onDestroy.
	 */
	private Timer timer;
	private TimerTask timerTask;
	private TextView txtbattery, txtsaver;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	/**
	 * Figures serialized as JSON under battery_details; first set from the size class, then
	 * overwritten on a device match.
	 */
	private Battery_Details bDetails;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bt_splashscreen);
		Runtime.getRuntime().gc();
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();
		splashbooleanflag = preferences.getBoolean("splashflag", true);
		// The size class is computed first because the text sizing below and the background task
		// both depend on it; commit writes synchronously before moving on.
		devicesize_flag=isTablet(this);
		ConstantData.infocounter = 0;
		editor.putInt("devicesize_flag", devicesize_flag);
		editor.commit();
		Log.e("tblatflag", "" + devicesize_flag);
		// The default display's pixel width and height are copied into ConstantData and into
		// preferences so that later code can read them without a Display.
		Display display = getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
		ConstantData.screenwidth = width;
		ConstantData.screenheight = height;
		editor.putInt("screenwidth", ConstantData.screenwidth);
		editor.commit();
		editor.putInt("screenheight", ConstantData.screenheight);
		editor.commit();
		Log.e("width","" + width);
		Log.e("height","" + height);

		txtbattery = (TextView) findViewById(R.id.txtbattery);
		txtsaver = (TextView) findViewById(R.id.txtsaver);
		imgsplashicon = (ImageView) findViewById(R.id.imgsplashicon);
		// Only xlarge screens, flag 4, get the larger icon and text; other size classes keep the
		// layout defaults.
		if (devicesize_flag == 4) {
			imgsplashicon.setImageResource(R.drawable.icon_500x500);
			// getDimension returns pixels, so setTextSize is told the unit is pixels.
			txtbattery.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.texttripleextralargesize));
			txtsaver.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.texttripleextralargesize));
		}
		try {
			// The device language is read here, before Locale.setDefault below replaces the
			// default.
			Locale locale = Locale.getDefault();
			Log.e("Language code:- ", "" + locale.getLanguage());
			// Any language code not in the list falls back to "en". "zh" is mapped to "zh_CN",
			// which is split into the language and the country of the Locale.
			String languageCode = "ar";
			if (locale.getLanguage().equals("ar")) {
				languageCode = "ar";
			} else if (locale.getLanguage().equals("de")) {
				languageCode = "de";
			} else if (locale.getLanguage().equals("en")) {
				languageCode = "en";
			} else if (locale.getLanguage().equals("es")) {
				languageCode = "es";
			} else if (locale.getLanguage().equals("fr")) {
				languageCode = "fr";
			} else if (locale.getLanguage().equals("he")) {
				languageCode = "he";
			} else if (locale.getLanguage().equals("it")) {
				languageCode = "it";
			} else if (locale.getLanguage().equals("iw")) {
				languageCode = "iw";
			} else if (locale.getLanguage().equals("ja")) {
				languageCode = "ja";
			} else if (locale.getLanguage().equals("ko")) {
				languageCode = "ko";
			} else if (locale.getLanguage().equals("ln")) {
				languageCode = "ln";
			} else if (locale.getLanguage().equals("pt")) {
				languageCode = "pt";
			} else if (locale.getLanguage().equals("ru")) {
				languageCode = "ru";
			} else if (locale.getLanguage().equals("th")) {
				languageCode = "th";
			} else if (locale.getLanguage().equals("zh_CN") || locale.getLanguage().equals("zh")) {
				languageCode = "zh_CN";
			} else if (locale.getLanguage().equals("zh_TW")) {
				languageCode = "zh_TW";
			} else {
				languageCode = "en";
			}
			Log.i("Default Locale: ", languageCode);
			String[] languageParts = languageCode.split("_");
			// Example: zh_CN splits into {zh, CN} and builds Locale("zh", "CN"), while en gives
			// one part and Locale("en").
			Locale locale2 = languageParts.length > 1 ? new Locale(languageParts[0], languageParts[1]) : new Locale(languageCode);
			Locale.setDefault(locale2);
			Configuration config = new Configuration();
			config.locale = locale2;
			// Updating the base context's resources makes later resource lookups use locale2. Any
			// exception in this block is only logged, and the splash continues with the old
			// locale.
			getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
		} catch (Exception e) {
			Log.e("Getting Device ID:Error", e.toString());
		}


		// First launch starts the lookup task and waits 5 s before leaving; later launches skip
		// the task and wait 3 s.
		if (splashbooleanflag) {
			deviceListTask = new DeviceListTask(devicesize_flag);
			deviceListTask.execute("Asyntask Calling deviceListTask ");
			// The timer is armed only in portrait; in landscape nothing here schedules the move to
			// MainActivity.
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				// Cancelling an earlier timer keeps at most one pending navigation.
				if (timer != null) {
					timer.cancel();
				}
				timerTask = new TimerTask() {
					@Override
					public void run() {
						// run executes on the Timer's own thread. Cancelling first stops the 100
						// ms repeat from starting MainActivity again.
						if (timer != null) {
							timer.cancel();
						}
						Intent i = new Intent(BT_SplashScreen.this, MainActivity.class);
						startActivity(i);
						// finish removes the splash, so Back from MainActivity does not return
						// here.
						finish();
					}
				};
				timer = new Timer();
				// The first run comes after 5000 ms with a 100 ms period, but the cancel inside
				// run makes it fire once.
				timer.schedule(timerTask, 5000, 100);
			}
		} else {
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				if (timer != null) {
					timer.cancel();
				}
				timerTask = new TimerTask() {
					@Override
					public void run() {
						if (timer != null) {
							timer.cancel();
						}
						Intent i = new Intent(BT_SplashScreen.this, MainActivity.class);
						startActivity(i);
						finish();
					}
				};
				timer = new Timer();
				timer.schedule(timerTask, 3000, 100);
			}
		}
	}

	/**
	 * doInBackground writes the size-class defaults and parses the XML into doc. onPostExecute
	 * then runs on the UI thread, walks doc into ConstantData.yearDatalist and overrides the
	 * figures when this device's maker and model match.
	 */
	private class DeviceListTask extends AsyncTask<String, Void, String> {
		/**
		 * Size class captured when the task is built, so it does not read the static field later.
		 */
		private  int deviceSizeFlag;
		public DeviceListTask(int deviceSizeFlag) {
			this.deviceSizeFlag=deviceSizeFlag;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {
			// A fresh Battery_Details for this run. It is kept in the field so that onPostExecute
			// can overwrite its figures after a match.
			bDetails=new Battery_Details();
			// Each size class from 1 to 4 has its own fixed figures, and for any other value
			// nothing is stored. Example: a normal screen, flag 2, stores capacity 1750, standby
			// 607, talk 8, internet 10, music 35 and video 25.
			if(deviceSizeFlag==1){
				bDetails.setBatterymAH("1500");
				Log.e("batterymAH",""+ConstantData.batterymAH);
				ConstantData.standbytime="700";
				bDetails.setStandbytime("700");
				Log.e("standbytime",""+ConstantData.standbytime);
				ConstantData.talktime="8";
				bDetails.setTalktime("8");
				Log.e("talktime",""+ConstantData.talktime);
				ConstantData.internet="10";
				bDetails.setInternet("10");
				Log.e("internet",""+ConstantData.internet);
				ConstantData.music="27";
				bDetails.setMusic("27");
				Log.e("music",""+ConstantData.music);
				ConstantData.video="16";
				bDetails.setVideo("16");
				Log.e("video",""+ConstantData.video);	
				// The filled bDetails is serialized by Gson and committed under battery_details,
				// so the defaults persist even if no device matches later.
				Gson gson=new Gson();
				String batterydetails=gson.toJson(bDetails);
				editor.putString("battery_details", batterydetails);
				editor.commit();
			}
			if(deviceSizeFlag==2){
				bDetails.setBatterymAH("1750");
				Log.e("batterymAH",""+ConstantData.batterymAH);
				ConstantData.standbytime="607";
				bDetails.setStandbytime("607");
				Log.e("standbytime",""+ConstantData.standbytime);
				ConstantData.talktime="8";
				bDetails.setTalktime("8");
				Log.e("talktime",""+ConstantData.talktime);
				ConstantData.internet="10";
				bDetails.setInternet("10");
				Log.e("internet",""+ConstantData.internet);
				ConstantData.music="35";
				bDetails.setMusic("35");
				Log.e("music",""+ConstantData.music);
				ConstantData.video="25";
				bDetails.setVideo("25");
				Log.e("video",""+ConstantData.video);	
				Gson gson=new Gson();
				String batterydetails=gson.toJson(bDetails);
				editor.putString("battery_details", batterydetails);
				editor.commit();
			}
			if(deviceSizeFlag==3){
				bDetails.setBatterymAH("4000");
				Log.e("batterymAH",""+ConstantData.batterymAH);
				ConstantData.standbytime="216";
				bDetails.setStandbytime("216");
				Log.e("standbytime",""+ConstantData.standbytime);
				ConstantData.talktime="28";
				bDetails.setTalktime("28");
				Log.e("talktime",""+ConstantData.talktime);
				ConstantData.internet="20";
				bDetails.setInternet("20");
				Log.e("internet",""+ConstantData.internet);
				ConstantData.music="45";
				bDetails.setMusic("45");
				Log.e("music",""+ConstantData.music);
				ConstantData.video="35";
				bDetails.setVideo("35");
				Log.e("video",""+ConstantData.video);	
				Gson gson=new Gson();
				String batterydetails=gson.toJson(bDetails);
				editor.putString("battery_details", batterydetails);
				editor.commit();
			}
			if(deviceSizeFlag==4){
				bDetails.setBatterymAH("6000");
				Log.e("batterymAH",""+ConstantData.batterymAH);
				ConstantData.standbytime="1230";
				bDetails.setStandbytime("1230");
				Log.e("standbytime",""+ConstantData.standbytime);
				ConstantData.talktime="28";
				bDetails.setTalktime("28");
				Log.e("talktime",""+ConstantData.talktime);
				ConstantData.internet="80";
				bDetails.setInternet("80");
				Log.e("internet",""+ConstantData.internet);
				ConstantData.music="110";
				bDetails.setMusic("110");
				Log.e("music",""+ConstantData.music);
				ConstantData.video="90";
				bDetails.setVideo("90");
				Log.e("video",""+ConstantData.video);	
				Gson gson=new Gson();
				String batterydetails=gson.toJson(bDetails);
				editor.putString("battery_details", batterydetails);
				editor.commit();
			}
			InputStream deviceList = null;
			DocumentBuilder builder;
			DocumentBuilderFactory factory;
			try {
				// The whole raw resource is parsed off the UI thread into a DOM tree held in doc.
				deviceList = getResources().openRawResource(R.raw.android_devices);
				factory = DocumentBuilderFactory.newInstance();
				builder = factory.newDocumentBuilder();
				doc = builder.parse(deviceList);
				// normalize merges adjacent text nodes, so each data element's first child read
				// below holds its full text.
				doc.getDocumentElement().normalize();
				deviceList.close();
				deviceList = null;
			} catch (Throwable t) {
				Log.e("Exception :", t.toString());
			}

			return responString;
		}

		@Override
		protected void onPostExecute(String result) {
			// Expected shape: Manufacturer elements with a comapny attribute, each holding Model
			// elements with a make attribute, each holding ordered data elements whose text is one
			// figure.
			NodeList compNodes = doc.getElementsByTagName("Manufacturer");
			for (int j = 0; j < compNodes.getLength(); j++) {
				Element company = (Element) compNodes.item(j);
				// The attribute name must match the spelling used in the resource exactly, or an
				// empty company name is read.
				String companyName = company.getAttribute("comapny");
				Manufacture information = new Manufacture();
				information.setCompanyname(companyName);
				ArrayList<MakedataModel> Comapnyarray = new ArrayList<MakedataModel>();
				Log.e("Company :", companyName);
				Log.e("Company :", "&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
				NodeList modelNode = company.getElementsByTagName("Model");
				for (int k = 0; k < modelNode.getLength(); k++) {
					Element model = (Element) modelNode.item(k);
					String modelname = model.getAttribute("make");
					MakedataModel modeldata = new MakedataModel();
					modeldata.setMakename(modelname);
					Log.e("model :", "======================================================");
					Log.e("model :", modelname);
					NodeList dataNode = model.getElementsByTagName("data");
					// The array is sized to the number of data elements and filled in document
					// order, so each index's meaning depends on element order in the XML.
					String[] data = new String[dataNode.getLength()];
					Log.e("modelname", "" + data.length);
					for (int d = 0; d < dataNode.getLength(); d++) {
						Element dataElement = (Element) dataNode.item(d);
						// getFirstChild assumes each data element has a text child.
						String modeldat = dataElement.getFirstChild().getNodeValue();
						Log.e("data :", modeldat);
						data[d] = modeldat;
					}
					modeldata.setData(data);
					Comapnyarray.add(modeldata);
				}
				information.setModel(Comapnyarray);
				ConstantData.yearDatalist.add(information);
			}
			Log.e("yearDatalist.size()", "" + ConstantData.yearDatalist.size());
			// Build.MANUFACTURER and Build.MODEL are compared case-insensitively with the company
			// and make names. Unlike modeltesting, there is no alias folding and the scan does not
			// stop, so a later duplicate make overwrites an earlier match.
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
							ConstantData.display_data = ConstantData.yearDatalist.get(i).getModel().get(j).getData();
							Log.e("display_data", "" + ConstantData.display_data.length);
							// Indexes 0 to 3 map to capacity, standby, talk and internet, and 5
							// and 6 to music and video. Index 4 is skipped, so a matched model
							// needs at least seven data entries.
							ConstantData.batterymAH=ConstantData.display_data[0];
							Log.e("batterymAH",""+ConstantData.batterymAH);
							ConstantData.standbytime=ConstantData.display_data[1];
							Log.e("standbytime",""+ConstantData.standbytime);
							ConstantData.talktime=ConstantData.display_data[2];
							Log.e("talktime",""+ConstantData.talktime);
							ConstantData.internet=ConstantData.display_data[3];
							Log.e("internet",""+ConstantData.internet);
							ConstantData.music=ConstantData.display_data[5];
							Log.e("music",""+ConstantData.music);
							ConstantData.video=ConstantData.display_data[6];
							Log.e("video",""+ConstantData.video);	
							// The matched figures replace the saved defaults; the commit below
							// stores them.
							bDetails.setBatterymAH(ConstantData.batterymAH);
							bDetails.setStandbytime(ConstantData.standbytime);
							bDetails.setTalktime(ConstantData.talktime);
							bDetails.setInternet(ConstantData.internet);
							bDetails.setMusic(ConstantData.music);
							bDetails.setVideo(ConstantData.video);
							editor.putString("battery_details", new Gson().toJson(bDetails));
						}
					}
				}

			}
			// Storing false makes later launches skip this task and use the 3 s timer. This commit
			// also writes any battery_details put above.
			editor.putBoolean("splashflag", false);
			editor.commit();
			deviceListTask.cancel(true);
		}
	}

	@Override
	protected void onDestroy() {
		// A splash closed before its delay opens nothing.
		if (timer != null) {
			timer.cancel();
		}
		System.gc();
		Runtime.getRuntime().gc();
		super.onDestroy();
		try {
			// The root layout is unbound after super.onDestroy. Any exception, such as a missing
			// view, is only logged.
			unbindDrawables(findViewById(R.id.llspashscreen));
		} catch (Exception e) {
			Log.e("Error in onDestroy", e.toString());
		}
	}

	/**
	 * Walks the view tree depth-first and clears each background drawable's callback so it no
	 * longer refers to its view. Each group's children are removed only after they have been
	 * visited.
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

	/**
	 * Masks the size bits of screenLayout and tests them against each size constant. The masked
	 * value equals at most one constant, so the order of the checks does not change the result,
	 * and an undefined size falls through to 2.
	 */
	public int isTablet(Context context) {
		boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		Log.e("xlarge","" + xlarge);
		boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		Log.e("large","" + large);
		boolean nrml = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL);
		Log.e("nrml","" + nrml);
		boolean small = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL);
		Log.e("small","" + small);		
		if(xlarge)
		{
			return 4;
		}else if(large)
		{
			return 3;
		}
		else if(nrml)
		{
			return 2;
		}
		else if(small)
		{
			return 1;
		}
		else
		{
			return 2;
		}
	}


	/**
	 * Runs the same defaults, parse and match as DeviceListTask, all synchronously on the caller's
	 * thread. It differs by folding manufacturer aliases, recording the manufacturer and model
	 * names in bDetails, committing right after a match and stopping at the first matching model.
	 */
	public void modeltesting(int deviceSizeFlag)
	{
		// A new object replaces any bDetails left by the task, so only this call's figures are
		// committed.
		bDetails=new Battery_Details();
		if(deviceSizeFlag==1){
			bDetails.setBatterymAH("1500");
			Log.e("batterymAH",""+ConstantData.batterymAH);
			ConstantData.standbytime="700";
			bDetails.setStandbytime("700");
			Log.e("standbytime",""+ConstantData.standbytime);
			ConstantData.talktime="8";
			bDetails.setTalktime("8");
			Log.e("talktime",""+ConstantData.talktime);
			ConstantData.internet="10";
			bDetails.setInternet("10");
			Log.e("internet",""+ConstantData.internet);
			ConstantData.music="27";
			bDetails.setMusic("27");
			Log.e("music",""+ConstantData.music);
			ConstantData.video="16";
			bDetails.setVideo("16");
			Log.e("video",""+ConstantData.video);	
			Gson gson=new Gson();
			String batterydetails=gson.toJson(bDetails);
			editor.putString("battery_details", batterydetails);
			editor.commit();
		}
		if(deviceSizeFlag==2){
			bDetails.setBatterymAH("1750");
			Log.e("batterymAH",""+ConstantData.batterymAH);
			ConstantData.standbytime="607";
			bDetails.setStandbytime("607");
			Log.e("standbytime",""+ConstantData.standbytime);
			ConstantData.talktime="8";
			bDetails.setTalktime("8");
			Log.e("talktime",""+ConstantData.talktime);
			ConstantData.internet="10";
			bDetails.setInternet("10");
			Log.e("internet",""+ConstantData.internet);
			ConstantData.music="35";
			bDetails.setMusic("35");
			Log.e("music",""+ConstantData.music);
			ConstantData.video="25";
			bDetails.setVideo("25");
			Log.e("video",""+ConstantData.video);	
			Gson gson=new Gson();
			String batterydetails=gson.toJson(bDetails);
			editor.putString("battery_details", batterydetails);
			editor.commit();
		}
		if(deviceSizeFlag==3){
			bDetails.setBatterymAH("4000");
			Log.e("batterymAH",""+ConstantData.batterymAH);
			ConstantData.standbytime="216";
			bDetails.setStandbytime("216");
			Log.e("standbytime",""+ConstantData.standbytime);
			ConstantData.talktime="28";
			bDetails.setTalktime("28");
			Log.e("talktime",""+ConstantData.talktime);
			ConstantData.internet="20";
			bDetails.setInternet("20");
			Log.e("internet",""+ConstantData.internet);
			ConstantData.music="45";
			bDetails.setMusic("45");
			Log.e("music",""+ConstantData.music);
			ConstantData.video="35";
			bDetails.setVideo("35");
			Log.e("video",""+ConstantData.video);	
			Gson gson=new Gson();
			String batterydetails=gson.toJson(bDetails);
			editor.putString("battery_details", batterydetails);
			editor.commit();
		}
		if(deviceSizeFlag==4){
			bDetails.setBatterymAH("6000");
			Log.e("batterymAH",""+ConstantData.batterymAH);
			ConstantData.standbytime="1230";
			bDetails.setStandbytime("1230");
			Log.e("standbytime",""+ConstantData.standbytime);
			ConstantData.talktime="28";
			bDetails.setTalktime("28");
			Log.e("talktime",""+ConstantData.talktime);
			ConstantData.internet="80";
			bDetails.setInternet("80");
			Log.e("internet",""+ConstantData.internet);
			ConstantData.music="110";
			bDetails.setMusic("110");
			Log.e("music",""+ConstantData.music);
			ConstantData.video="90";
			bDetails.setVideo("90");
			Log.e("video",""+ConstantData.video);	
			Gson gson=new Gson();
			String batterydetails=gson.toJson(bDetails);
			editor.putString("battery_details", batterydetails);
			editor.commit();
		}
		InputStream deviceList = null;
		DocumentBuilder builder;
		DocumentBuilderFactory factory;
		try {
			// Parsing here happens on the calling thread, so a call from the UI thread blocks it
			// for the full parse.
			deviceList = getResources().openRawResource(R.raw.android_devices);
			factory = DocumentBuilderFactory.newInstance();
			builder = factory.newDocumentBuilder();
			doc = builder.parse(deviceList);
			doc.getDocumentElement().normalize();
			deviceList.close();
			deviceList = null;
		} catch (Throwable t) {
			Log.e("Exception :", t.toString());
		}
		// The list built here is appended to ConstantData.yearDatalist in the same way as in
		// onPostExecute.
		NodeList compNodes = doc.getElementsByTagName("Manufacturer");
		for (int j = 0; j < compNodes.getLength(); j++) {
			Element company = (Element) compNodes.item(j);
			String companyName = company.getAttribute("comapny");
			Manufacture information = new Manufacture();
			information.setCompanyname(companyName);
			ArrayList<MakedataModel> Comapnyarray = new ArrayList<MakedataModel>();
			Log.e("Company :", companyName);
			Log.e("Company :", "&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
			NodeList modelNode = company.getElementsByTagName("Model");
			for (int k = 0; k < modelNode.getLength(); k++) {
				Element model = (Element) modelNode.item(k);
				String modelname = model.getAttribute("make");
				MakedataModel modeldata = new MakedataModel();
				modeldata.setMakename(modelname);
				Log.e("model :", "======================================================");
				Log.e("model :", modelname);
				NodeList dataNode = model.getElementsByTagName("data");
				String[] data = new String[dataNode.getLength()];
				Log.e("model data length", "" + data.length);
				for (int d = 0; d < dataNode.getLength(); d++) {
					Element dataElement = (Element) dataNode.item(d);
					String modeldat = dataElement.getFirstChild().getNodeValue();
					Log.e("data :", modeldat);
					data[d] = modeldat;
				}
				modeldata.setData(data);
				Comapnyarray.add(modeldata);
			}
			information.setModel(Comapnyarray);
			ConstantData.yearDatalist.add(information);
		}
		Log.e("yearDatalist.size()", "" + ConstantData.yearDatalist.size());
		String PhoneMANUFACTURER = Build.MANUFACTURER;
		Log.e("PhoneMANUFACTURER", PhoneMANUFACTURER);
		// Two spellings of each of two makers are folded into the single name used in the XML, so
		// the case-insensitive comparison below can match.
		if(PhoneMANUFACTURER.equalsIgnoreCase("LG") || PhoneMANUFACTURER.equalsIgnoreCase("LGE")){
			PhoneMANUFACTURER="LG";
		}
		if(PhoneMANUFACTURER.equalsIgnoreCase("Sony") || PhoneMANUFACTURER.equalsIgnoreCase("Sony Ericsson")){
			PhoneMANUFACTURER="Sony";
		}
		String PhoneModel = Build.MODEL;
		Log.e("PhoneModel", PhoneModel);
		for (int i = 0; i < ConstantData.yearDatalist.size(); i++) {
			String manufacturename = ConstantData.yearDatalist.get(i).getCompanyname();
			Log.e("array manufacturename", manufacturename);
			if (PhoneMANUFACTURER.equalsIgnoreCase(manufacturename)) {
				// The manufacturer is recorded as soon as the company matches, even if none of its
				// models does.
				bDetails.setManufacture(manufacturename);
				for (int j = 0; j < ConstantData.yearDatalist.get(i).getModel().size(); j++) {
					String modelname = ConstantData.yearDatalist.get(i).getModel().get(j).getMakename();
					Log.e("array modelname", modelname);
					// setModel runs for every make scanned. Without a match, bDetails ends with
					// the company's last make; with a match, the break leaves the matching make.
					bDetails.setModel(modelname);
					if (modelname.equalsIgnoreCase(PhoneModel)) {
						ConstantData.display_data = ConstantData.yearDatalist.get(i).getModel().get(j).getData();
						Log.e("display_data size", "" + ConstantData.display_data.length);
						ConstantData.batterymAH=ConstantData.display_data[0];
						bDetails.setBatterymAH(ConstantData.display_data[0]);
						Log.e("batterymAH",""+ConstantData.batterymAH);
						ConstantData.standbytime=ConstantData.display_data[1];
						bDetails.setStandbytime(ConstantData.display_data[1]);
						Log.e("standbytime",""+ConstantData.standbytime);
						ConstantData.talktime=ConstantData.display_data[2];
						bDetails.setTalktime(ConstantData.display_data[2]);
						Log.e("talktime",""+ConstantData.talktime);
						ConstantData.internet=ConstantData.display_data[3];
						bDetails.setInternet(ConstantData.display_data[3]);
						Log.e("internet",""+ConstantData.internet);
						ConstantData.music=ConstantData.display_data[5];
						bDetails.setMusic(ConstantData.display_data[5]);
						Log.e("music",""+ConstantData.music);
						ConstantData.video=ConstantData.display_data[6];
						bDetails.setVideo(ConstantData.display_data[6]);
						Log.e("video",""+ConstantData.video);	
						Gson gson=new Gson();
						String batterydetails=gson.toJson(bDetails);
						editor.putString("battery_details", batterydetails);
						editor.commit();
						// break ends only the model loop. The outer loop still visits the
						// remaining companies, so a later entry with the same company name can
						// match and commit again.
						break;
					}
				}
			}
		}
	}
}
