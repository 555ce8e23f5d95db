/*
 * Lists nearby convenience services, each row showing a numbered name, a distance in kilometres,
 * an address, and route and navigation buttons. makeView attaches fresh listeners carrying the row
 * position to both buttons on every bind. A tap calls line or navigation on the
 * IButtonClickListener set through setBtnClicklistener, and does nothing if none is set. resetData
 * refills the existing list in place.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.ConvenienceServiceBean;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.widget.view.DrawableCenterButton;

import java.math.BigDecimal;
import java.util.List;

/**
 *模板描述:便民服务的列表适配器
 */
public class ConvenienceServiceAdapter extends EsBaseAdapter<ConvenienceServiceBean> {
    /**
     * 按钮点击监听
     */
    private IButtonClickListener mBtnClicklistener;

    public ConvenienceServiceAdapter(Context context, List<ConvenienceServiceBean> mList) {
        super(context, mList);
    }

    /**
     * 重置数据
     */
    public void resetData(List<ConvenienceServiceBean> list) {
        // Clears and refills the same list object without redrawing; passing mList itself would
        // empty it, because the clear runs before the copy.
        this.mList.clear();
        this.mList.addAll(list);
    }

    /**
     * 见里面的接口说明
     */
    public void setBtnClicklistener(IButtonClickListener listener) {
        mBtnClicklistener = listener;

    }

    @Override
    public ConvenienceServiceBean getItem(int position) {
        return super.getItem(position);
    }

    @Override
    protected View makeView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listview_convenienceservice_search_item, null);
        }
        TextView tv_name = getViewById(convertView, R.id.tv_name);
        TextView tv_distance = getViewById(convertView, R.id.tv_distance);
        TextView tv_address = getViewById(convertView, R.id.tv_address);

        DrawableCenterButton dcbtn_line = getViewById(convertView, R.id.dcbtn_line);
        DrawableCenterButton dcbtn_navigation = getViewById(convertView, R.id.dcbtn_navigation);

        // Listeners are recreated on every bind so that a recycled button reports the current
        // position, not the one it was first created for.
        dcbtn_line.setOnClickListener(new BtnLineOnclicklistener(position));
        dcbtn_navigation.setOnClickListener(new BtnNavigationOnclicklistener(position));

        ConvenienceServiceBean convenienceServiceBean = getItem(position);
        //按列表顺序编号
        tv_name.setText(position + 1 + "." + convenienceServiceBean.getName());
        // The distance is wrapped in BigDecimal for Arith.numberFormat, then the Chinese word for
        // kilometres is appended.
        tv_distance.setText(Arith.numberFormat(new BigDecimal(convenienceServiceBean.getDistance())) + "公里");
        tv_address.setText(convenienceServiceBean.getAddress());
        return convertView;
    }


    /**
     * 路线 监听器
     */
    class BtnLineOnclicklistener implements View.OnClickListener {

        private int mPosition;

        /**
         * @param position 下标
         */
        public BtnLineOnclicklistener(int position) {
            mPosition = position;

        }

        @Override
        public void onClick(View v) {
            // Only the position is passed back; without a listener the tap is ignored.
            if (mBtnClicklistener != null) {
                mBtnClicklistener.line(mPosition);
            }
        }

    }

    /**
     * 导航 监听器
     */
    class BtnNavigationOnclicklistener implements View.OnClickListener {

        private int mPosition;

        /**
         * 构造方法
         *
         * @param position 下标
         */
        public BtnNavigationOnclicklistener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View v) {
            if (mBtnClicklistener != null) {
                mBtnClicklistener.navigation(mPosition);
            }
        }

    }
    /**
     * 接口用于接收 便民服务的路线和导航点击
     */
    public interface IButtonClickListener {
        /**
         * 导航
         */
        void navigation(int position);

        /**
         * 路线
         */
        void line(int position);

    }
}
