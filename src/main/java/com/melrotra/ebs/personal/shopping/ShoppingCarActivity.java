/*
 * Shows the user's cart in a paged pull-to-refresh list, with an edit mode that swaps the order
 * bar for a delete bar. mHttpParams holds the page number and the 10-row page size sent with each
 * list request. Pulling down resets to page 1 and clears the list, while pulling up moves to the
 * next page while pages remain. OrderDetailAdapter keeps the check state of the items and reports
 * the total price and the check-all state back through OntotalPriceChangeListener. Network replies
 * come back through onSuccess and onFail, keyed by ConsWhat codes. The first request covers
 * rl_parent with a loading view, and a failed list request replaces it with a retry view.
 */
package com.melrotra.ebs.personal.shopping;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.OrderDetailAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.BaseHttpParamsBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.ShoppingCarBean;
import com.melrotra.ebs.bean.entity.ShoppingCarEntity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.widget.view.BadgeView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ShoppingCarActivity extends BaseActivity implements OrderDetailAdapter.OntotalPriceChangeListener, PullToRefreshBase.OnRefreshListener2<ListView>
{

    private PullToRefreshListView ptrlv_shoppingcars;

    /**
     * The same list instance is handed to mOrderAdapter, so every change to it must be followed by
     * notifyDataSetChanged before the list shows it.
     */
    private List<ShoppingCarBean> mListShopingcar;

    private OrderDetailAdapter mOrderAdapter;

    /**
     * Paging state sent as JSON with each list request; the page and totalPage fields drive the
     * pull-up check.
     */
    private BaseHttpParamsBean mHttpParams;

    private RelativeLayout rl_parent, lLayout_rightInfo;

    private TextView tv_rightInfo;

    private BadgeView bv_rightInfoCount;

    private LinearLayout layout_deletebar, layout_orderbar;

    private CheckBox cb_checkAll;

    private Button btn_delete;

    private TextView tv_totalPrice;

    private Button btn_gotoShopping, btn_sumitOrder;

    private BigDecimal totalPrice = BigDecimal.ZERO;

    /**
     * Stays true until the first list reply succeeds, so a failed first load shows the loading
     * view again on retry.
     */
    private boolean isFirstRequest = true;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_main);
        initView();
        initData();

    }

    private void initView()
    {
        setTitle(R.string.shop_car);

        rl_parent = (RelativeLayout)findViewById(R.id.rl_parent);

        lLayout_rightInfo = (RelativeLayout)findViewById(R.id.layout_rightinfo);
        tv_rightInfo = (TextView)findViewById(R.id.tv_rightinfo);
        bv_rightInfoCount = (BadgeView)findViewById(R.id.bv_rightinfocount);

        ptrlv_shoppingcars = (PullToRefreshListView)findViewById(R.id.lv_shopingcar);
        // BOTH enables the pull-down and the pull-up callbacks.
        ptrlv_shoppingcars.setMode(PullToRefreshBase.Mode.BOTH);

        layout_deletebar = (LinearLayout)findViewById(R.id.layout_deletebar);
        cb_checkAll = (CheckBox)findViewById(R.id.cb_checkedall);
        btn_delete = (Button)findViewById(R.id.btn_delete);
        ptrlv_shoppingcars.setOnRefreshListener(this);

        layout_orderbar = (LinearLayout)findViewById(R.id.layout_orderbar);
        tv_totalPrice = (TextView)findViewById(R.id.tv_totalprice);
        btn_gotoShopping = (Button)findViewById(R.id.btn_gotoshopping);
        btn_sumitOrder = (Button)findViewById(R.id.btn_submitorder);

        // The title bar's right slot becomes a text toggle for edit mode: the badge is hidden, the
        // icon removed, and the label set to the edit string.
        lLayout_rightInfo.setVisibility(View.VISIBLE);
        bv_rightInfoCount.setVisibility(View.GONE);
        tv_rightInfo.setCompoundDrawables(null, null, null, null);
        tv_rightInfo.setText(R.string.edit);

        lLayout_rightInfo.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        btn_gotoShopping.setOnClickListener(this);
        btn_sumitOrder.setOnClickListener(this);
        cb_checkAll.setOnClickListener(this);
    }

    private void initData()
    {
        mHttpParams = new BaseHttpParamsBean();
        mHttpParams.setRows(10);
        mListShopingcar = new ArrayList<>();
        // The adapter is built on mListShopingcar itself, so clear and addAll on that list reach
        // the adapter.
        mOrderAdapter = new OrderDetailAdapter(this, mListShopingcar);
        mOrderAdapter.setOnTotalPriceChangeListener(this);
        ptrlv_shoppingcars.setAdapter(mOrderAdapter);
        requestShoppintCarList();
    }

    private void setData(ShoppingCarEntity entity)
    {
        // A null or empty page leaves the list untouched and skips the redraw.
        if (entity.getRows() != null && entity.getRows().size() > 0)
        {
            mListShopingcar.addAll(entity.getRows());
            mOrderAdapter.notifyDataSetChanged();
        }
    }

    private void requestShoppintCarList()
    {
        // Only the first load covers the screen; later loads rely on the pull-to-refresh
        // indicator.
        if (isFirstRequest)
        {
            showLoading(rl_parent, R.string.asking_data_wait);
        }
        HttpUtils.getInstance(this).getShoppingCarList(JSON.toJSONString(mHttpParams), new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class, ConsWhat.HTTPREQUESTCODE_SHOPINGCARLIST));
    }

    /**
     * Sends the ids as a JSON array behind a progress dialog; the reply comes back under
     * HTTPREQUESTCODE_DELSHOPINGCART.
     */
    private void delGoodsFromShoppingCar(List<Long> ids)
    {
        PromptManager.showProgressDialog(this, getString(R.string.removing_shoppingcar));
        HttpUtils.getInstance(this).delShoppingCar(JSON.toJSONString(ids), new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class, ConsWhat.HTTPREQUESTCODE_DELSHOPINGCART));
    }

    private void setEditMode()
    {
        String text = tv_rightInfo.getText().toString().trim();
        // The current mode is read from the label text. With the label showing "edit", a tap shows
        // the delete bar and switches the label to "complete"; the next tap restores the order bar
        // and the "edit" label.
        if (TextUtils.equals(text, getString(R.string.edit)))
        {
            layout_deletebar.setVisibility(View.VISIBLE);
            layout_orderbar.setVisibility(View.GONE);
            tv_rightInfo.setText(R.string.complete);
        }
        else
        {
            layout_deletebar.setVisibility(View.GONE);
            layout_orderbar.setVisibility(View.VISIBLE);
            tv_rightInfo.setText(R.string.edit);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.layout_rightinfo:// 编辑
                setEditMode();
                break;
            case R.id.btn_delete:// 删除
                // The adapter's removeCheckedItem changes the shared list, and the redraw follows.
                mOrderAdapter.removeCheckedItem();
                mOrderAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_gotoshopping:// 去购物
                finish();
                break;
            case R.id.btn_submitorder:// 提交订单
                changeView(BuyCarAgreement.class, null);
                break;
            case R.id.cb_checkedall:// 全选按钮

                // The checkbox has already toggled by the time the click arrives, so isChecked
                // gives the new state.
                boolean isCheckAll = ((CheckBox)v).isChecked();
                mOrderAdapter.checkAll(isCheckAll);
                mOrderAdapter.notifyDataSetChanged();
                break;


        }
        // The base class handles the click after this screen's cases.
        super.onClick(v);
    }

    @Override
    public void onTotalPriceChange(BigDecimal price)
    {
        // The price is formatted with Arith.moneyWanFormat and prefixed with the yuan sign.
        String strTotalPrice = Arith.moneyWanFormat(price);
        tv_totalPrice.setText("￥" + strTotalPrice);
    }

    @Override
    public void onCheckAllChange(boolean isCheckAll)
    {
        // setChecked does not fire the OnClickListener, so syncing the box from the adapter does
        // not trigger checkAll again.
        cb_checkAll.setChecked(isCheckAll);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        // Resets to page 1 and drops the current rows, so the first page replaces the old content
        // rather than extending it.
        mHttpParams.setPage(1);
        requestShoppintCarList();
        mListShopingcar.clear();
        mOrderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        // For example, on page 2 of 3 this requests page 3; on page 3 of 3 only the toast is
        // shown.
        if (mHttpParams.getPage() < mHttpParams.getTotalPage())
        {
            mHttpParams.setPage(mHttpParams.getPage() + 1);
            requestShoppintCarList();
        }
        else
        {
            showToast(R.string.no_related_info);
        }
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity)
    {
        if (!isFinishing())
        {
            // The base class sees every successful reply before the per-code handling.
            super.onSuccess(what, status, entity);
            switch (what)
            {
                case ConsWhat.HTTPREQUESTCODE_SHOPINGCARLIST:
                    // Clearing the flag keeps later loads from covering the screen, and
                    // restoreView removes the loading view.
                    isFirstRequest = false;
                    ptrlv_shoppingcars.onRefreshCompleteDelayMillis();
                    restoreView(rl_parent);
                    break;

                case ConsWhat.HTTPREQUESTCODE_DELSHOPINGCART:
                    // The delete result is shown using the server's resultInfo text.
                    showToast(((ResponseBaseDataBean)entity).getResultInfo());

                    break;
            }
        }
    }

    @Override
    public void onFail(int what, int status, AppException ex)
    {
        if (!isFinishing())
        {
            switch (what)
            {
                case ConsWhat.HTTPREQUESTCODE_SHOPINGCARLIST:
                    ptrlv_shoppingcars.onRefreshCompleteDelayMillis();
                    // The retry button repeats the list request with the current paging state.
                    showErrorView(rl_parent, getString(R.string.retry_content), getString(R.string.retry), new View.OnClickListener() {

                        @Override
                        public void onClick(View v)
                        {
                            requestShoppintCarList();
                        }
                    });
                    break;

                case ConsWhat.HTTPREQUESTCODE_DELSHOPINGCART:
                    // Any other status falls through to super.onFail below.
                    if (status <= 0)
                    {
                        PromptManager.closeProgressDialog();
                        showToast(R.string.remove_shoppingcar_fail);
                        return;// 非服务器返回异常，不可进入下面的super
                    }
                    break;
            }
            // Here the base class runs after the per-code handling, the opposite of onSuccess.
            super.onFail(what, status, ex);
        }
    }

}
