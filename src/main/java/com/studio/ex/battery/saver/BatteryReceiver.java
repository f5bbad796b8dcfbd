/*
 * Handles each broadcast it receives by passing the context to
 * ConstantData.connectToBatteryService and ignoring the intent's contents.
 */
package com.studio.ex.battery.saver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.studio.ex.battery.saver.data.ConstantData;

public class BatteryReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		ConstantData.connectToBatteryService(context);
	}
}
