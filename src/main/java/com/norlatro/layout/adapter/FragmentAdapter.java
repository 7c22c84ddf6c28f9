/*
 * Overrides getItemId and getItemPosition so that FragmentPagerAdapter can follow additions and
 * removals instead of reusing stale pages.
 */
package com.norlatro.layout.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages a list of fragments (without titles). It works on the caller's own list, which its
 * callers read back after adding and removing. A page is known by the fragment, not by its
 * position, so a page removed and another added at the same position is a new page.
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments = new ArrayList<>();

    public FragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(ArrayList<Fragment> fragments, ArrayList<String> titles) {
        // Keeps the caller's list reference itself, so every later add or remove changes that
        // list.
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        notifyDataSetChanged();
    }

    public void removeFragment(Fragment fragment) {
        // Removing a fragment that is not in the list does nothing and triggers no refresh.
        int index = fragments.indexOf(fragment);
        if (index >= 0) {
            fragments.remove(index);
            notifyDataSetChanged();
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        // The fragment's identity hash serves as its id, so the pager reuses a cached page only
        // for the same object; a new fragment at position 2 gets a fresh page.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        int index = fragments.indexOf(object);
        // POSITION_NONE makes the pager destroy the page of a removed fragment; every other
        // fragment reports its current index.
        return index < 0 ? POSITION_NONE : index;
    }
}
