/*
 * Binds each goods entry of one shopping-cart bean to a reusable row and sends quantity or year
 * edits to the server for checking. makeView inflates or recycles a row, and its ViewHolder first
 * puts every widget back to a default state with reset; draw then applies the item's image, prices
 * and business-type-specific visibility. Checkbox clicks write the item's check flag, and row
 * clicks go to the CheckChangeListener. Each stepper edit goes through a BuyNumsChangeListener,
 * which disables the control, asks the server to check the value, and only on success stores it in
 * the item and asks the listener to refresh.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.ShoppingCartBean;
import com.melrotra.ebs.bean.ShoppingCartGoodsInfo;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.interfaces.IResponseListener;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Constants;
import com.melrotra.ebs.utils.ImageUtils;
import com.melrotra.ebs.utils.ToolUtils;
import com.melrotra.ebs.widget.view.AddSubView;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows the goods of one ShoppingCartBean. Each row's checkbox shows its item's check state, and
 * callbacks go to the optional CheckChangeListener.
 */
public class ShoppingCartGoodsAdapter extends EsBaseAdapter<ShoppingCartGoodsInfo> {

    /**
     * Shared by every row's network image; one placeholder drawable covers an empty URI, a failed
     * load and loading in progress, and results are cached in memory and on disk.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .showImageForEmptyUri(R.drawable.icon_default_logo_orderlist)
            .showImageOnFail(R.drawable.icon_default_logo_orderlist)
            .showImageOnLoading(R.drawable.icon_default_logo_orderlist)
            .build();

    /**
     * May be null: reset then attaches no row click handler and onClick skips the check callback,
     * but a checkbox click still writes the item's check flag.
     */
    private CheckChangeListener mCheckChangeListener;
    /**
     * Passed back to onGoodsItemClick so the listener knows which cart the tapped goods belongs
     * to.
     */
    private ShoppingCartBean   shoppingCartBean;
    /**
     * Read only in draw, so a change applies to rows drawn after it; outside edit mode an item
     * with effective 0 has its checkbox made INVISIBLE.
     */
    private boolean            isEdit;

    public boolean isEdit() {
        return isEdit;
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    /**
     * The base adapter gets the list returned by getGoosInfos; check, number and year are written
     * into those item objects, and draw reads them back from mList.
     */
    public ShoppingCartGoodsAdapter(Context context, ShoppingCartBean shoppingCartBean, CheckChangeListener checkChangeListener) {
        super(context, shoppingCartBean.getGoosInfos());
        mCheckChangeListener = checkChangeListener;
        this.shoppingCartBean = shoppingCartBean;
    }


    /**
     * The holder is stored under the R.integer.viewholder tag key. reset must run before draw,
     * because draw only switches widgets for the current item and relies on reset for everything a
     * recycled row may still carry from its previous item.
     */
    @Override
    protected View makeView(int position, View convertView, ViewGroup parent) {
        ViewHolder vholder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.shopping_cart_goods_item, parent, false);
            vholder = new ViewHolder(convertView);
            convertView.setTag(R.integer.viewholder, vholder);
        } else {
            vholder = (ViewHolder) convertView.getTag(R.integer.viewholder);
        }
        vholder.reset();
        vholder.draw(position);
        return convertView;
    }

    /**
     * Holds one row's widgets and the position last drawn; the holder is itself the click listener
     * for the checkbox and the row, so onClick uses position to find the item.
     */
    class ViewHolder implements View.OnClickListener {
        /**
         * Rewritten by every draw, so after recycling a click acts on the item now shown, not on
         * the item the row was first built for.
         */
        int                  position;
        CheckBox             cbDefautaddress;
        ImageView iv_icon;
        TextView  tvName;
        TextView tv_tuhao;
        AddSubView           asvYear;
        LinearLayout         layoutYears;
        TextView             tvCount;
        LinearLayout         layoutCount;
        AddSubView           asvNum;
        TextView             tvPriceOld;
        LinearLayout         llPriceOld;
        TextView             tvBxPriceTitle;
        TextView             tvPriceNew;
        LinearLayout         llPriceNew;
        TextView             tvShixiao;
        TextView             tvSubscriptionOldBottom;
        LinearLayout         layoutSubscriptionBottom;
        TextView             tvOrderPricesOldBottom;
        LinearLayout         layoutPricesOldBottom;
        LinearLayout         llPriceOldBottomBottom;
        TextView             tvDepositTitleBottom;
        TextView             tvSubscriptionNewBottom;
        LinearLayout         layoutSubscriptionNewBottom;
        TextView             tvPriceTitleBottom;
        TextView             tvOrderPricesNewBottom;
        LinearLayout         layoutPricesNewBottom;
        LinearLayout         llPriceNewBottom;
        LinearLayout         layoutSpRoot;

        ViewHolder(View view) {
            cbDefautaddress = (CheckBox) view.findViewById(R.id.cb_defautaddress);
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tv_tuhao = (TextView) view.findViewById(R.id.tv_tuhao);
            asvYear = (AddSubView) view.findViewById(R.id.asv_year);
            layoutYears = (LinearLayout) view.findViewById(R.id.layout_years);
            tvCount = (TextView) view.findViewById(R.id.tv_count);
            layoutCount = (LinearLayout) view.findViewById(R.id.layout_count);
            asvNum = (AddSubView) view.findViewById(R.id.asv_num);
            tvPriceOld = (TextView) view.findViewById(R.id.tv_price_old);
            llPriceOld = (LinearLayout) view.findViewById(R.id.ll_price_old);
            tvBxPriceTitle = (TextView) view.findViewById(R.id.tv_bx_price_title);
            tvPriceNew = (TextView) view.findViewById(R.id.tv_price_new);
            llPriceNew = (LinearLayout) view.findViewById(R.id.ll_price_new);
            tvShixiao = (TextView) view.findViewById(R.id.tv_shixiao);
            tvSubscriptionOldBottom = (TextView) view.findViewById(R.id.tv_subscription_old_bottom);
            layoutSubscriptionBottom = (LinearLayout) view.findViewById(R.id.layout_subscription_bottom);
            tvOrderPricesOldBottom = (TextView) view.findViewById(R.id.tv_order_prices_old_bottom);
            layoutPricesOldBottom = (LinearLayout) view.findViewById(R.id.layout_prices_old_bottom);
            llPriceOldBottomBottom = (LinearLayout) view.findViewById(R.id.ll_price_old_bottom_bottom);
            tvDepositTitleBottom = (TextView) view.findViewById(R.id.tv_deposit_title_bottom);
            tvSubscriptionNewBottom = (TextView) view.findViewById(R.id.tv_subscription_new_bottom);
            layoutSubscriptionNewBottom = (LinearLayout) view.findViewById(R.id.layout_subscription_new_bottom);
            tvPriceTitleBottom = (TextView) view.findViewById(R.id.tv_price_title_bottom);
            tvOrderPricesNewBottom = (TextView) view.findViewById(R.id.tv_order_prices_new_bottom);
            layoutPricesNewBottom = (LinearLayout) view.findViewById(R.id.layout_prices_new_bottom);
            llPriceNewBottom = (LinearLayout) view.findViewById(R.id.ll_price_new_bottom);
            layoutSpRoot = (LinearLayout) view.findViewById(R.id.layout_sp_root);
        }

        /**
         * Default state: the top price rows are hidden, the bottom deposit and price titles and
         * blocks are shown, the old amounts use et_text_color with strike-through, quantity is
         * uncapped and typeable, and years are capped at 15 and not typeable. setFlags replaces
         * the paint's flags with the strike-through flag alone.
         */
        void reset() {
            tvBxPriceTitle.setVisibility(View.VISIBLE);
            llPriceOld.setVisibility(View.GONE);
            llPriceNew.setVisibility(View.GONE);
            layoutPricesOldBottom.setVisibility(View.VISIBLE);
            layoutPricesNewBottom.setVisibility(View.VISIBLE);
            tvDepositTitleBottom.setVisibility(View.VISIBLE);
            tvPriceTitleBottom.setVisibility(View.VISIBLE);
            llPriceOldBottomBottom.setVisibility(View.GONE);
            llPriceNewBottom.setVisibility(View.GONE);
            layoutCount.setVisibility(View.GONE);
            layoutYears.setVisibility(View.GONE);
            tvShixiao.setVisibility(View.GONE);
            cbDefautaddress.setVisibility(View.VISIBLE);
            layoutSubscriptionBottom.setVisibility(View.VISIBLE);
            asvNum.setVisibility(View.VISIBLE);
            // Integer.MAX_VALUE lifts any stock cap an earlier item left on this recycled stepper;
            // draw lowers it again for type 2 items that have a stock value.
            asvNum.setMaxtCount(Integer.MAX_VALUE);
            asvYear.setMaxtCount(15);
            tvPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvPriceOld.setTextColor(mContext.getResources().getColor(R.color.et_text_color));
            tvSubscriptionOldBottom.setTextColor(mContext.getResources().getColor(R.color.et_text_color));
            tvSubscriptionOldBottom.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvOrderPricesOldBottom.setTextColor(mContext.getResources().getColor(R.color.et_text_color));
            tvOrderPricesOldBottom.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            asvNum.setEditTextEnable(true);
            asvYear.setEditTextEnable(false);


            // The row handler is attached only when a listener exists, since the row branch of
            // onClick calls the listener directly.
            if (mCheckChangeListener != null)
                layoutSpRoot.setOnClickListener(this);
            cbDefautaddress.setOnClickListener(this);
        }

        /**
         * Order matters: image, checkbox, name and default prices first, then the business-type
         * switch overrides visibility and the attach prices, then the stepper listeners and
         * limits, and last the old-versus-current comparison for truck, fitting, car loan and
         * repair items with effective 1.
         */
        void draw(int position) {
            this.position = position;
            final ShoppingCartGoodsInfo cartGoodsInfo = mList.get(position);

            //映射图片
            if (cartGoodsInfo.getBusinessType() == Constants.SERVICETYPE_REPAIR) {
                // Repair, license, car loan and attach items use fixed drawables; any pending
                // loader task on this recycled ImageView is cancelled first so a late download for
                // the previous item cannot replace the fixed icon.
                ImageLoader.getInstance().cancelDisplayTask(iv_icon);
                iv_icon.setImageResource(R.drawable.icon_repair_hint_orderlist);
            } else if (cartGoodsInfo.getBusinessType() == Constants.SERVICETYPE_LICENSE) {
                ImageLoader.getInstance().cancelDisplayTask(iv_icon);
                iv_icon.setImageResource(R.drawable.icon_license_hint_orderlist);
            } else if (cartGoodsInfo.getBusinessType() == Constants.SERVICETYPE_CARLOAN) {
                ImageLoader.getInstance().cancelDisplayTask(iv_icon);
                iv_icon.setImageResource(R.drawable.icon_carloan_orderlist);
            } else if (cartGoodsInfo.getBusinessType() == Constants.SERVICETYPE_ATTACH) {
                ImageLoader.getInstance().cancelDisplayTask(iv_icon);
                iv_icon.setImageResource(R.drawable.icon_attach_hint_orderlist);
            } else {
                // All other types load a thumbnail URI from ImageUtils.getThumbnail, sized by the
                // image_width_240 and image_height_160 dimensions.
                String minUri = ImageUtils.getThumbnail(cartGoodsInfo.getGoodsPic(), mContext.getResources().getDimensionPixelOffset(R.dimen.image_width_240), mContext.getResources().getDimensionPixelOffset(R.dimen.image_height_160));
                ImageLoader.getInstance().displayImage(minUri, iv_icon, options);
            }

            // The checkbox shows the item's own check; the dealer and check-all boxes set it on
            // the items before they redraw.
            cbDefautaddress.setChecked(cartGoodsInfo.isCheck());
            tvName.setText(cartGoodsInfo.getGoodsDesc());
            tvPriceNew.setText(mContext.getString(R.string.x_money, Arith.numberFormat(cartGoodsInfo.getPrice())));
            // Effective 0 shows the tvShixiao label; outside edit mode the checkbox becomes
            // INVISIBLE, keeping its space so the row layout does not shift.
            if (cartGoodsInfo.getEffective() == 0) {
                tvShixiao.setVisibility(View.VISIBLE);
                if (!isEdit)
                    cbDefautaddress.setVisibility(View.INVISIBLE);
            }
            // Hidden by default and shown again only for fitting items with a non-empty drawing
            // number, after a fixed label prefix.
            tv_tuhao.setVisibility(View.GONE);
            // The bottom deposit and price start from the item's stored values; the attach case
            // overwrites both with figures recomputed for the chosen number of years.
            tvSubscriptionNewBottom.setText(mContext.getString(R.string.x_money, Arith.numberFormat(cartGoodsInfo.getDeposit())));
            tvOrderPricesNewBottom.setText(mContext.getString(R.string.x_money, Arith.numberFormat(cartGoodsInfo.getPrice())));
            //根据不同的业务类型，设置相关的值的显示与隐藏
            switch (cartGoodsInfo.getBusinessType()) {
                // Truck and fitting keep the quantity stepper only while effective is not 0.
                case Constants.SERVICETYPE_TRUCK:
                    llPriceNewBottom.setVisibility(View.VISIBLE);
                    if (cartGoodsInfo.getEffective() == 0) {
                        asvNum.setVisibility(View.GONE);
                    }
                    break;
                case Constants.SERVICETYPE_FITTING:
                    llPriceNewBottom.setVisibility(View.VISIBLE);
                    if (cartGoodsInfo.getEffective() == 0) {
                        asvNum.setVisibility(View.GONE);
                    }
                    if (!CommUtil.isEmpty(cartGoodsInfo.getDrawingNumber())) {
                        tv_tuhao.setVisibility(View.VISIBLE);
                        tv_tuhao.setText("图号:" + cartGoodsInfo.getDrawingNumber());
                    }
                    break;
                // Repair has no stepper and hides both bottom price blocks, leaving only the
                // deposit row.
                case Constants.SERVICETYPE_REPAIR:
                    llPriceNewBottom.setVisibility(View.VISIBLE);
                    asvNum.setVisibility(View.GONE);
                    layoutPricesOldBottom.setVisibility(View.GONE);
                    layoutPricesNewBottom.setVisibility(View.GONE);
                    break;
                // Attach uses the years stepper instead of quantity; the years row shows only when
                // effective is not 0, while layoutCount stays visible in both cases.
                case Constants.SERVICETYPE_ATTACH:
                    llPriceNewBottom.setVisibility(View.VISIBLE);
                    asvNum.setVisibility(View.GONE);
                    layoutCount.setVisibility(View.VISIBLE);
                    asvYear.setCount(cartGoodsInfo.getYear(), false);
                    if (cartGoodsInfo.getEffective() == 0) {
                        layoutYears.setVisibility(View.GONE);
                    } else {
                        layoutYears.setVisibility(View.VISIBLE);
                    }

                    // 根据年数计算价格
                    BigDecimal totalPrice = ToolUtils.calculateAttachOrderPrice(new BigDecimal(cartGoodsInfo.getYear()), new BigDecimal(1), cartGoodsInfo.getFee(), cartGoodsInfo.getMargin());
                    // The shown deposit is not taken from the item directly: the stored
                    // deposit-to-price ratio is applied to the total recomputed for the current
                    // year count, so the deposit follows the years.
                    BigDecimal tempTotalPrice;
                    BigDecimal tempTotalDoposit;
                    BigDecimal tempDepositRatio;
                    // A zero price gives ratio 0 and skips the division; a null price fails this
                    // test and goes to Arith.divide.
                    if (cartGoodsInfo.getPrice() != null && cartGoodsInfo.getPrice().signum() == 0) {
                        tempDepositRatio = new BigDecimal(0);
                    } else {
                        // 计算相对应的定金与总价的比例
                        tempDepositRatio = Arith.divide(cartGoodsInfo.getDeposit(), cartGoodsInfo.getPrice());
                    }
                    // 根据比例计算定金
                    tempTotalDoposit = ToolUtils.calculateAttachDeposit(tempDepositRatio, totalPrice);
                    tempTotalPrice = totalPrice;

                    tvSubscriptionNewBottom.setText(mContext.getString(R.string.x_money, Arith.numberFormat(tempTotalDoposit)));
                    tvOrderPricesNewBottom.setText(mContext.getString(R.string.x_money, Arith.numberFormat(tempTotalPrice)));

                    // Old figures appear only for items with effective 0 whose four old fields are
                    // all non-null; they are recomputed the same way from the old fee, margin,
                    // deposit and price with the same year count, and the old row replaces the two
                    // titles, which turn INVISIBLE to keep alignment.
                    if (cartGoodsInfo.getOldDeposit() != null && cartGoodsInfo.getOldPrice() != null && cartGoodsInfo.getOldMargin() != null && cartGoodsInfo.getOldFee() != null && cartGoodsInfo.getEffective() == 0) {
                        // 根据年数计算价格
                        BigDecimal oldTotalPrice = ToolUtils.calculateAttachOrderPrice(new BigDecimal(cartGoodsInfo.getYear()), new BigDecimal(1), cartGoodsInfo.getOldFee(), cartGoodsInfo.getOldMargin());

                        BigDecimal oldTotalDoposit;
                        BigDecimal oldDepositRatio;
                        if (cartGoodsInfo.getOldPrice().signum() == 0) {
                            oldDepositRatio = new BigDecimal(0);
                        } else {
                            // 计算相对应的定金与总价的比例
                            oldDepositRatio = Arith.divide(cartGoodsInfo.getOldDeposit(), cartGoodsInfo.getOldPrice());
                        }

                        // 根据比例计算定金
                        oldTotalDoposit = ToolUtils.calculateAttachDeposit(oldDepositRatio, oldTotalPrice);
                        // tempTotalPrice is reused to carry the old total into the old price text;
                        // the new total has already been written.
                        tempTotalPrice = oldTotalPrice;

                        tvDepositTitleBottom.setVisibility(View.INVISIBLE);
                        tvPriceTitleBottom.setVisibility(View.INVISIBLE);
                        llPriceOldBottomBottom.setVisibility(View.VISIBLE);

                        tvSubscriptionOldBottom.setText(mContext.getString(R.string.x_money, Arith.numberFormat(oldTotalDoposit)));
                        tvOrderPricesOldBottom.setText(mContext.getString(R.string.x_money, Arith.numberFormat(tempTotalPrice)));
                    }
                    break;
                case Constants.SERVICETYPE_CARLOAN:
                    llPriceNewBottom.setVisibility(View.VISIBLE);
                    asvNum.setVisibility(View.GONE);
                    break;
                // License shows only the top price row; the struck-through old price is added when
                // effective is 0 and an old price exists.
                case Constants.SERVICETYPE_LICENSE:
                    llPriceNew.setVisibility(View.VISIBLE);
                    layoutSubscriptionBottom.setVisibility(View.GONE);
                    layoutPricesOldBottom.setVisibility(View.GONE);
                    layoutPricesNewBottom.setVisibility(View.GONE);
                    asvNum.setVisibility(View.GONE);
                    if (cartGoodsInfo.getEffective() == 0 && cartGoodsInfo.getOldPrice() != null) {
                        llPriceOld.setVisibility(View.VISIBLE);
                        tvPriceOld.setText(mContext.getString(R.string.x_money, Arith.numberFormat(cartGoodsInfo.getOldPrice())));
                    }
                    break;
                // Insurance shows the business_check string in the top price row in place of an
                // amount and hides every bottom amount.
                case Constants.SERVICETYPE_INSURANCE:
                    llPriceNew.setVisibility(View.VISIBLE);
                    asvNum.setVisibility(View.GONE);
                    tvPriceNew.setText(R.string.business_check);
                    layoutSubscriptionBottom.setVisibility(View.GONE);
                    layoutPricesOldBottom.setVisibility(View.GONE);
                    layoutPricesNewBottom.setVisibility(View.GONE);
                    break;
                // Other types keep the defaults from reset.
                default:
                    break;
            }


            // A new listener bound to this item is set on every draw, so a recycled stepper
            // reports changes for the item now shown.
            asvYear.setOnTextChange(new BuyNumsChangeListener(cartGoodsInfo));
            // Repair rows keep the quantity stepper hidden, so they get no listener, cap or count
            // here.
            if (cartGoodsInfo.getBusinessType() != Constants.SERVICETYPE_REPAIR) {
                asvNum.setOnTextChange(new BuyNumsChangeListener(cartGoodsInfo));
                // Type and stock are strings parsed with Integer.parseInt, which throws
                // NumberFormatException on non-numeric text; the cap is set before the count is
                // applied.
                if (!CommUtil.isEmpty(cartGoodsInfo.getType()) && Integer.parseInt(cartGoodsInfo.getType()) == 2 && !CommUtil.isEmpty(cartGoodsInfo.getStock())) {
                    asvNum.setMaxtCount(Integer.parseInt(cartGoodsInfo.getStock()));
                }
                asvNum.setCount(cartGoodsInfo.getNumber(), false);
            }

            //原价和活动价的比较（定金、价格同时显示）
            if ((cartGoodsInfo.getBusinessType() == Constants.SERVICETYPE_TRUCK || cartGoodsInfo.getBusinessType() == Constants.SERVICETYPE_FITTING || cartGoodsInfo.getBusinessType() == Constants.SERVICETYPE_CARLOAN || cartGoodsInfo.getBusinessType() == Constants.SERVICETYPE_REPAIR) && cartGoodsInfo.getEffective() == 1) {
                if (!Arith.eq(cartGoodsInfo.getDeposit(), cartGoodsInfo.getOldDeposit())) {
                    tvDepositTitleBottom.setVisibility(View.INVISIBLE);
                    llPriceOldBottomBottom.setVisibility(View.VISIBLE);
                    // 原约定金额
                    tvSubscriptionOldBottom.setText(mContext.getString(R.string.x_money, Arith.numberFormat(cartGoodsInfo.getOldDeposit())));
                }

                if (!Arith.eq(cartGoodsInfo.getPrice(), cartGoodsInfo.getOldPrice())) {
                    tvPriceTitleBottom.setVisibility(View.INVISIBLE);
                    llPriceOldBottomBottom.setVisibility(View.VISIBLE);
                    // 原价格
                    tvOrderPricesOldBottom.setText(mContext.getString(R.string.x_money, Arith.numberFormat(cartGoodsInfo.getOldPrice())));
                }
            }
        }

        /**
         * For the checkbox, the box has already toggled when this runs, so its new state is copied
         * into the item before the listener recalculates; a row tap passes the cart and item to
         * onGoodsItemClick.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cb_defautaddress:
                    ShoppingCartGoodsInfo infos = mList.get(position);
                    infos.setCheck(cbDefautaddress.isChecked());
                    if (mCheckChangeListener != null) {
                        mCheckChangeListener.onCheckedChange();

                    }
                    break;
                case R.id.layout_sp_root:
                    ShoppingCartGoodsInfo goodsInfo = getItem(position);
                    mCheckChangeListener.onGoodsItemClick(shoppingCartBean, goodsInfo);
                    break;

                default:
                    break;
            }

        }
    }

    /**
     * One instance per item per draw; it holds that item, so a server reply updates the right item
     * even if the row was recycled in the meantime.
     */
    class BuyNumsChangeListener implements AddSubView.OnTextChange {
        private ShoppingCartGoodsInfo mCartGoodsInfo;

        public BuyNumsChangeListener(ShoppingCartGoodsInfo cartGoodsInfo) {
            this.mCartGoodsInfo = cartGoodsInfo;
        }

        /**
         * The toast is the type's limit string followed by maxCount, for example 15 for an attach
         * item's years under the cap set in reset.
         */
        @Override
        public void showLimitString(int maxCount) {
            if (mCartGoodsInfo.getBusinessType() == Constants.SERVICETYPE_ATTACH) {
                ToolUtils.showToast(mContext, mContext.getString(R.string.limitYearString) + maxCount);
            } else {
                ToolUtils.showToast(mContext, mContext.getString(R.string.limitString) + maxCount);
            }
        }

        /**
         * The stepper stays disabled until a callback carrying SHOPPING_GOODS_CHECK_NUMS arrives.
         * The item is changed only on success, so on failure it still holds the previous year or
         * number, which is written back to the stepper.
         */
        @Override
        public void onTextChangeComplete(final View v, final int count) {
            v.setEnabled(false);

            // Attach items send the value as year and all others as count, together with
            // shoppingCartGoodsId; fastjson turns the map into the JSON string passed to
            // checkBuyNums.
            Map<String, Object> mapParams = new HashMap<String, Object>();
            if (mCartGoodsInfo.getBusinessType() == Constants.SERVICETYPE_ATTACH) {
                mapParams.put("year", count);
            } else {
                mapParams.put("count", count);
            }
            mapParams.put("shoppingCartGoodsId", mCartGoodsInfo.getShoppingCartGoodsId());

            HttpUtils.getInstance(mContext).checkBuyNums(JSON.toJSONString(mapParams), new JSONHttpResponseHandler<ResponseBaseDataBean>(new IResponseListener() {
                @Override
                public void onSuccess(int what, int status, BaseBean entity) {
                    // Success stores count into year or number and asks the listener to refresh,
                    // which is how the recomputed prices reach the screen.
                    if (what == ConsWhat.SHOPPING_GOODS_CHECK_NUMS) {
                        v.setEnabled(true);
                        if (mCartGoodsInfo.getBusinessType() == Constants.SERVICETYPE_ATTACH) {
                            mCartGoodsInfo.setYear(count);
                        } else {
                            mCartGoodsInfo.setNumber(count);
                        }
                        if (mCheckChangeListener != null) {
                            mCheckChangeListener.onRefreshItems();
                        }
                    }
                }


                // File, retry and progress callbacks do no work for this request.
                @Override
                public void onSuccess(int what, int status, File file) {
                }

                @Override
                public void onRetry(int what, int tryNo) {
                }

                @Override
                public void onProgress(int what, long progress, long totalSize) {

                }

                @Override
                public void onFail(int what, int status, AppException ex, File file) {
                }

                @Override
                public void onFail(int what, int status, AppException ex) {
                    if (what == ConsWhat.SHOPPING_GOODS_CHECK_NUMS) {
                        v.setEnabled(true);
                        // 请求失败时恢复为原来的数量或年数
                        ((AddSubView) v).setCount(mCartGoodsInfo.getBusinessType() == Constants.SERVICETYPE_ATTACH ? mCartGoodsInfo.getYear() : mCartGoodsInfo.getNumber(), true);
                    }
                }
            }, ResponseBaseDataBean.class, ConsWhat.SHOPPING_GOODS_CHECK_NUMS));

        }

    }

    /**
     * Implemented by the owner of the cart list: onCheckedChange follows each checkbox click,
     * onRefreshItems each change the server accepts, and onGoodsItemClick each row tap.
     */
    public interface CheckChangeListener {
        // 当子项目的选择状态发生改变后
        void onCheckedChange();


        // 当数量有改变后，刷新整个adapter的值
        void onRefreshItems();

        // 当子项被点击后
        void onGoodsItemClick(ShoppingCartBean shoppingCartBean, ShoppingCartGoodsInfo goodsBean);

    }
}
