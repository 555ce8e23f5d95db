/*
 * Wraps a single message count as a nullable Integer, so a count that was never set stays null
 * rather than 0.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

/**
 * APP首页消息Bean
 */
public class AppIndexDataDto extends BaseBean {

    private Integer msgNum;

    public Integer getMsgNum() {
        return msgNum;
    }

    public void setMsgNum(Integer msgNum) {
        this.msgNum = msgNum;
    }

}
