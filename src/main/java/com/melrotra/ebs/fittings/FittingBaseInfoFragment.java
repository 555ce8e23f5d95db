/*
 * Shows the basic details of one part. After the view is inflated, onViewCreated binds the
 * widgets, reads the FittingBean from the arguments and posts a part-details request keyed by its
 * shelvesId. onSuccess receives the FittingBaseInfoBean, hands it to the host
 * FittingDetailsActivity and fills the rows through setBaseInfo, which hides the row of each empty
 * value and, for most of them, a divider view too. The three number rows show only the first entry
 * of their array, with an arrow icon and a click that opens ApplyParentDrawingNumberActivity when
 * there are more entries. mBaseInfo stays null until a response is shown, so clicks before that do
 * nothing.
 */
package com.melrotra.ebs.fittings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseFragment;
import com.melrotra.ebs.bean.FittingBaseInfoBean;
import com.melrotra.ebs.bean.FittingBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Constants;

import java.util.HashMap;
import java.util.Map;

/**
 * 类说明： 配件详情基本信息
 */
public class FittingBaseInfoFragment extends BaseFragment {
    /**
     * 滚动组件
     */
    private ScrollView sv_parent;
    /**
     * 零件名称
     */
    private TextView tv_fittingName;
    /**
     * 零件别称
     */
    private TextView tv_fittingAlias;
    /**
     * 品牌
     */
    private TextView tv_fittingBrand;
    /**
     * 生产厂家
     */
    private TextView tv_factoryName;
    /**
     * 零件图号
     */
    private TextView tv_number;
    /**
     * 型号
     */
    private TextView tv_model;
    /**
     * 规格 连接方式
     */
    private TextView tv_standard;
    /**
     * 保质期
     */
    private TextView tv_expirationDate;
    /**
     * 流行车型内部零件号
     */
    private TextView tv_popularModel;
    /**
     * 制造商号
     */
    private TextView tv_assemblyModel;

    private TextView tv_popularmodel_name;


    private TextView tv_assemblymodel_name;

    /**
     * Arrow icons for the three number rows; each is made visible only when its array has more
     * than one entry, which is also when a click on the row opens the full list.
     */
    private ImageView iv_carNum;

    private ImageView iv_orderNum;

    private ImageView iv_parNum;
    /**
     * Clickable row containers; this fragment is their click listener, and onClick tells them
     * apart by view id.
     */
    private LinearLayout ll_parNum;
    private LinearLayout tv_popularmodel_layout;
    private LinearLayout tv_assemblymodel_layout;
    private TextView tv_parNum;

    /**
     * Root view kept so setBaseInfo can look up row layouts and divider views that have no field
     * of their own.
     */
    private View views;
    /**
     * Bundle taken from the host in initData; it stays null when the host is not a
     * FittingDetailsActivity.
     */
    private Bundle bu;
    /**
     * Part passed in the arguments under FittingBean.KEY; requestPartDetails reads its shelvesId,
     * so the arguments must carry it before the view is created.
     */
    private FittingBean mFittingInfo;
    private FittingBaseInfoBean fittingBaseInfoBean;
    /**
     * Set only when a non-null response is shown; onClick uses it both as the enable check and as
     * the bean it forwards.
     */
    private FittingBaseInfoBean mBaseInfo;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fittingbaseinfo, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before initData, because the request callback fills the widgets that
        // initView binds.
        initView(view, savedInstanceState);
        initData();
    }

    /**
     * 初始化视图
     */
    private void initView(View view, Bundle savedInstanceState) {
        views = view;
        // This scroll container is what showEmptyView replaces when the response carries no data.
        sv_parent = (ScrollView) view.findViewById(R.id.lv_carlistview);
        tv_factoryName = (TextView) view.findViewById(R.id.tv_factoryname);
        tv_fittingBrand = (TextView) view.findViewById(R.id.tv_fittingbrand);
        tv_fittingName = (TextView) view.findViewById(R.id.tv_fittingname);
        tv_fittingAlias = (TextView) view.findViewById(R.id.tv_fittingalias);
        tv_model = (TextView) view.findViewById(R.id.tv_model);
        tv_number = (TextView) view.findViewById(R.id.tv_number);
        tv_standard = (TextView) view.findViewById(R.id.tv_standard);
        tv_expirationDate = (TextView) view.findViewById(R.id.tv_expirationdate);
        tv_popularModel = (TextView) view.findViewById(R.id.tv_popularmodel);
        tv_assemblyModel = (TextView) view.findViewById(R.id.tv_assemblymodel);
        tv_popularmodel_name = (TextView) view.findViewById(R.id.tv_popularmodel_name);
        tv_assemblymodel_name = (TextView) view.findViewById(R.id.tv_assemblymodel_name);
        tv_popularmodel_layout = (LinearLayout)view.findViewById(R.id.tv_popularmodel_layout);
        // Divider view under the internal-number row; setBaseInfo hides it together with the row.
        view_tv_popularmodel_layout = view.findViewById(R.id.view_tv_popularmodel_layout);
        tv_assemblymodel_layout = (LinearLayout)view.findViewById(R.id.tv_assemblymodel_layout);
        view_assemblymodel_layout = view.findViewById(R.id.view_assemblymodel_layout);
        tv_parNum = (TextView)view.findViewById(R.id.tv_parNum);
        iv_orderNum = (ImageView)view.findViewById(R.id.iv_orderNum);
        iv_carNum = (ImageView)view.findViewById(R.id.iv_carNum);
        iv_parNum = (ImageView)view.findViewById(R.id.iv_parNum);
        ll_parNum = (LinearLayout)view.findViewById(R.id.ll_parNum);
        view_ll_parNum = view.findViewById(R.id.view_ll_parNum);
        // Registered with this fragment, so these three clicks arrive in onClick below.
        tv_popularmodel_layout.setOnClickListener(this);//流行车型/内部零件号
        tv_assemblymodel_layout.setOnClickListener(this);//制造商号
        ll_parNum.setOnClickListener(this);//上级所级图号

    }

    /**
     * 获取配件详情
     */
    private void initData() {
        // Arguments are read before the request is sent, since the request body is built from this
        // part.
        if (getArguments() != null)
            mFittingInfo = (FittingBean) getArguments().getSerializable(FittingBean.KEY);
        if (getActivity() instanceof FittingDetailsActivity)
            bu = ((FittingDetailsActivity) getActivity()).getBundle();
        requestPartDetails();
    }

    /**
     * 获取配件详情
     */
    public void requestPartDetails() {
        // The body is serialised to JSON with fastjson; the handler parses the reply into
        // FittingBaseInfoBean and routes it back to this fragment's callbacks tagged with
        // HTTPREQUESTCODE_PARTDEETAILS.
        Map<String, Object> mapParams = new HashMap<String, Object>();
        mapParams.put("shelvesId",
                mFittingInfo.getShelvesId());
        mapParams.put("serviceType", Constants.SERVICETYPE_FITTING);
        HttpUtils.getInstance(getContext()).getPartDetails(
                JSON.toJSONString(mapParams),
                new JSONHttpResponseHandler<FittingBaseInfoBean>(FittingBaseInfoFragment.this,
                        FittingBaseInfoBean.class, ConsWhat.HTTPREQUESTCODE_PARTDEETAILS));


    }

    /**
     * 初始化配件基本信息
     */

    public void setBaseInfo(FittingBaseInfoBean baseInfo) {
        // A null result replaces the scroll view with the empty view and leaves mBaseInfo
        // unchanged, so the rows' clicks stay disabled.
        if (baseInfo == null) {
            showEmptyView(sv_parent, getString(R.string.no_more_fitting_info));
        } else {
            // Saved before the rows are filled so onClick can forward the whole bean.
            mBaseInfo = baseInfo;
            // Each text row follows one pattern: a value that CommUtil.isEmpty rejects hides the
            // row, otherwise its text is set. Rows are only ever hidden here and never made
            // visible again, so a later call with values would not bring a hidden row back.
            if (CommUtil.isEmpty(baseInfo.getManufacturerName())) {// 生产厂家
                views.findViewById(R.id.tv_factoryname_layout).setVisibility(View.GONE);
            } else {
                tv_factoryName.setText(baseInfo.getManufacturerName());
            }

            if (CommUtil.isEmpty(baseInfo.getBrandName())) {// 零件品牌
                views.findViewById(R.id.tv_fittingbrand_layout).setVisibility(View.GONE);
                views.findViewById(R.id.view_tv_fittingbrand_layout).setVisibility(View.GONE);

            } else {
                tv_fittingBrand.setText(baseInfo.getBrandName());
            }

            if (CommUtil.isEmpty(baseInfo.getName())) {// 零件名称
                views.findViewById(R.id.tv_fittingname_layout).setVisibility(View.GONE);
                views.findViewById(R.id.view_tv_fittingname_layout).setVisibility(View.GONE);
            } else {
                tv_fittingName.setText(baseInfo.getName());
            }

            if (CommUtil.isEmpty(baseInfo.getAlias())) {// 零件别称
                views.findViewById(R.id.tv_fittingalias_layout).setVisibility(View.GONE);
                views.findViewById(R.id.view_tv_fittingalias_layout).setVisibility(View.GONE);
            } else {
                tv_fittingAlias.setText(baseInfo.getAlias());
            }

            if (CommUtil.isEmpty(baseInfo.getModel())) {// 型号
                views.findViewById(R.id.tv_model_layout).setVisibility(View.GONE);
                views.findViewById(R.id.view_tv_model_layout).setVisibility(View.GONE);
            } else {
                tv_model.setText(baseInfo.getModel() + "");
            }

            if (CommUtil.isEmpty(baseInfo.getDrawingNumber())) {// 零件图号
                views.findViewById(R.id.tv_number_layout).setVisibility(View.GONE);
                views.findViewById(R.id.view_tv_number_layout).setVisibility(View.GONE);
            } else {
                tv_number.setText(baseInfo.getDrawingNumber() + "");
            }

            if (CommUtil.isEmpty(baseInfo.getSpecifications())) {// 规格 连接方式
                views.findViewById(R.id.tv_standard_layout).setVisibility(View.GONE);
                views.findViewById(R.id.view_tv_standard_layout).setVisibility(View.GONE);
            } else {
                tv_standard.setText(baseInfo.getSpecifications());
            }

            // The period is joined with "" before the check, and the shown text appends the unit 天
            // (days).
            if (CommUtil.isEmpty(baseInfo.getGuaranteePeriod() + "")) {// 保质期
                views.findViewById(R.id.tv_expirationdate_layout).setVisibility(View.GONE);
            } else {
                tv_expirationDate.setText(baseInfo.getGuaranteePeriod() + "天");
            }

            // The two flags work as a pair: (1,0) shows this row, (0,1) shows the parent drawing
            // number row below, and (1,1) or (0,0) hide both.
            if (baseInfo.getIsShowApplyInternalEncode() == 1&& baseInfo.getIsShowApplyParentDrawingNumber()==0) { //流行车型/内部零件号
                if (baseInfo.getApplyInternalEncodes().length > 0) {//未处理空指针异常
                    tv_popularModel.setText(baseInfo.getApplyInternalEncodes()[0]);
                    // With entries {"A","B"} the row shows "A" plus the arrow; with {"A"} alone
                    // there is no arrow, matching onClick, which opens the list only for more than
                    // one entry.
                    if (baseInfo.getApplyInternalEncodes().length != 1) {   //如果集合长度是1，则不显示图标；
                        iv_carNum.setVisibility(View.VISIBLE);
                    }
                } else {
                    // An empty array hides the row and its divider just as a 0 flag does.
                    tv_popularmodel_layout.setVisibility(View.GONE);
                    view_tv_popularmodel_layout.setVisibility(View.GONE);
                }

            } else {
                tv_popularmodel_layout.setVisibility(View.GONE);
                view_tv_popularmodel_layout.setVisibility(View.GONE);
            }

            if (baseInfo.getIsShowApplyParentDrawingNumber() == 1&&baseInfo.getIsShowApplyInternalEncode() == 0) { //上级所级图号
                if (baseInfo.getApplyParentDrawingNumbers().length > 0) {//未处理空指针异常
                    tv_parNum.setText(baseInfo.getApplyParentDrawingNumbers()[0]);
                    if (baseInfo.getApplyParentDrawingNumbers().length != 1) {   //如果集合长度是1，则不显示图标；
                        iv_parNum.setVisibility(View.VISIBLE);
                    }
                } else {
                    ll_parNum.setVisibility(View.GONE);
                    view_ll_parNum.setVisibility(View.GONE);
                }

            } else {
                ll_parNum.setVisibility(View.GONE);
                view_ll_parNum.setVisibility(View.GONE);
            }

            // Unlike the two rows above, this row depends only on its own flag.
            if (baseInfo.getIsShowManufacturerNumber() == 1) {  // 制造商号
                if (baseInfo.getManufacturerNumbers().length > 0) {//未处理空指针异常
                    tv_assemblyModel.setText(baseInfo.getManufacturerNumbers()[0]);
                    if (baseInfo.getManufacturerNumbers().length != 1) {   //如果集合长度是1，则不显示图标；
                        iv_orderNum.setVisibility(View.VISIBLE);
                    }
                } else {
                    tv_assemblymodel_layout.setVisibility(View.GONE);
                    view_assemblymodel_layout.setVisibility(View.GONE);
                }

            } else {
                tv_assemblymodel_layout.setVisibility(View.GONE);
                view_assemblymodel_layout.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Until setBaseInfo has stored a response, clicks are ignored.
        if (mBaseInfo == null)
            return;
        Bundle bundle = new Bundle();
        // The whole bean goes to the list screen under its class name as key, and "where" tells
        // that screen which of the three arrays to list.
        bundle.putSerializable("com.melrotra.ebs.bean.FittingBaseInfoBean", mBaseInfo);
        switch (v.getId()) {
            case R.id.tv_popularmodel_layout:// 流行车型/内部零件号
                // Only arrays with more than one entry open the list, the same condition that
                // makes the arrow icon visible.
                if (mBaseInfo.getApplyInternalEncodes().length > 1) {
                    bundle.putString("where", "ApplyInternalEncodes");
                    changeView(ApplyParentDrawingNumberActivity.class, bundle);
                }
                break;
            case R.id.tv_assemblymodel_layout:// 制造商号
                if (mBaseInfo.getManufacturerNumbers().length > 1) {
                    bundle.putString("where", "ManufacturerNumber");
                    changeView(ApplyParentDrawingNumberActivity.class, bundle);
                }
                break;

                case R.id.ll_parNum:// 上级所级图号
                if (mBaseInfo.getApplyParentDrawingNumbers().length > 1) {
                    bundle.putString("where", "ApplyParentDrawingNumber");
                    changeView(ApplyParentDrawingNumberActivity.class, bundle);
                }
                break;
        }

    }

    @Override
    public void onSuccess(int what, int status,
                          BaseBean entity) {
        // A response that arrives after the activity starts finishing is dropped so no views are
        // touched.
        if (isActivityFinishing())
            return;

        super.onSuccess(what, status, entity);
        switch (what) {
            case ConsWhat.HTTPREQUESTCODE_PARTDEETAILS:
                // The host must be a FittingDetailsActivity here, as this cast has no instanceof
                // check like the one in initData; the activity receives the bean before the rows
                // are filled.
                fittingBaseInfoBean = (FittingBaseInfoBean) entity;
                ((FittingDetailsActivity)getActivity()).setFittingBaseInfoBean(fittingBaseInfoBean);
                setBaseInfo(fittingBaseInfoBean);//初始化view组件
                break;
        }
    }

    /**
     * Divider views beside the row layouts; bound in initView and hidden together with their rows
     * in setBaseInfo.
     */
    private View view_tv_popularmodel_layout;
    private View view_assemblymodel_layout;
    private  View view_ll_parNum;

}
