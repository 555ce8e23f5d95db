/*
 * Fetches the company bank accounts for offline recharge, lists them, and passes them on to
 * OflineRechargeActivity when the user continues. initView starts the request. The
 * OFFLINE_RECHARGE_NOTICE success parses the data into CompanyAccountBean items, and setData binds
 * them and reveals the next button. The field list is replaced with that same parsed list, so the
 * next button forwards what is shown.
 */
package com.melrotra.ebs.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.CompanyAccountAdapter;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.CompanyAccountBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.personal.shopping.OflineRechargeActivity;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.PromptManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OflineChargeNoticeActivity extends BaseActivity {

    private ListView lv_bank;

    private Button btn_next;

    /**
     * Starts as an empty ArrayList and is replaced by the parsed list on success; it is what the
     * next button passes on.
     */
    private List<CompanyAccountBean> list;

    private CompanyAccountAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ofline_charge_notice);
        setTitle(R.string.title_offline_recharge_guidelines);
        initView();
    }

    public void initView() {
        list = new ArrayList<CompanyAccountBean>();
        lv_bank = (ListView) findViewById(R.id.lv_bank);
        btn_next = (Button) findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);
        getHttp();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_next:
                Bundle bundle = new Bundle();
                // The list goes into the Bundle under "companyList" through a cast to
                // Serializable.
                bundle.putSerializable("companyList", (Serializable) list);
                changeView(OflineRechargeActivity.class, bundle);
                break;

            default:
                break;
        }
    }

    public void setData(List<CompanyAccountBean> mList) {
        mAdapter = new CompanyAccountAdapter(this, mList);
        lv_bank.setAdapter(mAdapter);
        // The next button is made visible only once the accounts are bound.
        btn_next.setVisibility(View.VISIBLE);
    }

    private void getHttp() {
        PromptManager.showProgressDialog(this, R.string.pls_waiting);
        // The body is fastjson's serialization of null, and the reply is handled in onSuccess as
        // OFFLINE_RECHARGE_NOTICE.
        HttpUtils.getInstance(this).getCompanyAccount(
                JSON.toJSONString(null),
                new JSONHttpResponseHandler<>(this, ResponseBaseDataBean.class,
                        ConsWhat.OFFLINE_RECHARGE_NOTICE));
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        if (isFinishing())
            return;
        // Only this request code is handled, and the base handler is called only for it.
        if (what == ConsWhat.OFFLINE_RECHARGE_NOTICE) {
            super.onSuccess(what, status, entity);
            // With null data nothing is bound, list keeps its previous contents and the button is
            // not revealed.
            if (((ResponseBaseDataBean) entity).getData() != null) {
                List<CompanyAccountBean> mList = new ArrayList<CompanyAccountBean>();
                // The TypeReference keeps the element type, so each JSON item becomes a
                // CompanyAccountBean.
                mList = JSON.parseObject(((ResponseBaseDataBean) entity).getData(),
                        new TypeReference<List<CompanyAccountBean>>() {
                        }.getType());
                setData(mList);
                // Assigned after setData, so the forwarded list is the same one the adapter shows.
                list = mList;
            }
        }
    }

}
