/*
 * Supplies a fragment for each page of a ViewPager: WhatsNewFragment for position 0 and
 * JustForYouFragment for position 1. The page count is the tab count given to the constructor.
 */
package com.gallavel.yd;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class Myprofileviewpager extends FragmentStatePagerAdapter {

    int mNumOfTabs;

    public Myprofileviewpager(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment= null;
        switch (position) {
            case 0:
                WhatsNewFragment tab1=new WhatsNewFragment();
                return tab1;
            case 1:
                JustForYouFragment tab2 = new JustForYouFragment();
                return tab2;

            default:
                // Any position past 1 gets null, so the tab count passed in must not exceed 2.
                return fragment;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
