/*
 * Shows the confirmation screen for one truck item taken from the shopping cart, then forwards the
 * order to OrderConfirmActivity. initData reads the truck, dealer and cart goods from the intent
 * bundle, fills the views it can, and asks the server for confirmation details keyed by the cart
 * goods id. The reply comes back through onSuccess or onFail under
 * ConsWhat.HTTPREQUESTCODE_INFODETAILS. On success setData fills stock, deposit, points, total and
 * delivery; on failure a retry view re-sends the request. initView must run before initData
 * because initData writes to tv_inventory_name, which initView binds.
 */
package com.melrotra.ebs.shoppingcar;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.CarInfoConfirmBean;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.ShoppingCartBean;
import com.melrotra.ebs.bean.ShoppingCartGoodsInfo;
import com.melrotra.ebs.bean.entity.CarOrderConfirmEntity;
import com.melrotra.ebs.bean.entity.TruckBean;
import com.melrotra.ebs.car.OrderConfirmActivity;
import com.melrotra.ebs.car.buy.BaseCarInfoComfirmActivity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;

import java.util.HashMap;
import java.util.Map;

public class TruckOrderDetailActivity extends BaseCarInfoComfirmActivity{
    //订单信息
    private ShoppingCartBean mShoppingCartBean;
    /**
     * Cart line item passed in. Its id keys the request, its number seeds the buy count, and its
     * type controls the inventory row and the count limit; when it is null, requestInfoConfirm
     * reports a failure instead of sending.
     */
    private ShoppingCartGoodsInfo goodsInfo;
    private final int ACTIVITYREQUESTCODE_STOREADDRESS=32;

    private TextView tv_inventory_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infoconfirm);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(R.string.info_confirm);

        tv_inventory_name=(TextView)findViewById(R.id.tv_inventory_name);
        // Registers this activity to hear changes on the buy-count widget; the handler is
        // inherited rather than defined here.
        asv_buyNum.setOnTextChange(this);
        TextView tv_storeName = (TextView) findViewById(R.id.tv_storeName);
        tv_storeName.setText(getString(R.string.store));


        //该会员等级不显示积分
        if (mMemberEntity.getMemberInfo().getMemberLevel().equals("108202")) {
            layout_integral.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // Every extra this screen reads travels inside one bundle stored under the key "bundle".
        Bundle bundle = getIntent().getBundleExtra("bundle");
        mShoppingCartBean = (ShoppingCartBean) bundle.getSerializable(ShoppingCartBean.KEY);

        if (null != bundle) {
            mTruck = (TruckBean) bundle.getSerializable(TruckBean.KEY);
            mDealer = (DealerBean) bundle.getSerializable("com.melrotra.ebs.bean.DealerBean");
            goodsInfo = (ShoppingCartGoodsInfo) bundle.getSerializable("com.melrotra.ebs.bean.ShoppingCartGoodsInfo");
        }
        if (null != mTruck) {
            ImageLoader.getInstance().displayImage(mTruck.getMainImage(), iv_icon, getImageShowOptions());
            tv_cartype.setText(mTruck.getDetail());
        }

        // The count starts with no practical cap; setData lowers it to the reported stock, but
        // only for goods of type 2.
        asv_buyNum.setMaxtCount(Integer.MAX_VALUE);
        if(goodsInfo!=null){
            // mBuyCount later multiplies deposit, points and total in setData, so it must be set
            // before the response arrives.
            mBuyCount=goodsInfo.getNumber();
            asv_buyNum.setCount(mBuyCount,false);
            if("1".equals(goodsInfo.getType())){
                // INVISIBLE hides the row but keeps its space in the layout, so the widgets below
                // do not shift.
                layout_inventory.setVisibility(View.INVISIBLE);
            }
        }
        // For truck types 1 and 3 the inventory label and value are blanked here; the value is
        // written again by setData once the response arrives.
        if(mTruck.getType()==3 || mTruck.getType()==1){
            tv_inventory_name.setText("");
            tv_inventory.setText("");
        }

        //经销商
        if (mDealer != null) {
            tv_dealerName.setText(mDealer.getDealerName());
        }

        // Sent last, after goodsInfo has been read, because the request needs its id.
        requestInfoConfirm();
    }

    /**
     * Fills the price fields from the server reply. With a deposit of 5000 and a buy count of 2,
     * the deposit shows the formatted 10000 plus "元". With integral 300 the points show 600,
     * because integral is truncated to an int before multiplying.
     */
    private void setData(CarInfoConfirmBean entity) {

        // Kept so gotoOrderConfirmActivity can read the deposit and pass the whole reply on.
        mCarInfoConfirm = entity;
        //库存
        tv_inventory.setText( entity.getStock() + "辆");

        //订金
        tv_earnest.setText(Arith.numberFormat(Arith.multiply(entity.getDeposit(),mBuyCount)) + "元");
        //获得积分
        tv_gainInteger.setText("" + entity.getIntegral().intValue() * mBuyCount);



        tv_totalPrice.setText(Arith.numberFormat(Arith.multiply(entity.getPrice(),mBuyCount)) + "元");

        //设置服务站地址
        tv_storeAddress.setText(entity.getStoreAddress());
        //送货日期
        if (!CommUtil.isEmpty(entity.getDeliveryTime())) {
            tv_deliverTime.setText(entity.getDeliveryTime());
        }

        //库存订单数量
       if(Integer.parseInt(goodsInfo.getType())==2) {
           asv_buyNum.setMaxtCount(entity.getStock());
       }
    }

    /**
     * 获取订单确认信息
     */
    private void requestInfoConfirm() {
        // Without goodsInfo there is no id to send, so this goes straight to onFail with 500,
        // which shows the retry view.
        if (goodsInfo == null) {
            onFail(ConsWhat.HTTPREQUESTCODE_INFODETAILS, 500, new AppException(getString(R.string.incomplete_param)));
            return;
        }
        // The loading overlay covers rl_parent. onSuccess removes it with restoreView; onFail
        // replaces it with the error view.
        showLoading(rl_parent, getString(R.string.loading_data_wait));
        Map<String, Object> mapParams = new HashMap<>();
        mapParams.put("shoppingCartGoodsId",goodsInfo.getShoppingCartGoodsId());
        // The handler parses the reply into CarInfoConfirmBean and calls this activity's onSuccess
        // or onFail with HTTPREQUESTCODE_INFODETAILS.
        HttpUtils.getInstance(TruckOrderDetailActivity.this).getOrderDetailsFromShoppingCar(JSON.toJSONString(mapParams),
                new JSONHttpResponseHandler<CarInfoConfirmBean>(TruckOrderDetailActivity.this, CarInfoConfirmBean.class, ConsWhat.HTTPREQUESTCODE_INFODETAILS));
    }

    private void gotoOrderConfirmActivity() {
        // Stops when a login is required; the order goes on only when isVerify returns true.
        if (UserCacheShared.getInstance(TruckOrderDetailActivity.this).isGotoLogin(TruckOrderDetailActivity.this)) {
            return;
        }
        if (UserCacheShared.getInstance(TruckOrderDetailActivity.this).isVerify(TruckOrderDetailActivity.this)) {
            // The bundle fetched under "bundle" gets the order entity, the cart bean and the goods
            // info added before it is passed on.
            Bundle bundle = getBundleExtra("bundle");
            CarOrderConfirmEntity orderConfirm = new CarOrderConfirmEntity();
            orderConfirm.setmTruck(mTruck);
            orderConfirm.setmDealer(mDealer);
            orderConfirm.setBuyCount(mBuyCount);
            // The order price is the per-unit deposit from the reply; the buy count is carried
            // separately in the entity.
            orderConfirm.setOrderPrice(mCarInfoConfirm.getDeposit());
            orderConfirm.setmInforOrder(mCarInfoConfirm);
            if(goodsInfo!=null){
                orderConfirm.setOldSkuId(goodsInfo.getOldSkuId());
            }

            bundle.putSerializable("com.melrotra.ebs.bean.entity.CarOrderConfirmEntity", orderConfirm);
            bundle.putSerializable(ShoppingCartBean.KEY, mShoppingCartBean);
            bundle.putSerializable("com.melrotra.ebs.bean.ShoppingCartGoodsInfo", goodsInfo);
            changeView(OrderConfirmActivity.class, bundle);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the submit button is handled here; super.onClick still receives every click
            // afterwards.
            case R.id.btn_submitorder: //提交订单
                gotoOrderConfirmActivity();
                break;
        }
        super.onClick(v);
    }


    @Override
    public void onSuccess(int taskCode, int recode, BaseBean t) {
        // Replies that arrive after the activity has begun finishing are ignored.
        if (!isFinishing()) {
            super.onSuccess(taskCode, recode, t);
            switch (taskCode) {
                case ConsWhat.HTTPREQUESTCODE_INFODETAILS://订单确认信息
                    restoreView(rl_parent);
                    // Any result that is not a CarInfoConfirmBean is turned into a 500 failure, so
                    // the user sees the retry view.
                    if (!(t instanceof CarInfoConfirmBean)) {
                        onFail(taskCode, 500, new AppException(getString(R.string.no_request_data)));
                        break;
                    }
                    CarInfoConfirmBean entity = ((CarInfoConfirmBean) t);
                    // Non-empty base params are passed to the base class before setData fills the
                    // fields.
                    if (entity != null && !CommUtil.isEmpty(entity.getBaseParams())) {
                        setBaseParams(entity.getBaseParams());
                    }
                    setData(entity);
                    break;
            }
        }
    }

    @Override
    public void onFail(int taskCode, int recode, AppException ex) {
        if (!isFinishing()) {
            switch (taskCode) {
                case ConsWhat.HTTPREQUESTCODE_INFODETAILS:
                    // The retry button calls requestInfoConfirm again, which shows the loading
                    // overlay and sends a new request.
                    showErrorView(rl_parent, getString(R.string.retry_content), getString(R.string.retry), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestInfoConfirm();//请求订单确认信息
                        }
                    });

                    break;
            }
            // Runs for every task code once the case above has been handled, as long as the
            // activity is not finishing.
            super.onFail(taskCode, recode, ex);
        }

    }

}
