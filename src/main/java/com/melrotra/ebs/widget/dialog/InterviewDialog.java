/*
 * Dialog for arranging an interview: the user picks a future date and time through a TimeDialog
 * and types a contact name, phone number and address. getContent inflates the layout and keeps it
 * in view, which the getters read from, and the chosen time is held in getTime as milliseconds.
 * The confirm button runs the checks in onClick and passes the click to BaseDialog only once every
 * field is valid.
 */
package com.melrotra.ebs.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.TimeDialog;
import com.melrotra.ebs.base.BaseDialog;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.DateUtil;
import com.melrotra.ebs.utils.ToolUtils;

import java.util.Calendar;

/**
 * Describe:选择面试时间Dialog
 */
public class InterviewDialog extends BaseDialog {

    private TextView tv_content = null;
    private Context mContext;
    private View view;
    /**
     * Epoch milliseconds of the chosen time; 0 means nothing has been picked yet, which onClick
     * rejects.
     */
    private long getTime;
    private TextView editText;

    public InterviewDialog(Context context, String title) {
        super(context);
        mContext = context;
        setTitleText(title);
    }

    @Override
    public View getContent(LayoutInflater inflater) {

        view = inflater.inflate(R.layout.view_interview_dialog, null);
        editText = (TextView) view.findViewById(R.id.interview_time);

        editText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picker opens preset to the current local date and time; Calendar.MONTH is
                // zero-based.
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int date = c.get(Calendar.DAY_OF_MONTH);
                int hour = c.get(Calendar.HOUR_OF_DAY);
                int min = c.get(Calendar.MINUTE);

                TimeDialog timeDialog = new TimeDialog(mContext, year, month, date, hour, min);
                timeDialog.setImpGetDate(new TimeDialog.ImpGetDate() {
                    @Override
                    public void getDate(long time) {
                        // Only strictly future times are kept; a past or current pick leaves the
                        // previous value and text unchanged and shows a toast.
                        if (System.currentTimeMillis() < time) {
                            getTime = time;
                            editText.setText(DateUtil.DateToString(
                                    time, "yyyy-MM-dd HH:mm"));
                        } else {
                            EBSApplication
                                    .showToast(R.string.interview_time_limit);
                        }
                    }
                });
                timeDialog.show();
            }
        });

        return view;
    }

    /**
     * Returns 0 until a valid time has been picked.
     */
    public long getInterviewTime() {
        return getTime;
    }

    public String getContact() {
        String contact = "";
        // Before getContent has run there is no view, so an empty string is returned.
        if (view != null) {
            EditText text = (EditText) view.findViewById(R.id.contact);
            contact = text.getText().toString().trim();
        }

        return contact;
    }

    public String getContactPhone() {
        // Unlike the other getters, this returns null rather than an empty string when the view
        // has not been inflated.
        String contactPhone = null;
        if (view != null) {
            EditText text = (EditText) view.findViewById(R.id.contact_phone);
            contactPhone = text.getText().toString().trim();
        }

        return contactPhone;
    }


    public String getContactAddress() {
        String contactAddress = "";
        if (view != null) {
            EditText text = (EditText) view.findViewById(R.id.tv_contact_address);
            contactAddress = text.getText().toString().trim();
        }

        return contactAddress;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_sure:

                // Checks run in this order and stop at the first failure, each showing one toast;
                // getContactPhone is read twice, first for emptiness and then for the
                // mobile-number format.
                if (getTime == 0) {
                    EBSApplication.showToast("请选择面试时间！");
                } else if(CommUtil.isEmpty(getContact())){
                    EBSApplication.showToast("请输入联系人！");
                }else if(CommUtil.isEmpty(getContactPhone())){
                    EBSApplication.showToast("请输入电话号码！");
                }else if(!ToolUtils.isMobileNO(getContactPhone())){
                    EBSApplication.showToast(R.string.ple_input_correct_phone);
                }else if(CommUtil.isEmpty(getContactAddress())){
                    EBSApplication.showToast("请输入联系地址！");
                }else {
                    super.onClick(v);
                }
                break;

            case R.id.btn_cancel:
               // Cancel skips validation.
               super.onClick(v);
                break;
            default:
                break;
        }

    }
}
