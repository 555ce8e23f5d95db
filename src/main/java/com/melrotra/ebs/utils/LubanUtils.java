/*
 * Compresses one image file with Luban at its third level. The result comes back asynchronously
 * through a listener, wrapped as an ImageBean.
 */
package com.melrotra.ebs.utils;

import android.content.Context;

import com.melrotra.ebs.bean.ImageBean;

import java.io.File;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class LubanUtils {

    /**
     * code is passed back unchanged, so one listener can match results from several calls. title
     * only appears in the error toast.
     */
    public static final void compressImage(final Context context, final CompleteLoadListener completeLoadListener,final File imageFile, final String title,final int code) {

        Luban.with(context)
                .load(imageFile)                                   // 传人要压缩的图片
                .putGear(Luban.THIRD_GEAR)      // 设定压缩档次，默认三挡
                .setCompressListener(new OnCompressListener() { //设置回调

                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        ImageBean imageBean=new ImageBean(file.getPath(), false);
                        completeLoadListener.completeLoad(imageBean, code);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the listener is never called. The user sees a toast instead.
                        PromptManager.showErrorToast(context, title+"上传出错了,请重拍");
                    }
                }).launch();                                    //启动压缩
    }


    public interface CompleteLoadListener{

        void completeLoad(ImageBean imageBean, int code);
    }
}
