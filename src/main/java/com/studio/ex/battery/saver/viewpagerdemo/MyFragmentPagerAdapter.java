/*
 * Supplies the two pages of the battery ViewPager. Each page is a new MyFragment given the
 * activity and a "current_page" argument, so position 0 shows the battery-time page and position 1
 * the status page.
 */
package com.studio.ex.battery.saver.viewpagerdemo;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.studio.ex.battery.saver.MainActivity;

/**  passing activity as parameter to constructor in fragmentManager class
 *   setting fragments according to current page*/

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    final int PAGE_COUNT = 2;
    Activity mainActivity;

    public MyFragmentPagerAdapter(FragmentManager fragmentManager, MainActivity mainActivity) {
        super(fragmentManager);

        this.mainActivity=mainActivity;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment myFragment = new MyFragment(mainActivity);
        Bundle data = new Bundle();
        // Pages are numbered from 1, while pager positions start at 0.
        data.putInt("current_page", position+1);
        myFragment.setArguments(data);
        return myFragment;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
