/*
 * Shows why an application was rejected. It picks the title, step image and reason text from the
 * state code of the AttachLoanBean in the intent bundle.
 */
package com.melrotra.ebs.attachloan;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;

/**
 * 拒绝
 *
 */
public class AlRefuseActivity extends BaseActivity {

    private ImageView ivStatus;

    private TextView tvRefuseReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_al_refuse);

        ivStatus = (ImageView) findViewById(R.id.ivStatus);

        tvRefuseReason = (TextView)findViewById(R.id.tvRefuseReason);

        Bundle bundle = getIntent().getBundleExtra("bundle");
        if(bundle != null){
            AttachLoanBean attachLoanBean = (AttachLoanBean) bundle.getSerializable(AttachLoanBean.KEY);
            // Only three codes are handled, and any other state leaves the layout's defaults. Only
            // "108501" shows the server's reason; the other two show fixed text naming the stage.
            switch (attachLoanBean.getState()){
                case "108501":
                    setTitle("担保审核");
                    ivStatus.setImageDrawable(getResources().getDrawable(R.drawable.statu_two));
                    tvRefuseReason.setText(attachLoanBean.getRefuseReason());
                    break;
                case "108503":
                    setTitle("资料审核");
                    ivStatus.setImageDrawable(getResources().getDrawable(R.drawable.statu_four));
                    tvRefuseReason.setText("资方未通过");
                    break;
                case "108507":
                    setTitle("放款");
                    ivStatus.setImageDrawable(getResources().getDrawable(R.drawable.statu_five));
                    tvRefuseReason.setText("资方拒绝放款");
                    break;
            }
        }
    }
}
