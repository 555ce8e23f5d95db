/*
 * Lets the user pick a vehicle use property, an insurance start date and a set of insurance kinds,
 * then passes the choices on to InsuranceCompanyActivity. onCreate builds the list header and
 * dialogs, then requests the insurance kinds. The response reaches setData through onSuccess, or a
 * retry view through onFail. Tapping a list row checks or unchecks a kind. Some rows open an
 * amount dialog or a sub-choice screen, whose result comes back in onActivityResult. The next-step
 * button checks that carProperty, insuranceDate and at least one checked kind are set before
 * building the bundle.
 */
package com.melrotra.ebs.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.TimeDialog;
import com.melrotra.ebs.adapter.InsuranceTypeAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.InsuranceTypeBean;
import com.melrotra.ebs.bean.OutInsuranceKindChoiceDto;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.conveniencemerchant.AdvertisementFragment;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.search.SearchDealerActivity;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Constants;
import com.melrotra.ebs.utils.DateUtil;
import com.melrotra.ebs.utils.TimeUtils;
import com.melrotra.ebs.widget.dialog.InputInsuranceDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InsuranceMainActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private InsuranceTypeAdapter mInsuranceAdapter;
	/**
	 * Parsed insurance kinds, reordered in setData so that ids 32, 31 and 30 come last; it backs
	 * mInsuranceAdapter.
	 */
	private List<InsuranceTypeBean> listInsurance;
	private ListView lv_insurance;
	private LinearLayout layout_carproperty;
	private TextView tv_carproperty;
	private LinearLayout layout_insurancestartdate;
	private TextView tv_insurancestartdate;
	private LinearLayout ll_parent;
	private Button btn_nextStep;
	private InputInsuranceDialog itDialog;
	private TimeDialog timeDialog;
	private String carProperty;
	/**
	 * Start date in milliseconds; it stays 0 until the date dialog accepts a value, and the
	 * next-step check treats any value <= 0 as unset.
	 */
	private long insuranceDate;
	private final int ACTIVITYREQUESTCODE_INSURANCETYPE = 32;
	/**
	 * Resolves to 33, so each sub-screen result can be told apart from an insurance-kind result in
	 * onActivityResult.
	 */
	private final int ACTIVITYREQUESTCODE_CARPROPERTY = ACTIVITYREQUESTCODE_INSURANCETYPE + 1;
	private TextView tv_search_merchant;
    private AdvertisementFragment fgtAdvertise;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insurancemain);
		initView();
		initData();
	}

	private void initView() {
		setTitle(getString(R.string.insurance));
		lv_insurance = (ListView) findViewById(R.id.lv_insurances);
		View view = View.inflate(this, R.layout.insurance_main_header, null);
		// The header takes list position 0, so every adapter index used in this class is the list
		// position minus one. It is added here, before setData calls setAdapter.
		lv_insurance.addHeaderView(view);
		layout_carproperty = (LinearLayout) view
				.findViewById(R.id.layout_carproperty);
		tv_carproperty = (TextView) view.findViewById(R.id.tv_carproperty);
		layout_insurancestartdate = (LinearLayout) view
				.findViewById(R.id.layout_insurancestartdate);
		tv_insurancestartdate = (TextView) view
				.findViewById(R.id.tv_insurancestartdate);
		ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
		btn_nextStep = (Button) findViewById(R.id.btn_nextstep);

		layout_carproperty.setOnClickListener(this);
		layout_insurancestartdate.setOnClickListener(this);
		btn_nextStep.setOnClickListener(this);
		lv_insurance.setOnItemClickListener(this);

		itDialog = new InputInsuranceDialog(this, R.string.goods_insurance);
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int monthOfYear = c.get(Calendar.MONTH);
		int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
		// The date dialog opens on today's date.
		timeDialog = new TimeDialog(this, year, monthOfYear, dayOfMonth, -1, -1);

	}

	private void initData() {
		requestInsuranceType();
	}

	/**
	 * Empty data or a literal empty JSON array is routed to onFail, which shows the retry view
	 * instead of an empty list.
	 */
	public void setData(ResponseBaseDataBean entity) {
		if (TextUtils.isEmpty(entity.getData())
				|| entity.getData().equals("[]")) {
			onFail(ConsWhat.HTTPREQUESTCODE_GETINSURANCETYPE, 500,
					new AppException(getString(R.string.no_request_data)));
			return;
		}
		listInsurance = JSON.parseArray(entity.getData(), InsuranceTypeBean.class);
		InsuranceTypeBean tempBean = null;
		InsuranceTypeBean lastBean = null;
		InsuranceTypeBean nextBean = null;
		// Each match is removed and i is decremented so the element that shifts into slot i is not
		// skipped. Example: ids [10,30,11,31,32] leave [10,11] after the loop, and the appends
		// below give [10,11,32,31,30]. If an id repeats, only its last occurrence is kept.
		for (int i = 0; i < listInsurance.size(); i++) {
			if (listInsurance.get(i).getId() == 30) {
				lastBean = listInsurance.get(i);
				listInsurance.remove(i--);
			} else if (listInsurance.get(i).getId() == 31) {
				tempBean = listInsurance.remove(i--);
			} else if (listInsurance.get(i).getId() == 32) {
				nextBean = listInsurance.get(i);
				listInsurance.remove(i--);
			}
		}
		if (nextBean != null)
			listInsurance.add(nextBean);
		if (tempBean != null)
			listInsurance.add(tempBean);
		if (lastBean != null)
			listInsurance.add(lastBean);
		
		mInsuranceAdapter = new InsuranceTypeAdapter(this, listInsurance);
		lv_insurance.setAdapter(mInsuranceAdapter);
		System.out.println("解析完成");
	}

	/**
	 * 获得选择保险
	 * 
	 */
	private void requestInsuranceType() {
		// The loading view stays until onSuccess calls restoreView, or until onFail replaces it
		// with the retry view.
		showLoading(ll_parent, getString(R.string.loading_data_wait));
		String carTypeId = "";
		// The handler reports back through onSuccess or onFail with
		// HTTPREQUESTCODE_GETINSURANCETYPE as the what code.
		HttpUtils.getInstance(this).getInsuranceType(carTypeId,
				new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
						ResponseBaseDataBean.class, ConsWhat.HTTPREQUESTCODE_GETINSURANCETYPE));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored, and in that case super is not called either.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case ACTIVITYREQUESTCODE_INSURANCETYPE:
				// The position extra is the adapter index sent in onItemClick. A missing extra
				// gives -1 and is skipped.
				int position = data.getIntExtra("position", -1);
				if (position >= 0) {
					String jsonData = data.getStringExtra("data");
					mInsuranceAdapter.setCheckedItem(position, jsonData);
					mInsuranceAdapter.notifyDataSetChanged();
				}
				break;
			case ACTIVITYREQUESTCODE_CARPROPERTY:
				carProperty = data.getStringExtra("data");
				tv_carproperty.setText(carProperty);
				tv_carproperty.setTextColor(getResources().getColor(
						R.color.et_text_color));
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_nextstep:
			// Checks run in a fixed order: use property, then start date, then at least one kind,
			// then the dependency rules in limit. Only the first failure is shown.
			if (TextUtils.isEmpty(carProperty)) {
				showToast(getString(R.string.ple_choose_use_property));
                return;
			}
			if (insuranceDate <= 0) {
				showToast(getString(R.string.ple_choose_insurance_time));
                return;
            }
			Map<Integer, String> mapCheckedItem = mInsuranceAdapter
					.getCheckedItems();
			Set<Long> setCheckedId = mInsuranceAdapter
					.getCheckedItemId();
			if (mapCheckedItem == null || mapCheckedItem.size() <= 0) {
				showToast(getString(R.string.ple_choose_insurance_project));
                return;
			}
			if (limit(setCheckedId))
				return;
			List<OutInsuranceKindChoiceDto> mChoiceItem = new ArrayList<OutInsuranceKindChoiceDto>();
			InsuranceTypeBean typeItem = null;
			OutInsuranceKindChoiceDto insuranceItem;
            Iterator<Integer> it = mapCheckedItem.keySet().iterator();
            while (it.hasNext()) {
				int position = it.next();
				typeItem = mInsuranceAdapter.getItem(position);
				insuranceItem = new OutInsuranceKindChoiceDto(typeItem
						.getId(), typeItem.getInsuranceKindName(), mapCheckedItem
						.get(position));
				// When kind 10 is chosen, an extra entry for the kind with id 31 is added just
				// before it. If no item has id 31, that entry keeps its default fields.
				if (typeItem.getId() == 10) {
					OutInsuranceKindChoiceDto newItem = new OutInsuranceKindChoiceDto();
					for(int i=0; i<mInsuranceAdapter.getCount(); i++){
						InsuranceTypeBean insuranceTypeBean = mInsuranceAdapter.getItem(i);
						if(insuranceTypeBean != null && insuranceTypeBean.getId() == 31){
							newItem.setInsuranceKindId(insuranceTypeBean.getId());
							newItem.setInsuranceKindName(insuranceTypeBean.getInsuranceKindName());;
						}
					}
					mChoiceItem.add(newItem);
				}
					mChoiceItem.add(insuranceItem);
			}

			Bundle bundle = new Bundle();
			bundle.putSerializable("InsuranceChoiceItem",
					(Serializable) mChoiceItem);
			bundle.putString("carProperty", carProperty);
			bundle.putLong("insuranceDate", insuranceDate);
			changeView(InsuranceCompanyActivity.class, bundle);
			break;

		case R.id.layout_carproperty:
			if (!TimeUtils.isFastDoubleClick())
				changeViewForResultFade(TruckPropertyActivity.class, null,
						ACTIVITYREQUESTCODE_CARPROPERTY);
			break;
		// The listener is replaced on every tap, so the latest callback always writes
		// insuranceDate and the label.
		case R.id.layout_insurancestartdate:
			timeDialog.setImpGetDate(new TimeDialog.ImpGetDate() {

				@Override
				public void getDate(long date) {
					// A date is accepted if it is less than a day in the past (86,400,000 ms).
					// Example: at 15:00, today's midnight plus a day is still ahead, so it is
					// accepted. Yesterday's midnight plus a day has already passed, so it is
					// rejected with a toast.
					if (System.currentTimeMillis() < date + 24 * 3600 * 1000) {
						insuranceDate = date;
						tv_insurancestartdate.setText(DateUtil.DateToString(
								date, "yyyy-MM-dd"));
						tv_insurancestartdate.setTextColor(getResources()
								.getColor(R.color.et_text_color));
					} else {
						EBSApplication
								.showToast(getString(R.string.insurance_time_limit));
					}
				}
			});
			if (!timeDialog.isShowing())
				timeDialog.show();
			break;

		case R.id.tv_search_merchant:
            Bundle bdl = new Bundle();
            bdl.putInt("INTENT_SERVICE_TYPE", Constants.SERVICETYPE_INSURANCE);
            changeView(SearchDealerActivity.class, bdl);
			break;
		default:
			break;
		}
	}

	/**
	 * Returns true and shows one toast when a dependency is missing: kind 21 or 22 needs 11, and
	 * 23 needs 13. Example: with {21,23} checked, only the message about 11 appears, because the
	 * first rule is tested first.
	 */
	public boolean limit(Set<Long> setCheckedId) {
		if ((setCheckedId.contains(22L) || setCheckedId.contains(21L))
				&& !setCheckedId.contains(11L)) {
			showToast(getString(R.string.insurance_11));
		} else if (setCheckedId.contains(23L) && !setCheckedId.contains(13L)) {
			showToast(getString(R.string.insurance_13));
		} else {
			return false;
		}
		return true;
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// Responses arriving after the activity started finishing are dropped, so views are not
		// touched during teardown.
		if (isFinishing()) {
			return;
		}
		super.onSuccess(what, status, entity);
		switch (what) {
		case ConsWhat.HTTPREQUESTCODE_GETINSURANCETYPE:
			// The loading view is removed before the list adapter is filled.
			restoreView(ll_parent);
			setData((ResponseBaseDataBean) entity);
			break;
		default:
			break;
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if (isFinishing()) {
			return;
		}
		switch (what) {
		case ConsWhat.HTTPREQUESTCODE_GETINSURANCETYPE:
			// The retry button reissues the same request, which shows the loading view again.
			showErrorView(ll_parent, getString(R.string.retry_content),
					getString(R.string.retry), new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							requestInsuranceType();
						}
					});
			break;
		}
		// super runs for every request code, including the case where this class has already shown
		// the retry view.
		super.onFail(what, status, ex);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		// Tapping an already checked kind just unchecks it. The offset of one skips the header
		// row.
		if (mInsuranceAdapter.isCheckedItem(position - 1)){
			mInsuranceAdapter.removeCheckedItem(position - 1);
			mInsuranceAdapter.notifyDataSetChanged();
		}else {
			// For the header at position 0, getItem returns the null data the header was added
			// with, so the null check below skips it.
			InsuranceTypeBean insuranceType = (InsuranceTypeBean) parent
					.getAdapter().getItem(position);
			if (insuranceType != null) {
				// Kind 25 asks for an amount. Only a non-empty entry on confirm checks the row,
				// storing the amount formatted through x_wan as its value.
				if (insuranceType.getId() == 25) {
					itDialog.setIconVisiable(false);
					itDialog.setBtnText(R.string.cancel, R.string.confirm);
					itDialog.setBtnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							closeKeyboard(itDialog.getEdittext());
						}
					}, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							closeKeyboard(itDialog.getEdittext());
							String strMoney = itDialog.getContentText();
							if (!CommUtil.isEmpty(strMoney)) {
								mInsuranceAdapter
										.setCheckedItem(position - 1,
												getString(R.string.x_wan,
														strMoney));
								mInsuranceAdapter.notifyDataSetChanged();
							}
						}
					});
					if (!itDialog.isShowing())
						itDialog.show();
				} else {
					// A kind with no content map is checked at once with an empty value.
					if (insuranceType.getInsuranceKindContent() == null) {
						mInsuranceAdapter.setCheckedItem(position - 1, "");
						mInsuranceAdapter.notifyDataSetChanged();
					} else {
						Bundle bundle = new Bundle();
						bundle.putString("title",
								insuranceType.getInsuranceKindName());
						bundle.putInt("position", position - 1);
						// If the content map has an entry keyed by the kind's own name, only that
						// entry goes to InsuranceLimitChoice. Otherwise the whole map goes to
						// InsuranceCarPersonChoice. Both return through
						// ACTIVITYREQUESTCODE_INSURANCETYPE with the position stored above.
						if (insuranceType.getInsuranceKindContent()
								.containsKey(
										insuranceType.getInsuranceKindName())) {
							if (!TimeUtils.isFastDoubleClick()) {
								bundle.putSerializable(
										"data",
										(Serializable) insuranceType
												.getInsuranceKindContent()
												.get(insuranceType
														.getInsuranceKindName()));
								changeViewForResultFade(
										InsuranceLimitChoice.class, bundle,
										ACTIVITYREQUESTCODE_INSURANCETYPE);
							}
						} else {
							if (!TimeUtils.isFastDoubleClick()) {
								bundle.putSerializable("data",
										(Serializable) insuranceType
												.getInsuranceKindContent());
								changeViewForResultFade(
										InsuranceCarPersonChoice.class, bundle,
										ACTIVITYREQUESTCODE_INSURANCETYPE);
							}
						}
					}
				}
			}
		}
	}
}
