/*
 * Progress dialog that shows an HTML or plain message and a percentage bar with byte counts; the
 * message view and the three progress views are each looked up lazily on first use.
 */
package com.melrotra.ebs.widget.dialog;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseDialog;

/**
 * Describe:自己封装的进度Dialog
 */
public class MyProgressDialog extends BaseDialog {

    private TextView tv_content;

    public MyProgressDialog(Context context,String title) {
        super(context);
        setTitleText(title);
    }

    @Override
    public View getContent(LayoutInflater inflater) {
        return inflater.inflate(R.layout.layout_myprogress, null,false);
    }

    public void setContentText(String con){
        if(tv_content==null){
            tv_content = (TextView) getContentView().findViewById(R.id.tv_textview);
        }
        tv_content.setText(Html.fromHtml(con));
    }

    public void setContentPlainText(String con){
        if(tv_content==null){
            tv_content = (TextView) getContentView().findViewById(R.id.tv_textview);
        }
        tv_content.setText(con);
    }


    private TextView tvProgress;
    private ProgressBar pbar;
    private TextView tvBytes;


    public void setProgress(long received,long length){
        // pbar also serves as the flag that all three progress views have been found; the bar's
        // max is fixed at 100 so that it takes a percentage.
        if(pbar==null){
            tvProgress=(TextView)getContentView().findViewById(R.id.tv_progress);
            tvBytes=(TextView)getContentView().findViewById(R.id.tv_progress_bytes);
            pbar=(ProgressBar)getContentView().findViewById(R.id.progressBar);
            pbar.setMax(100);
        }
        // Computed in long arithmetic before the cast; for example, received 2560 and length 10240
        // give 25, shown as "25%" and "2k/10k", since both counts are divided by 1000 and
        // truncated.
        int per=(int) (100 * received/length);
        pbar.setProgress(per);
        tvProgress.setText(per+"%");
        tvBytes.setText(received/1000+"k/"+length/1000+"k");
    }

}
