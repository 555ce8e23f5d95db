/*
 * Shows one insurance company's header and three swipeable tabs: the dealer list, comments and
 * guarantee. A ViewPager and a MyRadioGroup tab bar are kept in step in both directions. Values
 * from the launching intent's "bundle" extra are stored here, and the dealer fragment reads them
 * through the getters. City choices returned by CityListActivity are handed to that fragment
 * through setCurCity. A floating cart view is created in onCreate and removed in onDestroy.
 */
package com.melrotra.ebs.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.MainActivity;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.InsuranceCompanyBean;
import com.melrotra.ebs.bean.OutInsuranceKindChoiceDto;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.car.CarGuaranteeFragment;
import com.melrotra.ebs.car.CityListActivity;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.widget.view.FloatView;
import com.melrotra.ebs.widget.view.MyRadioGroup;

import java.util.ArrayList;
import java.util.List;

public class InsuranceDetailsActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, MyRadioGroup.OnMyRadioGroupChangedListener, FloatView.GotoShopCartListener{
	/**请求码:城市*/
	public final static int ACTIVITYREQUESTCODE_CITYCHOICE = 32;
	
	private ImageView iv_icon;
	private TextView tv_insuranceName;
	private ViewPager mViewPager;
	private MyRadioGroup mrg_tabhost;
	private List<Fragment> mListFragment;
	
	private InsuranceCompanyBean mInsuranceCompany;
	private CityDBBean cityBean;
	private FragmentPagerAdapter mPagerAdapter;
	/**
	 * Kept as a field so city results can be delivered to the same instance the pager shows.
	 */
	private InsuranceDealerFragment mInsuranceDealerFragment;
	private List<OutInsuranceKindChoiceDto> mChoiceItem;
	private String carProperty;
    private long insuranceDate;
    private FloatView floatView;
    private DealerBean fromDealer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insurancedetails);
		initView();
		initData();
        // Must run before onDestroy, which calls removeFloatView on this field without a null
        // check.
        floatView();
    }

    private void floatView() {
        floatView = new FloatView(this);
        floatView.createFloatView(100);
        floatView.setGotoShopCartListener(this);
    }


    @Override
    public void gotoShopCart() {
        // Goes to the cart through MainActivity only when no login redirect is needed.
        if(UserCacheShared.getInstance(this).isGotoLogin(this)){return;}
        Bundle bundle = new Bundle();
        bundle.putBoolean("ISGotoShopCart", true);
        changeView(MainActivity.class, bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        floatView.removeFloatView();
    }

    private void initView(){
		setTitle(R.string.title_insurance_business);
        iv_icon = (ImageView)findViewById(R.id.iv_icon);
        tv_insuranceName = (TextView)findViewById(R.id.tv_insurancename);
		mViewPager = (ViewPager) findViewById(R.id.frame_content);
		mrg_tabhost = (MyRadioGroup) findViewById(R.id.mrg_tabhost);
		String[] radtitles = getResources().getStringArray(R.array.insurance_title);
        // The number of tab buttons comes from the title array, so it must match the three
        // fragments added in initData.
        mrg_tabhost.createView(radtitles.length);
        mrg_tabhost.setRadioButtonTitle(radtitles);

	}
	
	private void initData(){
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null){
			// The keys must match what the launcher put in the bundle, including the leading space
			// in the company key. Without the bundle, every value keeps its default and the dealer
			// fragment reports a parameter error.
			mInsuranceCompany = (InsuranceCompanyBean) bundle.getSerializable(" com.melrotra.ebs.bean.InsuranceCompanyBean");
			mChoiceItem = (List<OutInsuranceKindChoiceDto>) bundle.getSerializable("InsuranceChoiceItem");
			carProperty = bundle.getString("carProperty");
			insuranceDate = bundle.getLong("insuranceDate");
            fromDealer = (DealerBean)  bundle.getSerializable("com.melrotra.ebs.bean.DealerBean");
		}
		mListFragment = new ArrayList<Fragment>();
		mInsuranceDealerFragment = new InsuranceDealerFragment();
        // Set before the fragment is added, so its first request in initData already carries the
        // dealer id.
        if(fromDealer!=null){
            mInsuranceDealerFragment.setFromDealer(fromDealer);
        }
		mListFragment.add(mInsuranceDealerFragment);
		mListFragment.add(new InsuranceCommentFragment());
		mListFragment.add(new CarGuaranteeFragment());
		mPagerAdapter = new FragmentTabAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.setOnPageChangeListener(this);
		// The limit equals the tab count, so every fragment stays alive and the dealer list keeps
		// its loaded pages while other tabs are shown.
		mViewPager.setOffscreenPageLimit(mListFragment.size());
		mViewPager.setCurrentItem(0);
        if(mInsuranceCompany != null){
            ImageLoader.getInstance().displayImage(mInsuranceCompany.getBrandPic(), iv_icon, getImageShowOptions());
            tv_insuranceName.setText(mInsuranceCompany.getBrandName());
        }

		mrg_tabhost.setOnMyRadioGroupChangedListener(this);
	}
	
	class FragmentTabAdapter extends FragmentPagerAdapter {
		public FragmentTabAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// The adapter returns the instances built in initData instead of creating new ones, so
			// mInsuranceDealerFragment is the dealer page actually displayed.
			return mListFragment.size();
		}

		@Override
		public Fragment getItem(int position) {
			return mListFragment.get(position);
		}

	}
	
	public InsuranceCompanyBean getInsuranceCompany(){
		return mInsuranceCompany;
	}

	public List<OutInsuranceKindChoiceDto> getInsuranceChecked() {
		return mChoiceItem;
	}

    public long getInsuranceDate() {
        return insuranceDate;
    }

    public void setInsuranceDate(long insuranceDate) {
        this.insuranceDate = insuranceDate;
    }
    public String getCarProperty() {
        return carProperty;
    }

    public void setCarProperty(String carProperty) {
        this.carProperty = carProperty;
    }

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that are not RESULT_OK are ignored entirely, including the call to super.
		if(resultCode  == RESULT_OK){
			
			switch (requestCode) {
			case ACTIVITYREQUESTCODE_CITYCHOICE:
				// The chosen city is kept so the next tv_city click passes it back to the city
				// list; a null extra makes the fragment switch to nationwide.
				cityBean = (CityDBBean) data.getSerializableExtra("city");
				mInsuranceDealerFragment.setCurCity(cityBean);
				break;
			default:
				break;

			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_city:
			Bundle bundle = new Bundle();
			bundle.putSerializable("city", cityBean);
			changeViewForResult(CityListActivity.class, bundle, ACTIVITYREQUESTCODE_CITYCHOICE);
			break;

		default:
			break;
		}
		super.onClick(v);
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// Swipes are mirrored onto the tab bar by passing the page position to its trantAnimator.
		mrg_tabhost.trantAnimator(position);
	}
	
	@Override
	public void onMyRadioGroupChangedListener(RadioGroup group, int checkedId) {
		// checkedId is used directly as the page index, so the radio group must report positions 0
		// to 2, not view ids.
		mViewPager.setCurrentItem(checkedId);
	}

	@Override
	public void onMyRadioGroupReClickListener(RadioGroup group, int checkedId) {
	}

}
