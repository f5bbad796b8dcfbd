/*
 * Contract for a page indicator bound to a ViewPager, optionally at a start position, that follows
 * page changes as a listener and can forward them to another one.
 */
package com.studio.ex.battery.saver.viewpagerdemo;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
	/**
	 * Bind the indicator to a ViewPager.
	 *
	 */
	public void setViewPager(ViewPager view);
	public void setViewPager(ViewPager view,int initialPosition);
	public void setCurrentItem(int item);
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
	public void notifyDataSetChanged();
}
