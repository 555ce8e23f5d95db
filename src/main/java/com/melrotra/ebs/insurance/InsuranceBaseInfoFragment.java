/*
 * Fragment showing a read-only summary of the insurance being ordered: the company brand name, the
 * start date, the car property and the chosen insurance kinds. It keeps no data of its own and
 * reads everything from the hosting InsuranceDetailsActivity through its getters. onViewCreated
 * first binds the views and then fills them.
 */
package com.melrotra.ebs.insurance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.InsuranceChoiceItemAdapter;
import com.melrotra.ebs.base.BaseFragment;
import com.melrotra.ebs.bean.FittingBaseInfoBean;
import com.melrotra.ebs.bean.InsuranceCompanyBean;
import com.melrotra.ebs.bean.OutInsuranceKindChoiceDto;
import com.melrotra.ebs.utils.DateUtil;
import com.melrotra.ebs.widget.view.MyListView;

import java.util.List;

public class InsuranceBaseInfoFragment extends BaseFragment {
	private TextView tv_insuranceCompany, tv_insuranceStartDate, tv_carProperty;
	private InsuranceChoiceItemAdapter mInsuranceItemAdapter; // 保险项目选择adapter
	private MyListView mlv_insuranceChoices;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_insurancebaseinfo, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view, savedInstanceState);
		initData();
	}

	private void initView(View view, Bundle savedInstanceState) {
		tv_insuranceCompany = (TextView) view.findViewById(R.id.tv_insurancebrand);
		tv_insuranceStartDate = (TextView) view.findViewById(R.id.tv_insurancestartdate);
		tv_carProperty = (TextView) view.findViewById(R.id.tv_carproperty);
		mlv_insuranceChoices = (MyListView) view.findViewById(R.id.mlv_insurancechoiceitem);
	}

	/**
	 * The host must be an InsuranceDetailsActivity, or each cast throws ClassCastException, and
	 * its company must be set, because getBrandName is called on it directly. This runs on each
	 * view creation, so a recreated view is refilled from the host's current values and gets a new
	 * adapter.
	 */
	private void initData() {
		InsuranceCompanyBean company = ((InsuranceDetailsActivity) getActivity()).getInsuranceCompany();
		tv_insuranceCompany.setText(company.getBrandName());
		tv_insuranceStartDate.setText(DateUtil.DateToString(((InsuranceDetailsActivity) getActivity()).getInsuranceDate(), "yyyy-MM-dd"));
		tv_carProperty.setText(((InsuranceDetailsActivity) getActivity()).getCarProperty());
		List<OutInsuranceKindChoiceDto> listData = ((InsuranceDetailsActivity) getActivity()).getInsuranceChecked();
		mInsuranceItemAdapter = new InsuranceChoiceItemAdapter(getActivity(), listData, false, null);
		mlv_insuranceChoices.setAdapter(mInsuranceItemAdapter);
	}


	public void setBaseInfo(FittingBaseInfoBean baseInfo) {

	}
}
