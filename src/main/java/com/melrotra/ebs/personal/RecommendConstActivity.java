/*
 * Sets the layout and title of the recommendation reward screen and looks up tv_code and tv_jifen;
 * nothing else happens here.
 */
package com.melrotra.ebs.personal;

import android.os.Bundle;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;

//推荐有奖
public class RecommendConstActivity extends BaseActivity{

    private TextView tv_code,tv_jifen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_const);
        setTitle(R.string.title_recommended_prize);
        tv_code = (TextView)findViewById(R.id.tv_code);
        tv_jifen = (TextView)findViewById(R.id.tv_jifen);

    }
}
