/*
 * Plain holder for the raw extras of ACTION_BATTERY_CHANGED, kept unconverted: level counts out of
 * scale, and health, plugged and status hold BatteryManager constants.
 */
package com.studio.ex.battery.saver.data;

/**
 * The last battery broadcast's figures, shared through ConstantData.btInfo_Data.
 */
public class Battery_Info_Data {

	/**
	 * A new instance, such as the one AppTestBase installs before each test, has every int at 0
	 * and technology null.
	 */
	private int health;
	private int level;
	private int plugged;
	private int scale;
	private int status;
	/**
	 * Stored as the broadcast sends it; the tests send 305 and the dashboard shows 30.5℃.
	 */
	private int temperature;
	private int voltage;
	private String technology;

	public int getHealth() {
		return health;
	}

	public void setHealth(int health) {
		this.health = health;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getPlugged() {
		return plugged;
	}

	public void setPlugged(int plugged) {
		this.plugged = plugged;
	}

	public int getScale() {
		return scale;
	}

	public void setScale(int scale) {
		this.scale = scale;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getTemperature() {
		return temperature;
	}

	public void setTemperature(int temperature) {
		this.temperature = temperature;
	}

	public int getVoltage() {
		return voltage;
	}

	public void setVoltage(int voltage) {
		this.voltage = voltage;
	}

	public String getTechnology() {
		return technology;
	}

	public void setTechnology(String technology) {
		this.technology = technology;
	}

}
