/*
 * One entry in the comment list: star score, comment text and time, an added comment and its time,
 * the user's name and avatar, and the dealer's reply and its time. isEmptyData marks a placeholder
 * entry that stands for an empty comment list rather than a real comment. Code reading the list
 * has to check that flag before it uses the other fields, which a placeholder may leave unset.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

/**
 * describe:评价列表页面的评价内容对象
 */
public class EsrimateCommentBean extends BaseBean {
    /**
     * Defaults to false, so any entry built without setIsEmptyData(true) counts as a real comment.
     */
    private boolean isEmptyData;  // 当为true的时候为空数据...这里为了处理
                                  // 评价为空的特殊情况，取巧用的..
    private float estimateStar;   // 评价分数
    /**
     * Times are kept as long numbers, and this class does not fix their unit or epoch.
     */
    private long estimateTime;    // 评论时间
    private String estimateComment;  // 评论内容
    private String additionalComment; // 追加评论内容
    /**
     * Reads 0 when no added comment was set, and additionalComment then stays null.
     */
    private long additionalTime;       // 追加评论时间
    private String memberUserName;     // 评论用户名
    private String memberHeadImg;      // 评论用户头像
    private String dealerReply;        // 经销商回复
    /**
     * Reads 0 when the dealer has not replied, and dealerReply then stays null.
     */
    private long dealerReplyTime;      // 经销商回复时间

    /**
     * This is the only way to tell the placeholder entry from real comments.
     */
    public boolean isEmptyData() {
        return isEmptyData;
    }

    public void setIsEmptyData(boolean isEmptyData) {
        this.isEmptyData = isEmptyData;
    }

    public String getEstimateComment() {
        return estimateComment;
    }

    public void setEstimateComment(String estimateComment) {
        this.estimateComment = estimateComment;
    }

    /**
     * A float, so fractional scores such as 4.5 can be held.
     */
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

    public String getAdditionalComment() {
        return additionalComment;
    }

    public void setAdditionalComment(String additionalComment) {
        this.additionalComment = additionalComment;
    }

    public long getAdditionalTime() {
        return additionalTime;
    }

    public void setAdditionalTime(long additionalTime) {
        this.additionalTime = additionalTime;
    }

    public String getMemberUserName() {
        return memberUserName;
    }

    public void setMemberUserName(String memberUserName) {
        this.memberUserName = memberUserName;
    }

    public String getMemberHeadImg() {
        return memberHeadImg;
    }

    public void setMemberHeadImg(String memberHeadImg) {
        this.memberHeadImg = memberHeadImg;
    }

    public String getDealerReply() {
        return dealerReply;
    }

    public void setDealerReply(String dealerReply) {
        this.dealerReply = dealerReply;
    }

    public long getDealerReplyTime() {
        return dealerReplyTime;
    }

    public void setDealerReplyTime(long dealerReplyTime) {
        this.dealerReplyTime = dealerReplyTime;
    }
}
