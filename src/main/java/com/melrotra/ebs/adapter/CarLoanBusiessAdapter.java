/*
 * Lists car-loan dealers as rows with logo, rating, distance, down payment, total price, a
 * requirement summary and an activity badge, and wires four actions per row. Buying, opening
 * details and opening requirements are handed to listeners the host sets, while adding to the
 * shopping cart and calling the dealer happen here. The cart request combines the loan parameters
 * given at construction with the tapped dealer's flags and is sent as JSON. A progress dialog
 * stays open until the success or failure callback closes it. Login and verification checks use
 * the activity from the five-argument constructor.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.carloan.CarLoanHttpParams;
import com.melrotra.ebs.bean.order.TruckLoanInfo;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.interfaces.IResponseListener;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Constants;
import com.melrotra.ebs.utils.ImageUtils;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.StringUtil;
import com.melrotra.ebs.widget.dialog.TextDialog;
import com.melrotra.ebs.widget.view.DrawableCenterButton;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarLoanBusiessAdapter extends EsBaseAdapter<DealerBean> {

    /**
     * Optional; while null, taps on the row body or the requirement area do nothing.
     */
    private DealerDtCallBackListener mDealerDtCallBackListener;
    /**
     * Optional; while null, the buy button does nothing.
     */
    private BuyCallBackListener mBuyCallBack;
    private String carLoanTypeName;
    /**
     * Source of the truck price, category, type, brand, down-payment scale and repayment periods
     * copied into every cart request.
     */
    private CarLoanHttpParams carloanParams;
    /**
     * Passed to the login and verification checks before a cart add; the four-argument constructor
     * leaves it null.
     */
    private BaseActivity activity;

    public CarLoanBusiessAdapter(Context context, List<DealerBean> mList,
            CarLoanHttpParams carloanParams, String carLoanTypeName) {
        super(context, mList);
        this.carloanParams = carloanParams;
        this.carLoanTypeName = carLoanTypeName;
    }

    public CarLoanBusiessAdapter(BaseActivity activity, Context context,
            List<DealerBean> mList, CarLoanHttpParams carloanParams,
            String carLoanTypeName) {
        super(context, mList);
        this.carloanParams = carloanParams;
        this.carLoanTypeName = carLoanTypeName;
        this.activity = activity;
    }

    public void setmDealerDtCallBackListener(
            DealerDtCallBackListener mDealerDtCallBackListener) {
        this.mDealerDtCallBackListener = mDealerDtCallBackListener;
    }

    public void setBuyCallBackListener(BuyCallBackListener listener) {
        mBuyCallBack = listener;
    }

    /**
     * All listeners are created again on each bind with the current position, so a recycled row
     * acts on the dealer it now shows, not the one it first held.
     */
    @Override
    protected View makeView(final int position, View convertView,
            ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext,
                    R.layout.listview_carloanbusiness_item, null);
        }
        TextView tv_name = getViewById(convertView, R.id.tv_name);
        TextView tv_activity = getViewById(convertView, R.id.tv_activity);
        ImageView iv_icon = getViewById(convertView, R.id.iv_icon);
        RatingBar ratb_servicescore = getViewById(convertView,
                R.id.ratb_servicescore);
        TextView tv_address = getViewById(convertView, R.id.tv_address);
        TextView tv_dealer_req = getViewById(convertView, R.id.tv_dealer_req);
        TextView iv_activity = getViewById(convertView, R.id.iv_activity);
        TextView tv_dealer_req_content = getViewById(convertView,
                R.id.tv_dealer_req_content);
        TextView tv_store_name = getViewById(convertView, R.id.tv_store_name);
        TextView tv_kilometre = getViewById(convertView, R.id.tv_kilometre);
        TextView tvcall = getViewById(convertView, R.id.tv_call);
        LinearLayout layout_dealer_requeir = getViewById(convertView,
                R.id.layout_dealer_requeir);

        TextView tv_orderprice = getViewById(convertView, R.id.tv_orderprice);// 首付金额
        TextView tv_total = getViewById(convertView, R.id.tv_total); // 车总价

        DrawableCenterButton dcbtn_buy = getViewById(convertView,
                R.id.dcbtn_buy);

        DrawableCenterButton addShopping = (DrawableCenterButton) getViewById(
                convertView, R.id.dcbtn_addtoshoppingcar);
        dcbtn_buy.setOnClickListener(new BtnBuyOnclicklistener(position));
        addShopping.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                add2ShoppingCar(position);
            }
        });
        // 热线电话
        tvcall.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                call(position);
            }
        });
        // 商家要求
        layout_dealer_requeir.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mDealerDtCallBackListener != null) {
                    mDealerDtCallBackListener.intoDealerReq(getItem(position));
                }
            }
        });
        // A tap anywhere on the row body opens the dealer's details through the same listener as
        // the requirement area.
        getViewById(convertView, R.id.layout_carloan_dlitem)
                .setOnClickListener(new BtnIntoDealerDtsListener(position));

        DealerBean dealerInfo = getItem(position);

        // Built on each bind; one default logo covers an empty URI, a failed load and the loading
        // state, and images are cached in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .showImageForEmptyUri(R.drawable.icon_default_logo_goodslist)
                .showImageOnFail(R.drawable.icon_default_logo_goodslist)
                .showImageOnLoading(R.drawable.icon_default_logo_goodslist)
                .build();
        // Asks ImageUtils for a thumbnail URI of the dealer picture at the pixel sizes of the two
        // dimension resources instead of loading the full picture.
        String minUri = ImageUtils
                .getThumbnail(
                        dealerInfo.getPic(),
                        mContext.getResources().getDimensionPixelOffset(
                                R.dimen.image_width_330),
                        mContext.getResources().getDimensionPixelOffset(
                                R.dimen.image_height_220));
        ImageLoader.getInstance().displayImage(minUri, iv_icon, options);

        tv_name.setText(dealerInfo.getDealerName());
        tv_store_name.setText(dealerInfo.getStoreName());
        // Distance goes through BigDecimal and Arith.numberFormat, then gets the kilometre suffix.
        tv_kilometre.setText(Arith.numberFormat(new BigDecimal(dealerInfo
                .getDistance()))
                + "公里");

        tv_address.setText(dealerInfo.getAddress());
        ratb_servicescore.setRating(dealerInfo.getEstimate());
        tv_orderprice.setText(mContext.getString(R.string.x_money,
                Arith.numberFormat(dealerInfo.getFirstPayTotal())));
        tv_total.setText(mContext.getString(R.string.x_money,
                Arith.numberFormat(dealerInfo.getPrice())));

        // Joins the two requirement labels: affiliation alone, insurance alone, or both with the
        // enumeration comma between them. Example: both flags 1 gives affiliation, comma,
        // insurance, then " >>".
        String requirement = "";
        tv_dealer_req.setText("商家要求:");
        if (dealerInfo.getIsForceAffiliate() > 0) {
            requirement += ("挂靠");
        }
        if (dealerInfo.getIsForceInsurance() > 0) {
            if (dealerInfo.getIsForceAffiliate() > 0) {
                requirement += ("、保险");
            } else {
                requirement += ("保险");
            }
        }

        tv_dealer_req_content.setText(requirement + " >>");

        // Hidden only when both flags are exactly 0, so a dealer with no requirement shows no
        // empty label.
        if (dealerInfo.getIsForceInsurance() == 0
                && dealerInfo.getIsForceAffiliate() == 0) {
            layout_dealer_requeir.setVisibility(View.GONE);
        } else {
            layout_dealer_requeir.setVisibility(View.VISIBLE);
        }
        // INVISIBLE, unlike GONE above, keeps the badge's space in the layout.
        if (dealerInfo.getInActivity() == 1) {
            iv_activity.setVisibility(View.VISIBLE);
        } else {
            iv_activity.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Sends nothing unless isGotoLogin returns false and isVerify returns true for the stored
     * activity. Numeric loan parameters become strings by concatenation with an empty string.
     */
    private void add2ShoppingCar(final int position) {
        if (!UserCacheShared.getInstance(mContext).isGotoLogin(activity)) {
            if (UserCacheShared.getInstance(mContext).isVerify(activity)) {
                final DealerBean mDealer = getItem(position);
                // This dialog is closed only in the BaseBean success callback and the AppException
                // failure callback; the file, progress and retry callbacks leave it open.
                PromptManager.showProgressDialog(mContext,
                        mContext.getString(R.string.loading));
                TruckLoanInfo loanInfo = new TruckLoanInfo();
                loanInfo.setTruckPrice(carloanParams.getTruckPrice() + "");
                loanInfo.setTruckCategoryId(carloanParams.getTruckCategoryId()
                        + "");
                loanInfo.setTruckTypeId(carloanParams.getTruckTypeId() + "");
                loanInfo.setTruckBrandId(carloanParams.getTruckBrandId() + "");
                loanInfo.setFirstPayScale(carloanParams.getFirstPayScale() + "");
                loanInfo.setRefundPeriods(carloanParams.getRepaymentPeriods()
                        + "");
                // The affiliation and insurance flags come from the tapped dealer, not from
                // carloanParams.
                loanInfo.setIsForceAffiliate(mDealer.getIsForceAffiliate() + "");
                loanInfo.setIsForceInsurance(mDealer.getIsForceInsurance() + "");

                // The request body holds the business type, the dealer's shelf and store ids, and
                // the loan info object, serialized together by fastjson.
                Map<String, Object> param = new HashMap<String, Object>();
                param.put("businessType", Constants.SERVICETYPE_CARLOAN);
                param.put("shelvesId", mDealer.getShelvesId());
                param.put("storeId", mDealer.getStoreId());
                param.put("loanInfo", loanInfo);

                // The response is parsed as ResponseBaseDataBean, and the request is tagged with
                // the add-to-cart request code.
                HttpUtils.getInstance(mContext).Add2ShoppingCar(
                        JSON.toJSONString(param),
                        new JSONHttpResponseHandler<ResponseBaseDataBean>(
                                new IResponseListener() {

                                    @Override
                                    public void onSuccess(int what,
                                            int statusCode, File file) {

                                    }

                                    @Override
                                    public void onSuccess(int what,
                                            int statusCode, BaseBean entity) {
                                        PromptManager.closeProgressDialog();
                                        // Toasts the server's result info text as returned,
                                        // without checking it.
                                        EBSApplication
                                                .showToast(((ResponseBaseDataBean) entity)
                                                        .getResultInfo());
                                    }

                                    @Override
                                    public void onFail(int what, int statusCode,
                                            AppException ex) {
                                        PromptManager.closeProgressDialog();
                                        // If building the error text throws, the fixed add-to-cart
                                        // failure string is shown instead.
                                        try {
                                            EBSApplication
                                                    .showToast(StringUtil
                                                            .getErrString(
                                                                    statusCode,
                                                                    ex.getMessage()));

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            EBSApplication
                                                    .showToast(mContext
                                                            .getString(R.string.add_shoppingcar_fail));
                                        }
                                    }

                                    @Override
                                    public void onFail(int what, int statusCode,
                                            AppException ex, File file) {

                                    }

                                    @Override
                                    public void onProgress(int what,
                                            long progress, long totalSize) {

                                    }

                                    @Override
                                    public void onRetry(int what, int tryNo) {

                                    }
                                }, ResponseBaseDataBean.class,
                                ConsWhat.HTTPREQUESTCODE_ADD2SHOPPINGCAR));

            }
        }

    }

    /**
     * Keeps the position from bind time and looks the dealer up only on click, so it gets whatever
     * item sits at that position then.
     */
    class BtnBuyOnclicklistener implements OnClickListener {
        private int mPosition;

        public BtnBuyOnclicklistener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View v) {
            if (mBuyCallBack != null) {
                mBuyCallBack.buy(getItem(mPosition));
            }
        }
    }

    /**
     * Same position capture as the buy listener, routed to the detail callback.
     */
    class BtnIntoDealerDtsListener implements OnClickListener {
        private int mPosition;

        public BtnIntoDealerDtsListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View v) {
            if (mDealerDtCallBackListener != null) {
                mDealerDtCallBackListener
                        .intoDealerDts(getItem(mPosition));
            }
        }

    }

    /**
     * The host implements this to handle taps on the row body and on the requirement area; both
     * methods receive the tapped row's DealerBean.
     */
    public interface DealerDtCallBackListener {

        public void intoDealerDts(DealerBean mDealer);

        public void intoDealerReq(DealerBean mDealer);

    }

    /**
     * The host implements this to handle the buy button; the adapter does no login check on this
     * path.
     */
    public interface BuyCallBackListener {
        public void buy(DealerBean mDealer);
    }

    /**
     * Formats the display text by separator and dials the raw string. A comma picks
     * replaceHotLinePhone, otherwise a hyphen picks replaceLandLinePhone, otherwise the number is
     * shown as is. A value with both comma and hyphen takes the comma branch.
     */
    void call(int position) {
        final String phone = getItem(position).getPhone();
        final TextDialog textDialog = new TextDialog(mContext, "");
        textDialog.setBtnVisiable(true, true);
        textDialog.setTitleText("电话");
        if (phone.contains(",")) {
            textDialog.setContentText(StringUtil.replaceHotLinePhone(phone));
        } else if (phone.contains("-")) {
            textDialog.setContentText(StringUtil.replaceLandLinePhone(phone));
        } else {
            textDialog.setContentText(phone);
        }

        textDialog.setIconVisiable(false);
        // First listener is cancel, second is call, in the same order as the texts in setBtnText
        // below.
        textDialog.setBtnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                textDialog.dismiss();
            }
        }, new OnClickListener() {

            @Override
            public void onClick(View v) {
                textDialog.dismiss();
                // The tel: URI is built from the unformatted phone string, not from the text shown
                // in the dialog.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:"
                        + phone));
                mContext.startActivity(intent);
            }
        });
        textDialog.setBtnText(mContext.getString(R.string.cancel),
                mContext.getString(R.string.call_phone));
        textDialog.show();

    }
}
