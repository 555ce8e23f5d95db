/*
 * Fragment that shows one of three fixed layouts, chosen by an int passed in its arguments under
 * the key type.
 */
package com.melrotra.ebs.personal;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrotra.ebs.R;

/**
 * 积分 Fragment
 *
 */
@SuppressLint("ValidFragment")
public class IntegralFragment extends Fragment {
    private View mView;

    private int mCollectionType;

    /**
     * The type goes into the argument bundle rather than a field, and onCreateView reads it back
     * from getArguments().
     */
    public IntegralFragment(int mCollectionType) {
        Bundle args = new Bundle();
        args.putInt("type", mCollectionType);
        setArguments(args);
    }

    public IntegralFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mCollectionType = getArguments().getInt("type");
        // 0 selects the points-use layout, 1 the points-earned layout and 2 the rules layout; any
        // other value inflates nothing, and null is returned.
        if (mCollectionType == 0) {  //积分使用
            mView = inflater.inflate(R.layout.activity_integral_use, null);
        } else if (mCollectionType == 1) {  //积分获取
            mView = inflater.inflate(R.layout.activity_integral_get, null);
        } else if (mCollectionType == 2) {  //积分规则
            mView = inflater.inflate(R.layout.activity_integral_rule, null);
        }
        return mView;
    }
}
