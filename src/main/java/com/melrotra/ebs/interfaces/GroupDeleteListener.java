/*
 * Single callback handing a group ID and its GroupBean to the listener.
 */
package com.melrotra.ebs.interfaces;

import com.melrotra.ebs.bean.GroupBean;

/**
 * 图片删除回调监听
 */
public interface GroupDeleteListener {
    void itemImgListener(int groupID, GroupBean groupBean);
}
