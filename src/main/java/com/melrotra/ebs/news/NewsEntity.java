/*
 * Extends PageBean with one page of NewsBean rows, held by reference and null until set.
 */
package com.melrotra.ebs.news;

import com.melrotra.ebs.bean.NewsBean;
import com.melrotra.ebs.bean.PageBean;
import java.util.List;

public class NewsEntity extends PageBean {
    private static final long serialVersionUID = 1L;

    private List<NewsBean> rows;

    public List<NewsBean> getRows() {
        return rows;
    }

    public void setRows(List<NewsBean> rows) {
        this.rows = rows;
    }
}
