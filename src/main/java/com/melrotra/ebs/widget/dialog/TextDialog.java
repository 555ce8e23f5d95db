/*
 * Titled dialog whose body is one TextView, set either as rendered HTML or as literal text; the
 * view is found on the first setter call.
 */
package com.melrotra.ebs.widget.dialog;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseDialog;

/**
 * 文本dailog
 *
 */

public class TextDialog extends BaseDialog {

    private TextView tv_content;

    public TextDialog(Context context,String title) {
        super(context);
        setTitleText(title);
    }

    @Override
    public View getContent(LayoutInflater inflater) {
        // The inflater argument is not used; a new inflater is obtained from the dialog's own
        // context.
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_textview, null,false);
    }

    public void setContentText(String con){
        if(tv_content==null){
            tv_content = (TextView) getContentView().findViewById(R.id.tv_textview);
        }
        tv_content.setText(Html.fromHtml(con));
    }

    /**
     * Use this when the text may contain characters that should not be read as markup.
     */
    public void setContentPlainText(String con){
        if(tv_content==null){
            tv_content = (TextView) getContentView().findViewById(R.id.tv_textview);
        }
        tv_content.setText(con);
    }


}
