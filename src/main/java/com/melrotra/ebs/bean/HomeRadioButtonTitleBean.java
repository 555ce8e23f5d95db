/*
 * One channel as an int id and a channel name, with plain getters and setters; id reads 0 and
 * channelName null until set.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

public class HomeRadioButtonTitleBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String channelName;
    private int id;

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
