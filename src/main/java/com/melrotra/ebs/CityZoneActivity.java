/*
 * Lets the user pick a region one level at a time, from the top-level list down to at most a
 * street, and returns the choice to the caller. Each tap in onItemClick copies that entry's code
 * and name into the shared cityBean according to its level and appends its name to str_zone.
 * refreshData then loads that entry's children from AddressDB and either lists them or ends the
 * activity with cityBean as the "city" result.
 */
package com.melrotra.ebs;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrotra.ebs.adapter.CityZoneAdapter;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.db.dao.AddressDB;
import com.melrotra.ebs.utils.CommUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择所在地，区县等。
 */
@SuppressLint("NewApi")
public class CityZoneActivity extends BaseActivity implements AdapterView.OnItemClickListener
{
	/**
	 * Entries currently listed. onItemClick indexes it by position, so it must be the list the
	 * adapter was built from; refreshData keeps this true by building a new adapter whenever it
	 * replaces mList.
	 */
	private List<CityDBBean> mList = new ArrayList<CityDBBean>();
	private CityZoneAdapter mAdapter;
	private ListView lv_zone; // 城市列表
	/**
	 * Picked names joined with no separator, so a province then a city gives the two names back to
	 * back. This becomes the result's address.
	 */
	private StringBuffer str_zone = new StringBuffer();
	private CityDBBean cityBean = new CityDBBean();
	private TextView tv_zone;
	/**
	 * Level after which picking stops, read from the starting bundle. A missing value reads as 0,
	 * which matches no level, so picking then runs until level 4 or an entry with no children.
	 */
	private int levelFinish;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cityzone);
		initview();

	}

	private void initview()
	{
		setTitle(getString(R.string.title_select_district));
		tv_zone = (TextView) findViewById(R.id.tv_zone);
		lv_zone = (ListView) findViewById(R.id.lv_zone);
		tv_zone.setVisibility(View.GONE);

		AddressDB db = AddressDB.getInstance(this);
		db.open();
		// Entries whose parent code is "0" form the first list.
		mList = db.getCityInfoByPcode("0");
		db.close();
		mAdapter = new CityZoneAdapter(this, mList);
		lv_zone.setAdapter(mAdapter);

		lv_zone.setOnItemClickListener(this);

		levelFinish = getBundleExtra().getInt("INTENT_CITY_LEVEL");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		CityDBBean bean = mList.get(position);

		// Levels 1 to 4 fill different fields of cityBean. The province code also goes through
		// Integer.parseInt, so a non-numeric code throws. An entry with any other level adds
		// nothing but still triggers refreshData.
		if (bean.getLevel() == 1)
		{
			cityBean.setpCode(bean.getCode());
			cityBean.setAbbreviation(bean.getAbbreviation());
			cityBean.setProvinceCode(Integer.parseInt(bean.getCode()));
			cityBean.setProvinceName(bean.getCityname());
			str_zone.append(bean.getCityname());

		} else if (bean.getLevel() == 2)
		{
			cityBean.setCode(bean.getCode());
			cityBean.setCityname(bean.getCityname());
			str_zone.append(bean.getCityname());

		} else if (bean.getLevel() == 3)
		{
			cityBean.setZoneCode(bean.getCode());
			cityBean.setZoneName(bean.getCityname());
			str_zone.append(bean.getCityname());

		}else if(bean.getLevel() == 4)
		{
			cityBean.setLevel(bean.getLevel());
			cityBean.setStreetCode(bean.getCode());
			cityBean.setStreetName(bean.getCityname());
			str_zone.append(bean.getCityname());
			tv_zone.setVisibility(View.GONE);
		}
		tv_zone.setText(str_zone.toString());
		refreshData(bean);
	}

	private void refreshData(CityDBBean bean)
	{
		tv_zone.setVisibility(View.VISIBLE);
		AddressDB db = AddressDB.getInstance(this);
		db.open();
		mList = db.getCityInfoByPcode(bean.getCode());
		db.close();

		// Picking continues only while this level is not the finish level, is not a street, and
		// has children. Example: with levelFinish 3, taps on a level 1 and a level 2 entry each
		// load a new list, and a tap on a level 3 entry finishes.
		if ((levelFinish != bean.getLevel()) && bean.getLevel() != 4 && !CommUtil.isEmpty(mList))
		{
			if (CommUtil.getSize(mList) > 0)
			{
				mAdapter = new CityZoneAdapter(this, mList);
				lv_zone.setAdapter(mAdapter);
			} else
			{
				cityBean.setId(bean.getId());
				cityBean.setAddress(str_zone.toString().trim());
				tv_zone.setVisibility(View.GONE);
			}
		} else
		{
			// The id comes from the last tapped entry and the address from the full run of picked
			// names; the bean goes back with RESULT_OK under "city".
			cityBean.setId(bean.getId());
			cityBean.setAddress(str_zone.toString());

			Intent mIntent = new Intent();
			mIntent.putExtra("city", cityBean);
			setResult(RESULT_OK, mIntent);
			finish();
		}
	}
}
