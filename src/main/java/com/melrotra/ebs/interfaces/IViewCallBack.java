package com.melrotra.ebs.interfaces;

import android.content.Context;
import android.view.View;

/**
 * Package : com.melrotra.ebs.interfaces
 * FileName : IViewCallBack
 * Description : 视图回调
 */
public interface IViewCallBack {
    /**
     * 得到根视图
     *
     * @return
     */
    View getView();

    /**
     * 设置显示的视图
     *
     * @param view
     */
    void setView(View view);

    /**
     * 显示布局
     *
     * @param layoutId
     */
    void showLayout(int layoutId);

    /**
     * 显示布局
     *
     * @param view
     */
    void showLayout(View view);

    /**
     * view reset
     */
    void resetView();

    /**
     * 上下文
     *
     * @return
     */
    Context getContext();

    /**
     * 得到当前视图显示的视图
     *
     * @return
     */
    View getCurrentLayout();

    /***
     * 根据布局ID加载视图
     * @param layoutId 布局ID
     * @return
     */
    View inflate(int layoutId);

}
