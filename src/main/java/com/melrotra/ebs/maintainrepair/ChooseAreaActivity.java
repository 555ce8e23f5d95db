/*
 * Lets the user drill down a region hierarchy stored in AddressDB, starting from the entries whose
 * parent code is "5101". Each tap either records the tapped entry into the shared cityBean and
 * reloads the list with its children, or returns cityBean under "city" with RESULT_OK. The walk
 * ends when the tapped entry's level equals the INTENT_CITY_LEVEL extra, when a level-3 entry is
 * tapped, or when an entry has no children.
 */
package com.melrotra.ebs.maintainrepair;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.CityZoneAdapter;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.db.dao.AddressDB;
import com.melrotra.ebs.utils.CommUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市地区选择
 */
@SuppressLint("NewApi")
public class ChooseAreaActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {

    private ListView lv_zone;
    private List<CityDBBean> mList = new ArrayList<CityDBBean>();
    private CityZoneAdapter mAdapter; // 地区
    private TextView tv_zone; // 地区名称
    /**
     * Accumulates, with no separator, the names of the entries drilled into, and is shown in
     * tv_zone as the current path.
     */
    private StringBuffer str_zone = new StringBuffer(); // 显示地区名称
    /**
     * One bean is filled across several taps: level 1 sets the province fields and pCode, level 2
     * the code and city name, level 3 the zone code and name.
     */
    private CityDBBean cityBean = new CityDBBean();
    /**
     * Read from the launching bundle; tapping an entry at this level ends the walk at once.
     */
    private int levelFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cityzone);
        initview();
    }

    private void initview() {
        setTitle(getString(R.string.title_select_district));
        tv_zone = (TextView) findViewById(R.id.tv_zone);
        lv_zone = (ListView) findViewById(R.id.lv_zone);

        tv_zone.setVisibility(View.GONE);
        AddressDB db = AddressDB.getInstance(this);
        db.open();
        // The database is opened and closed around each query, so no connection is held between
        // taps.
        mList = db.getCityInfoByPcode("5101");
        db.close();
        mAdapter = new CityZoneAdapter(this, mList);
        lv_zone.setAdapter(mAdapter);
        lv_zone.setOnItemClickListener(this);
        levelFinish = getBundleExtra().getInt("INTENT_CITY_LEVEL");
    }

    /**
     * The callback method from ListView.OnItemClickListener.
     * <p>
     * Responds to user touches on the ListView.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        CityDBBean bean = mList.get(position);
        // This check runs before the level branches, so a matching entry returns only its code and
        // city name, whatever its level.
        if (levelFinish == bean.getLevel()) {
            cityBean.setCode(bean.getCode());
            cityBean.setCityname(bean.getCityname());
            Intent mIntent = new Intent();
            mIntent.putExtra("city", cityBean);
            setResult(RESULT_OK, mIntent);
            finish();
        } else {
            if (bean.getLevel() == 1) {
                cityBean.setpCode(bean.getCode());
                cityBean.setAbbreviation(bean.getAbbreviation());
                cityBean.setProvinceCode(Integer.parseInt(bean.getCode()));
                cityBean.setProvinceName(bean.getCityname());
                refreshData(bean);
            } else if (bean.getLevel() == 2) {
                cityBean.setCode(bean.getCode());
                cityBean.setCityname(bean.getCityname());
                refreshData(bean);
            } else if (bean.getLevel() == 3) {
                cityBean.setZoneCode(bean.getCode());
                cityBean.setZoneName(bean.getCityname());
                Intent mIntent = new Intent();
                mIntent.putExtra("city", cityBean);
                setResult(RESULT_OK, mIntent);
                finish();
            }
            // Runs after refreshData, so the path label already includes the name just appended.
            tv_zone.setText(str_zone.toString());
        }
    }

    /**
     * Appends the tapped name to the path and loads the entry's children. If there are none, the
     * tapped entry is final, and the result is returned with its id and the accumulated path as
     * the address. For example, tapping level-1 "A" and then level-2 "B" builds the path "AB"; if
     * "B" has no children, the address is "AB".
     */
    private void refreshData(CityDBBean bean) {
        tv_zone.setVisibility(View.VISIBLE);
        str_zone.append(bean.getCityname());
        AddressDB db = AddressDB.getInstance(this);
        db.open();
        mList = db.getCityInfoByPcode(bean.getCode());
        db.close();
        if (CommUtil.getSize(mList) > 0) {
            mAdapter = new CityZoneAdapter(this, mList);
            lv_zone.setAdapter(mAdapter);
        } else {
            cityBean.setId(bean.getId());
            cityBean.setAddress(str_zone.toString().trim());
            Intent mIntent = new Intent();
            mIntent.putExtra("city", cityBean);
            setResult(RESULT_OK, mIntent);
            finish();
            tv_zone.setVisibility(View.GONE);
        }

    }
}
