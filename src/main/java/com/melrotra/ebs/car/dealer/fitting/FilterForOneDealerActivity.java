/*
 * Hosts the dealer-scoped filter screen: it reads the search type and the dealer from the
 * launching "bundle" extra, then adds a FilterForOneDealerFragment into R.id.fl_main. The fragment
 * reads the dealer id back through getmDealerId each time it asks the server for a field's
 * choices. So the fragment must be attached to this activity, and the id must be set in onCreate
 * before initFragment runs.
 */
package com.melrotra.ebs.car.dealer.fitting;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.bean.DealerBean;

import java.util.List;

public class FilterForOneDealerActivity extends BaseActivity implements AdapterView.OnItemClickListener
{
    private FilterForOneDealerFragment filterExistFragment;
    
    // 收缩展开提示
    private TextView itemText;
    
    private List<String> list;
    
    /**
     * 1：找配件，2：找车，从单据详情那边传过来，默认为2
     */
    private int type;
    
    private long mDealerId;
    
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        
        // 从单据详情那边传过来，接收从Bundle传来的值
        Bundle bundle = getBundleExtra("bundle");
        if (bundle != null)
        {
            // A missing key gives 2; with no bundle at all, type stays 0, and the fragment handles
            // that like 1.
            type = bundle.getInt("type", 2);
            DealerBean mDealerInfo= (DealerBean)bundle.getSerializable(DealerBean.class.getName());
            if (mDealerInfo != null){
            	// Stays 0 when the bundle carries no DealerBean, and that 0 is still sent as
            	// dealerId.
            	mDealerId = mDealerInfo.getDealerId();
            }
        }
        setTitle(R.string.title_screening);
        initFragment();
    }
    
    /**
     * 添加筛选Fragment，并把传入的bundle交给它
     */
    private void initFragment()
    {
        filterExistFragment = new FilterForOneDealerFragment();
        // Set before the transaction, because the fragment's onViewCreated uses type to pick the
        // FittingBean key.
        filterExistFragment.setType(type);
        filterExistFragment.setArguments(getIntent().getBundleExtra("bundle"));
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fl_main, filterExistFragment);
        // Does not throw if state was already saved, but the add can then be lost.
        ft.commitAllowingStateLoss();
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        
    }


	public long getmDealerId() {
		return mDealerId;
	}
	
	
}
