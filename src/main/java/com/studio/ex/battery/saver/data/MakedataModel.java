package com.studio.ex.battery.saver.data;

/**
 * One phone model from the device list: its make name and its data figures in file order.
 */
public class MakedataModel {

	private String makename;
	/**
	 * Each figure's meaning comes from its position, so the file's column order must stay fixed.
	 */
	private String[] data;

	public String getMakename() {
		return makename;
	}

	public void setMakename(String makename) {
		this.makename = makename;
	}

	public String[] getData() {
		return data;
	}

	public void setData(String[] data) {
		this.data = data;
	}

}
