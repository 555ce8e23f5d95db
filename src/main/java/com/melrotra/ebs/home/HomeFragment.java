/*
 * Builds the home screen: a grid of service shortcuts, an advertisement banner and an activity
 * banner hosted as child fragments, a news channel area, a message badge, and tiles that open
 * dealer search, used-car and attach-loan screens. The menu list is rebuilt from the cached member
 * entity in onCreateView and again in every onResume, so a change of member level shows when the
 * screen returns. The advertisement banner shows local images until reverse geocoding supplies a
 * city, and each later geocode result triggers a network ad request. In onResume a logged-in
 * user's message count is requested under code 195, and onSuccess feeds the reply to the badge.
 */
package com.melrotra.ebs.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.FragmentTabAdapter;
import com.melrotra.ebs.adapter.MenuAdapter;
import com.melrotra.ebs.attachloan.AlProgressPageActivity;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseLoctionFragament;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bbs.BBSFragment;
import com.melrotra.ebs.bean.AppIndexDataDto;
import com.melrotra.ebs.bean.HomeRadioButtonTitleBean;
import com.melrotra.ebs.bean.MemberBean;
import com.melrotra.ebs.bean.MenuBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.conveniencemerchant.AdvertisementFragment;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.personal.MessageActivity;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.search.SearchDealerActivity;
import com.melrotra.ebs.usedcar.UsedCarActivity;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.Constants;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.SerializableInterface;
import com.melrotra.ebs.widget.view.BadgeView;
import com.melrotra.ebs.widget.view.MyGridView;
import com.melrotra.ebs.widget.view.MyRadioGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseLoctionFragament implements
        AdapterView.OnItemClickListener {

    /**
     * Both are child fragments declared in the layout and looked up in onActivityCreated; either
     * can be null, which both advertisement methods check before use.
     */
    private AdvertisementFragment fgtAdvertise, fgtActivity;
    /**
     * Replaced by a new list each time setServiceItem runs; onItemClick indexes it by grid
     * position, so it must stay the list the adapter was last given.
     */
    private List<MenuBean> list_menu;
    private TextView tv_city;
    /**
     * initNewsFragment adds one BBSFragment to this list each time it runs.
     */
    private List<Fragment> list_view = new ArrayList<Fragment>();
    private MyRadioGroup mrg_news;
    private BBSFragment newsFragment1;
    private FrameLayout flayout_content;
    RelativeLayout rlQualityMerchants;
    RelativeLayout rlRepairService;
    RelativeLayout rlUsedCar;
    RelativeLayout rlAttachloan;
    ImageView iv_attloan;
    private MemberBean mMemberInfo;
    /**
     * Null until regeocodeSearched delivers a city; requestAD does nothing while it is null.
     */
    private CityDBBean cityBean;
    MyGridView gv_menu;
    private List<HomeRadioButtonTitleBean> mTitleList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Runs before the view exists so list_menu is already filled when onActivityCreated hands
        // it to the MenuAdapter.
        initData();
        return inflater.inflate(R.layout.layout_home, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is usable here because onCreateView has already returned the inflated layout.
        rlQualityMerchants = (RelativeLayout) getView().findViewById(
                R.id.rlQualityMerchants);
        rlRepairService = (RelativeLayout) getView().findViewById(
                R.id.rlRepairService);
        rlUsedCar = (RelativeLayout) getView().findViewById(R.id.rlUsedCar);
        rlAttachloan = (RelativeLayout) getView().findViewById(
                R.id.rlAttachloan);
        iv_attloan = (ImageView) getView().findViewById(R.id.iv_attloan);
        tv_city = (TextView) getView().findViewById(R.id.tv_city);
        // The city label stays hidden; the located city is used only for the advertisement
        // request.
        tv_city.setVisibility(View.GONE);

        // 广告
        fgtAdvertise = (AdvertisementFragment) getChildFragmentManager()
                .findFragmentById(R.id.fgt_home_ad);
        // 活动规则
        fgtActivity = (AdvertisementFragment) getChildFragmentManager()
                .findFragmentById(R.id.fgt_home_activity);

        gv_menu = (MyGridView) getView().findViewById(R.id.gv_menu);
        mrg_news = (MyRadioGroup) getView().findViewById(R.id.mrg_news);
        flayout_content = (FrameLayout) getView().findViewById(
                R.id.flayout_content);
        // 频道标题取自资源数组
        final String[] newTitles = getResources().getStringArray(
                R.array.news_channel);
        // The buttons are created to match the title count first, then titled in array order.
        mrg_news.createView(newTitles.length);
        mrg_news.setRadioButtonTitle(newTitles);

        gv_menu.setAdapter(new MenuAdapter(getActivity(), list_menu));
        gv_menu.setOnItemClickListener(this);

        // The message area and the four tiles send clicks to this fragment's onClick, and grid
        // taps go to onItemClick.
        getView().findViewById(R.id.layout_message).setOnClickListener(this);

        // Must follow the child fragment lookups above, since each banner is skipped when its
        // fragment is null.
        requestAllAdvertisement();

        // Must run after mrg_news.createView, because it hands the group's inner RadioGroup to the
        // tab adapter.
        initNewsFragment();

        rlQualityMerchants.setOnClickListener(this);
        rlRepairService.setOnClickListener(this);
        rlUsedCar.setOnClickListener(this);
        rlAttachloan.setOnClickListener(this);
        // The image gets its own listener but takes the same path as the rlAttachloan tile.
        iv_attloan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intoAttachloan();
            }
        });
    }

    /**
     * Opens AlProgressPageActivity only when isGotoLogin returns false, isVerify returns true, a
     * cached MemberEntity with member info exists, the level is not "108202" and
     * getIsRealCertification() is 1. Level "108202" shows a toast instead; every other failed
     * check returns without feedback from this method.
     */
    private void intoAttachloan() {
        if (!UserCacheShared.getInstance(getActivity()).isGotoLogin(
                (BaseActivity)getActivity()))
        {
            // 认证审核状态
            if (UserCacheShared.getInstance(getActivity()).isVerify(
                    (BaseActivity)getActivity()))
            {
                MemberEntity memberEntity = (MemberEntity)SerializableInterface
                        .getObject(getActivity(),
                                MemberEntity.class.getName());
                if (memberEntity != null) {
                    MemberBean memberBean = memberEntity.getMemberInfo();
                    if (memberBean != null) {
                        if ("108202".equals(memberBean.getMemberLevel())) {
                            EBSApplication
                                    .showToast("请登录会员账号...");
                            return;
                        } else if (memberBean.getIsRealCertification() == 1) {
                            changeView(AlProgressPageActivity.class,
                                    null);
                        } else {
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Gives the tab adapter the fragment list, the flayout_content container id and the group's
     * RadioGroup.
     */
    private void initNewsFragment() {
        newsFragment1 = new BBSFragment();
        list_view.add(newsFragment1);
        FragmentTabAdapter tagAdapter = new FragmentTabAdapter(getActivity(), list_view,
                R.id.flayout_content, mrg_news.getRadioGroup());
        mrg_news.setAdapter(tagAdapter);
        mrg_news.setOnMyRadioGroupChangedListener(CheckedChangedListener);
    }

    /**
     * Both callbacks are empty, so this fragment takes no extra action when a channel is
     * reselected or changed.
     */
    private MyRadioGroup.OnMyRadioGroupChangedListener CheckedChangedListener = new MyRadioGroup.OnMyRadioGroupChangedListener() {

        @Override
        public void onMyRadioGroupReClickListener(RadioGroup group,
                int checkedId) {
            // NO Op

        }

        @Override
        public void onMyRadioGroupChangedListener(RadioGroup group,
                int checkedId) {

        }
    };

    /**
     * Results are dropped once the activity is finishing, so no views of a closing screen are
     * touched.
     */
    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        if (isActivityFinishing()) {
            return;
        }
        super.onSuccess(what, status, entity);
        switch (what) {
            // Code 195 is the request sent by updateInfo.
            case 195: {
                // The response's data string is parsed as AppIndexDataDto; a null bean, null DTO
                // or null msgNum all give 0, which hides the badge.
                ResponseBaseDataBean bean = (ResponseBaseDataBean)entity;
                AppIndexDataDto dataBean = null;
                if (bean != null)
                    dataBean = JSON.parseObject(bean.getData(),
                            AppIndexDataDto.class);
                updateMessageCount(dataBean != null
                        && dataBean.getMsgNum() != null ? dataBean.getMsgNum()
                        : 0);
            }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The parent handles the click first, then the view id picks the target.
        super.onClick(v);
        switch (v.getId()) {
            // Only the message entry is gated by the login check.
            case R.id.layout_message:
                if (!UserCacheShared.getInstance(getActivity()).isGotoLogin(
                        (BaseActivity)getActivity())) {
                    changeView(MessageActivity.class, null);
                }
                break;
            case R.id.rlQualityMerchants:
                changeView(SearchDealerActivity.class, null);
                break;
            // Repair opens the same dealer search as the grid, with SERVICETYPE_REPAIR in the
            // bundle; the quality-merchant tile passes no bundle.
            case R.id.rlRepairService:
                Bundle bundle = new Bundle();
                bundle.putInt("INTENT_SERVICE_TYPE", Constants.SERVICETYPE_REPAIR);
                changeView(SearchDealerActivity.class, bundle);
                break;
            case R.id.rlUsedCar:
                changeView(UsedCarActivity.class, null);
                break;
            case R.id.rlAttachloan:
                intoAttachloan();
                break;
        }
    }

    /**
     * Can be reached from a network reply after the view is gone, hence the early return. A count
     * of 0 or below hides the badge, keeping its space; above 99 it is capped, e.g. 150 shows
     * "99+" while 7 shows "7".
     */
    public void updateMessageCount(int count) {
        if (getView() == null) {
            return;
        }

        BadgeView bv = (BadgeView)getView().findViewById(R.id.bv_message);
        if (count <= 0) {
            bv.setVisibility(View.INVISIBLE);
        } else {
            bv.setVisibility(View.VISIBLE);
            if (count > 99) {
                bv.setText("99+");
            } else {
                bv.setText(Integer.toString(count));
            }
        }
    }

    /**
     * 更新数据
     */
    public void updateInfo() {
        // A badge whose text is empty or "0" is hidden before the refresh, so a stale zero is not
        // shown while waiting.
        BadgeView bdView = (BadgeView)getView().findViewById(R.id.bv_message);
        String str = bdView.getText().toString();
        if (CommUtil.isEmpty(str) || CommUtil.equals(str, "0")) {
            bdView.setVisibility(View.INVISIBLE);
        }

        // Only logged-in users are queried; the body is an empty JSON object "{}", and the reply
        // comes back to onSuccess as code 195.
        if (UserCacheShared.getInstance(getActivity()).isLogin()) {
            Map<String, String> map = new HashMap<String, String>();
            HttpUtils.getInstance(getActivity()).updateHomeInfo(
                    JSON.toJSONString(map),
                    new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
                            ResponseBaseDataBean.class,
                            195));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds list_menu and pushes it into the existing adapter, since the member level may
        // have changed while the screen was away.
        setServiceItem();
        ((MenuAdapter) gv_menu.getAdapter()).upDataList(list_menu);
        updateInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Must be called before onActivityCreated builds the MenuAdapter.
     */
    private void initData() {
        setServiceItem();
    }

    /**
     * Reads the cached MemberEntity each call. A level equal to "108202" gets only the first two
     * entries; any other case, whether no entity, no member info, an empty level or another level,
     * gets all eight.
     */
    private void setServiceItem() {
        // 获取会员信息
        MemberEntity memberEntity = (MemberEntity)SerializableInterface.getObject(
                getActivity(), MemberEntity.class.getName());
        if (memberEntity != null) {
            mMemberInfo = memberEntity.getMemberInfo();
            if (mMemberInfo != null && !CommUtil.isEmpty(mMemberInfo.getMemberLevel())) {
                if (mMemberInfo.getMemberLevel().equals("108202")) {
                    list_menu = new ArrayList<MenuBean>();
                    MenuBean menuBean = new MenuBean("卡车",
                            R.drawable.icon_truck, SearchDealerActivity.class);
                    list_menu.add(menuBean);

                    MenuBean menuBean1 = new MenuBean("配件",
                            R.drawable.icon_parts, SearchDealerActivity.class);
                    list_menu.add(menuBean1);
                } else {
                    // 普通会员
                    setCommonMemberService();
                }
            } else {
                // 普通会员
                setCommonMemberService();
            }
        } else {
            // 普通会员
            setCommonMemberService();
        }
    }

    /**
     * The order fixes the positions onItemClick maps to service types: 0 SERVICETYPE_TRUCK, 1
     * SERVICETYPE_FITTING, 2 SERVICETYPE_REPAIR, 3 SERVICETYPE_LICENSE, 4 SERVICETYPE_CARLOAN, 5
     * SERVICETYPE_ATTACH, 6 SERVICETYPE_INSURANCE; position 7 opens UsedCarActivity with an empty
     * bundle.
     */
    private void setCommonMemberService() {
        list_menu = new ArrayList<MenuBean>();
        MenuBean menuBean = new MenuBean("卡车", R.drawable.icon_truck,
                SearchDealerActivity.class);
        list_menu.add(menuBean);

        MenuBean menuBean1 = new MenuBean("配件", R.drawable.icon_parts,
                SearchDealerActivity.class);
        list_menu.add(menuBean1);

        MenuBean menuBean2 = new MenuBean("维修", R.drawable.icon_repair,
                SearchDealerActivity.class);
        list_menu.add(menuBean2);

        MenuBean menuBean3 = new MenuBean("牌证", R.drawable.icon_licenseplate,
                SearchDealerActivity.class);
        list_menu.add(menuBean3);

        MenuBean menuBean4 = new MenuBean("车贷", R.drawable.icon_loan,
                SearchDealerActivity.class);
        list_menu.add(menuBean4);

        MenuBean menuBean5 = new MenuBean("挂靠", R.drawable.icon_attach,
                SearchDealerActivity.class);
        list_menu.add(menuBean5);

        MenuBean menuBean6 = new MenuBean("保险", R.drawable.icon_insurance,
                SearchDealerActivity.class);
        list_menu.add(menuBean6);

        MenuBean menuBean7 = new MenuBean("二手车", R.drawable.icon_ershouche,
                UsedCarActivity.class);
        list_menu.add(menuBean7);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The service type comes from the position, not from the entry; with the two-entry list,
        // positions 0 and 1 map to truck and fitting.
        MenuBean menu = list_menu.get(position);
        Class cls = menu.getActivityClass();
        if (cls != null) {
            Bundle bundle = new Bundle();
            switch (position) {
                case 0:
                    bundle.putInt("INTENT_SERVICE_TYPE", Constants.SERVICETYPE_TRUCK);
                    break;
                case 1:
                    bundle.putInt("INTENT_SERVICE_TYPE", Constants.SERVICETYPE_FITTING);
                    break;
                case 2:
                    bundle.putInt("INTENT_SERVICE_TYPE", Constants.SERVICETYPE_REPAIR);
                    break;
                case 3:
                    bundle.putInt("INTENT_SERVICE_TYPE", Constants.SERVICETYPE_LICENSE);
                    break;
                case 4:
                    bundle.putInt("INTENT_SERVICE_TYPE", Constants.SERVICETYPE_CARLOAN);
                    break;
                case 5:
                    bundle.putInt("INTENT_SERVICE_TYPE", Constants.SERVICETYPE_ATTACH);
                    break;
                case 6:
                    bundle.putInt("INTENT_SERVICE_TYPE", Constants.SERVICETYPE_INSURANCE);
                    break;
            }
            changeView(cls, bundle);
        } else {
            // Reached only when the entry has no activity class.
            PromptManager.showToast(getActivity(), R.string.in_development);
        }
    }

    /**
     * Stores the located city and retries the network ad request; a null city leaves the current
     * banner as it is.
     */
    @Override
    protected void regeocodeSearched(int rCode, CityDBBean cityBean) {
        super.regeocodeSearched(rCode, cityBean);
        this.cityBean = cityBean;

        if (cityBean != null)
            requestAD();
    }

    /**
     * The activity banner is always filled with one local image pair and title, while the main
     * banner falls back to local content only when requestAD returns false.
     */
    public void requestAllAdvertisement() {

        // 显示活动广告
        if (fgtActivity != null) {
            fgtActivity
                    .setSmallIconArray(new Integer[] {
                        R.drawable.icon_tu
                    });
            fgtActivity
                    .setBigIconArray(new Integer[] {
                        R.drawable.icon_tu_xq
                    });
            fgtActivity
                    .setTitleArray(new String[] {
                        "欧曼GTL智能渣土自卸车"
                    });
            fgtActivity.displayLocalAdvertisement();
        }

        // 网络广告未请求时显示本地广告
        if (!requestAD()) {
            if (fgtAdvertise != null) {
                // Each array holds three entries in the same order.
                fgtAdvertise
                        .setSmallIconArray(new Integer[] {
                                R.drawable.image04, R.drawable.image01,
                                R.drawable.image07
                        });

                fgtAdvertise
                        .setBigIconArray(new Integer[] {
                                R.drawable.image04_big, R.drawable.image01_big,
                                R.drawable.image07_big
                        });
                fgtAdvertise
                        .setTitleArray(new String[] {
                                "让天下车主快乐赚钱", "同步世界，大不一样", "物流神器，见谁超谁"
                        });
                fgtAdvertise.displayLocalAdvertisement();
            }
        }
    }

    /**
     * Returns true only when a city and the ad fragment both exist and requestAdvertisement
     * returns true. The module code "107410" and the city's province code are set before the
     * request.
     */
    private boolean requestAD() {
        boolean isLoadNetAD = false;
        if (cityBean != null && fgtAdvertise != null) {
            fgtAdvertise
                    .setShowModule("107410");
            fgtAdvertise.setShowProvince(cityBean.getProvinceCode());
            isLoadNetAD = fgtAdvertise.requestAdvertisement();
        }
        return isLoadNetAD;
    }

}
