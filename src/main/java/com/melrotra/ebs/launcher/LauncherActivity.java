/*
 * Shows a splash screen that counts down five seconds and then opens MainActivity, with a skip
 * button that goes there at once. If an advertisement list was cached in preferences under the key
 * "107400", its first entry's image is shown. When that entry has an H5 link, the image can be
 * tapped to open an ad detail screen. Once the location base class resolves a city, a fresh list
 * for that province is requested and cached for the next launch; the current screen does not
 * redisplay it. The timer is the shared state, and each exit path cancels it so it cannot open
 * MainActivity a second time.
 */
package com.melrotra.ebs.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.MainActivity;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseLocationActivity;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.AdvertisementBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.ActivityUtil;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.SerializableInterface;
import com.melrotra.ebs.utils.SettingPrefrence;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LauncherActivity extends BaseLocationActivity {
    private CountDownTimer cdTime;
    private TextView tv_time;
    private TextView tv_tiaoguo;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When more than one activity is already tracked by the application, the splash closes at
        // once without a layout or timer.
        if (CommUtil.getSize(EBSApplication.getInstance().getActivityList()) > 1) {
            finish();
        } else {
            setContentView(R.layout.activity_launcher);
            tv_tiaoguo = (TextView) findViewById(R.id.tv_tiaoguo);
            tv_time = (TextView) findViewById(R.id.tv_time);
            tv_tiaoguo.setOnClickListener(this);

            // The cached list is parsed with a TypeReference so fastjson builds AdvertisementBean
            // elements rather than generic maps.
            String adstr = SettingPrefrence.getInstance(EBSApplication.getInstance()).getString("107400", null);
            if (!CommUtil.isEmpty(adstr)) {
                List<AdvertisementBean> adlist = JSON.parseObject(adstr, new TypeReference<List<AdvertisementBean>>() {
                }.getType());
                setData(adlist);
            } else {
                // With no cache, the countdown starts without any ad image.
                startCountdown(true);
            }

        }
    }

    /**
     * 重置
     */
    private void reset() {
        if (!JPushInterface.isPushStopped(this)) {
            JPushInterface.stopPush(this);
        }
        JPushInterface.setAlias(EBSApplication.getInstance(), "", null);
        SerializableInterface.saveObject(this, "com.melrotra.ebs.bean.entity.MemberEntity", null);
    }


    /**
     * 启动倒计时
     *
     * @param isShowTime
     */
    private void startCountdown(final boolean isShowTime) {
        if (isShowTime) {
            tv_time.setVisibility(View.VISIBLE);
            tv_tiaoguo.setVisibility(View.VISIBLE);
        } else {
            tv_time.setVisibility(View.INVISIBLE);
            tv_tiaoguo.setVisibility(View.INVISIBLE);
        }
        // Any previous timer is cancelled first, because two running timers would each start
        // MainActivity when they finish.
        if (cdTime != null) {
            cdTime.cancel();
        }
        // The timer runs 5000 ms in total and ticks every 1000 ms. Integer division shows whole
        // seconds left, so 3200 ms remaining displays "3".
        cdTime = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isShowTime) {
                    tv_time.setText(String.valueOf(millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish() {
                startActivity(new Intent(LauncherActivity.this, MainActivity.class));
                LauncherActivity.this.finish();
            }
        };
        cdTime.start();
    }

    /**
     * 请求广告
     */
    public void requestAdvertisement(CityDBBean cityBean) {
        Map<String, Object> mapParam = new HashMap<String, Object>();
        // The module code is the same "107400" used as the preferences key, and the province code
        // comes from the resolved city.
        mapParam.put("showModule", "107400");
        mapParam.put("showProvince", cityBean.getProvinceCode());
        // The reply comes back through onSuccess with ConsWhat.ADVERTISEMENTBANNER as its what
        // code.
        HttpUtils.getInstance(this).getAdvertisement(JSON.toJSONString(mapParam), new JSONHttpResponseHandler<>(this, ResponseBaseDataBean.class, ConsWhat.ADVERTISEMENTBANNER));
    }

    @Override
    public void onSuccess(int what, int statusCode, BaseBean entity) {
        super.onSuccess(what, statusCode, entity);
        switch (what) {
            case ConsWhat.ADVERTISEMENTBANNER:
                ResponseBaseDataBean adbean = (ResponseBaseDataBean) entity;
                List<AdvertisementBean> list = null;
                if (adbean != null) {
                    list = JSON.parseObject(adbean.getData(), new TypeReference<List<AdvertisementBean>>() {
                    }.getType());

                }
                // The list, or null when the response bean was null, is stored as JSON and read
                // only by a later onCreate.
                SettingPrefrence.getInstance(EBSApplication.getInstance()).putString("107400", JSON.toJSONString(list));
                break;

        }
    }

    /**
     * 设置数据
     *
     * @param advertList
     */
    private void setData(List<AdvertisementBean> advertList) {
        if (!CommUtil.isEmpty(advertList)) {
            // Only the first advertisement is used. Without an image URL nothing is loaded, though
            // the countdown below still starts.
            final AdvertisementBean advertisementBean = advertList.get(0);
            if (advertisementBean != null) {
                if (!CommUtil.isEmpty(advertisementBean.getUrl())) {
                    // The launcher drawable stands in while loading, on failure and for an empty
                    // URI, and the image is cached in memory and on disk.
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .considerExifParams(true)
                            .showImageForEmptyUri(R.drawable.launcher)
                            .showImageOnFail(R.drawable.launcher)
                            .showImageOnLoading(R.drawable.launcher)
                            .build();
                    ImageView viewById = (ImageView) findViewById(R.id.iv_lcr);
                    ImageLoader.getInstance().displayImage(advertisementBean.getUrl(), viewById, options);
                    viewById.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Taps without an H5 link do nothing. With one, the timer is cancelled
                            // first so it cannot open MainActivity over the detail screen.
                            if (!CommUtil.isEmptyStringNull(advertisementBean.getH5Link())) {
                                cdTime.cancel();
                                ActivityUtil.gotoAdvertiseDetail(LauncherActivity.this, advertisementBean.getAdvertisementName(), advertisementBean.getH5Link());
                            }
                        }
                    });
                }
            }
        }
        startCountdown(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_tiaoguo:
                // Skipping cancels the timer so its onFinish does not start MainActivity a second
                // time.
                if (cdTime != null) {
                    cdTime.cancel();
                }
                changeView(MainActivity.class, null, true);
                break;
        }
    }

    @Override
    protected void regeocodeSearched(int rCode, CityDBBean cityBean) {
        super.regeocodeSearched(rCode, cityBean);
        // Only a resolved city triggers the request, since its province code is needed.
        if (cityBean != null) {
            requestAdvertisement(cityBean);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10000:  //从广告详情界面返回
                // Coming back with request code 10000 goes straight to MainActivity, and the timer
                // is cancelled so it cannot fire again.
                cdTime.cancel();
                changeView(MainActivity.class, null, true);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops the timer from starting MainActivity after the splash is
        // destroyed; cdTime is null when onCreate finished early.
        if (cdTime != null) {
            cdTime.cancel();
        }
        super.onDestroy();
    }
}
