/*
 * Shows a pager of advertisement images that starts with bundled drawables and is replaced by
 * cached or server banners. A host sets the module key and province, then calls
 * requestAdvertisement. That call first shows any list cached under the module key, then asks the
 * server; onSuccess parses the reply and hands it to setData, which rebuilds the pager and
 * overwrites the cache. displayLocalAdvertisement instead uses the small, big and title arrays the
 * host sets beforehand. Auto-scrolling follows the fragment's resume and pause.
 */
package com.melrotra.ebs.conveniencemerchant;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.ImagePagerAdapter;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseFragment;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.AdvertisementBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.ActivityUtil;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.SettingPrefrence;
import com.melrotra.ebs.widget.view.MyAdvertView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdvertisementFragment extends BaseFragment {

    private MyAdvertView ad_view;
    /**
     * Serves both as the SettingPrefrence key for the cached list and as a request parameter, so
     * it must be set before requestAdvertisement runs.
     */
    private String showModule;
    private int showProvince;

    /**
     * Drawables shown by displayLocalAdvertisement. On a click, bigIconArray is used only when it
     * has the same length, and titleArray is read at the same position.
     */
    private Integer[] smallIconArray;
    private Integer[] bigIconArray;
    private String[] titleArray;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fgt_advertisement, container, false);
        // initView must run before initData, because displayLocalAdvertisement writes to ad_view.
        initView(v);
        initData();
        return v;
    }

    private void initData() {
        // Gives the pager three plain pages until a host sets its own icons and calls
        // displayLocalAdvertisement again.
        setSmallIconArray(new Integer[] { R.drawable.white, R.drawable.white, R.drawable.white });
        displayLocalAdvertisement();
    }

    private void initView(View v) {
        ad_view = (MyAdvertView) v.findViewById(R.id.ad_myadview);
    }

    /**
     * 请求广告
     */
    public boolean requestAdvertisement() {
        // Ends up true only when a cached list was found and shown. The network request is sent
        // either way, and its result arrives later in onSuccess.
        boolean isNetAD = false; // 声明网络返回的广告和本地缓存的广告
        String adstr = SettingPrefrence.getInstance(EBSApplication.getInstance()).getString(showModule,
                null);
        // A non-empty cache is shown at once, so the banner does not wait for the network.
        if (!CommUtil.isEmpty(adstr)) {
            List<AdvertisementBean> adlist = JSON.parseObject(adstr,
                    new TypeReference<List<AdvertisementBean>>() {
                    }.getType());
            setData(adlist);
            isNetAD = true;
        }
        Map<String, Object> mapParam = new HashMap<String, Object>();
        mapParam.put("showModule", showModule);
        mapParam.put("showProvince", showProvince);
        // The reply reaches onSuccess with what set to ConsWhat.ADVERTISEMENTBANNER, where it
        // replaces whatever the cache put on screen.
        HttpUtils.getInstance(getActivity()).getAdvertisement(JSON.toJSONString(mapParam),
                new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class,
                        ConsWhat.ADVERTISEMENTBANNER));
        return isNetAD;
    }

    /**
     * 展示本地测试广告
     */
    public void displayLocalAdvertisement() {
        // Both the page count and the number of indicator dots come from smallIconArray.
        ImagePagerAdapter imgAdp = new ImagePagerAdapter(getActivity(), smallIconArray);
        imgAdp.setClickListener(new ImagePagerAdapter.ClickListener() {

            @Override
            public void onClick(View v, int position) {
                // 如果设置的大图和点击的图标数目相同才启动
                if (!CommUtil.isEmpty(bigIconArray) && bigIconArray.length == smallIconArray.length)
                    ActivityUtil.gotoBigImage((BaseActivity) getActivity(), bigIconArray[position],
                            titleArray[position]);
            }
        });
        ad_view.setCircleCount(smallIconArray.length);
        ad_view.setAdapter(imgAdp);
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        // A reply can arrive after the host activity has started finishing; in that case it is
        // dropped without touching the views.
        if (!isActivityFinishing()) {
            super.onSuccess(what, status, entity);
            switch (what) {
                case ConsWhat.ADVERTISEMENTBANNER:
                    ResponseBaseDataBean adbean = (ResponseBaseDataBean) entity;
                    // A null response gives a null list, which setData ignores, so the pages
                    // already on screen stay in place.
                    List<AdvertisementBean> adlist = adbean != null
                            ? JSON.parseObject(adbean.getData(),
                                    new TypeReference<List<AdvertisementBean>>() {
                                    }.getType())
                            : null;
                    setData(adlist);
                    break;
                default:
                    break;
            }
        }
    }

    private void setData(final List<AdvertisementBean> advertList) {
        // A null or empty list is ignored, so an empty reply never clears the shown pages or the
        // cache.
        if (!CommUtil.isEmpty(advertList)) {
            List<String> imgUrlList = new ArrayList<String>();
            for (int i = 0; i < advertList.size(); i++) {
                imgUrlList.add(advertList.get(i).getUrl());
            }
            ImagePagerAdapter imgAdp = new ImagePagerAdapter(getActivity(), imgUrlList);
            imgAdp.setClickListener(new ImagePagerAdapter.ClickListener() {

                @Override
                public void onClick(View v, int position) {
                    // The position is checked against the list size before indexing. Pages without
                    // an H5 link do nothing on click.
                    if (advertList.size() > position
                            && !CommUtil.isEmpty(advertList.get(position).getH5Link()))
                        ActivityUtil.gotoAdvertiseDetail((BaseActivity) getActivity(),
                                advertList.get(position).getAdvertisementName(),
                                advertList.get(position).getH5Link());
                }
            });
            // A single banner is not looped. With two or more, for example three, the adapter
            // wraps from the last page back to the first.
            if (imgUrlList.size() != 1)
                imgAdp.setInfiniteLoop(true);
            ad_view.setCircleCount(imgUrlList.size());
            ad_view.setAdapter(imgAdp);
            // The cache is written only after a non-empty list is shown, so the next
            // requestAdvertisement can display it right away.
            SettingPrefrence.getInstance(EBSApplication.getInstance()).putString(showModule,
                    JSON.toJSONString(advertList));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto-scroll stops while the fragment is paused and restarts in onResume.
        ad_view.stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        ad_view.startAutoScroll();
    }

    public String getShowModule() {
        return showModule;
    }

    public void setShowModule(String showModule) {
        this.showModule = showModule;
    }

    public int getShowProvince() {
        return showProvince;
    }

    public void setShowProvince(int showProvince) {
        this.showProvince = showProvince;
    }

    public Integer[] getSmallIconArray() {
        return smallIconArray;
    }

    public void setSmallIconArray(Integer[] smallIconArray) {
        this.smallIconArray = smallIconArray;
    }

    public Integer[] getBigIconArray() {
        return bigIconArray;
    }

    public void setBigIconArray(Integer[] bigIconArray) {
        this.bigIconArray = bigIconArray;
    }

    public String[] getTitleArray() {
        return titleArray;
    }

    public void setTitleArray(String[] titleArray) {
        this.titleArray = titleArray;
    }

}
