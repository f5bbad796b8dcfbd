/*
 * Posts the battery percentage as an ongoing notification and posts it again each time the battery
 * broadcast arrives. The receiver is registered in onCreate and unregistered in onDestroy. It
 * stores level and scale, and showNotification reads them back through getPercent. onDestroy also
 * cancels the notification, so nothing stays on screen after the service stops.
 */
package com.studio.ex.battery.saver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.IBinder;

/**
 * Keeps an ongoing notification with the battery percentage, updated on every battery broadcast;
 * a tap on it opens MainActivity. Id 143 is MainActivity's APP_ID, which removeServiceNotification
 * cancels.
 */
public class BatteryService extends Service implements IBattery {
	private static final int NOTIFICATION_ID = 143;
	private NotificationManager notificationManager;
	private int level;
	private int scale;

	private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Missing extras fall back to level 0 and scale 100, so such a broadcast shows 0 %.
			level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
			showNotification();
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current state at once.
		registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed; the start
		// intent itself is never read.
		return START_STICKY;
	}

	@Override
	public int getPercent() {
		// Integer arithmetic truncates: level 7 on scale 9 gives 700 / 9 = 77.
		return level * 100 / scale;
	}

	private void showNotification() {
		PendingIntent openMain = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), 0);
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(R.drawable.icon)
				.setContentTitle(getString(R.string.app_name))
				.setContentText(getPercent() + " %")
				.setOngoing(true)
				.setContentIntent(openMain)
				.build();
		notificationManager.notify(NOTIFICATION_ID, notification);
	}

	@Override
	public void stopNotification() {
		notificationManager.cancel(NOTIFICATION_ID);
	}

	@Override
	public void onDestroy() {
		// Unregistering first stops a late broadcast from posting again the notification that the
		// next line cancels.
		unregisterReceiver(batteryReceiver);
		stopNotification();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
