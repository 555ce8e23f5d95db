/*
 * Lets the user look up a driver by account name, shows the match in a pull-to-refresh list and
 * sends a hire request when the item is tapped. Typing text opens a list of earlier searches. That
 * history is held in mlist and persisted through SerializableInterface under the HISTORY key, and
 * tapping an entry runs that search again. Both network calls report back through onSuccess and
 * onFail, which tell them apart by request code: 212 for the search and
 * ConsWhat.REQUESTCODE_SEARCHANDHIREDRIVER for the hire.
 */
package com.melrotra.ebs.personal;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.HireAdapter;
import com.melrotra.ebs.adapter.SearchAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.MemberDriverBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.SerializableInterface;
import com.melrotra.ebs.widget.dialog.ToastDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HireDriverActivity extends BaseActivity implements
        HireAdapter.OnItemClickListener, AdapterView.OnItemClickListener {

    /**
     * Storage key used for every read and write of the search history.
     */
    private static final String HISTORY = "history";

    private PullToRefreshListView lv_binddriver;

    private EditText et_search; // 搜索框

    private ImageButton ib_search; // 搜索按钮

    /**
     * Backing list for mAdapter; each search result replaces its whole content, and item clicks
     * index into it by position.
     */
    private List<MemberDriverBean> mMemberDriverBeans;

    private HireAdapter mAdapter;

    private boolean isFirstRequest = true;//第一次请求标志

    private ListView lvHistory; //历史记录

    private LinearLayout line_search;

    private SearchAdapter mSearchAdapter;

    /**
     * Filled lazily by getHistoryList; every read and write of the history goes through that
     * method, so the stored copy is fetched at most once per activity.
     */
    private List<String> mlist; //历史记录保存

    private View footView;//底部清除

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hiredriver);
        setTitle("聘请司机");
        mMemberDriverBeans = new ArrayList<>();

        lv_binddriver = (PullToRefreshListView) findViewById(R.id.lv_binddriver);
        et_search = (EditText) findViewById(R.id.et_search);
        ib_search = (ImageButton) findViewById(R.id.ib_search);

        mAdapter = new HireAdapter(this, mMemberDriverBeans);
        lv_binddriver.setAdapter(mAdapter);

        line_search = (LinearLayout) findViewById(R.id.line_search);
        lvHistory = (ListView) findViewById(R.id.lv_history);

        // The footer row is the clear-history control: its text is set to the empty_data string
        // and its clicks reach onClick in this activity.
        footView = View.inflate(this, R.layout.serach_item, null);
        lvHistory.addFooterView(footView);
        TextView text = (TextView) footView.findViewById(R.id.tv_search);
        text.setText(R.string.empty_data);

        footView.setOnClickListener(this);
        mSearchAdapter = new SearchAdapter(this, getHistoryList());
        lvHistory.setOnItemClickListener(this);
        lvHistory.setAdapter(mSearchAdapter);

        lvHistory.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The keyboard is closed as soon as the history list is touched; returning false
                // leaves the touch unconsumed, so scrolling and item clicks still work.
                closeKeyboard(et_search);
                return false;
            }
        });
        mAdapter.setItemClickListener(this);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit toggles the history dropdown, including the setText done in
                // onItemClick.
                showHistory(s);
            }
        });
        ib_search.setOnClickListener(this);
    }


    /**
     * Hides the history when the box is empty and shows it only when at least one term is saved;
     * with text but no history the visibility is left unchanged.
     */
    private void showHistory(Editable s) {
        if (CommUtil.isEmpty(s.toString())) {
            lvHistory.setVisibility(View.GONE);
        } else {
            if (getHistoryList().size() > 0) {
                lvHistory.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A visible history list is closed by the first back press instead of leaving the screen.
        if (lvHistory.getVisibility() == View.VISIBLE) {
            lvHistory.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Returns the one shared history list and creates an empty one when nothing was stored, so
     * callers never get null; the same object is handed to mSearchAdapter in onCreate.
     */
    private List<String> getHistoryList() {
        if (mlist == null) {
            mlist = (List<String>) SerializableInterface.getObject(this, HISTORY);
        }
        if (mlist == null) {
            mlist = new ArrayList<String>();
        }
        return mlist;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ib_search:
                String serach = et_search.getText().toString();
                search(serach);
                break;
            // Footer click empties the shared list, persists the empty list and hides the
            // dropdown.
            case R.id.layout_search_footer: //清除记录
                getHistoryList().clear();
                SerializableInterface.saveObject(this, HISTORY, getHistoryList());
                lvHistory.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Blank input only shows a prompt. Otherwise the request is sent first, then the term is added
     * to history unless it is already there, and the dropdown and keyboard are closed.
     */
    private void search(String serach) {
        if (TextUtils.isEmpty(serach)) {
            EBSApplication.showToast(getString(R.string.ple_input_driver_account));
            return;
        }
        serachDriverList(serach);
        if (!getHistoryList().contains(serach)) {  //判断历史记录有无此项，超过十项替换掉第一项保存后面项
            // Cap traced: with 10 saved terms size <= 10 still holds, so an 11th is appended; with
            // 11, index 0 (the oldest) is removed before appending, which keeps the count at 11.
            if (getHistoryList().size() <= 10) {
                getHistoryList().add(serach);
            } else {
                getHistoryList().remove(0);
                getHistoryList().add(serach);
            }
            // Saved right after each change so the history outlives the activity; the adapter is
            // refreshed to show the new entry.
            SerializableInterface.saveObject(this, HISTORY, getHistoryList());
            mSearchAdapter.notifyDataSetChanged();

        }
        lvHistory.setVisibility(View.GONE);
        closeKeyboard(et_search);
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        // Replies can arrive while the screen is closing, so UI updates are skipped then.
        if (isFinishing()) {
            return;
        }
        super.onSuccess(what, status, entity);
        switch (what) {
            case 212:

                restoreView(lv_binddriver);
                // The search reply carries a single driver object in data, so the list is cleared
                // and holds at most one entry; empty data leaves it empty.
                mMemberDriverBeans.clear();
                ResponseBaseDataBean responseBaseDataBean = (ResponseBaseDataBean) entity;
                String data = responseBaseDataBean.getData();
                if (!TextUtils.isEmpty(data)) {
                    MemberDriverBean memberDriverBean = JSON.parseObject(data, MemberDriverBean.class);
                    mMemberDriverBeans.add(memberDriverBean);

                }
                mAdapter.notifyDataSetChanged();
                break;
            case ConsWhat.REQUESTCODE_SEARCHANDHIREDRIVER:
                // A successful hire request is confirmed with a dialog showing the
                // fire_driver_apply text, with its icon hidden.
                ToastDialog toastDialog = new ToastDialog(this);
                toastDialog.setContentText(getString(R.string.fire_driver_apply));
                toastDialog.setIconVisiable(false);
                toastDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFail(int what, int status, AppException ex) {
        if (isFinishing()) {
            return;
        }
        super.onFail(what, status, ex);
        switch (what) {
            case 212:
                restoreView(lv_binddriver);
                // A failed search puts the error message into the list's empty view.
                showEmptyDataView(lv_binddriver, ex.getMessage());
                break;
            case ConsWhat.REQUESTCODE_SEARCHANDHIREDRIVER:
                showToast(ex.getMessage());
                break;
            default:
                break;
        }
    }

    //搜索相关用户
    private void serachDriverList(String searchStr) {

        // Shows a loading state on the list; the reply returns to onSuccess or onFail with request
        // code 212.
        showLoading(lv_binddriver, R.string.loading_data_wait);
        Map<String, String> map = new HashMap<String, String>();
        // The body is a JSON object with a single field, userName, that holds the raw search text.
        map.put("userName", searchStr);
        HttpUtils.getInstance(this).serachDriverList(
                JSON.toJSONString(map),
                new JSONHttpResponseHandler<ResponseBaseDataBean>(
                        this, ResponseBaseDataBean.class,
                        212));
    }

    //聘请司机
    private void employDriver(String driverId) {
        // A progress dialog covers the hire call; its result is routed by
        // ConsWhat.REQUESTCODE_SEARCHANDHIREDRIVER.
        PromptManager.showProgressDialog(this, getString(R.string.asking_data_wait));
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", driverId);
        HttpUtils.getInstance(this).employDriver(
                JSON.toJSONString(map),
                new JSONHttpResponseHandler<ResponseBaseDataBean>(
                        this, ResponseBaseDataBean.class,
                        ConsWhat.REQUESTCODE_SEARCHANDHIREDRIVER));
    }

    /**
     * 聘请所点击的司机
     */
    @Override
    public void onItemClickListener(int position) {
        // The position comes from HireAdapter and indexes mMemberDriverBeans directly; the driver
        // id is sent as a string.
        MemberDriverBean memberDriverBean = mMemberDriverBeans.get(position);
        employDriver(String.valueOf(memberDriverBean.getId()));
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items of the history list are the saved search strings.
        String str = (String) lvHistory.getItemAtPosition(position);

        et_search.setText(str);
        // Setting the text fires afterTextChanged, which can show the dropdown; search then hides
        // it again. The cursor is moved to the end of the inserted text.
        et_search.setSelection(str.length());
        search(str);
    }
}
