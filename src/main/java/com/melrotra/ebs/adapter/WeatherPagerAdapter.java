package com.melrotra.ebs.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.melrotra.ebs.weather.WeatherFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One WeatherFragment page per city. getItem returns the page kept for a position, so the host
 * can reach the fragment it shows.
 */
public class WeatherPagerAdapter extends FragmentStatePagerAdapter {

    private final List<WeatherFragment> mFragments = new ArrayList<WeatherFragment>();

    // Pages built by addAllItems that have not had their own state saved yet.
    private final Set<Fragment> mNeverSaved = new HashSet<Fragment>();

    public WeatherPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Replaces all pages with one page per city, in list order, and redraws the pager.
     */
    public void addAllItems(List<String> cities) {
        mFragments.clear();
        mNeverSaved.clear();
        if (cities != null) {
            for (int i = 0; i < cities.size(); i++) {
                WeatherFragment fragment = new WeatherFragment();
                fragment.setCity(cities.get(i), i);
                mFragments.add(fragment);
                mNeverSaved.add(fragment);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (mNeverSaved.contains(item)) {
            ((Fragment) item).setInitialSavedState(null);
        }
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mNeverSaved.remove(object);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    /**
     * Pages are rebuilt after addAllItems, so no old page keeps its place.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
