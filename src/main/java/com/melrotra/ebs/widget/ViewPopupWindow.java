/*
 * Shows a list of string options in a PopupWindow, with the row at index checkId drawn checked and
 * highlighted, and passes user choices to a ViewOnClickListener. The constructor inflates the
 * content, wires the list and dismiss callbacks, and builds a window of the given width and full
 * parent height. One of the show overloads then places the window. When a listener is set, every
 * dismissal reports position -1 to it, whether the dismissal comes from a tap on the content
 * background, a touch outside, the footer buttons or dismiss(). setAddView(true) can append a
 * footer with two text fields and cancel and ok buttons, which onClick handles.
 */
package com.melrotra.ebs.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.DensityUtil;

import java.util.List;

/**
 * @说明:筛选条件pop
 */

public class ViewPopupWindow implements View.OnClickListener {
    /**
     * Built in the constructor; every show and dismiss method acts on this single window.
     */
    private PopupWindow ppWindow;
    /**
     * Both fields stay null until setAddView(true) builds the footer, and onClick and
     * setAddViewData read them.
     */
    private EditText et_cuwwtom_1;
    private EditText et_cuwwtom_2;

    private View conentView;
    private ListView lv;
    /**
     * Row index that PopAdapter draws as selected; -1 matches no position, so no row is checked.
     */
    private int checkId = -1;
    private BaseActivity activity;

    public ViewPopupWindow(BaseActivity act, List<String> list, int width, int checkId) {

        this.checkId = checkId;
        this.activity = act;

        conentView = LayoutInflater.from(act).inflate(R.layout.view_popup_window, null);
        // A tap on the content background closes the window, which in turn fires the dismiss
        // listener with -1.
        conentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ppWindow.dismiss();
            }
        });
        lv = (ListView) conentView.findViewById(R.id.popwindow_lv);
        PopAdapter pp = new PopAdapter(act, list);
        lv.setAdapter(pp);
        // An item click only forwards the position; it neither closes the window nor moves
        // checkId, so the caller decides what follows.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // onClickLis is read when the callback runs, so a listener set after construction
                // still receives events.
                if (onClickLis != null) {
                    onClickLis.onItemClick(position);
                }
            }
        });
        // The last argument makes the window focusable, which the footer's text fields need in
        // order to take input.
        ppWindow = new PopupWindow(conentView, width, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A background drawable together with outside-touchable lets a touch outside the window
        // dismiss it.
        ppWindow.setBackgroundDrawable(new ColorDrawable(act.getResources().getColor(R.color.transparent)));
        ppWindow.setOutsideTouchable(true);
        ppWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (onClickLis != null) {
                    onClickLis.onItemClick(-1);
                }
            }
        });
    }

    public void show(View anchor) {
        // Drops the window below the anchor, aligned to its left edge.
        ppWindow.showAsDropDown(anchor);
    }

    /**
     * 获取状态栏高度
     *
     * @return
     */
    private int getStatusBarHeight() {
        try {
            Resources resource = EBSApplication.getInstance().getApplicationContext().getResources();
            // Looks up the platform dimension by name; an id of 0 means not found, and that case
            // or any exception yields 0.
            int resourceId = resource.getIdentifier("status_bar_height",
                    "dimen", "android");
            if (resourceId != 0) {
                return resource.getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            // 获取失败时返回0
        }
        return 0;
    }

    // 按系统版本选择弹出方式
    public void show(View anchor, boolean isBackground) {
        // Below API 24 the window drops below the anchor as usual; from 24 on, its position is
        // computed from the anchor's screen coordinates.
        if (android.os.Build.VERSION.SDK_INT < 24) {
            ppWindow.showAsDropDown(anchor);
        } else if (android.os.Build.VERSION.SDK_INT >= 24) {
            int[] location = new int[2];
            // offsetY is the anchor's bottom edge on screen, e.g. a top at 200 px plus a height of
            // 48 gives 248.
            anchor.getLocationOnScreen(location);
            //计算弹出位置的纵向偏移
            int offsetY = location[1] + anchor.getHeight();
            //判断是否需要添加或减少高度
            if (Build.VERSION.SDK_INT == 25) {
                // Only on API 25 the height changes from MATCH_PARENT to the screen height minus
                // offsetY, e.g. 1920 - 248 = 1672 px; the new height stays for later shows.
                int screenHeight = DensityUtil.getScreenHeight();
                ppWindow.setHeight(screenHeight - offsetY);
            }
            ppWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, offsetY);
        }
    }

    public void show(View anchor, int gravity) {
        // Places the window by gravity within the anchor's window, with no offset.
        ppWindow.showAtLocation(anchor, gravity, 0, 0);
    }

    public void dismiss() {
        ppWindow.dismiss();
    }


    /**
     * onItemClick receives a row position, or -1 on dismiss; viewOnClickListener receives the
     * trimmed texts of the two footer fields.
     */
    public interface ViewOnClickListener {
        void onItemClick(int pos);

        void viewOnClickListener(String firstValue, String secondValue);
    }


    /**
     * @标题: 设置回调
     */
    private ViewOnClickListener onClickLis;

    public void setOnClickLis(ViewOnClickListener onClickLis) {
        this.onClickLis = onClickLis;
    }

    @Override
    public void onClick(View v) {

        // Only the footer's cancel and ok views are registered with this listener.
        switch (v.getId()) {
            case R.id.is_cancel:
                ppWindow.dismiss();
                break;
            case R.id.is_ok:
                // If either field is blank after trimming, the window just closes and reports -1.
                // When both hold text, they are passed on and the window stays open.
                if (CommUtil.isEmpty(et_cuwwtom_1.getText().toString().trim()) || CommUtil.isEmpty(et_cuwwtom_2.getText().toString().trim())) {
                    ppWindow.dismiss();
                } else {
                    onClickLis.viewOnClickListener(et_cuwwtom_1.getText().toString().trim(), et_cuwwtom_2.getText().toString().trim());
                }

                break;
        }

    }

    /**
     * Each call with true inflates and appends one more footer and points the field references at
     * the newest one. Call it before setAddViewData.
     */
    public void setAddView(boolean isAdd) {

        if (isAdd) {

            View view = LayoutInflater.from(activity).inflate(R.layout.popup_custom_view, null);
            et_cuwwtom_1 = (EditText) view.findViewById(R.id.et_cuwwtom_1);
            et_cuwwtom_2 = (EditText) view.findViewById(R.id.et_cuwwtom_2);
            TextView is_cancel = (TextView) view.findViewById(R.id.is_cancel);
            TextView is_ok = (TextView) view.findViewById(R.id.is_ok);
            is_cancel.setOnClickListener(this);
            is_ok.setOnClickListener(this);
            lv.addFooterView(view);

        }

    }


    public void setAddViewData(int firstValue, int secondValue) {

        // Writes the ints as decimal text, e.g. 5 becomes "5".
        et_cuwwtom_1.setText(firstValue + "");
        et_cuwwtom_2.setText(secondValue + "");
    }

    /**
     * Binds one string per row. Check state and text color are set on every bind, so a recycled
     * convertView never keeps an earlier row's selection.
     */
    class PopAdapter extends EsBaseAdapter<String> {

        public PopAdapter(Context context, List mList) {
            super(context, mList);
        }

        @Override
        protected View makeView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.select_option_item, parent, false);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.tv_text);
            CheckBox rb = (CheckBox) convertView.findViewById(R.id.cb_option);
            tv.setText(getList().get(position));
            // Only the row whose position equals checkId gets the pressed color and a checked box.
            if (position == checkId) {
                rb.setChecked(true);
                tv.setTextColor(mContext.getResources().getColor(R.color.title_blue_press));
            } else {
                rb.setChecked(false);
                tv.setTextColor(mContext.getResources().getColor(R.color.home_tab_no_press));
            }
            return convertView;
        }
    }
}
