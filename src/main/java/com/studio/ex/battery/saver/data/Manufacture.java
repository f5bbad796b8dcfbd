package com.studio.ex.battery.saver.data;

import java.util.ArrayList;

/**
 * Groups model entries under one manufacturer name; the list starts empty, never null, unless setModel is
 * given null.
 */
public class Manufacture {
	
	private String companyname;
	private ArrayList<MakedataModel> model = new ArrayList<MakedataModel>();

	
	public String getCompanyname() {
		return companyname;
	}
	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}
	public ArrayList<MakedataModel> getModel() {
		return model;
	}
	/**
	 * Stores the given list itself, so later changes by the caller show up here.
	 */
	public void setModel(ArrayList<MakedataModel> model) {
		this.model = model;
	}

}
