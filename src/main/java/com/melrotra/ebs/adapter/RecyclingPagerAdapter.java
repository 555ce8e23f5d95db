package com.melrotra.ebs.adapter;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A PagerAdapter whose pages are plain views built like ListView rows: subclasses implement
 * getView(position, convertView, container), and a page that leaves the pager is kept and passed
 * back as convertView for a later page of the same view type.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    /**
     * Views of pages that were removed, by view type.
     */
    private final SparseArray<List<View>> mScrapViews = new SparseArray<List<View>>();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int viewType = getItemViewType(position);
        View convertView = null;
        List<View> scrap = mScrapViews.get(viewType);
        if (scrap != null && !scrap.isEmpty()) {
            convertView = scrap.remove(scrap.size() - 1);
        }
        View view = getView(position, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        int viewType = getItemViewType(position);
        List<View> scrap = mScrapViews.get(viewType);
        if (scrap == null) {
            scrap = new ArrayList<View>();
            mScrapViews.put(viewType, scrap);
        }
        scrap.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Pages are views rebuilt from the data, so after notifyDataSetChanged every page is built
     * again (reusing the removed views).
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Type of the view for position; views are only reused for pages of the same type.
     */
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Builds or refills the page view for position.
     *
     * @param convertView a removed page view of the same type to reuse, or null
     */
    public abstract View getView(int position, View convertView, ViewGroup container);
}
