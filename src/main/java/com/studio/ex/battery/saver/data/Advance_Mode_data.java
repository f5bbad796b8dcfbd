/*
 * Carries one set of advanced-mode settings as plain mutable fields, each with a getter and a
 * setter: seven on/off flags and two integers for brightness and standby time. The setters store
 * whatever they are given without checks. A new instance starts with every flag false and both
 * integers 0.
 */
package com.studio.ex.battery.saver.data;

public class Advance_Mode_data {

	/**
	 * These fields have package access, so any class in this package can read or write them
	 * directly and bypass the accessors.
	 */
	boolean advancemode;
	boolean autosave;
	boolean wifi;
	boolean bluetooth;
	boolean mute;
	boolean vibrate;
	boolean synch;
	int brightness;
	int standbytime;

	public boolean isAdvancemode() {
		return advancemode;
	}

	public void setAdvancemode(boolean advancemode) {
		this.advancemode = advancemode;
	}

	public boolean isAutosave() {
		return autosave;
	}

	public void setAutosave(boolean autosave) {
		this.autosave = autosave;
	}

	public boolean isWifi() {
		return wifi;
	}

	public void setWifi(boolean wifi) {
		this.wifi = wifi;
	}

	public boolean isBluetooth() {
		return bluetooth;
	}

	public void setBluetooth(boolean bluetooth) {
		this.bluetooth = bluetooth;
	}

	public boolean isMute() {
		return mute;
	}

	public void setMute(boolean mute) {
		this.mute = mute;
	}

	public boolean isVibrate() {
		return vibrate;
	}

	public void setVibrate(boolean vibrate) {
		this.vibrate = vibrate;
	}

	public boolean isSynch() {
		return synch;
	}

	public void setSynch(boolean synch) {
		this.synch = synch;
	}

	public int getBrightness() {
		return brightness;
	}

	public void setBrightness(int brightness) {
		this.brightness = brightness;
	}

	public int getStandbytime() {
		return standbytime;
	}

	public void setStandbytime(int standbytime) {
		this.standbytime = standbytime;
	}

}
