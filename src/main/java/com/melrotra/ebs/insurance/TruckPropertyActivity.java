/*
 * Shows a list of options in a dialog-sized window and returns the one the user taps. The default
 * list holds three truck property labels. The bundle can replace it with "ListKey", which also
 * sets the title from "name", or with "group". initData runs before initView because the adapter
 * is built from carProperty. A tap returns the text under "data" and the index under "item" with
 * RESULT_OK, and finishing plays a fade animation.
 */
package com.melrotra.ebs.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.ItemChoiceAdapter;
import com.melrotra.ebs.base.BasePicActivity;
import com.melrotra.ebs.utils.DensityUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @类描述：车辆属性 选择对话框
 */
public class TruckPropertyActivity extends BasePicActivity implements AdapterView.OnItemClickListener{
    /**
     * Default options, used only when the bundle supplies neither list.
     */
    private List<String> carProperty = new ArrayList<>(Arrays.asList("营运货车","非营运货车","特种车"));
    private ItemChoiceAdapter mItemChoiceAdapter;
    private ListView mlv_carproperty;

    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_truckproperty);
        tv_title=(TextView)findViewById(R.id.tv_title);
        initData();
        initView();
    }
    /**
     * @描述： 初始化数据
     * @参数： []
     * @返回值：void
     */
    private void initData() {
        Bundle bundle=getBundleExtra("bundle");
        if (bundle!=null){
            List<String> list=bundle.getStringArrayList("ListKey");
            if (list!=null){
                tv_title.setText(bundle.getString("name"));
                carProperty=list;
            }
            List<String> group=bundle.getStringArrayList("group");
            // If both lists are present, "group" overwrites "ListKey", although the title from
            // "name" remains.
            if (group!=null){
                carProperty=group;
            }
        }
    }
    private void initView() {
        //获取window
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
        int parentWidth = DensityUtil.getWidth(this);
        int parentHeight = DensityUtil.getHeight(this);
        // The window takes a third of the screen height and five sevenths of the width; on a
        // 1080x1920 screen that is 771 by 640 pixels, after integer division.
        lp.height = parentHeight / 3;
        lp.width = parentWidth * 5 / 7;
        dialogWindow.setAttributes(lp);


        mlv_carproperty= (ListView) findViewById(R.id.mlv_carproperty);
        mItemChoiceAdapter=new ItemChoiceAdapter(this,carProperty);
        mlv_carproperty.setAdapter(mItemChoiceAdapter);
        mlv_carproperty.setOnItemClickListener(this);
        // Defaults to cancelled, so dismissing without a tap returns no data.
        setResult(RESULT_CANCELED);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent();
        // The position indexes the same list the adapter shows, so the returned text matches the
        // tapped row.
        intent.putExtra("data",carProperty.get(position));
        intent.putExtra("item",position);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // The fade runs right after super.finish so that it covers the closing of the dialog.
        changeAnimFade();
    }
}
