/*
 * Lets the user pick the truck annual inspection, the road transport permit, or both, and on
 * confirm opens TruckExaminedDetailsActivity with a LicenseBusinessBean built from the picks. The
 * selection is kept in two boolean fields. Each tap on a row or its checkbox flips one field and
 * then sets that checkbox from it, so the box always shows the field.
 */
package com.melrotra.ebs.licenseplate;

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

public class TruckExaminedFragment extends BaseFragment {
    private TextView btn_sure;
    private CheckBox cb_truck_examined, cb_road_transport_permits;
    private LinearLayout layout_truck_examined, layout_road_transport_permits;
    /**
     * These flags, not the checkbox states, are what truckExam reads.
     */
    private boolean isSelectedTurckExamined, isSelectedRoadTransport;
    private DealerBean dealerBean;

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

        btn_sure.setOnClickListener(this);
        layout_road_transport_permits.setOnClickListener(this);
        layout_truck_examined.setOnClickListener(this);

        cb_truck_examined.setOnClickListener(this);
        cb_road_transport_permits.setOnClickListener(this);
    }

    private void truckExam() {
            // With neither business picked, a toast asks for a choice and nothing opens.
            if (!isSelectedTurckExamined&&!isSelectedRoadTransport){
                EBSApplication.showToast(R.string.pls_choose_business);
                return;
            }
            // The two flags become the bean's second and third arguments. The bundle key is the
            // string that TruckExaminedDetailsActivity.initData reads.
            LicenseBusinessBean licenseBusiness=new LicenseBusinessBean(106401,isSelectedTurckExamined,isSelectedRoadTransport);
            Bundle bundle=new Bundle();
            bundle.putSerializable("com.melrotra.ebs.base.LicenseBusinessBean",licenseBusiness);
            changeView(TruckExaminedDetailsActivity.class,bundle);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_sure:
                truckExam();
                break;
            case R.id.layout_truck_examined:
            case R.id.cb_truck_examined:
                // The row and the checkbox share this case, so a tap on either flips the flag
                // once. Setting the box from the flag overrides the box's own toggle on a direct
                // tap.
                isSelectedTurckExamined = !isSelectedTurckExamined;
                cb_truck_examined.setChecked(isSelectedTurckExamined);
                break;
            case R.id.layout_road_transport_permits:
            case R.id.cb_road_transport_permits:
                isSelectedRoadTransport = !isSelectedRoadTransport;
                cb_road_transport_permits.setChecked(isSelectedRoadTransport);
                break;

            default:
                break;


        }
    }
}
