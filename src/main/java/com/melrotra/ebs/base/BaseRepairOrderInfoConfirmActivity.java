/*
 * Base screen for confirming a repair order. initView binds the vehicle, repair item, fault photo,
 * address and price views, and wires the add-to-cart and submit buttons to the inherited click
 * handler. It also wires the recording row to play or stop recordUrl and the fault photo grid to a
 * full-screen preview of mFaultList. Subclasses fill the beans and lists and put data into the
 * bound views.
 */
package com.melrotra.ebs.base;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.ViewPagerActivity;
import com.melrotra.ebs.adapter.GvImageAdapter;
import com.melrotra.ebs.adapter.RepairChargeAdapter;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.ImageBean;
import com.melrotra.ebs.bean.RepairChoiceItemBean;
import com.melrotra.ebs.bean.RepairInfoConfirmBean;
import com.melrotra.ebs.bean.RepairTruckBean;
import com.melrotra.ebs.bean.entity.RepairPersionBean;
import com.melrotra.ebs.utils.MediaTools;
import com.melrotra.ebs.widget.view.DrawableCenterButton;
import com.melrotra.ebs.widget.view.MyGridView;
import com.melrotra.ebs.widget.view.MyListView;

import java.util.List;

public class BaseRepairOrderInfoConfirmActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    protected LinearLayout layout_parent;
    protected TextView tv_brand, tv_lices, tv_vin, tv_serve_content, tv_outPrice, tv_pay_deposit;
    protected LinearLayout ll_record;

    protected MyListView mlv_repairItem;
    protected TextView tv_fault, tv_fault_d, tv_gv_iamage;
    protected MyGridView gv_iamage;

    protected LinearLayout layout_storeAddress;
    protected TextView tv_storeAddress;
    protected TextView tv_prices;
    protected Button btn_submitorder;
    protected DrawableCenterButton dcbtn_addtoshoppingcar;
    protected RepairPersionBean mRepairPerson;
    protected DealerBean mDealer;

    protected GvImageAdapter mFaultAdapter;
    /**
     * Images shown in gv_iamage; onItemClick indexes into it with the tapped grid position, so it
     * must line up with the adapter's data.
     */
    protected List<ImageBean> mFaultList;
    protected List<RepairChoiceItemBean> mListRepairItem;
    protected RepairTruckBean mRepiarTruck;
    protected RepairInfoConfirmBean mInfoConfirm;
    protected RepairChargeAdapter repairChargeAdapter;
    /**
     * recordUrl is the source played when the recording row is tapped and must be set before that
     * tap.
     */
    protected String recordUrl, repairItemName;

    /**
     * Must run after setContentView with a layout that has all these ids; a missing id makes the
     * later setOnClickListener or setOnItemClickListener calls throw NullPointerException.
     */
    protected void initView() {
        layout_parent = (LinearLayout) findViewById(R.id.layout_parent);
        tv_brand = (TextView) findViewById(R.id.tv_brand);
        tv_lices = (TextView) findViewById(R.id.tv_license);
        tv_vin = (TextView) findViewById(R.id.tv_vin_value);
        tv_outPrice = (TextView) findViewById(R.id.tv_outPrice);
        tv_pay_deposit = (TextView) findViewById(R.id.tv_pay_deposit);
        tv_serve_content = (TextView) findViewById(R.id.tv_serve_content);
        ll_record = (LinearLayout) findViewById(R.id.ll_record);

        mlv_repairItem = (MyListView) findViewById(R.id.mylistview);

        tv_fault = (TextView) findViewById(R.id.tv_fault);
        gv_iamage = (MyGridView) findViewById(R.id.gv_iamage);

        layout_storeAddress = (LinearLayout) findViewById(R.id.layout_storeaddress);
        tv_storeAddress = (TextView) findViewById(R.id.tv_storeaddress);
        tv_prices = (TextView) findViewById(R.id.tv_prices);
        dcbtn_addtoshoppingcar = (DrawableCenterButton) findViewById(R.id.dcbtn_addtoshoppingcar);
        btn_submitorder = (Button) findViewById(R.id.btn_submitorder);
        tv_fault_d = (TextView) findViewById(R.id.tv_fault_d);
        tv_gv_iamage = (TextView) findViewById(R.id.tv_gv_iamage);

        // Passing this to setOnClickListener requires BaseActivity to implement
        // View.OnClickListener, so button taps land in its onClick.
        dcbtn_addtoshoppingcar.setOnClickListener(this);
        btn_submitorder.setOnClickListener(this);
        mlv_repairItem.setOnItemClickListener(this);
        gv_iamage.setOnItemClickListener(this);
        findViewById(R.id.line_play_audio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ImageView iconIv = (ImageView) findViewById(R.id.iv_record_play);
                // Toggles playback: a tap while playing stops it and restores the play icon;
                // otherwise it shows the stop icon and plays recordUrl, with the completion
                // callback restoring the play icon when the audio ends.
                if (MediaTools.isPlaying()) {
                    MediaTools.stopRecord();
                    iconIv.setImageResource(R.drawable.icon_bofang);
                } else {
                    iconIv.setImageResource(R.drawable.icon_music_stop);
                    MediaTools.playRecord(recordUrl, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            iconIv.setImageResource(R.drawable.icon_bofang);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only taps on the fault photo grid open the preview; taps on the repair item list do
        // nothing here.
        if (parent != mlv_repairItem && parent == gv_iamage) {
            ViewPagerActivity.changePhotoActivity(this, mFaultList, position);
        }

    }
}
