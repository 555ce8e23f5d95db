/*
 * Binds insurance kind choices to rows showing the name, the limit and, for order details in most
 * states, the fee. How the limit is shown depends on the kind id. One kind shows it in a separate
 * "contains" view. Two kinds store it as JSON with driver and passenger parts, which are joined
 * into readable text. All other kinds show the raw text. The order bean is read only when
 * isOrderDetail is true, so it must be non-null in that case.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.OutInsuranceKindChoiceDto;
import com.melrotra.ebs.bean.order.OrderAllBean;
import com.melrotra.ebs.utils.CommUtil;

import java.util.List;

public class InsuranceChoiceItemAdapter extends
		EsBaseAdapter<OutInsuranceKindChoiceDto> {

	private boolean isOrderDetail = true;

	private OrderAllBean mOrderAllBean;

	public InsuranceChoiceItemAdapter(Context context,
			List<OutInsuranceKindChoiceDto> mList, boolean isOrderDetail,
			OrderAllBean mOrderAllBean) {
		super(context, mList);
		this.isOrderDetail = isOrderDetail;
		this.mOrderAllBean = mOrderAllBean;
	}

	@Override
	protected View makeView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.listview_insurancechoiceitem, null);
		}
		TextView tv_name = getViewById(convertView, R.id.tv_name);
		TextView tvContain = getViewById(convertView, R.id.tv_is_contain);
		TextView tv_limit = getViewById(convertView, R.id.tv_insurancelimit);
		TextView tv_charge = getViewById(convertView, R.id.tv_insuranceprice);

		LinearLayout layout_item = getViewById(convertView, R.id.layout_item);

		OutInsuranceKindChoiceDto bean = getItem(position);
		tv_name.setText(bean.getInsuranceKindName());
		// Both views are hidden first, so a recycled row does not keep the state of the item it
		// showed before.
		tvContain.setVisibility(View.GONE);
		layout_item.setVisibility(View.GONE);

		if (bean.getInsuranceKindId() != 31) {
			layout_item.setVisibility(View.VISIBLE);
		}
		// Because && short-circuits, mOrderAllBean is not touched when isOrderDetail is false; the
		// fee shows for any order state other than the two listed.
		if (isOrderDetail && mOrderAllBean.getOrderState() != 103607
				&& mOrderAllBean.getOrderState() != 103606) {
			tv_charge.setVisibility(View.VISIBLE);
			tv_charge.setText(bean.getInsuranceFee());
		}
		// An empty amount falls back to a fixed label; the branches below may overwrite this text.
		tv_limit.setText(TextUtils.isEmpty(bean.getInsuranceAmount()) ? "商家核定"
				: bean.getInsuranceAmount());

		String jsonData = bean.getInsuranceAmount();
		if (!TextUtils.isEmpty(jsonData)) {
			if (bean.getInsuranceKindId() == 30) {
				tvContain.setVisibility(View.VISIBLE);
				tv_limit.setText("");
				// Puts the amount into the formatted contains string and blanks the limit view, so
				// the amount appears only once.
				tvContain.setText(mContext.getString(R.string.contain_x,
						bean.getInsuranceAmount()));
			} else if (bean.getInsuranceKindId() == 17
					|| bean.getInsuranceKindId() == 151617) {
				JSONObject obj = null;
				try {
					// Example: with driver "A", passenger "B" and count "4", the view gets
					// "司机保额:A", a newline, then "乘客保额:Bx4".
					obj = JSON.parseObject(jsonData);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Unparsable amount: keep the raw text already shown
				if (obj != null) {
					String driverLimit = "司机保额:" + obj.getString("司机保额");
					String passengerLimit = "乘客保额:" + obj.getString("乘客保额") + "x"
							+ obj.getString("投保乘客人数");
					// If the driver amount is empty, only the passenger line is shown; if the
					// passenger amount is empty, only the driver line; otherwise both.
					if (CommUtil.isEmpty(obj.getString("司机保额"))) {
						tv_limit.setText(passengerLimit);
					} else if (CommUtil.isEmpty(obj.getString("乘客保额"))) {
						tv_limit.setText(driverLimit);
					} else {
						tv_limit.setText(driverLimit + "\n" + passengerLimit);
					}
				}
			} else {
				tv_limit.setText(jsonData);
			}
		} else {
			// The amount is empty on this path, so the ternary always yields an empty string,
			// which replaces the fallback label for order details.
			if (isOrderDetail && mOrderAllBean.getOrderState() != 103607
					&& mOrderAllBean.getOrderState() != 103606) {
				tv_limit.setText(TextUtils.isEmpty(bean.getInsuranceAmount()) ? ""
						: bean.getInsuranceAmount());
				if (bean.getInsuranceKindId() == 30) {
					tvContain.setVisibility(View.VISIBLE);
					tvContain.setText(mContext.getString(R.string.contain_x,
							bean.getInsuranceAmount()));
				}
			}
		}
		return convertView;
	}

}
