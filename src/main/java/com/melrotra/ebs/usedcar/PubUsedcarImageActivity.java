/*
 * Lets the user assemble up to ten used-car photos in a three-column grid, then returns the chosen
 * local paths and the removed paths to the calling screen. pathList starts with the remote paths
 * already saved on the post, followed by the locally selected paths. Whenever the list holds fewer
 * than ten entries, it ends with an ADD_IMAGE marker tile. Picking (setImage) and deleting
 * (deleteImage) both take out the marker, change the list, put the marker back if there is room,
 * and redraw the grid. Saving drops every path that starts with http, ignoring case, before
 * returning.
 */
package com.melrotra.ebs.usedcar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BasePicActivity;
import com.melrotra.ebs.bean.ImageBean;
import com.melrotra.ebs.bean.UploadFileResultBean;
import com.melrotra.ebs.bean.usedcarbean.UsedCarInfoAppDto;
import com.melrotra.ebs.utils.CommUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 上传二手车图片
 */
public class PubUsedcarImageActivity extends BasePicActivity {

    RecyclerView ryPubImage;
    Button btnAddImage;
    /**
     * Paths shown in the grid, in grid order, possibly ending with the ADD_IMAGE marker. The list
     * is created as an ArrayList, which the casts in saveImage rely on.
     */
    private List<String> pathList = new ArrayList<String>();
    private static final int MAX_PIC_COUNT = 10;// 最大条数
    /**
     * Marker value for the add-photo tile. It is taken out and added back around every change so
     * that it stays last.
     */
    private static final String ADD_IMAGE = "ADD_IMAGE";
    private UsedCarInfoAppDto detailInfo;
    /**
     * Every path removed from the grid, remote or local, is collected here and returned as
     * INTENT_DELETE_FILES.
     */
    private List<String> delPathList = new ArrayList<String>();
    private RecyclerViewGridAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pub_usedcar_image);
        setTitle(R.string.upload_images);
        init();
    }

    private void init() {
        ryPubImage = (RecyclerView) findViewById(R.id.ry_pub_image);
        btnAddImage = (Button) findViewById(R.id.btn_add_image);
        btnAddImage.setOnClickListener(this);
        // When the bundle has no UsedCarInfoAppDto under its KEY, an empty instance is used for
        // the two loops below.
        detailInfo = (UsedCarInfoAppDto) getBundleExtra().getSerializable(UsedCarInfoAppDto.KEY);
        if (detailInfo == null) {
            detailInfo = new UsedCarInfoAppDto();
        }
        GridLayoutManager lmager = new GridLayoutManager(PubUsedcarImageActivity.this, 3);
        ryPubImage.setLayoutManager(lmager);
        for (UploadFileResultBean upbean : detailInfo.getPicSaveList()) {
            pathList.add(upbean.getFilePath());
        }
        for (String s : detailInfo.getSelImagePaths()) {
            pathList.add(s);
        }

        // For example, 4 saved and 3 selected paths give 7 entries, so the marker is appended as
        // the eighth. With ten entries, no marker is added.
        if (pathList.size() < MAX_PIC_COUNT) {
            pathList.add(ADD_IMAGE);
        }
        mAdapter = new RecyclerViewGridAdapter(PubUsedcarImageActivity.this);
        ryPubImage.setAdapter(mAdapter);
    }

    @Override
    protected void setImage(int what, List<String> imagePaths) {
        // Taking the marker out first keeps it after the newly added paths.
        pathList.remove(ADD_IMAGE);
        if (!CommUtil.isEmpty(imagePaths)) {
            pathList.addAll(imagePaths);
        }
        if (pathList.size() < MAX_PIC_COUNT) {
            pathList.add(ADD_IMAGE);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 完善图片
     */

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_add_image:
                // The marker is present whenever there are fewer than ten entries, so a size under
                // 2 means no photo has been chosen.
                if (pathList.size() < 2) {
                    showToast(R.string.pls_select_image);
                    return;
                } else {
                    saveImage();
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Pressing back with at least one photo saves and returns the result instead of leaving
        // without one.
        if (pathList.size() > 1) {
            saveImage();
        } else {
            super.onBackPressed();
        }
    }

    private void saveImage() {
        pathList.remove(ADD_IMAGE);
        String str = null;
        Iterator<String> iter = pathList.iterator();
        while (iter.hasNext()) {
            str = iter.next();
            // Paths starting with http are dropped, so INTENT_DATA carries only local paths. The
            // marker was already removed just above.
            if (str.toLowerCase(Locale.getDefault()).startsWith("http")) {
                iter.remove();
            }
        }
        Intent it = new Intent();
        it.putStringArrayListExtra("INTENT_DATA", (ArrayList<String>) pathList);
        it.putStringArrayListExtra("INTENT_DELETE_FILES", (ArrayList<String>) delPathList);
        setResult(RESULT_OK, it);
        finish();
    }

    @Override
    protected void deleteImage(int what, int position) {
        super.deleteImage(what, position);
        // The removed path is recorded for INTENT_DELETE_FILES. The marker is then re-added below
        // ten, so deleting one of ten photos leaves nine photos plus the add tile.
        String delPath = pathList.remove(position);
        delPathList.add(delPath);
        pathList.remove(ADD_IMAGE);
        if (pathList.size() < MAX_PIC_COUNT) {
            pathList.add(ADD_IMAGE);
        }
        mAdapter.notifyDataSetChanged();
    }

    public class RecyclerViewGridAdapter extends RecyclerView.Adapter<RecyclerViewGridAdapter.MyViewHolder>
            implements View.OnClickListener {
        private LayoutInflater mInflater;

        public RecyclerViewGridAdapter(Context mContext) {
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.pub_usedcar_image_item, parent, false);
            view.setOnClickListener(this);
            MyViewHolder viewHolder = new MyViewHolder(view);
            // The holder is stored in the view's tag so that the shared click handler can find the
            // tapped position.
            view.setTag(R.integer.viewholder, viewHolder);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            String uri = pathList.get(position);
            if (CommUtil.equals(uri, ADD_IMAGE)) {
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.add_photo, holder.ivImage);
            } else {
                // 判断是否是网络图片还是本地图片
                if (uri != null && uri.toLowerCase(Locale.getDefault()).startsWith("http")) {
                    ImageLoader.getInstance().displayImage(uri, holder.ivImage, getImageShowOptions());
                } else if (uri != null && uri.toLowerCase(Locale.getDefault()).startsWith("file")) {
                    ImageLoader.getInstance().displayImage(uri, holder.ivImage, getImageShowOptions());
                } else {
                    ImageLoader.getInstance().displayImage("file://" + uri, holder.ivImage, getImageShowOptions());
                }
            }
        }

        @Override
        public int getItemCount() {
            return pathList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            public ImageView ivImage;

            public MyViewHolder(View itemView) {
                super(itemView);
                ivImage = (ImageView) itemView.findViewById(R.id.iv_addimage);
            }
        }

        @Override
        public void onClick(View v) {
            MyViewHolder viewHolder = (MyViewHolder) v.getTag(R.integer.viewholder);
            // getAdapterPosition gives the holder's current position, so the tap maps to the right
            // entry even after items are added or removed.
            if (CommUtil.equals(pathList.get(viewHolder.getAdapterPosition()), ADD_IMAGE)) {
                // The pick limit discounts the marker. With 7 entries including the marker, there
                // are 6 photos, so 10 - 7 + 1 = 4 more may be picked.
                createPickPhotoDialog(3022, getString(R.string.myAccount_realName_choosePic), MAX_PIC_COUNT - pathList.size()
                        + 1);

            } else {

                // Tapping a photo opens the viewer on a list built from every entry in pathList,
                // starting at the tapped position.
                List<ImageBean> imgList = new ArrayList<ImageBean>();
                for (String s : pathList) {
                    ImageBean img = new ImageBean();
                    img.setImgUrl(s);
                    imgList.add(img);
                }
                controlPic(0, imgList, viewHolder.getAdapterPosition());
            }
        }

    }
}
