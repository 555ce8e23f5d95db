/*
 * Dialog with a single money-entry field. getContent supplies the layout, and every accessor first
 * calls initViews, so the field is looked up and wired on first use, whichever accessor runs
 * first.
 */
package com.melrotra.ebs.widget.dialog;

import android.content.Context;
import android.text.Html;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseDialog;
import com.melrotra.ebs.pay.MoneyInputFilter;
import com.melrotra.ebs.pay.MoneyTextWatcher;

/**
 * 输入保费对话框
 */

public class InputInsuranceDialog extends BaseDialog {

    private EditText etContent;

    public InputInsuranceDialog(Context context,int resId) {
        super(context);
        setTitleText(resId);
    }

    @Override
    public View getContent(LayoutInflater inflater) {
        return inflater.inflate(R.layout.input_insurance_dialog, null);
    }

    /**
     * The null check attaches the watcher and filter only once; without it, each accessor call
     * would add another MoneyTextWatcher to the same field.
     */
    private void initViews(){
        if(etContent == null){
            etContent = (EditText) getContentView().findViewById(R.id.et_content);
            etContent.addTextChangedListener(new MoneyTextWatcher(etContent, null,R.string.this_pay_amount_limit));
            etContent.setFilters(new InputFilter[]{new MoneyInputFilter()});
        }
    }

    public void setContentText(String con){
        initViews();
        // Input is parsed as HTML, so markup is rendered rather than shown literally.
        etContent.setText(Html.fromHtml(con));
    }

    public String getContentText(){
        initViews();
        return etContent.getText().toString();
    }

    public EditText getEdittext(){
        initViews();
        return etContent;
    }
}
