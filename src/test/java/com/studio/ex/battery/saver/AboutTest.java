/*
 * Drives the About screen's list and the privacy-policy screen under Robolectric. Rows are tapped
 * by position, then the test reads what followed: the next started activity, the latest dialog or
 * the latest toast. Network state is set through the shadow ConnectivityManager before each tap
 * that needs it. Email and share flows are checked through the intent wrapped in a chooser's
 * EXTRA_INTENT.
 */
package com.studio.ex.battery.saver;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AboutTest extends AppTestBase {

	private AboutUS openAbout() {
		return start(AboutUS.class, new Intent(app, AboutUS.class));
	}

	private static void tapRow(AboutUS about, int row) {
		ListView list = (ListView) about.findViewById(R.id.lstAbout);
		// Passes no row view and id 0, so only the position identifies the row; idle() then runs
		// what the click posted to the main looper.
		list.performItemClick(null, row, 0);
		idle();
	}

	private void network(NetworkInfo active) {
		// A null NetworkInfo means there is no active network, which the contact and rate rows
		// treat as offline.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(active);
	}

	@Test
	public void aboutRowsOpenThePolicyAndShareTheEditedText() {
		AboutUS about = openAbout();
		ListView list = (ListView) about.findViewById(R.id.lstAbout);
		assertEquals(4, list.getAdapter().getCount());
		// getView on the adapter builds row 1 directly, so its label is checked without laying out
		// the list.
		assertEquals("Share App", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());

		tapRow(about, 0);
		assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());

		tapRow(about, 1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText body = (EditText) dialog.findViewById(R.id.edtName);
		assertTrue(body.getText().toString()
				.contains("Battery Saver to save your battery: https://play.google.com/store/apps/details?id=com.studio.ex.battery.saver"));
		// The dialog's text is editable; the SEND intent carries whatever the field holds when the
		// positive button is pressed, not the prefilled text.
		body.setText("Try it");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent chooser = shadowOf(about).getNextStartedActivity();
		// The share goes through a chooser, so the SEND intent sits in the chooser's EXTRA_INTENT
		// extra.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Try it", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void contactAndRateNeedTheNetwork() {
		network(null);
		AboutUS about = openAbout();
		tapRow(about, 2);
		assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
		// Reset so the next assertion sees only the toast from row 3.
		ShadowToast.reset();
		tapRow(about, 3);
		assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
		// Neither offline tap started anything.
		assertNull(shadowOf(about).getNextStartedActivity());

		// A connected Wi-Fi network is made active for the online path.
		network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED));
		tapRow(about, 2);
		Intent email = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] { "support@studio.example" }, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		tapRow(about, 3);
		assertEquals("https://play.google.com/store/apps/details?id=com.studio.ex.battery.saver",
				shadowOf(about).getNextStartedActivity().getDataString());
	}

	@Test
	public void privacyPolicyShowsTwoLinksAndContactOpensAnEmailChooser() {
		PrivacyPolicyActivity policy = start(PrivacyPolicyActivity.class, new Intent(app, PrivacyPolicyActivity.class));
		assertEquals("https://policies.google.com/terms?hl=en", link(policy, R.id.googlePrivacyPolicy));
		assertEquals("https://policies.google.com/privacy?hl=en", link(policy, R.id.thirdPartiesPolicies));

		click(policy, R.id.contactUs);
		Intent email = shadowOf(policy).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", email.getType());
		assertArrayEquals(new String[] { "contact@app-support.example" }, email.getStringArrayExtra(Intent.EXTRA_EMAIL));

		// With activity checking on, Robolectric only starts intents that resolve to a known
		// activity. No email activity is registered in this test, so the screen falls back to a
		// toast.
		shadowOf(app).checkActivities(true);
		click(policy, R.id.contactUs);
		assertEquals("No email clients installed.", ShadowToast.getTextOfLatestToast());
	}

	private static String link(PrivacyPolicyActivity policy, int id) {
		Spanned text = (Spanned) ((TextView) policy.findViewById(id)).getText();
		// Returns the URL of the first link span in the TextView's styled text.
		return text.getSpans(0, text.length(), URLSpan.class)[0].getURL();
	}
}
