/*
 * Holds the device's battery capacity and its usage figures per activity, as Gson maps them to and
 * from the saved JSON. Each field is a plain string, such as "1750" for the capacity.
 */
package com.studio.ex.battery.saver.data;

/**
 * The battery figures saved as JSON under "battery_details"; Gson reads and writes the fields by
 * these names.
 */
public class Battery_Details {

	private String batterymAH;
	private String standbytime;
	private String talktime;
	private String internet;
	private String music;
	private String video;
	/**
	 * manufacture and model can be set but have no getters. Gson works on fields, so they still go
	 * into the JSON, and they are null when the saved text lacks them.
	 */
	private String manufacture;
	private String model;

	public String getBatterymAH() {
		return batterymAH;
	}

	public void setBatterymAH(String batterymAH) {
		this.batterymAH = batterymAH;
	}

	public String getStandbytime() {
		return standbytime;
	}

	public void setStandbytime(String standbytime) {
		this.standbytime = standbytime;
	}

	public String getTalktime() {
		return talktime;
	}

	public void setTalktime(String talktime) {
		this.talktime = talktime;
	}

	public String getInternet() {
		return internet;
	}

	public void setInternet(String internet) {
		this.internet = internet;
	}

	public String getMusic() {
		return music;
	}

	public void setMusic(String music) {
		this.music = music;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public void setManufacture(String manufacture) {
		this.manufacture = manufacture;
	}

	public void setModel(String model) {
		this.model = model;
	}

}
