/*
 * Lets a screen get a picture from the camera or the photo gallery, with an optional crop step,
 * and hands the resulting file path back to its subclass. A caller opens createPickPhotoDialog or
 * createTakePhotoDialog with a slot id, the user picks a source, and the matching permission is
 * checked or requested before the camera or gallery intent starts. onActivityResult then resolves
 * a file path and either starts CropImageActivity or calls setImage directly. The crop result
 * comes back through onActivityResult as well. mPicWhat, isNeedCrop, cameraFile and
 * imageUriFromCamera carry state from the launch to that result. setImage, deleteImage and
 * photoCancel are empty hooks for subclasses.
 */
package com.melrotra.ebs.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.PermissionChecker;
import android.view.ContextThemeWrapper;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.melrotra.ebs.CropImageActivity;
import com.melrotra.ebs.R;
import com.melrotra.ebs.ViewPagerActivity;
import com.melrotra.ebs.bean.ImageBean;
import com.melrotra.ebs.utils.CameraDocument;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.DialogUtils;
import com.melrotra.ebs.utils.FileUtils;
import com.melrotra.ebs.utils.ImageUtils;
import com.melrotra.ebs.utils.LogUtils;
import com.melrotra.ebs.utils.ToolUtils;
import com.melrotra.ebs.widget.ActionSheet;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class BasePicActivity extends BaseLocationActivity {
    /**
     * 通过quick action 当前用到的位置
     */
    private int mPicWhat;
    /**
     * 标识已经选择的图片个数
     */
    private int selectedSize;
    /**
     * Request codes that onActivityResult dispatches on, so they must not clash with other request
     * codes routed through this activity.
     */
    public static final int GET_IMAGE_BY_CAMERA = 5001;
    public static final int GET_IMAGE_FROM_PHONE = 5002;
    public static final int CROP_IMAGE = 5003;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 7;
    /**
     * Permission request codes matched in onRequestPermissionsResult to resume the camera or
     * gallery flow after the system prompt.
     */
    private static final int PERMISSIONS_REQUEST_CAMERA = 800;
    private static final int PERMISSIONS_REQUEST_IMAGE = 801;
    /**
     * Content URI of the MediaStore row created before launching the camera when
     * ToolUtils.isSpecialCameraPhone() is true; onActivityResult turns it back into a file path.
     */
    public static Uri imageUriFromCamera;
    /**
     * Temp file the camera writes to on the other camera branch; set to null on the special-phone
     * branch until onActivityResult fills it from the MediaStore path.
     */
    public File cameraFile;

    /**
     * Used only as the DISPLAY_NAME when createImagePathUri inserts a MediaStore row.
     */
    protected String fileName;
    /**
     * Starts true and is changed only by createTakePhotoDialog, so createPickPhotoDialog reuses
     * whatever value an earlier call left.
     */
    private boolean isNeedCrop = true;

    //创建一条图片地址uri,用于保存拍摄的图片
    private Uri createImagePathUri(Context mContext) {
        Uri imageFilePath;
        String status = Environment.getExternalStorageState();
        long time = System.currentTimeMillis();
        // The new row carries the display name from fileName, the capture time in milliseconds and
        // a JPEG MIME type; insert returns the row's content URI.
        ContentValues values = new ContentValues(3);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, time);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        if (status.equals(Environment.MEDIA_MOUNTED)) {//判断是否有SD卡,优先使用SD卡存储,当没有SD卡时使用手机存储
            imageFilePath = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            imageFilePath = mContext.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);
        }
        return imageFilePath;
    }

    /**
     * From Android 6.0 it requests CAMERA at runtime and resumes in onRequestPermissionsResult;
     * below 6.0 it checks WRITE_EXTERNAL_STORAGE and shows a warning dialog instead of opening the
     * camera when it is missing.
     */
    private void checkCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //Android6.0及以上动态权限
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, PERMISSIONS_REQUEST_CAMERA);
            } else {
                openCameraImage();
            }
        } else {
            //Android6.0以下
            if (PermissionChecker.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                DialogUtils.popupWarningDialog("相机", this);
            } else {
                openCameraImage();
            }

        }
    }

    /**
     * 选择照片
     */
    public void choosePhone() {
        // Logs brand, model and SDK level before choosing the permission path.
        LogUtils.d(TAG, "手机品牌: " + Build.BRAND + ",\n手机型号: " + Build.MODEL + ",\nSDK版本:" + Build.VERSION.SDK_INT
                + ",\n系统版本:" + Build.VERSION.RELEASE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //Android6.0及以上动态权限
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_IMAGE);
            } else {
                openLocalImage();
            }
        } else {
            //Android6.0以下
            if (PermissionChecker.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                DialogUtils.popupWarningDialog("访问相机相册，读写手机存储", this);
            } else {
                openLocalImage();
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSIONS_REQUEST_CAMERA: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCameraImage();

                } else {
                    Toast.makeText(getApplicationContext(), R.string.camera_permission_required, Toast.LENGTH_LONG).show();
                }
                return;
            }
            case PERMISSIONS_REQUEST_IMAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openLocalImage();
                } else {
                    DialogUtils.popupWarningDialog("访问相机相册，读写手机存储", this);
                }
                break;
        }
    }

    /**
     * 打开照相模式
     */
    private void openCameraImage() {
        // Two capture paths: special phones get a MediaStore row whose URI the camera fills, and
        // all other phones get a timestamp-named file under FileUtils.getTempPath().
        if (ToolUtils.isSpecialCameraPhone()) {
            cameraFile = null;
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues contentValues = new ContentValues(2);
            contentValues.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, System.currentTimeMillis() + ".jpeg");
            contentValues.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
            // Inserting the row first gives the camera an output URI; onActivityResult reads its
            // path back through ImageUtils.getImagePath.
            imageUriFromCamera = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriFromCamera);
            this.startActivityForResult(intent, GET_IMAGE_BY_CAMERA);
        } else {
            cameraFile = new File(FileUtils.getTempPath(), System.currentTimeMillis() + ".jpeg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // getUriForFile picks a FileProvider URI or a file URI depending on the SDK level.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, getUriForFile(this, cameraFile));
            this.startActivityForResult(intent, GET_IMAGE_BY_CAMERA);
        }
    }

    /**
     * 打开意图Intent拍照
     */
    public static void startActionCapture(Activity context, File imageFile, int requestCode) {
        // A null activity makes this a no-op; a null file makes getUriForFile throw
        // NullPointerException.
        if (context != null) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, getUriForFile(context, imageFile));
            context.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 根据版本 返回uri，API 24及以上使用FileProvider
     */
    private static Uri getUriForFile(Context context, File file) {
        // Both arguments are required.
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri;
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.melrotra.ebs.fileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * 打开本地图片选择
     */
    private void openLocalImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        this.startActivityForResult(intent, GET_IMAGE_FROM_PHONE);
    }


    /**
     * 打开图片选择对话框
     *
     * @param what         图片编码，用于多个图片选择时的标识
     * @param title        对话框标题
     * @param selectedSize 已经选中的所照片个数
     */
    public void createPickPhotoDialog(final int what, String title, final int selectedSize) {
        // what is echoed back to setImage or deleteImage so a subclass with several picture slots
        // knows which one to update.
        this.mPicWhat = what;
        this.selectedSize = selectedSize;
        Context context = new ContextThemeWrapper(this,
                android.R.style.Theme_Holo_Light_Dialog);
        String[] items = {"拍照", "本地相册"};
        ListAdapter adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        // Checked item -1 means nothing is preselected; which is the tapped row, 0 for camera and
        // 1 for gallery.
        builder.setSingleChoiceItems(adapter, -1, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed before the permission check, so the system prompt or the
                // picker is not shown over it.
                dialog.dismiss();
                switch (which) {
                    case 0:// 拍照
                        checkCameraPermission();
                        break;

                    case 1:// 本地相册
                        choosePhone();
                        break;
                    default:
                        break;
                }
            }
        });
        // Back or an outside tap cancels the dialog, and the subclass is told through photoCancel
        // just as when the camera or gallery is cancelled.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                photoCancel();
            }
        });
        builder.create().show();

    }

    /**
     * 打开图片选择对话框
     *
     * @param what         图片编码，用于多个图片选择时的标识
     * @param title        对话框标题
     * @param selectedSize 已经选中的所照片个数
     * @param isNeedCrop   是否需要截取图片
     */
    public void createTakePhotoDialog(final int what, String title, final int selectedSize, boolean isNeedCrop) {
        // Same flow as createPickPhotoDialog with only the camera row; it also sets isNeedCrop,
        // which stays in effect for later picks.
        this.mPicWhat = what;
        this.selectedSize = selectedSize;
        this.isNeedCrop = isNeedCrop;
        Context context = new ContextThemeWrapper(this,
                android.R.style.Theme_Holo_Light_Dialog);
        String[] items = {"拍照"};
        ListAdapter adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setSingleChoiceItems(adapter, -1, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                switch (which) {
                    case 0:// 拍照
                        checkCameraPermission();
                        break;
                    default:
                        break;
                }
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                photoCancel();
            }
        });
        builder.create().show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel from any of the three requests, including the crop screen, ends in photoCancel
        // and nothing else.
        if (resultCode == Activity.RESULT_CANCELED) {
            photoCancel();
            return;
        } else {
            switch (requestCode) {
                case GET_IMAGE_BY_CAMERA: {// 拍照获取图片
                    // On special phones the captured image's path is recovered from the MediaStore
                    // URI; an empty path leaves cameraFile null and nothing further happens.
                    if (ToolUtils.isSpecialCameraPhone()) {
                        String path = ImageUtils.getImagePath(imageUriFromCamera);
                        if (!CommUtil.isEmpty(path)) {
                            cameraFile = new File(path);
                        }
                    }
                    // isLocation false tells CropImageActivity the file came from the camera; its
                    // result comes back here as CROP_IMAGE.
                    if (isNeedCrop) {
                        if (cameraFile != null) {
                            Intent intent = new Intent(this, CropImageActivity.class);
                            intent.putExtra("filePath", cameraFile.getPath());
                            intent.putExtra("isLocation", false);
                            startActivityForResult(intent, CROP_IMAGE);
                        }
                    } else {
                        // Without cropping, the single path goes to setImage as a one-element list
                        // under the slot stored in mPicWhat.
                        if (cameraFile != null) {
                            String photoPath = cameraFile.getPath();
                            List<String> images = new ArrayList<>();
                            images.add(photoPath);
                            setImage(mPicWhat, images);
                        }
                    }

                }
                break;
                // The picked URI is converted to a file path with CameraDocument.getPath; a null
                // intent or an empty path ends the flow without calling setImage or photoCancel.
                case GET_IMAGE_FROM_PHONE: {// 本地相册获取图片
                    if (isNeedCrop) {
                        if (data != null) {
                            String photoPath = CameraDocument.getPath(this, data.getData());
                            if (!CommUtil.isEmpty(photoPath)) {
                                Intent intent = new Intent(this, CropImageActivity.class);
                                intent.putExtra("filePath", photoPath);
                                intent.putExtra("isLocation", true);
                                startActivityForResult(intent, CROP_IMAGE);
                            }
                        }
                    } else {
                        if (data != null) {
                            String photoPath = CameraDocument.getPath(this, data.getData());
                            if (!CommUtil.isEmpty(photoPath)) {
                                List<String> images = new ArrayList<>();
                                images.add(photoPath);
                                setImage(mPicWhat, images);
                            }
                        }
                    }
                }
                break;
                case CROP_IMAGE: {
                    if (data != null) {
                        // The cropped file's path is read from the imagePath extra and passed on
                        // as a one-element list.
                        String photoPath = data.getStringExtra("imagePath");
                        List<String> images = new ArrayList<>();
                        images.add(photoPath);
                        setImage(mPicWhat, images);
                    }
                }
                break;
            }
        }
    }


    /**
     * 通过Uri获取绝对路径
     */
    private String getAbsoluteImagePath(Uri uri) {
        // Queries only the DATA column of the given URI and returns it from the first row.
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, proj, // Which columns to return
                null, // WHERE clause; which rows to return (all rows)
                null, // WHERE clause selection arguments (none)
                null); // Order-by clause (default)

        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();

        return cursor.getString(column_index);
    }

    /**
     * Shows an action sheet for an existing picture: button 0 opens a full-screen preview of
     * image_list at position, and button 1 calls deleteImage for the slot what.
     */
    public void controlPic(final int what, final List<ImageBean> image_list, final int position) {
        this.mPicWhat = what;

        ActionSheet.showSheet(this, new ActionSheet.OnActionSheetSelected() {
            @Override
            public void onClick(int whichButton) {
                switch (whichButton) {
                    case 0:// 放大图片
                        ViewPagerActivity.changePhotoActivity(BasePicActivity.this,
                                image_list, position);
                        break;
                    case 1:// 删除图片
                        deleteImage(mPicWhat, position);
                        break;
                    default:
                        break;
                }
            }
        }, null);
    }

    /**
     * Wraps one picture in a list so it can be previewed at index 0.
     */
    public void controlPic(final int what, final ImageBean imageBean) {
        List<ImageBean> list_image = new ArrayList<ImageBean>();
        list_image.add(imageBean);
        controlPic(what, list_image, 0);
    }

    /**
     * Hooks for subclasses; setImage always gets a list of one path from this class.
     */
    protected void setImage(int what, List<String> images) {
    }

    protected void deleteImage(int what, int position) {
    }

    /**
     * 当取消照相或本地相册时执行
     */
    protected void photoCancel() {

    }

}
