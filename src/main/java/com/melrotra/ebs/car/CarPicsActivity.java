/*
 * Shows a car's pictures in three grids (exterior, cab, chassis), read from a CarPicEntity passed
 * in the intent's "bundle" extra. onCreate finds the views, then initData binds one list and one
 * CarPicsLimitAdapter to each grid and fills them through setCarPics. Tapping a grid item opens
 * ViewPagerActivity at that picture. A group's header becomes clickable, and its "more" label
 * visible, only when the group has more than six pictures; clicking the header sends the whole
 * list to PicsScanActivity.
 */
package com.melrotra.ebs.car;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.ViewPagerActivity;
import com.melrotra.ebs.adapter.CarPicsLimitAdapter;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.bean.ImageBean;
import com.melrotra.ebs.bean.entity.CarPicEntity;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.widget.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆图片界面
 */
public class CarPicsActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ScrollView sv_parent;
    private RelativeLayout rl_surfacePics, rl_driverroomPics, rl_domainPics;
    private TextView tv_surfacePicSize, tv_driverroomPicSize, tv_domainPicSize;
    private MyGridView mgv_surfacePic, mgv_driverroomPic, mgv_domainPic;

    /**
     * Each list backs the adapter built on it in initData. setCarPics adds into these same
     * instances and then notifies the adapter, so replacing a list after initData would leave its
     * grid showing stale data.
     */
    private List<ImageBean> mListSurfacePics, mListDriverRoomPics, mListDomainPics;
    private CarPicsLimitAdapter mSurfacePicAdapter, mDriverRoomPicAdapter, mDomainPicAdapter;

    /**
     * Stays null when the intent has no "bundle" extra; the grids then stay empty.
     */
    private CarPicEntity carPicEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carpics);
        // initView must run first, because initData sets adapters on the grids it finds and
        // setCarPics writes into its size labels.
        initView();
        initData();
    }

    private void initView() {
        setTitle(getString(R.string.car_pic));

        sv_parent = (ScrollView) findViewById(R.id.sv_parent);

        rl_surfacePics = (RelativeLayout) findViewById(R.id.rl_surfacepics);
        tv_surfacePicSize = (TextView) findViewById(R.id.tv_surfacepicsize);
        mgv_surfacePic = (MyGridView) findViewById(R.id.mgv_surfacepics);

        rl_driverroomPics = (RelativeLayout) findViewById(R.id.rl_driverroompics);
        tv_driverroomPicSize = (TextView) findViewById(R.id.tv_driverroompicsize);
        mgv_driverroomPic = (MyGridView) findViewById(R.id.mgv_driverroompics);

        rl_domainPics = (RelativeLayout) findViewById(R.id.rl_domainpics);
        tv_domainPicSize = (TextView) findViewById(R.id.tv_domainpicsize);
        mgv_domainPic = (MyGridView) findViewById(R.id.mgv_domainpics);

        // Headers start with no click listener. setCarPics attaches this activity only for groups
        // with more than six pictures, so smaller groups cannot open the full list.
        rl_surfacePics.setOnClickListener(null);
        rl_driverroomPics.setOnClickListener(null);
        rl_domainPics.setOnClickListener(null);
        mgv_surfacePic.setOnItemClickListener(this);
        mgv_driverroomPic.setOnItemClickListener(this);
        mgv_domainPic.setOnItemClickListener(this);
        // The "more" labels start hidden; setCarPics shows each one under the same more-than-six
        // rule.
        findViewById(R.id.tv_surface_more).setVisibility(View.GONE);
        findViewById(R.id.tv_driverroom_more).setVisibility(View.GONE);
        findViewById(R.id.tv_domain_more).setVisibility(View.GONE);
    }

    private void initData() {
        mListSurfacePics = new ArrayList<ImageBean>();
        mListDriverRoomPics = new ArrayList<ImageBean>();
        mListDomainPics = new ArrayList<ImageBean>();

        mSurfacePicAdapter = new CarPicsLimitAdapter(this, mListSurfacePics);
        mSurfacePicAdapter.setIsShowRectanglePics(true);

        mDriverRoomPicAdapter = new CarPicsLimitAdapter(this, mListDriverRoomPics);
        mDriverRoomPicAdapter.setIsShowRectanglePics(true);

        mDomainPicAdapter = new CarPicsLimitAdapter(this, mListDomainPics);
        mDomainPicAdapter.setIsShowRectanglePics(true);

        mgv_surfacePic.setAdapter(mSurfacePicAdapter);
        mgv_driverroomPic.setAdapter(mDriverRoomPicAdapter);
        mgv_domainPic.setAdapter(mDomainPicAdapter);

        // Without this extra, setCarPics is skipped and the size labels keep whatever the layout
        // gives them.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            carPicEntity = (CarPicEntity) bundle.getSerializable(CarPicEntity.KEY);
            setCarPics(carPicEntity);
        }

    }

    @Override
    public void onClick(View v) {
        // Each case passes a title and its whole list; the cast to ArrayList holds because
        // initData created these lists as ArrayLists.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // 外观图片
            case R.id.rl_surfacepics:
                bundle.putString("title", getString(R.string.surface_pic));
                bundle.putSerializable("pics", (ArrayList<ImageBean>) mListSurfacePics);
                changeView(PicsScanActivity.class, bundle);
                break;
            // 驾驶室图片
            case R.id.rl_driverroompics:
                bundle.putString("title", getString(R.string.driver_room_pic));
                bundle.putSerializable("pics", (ArrayList<ImageBean>) mListDriverRoomPics);
                changeView(PicsScanActivity.class, bundle);
                break;
            // 底盘图片
            case R.id.rl_domainpics:
                bundle.putString("title", getString(R.string.domain_pic));
                bundle.putSerializable("pics", (ArrayList<ImageBean>) mListDomainPics);
                changeView(PicsScanActivity.class, bundle);
                break;
        }

        // Runs for every click, including the three header cases above, after this class's
        // handling.
        super.onClick(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid's view id selects which list and title go with the tapped position.
        switch (parent.getId()) {
            // 外观图片
            case R.id.mgv_surfacepics:
                ViewPagerActivity.changePhotoActivity(this, getString(R.string.surface_pic), mListSurfacePics, position);
                break;
            // 驾驶室图片
            case R.id.mgv_driverroompics:
                ViewPagerActivity.changePhotoActivity(this, getString(R.string.driver_room_pic), mListDriverRoomPics, position);
                break;
            // 底盘图片
            case R.id.mgv_domainpics:
                ViewPagerActivity.changePhotoActivity(this, getString(R.string.domain_pic), mListDomainPics, position);
                break;
        }
    }

    /**
     * The counts come from the raw arrays, not the lists. For example, 8 exterior URLs give the
     * label "8张", add 8 beans to the grid, and because 8 > 6 show the "more" label and make the
     * header clickable. With exactly 6, neither happens.
     */
    private void setCarPics(CarPicEntity entity) {
        tv_surfacePicSize.setText(entity.getFacade().length + "张");
        tv_driverroomPicSize.setText(entity.getInterior().length + "张");
        tv_domainPicSize.setText(entity.getChassis().length + "张");

        List<ImageBean> surfaceList = getListImageBean(entity.getFacade());
        List<ImageBean> DriverList = getListImageBean(entity.getInterior());
        List<ImageBean> doMainList = getListImageBean(entity.getChassis());

        // getListImageBean returns null for an empty array, so this guard skips both the grid
        // update and the "more" handling for that group.
        if (!CommUtil.isEmpty(surfaceList) && CommUtil.getSize(surfaceList) != 0) {
            mListSurfacePics.addAll(surfaceList);
            mSurfacePicAdapter.notifyDataSetChanged();
            if (CommUtil.getSize(surfaceList) > 6) {
                findViewById(R.id.tv_surface_more).setVisibility(View.VISIBLE);
                rl_surfacePics.setOnClickListener(this);
            }
        }

        if (!CommUtil.isEmpty(DriverList) && CommUtil.getSize(DriverList) != 0) {
            mListDriverRoomPics.addAll(DriverList);
            mDriverRoomPicAdapter.notifyDataSetChanged();
            if (CommUtil.getSize(DriverList) > 6) {
                findViewById(R.id.tv_driverroom_more).setVisibility(View.VISIBLE);
                rl_driverroomPics.setOnClickListener(this);
            }
        }

        if (!CommUtil.isEmpty(doMainList) && CommUtil.getSize(doMainList) != 0) {
            mListDomainPics.addAll(doMainList);
            mDomainPicAdapter.notifyDataSetChanged();
            if (CommUtil.getSize(doMainList) > 6) {
                findViewById(R.id.tv_domain_more).setVisibility(View.VISIBLE);
                rl_domainPics.setOnClickListener(this);
            }
        }
    }

    /**
     * Returns null, not an empty list, when the array is null or has no entries. Otherwise it
     * wraps each URL, in order, as an ImageBean with the flag true.
     */
    private List<ImageBean> getListImageBean(String[] imageUrls) {
        List<ImageBean> list = null;
        if (imageUrls != null && imageUrls.length > 0) {
            list = new ArrayList<>();
            for (String url : imageUrls) {
                list.add(new ImageBean(url, true));
            }
        }

        return list;
    }
}
