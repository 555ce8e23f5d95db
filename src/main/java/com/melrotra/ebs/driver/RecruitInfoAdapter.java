/*
 * List adapter that turns each RecruitInfoBean into one summary row showing licence requirement,
 * relative post time, address, head count, location and salary. Rows are recycled through
 * convertView, and every field is rewritten on each call, so reused rows never show stale text.
 */
package com.melrotra.ebs.driver;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.RecruitInfoBean;
import com.melrotra.ebs.utils.DateUtil;

import java.util.List;

public class RecruitInfoAdapter extends EsBaseAdapter<RecruitInfoBean>{

	public RecruitInfoAdapter(Context context,List<RecruitInfoBean> mList) {
		super(context,mList);
	}

	@Override
	protected View makeView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent; existing rows are reused as they are.
			convertView = mInflater.inflate(R.layout.listview_recruit_info_adapter, null);
		}
		TextView tv_license_name = getViewById(convertView, R.id.tv_license_name);
		TextView tv_release_time = getViewById(convertView, R.id.tv_release_time);
		TextView tv_company_name = getViewById(convertView, R.id.tv_company_name);
		TextView tv_recruit_num = getViewById(convertView, R.id.tv_recruit_num);
		TextView tv_address = getViewById(convertView, R.id.tv_address);
		TextView tv_salary = getViewById(convertView, R.id.tv_salary);

        RecruitInfoBean bean = mList.get(position);
        tv_license_name.setText(bean.getDriverLicenseRequirement()+ "驾驶员");
        tv_release_time.setText(DateUtil.getTimeFormatText(bean.getCrtTime()));
        tv_company_name.setText(bean.getHiringAddress());
        tv_recruit_num.setText("招聘"+bean.getHiringNumber()+"人");
        tv_address.setText(bean.getProvince()+"-"+bean.getCity());
        // Same salary rules as the detail screen, but only a full range gets the monthly unit. For
        // example, 5000 and 8000 show "5000-8000元/月", while min 5000 with max 0 shows "5000以上".
        if ((bean.getSalaryMax() == null || bean.getSalaryMax() == 0)) {
            tv_salary.setText(bean.getSalaryMin() + "以上");
        } else if ((bean.getSalaryMin() == null || bean.getSalaryMin() == 0)) {
            tv_salary.setText(bean.getSalaryMax() + "以下");
        } else if (bean.getSalaryMax() != 0 && bean.getSalaryMin() != 0) {
            tv_salary.setText(bean.getSalaryMin() + "-" + bean.getSalaryMax()+"元/月");
        }


		return convertView;
	}

}
