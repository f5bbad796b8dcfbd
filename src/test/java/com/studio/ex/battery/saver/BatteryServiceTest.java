/*
 * Checks how the battery service is started and stopped, both by the notification preference and
 * by the boot broadcast. Also checks what its notification shows as the sticky battery broadcast
 * changes. The service is built through a ServiceController, so the test itself calls its
 * lifecycle methods.
 */
package com.studio.ex.battery.saver;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.studio.ex.battery.saver.data.ConstantData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BatteryServiceTest extends AppTestBase {

	private ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	@Test
	public void notificationPreferenceStartsOrStopsTheService() {
		// With no preference stored, the notification setting counts as on and the service is
		// started.
		ConstantData.connectToBatteryService(app);
		assertEquals(BatteryService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		prefs.edit().putBoolean("pref_key_notification", false).commit();
		ConstantData.connectToBatteryService(app);
		assertEquals(BatteryService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		// The getNext calls consume what they return, and the first start was already taken, so
		// null here means the second call issued no start.
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void bootStartsTheService() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		assertEquals(BatteryService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void serviceShowsTheBatteryPercentageUntilItStops() {
		// Sent before create so the sticky intent reaches the receiver as soon as it registers.
		battery(45, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
		ServiceController<BatteryService> controller = Robolectric.buildService(BatteryService.class).create();
		// onStartCommand gets a null intent, which it does not read.
		assertEquals(android.app.Service.START_STICKY, controller.get().onStartCommand(null, 0, 1));
		Notification shown = notifications().getNotification(143);
		assertEquals("45 %", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		assertEquals(MainActivity.class.getName(),
				shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

		battery(60, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
		assertEquals(60, controller.get().getPercent());
		assertEquals("60 %", notifications().getNotification(143).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		controller.destroy();
		assertNull(notifications().getNotification(143));
		// After destroy the receiver is gone, so a new level posts nothing.
		battery(70, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
		assertNull(notifications().getNotification(143));
	}
}
