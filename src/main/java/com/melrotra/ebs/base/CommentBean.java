/*
 * Holds one comment: its text, the poster's member name and head image URL, and a time held as a
 * nullable Long.
 */
package com.melrotra.ebs.base;

public class CommentBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String estimateContent;
    /**
     * Boxed Long, so a missing time is null and must be checked before unboxing or formatting.
     */
    private Long estimateTime;
    private String headImageUrl;
    private String memberName;

    public String getEstimateContent() {
        return estimateContent;
    }

    public void setEstimateContent(String estimateContent) {
        this.estimateContent = estimateContent;
    }

    public Long getEstimateTime() {
        return estimateTime;
    }

    public void setEstimateTime(Long estimateTime) {
        this.estimateTime = estimateTime;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }
}
