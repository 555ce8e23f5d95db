/*
 * Collects the truck-inspection options a dealer wants handled and forwards them to
 * TruckExaminedDetailsActivity. A tap on a checkbox or its row toggles a boolean flag and re-syncs
 * the checkbox, and truckExam reads only the flags. The hosting activity supplies the DealerBean
 * and, after its request returns, the shelves id; while shelvesId is 0, submit only shows
 * no_goods.
 */
package com.melrotra.ebs.car.dealer.license;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseFragment;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.LicenseBusinessBean;
import com.melrotra.ebs.licenseplate.TruckExaminedDetailsActivity;

public class DealerToTruckExaminedFragment extends BaseFragment {
    private CheckBox cb_truck_examined, cb_road_transport_permits;
    private TextView btn_sure;
    /**
     * Selection flags; unlike the new-truck fragment, these two may both be on at once.
     */
    private boolean isSelectedTurckExamined, isSelectedRoadTransport;
    private LinearLayout layout_truck_examined, layout_road_transport_permits;
    private boolean isDealerToLicense = false;//是否是经销商车证代办
    private DealerBean dealerBean;
    /**
     * 0 until the activity's shelves-id reply sets it.
     */
    private long shelvesId;

    public void setShelvesId(long shelvesId) {
        this.shelvesId = shelvesId;
    }

    public void setIsDealerToLicense(boolean isDealerToLicense) {
        this.isDealerToLicense = isDealerToLicense;
    }

    public void setDealerBean(DealerBean dealerBean) {
        this.dealerBean = dealerBean;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_truck_examined, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cb_truck_examined = (CheckBox) view.findViewById(R.id.cb_truck_examined);
        cb_road_transport_permits = (CheckBox) view.findViewById(R.id.cb_road_transport_permits);
        layout_truck_examined = (LinearLayout) view.findViewById(R.id.layout_truck_examined);
        layout_road_transport_permits = (LinearLayout) view.findViewById(R.id.layout_road_transport_permits);
        btn_sure = (TextView) view.findViewById(R.id.btn_sure);

        // Each checkbox and its row lead to the same onClick case.
        btn_sure.setOnClickListener(this);
        layout_road_transport_permits.setOnClickListener(this);
        layout_truck_examined.setOnClickListener(this);
        cb_truck_examined.setOnClickListener(this);
        cb_road_transport_permits.setOnClickListener(this);
    }

    /**
     * Checks the shelves id first, then that at least one option is chosen, and only then builds
     * the order and navigates.
     */
    private void truckExam() {
        if (shelvesId == 0) {
            showToast(R.string.no_goods);
        } else if (!isSelectedTurckExamined && !isSelectedRoadTransport) {
            EBSApplication.showToast(R.string.pls_choose_business);
        } else {
            // 106401 is the certificate type the activity matches to this fragment's shelves id.
            LicenseBusinessBean licenseBusiness = new LicenseBusinessBean(106401, isSelectedTurckExamined, isSelectedRoadTransport);
            Bundle bundle = new Bundle();
            bundle.putSerializable("com.melrotra.ebs.base.LicenseBusinessBean", licenseBusiness);
            // dealerBean is the instance shared with the new-truck fragment, so the shelves id is
            // written just before bundling.
            dealerBean.setShelvesId(shelvesId);
            bundle.putSerializable("com.melrotra.ebs.bean.DealerBean", dealerBean);
            changeView(TruckExaminedDetailsActivity.class, bundle);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_sure:
                truckExam();
                break;
            case R.id.cb_truck_examined:
            case R.id.layout_truck_examined:
                // Flipping the flag and then copying it to the checkbox keeps both in step whether
                // the tap hit the box or the row.
                isSelectedTurckExamined = !isSelectedTurckExamined;
                cb_truck_examined.setChecked(isSelectedTurckExamined);
                break;
            case R.id.cb_road_transport_permits:
            case R.id.layout_road_transport_permits:
                isSelectedRoadTransport = !isSelectedRoadTransport;
                cb_road_transport_permits.setChecked(isSelectedRoadTransport);
                break;
        }
    }
}
