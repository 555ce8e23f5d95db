/*
 * Collects a street address as a dialog-style screen. Tapping the address row opens
 * ChooseAreaActivity to pick a zone. onActivityResult stores the returned CityDBBean and shows its
 * zone name. The confirm button then returns the assembled address to the caller. The result stays
 * RESULT_CANCELED until confirm replaces it.
 */
package com.melrotra.ebs.maintainrepair;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BasePicActivity;
import com.melrotra.ebs.bean.city.CityDBBean;

public class ChooseAdressDialogActivity extends BasePicActivity {
    TextView tvProvinceAndCity;//省以及城市的完字排列：四川省成都市
    TextView tvArea;//选择区域
    Button btnCancel;//确认
    LinearLayout llChooseAddress;//选择地址栏
    EditText etAddress;//街道以及门牌

    /**
     * The same value is passed when launching the area picker and matched in onActivityResult, so
     * only that picker's result updates the zone.
     */
    private final int ACTIVITYREQUESTCODE_CHOOSEADDRESS = 34;//地址重定向请求参数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_address_dialog);
        initData();
        initView();
    }

    private void initData() {


    }

    private void initView() {
        tvProvinceAndCity = (TextView) findViewById(R.id.tv_province_and_city);
        tvArea = (TextView) findViewById(R.id.tv_area);
        llChooseAddress = (LinearLayout) findViewById(R.id.ll_choose_address);
        etAddress = (EditText) findViewById(R.id.et_address);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        tvProvinceAndCity.setText("四川省成都市");

        llChooseAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeViewForResult(ChooseAreaActivity.class, null, ACTIVITYREQUESTCODE_CHOOSEADDRESS);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent();
                // The address joins three parts with no separator: the fixed province-and-city
                // prefix shown in tvProvinceAndCity, the zone name from the cityBean picked in
                // onActivityResult, and the trimmed street text. For zone "A" and street " 1 St "
                // it yields the prefix followed by "A1 St".
                mIntent.putExtra("address","四川省成都市"+cityBean.getZoneName()+etAddress.getText().toString().trim());
                setResult(RESULT_OK, mIntent);
                finish();
            }
        });
        // Set up front so that leaving with back returns RESULT_CANCELED; only the confirm button
        // replaces it with RESULT_OK.
        setResult(RESULT_CANCELED);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ACTIVITYREQUESTCODE_CHOOSEADDRESS:
                if (data != null) {
                    // Overwrites cityBean on every return that carries data, with null when the
                    // "city" extra is absent; the label only changes for a non-null bean.
                    cityBean = (CityDBBean) data.getSerializableExtra("city");
                    if (cityBean != null) {
                        tvArea.setText(cityBean.getZoneName());
                    }
                }
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every close, including the one from the confirm button, goes through this override, so
        // changeAnimFade runs each time.
        changeAnimFade();
    }
}
