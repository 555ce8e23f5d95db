/*
 * Renders stores as rows with a checkbox and keeps a single chosen index. Checking a row's box or
 * calling setChoicePosition moves the choice and redraws the list, so at most one box is checked.
 */
package com.melrotra.ebs.maintainrepair;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;

import java.util.List;

public class MaintainStoreChoiceAdapter extends EsBaseAdapter<MaintainStoreBean>{
    // 当前选择位置
    private int mChoicePosition = -1;

    public MaintainStoreChoiceAdapter(Context content, List<MaintainStoreBean> mList) {
        super(content, mList);
    }

    /**
     *  返回选择的对象
     */
    public MaintainStoreBean getChoiceStore() {
        // A negative index, such as the initial -1, means no choice and returns null.
        return mChoicePosition >= 0 ? getItem(mChoicePosition) : null;
    }

    public int getmChoicePosition(){
        return  mChoicePosition;
    }
    /**
     *  设置选择位置
     */
    public void setChoicePosition(int position) {
        this.mChoicePosition = position;
    }

    @Override
    protected View makeView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, so every bound value is reset below.
        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.listview_storeschoice_item, null);
        }

        CheckBox cb_storechoice = (CheckBox) getViewById(convertView,R.id.cb_storechoice);
        TextView address = (TextView) getViewById(convertView,R.id.tv_address);
        // A new listener per bind captures this row's position, so a recycled view never reports
        // its old position.
        cb_storechoice.setOnClickListener(new StoreCheckedListener(position));
        // Checked only when this row is the chosen index, which also unchecks a recycled row that
        // was checked elsewhere.
        cb_storechoice.setChecked(mChoicePosition == position);

        // 设置店名
        MaintainStoreBean mStore = getItem(position);
        cb_storechoice.setText(mStore.getName());
        address.setText(mStore.getAddress());

        return convertView;
    }


    // 选择监听
    class StoreCheckedListener implements View.OnClickListener {

        private int position;

        public StoreCheckedListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // 设置当前选择位置
            setChoicePosition(position);
            // 更新数据
            notifyDataSetChanged();
        }
    }
}
