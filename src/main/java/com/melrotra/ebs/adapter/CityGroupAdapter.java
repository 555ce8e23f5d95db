/*
 * Shows a city list grouped by letter, where the first city of each letter also shows that letter
 * as a header. The SectionIndexer methods use the first character of a city's sort letters as the
 * section number. getSectionForPosition returns that character's code, and getPositionForSection
 * scans from the top for the first row whose upper-cased first character matches. makeView shows
 * the header only on the row that this scan returns.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.city.CityDBBean;

import java.util.List;

/**
 * 模板描述:索引列表适配器
 */
public class CityGroupAdapter extends EsBaseAdapter<CityDBBean> implements SectionIndexer {

    public CityGroupAdapter(Context mContext, List<CityDBBean> mList) {
        super(mContext, mList);
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     */
    public void updateListView(List<CityDBBean> list) {
        // Headers mark only the first row of each letter, so equal letters should be adjacent in
        // the new list for each group to get a single header.
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the character code, so "B" gives 66; an empty sort string makes charAt throw.
        return mList.get(position).getSortLetters().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan on every call, and makeView calls it once per bound row.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mList.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        // -1 when no row starts with that letter, in which case makeView hides the header.
        return -1;
    }

    /**
     * 提取英文的首字母，非英文字母用#代替。
     */
    private String getAlpha(String str) {
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        // 正则表达式，判断首字母是否是英文字母
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    protected View makeView(int position, View view, ViewGroup parent) {
        CityDBBean cbean = mList.get(position);
        if (view == null) {
            view = View.inflate(mContext, R.layout.city_group_item, null);
        }
        TextView tvTitle = getViewById(view, R.id.title);
        TextView tvLetter = getViewById(view, R.id.catalog);
        // Comparing positions makes the header appear once per letter: with rows A, A, B, rows 0
        // and 2 show it and row 1 hides it.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            tvLetter.setVisibility(View.VISIBLE);
            tvLetter.setText(cbean.getSortLetters());
        } else {
            tvLetter.setVisibility(View.GONE);
        }
        tvTitle.setText(cbean.getCityname());

        return view;
    }


}
