package com.melrotra.ebs.bean.entity;

import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.MemberBean;

/**
 * 会员登录
 * 
 */
public class MemberEntity extends BaseBean {
    /**
     * Key string for storing or passing the logged-in member. Code that reads it by this value
     * breaks if the value changes.
     */
    public static final String KEY = "com.melrotra.ebs.bean.entity.MemberEntity";
    private static final long serialVersionUID = 1L;

    /**
     * The field name is capitalised but the accessors use accessToken. Code that binds by field
     * name sees "AccessToken", while code that binds by property name sees "accessToken".
     */
    private String AccessToken;

    private MemberBean memberInfo;

    /**
     * @return the accessToken
     */
    public String getAccessToken() {
        return AccessToken;
    }

    /**
     * @param accessToken
     *            the accessToken to set
     */
    public void setAccessToken(String accessToken) {
        AccessToken = accessToken;
    }

    /**
     * @return the memberInfo
     */
    public MemberBean getMemberInfo() {
        return memberInfo;
    }

    /**
     * @param memberInfo
     *            the memberInfo to set
     */
    public void setMemberInfo(MemberBean memberInfo) {
        this.memberInfo = memberInfo;
    }
}
