/*
 * Stores one comment's values with no checks, and is the parent that MemberCommentGoodsBean
 * extends with a goods URL.
 */
package com.melrotra.ebs.bean.order;

import com.melrotra.ebs.base.BaseBean;

/**
 * A comment shown in the order comment preview: its id, text, star rating and time (ms).
 */
public class BaseOrderCommentPreviewBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    /**
     * Primitive long, so an unset id reads as 0.
     */
    private long id;
    private String estimateComment;
    /**
     * Float, so fractional ratings are kept; no range is enforced, and an unset rating reads as
     * 0.0.
     */
    private float estimateStar;
    /**
     * Primitive long, so an unset time reads as 0.
     */
    private long estimateTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getEstimateComment() {
        return estimateComment;
    }

    public void setEstimateComment(String estimateComment) {
        this.estimateComment = estimateComment;
    }

    public float getEstimateStar() {
        return estimateStar;
    }

    public void setEstimateStar(float estimateStar) {
        this.estimateStar = estimateStar;
    }

    public long getEstimateTime() {
        return estimateTime;
    }

    public void setEstimateTime(long estimateTime) {
        this.estimateTime = estimateTime;
    }
}
