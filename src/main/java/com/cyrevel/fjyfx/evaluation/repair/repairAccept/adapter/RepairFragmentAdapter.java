/*
 * Backs a pager with the fragment list given at construction. The page count follows the fragment
 * list, and titles are looked up by the same index.
 */
package com.cyrevel.fjyfx.evaluation.repair.repairAccept.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments with a title each; titles pair with fragments by index.
 */
public class RepairFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;
    private List<String> mTitles;

    public RepairFragmentAdapter(FragmentManager fm, Context context, List<Fragment> fragments, List<String> titles) {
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
        // A null fragment list counts as zero pages, so getItem is not asked for a page.
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null title list, or fewer titles than fragments, gives a null title instead of an
        // index error; e.g. 3 fragments with 2 titles leave page 2 without a title.
        return mTitles == null || position >= mTitles.size() ? null : mTitles.get(position);
    }
}
