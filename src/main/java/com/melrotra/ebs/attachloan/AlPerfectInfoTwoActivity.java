/*
 * Collects the second part of a loan application and posts it, merged into the bean carried over
 * from the earlier step. initData takes that bean, or starts a new one, and refills the form from
 * it when asked. onClick runs checkParams, and only when it passes does it call commit, which
 * copies the trimmed inputs and the two spinner choices into the bean and posts it as JSON. The
 * spinner choices are held in education and marStatus. initData seeds them with the first entries
 * and the item listeners overwrite them, so commit always has a value. A successful reply sets
 * RESULT_OK and finishes.
 */
package com.melrotra.ebs.attachloan;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.TimeUtils;

/**
 * Second step of the loan application (完善信息): education, marital status, home address, work
 * unit and two contacts with their phones. It receives the ConnectInfoBean built so far under
 * ConnectInfoBean.KEY in the "bundle" extra ("isRefused" true refills the form from it), adds these
 * fields and submits the whole bean (request 637). On success it returns RESULT_OK, which also
 * closes the apply form that opened it.
 */
public class AlPerfectInfoTwoActivity extends BaseActivity {

	/** Display texts; the chosen text itself is sent, as the loan purpose is. */
	private final String[] EDUCATION = {"初中及以下", "高中/中专", "大专", "本科", "硕士及以上"};
	/**
	 * Indexed by spinner position like EDUCATION, so the adapter, the listener and selectValue
	 * must all use this same array.
	 */
	private final String[] MARSTATUS = {"未婚", "已婚", "离异", "丧偶"};

	private Spinner spEducation;
	private Spinner spMarStatus;
	private EditText etResidentAddress;
	private EditText etWorkUnit;
	private EditText etRelative;
	private EditText etContactOne;
	private EditText etContactPhoneOne;
	private EditText etContactTwo;
	private EditText etContactPhoneTwo;
	private Button btnCommit;

	/**
	 * Never null once initData has run; commit writes into this same object, so the fields from
	 * the earlier step go along in the submitted JSON.
	 */
	private ConnectInfoBean connectInfoBean;
	/**
	 * The selected spinner texts. initData seeds them with the first entries, and the listeners in
	 * initView overwrite them.
	 */
	private String education;
	private String marStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_al_perfect_info_step_two);
		initView();
		initData();
	}

	private void initView() {
		setTitle("完善信息");
		spEducation = (Spinner) findViewById(R.id.spInfoEducation);
		spMarStatus = (Spinner) findViewById(R.id.spInfoMarStatus);
		etResidentAddress = (EditText) findViewById(R.id.etInfoResidentAddress);
		etWorkUnit = (EditText) findViewById(R.id.etInfoWorkUnit);
		etRelative = (EditText) findViewById(R.id.etInfoRelative);
		etContactOne = (EditText) findViewById(R.id.etInfoContactOne);
		etContactPhoneOne = (EditText) findViewById(R.id.etInfoContactPhoneOne);
		etContactTwo = (EditText) findViewById(R.id.etInfoContactTwo);
		etContactPhoneTwo = (EditText) findViewById(R.id.etInfoContactPhoneTwo);
		btnCommit = (Button) findViewById(R.id.btnInfoCommit);
		btnCommit.setOnClickListener(this);

		ArrayAdapter<String> eduAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, EDUCATION);
		eduAdapter.setDropDownViewResource(R.layout.dropdown_stytle);
		spEducation.setAdapter(eduAdapter);
		// A Spinner also reports its initial selection and any setSelection call to this listener,
		// so education follows whatever item is shown, including one chosen by selectValue.
		spEducation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				education = EDUCATION[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		ArrayAdapter<String> marAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, MARSTATUS);
		marAdapter.setDropDownViewResource(R.layout.dropdown_stytle);
		spMarStatus.setAdapter(marAdapter);
		spMarStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				marStatus = MARSTATUS[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	private void initData() {
		Bundle bundle = getIntent().getBundleExtra("bundle");
		boolean isRefused = false;
		if (bundle != null) {
			connectInfoBean = (ConnectInfoBean) bundle.getSerializable(ConnectInfoBean.KEY);
			isRefused = bundle.getBoolean("isRefused");
		}
		if (connectInfoBean == null) {
			connectInfoBean = new ConnectInfoBean();
		}
		// Seeded before the refill: if the returned bean holds a text found in neither array,
		// selectValue leaves the spinner at position 0, and these first entries are what gets
		// sent.
		education = EDUCATION[0];
		marStatus = MARSTATUS[0];
		// A rejected application comes back with what was sent before.
		if (isRefused) {
			selectValue(spEducation, EDUCATION, connectInfoBean.getEducation());
			selectValue(spMarStatus, MARSTATUS, connectInfoBean.getMarStatus());
			etResidentAddress.setText(connectInfoBean.getResidentAddress());
			etWorkUnit.setText(connectInfoBean.getWorkUnitName());
			etRelative.setText(connectInfoBean.getRelative());
			etContactOne.setText(connectInfoBean.getStandbyContactOne());
			etContactPhoneOne.setText(connectInfoBean.getAlternateContactPhoneOne());
			etContactTwo.setText(connectInfoBean.getStandbyContactTwo());
			etContactPhoneTwo.setText(connectInfoBean.getAlternateContactPhoneTwo());
		}
	}

	/**
	 * Selects the first entry that CommUtil.equals matches; with no match the spinner keeps its
	 * current position.
	 */
	private void selectValue(Spinner spinner, String[] values, String value) {
		for (int i = 0; i < values.length; i++) {
			if (CommUtil.equals(values[i], value)) {
				spinner.setSelection(i);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btnInfoCommit:
			// commit is reached only when every check passes; otherwise checkParams has already
			// shown its toast.
			if (checkParams()) {
				commit();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in form order, and only the first problem is reported.
	 */
	private boolean checkParams() {
		// Both phones are read once for their validity checks and for the final comparison;
		// trimming means two numbers that differ only by surrounding spaces count as the same.
		String phoneOne = etContactPhoneOne.getText().toString().trim();
		String phoneTwo = etContactPhoneTwo.getText().toString().trim();
		if (CommUtil.isEmpty(etResidentAddress.getText().toString().trim())) {
			showToast("请输入居住地址");
		} else if (CommUtil.isEmpty(etWorkUnit.getText().toString().trim())) {
			showToast("请输入工作单位");
		} else if (CommUtil.isEmpty(etRelative.getText().toString().trim())) {
			showToast("请输入与联系人的关系");
		} else if (CommUtil.isEmpty(etContactOne.getText().toString().trim())) {
			showToast("请输入联系人姓名");
		} else if (!TimeUtils.isPhoneNumberValid(phoneOne)) {
			showToast("请输入正确的联系人电话");
		} else if (CommUtil.isEmpty(etContactTwo.getText().toString().trim())) {
			showToast("请输入备用联系人姓名");
		} else if (!TimeUtils.isPhoneNumberValid(phoneTwo)) {
			showToast("请输入正确的备用联系人电话");
		} else if (CommUtil.equals(phoneOne, phoneTwo)) {
			showToast("两位联系人的电话不能相同");
		} else {
			return true;
		}
		// Reached from every branch that showed a toast.
		return false;
	}

	private void commit() {
		// The bean is filled only after validation, so a rejected attempt leaves it as it came in.
		connectInfoBean.setEducation(education);
		connectInfoBean.setMarStatus(marStatus);
		connectInfoBean.setResidentAddress(etResidentAddress.getText().toString().trim());
		connectInfoBean.setWorkUnitName(etWorkUnit.getText().toString().trim());
		connectInfoBean.setRelative(etRelative.getText().toString().trim());
		connectInfoBean.setStandbyContactOne(etContactOne.getText().toString().trim());
		connectInfoBean.setAlternateContactPhoneOne(etContactPhoneOne.getText().toString().trim());
		connectInfoBean.setStandbyContactTwo(etContactTwo.getText().toString().trim());
		connectInfoBean.setAlternateContactPhoneTwo(etContactPhoneTwo.getText().toString().trim());

		PromptManager.showProgressDialog(this, R.string.committing_data_wait);
		// fastjson serializes the whole bean through its getters, including the fields set in the
		// earlier step.
		HttpUtils.getInstance(this).commitPerfectInfo(JSON.toJSONString(connectInfoBean),
				new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class, ConsWhat.REQUEST_ATTACHLOAN_COMMITPERFECTINFO));
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		super.onSuccess(what, status, entity);
		if (isFinishing()) {
			return;
		}
		switch (what) {
		case ConsWhat.REQUEST_ATTACHLOAN_COMMITPERFECTINFO:
			showToast("提交成功");
			// setResult must come before finish for the opener to receive the result.
			setResult(RESULT_OK);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		// No handling per request: after a failed submit the form and the filled bean stay as they
		// are, ready for another try.
		super.onFail(what, status, ex);
	}
}
