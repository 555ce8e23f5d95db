/*
 * Traffic violation input form, built either for a vehicle (type 0) or a driving licence (type 1),
 * depending on the "type" argument. The vehicle form picks a car type from an expandable list,
 * checks the plate and the six identification characters, and passes a TrafficVehicleBean to
 * TrafficSearchResultActivity. The driver form checks the licence and file numbers, then opens
 * TrafficPunishActivity. FlexLayout open and close callbacks rotate the arrow next to the type
 * field.
 */
package com.melrotra.ebs.conveniencemerchant.traffic;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.SingleTypeAdapter;
import com.melrotra.ebs.base.BaseFragment;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.TypeBean;
import com.melrotra.ebs.bean.traffic.TrafficVehicleBean;
import com.melrotra.ebs.utils.AllCapTransformat;
import com.melrotra.ebs.widget.view.FlexLayout;
import com.melrotra.ebs.widget.view.SearchListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 违章查询的车辆或驾驶证输入界面
 * 
 */
@SuppressLint("ValidFragment")
public class TrafficFragment extends BaseFragment implements FlexLayout.IOpenClose,
		AdapterView.OnItemClickListener, View.OnClickListener {
	private EditText et_traffic_driverid;
	private EditText et_traffic_fileid;
	private Button btn_submit;
	private EditText et_traffic_carnumber, et_traffic_identification;
	private SearchListView slv_traffictype;
	private RelativeLayout rlayout_traffictype;
	private TextView tv_traffictype;
	private ImageView iv_traffictype_arrows;
	private FlexLayout line_traffictype;
	// 车辆类型
	private SingleTypeAdapter mCarTypeAdapter;
	/**
	 * Tag given to the FlexLayout and matched in open and close to find which arrow to rotate.
	 */
	private final int WHAT_TRAFFICTYPE = 1;
	private Button btn_search;
	/**
	 * Created on the first valid vehicle check and reused, with its fields overwritten on each
	 * later valid check.
	 */
	private TrafficVehicleBean trafficVehicleBean;
	/**
	 * Stays null until a car type is tapped, which makes checkVehicle reject the form.
	 */
	private TypeBean typeBean;

	/**
	 * Shared by the plate and identification fields. checkVehicle still uppercases the stored
	 * values itself.
	 */
	private AllCapTransformat format = new AllCapTransformat();
	private View view_line;
	/**
	 * 0 selects the vehicle layout and 1 the driver layout. Any other value inflates nothing, and
	 * onCreateView returns null.
	 */
	private int mCollectionType = 0;
	private View mView;

	@SuppressLint("ValidFragment")
	public TrafficFragment(int type) {
		Bundle args = new Bundle();
		args.putInt("type", type);
		setArguments(args);
	}

	public TrafficFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mCollectionType = getArguments().getInt("type");
		if (mCollectionType == 0) {
			mView = inflater.inflate(R.layout.activity_traffic_vehicle, null);
			initView_vehicle();
		} else if (mCollectionType == 1) {
			mView = inflater.inflate(R.layout.activity_traffic_driver, null);
			initView_driver();
		}
		return mView;
	}

	private void initView_vehicle() {
		view_line = mView.findViewById(R.id.view_line);

		et_traffic_carnumber = (EditText) mView
				.findViewById(R.id.et_traffic_carnumber);
		et_traffic_identification = (EditText) mView
				.findViewById(R.id.et_traffic_identification);
		btn_search = (Button) mView.findViewById(R.id.btn_search);

		slv_traffictype = (SearchListView) mView
				.findViewById(R.id.slv_traffictype);
		rlayout_traffictype = (RelativeLayout) mView
				.findViewById(R.id.rlayout_traffictype);
		tv_traffictype = (TextView) mView.findViewById(R.id.tv_traffictype);
		iv_traffictype_arrows = (ImageView) mView
				.findViewById(R.id.iv_traffictype_arrows);
		line_traffictype = (FlexLayout) mView
				.findViewById(R.id.line_traffictype);
		et_traffic_carnumber.setTransformationMethod(format);
		et_traffic_identification.setTransformationMethod(format);
		slv_traffictype.setOnItemClickListener(this);
		// The type list's container is handed to the FlexLayout, with this fragment as its open
		// and close callback.
		line_traffictype.setmView(rlayout_traffictype);
		line_traffictype.setiOpenClose(this);
		line_traffictype.setWhat(WHAT_TRAFFICTYPE);

		// The adapter positions follow getCartypes order, so position 0 is the first type.
		mCarTypeAdapter = new SingleTypeAdapter(getActivity(), getCartypes());
		slv_traffictype.setAdapter(mCarTypeAdapter);
		btn_search.setOnClickListener(this);

	}

	private void initView_driver() {
		et_traffic_driverid = (EditText) mView
				.findViewById(R.id.et_traffic_driverid);
		et_traffic_fileid = (EditText) mView
				.findViewById(R.id.et_traffic_fileid);
		btn_submit = (Button) mView.findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);
	}

	/**
	 * Fixed list of four vehicle type names. A new list is built on each call.
	 */
	public List<TypeBean> getCartypes() {
		List<TypeBean> listTypes = new ArrayList<TypeBean>();
		listTypes.add(new TypeBean("大型汽车"));
		listTypes.add(new TypeBean("小型汽车"));
		listTypes.add(new TypeBean("挂车"));
		listTypes.add(new TypeBean("教练车"));
		return listTypes;
	}

	/**
	 * Checks run in a fixed order: type chosen, plate entered, plate exactly 7 characters,
	 * identification entered, identification exactly 6 characters. The first failure shows its
	 * toast and returns false. For example, a 6-character plate fails at the third check even if
	 * the identification is also empty.
	 */
	private boolean checkVehicle() {
		String carNumber = et_traffic_carnumber.getText().toString();
		String identification = et_traffic_identification.getText().toString();
		tv_traffictype.toString();
		if (typeBean == null) {
			EBSApplication.showToast("请输入车辆类型");
			return false;
		} else if (TextUtils.isEmpty(carNumber)) {
			EBSApplication.showToast("请输入车牌号");
			return false;
		} else if (carNumber.toString().length() != 7) {
			EBSApplication.showToast("请输入正确的车牌号");
			return false;
		} else if (TextUtils.isEmpty(identification)) {
			EBSApplication.showToast("请输入车辆识别代码后6位");
			return false;
		} else if (identification.toString().length() != 6) {
			EBSApplication.showToast("请输入6位数的代码");
			return false;
		} else {

			if (trafficVehicleBean == null) {
				trafficVehicleBean = new TrafficVehicleBean();
			}
			// Both values are stored uppercased, whatever case was typed.
			trafficVehicleBean.setCarNumber(carNumber.toUpperCase());
			trafficVehicleBean.setLastSixnumber(identification.toUpperCase());
			trafficVehicleBean.setType(typeBean);
			return true;
		}
	}

	/**
	 * Requires a licence number of exactly 18 characters and a file number of exactly 12. The
	 * first failing check toasts and returns false.
	 */
	private boolean checkDriver() {
		String driverid = et_traffic_driverid.getText().toString();
		String fileid = et_traffic_fileid.getText().toString();
		if (TextUtils.isEmpty(driverid)) {
			EBSApplication.showToast("请输入驾驶证号");
			return false;
		} else if (driverid.toString().length() != 18) {
			EBSApplication.showToast("请输入正确的驾驶证号");
			return false;
		} else if (TextUtils.isEmpty(fileid)) {
			EBSApplication.showToast("请输入档案编号");
			return false;
		} else if (fileid.toString().length() != 12) {
			EBSApplication.showToast("请输入正确的档案编号");
			return false;
		}

		return true;
	}

	/**
	 * 
	 * @param iv_image
	 *            要在0度与90度之间旋转的图片
	 */
	@SuppressLint("NewApi")
	private void rotate(ImageView iv_image) {
		// The target is 90 when the current rotation is exactly 0 and 0 otherwise, so successive
		// calls flip the arrow between 0 and 90 degrees over 100 ms.
		if (iv_image !=null) {
			float rotation = 0;
			if (iv_image.getRotation()==0f) {
				rotation = 90f;
			}
			AnimatorSet set = new AnimatorSet();
			ObjectAnimator transrAnim = ObjectAnimator.ofFloat(iv_image,
					"rotation", rotation);
            set.setDuration(100);
			set.play(transrAnim);
			set.start();
		}
	}

	/**
	 * Opening and closing both call rotate, and each call flips the arrow's direction.
	 */
	@Override
	public void open(int what) {
		switch (what) {
		case WHAT_TRAFFICTYPE:
			rotate(iv_traffictype_arrows);
			break;

		default:
			break;
		}
	}

	@Override
	public void close(int what) {
		switch (what) {
		case WHAT_TRAFFICTYPE:
			rotate(iv_traffictype_arrows);
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only the car-type list is handled. The tapped row becomes the checked one, its TypeBean
		// is kept for checkVehicle, its name is shown, and the FlexLayout runs its animation.
		switch (parent.getId()) {
		case R.id.slv_traffictype:
			mCarTypeAdapter.setCheckedIndex(position);
			mCarTypeAdapter.notifyDataSetChanged();
			typeBean = mCarTypeAdapter.getItem(position);
			tv_traffictype.setText(mCarTypeAdapter.getItem(position).getName());
			line_traffictype.runAnima(line_traffictype);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			// Navigation happens only after validation passes, and the validated vehicle goes with it.
			if (checkVehicle()) {
				Bundle bundle = new Bundle();
				bundle.putSerializable(TrafficVehicleBean.KEY, trafficVehicleBean);
				changeView(TrafficSearchResultActivity.class, bundle);
			}
			break;
		case R.id.btn_submit:
			// The driver form opens TrafficPunishActivity with no extras, so the entered numbers
			// are not passed on.
			if (checkDriver()) {
				changeView(TrafficPunishActivity.class, null);
			}
			break;
		default:
			break;
		}
	}
}
