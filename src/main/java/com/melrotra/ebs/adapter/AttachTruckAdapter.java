/*
 * Binds a list of AttachTypeBean items into rows that show a goods description, a dealer count and
 * a price or price range. makeView reuses or inflates a row, finds its views and fills them from
 * the item at the given position. setIsNotShowDealerCount lets a caller hide the dealer-count
 * block for the whole list.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.AttachTypeBean;
import com.melrotra.ebs.utils.Arith;

import java.util.List;

public class AttachTruckAdapter extends EsBaseAdapter<AttachTypeBean> {

    /**
     * Defaults to false, so the dealer-count block keeps its layout visibility unless a caller
     * sets this.
     */
    private boolean isNotShowDealerCount = false;

    public AttachTruckAdapter(Context context, List<AttachTypeBean> mList) {
        super(context, mList);
    }

    public boolean isNotShowDealerCount() {
        return isNotShowDealerCount;
    }

    public void setIsNotShowDealerCount(boolean isNotShowDealerCount) {
        this.isNotShowDealerCount = isNotShowDealerCount;
    }

    @Override
    protected View makeView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listview_attachtruck_item,
                    null);
        }

        TextView tv_name = getViewById(convertView, R.id.tv_name);
        TextView tv_dealernum = getViewById(convertView, R.id.tv_dealernum);
        TextView tv_attachPrice = getViewById(convertView, R.id.tv_attachprice);
        LinearLayout ll_dealer_count = getViewById(convertView, R.id.ll_dealer_count);

        if (isNotShowDealerCount) {
            ll_dealer_count.setVisibility(View.GONE);
        }
        AttachTypeBean attachType = getItem(position);

        tv_name.setText(attachType.getGoodsDesc());
        // Appending an empty string turns the count into text, because TextView.setText with a
        // bare int would look it up as a string resource id instead.
        tv_dealernum.setText(attachType.getDealerCount() + "");

        // When Arith.eq finds the two prices equal, the row shows one formatted price. Otherwise
        // both prices are formatted and joined with a tilde, giving text of the form min~max.
        if (Arith.eq(attachType.getMinPrice(), attachType.getMaxPrice())) {
            tv_attachPrice.setText(Arith.moneyWanFormat(attachType
                    .getMinPrice()));
        } else {
            tv_attachPrice.setText(Arith.moneyWanFormat(attachType
                    .getMinPrice())
                    + "~"
                    + Arith.moneyWanFormat(attachType.getMaxPrice()));
        }

        return convertView;
    }
}
