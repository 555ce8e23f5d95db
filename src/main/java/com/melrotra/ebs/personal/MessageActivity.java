/*
 * Shows the member's messages in a pull-to-refresh list that loads 10 rows per page. Pull-down
 * reloads from a fresh paging state and pull-up fetches the next page. messageEntity carries the
 * paging state, and after each successful load its page number is advanced to name the next page
 * to request. An edit mode, switched by cb_control, lets the user select messages in the adapter's
 * selection list and delete them, or clear all of them after confirming; the local list changes
 * only when the server reports success. Tapping a message opens a detail screen chosen by its type
 * code and marks the message read.
 */
package com.melrotra.ebs.personal;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.MessageAdapter;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.MessageBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.entity.MessageEntity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.message.CommonMessageActivity;
import com.melrotra.ebs.message.OtherPayMessageActivity;
import com.melrotra.ebs.message.WebMessageActivity;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.PromptManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息中心
 *
 */
public class MessageActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    private PullToRefreshListView ptrlv_listview;

    private MessageAdapter mAdapter;

    private List<MessageBean> mMessageList = new ArrayList<>();

    /**
     * Request code for BindActivity; a RESULT_OK answer to it makes onActivityResult reload the
     * list.
     */
    public static final int BINDCODE = 0xc9;

    /**
     * Holds the last page reply. It is replaced on pull-down and moved to the next page number
     * after each load, and both getMessageInfo and onPullUpToRefresh read paging from it.
     */
    private MessageEntity messageEntity;
    private CheckBox cb_control;
    private CheckBox cbSelectAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        setTitle(R.string.title_the_message_center);
        messageEntity = new MessageEntity();

        ptrlv_listview = (PullToRefreshListView) findViewById(R.id.ptrlv_listview);
        mAdapter = new MessageAdapter(this, mMessageList);
        ptrlv_listview.setAdapter(mAdapter);
        ptrlv_listview.setOnItemClickListener(this);
        ptrlv_listview.setOnRefreshListener(this);
        // BOTH enables pull-down reloads and pull-up paging. The list is then set refreshing, the
        // same call used after a bind result and after deleting every message to reload.
        ptrlv_listview.setMode(PullToRefreshBase.Mode.BOTH);
        ptrlv_listview.setRefreshing(
                PullToRefreshBase.State.REFRESHING);

        cb_control = (CheckBox) findViewById(R.id.cb_control);
        cbSelectAll = (CheckBox) findViewById(R.id.cb_msg_sel_all);

        cb_control.setOnClickListener(this);

    }

    /**
     * Syncs the adapter's edit state with cb_control. Leaving edit mode clears the selection, so a
     * later delete cannot pick up messages chosen earlier, and it restores the edit label.
     */
    private void toggleCheckbox() {
        mAdapter.setIsEditState(cb_control.isChecked());

        if (cb_control.isChecked()) { //选中
            findViewById(R.id.layout_msg_sel_all).setVisibility(View.VISIBLE);
            cb_control.setText(getResources().getString(R.string.pay_cancel));
        } else {  //未选中
            findViewById(R.id.layout_msg_sel_all).setVisibility(View.GONE);
            mAdapter.getSelList().clear();
            cb_control.setText(getString(R.string.edit));
        }

        mAdapter.notifyDataSetChanged();
    }

    private void toggleAllCheckbox() {
        // Clearing first makes the selection either every loaded message or none, with no
        // duplicates left from an earlier partial selection.
        mAdapter.getSelList().clear();
        if (cbSelectAll.isChecked()) {  //选中
            mAdapter.getSelList().addAll(mMessageList);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cb_control:
                toggleCheckbox();
                break;
            case R.id.cb_msg_sel_all:
                toggleAllCheckbox();
                break;
            case R.id.btn_msg_del_submit:
                requestDeleteMsg();
                break;
            case R.id.btn_msg_clear_submit:
                requestClearMsg();
                break;

        }
    }

    private void requestDeleteMsg() {
        // No request is sent when nothing is selected.
        if (CommUtil.isEmpty(mAdapter.getSelList())) {
            return;
        }
        PromptManager.showProgressDialog(this, R.string.pls_waiting);
        List<Long> idsList = new ArrayList<>();
        for (MessageBean messageBean : mAdapter.getSelList()) {
            idsList.add(messageBean.getId());
        }

        // The body maps ids to the ids of all selected messages; the rows are removed locally only
        // in onSuccess.
        Map<String, List<Long>> map_params = new HashMap<>();
        map_params.put("ids", idsList);

        HttpUtils.getInstance(this).deleteMessage(JSON.toJSONString(map_params),
                new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
                        ResponseBaseDataBean.class,
                        ConsWhat.WHAT_DELETE_MESSAGE));
    }

    private void requestClearMsg() {
        if (CommUtil.isEmpty(mMessageList)) {
            return;
        }
        // Clearing everything needs confirmation; the request goes out only from the positive
        // button.
        AlertDialog.Builder abuilder = new AlertDialog.Builder(this);
        abuilder.setMessage(R.string.clear_content);
        abuilder.setNegativeButton(R.string.cancel, null);
        abuilder.setPositiveButton(R.string.clear_message,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        PromptManager.showProgressDialog(MessageActivity.this, R.string.pls_waiting);
                        // The clear request is sent with an empty JSON object as its body.
                        Map<String, List<Long>> map_params = new HashMap<>();

                        HttpUtils.getInstance(MessageActivity.this).clearMessage(JSON.toJSONString(map_params),
                                new JSONHttpResponseHandler<ResponseBaseDataBean>(MessageActivity.this,
                                        ResponseBaseDataBean.class,
                                        ConsWhat.WHAT_CLEAR_MESSAGE));


                    }
                });

        AlertDialog adialog = abuilder.create();
        adialog.show();
    }

    /**
     * Marks one message read on the server. No case in onSuccess handles this request code, so the
     * caller updates the UI before sending it.
     */
    private void requestMarkMsg(long id) {
        Map<String, Long> map_params = new HashMap<>();
        map_params.put("id", id);

        HttpUtils.getInstance(this).markReadMessage(JSON.toJSONString(map_params),
                new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
                        ResponseBaseDataBean.class,
                        ConsWhat.MESSAGE_MARK_READ));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        MessageBean messageBean = (MessageBean) ptrlv_listview
                .getRefreshableView().getItemAtPosition(position);

        // Routing by type code: 106801 and 106805 open BindActivity with type 0 or 1 and expect a
        // result under BINDCODE. 106810 opens the other-pay screen, 106813 the web screen, and
        // every other code the common screen. Each screen gets the message under the key message.
        if (messageBean.getType().equals("106801")) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 0);
            bundle.putSerializable("message", messageBean);
            changeViewForResult(BindActivity.class, bundle, BINDCODE);
        } else if (messageBean.getType().equals("106805")) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            bundle.putSerializable("message", messageBean);
            changeViewForResult(BindActivity.class, bundle, BINDCODE);
        } else if (messageBean.getType().equals("106810")) { // 其他卡支付
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("message", messageBean);
            changeView(OtherPayMessageActivity.class, mBundle);
        }else if (messageBean.getType().equals("106813")) { //H5链接消息
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("message", messageBean);
            changeView(WebMessageActivity.class, mBundle);
        }else {
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("message", messageBean);
            changeView(CommonMessageActivity.class, mBundle);
        }
        // State 0 means unread. It is flipped to 1 locally first so the list shows the message as
        // read at once, and then the server is told.
        if (messageBean.getState() == 0) { // 如果是未读的才需要标记
            messageBean.setState(1);
            mAdapter.notifyDataSetChanged();
            requestMarkMsg(messageBean.getId());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case BINDCODE:
                // Only a successful bind result triggers a reload; other results leave the list as
                // it is.
                if (RESULT_OK == resultCode) {
                    ptrlv_listview.setRefreshing(
                            PullToRefreshBase.State.REFRESHING);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        // UI work is skipped once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        super.onSuccess(what, status, entity);
        switch (what) {
            case ConsWhat.WHAT_GET_MESSAGE:
                // The refresh indicator is stopped for every successful page reply, including one
                // with empty data.
                ptrlv_listview.onRefreshComplete();
                ResponseBaseDataBean responseBaseDataBean = (ResponseBaseDataBean) entity;
                String data = responseBaseDataBean.getData();
                if (!TextUtils.isEmpty(data)) {
                    messageEntity = JSON.parseObject(data, MessageEntity.class);
                    // Page 1 replaces the list and later pages are appended; the control bar is
                    // shown only while the list has items.
                    if (messageEntity.getPageNo() == 1) {
                        mMessageList.clear();
                    }
                    List<MessageBean> messagelist = messageEntity.getRows();
                    mMessageList.addAll(messagelist);
                    findViewById(R.id.layout_control).setVisibility(CommUtil.isEmpty(mMessageList) ? View.GONE : View.VISIBLE);
                    mAdapter.notifyDataSetChanged();

                    // Advancing the page number here makes messageEntity name the next page: a
                    // reply for page 2 leaves it at 3 for the next pull-up. Empty data skips this,
                    // so the same page is requested again.
                    int page = messageEntity.getPageNo();
                    messageEntity.setPageNo(++page);
                }
                break;
            case ConsWhat.WHAT_DELETE_MESSAGE:
                // Selected messages are removed before toggleCheckbox runs, because switching edit
                // mode off clears the adapter's selection list that this loop reads.
                for (MessageBean msgBean : mAdapter.getSelList()) {
                    mMessageList.remove(msgBean);
                }

                cb_control.setChecked(false);
                toggleCheckbox();
                findViewById(R.id.layout_control).setVisibility(CommUtil.isEmpty(mMessageList) ? View.GONE : View.VISIBLE);

                // When no message is left, a reload is started.
                if (CommUtil.isEmpty(mMessageList)) { // 全部删完
                    ptrlv_listview.setRefreshing(
                            PullToRefreshBase.State.REFRESHING);
                }
                break;
            case ConsWhat.WHAT_CLEAR_MESSAGE:
                // A successful clear empties the local list and leaves edit mode; the control bar
                // then hides because the list is empty.
                mMessageList.clear();
                cb_control.setChecked(false);
                toggleCheckbox();
                findViewById(R.id.layout_control).setVisibility(CommUtil.isEmpty(mMessageList) ? View.GONE : View.VISIBLE);
                break;

        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A new MessageEntity discards the old paging state before the request, so a pull-down
        // restarts from the page a fresh MessageEntity holds.
        messageEntity = new MessageEntity();  //重置
        getMessageInfo();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (null == messageEntity) {
            return;
        }
        // Stops paging with rounded-up division: total 25 and page size 10 give (25+9)/10 = 3, so
        // pages up to 3 are requested.
        if (messageEntity != null
                && messageEntity.getPageNo() <= (messageEntity.getTotal()
                + messageEntity.getPageSize() - 1) / messageEntity.getPageSize()) {
            getMessageInfo();
        } else {
            // Past the last page the pull-up still has to end. onRefreshComplete is posted to the
            // view's queue rather than called directly, so it runs after this callback returns,
            // and the label tells the user there is no more data.
            ptrlv_listview.post(new Runnable() {
                @Override
                public void run() {
                    ptrlv_listview.onRefreshComplete();
                }
            });
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                    getString(R.string.dear_no_more_data));
        }
    }

    private void getMessageInfo() {
        // Edit mode is left before any load, because the reply replaces or extends the list and
        // the old selection would no longer match it.
        if(cb_control.isChecked()){
            cb_control.setChecked(false);
            toggleCheckbox();
        }

        Map<String, String> map_params = new HashMap<>();
        map_params.put("page", String.valueOf(messageEntity.getPageNo()));
        // Rows per page is fixed at 10 here, while the stop check in onPullUpToRefresh uses the
        // page size returned by the server.
        map_params.put("rows", String.valueOf(10));

        HttpUtils.getInstance(this).getMemberMessageInfo(
                JSON.toJSONString(map_params),
                new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
                        ResponseBaseDataBean.class,
                        ConsWhat.WHAT_GET_MESSAGE));
    }

    }
