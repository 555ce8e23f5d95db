/*
 * Lists repair items as checkbox rows whose checked state comes from a list of chosen items that
 * the caller passes in and this class holds by reference. A row counts as chosen when that list
 * holds an entry whose item id and type join to the row id followed by "_1", so only type-1
 * choices ever match. setCheckItem toggles a row's entry in that shared list, while makeView only
 * reads it.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.OutRepairItemDto;
import com.melrotra.ebs.bean.RepairChoiceItemBean;
import com.melrotra.ebs.utils.CommUtil;

import java.util.List;

public class RepairOptionAdapter extends EsBaseAdapter<OutRepairItemDto> {
    private SearchClickItemListener searchClickItemListener;
    private List<RepairChoiceItemBean> mListRepairChoiceItem;

    public RepairOptionAdapter(Context context, List<RepairChoiceItemBean> mListRepairChoiceItem, List<OutRepairItemDto> mList) {
        super(context, mList);
        this.mListRepairChoiceItem = mListRepairChoiceItem;
    }

    public void setSearchClickItemListener(SearchClickItemListener searchClickItemListener) {
        this.searchClickItemListener = searchClickItemListener;
    }

    /**
     * Toggles the row. An existing match is removed and the method returns at once, so the
     * listener is told only about additions, and it receives the whole list. Returning straight
     * after the removal means the for-each loop never continues over the changed list. Nothing
     * here redraws rows, so a checkbox shows the new state only once makeView runs again.
     */
    public void setCheckItem(int position) {
        OutRepairItemDto ri = getItem(position);
        String curTypeID = ri.getId() + "_1";

        for (RepairChoiceItemBean itemBean : mListRepairChoiceItem) {
            String typeID = itemBean.getItemId() + "_" + itemBean.getItemType();
            if (CommUtil.equals(typeID, curTypeID)) {
                mListRepairChoiceItem.remove(itemBean);
                return;
            }
        }

        RepairChoiceItemBean newItem = new RepairChoiceItemBean(ri.getId(), ri.getName(), 1);
        mListRepairChoiceItem.add(newItem);

        if (searchClickItemListener != null)
            searchClickItemListener.getItem(mListRepairChoiceItem);
    }

    @Override
    protected View makeView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.repair_option_item, null);
        }
        TextView tv_text = (TextView) getViewById(convertView, R.id.tv_text);
        CheckBox cb_option = (CheckBox) getViewById(convertView, R.id.cb_option);
        OutRepairItemDto bean = getItem(position);
        tv_text.setText(bean.getName());

        String curTypeID = bean.getId() + "_1";
        boolean isChecked = false;
        for (RepairChoiceItemBean itemBean : mListRepairChoiceItem) {
            String typeID = itemBean.getItemId() + "_" + itemBean.getItemType();
            if (CommUtil.equals(typeID, curTypeID)) {
                isChecked = true;
                break;
            }
        }
        cb_option.setChecked(isChecked);
        return convertView;
    }

    public interface SearchClickItemListener {
        void getItem(List<RepairChoiceItemBean> mListRepairChoiceItem);
    }
}
