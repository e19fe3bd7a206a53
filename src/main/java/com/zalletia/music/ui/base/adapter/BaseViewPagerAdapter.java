/*
 * Serves a fixed list of fragments to a ViewPager, titling each page with the entry at the same
 * index of a parallel title array.
 */
package com.zalletia.music.ui.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalletia.music.ui.base.BaseFragment;

import java.util.ArrayList;

/**
 * Pager adapter over a fixed list of fragments, titled by position.
 */
public class BaseViewPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<BaseFragment> mFragments;
    private String[] mTitles;

    public BaseViewPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments, String[] titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles array must be at least as long as the fragment list, or asking for the title
        // of a later page throws.
        return mTitles[position];
    }
}
