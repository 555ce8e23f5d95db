/*
 * One page of messages: PageBean supplies the paging fields, and rows holds the MessageBean items
 * of this page.
 */
package com.melrotra.ebs.bean.entity;

import com.melrotra.ebs.bean.MessageBean;
import com.melrotra.ebs.bean.PageBean;
import java.util.List;

public class MessageEntity extends PageBean {
    private static final long serialVersionUID = 1L;

    private List<MessageBean> rows;

    public List<MessageBean> getRows() {
        return rows;
    }

    public void setRows(List<MessageBean> rows) {
        this.rows = rows;
    }
}
