/*
 * Shows the car groups passed in the Intent bundle as a half-height panel at the bottom of the
 * screen, where the user can append one new group, rename an existing one or delete one. The
 * adapter's TextWatchers and delete buttons write into shared fields (groupBean, editGroupBean,
 * deleteGroupBean) and flags (isOperate, isNewAddGroup, isDeleteGroup, isFirstAdd), and the
 * confirm button reads them to decide whether to send an add or update request or simply close.
 * Deletion is sent to the server at once, and the row is removed only when the server reports
 * success. The activity result starts as canceled, and finish always plays a fade animation.
 */
package com.melrotra.ebs.owner;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BasePicActivity;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.GroupBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.DensityUtil;
import com.melrotra.ebs.utils.LogUtils;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.widget.view.DrawableCenterButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupDialogActivity extends BasePicActivity {

    TextView tvTitle;
    ListView ptrlvListview;
    TextView tvAdd;
    TextView tvNotice;
    DrawableCenterButton btnSure;
    LinearLayout lyButton;

    private CarGroupAdapter carGroupAdapter;
    /**
     * Replaced by the bundle list in initData before the adapter is built, so the adapter shows
     * the bundle's list. The new row is appended to it, and rows are removed from it after a
     * delete.
     */
    private List<GroupBean> groupBeanList = new ArrayList<GroupBean>();
    /**
     * The one unsaved row added by tv_add, with id -2; its TextWatcher copies typed text into its
     * name.
     */
    private GroupBean groupBean;
    /**
     * Set by the new row's watcher; on confirm it picks the add request over the update request.
     */
    private boolean isNewAddGroup = false;
    /**
     * Once a delete succeeds, confirm only closes the panel and does not send other pending edits.
     */
    private boolean isDeleteGroup = false;
    private boolean isOperate = false;//是否在编辑删除和添加 操作

    /**
     * Allows one new row at a time; it is reset only after an add succeeds, and that success also
     * finishes the activity.
     */
    private boolean isFirstAdd =true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_dialog_list);
        initView();
        initData();
    }



    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if(bundle != null){
            // Without the bundle the list stays the empty one created above, and the panel shows
            // no rows until one is added.
            groupBeanList = (List<GroupBean>) bundle.getSerializable("groupBean");
        }
        carGroupAdapter = new CarGroupAdapter(this,groupBeanList);
        carGroupAdapter.setItemDeleteClickListener(new ItemDeleteClickListener() {
            @Override
            public void itemDeleteListener(int pos, GroupBean groupBean) {
                // Stored so that onSuccess can remove this exact object from the list once the
                // server confirms the delete.
                deleteGroupBean = groupBean;
                deleteGroup(groupBean);
            }
        });
        ptrlvListview.setAdapter(carGroupAdapter);
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ptrlvListview = (ListView) findViewById(R.id.ptrlv_listview);
        tvAdd = (TextView) findViewById(R.id.tv_add);
        tvNotice = (TextView) findViewById(R.id.tv_notice);
        btnSure = (DrawableCenterButton) findViewById(R.id.btn_sure);
        lyButton = (LinearLayout) findViewById(R.id.ly_button);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        int parentWidth = DensityUtil.getWidth(GroupDialogActivity.this);
        int parentHeight = DensityUtil.getHeight(GroupDialogActivity.this);
        // Full screen width and half the screen height, e.g. 1080x1920 gives a 1080x960 window
        // anchored to the bottom.
        lp.height = parentHeight/2;
        lp.width = parentWidth;
        dialogWindow.setAttributes(lp);
        // Set early, so any close that does not set another result reports RESULT_CANCELED to the
        // caller.
        setResult(RESULT_CANCELED);
        tvAdd.setOnClickListener(this);
        btnSure.setOnClickListener(this);
    }

    private void getGroup() {
        HttpUtils.getInstance(this).getCarhostGruop(null, new JSONHttpResponseHandler<>(this, ResponseBaseDataBean.class, ConsWhat.REQUESTCODE_GETCARHOSTGRUOP));
    }

    //删除车辆分组
    private void deleteGroup(GroupBean groupBean) {
        PromptManager.showProgressDialog(this, R.string.committing_data_wait);
        Map<String,String> map_params = new HashMap<>();
        // The group id is sent as a string inside a JSON object.
        map_params.put("groupId",""+groupBean.getId());
        HttpUtils.getInstance(this).deleteGruop(JSON.toJSONString(map_params),new JSONHttpResponseHandler<ResponseBaseDataBean>(
                GroupDialogActivity.this, ResponseBaseDataBean.class, ConsWhat.REQUESTCODE_DELETEGROUP));
    }

    //添加或修改车辆分组
    private void addOrUpdateGroup(List<GroupBean> mList,boolean isUpdate) {
        PromptManager.showProgressDialog(this, R.string.committing_data_wait);
        // Builds a JSON array of {groupName} maps for an add, or {groupName, id} maps for an
        // update, e.g. renaming id 5 to "B" sends [{"groupName":"B","id":5}]. Both cases use the
        // same addGruop call and request code.
        List<Map<String,Object>> mListDelItem = new ArrayList<>();
        for (GroupBean groupBean :mList) {
            Map<String,Object> mapObj = new HashMap<>();
            mapObj.put("groupName",groupBean.getName());
            if(isUpdate){
                mapObj.put("id",groupBean.getId());
            }
            mListDelItem.add(mapObj);
        }
        HttpUtils.getInstance(this).addGruop(JSON.toJSONString(mListDelItem),new JSONHttpResponseHandler<ResponseBaseDataBean>(
                GroupDialogActivity.this, ResponseBaseDataBean.class, ConsWhat.REQUESTCODE_ADDGROUP));
    }
    private GroupBean editGroupBean;
    private GroupBean deleteGroupBean;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_sure:
                // Checked before the edit flags, so pending edits are not sent once a delete has
                // succeeded.
                if(isDeleteGroup){
                    finish();
                    return;
                }
                if(isOperate){
                    if(isNewAddGroup){
                        String strName = groupBean.getName();
                        // A new row left empty closes the panel without sending a request.
                        if(CommUtil.isEmpty(strName)){
                            finish();
                            return;
                        }
                        List<GroupBean> groupList = new ArrayList<>();
                        groupList.add(groupBean);
                        addOrUpdateGroup(groupList,false);
                    }else{
                        // editGroupBean holds only the row edited most recently, so one entry is
                        // sent even if several rows were renamed.
                        if(editGroupBean!=null){
                            String strName = editGroupBean.getName();
                            // An empty rename keeps the panel open and sends nothing.
                            if(CommUtil.isEmpty(strName)){
                                return;
                            }
                            List<GroupBean> editGroupList = new ArrayList<>();
                            editGroupList.add(editGroupBean);
                            addOrUpdateGroup(editGroupList,true);
                        }else{
                            finish();
                        }
                    }
                }else{
                    finish();
                }

                break;
            case R.id.tv_add:
                // Blocks a second new row until the first one is saved; the toast asks the user to
                // edit the added group first.
                if(!isFirstAdd){
                    showToast("请先编辑添加的车队");
                    return;
                }
                groupBean = new GroupBean();
                groupBean.setName("");
                // -2 marks the unsaved row; makeView hides its delete button and gives it the
                // watcher that fills groupBean.
                groupBean.setId(-2L);
                groupBeanList.add(groupBean);
                isFirstAdd = false;
                carGroupAdapter.notifyDataSetChanged();
                // ListView ignores setting the same stack mode again, so turning it off first
                // forces a fresh layout anchored at the bottom, which brings the appended row into
                // view.
                if(ptrlvListview.isStackFromBottom()){
                    ptrlvListview.setStackFromBottom(false);
                }
                ptrlvListview.setStackFromBottom(true);
                break;
        }
    }

    class CarGroupAdapter extends EsBaseAdapter<GroupBean>{

        private Context context;
        /**
         * index is not read by makeView or the other adapter code shown here.
         */
        private int index = -1;
        private ItemDeleteClickListener itemDeleteClickListener;
        public CarGroupAdapter(Context context, List<GroupBean> mList) {
            super(context, mList);
            this.context = context;
        }

        public void setItemDeleteClickListener(ItemDeleteClickListener itemDeleteClickListener) {
            this.itemDeleteClickListener = itemDeleteClickListener;
        }

        @Override
        protected View makeView(int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                convertView = View.inflate(context,R.layout.dialog_gruop_layout,null);
            }
            EditText et_group_name = (EditText) getViewById(convertView,R.id.et_group_name);
            Button btn_delete = (Button) getViewById(convertView,R.id.btn_delete);
            GroupBean getGroupBean = mList.get(position);
            // A recycled row may still carry the watcher of the row it showed before. Removing it
            // before setText stops that text change from renaming the wrong bean.
            TextWatcher boundWatcher = (TextWatcher) et_group_name.getTag(R.id.et_group_name);
            if(boundWatcher != null){
                et_group_name.removeTextChangedListener(boundWatcher);
                et_group_name.setTag(R.id.et_group_name, null);
            }
            et_group_name.setText(getGroupBean.getName());
            btn_delete.setVisibility(View.INVISIBLE);
            // Rows with id -1 or -2 keep the delete button hidden, and every other id shows it.
            if(getGroupBean.getId() != -1){
                btn_delete.setVisibility(View.VISIBLE);
                if(getGroupBean.getId() == -2){
                    btn_delete.setVisibility(View.INVISIBLE);
                }
            }
            if(getGroupBean.getId() == -2){
                TextWatcher newRowWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                            // Only the last position may write into groupBean, because tv_add
                            // always appends the new row at the end.
                            if(position == mList.size() - 1){
                                isNewAddGroup = true;
                                isOperate = true;
                                groupBean.setName(s.toString());
                            }
                    }
                };
                et_group_name.addTextChangedListener(newRowWatcher);
                et_group_name.setTag(R.id.et_group_name, newRowWatcher);
            }else{
                // Existing rows get their watcher only when a touch ends, so the setText above and
                // scrolling never mark a row as edited.
                et_group_name.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if(event.getAction() == MotionEvent.ACTION_UP){
                            LogUtils.e("--------->",""+position);
                            // Swaps in a fresh watcher on each touch, so at most one watcher is
                            // attached to this row through the tag.
                            TextWatcher oldWatcher = (TextWatcher) et_group_name.getTag(R.id.et_group_name);
                            if(oldWatcher != null){
                                et_group_name.removeTextChangedListener(oldWatcher);
                            }
                            TextWatcher editWatcher = new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    LogUtils.e("afterTextChanged", "" + s.toString());
                                    String ss = et_group_name.getText().toString().trim();
                                    LogUtils.e("ss",ss);
                                    isOperate = true;
                                    // Takes the row from groupBeanList by this view's position and
                                    // renames that bean in place.
                                    editGroupBean = groupBeanList.get(position);
                                    editGroupBean.setName(s.toString());
                                }
                            };
                            et_group_name.addTextChangedListener(editWatcher);
                            et_group_name.setTag(R.id.et_group_name, editWatcher);
                        }
                        // Returning false lets the EditText still handle the touch for focus and
                        // the cursor.
                        return false;
                    }
                });


            }
            btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the bean at the clicked position to the activity's listener, which
                    // starts the server delete.
                    itemDeleteClickListener.itemDeleteListener(position,mList.get(position));
                }
            });

            return convertView;
        }
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        super.onSuccess(what, status, entity);
        switch (what){
            case ConsWhat.REQUESTCODE_GETCARHOSTGRUOP:
                ResponseBaseDataBean responseBaseDataBean = (ResponseBaseDataBean) entity;
                // Replaces the field with a newly parsed list; the adapter keeps the list it was
                // constructed with.
                groupBeanList = JSON.parseArray(responseBaseDataBean.getData(), GroupBean.class);
                carGroupAdapter.notifyDataSetChanged();
                break;

            case ConsWhat.REQUESTCODE_ADDGROUP:
                PromptManager.closeProgressDialog();
                ResponseBaseDataBean dataBean = (ResponseBaseDataBean) entity;
                showToast(dataBean.getResultInfo());
                // A successful add or update closes the panel at once, even though isFirstAdd is
                // reset after this call.
                finish();
                isFirstAdd = true;
                break;

            case ConsWhat.REQUESTCODE_DELETEGROUP:
                PromptManager.closeProgressDialog();
                dataBean = (ResponseBaseDataBean) entity;
                showToast(dataBean.getResultInfo());
                // Removal relies on the same object reference stored in deleteGroupBean when the
                // delete button was clicked.
                groupBeanList.remove(deleteGroupBean);
                isDeleteGroup = true;
                carGroupAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onFail(int what, int status, AppException ex) {
        super.onFail(what, status, ex);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, so every close path, including the ones in onClick, gets the
        // fade animation.
        changeAnimFade();
    }

    /**
     * Implemented in initData; the adapter calls it from each row's delete button with the row's
     * position and bean.
     */
    public interface  ItemDeleteClickListener{
        public void itemDeleteListener(int pos, GroupBean groupBean);
    }
}
