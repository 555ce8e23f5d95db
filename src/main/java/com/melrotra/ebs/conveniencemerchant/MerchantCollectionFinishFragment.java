/*
 * Last step of the collection flow: it shows receipt text supplied by the parent and offers two
 * buttons. "Check" asks MerchantCollectionActivity to switch to tab 1, and "quit" finishes the
 * activity. Widgets are looked up in onViewCreated, so setmReceiptinfo and clearCacheData need the
 * view to exist first.
 */
package com.melrotra.ebs.conveniencemerchant;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseFragment;

public class MerchantCollectionFinishFragment extends BaseFragment {

    private Button btn_quit;  // 退出
    private Button btn_check;  // 查看
    private TextView tv_receiptinfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_merchantcollection_finish,
                null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    public void clearCacheData(){
        tv_receiptinfo.setText("");
    }
    private void initView(View view) {
        btn_quit = (Button) view.findViewById(R.id.btn_quit);
        btn_check = (Button) view.findViewById(R.id.btn_check);
        tv_receiptinfo = (TextView) view.findViewById(R.id.tv_receiptinfo);

        // Both buttons use this fragment's onClick, which overrides the base class handler.
        btn_quit.setOnClickListener(this);
        btn_check.setOnClickListener(this);
    }

    public void setmReceiptinfo(String receiptinfo){
        this.tv_receiptinfo.setText(receiptinfo);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_check: // 查看提交结果
                ((MerchantCollectionActivity) getActivity()).tabChange(1);

                break;
            case R.id.btn_quit: // 退出
                getActivity().finish();
                break;
        }
    }
}
