/*
 * Shows the details of a truck licence business on two pages, a dealer list and a guarantee page,
 * in a ViewPager tied to a two-tab radio group, with a price-range label, a collection checkbox
 * and a floating shop-cart button. initData reads a LicenseBusinessBean and an optional DealerBean
 * from the intent's "bundle" extra and gives the dealer to the dealer fragment. Tapping the
 * checkbox sends a collect or cancel request and disables the box until onSuccess or onFail for
 * that request code enables it again. The id returned by a collect is kept for the later cancel. A
 * city from onActivityResult or setCurCity is stored and added to collect requests.
 */
package com.melrotra.ebs.licenseplate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrotra.ebs.MainActivity;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.LicenseBusinessBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.car.CarGuaranteeFragment;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.widget.view.DrawableCenterCheckBox;
import com.melrotra.ebs.widget.view.FloatView;
import com.melrotra.ebs.widget.view.MyRadioGroup;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TruckExaminedDetailsActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener, MyRadioGroup.OnMyRadioGroupChangedListener, FloatView.GotoShopCartListener {
    /**
     * onActivityResult matches this request code, and a result with it carries the chosen city
     * under the "city" extra.
     */
    public static final int ACTIVITYREQUESTCODE_CITYCHOICE = 32;
    private List<Fragment> mListFragment;
    private FragmentPagerAdapter mPagerAdapter;
    private ViewPager mViewPager;
    private MyRadioGroup mrg_tabhost;
    private TruckExamDealerFragment mDealerFragment;
    private CarGuaranteeFragment mSareguardFragment;
    private LinearLayout layout_progress;
    private TextView tv_yearExamPrice;
    private DrawableCenterCheckBox dccb_collections;
    private LicenseBusinessBean licenseBusiness;
    private DealerBean fromDealer;
    private CityDBBean cityBean;
    /**
     * Server id of the current collection record. A successful collect sets it, a successful
     * cancel resets it to 0, and the cancel request sends it.
     */
    private long collectionID = 0;

    private FloatView floatView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_truckexamdetails);

        // initView must run first, because initData uses mViewPager and mrg_tabhost, which
        // initView looks up.
        initView();
        initData();

    floatView();

    }

    /**
     * The activity registers itself as the listener, so a tap on the floating view reaches
     * gotoShopCart. onDestroy removes the view again.
     */
    private void floatView(){
    floatView = new FloatView(this);
    floatView.createFloatView(100);
    floatView.setGotoShopCartListener(this);
    }

    @Override
    public void gotoShopCart() {
    // MainActivity is opened with ISGotoShopCart set to true only when isGotoLogin returns false.
    if (!UserCacheShared.getInstance(this).isGotoLogin(this)) {
    Bundle bundle = new Bundle();
    bundle.putBoolean("ISGotoShopCart", true);
    changeView(MainActivity.class, bundle);
    }
    }


    @Override
    protected void onDestroy() {
    super.onDestroy();
    // Removes the floating view that onCreate created, so this relies on onCreate having reached
    // floatView().
    floatView.removeFloatView();
    }


    private void initView() {
        setTitle(getString(R.string.license_details));
        layout_progress = (LinearLayout) findViewById(R.id.layout_progress);
        tv_yearExamPrice= (TextView) findViewById(R.id.tv_yearexamprice);
        dccb_collections= (DrawableCenterCheckBox) findViewById(R.id.dccb_collection);
        mViewPager = (ViewPager) findViewById(R.id.frame_content);
        mrg_tabhost = (MyRadioGroup) findViewById(R.id.mrg_tabhost);
        // Builds two tabs to match the two fragments that initData adds. The tab titles come from
        // the string array.
        mrg_tabhost.createView(2);
        mrg_tabhost.setRadioButtonTitle(getResources().getStringArray(R.array.truck_examined_details_activity));
        // The activity is the click listener, so the tap goes through onClick to truckCollection.
        dccb_collections.setOnClickListener(this);
    }

    private void initData() {
        // Both extras are optional. truckCollection reads licenseBusiness when the box is checked,
        // so a collect request needs it to be present.
        Bundle bundle=getIntent().getBundleExtra("bundle");
        if (bundle!=null){
            licenseBusiness= (LicenseBusinessBean) bundle.getSerializable("com.melrotra.ebs.base.LicenseBusinessBean");
            fromDealer= (DealerBean) bundle.getSerializable("com.melrotra.ebs.bean.DealerBean");
        }
        mListFragment = new ArrayList<Fragment>();
        mDealerFragment=new TruckExamDealerFragment();
        if (fromDealer!=null){
            mDealerFragment.setFromDealer(fromDealer);
        }
        mSareguardFragment=new CarGuaranteeFragment();
        // The order of the adds fixes the page indices: 0 is the dealer page and 1 the guarantee
        // page. setCurrentItem and trantAnimator use these indices.
        mListFragment.add(mDealerFragment);
        mListFragment.add(mSareguardFragment);
        mPagerAdapter=new FragmentTabAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOnPageChangeListener(this);
        // A limit of 2 keeps both pages alive while the other page is shown.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCurrentItem(0);
        mrg_tabhost.setOnMyRadioGroupChangedListener(this);
    }

    /**
     * minPrice and maxPrice must be BigDecimal, or the cast throws. If both are 200, the label
     * shows one formatted price followed by 元; if they are 200 and 350, it shows min~max followed
     * by 元.
     */
    public void setData(JSONObject jsonObj){
        BigDecimal maxPrice= (BigDecimal) jsonObj.get("maxPrice");
        BigDecimal minPrice= (BigDecimal) jsonObj.get("minPrice");
        if (CommUtil.equals(maxPrice,minPrice)){
            tv_yearExamPrice.setText(Arith.numberFormat(minPrice)+"元");
        }else {
            tv_yearExamPrice.setText(Arith.numberFormat(minPrice)+"~"+Arith.numberFormat(maxPrice)+"元");
        }
    }

    public LicenseBusinessBean getLicenseBusiness() {
        return licenseBusiness;
    }
    // Checked: add the license business to the collection; unchecked: cancel the existing collection
    private void truckCollection(){
        // params is used only on the cancel branch.
        Map<String, Object> params = new HashMap<String, Object>();
        if (dccb_collections.isChecked()){
            Map<String, Object> mapParams = new HashMap<String, Object>();
            // The booleans are sent as 1/0 flags. For example, yearExam true and roadSportLicense
            // false give isAnnualVerification 1 and isTestReportVerification 0.
            mapParams.put("isAnnualVerification", licenseBusiness.isYearExam()==true?1:0);
            mapParams.put("isTestReportVerification",licenseBusiness.isRoadSportLicenseExam()==true?1:0);
            mapParams.put("certificateType",licenseBusiness.getLicenseType());
            // The city is added only when a city with a non-null code has been set.
            if (cityBean!=null&&cityBean.getCityCode()!=null){
                mapParams.put("city",cityBean.getCityCode());
            }
            HttpUtils.getInstance(this).licenseCollection(JSON.toJSONString(mapParams), new JSONHttpResponseHandler(this, ResponseBaseDataBean.class, ConsWhat.HTTPREQUESTCODE_GOODSCOLLECTION));
            // Disabling the box blocks a second request until the response handler for
            // HTTPREQUESTCODE_GOODSCOLLECTION enables it again.
            dccb_collections.setEnabled(false);
        }else {
            // Sends the id kept from the last successful collect, or 0 if none succeeded in this
            // activity.
            params.put("id",collectionID);
                HttpUtils.getInstance(this).goodsCollectionCancel(JSON.toJSONString(params), new JSONHttpResponseHandler(this, ResponseBaseDataBean.class, ConsWhat.HTTPREQUESTCODE_GOODSCOLLECTIONCANCEL));
                dccb_collections.setEnabled(false);
        }
    }
    /**
     * Replaces whatever layout_progress holds with a new progress view showing text, then makes
     * the container visible.
     */
    private void showLoading(String text) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_progress, null);
        TextView textView1 = (TextView) view.findViewById(R.id.textView1);
        textView1.setText(text);

        layout_progress.removeAllViews();
        layout_progress.addView(view);
        layout_progress.setVisibility(View.VISIBLE);
    }
    /**
     * Same container as showLoading, but fills it with an error view whose button shows btnText
     * and calls listener.
     */
    private void showErrorView(String text, String btnText, View.OnClickListener listener) {
        View view = LayoutInflater.from(this).inflate(R.layout.load_error, null);
        TextView textView1 = (TextView) view.findViewById(R.id.textView1);
        textView1.setText(text);
        Button btn_try = (Button) view.findViewById(R.id.button1);

        btn_try.setText(btnText);
        btn_try.setOnClickListener(listener);

        layout_progress.removeAllViews();
        layout_progress.addView(view);
        layout_progress.setVisibility(View.VISIBLE);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dccb_collection:
                truckCollection();
                break;
                default:
                    break;
        }
        // Runs after the local handling, so the base activity's click handling still applies to
        // every view.
        super.onClick(v);
    }

    /**
     * Serves pages by index straight from mListFragment, so the page count always equals the list
     * size.
     */
    class FragmentTabAdapter extends FragmentPagerAdapter{
        public FragmentTabAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public int getCount() {
            return mListFragment.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mListFragment.get(position);
        }

    }
    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab indicator in step when the user swipes between pages.
        mrg_tabhost.trantAnimator(position);
    }

    @Override
    public void onMyRadioGroupChangedListener(RadioGroup radioGroup,
                                              int checkedId) {
        // checkedId is used directly as the page index.
        mViewPager.setCurrentItem(checkedId);

    }

    @Override
    public void onMyRadioGroupReClickListener(RadioGroup radioGroup,
                                              int checkedId) {
        //选中同一个
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. The chosen city is stored for collect requests and
        // passed on to the dealer fragment.
        if (resultCode==RESULT_OK){
            switch (requestCode){
                case ACTIVITYREQUESTCODE_CITYCHOICE:
                    cityBean = (CityDBBean)data.getSerializableExtra("city");
                    mDealerFragment.setCurCity(cityBean);
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        // Drops responses that arrive after the activity has begun finishing, so no finishing view
        // is touched.
        if (isFinishing()) return;

        super.onSuccess(what, status, entity);

        switch (what){
            case ConsWhat.HTTPREQUESTCODE_GOODSCOLLECTION:
                EBSApplication.showToast(((ResponseBaseDataBean)entity).getResultInfo());
                // The response's data string is parsed as JSON, and its "id" is kept so a later
                // cancel can name this record.
                collectionID=JSONObject.parseObject(((ResponseBaseDataBean)entity).getData()).getIntValue("id");
                dccb_collections.setEnabled(true);
                break;
            case ConsWhat.HTTPREQUESTCODE_GOODSCOLLECTIONCANCEL:
                // Reset, because the record no longer exists after a successful cancel.
                collectionID=0;
                EBSApplication.showToast(((ResponseBaseDataBean)entity).getResultInfo());
                dccb_collections.setEnabled(true);
                break;
        }
    }

    @Override
    public void onFail(int what, int status, AppException ex) {
        if (isFinishing()) return;

        switch (what) {

            case ConsWhat.HTTPREQUESTCODE_GOODSCOLLECTION:
                // A failed request puts the box back where it was before the tap: a failed collect
                // unchecks it, a failed cancel re-checks it. Both cases then enable the box again.
                dccb_collections.setChecked(false);
                dccb_collections.setEnabled(true);
                break;
            case ConsWhat.HTTPREQUESTCODE_GOODSCOLLECTIONCANCEL:
                dccb_collections.setChecked(true);
                dccb_collections.setEnabled(true);
                break;
        }

        super.onFail(what, status, ex);
    }
/**
 * Stores the city for later collect requests. Unlike onActivityResult, it does not pass the city
 * to the dealer fragment.
 */
public void setCurCity(CityDBBean cityBean){
        this.cityBean=cityBean;
}
}
