/*
 * Checks the screen named by the package's launch intent. On first run it saves screen size facts
 * and battery figures for the phone, matched by maker and model, then opens MainActivity after at
 * least 5 s. Once "splashflag" is false it skips that work and opens MainActivity within 3 to 5 s.
 * The helpers poll the main thread against the wall clock because the splash's delays run in real
 * time. Figures are read back from the "battery_details" JSON and from ConstantData, and
 * MainActivity's own look-up is checked through ConstantData alone.
 */
package com.studio.ex.battery.saver;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.widget.TextView;

import com.google.gson.Gson;
import com.studio.ex.battery.saver.data.Battery_Details;
import com.studio.ex.battery.saver.data.ConstantData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashTest extends AppTestBase {

	@SuppressWarnings("unchecked")
	private Activity launch() throws Exception {
		// Starts whichever activity the launch intent names, so the tests follow the manifest
		// rather than a fixed class.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return start((Class<? extends Activity>) Class.forName(launch.getComponent().getClassName()), launch);
	}

	/** Runs the main thread until the splash starts another screen, and gives the time it took. */
	private static long waitForNextScreen(Activity splash, long since, Intent[] started) throws InterruptedException {
		// Idles the main looper every 50 ms for up to 10 s; a return of -1 means no screen was
		// started in that time.
		while (System.currentTimeMillis() - since < 10000) {
			idle();
			started[0] = shadowOf(splash).getNextStartedActivity();
			if (started[0] != null) {
				return System.currentTimeMillis() - since;
			}
			Thread.sleep(50);
		}
		return -1;
	}

	private void waitForDeviceList() throws InterruptedException {
		// "splashflag" reads true when unset; the loop gives the splash up to 200 × 25 ms = 5 s to
		// finish its device list and clear the flag.
		for (int i = 0; i < 200 && prefs.getBoolean("splashflag", true); i++) {
			Thread.sleep(25);
			idle();
		}
	}

	private Battery_Details savedDetails() {
		return new Gson().fromJson(prefs.getString("battery_details", ""), Battery_Details.class);
	}

	@Test
	public void firstLaunchSavesFiguresLoadsThePhoneAndOpensMainAfterFiveSeconds() throws Exception {
		ShadowBuild.setManufacturer("samsung");
		ShadowBuild.setModel("SM-G930F");
		long since = System.currentTimeMillis();
		Activity splash = launch();
		Intent[] started = new Intent[1];
		long waited = waitForNextScreen(splash, since, started);

		// The default test screen yields size flag 2 and a stored width of 320.
		assertEquals(2, prefs.getInt("devicesize_flag", 0));
		assertEquals(320, prefs.getInt("screenwidth", 0));
		assertEquals("en", Locale.getDefault().toString());
		// These figures come from the entry for the samsung SM-G930F set above.
		assertEquals("3000", savedDetails().getBatterymAH());
		assertEquals("330", savedDetails().getStandbytime());
		assertEquals("13", savedDetails().getVideo());
		assertEquals(4, ConstantData.yearDatalist.size());
		assertEquals("3000", ConstantData.batterymAH);
		assertEquals("330", ConstantData.standbytime);
		assertEquals("22", ConstantData.talktime);
		assertEquals("12", ConstantData.internet);
		assertEquals("54", ConstantData.music);
		assertEquals("13", ConstantData.video);
		assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
		// "waited" counts from just before launch, so it covers the splash's whole delay.
		assertTrue("waited " + waited, waited >= 5000);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void laterLaunchSkipsTheDeviceListAndOpensMainAfterThreeSeconds() throws Exception {
		prefs.edit().putBoolean("splashflag", false).commit();
		// A splash that is set up and destroyed before the real launch must not start MainActivity
		// later, which is checked after 200 ms more of idling.
		ActivityController<BT_SplashScreen> closed = Robolectric.buildActivity(BT_SplashScreen.class).setup();
		closed.pause().stop().destroy();
		long since = System.currentTimeMillis();
		Activity splash = launch();
		Intent[] started = new Intent[1];
		long waited = waitForNextScreen(splash, since, started);
		Thread.sleep(200);
		idle();
		assertNull(shadowOf(closed.get()).getNextStartedActivity());

		assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
		assertTrue("waited " + waited, waited >= 3000 && waited < 5000);
		// With the flag false nothing is looked up: the year list stays empty and no
		// battery_details is written.
		assertEquals(0, ConstantData.yearDatalist.size());
		assertEquals("", prefs.getString("battery_details", ""));
	}

	@Test
	@Config(qualifiers = "nl-land")
	public void otherLanguagesFallBackToEnglishAndChineseKeepsItsCountry() throws Exception {
		prefs.edit().putBoolean("splashflag", false).commit();
		launch();
		// Dutch falls back to English, while a Chinese default keeps its CN country on the next
		// launch.
		assertEquals("en", Locale.getDefault().getLanguage());
		Locale.setDefault(Locale.CHINA);
		launch();
		assertEquals("zh", Locale.getDefault().getLanguage());
		assertEquals("CN", Locale.getDefault().getCountry());
	}

	@Test
	@Config(qualifiers = "land")
	public void screenClassPicksTheDefaultFiguresAndTheLargeSplash() throws Exception {
		// Each row holds the size qualifier, the expected size flag, and the mAh and standby
		// figures saved for a test phone with no matching entry.
		String[][] classes = { { "small", "1", "1500", "700" }, { "large", "3", "4000", "216" }, { "xlarge", "4", "6000", "1230" } };
		for (String[] screen : classes) {
			// Clearing prefs on each pass resets splashflag to its true default, so the device
			// list runs again.
			prefs.edit().clear().commit();
			RuntimeEnvironment.setQualifiers(screen[0] + "-land");
			Activity splash = launch();
			waitForDeviceList();
			assertEquals(Integer.parseInt(screen[1]), prefs.getInt("devicesize_flag", 0));
			assertEquals(screen[2], savedDetails().getBatterymAH());
			assertEquals(screen[3], savedDetails().getStandbytime());
			float size = ((TextView) splash.findViewById(R.id.txtbattery)).getTextSize();
			float layoutSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22,
					splash.getResources().getDisplayMetrics());
			// Only xlarge swaps in the 500x500 icon and enlarges the battery text past its 22sp
			// layout size.
			if (screen[0].equals("xlarge")) {
				assertEquals(R.drawable.icon_500x500, image(splash, R.id.imgsplashicon));
				assertTrue(size > layoutSize);
			} else {
				assertEquals(R.drawable.icon, image(splash, R.id.imgsplashicon));
				assertEquals(layoutSize, size, 0.01f);
			}
		}
	}

	@Test
	@Config(qualifiers = "land")
	public void lookUpFoldsMakerNamesAndSavesTheMatchedPhone() throws Exception {
		prefs.edit().putBoolean("splashflag", false).commit();
		BT_SplashScreen splash = (BT_SplashScreen) launch();

		// The maker LGE is stored as LG before matching, and the saved JSON carries the folded
		// name.
		ShadowBuild.setManufacturer("LGE");
		ShadowBuild.setModel("Nexus 5");
		splash.modeltesting(2);
		Battery_Details details = savedDetails();
		assertEquals("2300", details.getBatterymAH());
		assertEquals("300", details.getStandbytime());
		assertEquals("17", details.getTalktime());
		assertEquals("8", details.getInternet());
		assertEquals("40", details.getMusic());
		assertEquals("6", details.getVideo());
		assertTrue(prefs.getString("battery_details", "").contains("\"manufacture\":\"LG\",\"model\":\"Nexus 5\""));
		assertEquals("2300", ConstantData.batterymAH);

		// The lowercase model d6603 under Sony Ericsson still matches an entry, giving 3100.
		ShadowBuild.setManufacturer("Sony Ericsson");
		ShadowBuild.setModel("d6603");
		splash.modeltesting(2);
		assertEquals("3100", savedDetails().getBatterymAH());

		// An unknown phone gets the size-class defaults, 1500 and 700 for argument 1 as for the
		// small class above, and leaves ConstantData.batterymAH untouched.
		ShadowBuild.setManufacturer("Acme");
		ShadowBuild.setModel("One");
		ConstantData.batterymAH = null;
		splash.modeltesting(1);
		assertEquals("1500", savedDetails().getBatterymAH());
		assertEquals("700", savedDetails().getStandbytime());
		assertNull(ConstantData.batterymAH);
	}

	@Test
	public void mainLookUpCopiesTheMatchedPhoneWithoutFoldingMakerNames() {
		MainActivity main = launchMain();
		ShadowBuild.setManufacturer("Google");
		ShadowBuild.setModel("pixel");
		// The lowercase model pixel under Google matches, filling ConstantData.
		main.modeltesting();
		assertEquals("2770", ConstantData.batterymAH);
		assertEquals("456", ConstantData.standbytime);
		assertEquals("13", ConstantData.internet);
		assertEquals("110", ConstantData.music);

		ConstantData.batterymAH = null;
		// Without folding, LGE finds no entry, so ConstantData.batterymAH stays null.
		ShadowBuild.setManufacturer("LGE");
		ShadowBuild.setModel("Nexus 5");
		main.modeltesting();
		assertNull(ConstantData.batterymAH);
	}
}
