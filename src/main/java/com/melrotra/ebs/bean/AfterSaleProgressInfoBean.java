/*
 * Holds one progress message of an after-sale case: id, content, title, parent after-sales id, two
 * long times and an infoSource code. Two derived getters read infoSource: getInfoSourceStr maps it
 * to a fixed Chinese label, and getgIconResid picks a drawable resource. The one code therefore
 * drives both the text and the icon.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseBean;

/**
 * Bean类 售后进程信息
 */
public class AfterSaleProgressInfoBean extends BaseBean {
    
    private static final long serialVersionUID = 1L;
    /**进程信息ID */
    private long id;
    /**内容 */
    private String content;
    /**售后ID */
    private String afterSalesId;
    /**创建时间  */
    private long createTime;
    /**可用时间 */
    private long usableTime;
    /**通知标题 */
    private String title;
    
    /**消息来源 105701-会员；105702-商家；105703-平台；105704-平台（提醒）  */
     private int  infoSource;
    
    public long getId() {
        return id;
    }

    
    public void setId(long id) {
        this.id = id;
    }

    
    public String getContent() {
        return content;
    }

    
    public void setContent(String content) {
        this.content = content;
    }

    
    public String getAfterSalesId() {
        return afterSalesId;
    }

    
    public void setAfterSalesId(String afterSalesId) {
        this.afterSalesId = afterSalesId;
    }

    
    public long getCreateTime() {
        return createTime;
    }

    
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    
    public long getUsableTime() {
        return usableTime;
    }

    
    public void setUsableTime(long usableTime) {
        this.usableTime = usableTime;
    }

    
    public String getTitle() {
        return title;
    }

    
    public void setTitle(String title) {
        this.title = title;
    }

    
    public int getInfoSource() {
        return infoSource;
    }


    
    public void setInfoSource(int infoSource) {
        this.infoSource = infoSource;
    }
    
    public String getInfoSourceStr(){
        // Starts as 未知, so any code outside 105701–105704 returns that label instead of null or an
        // empty string.
        String infoSourceStr = "未知";
        switch (infoSource) {
        case 105701:// 会员
            infoSourceStr = "会员";
            break;
        case 105702:// 商家
            infoSourceStr = "商家";
            break;
        case 105703:// 平台
            infoSourceStr = "平台";
            break;
        case 105704:// 平台提醒
            infoSourceStr = "平台提醒";
            break;
        default:
            break;
    }
        return infoSourceStr;
    }
    
    
    public int getgIconResid(){
        // The default is the client icon, so every code without its own case shows it, including
        // 105702 and unknown values.
        int gIconResid = R.drawable.icon_aftersale_client;
        switch (infoSource) {
        case 105701:// 会员
            gIconResid = R.drawable.icon_aftersale_client;
            break;
        // 105703 and 105704 fall through to the same assignment and share the platform icon.
        case 105703:// 平台
        case 105704:// 平台提醒
            gIconResid = R.drawable.icon_aftersale_platform;
            break;
        default:
            break;
    }
        return gIconResid;
    }
}
