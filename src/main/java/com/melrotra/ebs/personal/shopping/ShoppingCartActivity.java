/*
 * Loads the cart as a pull-to-refresh list of ShoppingCartBean groups, paging by a page number
 * kept in cartEntity. onCreate puts the list into the refreshing state instead of calling
 * requestData directly, and otherwise requests come from the pull callbacks. Each request sends
 * the page and rows=10 as JSON. Each successful reply replaces cartEntity with the parsed page,
 * appends its rows and moves the page number on for the next pull-up. Pulling down sets page 1, so
 * the next successful reply clears the list before adding rows.
 */
package com.melrotra.ebs.personal.shopping;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.ShoppCartAdapter;
import com.melrotra.ebs.adapter.ShoppingCartGoodsAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.ShoppingCartBean;
import com.melrotra.ebs.bean.ShoppingCartGoodsInfo;
import com.melrotra.ebs.bean.entity.ShoppingCartEntity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.ConsWhat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingCartActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, ShoppingCartGoodsAdapter.CheckChangeListener, ShoppCartAdapter.DealerCheckChangeListener
{

    private PullToRefreshListView lv_shopingcar;

    private RelativeLayout rl_parent, lLayout_rightInfo;

    private TextView tv_rightInfo;
    private List<ShoppingCartBean> mListShoppingcar;
    /**
     * Each successful page's rows are appended here as well as to mListShoppingcar.
     */
    private List<ShoppingCartBean> mDeleteShopping;
    private ShoppCartAdapter mShoppAdapter;
    /**
     * Holds the paging state: the page to request next, plus the total and page size from the last
     * reply.
     */
    private ShoppingCartEntity cartEntity;
    private Map<Integer, List<Integer>> mapCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        mapCheck = new HashMap<>();
        setTitle(R.string.shop_car);
        mListShoppingcar = new ArrayList<>();
        mDeleteShopping = new ArrayList<>();
        // This activity is passed as both the goods check listener and the dealer check listener.
        mShoppAdapter = new ShoppCartAdapter(this, mListShoppingcar, this, this);
        cartEntity = new ShoppingCartEntity();
        initView();
        // initView has already set the refresh listener and the adapter, so this refresh state
        // reaches this activity's callbacks.
        lv_shopingcar.setRefreshing(PullToRefreshBase.State.REFRESHING);
    }

    private void initView()
    {
        lv_shopingcar = (PullToRefreshListView)findViewById(R.id.lv_shopingcar);
        rl_parent = (RelativeLayout)findViewById(R.id.rl_parent);
        lLayout_rightInfo = (RelativeLayout)findViewById(R.id.layout_rightinfo);
        tv_rightInfo = (TextView)findViewById(R.id.tv_rightinfo);
        findViewById(R.id.bv_rightinfocount).setVisibility(View.GONE);
        lLayout_rightInfo.setVisibility(View.VISIBLE);
        tv_rightInfo.setCompoundDrawables(null, null, null, null);
        tv_rightInfo.setText("编辑");

        lv_shopingcar.setOnRefreshListener(this);
        lv_shopingcar.setMode(PullToRefreshBase.Mode.BOTH);
        lv_shopingcar.setAdapter(mShoppAdapter);
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity)
    {
        if (!this.isFinishing())
        {
            super.onSuccess(what, status, entity);

            switch (what)
            {
                case ConsWhat.HTTPREQUESTCODE_SHOPINGCARLIST:
                    // The indicator is stopped before parsing, so it ends even when the data is
                    // empty.
                    lv_shopingcar.onRefreshComplete();
                    ResponseBaseDataBean baseDataBean = (ResponseBaseDataBean)entity;

                    String data = baseDataBean.getData();
                    // Empty data leaves both the list and the page number as they were.
                    if (!TextUtils.isEmpty(data))
                    {
                        // This tests the page that was requested, before cartEntity is replaced;
                        // only a page-1 reply clears the old rows.
                        if (cartEntity.getPageNo() == 1)
                        {
                            mListShoppingcar.clear();
                        }
                        // The whole entity is replaced, so the total and page size used by
                        // onPullUpToRefresh come from this reply.
                        cartEntity = JSON.parseObject(data, ShoppingCartEntity.class);
                        mListShoppingcar.addAll(cartEntity.getRows());
                        mDeleteShopping.addAll(cartEntity.getRows());
                        mShoppAdapter.notifyDataSetChanged();
                        // The next page is one past the reply's own pageNo; if the server returns
                        // pageNo 1, the next pull-up asks for page 2.
                        cartEntity.setPageNo(cartEntity.getPageNo() + 1);
                    }
                    break;

                default:
                    break;
            }
        }

    }

    @Override
    public void onFail(int what, int status, AppException ex)
    {
        if (!this.isFinishing())
        {
            // The base class handles the failure before the list indicator is stopped.
            super.onFail(what, status, ex);

            switch (what)
            {
                case ConsWhat.HTTPREQUESTCODE_SHOPINGCARLIST:
                    lv_shopingcar.onRefreshComplete();
                    break;

                default:
                    break;
            }
        }
    }

    // 请求购物车数据
    private void requestData()
    {
        Map<String, String> mapParams = new HashMap<>();
        // The page comes from cartEntity, but rows is fixed at 10, while the pull-up limit uses
        // the pageSize from the reply.
        mapParams.put("page", String.valueOf(cartEntity.getPageNo()));
        mapParams.put("rows", String.valueOf(10));
        HttpUtils.getInstance(this).getShoppingCarList(JSON.toJSONString(mapParams), new JSONHttpResponseHandler<ResponseBaseDataBean>(
                this, ResponseBaseDataBean.class, ConsWhat.HTTPREQUESTCODE_SHOPINGCARLIST));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        // No rows are cleared here; clearing waits for the page-1 reply, so the old rows stay
        // visible if the request fails.
        cartEntity.setPageNo(1);
        requestData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        if (cartEntity != null)
        {
            // The page limit rounds up. For example, total 25 with pageSize 10 gives
            // (25 + 9) / 10 = 3, so pages up to 3 are requested; total 20 gives 2.
            if (cartEntity.getPageNo() <= (cartEntity.getTotal() + cartEntity.getPageSize() - 1) / cartEntity.getPageSize())
            {
                requestData();
            }
            else
            {
                // Posting defers onRefreshComplete until after the callback that started the
                // refresh has returned.
                lv_shopingcar.post(new Runnable() {

                    @Override
                    public void run()
                    {

                        lv_shopingcar.onRefreshComplete();
                    }
                });
                // Shows the no-more-data label in the pull-up loading layout.
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(getString(R.string.dear_no_more_data));
            }
        }

    }

    /**
     * Check changes and item clicks from both adapters are accepted, but this screen does nothing
     * in response.
     */
    @Override
    public void onCheckedChange()
    {

    }

    @Override
    public void onGoodsItemClick(ShoppingCartBean shoppingCarBean, ShoppingCartGoodsInfo shopCart)
    {

    }

    @Override
    public void onRefreshItems()
    {

    }

    @Override
    public void dealerCheckedChange()
    {

    }
}
