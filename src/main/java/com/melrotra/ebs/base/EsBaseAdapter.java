package com.melrotra.ebs.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.melrotra.ebs.R;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.PhoneHide;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's list and grid adapters. It holds the rows in mList, gives subclasses the
 * context, an inflater and default image options, and hands each row to makeView.
 * <p>
 * Rows that look up children with getViewById keep those children in a SparseArray stored as the
 * row's plain tag, so a subclass keeping its own holder on the row uses a keyed tag
 * (setTag(R.integer.viewholder, ...)).
 * <p>
 * The section methods answer "no sections"; index lists (SortAdapter, CarBrandAdapter) override
 * them.
 */
public abstract class EsBaseAdapter<T> extends BaseAdapter implements SectionIndexer {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mList;
    /**
     * Image options for rows that load pictures. Subclasses may replace them with their own
     * placeholder.
     */
    protected DisplayImageOptions options;

    public EsBaseAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        // A null list starts the adapter empty; a given list is kept, not copied, so the caller's
        // later changes show after notifyDataSetChanged.
        this.mList = list != null ? list : new ArrayList<T>();
        this.options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .showImageForEmptyUri(R.drawable.icon_default_logo_goodslist)
                .showImageOnFail(R.drawable.icon_default_logo_goodslist)
                .showImageOnLoading(R.drawable.icon_default_logo_goodslist)
                .build();
    }

    @Override
    public int getCount() {
        return CommUtil.getSize(mList);
    }

    /**
     * @return the row at position, or null when position is outside the list
     */
    @Override
    public T getItem(int position) {
        if (position < 0 || position >= CommUtil.getSize(mList)) {
            return null;
        }
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return makeView(position, convertView, parent);
    }

    /**
     * Binds row position, reusing convertView when it is given.
     */
    protected abstract View makeView(int position, View convertView, ViewGroup parent);

    /**
     * @return the list the adapter shows (the same object, so callers may add to it)
     */
    public List<T> getList() {
        return mList;
    }

    /**
     * Replaces the rows without redrawing; the caller calls notifyDataSetChanged.
     */
    public void setList(List<T> list) {
        this.mList = list != null ? list : new ArrayList<T>();
    }

    /**
     * Replaces the rows (null empties the list) and redraws. The given list is kept, not copied.
     */
    public void upDataList(List<T> list) {
        setList(list);
        notifyDataSetChanged();
    }

    /**
     * Adds rows at the end without redrawing; the caller calls notifyDataSetChanged.
     */
    public void appendListData(List<T> list) {
        if (CommUtil.isEmpty(list)) {
            return;
        }
        if (mList == null) {
            mList = new ArrayList<T>();
        }
        mList.addAll(list);
    }

    /**
     * Finds a child of a row, remembering it in the row's tag so that a recycled row does not
     * search its tree again.
     */
    @SuppressWarnings("unchecked")
    protected <V extends View> V getViewById(View view, int id) {
        Object tag = view.getTag();
        SparseArray<View> viewHolder;
        if (tag instanceof SparseArray) {
            viewHolder = (SparseArray<View>) tag;
        } else if (tag == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        } else {
            // The row's plain tag holds something else, so nothing is cached.
            return (V) view.findViewById(id);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (V) childView;
    }

    /**
     * Masks the middle of a phone number shown in a row, as PhoneHide.replacePhone.
     */
    protected String replacePhone(String phone) {
        return PhoneHide.replacePhone(phone);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }
}
