/*
 * Named integer result codes. 200 and 500 carry their standard HTTP meanings, while 201 to 204
 * reuse HTTP 2xx numbers with app-specific meanings, and 2001 to 2005 form a separate app-defined
 * range.
 */
package com.melrotra.ebs.utils;

public class ConsCode {
    public static final int HTTP_OK = 200;   // http正常返回码
    public static final int HTTP_INNER_ERROR = 500;   // 服务器内部错误
    public static final int DRIVER_BE_FIRED = 201;   // 司机被解雇啦～
    public static final int CAR_VERIFYING = 202;   // 车辆审核中
    public static final int PASSWORD_RE_INPUT = 203;   // 重新输入密码
    public static final int PASSWORD_CONFIRM = 204;   // 请跟平台确认密码
    public static final int KICK_OUT = 2001;   // 该账号在异地登陆
    public static final int LOGIN_LIMIT_COUNT = 2002;   // 登陆超过限制次数
    public static final int AUTH_ERROR_LIMIT_5 = 2003;   // 验证错误已超过5次
    public static final int BALANCE_PAY_PRICE_ISCHANGE = 2004;   // 余额付款 金额改变
    public static final int RESUME_IS_COMPLETE = 2005;   // 简历是否已经完善

}
