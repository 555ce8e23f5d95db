/*
 * Shows a list of stores with one selectable entry and returns the chosen store and its index to
 * the caller. The caller's bundle supplies the list and an earlier index, and a list holding
 * exactly one store is preselected automatically. The selection lives in the adapter, changed by
 * row clicks or the row checkboxes, and is read back when the confirm button is pressed.
 */
package com.melrotra.ebs.maintainrepair;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.utils.CommUtil;

import java.util.List;

/**
 * 选择门店数据展示Activity
 */
public class MaintainStoreChoiceActivity extends BaseActivity
        implements AdapterView.OnItemClickListener {
    // ListView
    private PullToRefreshListView ptrlv_stores;
    // 列表适配器
    private MaintainStoreChoiceAdapter mStoreAdapter;
    // 数据
    private List<MaintainStoreBean> mListStore;
    // 确定按钮
    private Button btn_choiced;
    /**
     * Index passed in by the caller, where -1 means nothing is chosen.
     */
    private int storePosition = -1;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storechoice);
        initView();
        initData();
    }

    private void initView() {
        setTitle(getString(R.string.title_select_stores));

        // 获取控件ID
        ptrlv_stores = (PullToRefreshListView) findViewById(R.id.ptrlv_listview);
        // Pull-to-refresh is turned off, so the view acts as a plain list.
        ptrlv_stores.setMode(PullToRefreshBase.Mode.DISABLED);
        ptrlv_stores.setOnItemClickListener(this);
        btn_choiced = (Button) findViewById(R.id.btn_sure);
        btn_choiced.setOnClickListener(this);
    }

    private void initData() {
        // 获取门店列表和checkbox位置
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            mListStore = (List<MaintainStoreBean>) bundle.getSerializable("stores");
            storePosition = bundle.getInt("storePosition", -1);
        }

        // 数据适配器
        mStoreAdapter = new MaintainStoreChoiceAdapter(this, mListStore);
        // 适配数据
        ptrlv_stores.setAdapter(mStoreAdapter);
        if(CommUtil.getSize(mListStore) == 1) {
            mStoreAdapter.setChoicePosition(0);
        } else {
            mStoreAdapter.setChoicePosition(storePosition);
        }

        // 默认结果
        setResult(RESULT_CANCELED);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure: {
                // 结果信息
            MaintainStoreBean mStoreBean = mStoreAdapter.getChoiceStore();
            // With a choice, returns the store and its index, then finishes.
            if (mStoreBean != null) {
                Intent intent = new Intent();
                intent.putExtra("com.melrotra.ebs.bean.StoreBean", mStoreBean);
                intent.putExtra("storePosition",mStoreAdapter.getmChoicePosition());

                // 设置返回数据
                setResult(RESULT_OK, intent);
                finish();
                break;
            } else {
                showToast(R.string.ple_choose_address);
            }
            }
            default:
                super.onClick(v);
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
         // Subtracting one maps the list's click position to the adapter index, which assumes one
         // header row before the items. For example, clicking the first store gives position 1 and
         // index 0.
         mStoreAdapter.setChoicePosition(position-1);
         mStoreAdapter.notifyDataSetChanged();
    }
}
