/*
 * Holds app-wide constants in one class with no methods: a day in milliseconds, key strings for
 * stored and passed values, numeric codes for service types and for order, payment and review
 * states, string codes for ad slots and approval states, sort field names, dealer category labels,
 * an HTML hint and an external storage path. Several groups reuse the same numbers, such as 11 to
 * 17 in both the TRUCK_SERVICE_TYPE family and the SERVICETYPE family. A value therefore only
 * means something next to the group it was taken from.
 */
package com.melrotra.ebs.utils;

import android.os.Environment;

/**
 * @general 公用常量
 */
public class Constants {

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000. It is declared long so that multiples such as 30 days,
     * 2,592,000,000, can pass the int limit of 2,147,483,647 without overflowing.
     */
    public static final long ONEDAY = 86400000L; // 一天的毫秒数
    public static final String APP_ID = "YOUR_WECHAT_APP_ID"; // 微信应用ID
    public static final String VERSION_CODE = "VersionCode";
    public static final String VERSION_NAME = "VersionName";
    public static final String ORDERID = "ORDERID";
    public static final String PAYSUCCESS = "PAYSUCCESS";
    public static final String SERVICETYPE = "SERVICETYPE";
    public static final String NEWS_MENBER = "10";

    /**
     * The value is spelled like the standard HTTP Authorization header name.
     */
    public static final String ACCESS_TOKEN = "Authorization"; //登录token

    /**
     * This has the same text as IntentActions.INTENT_WHERE, so an extra written under either
     * constant can be read back with the other.
     */
    public static final String WHERE = "Where_are_from"; //登录来自哪个页面

    /**
     * 10, 11 and 12 are consecutive int codes. NEWS_MENBER above is the string "10", not the int
     * 10, so the two never compare equal directly.
     */
    public static final int NEWSFRAMONE = 10; //全部新闻
    public static final int NEWSFRAMTWO = 11;//删除的新闻
    public static final int NEWSFRAMTHREE = 12;

    /**
     * Codes 1 to 5 are distinct only within this group. 1 and 2 also appear as PRESELL_TRUCK_1,
     * TYPE_PRESALE_GOODS and PAY_OWNER_PAY.
     */
    public final static int PROTOCOLCODE_MEMBERREGIST = 1;     //注册
    public final static int PROTOCOLCODE_MEMBEQUIT = 2;        //退出
    public final static int PROTOCOLCODE_VERTIFYPWD = 3;       //验证安全密码
    public final static int PROTOCOLCODE_FORGETPWD = 4;        //找回密码
    public final static int PROTOCOLCODE_VERIFYMEMNAME = 5;    //验证会员账号是否已经存在

    /**
     * 1, 2 and 3 match TYPE_PRESALE_GOODS, TYPE_EXSIT_GOODS and TYPE_PRESALE_TO_EXSIT_GOODS below,
     * so either set compares equal for the same kind.
     */
    public static final int PRESELL_TRUCK_1 = 1;                  //整车（预售、现车、车源）
    public static final int EXIST_TRUCK_2 = 2;                    //整车（现车、车源）
    public static final int PRESELL_TO_EXIST_TRUCK_3 = 3;         //整车（预售、平台、现车、车源）

    /**
     * 11 to 15 and 17 equal the SERVICETYPE constants of the same kind. 16 has no entry here; it
     * appears as SERVICETYPE_LICENSE and CERTIFICATE_TYPE.
     */
    public static final int TRUCK_SERVICE_TYPE = 11;         //整车
    public static final int PART_SERVICE_TYPE = 12;          //汽车配件
    public static final int REPAIR_SERVICE_TYPE = 13;        //汽车维修
    public static final int SUBORDINATE_SERVICE_TYPE = 14;   //附属服务
    public static final int TRUCK_LOAN_TYPE = 15;            //汽车贷款
    public static final int INSURANCE_TYPE = 17;             //汽车保险
    /**
     * These checkbox codes are long, not int. Comparing an int with == widens it and can match,
     * but boxed Long.equals against an Integer always gives false.
     */
    public static final long INSURANCE10 = 10L;        //汽车保险勾选项
    public static final long INSURANCE11 = 11L;        //汽车保险勾选项
    public static final long INSURANCE13 = 13L;        //汽车保险勾选项
    public static final long INSURANCE151617 = 151617L;  //汽车保险勾选项
    public static final long INSURANCE19 = 19L;        //汽车保险勾选项
    public static final long INSURANCE21 = 21L;        //汽车保险勾选项
    public static final long INSURANCE22 = 22L;        //汽车保险勾选项
    public static final long INSURANCE23 = 23L;        //汽车保险勾选项
    public static final long INSURANCE25 = 25L;        //汽车保险勾选项
    public static final long INSURANCE26 = 26L;        //汽车保险勾选项
    public static final long INSURANCE27 = 27L;        //汽车保险勾选项
    public static final long INSURANCE28 = 28L;        //汽车保险勾选项
    public static final long INSURANCE29 = 29L;        //汽车保险勾选项
    public static final long INSURANCE30 = 30L;        //汽车保险勾选项
    public static final long INSURANCE31 = 31L;        //汽车保险勾选项

    /**
     * 15, 16 and 17 overlap SERVICETYPE_CARLOAN, SERVICETYPE_LICENSE and SERVICETYPE_INSURANCE.
     * Only check them where an insurance order detail type is expected.
     */
    public static final int INSURANCE_ORDERDETATIL_DRIVER_TYPE = 15;
    public static final int INSURANCE_ORDERDETATIL_NUM_TYPE = 16;
    public static final int INSURANCE_ORDERDETATIL_PASSGER_TYPE = 17;

    /** 服务类型 */
    public static final int SERVICETYPE_TRUCK = 11;
    public static final int SERVICETYPE_FITTING = 12;
    public static final int SERVICETYPE_REPAIR = 13;
    public static final int SERVICETYPE_ATTACH = 14;
    public static final int SERVICETYPE_CARLOAN = 15;
    public static final int SERVICETYPE_LICENSE = 16;
    public static final int SERVICETYPE_INSURANCE = 17;
    public static final int SERVICETYPE_TIRE = 18;

    /**
     * Together with ALL = 1 and TODAY = 2 further down, these give five distinct period codes, 1
     * to 5.
     */
    public static final int WEEK = 3;
    public static final int MONTH = 4;
    public static final int SEASON = 5;

    /**
     * Ad slot codes are strings and must be compared with equals. From 1074A0 on they contain a
     * letter, so they cannot be parsed as decimal numbers.
     */
    public static final String AD_LAUNCHER = "107400"; //广告
    public static final String AD_HOME = "107410"; //广告
    public static final String AD_NEARBY = "107420"; //广告
    public static final String AD_CARMANAGER = "107430"; // 广告
    public static final String AD_CAR = "107440"; // 广告
    public static final String AD_ACTIVITY = "107450"; // 广告
    public static final String AD_FITTING = "107460"; // 广告
    public static final String AD_REPAIR = "107470"; // 广告
    public static final String AD_ATTACH = "107480"; // 广告
    public static final String AD_INSURANCE = "107490"; // 广告
    public static final String AD_CARLOAN = "107450"; // 广告
    public static final String AD_LICENSE = "1074A0"; // 广告
    public static final String AD_NEWLIST = "1074B0"; // 广告
    public static final String AD_NEWDETAILS = "1074C0"; // 广告

    public static final String COM_PENDING_APPROVAL = "102500"; // 待审核
    public static final String COM_APPROVED = "102501"; // 审批通过
    public static final String COM_REJECTED = "102502"; // 审批驳回
    public static final String COM_CANCEL = "102503"; // 取消

    public static final int RESUME_STATE_ATTENTION = 107701; //关注
    public static final int RESUME_STATE_DRIVER_DELIVERY = 107702; //配单
    public static final int RESUME_STATE_NOTICE_INTERVIEW = 107703; //面试
    public static final int RESUME_STATE_BANDING_DRIVER = 107704; //绑定司机


    public final static int REQUEST_CODE_MAIN_GOTO_LOGIN = 1000;// 登录界面

    /**
     * This is the string form of the sale types. TYPE_PRESALE_GOODS and TYPE_EXSIT_GOODS hold the
     * same numbers as ints, so pick the form that matches the type of the field being compared.
     */
    public static final String TYPE_PRESALE = "1";               //预售
    public static final String TYPE_EXSIT = "2";                //现车

    public static final int TYPE_PRESALE_GOODS = 1;              //预售
    public static final int TYPE_EXSIT_GOODS = 2;                //现车
    public static final int TYPE_PRESALE_TO_EXSIT_GOODS = 3;     //预售转现车

    public static final int TYPE_FOLLEW_DATE_EMPTY = 0;
    public static final int TYPE_FOLLEW_DATE = 1;

    public static final int WAIT_EXAMINE = 2;

    /** 支付结果: 待支付定金 */
    public final static int WAIT_PAY_DEPOSIT = 103601;
    /** 支付结果: 待发货 */
    public final static int WAIT_GOODS_SEND = 103602;
    /** 支付结果: 待收货 */
    public final static int WAIT_GOODS_RECEIPT = 103603;
    /** 支付结果: 待估价 */
    public final static int WAIT_ESTIMATE = 103604;
    /** 支付结果: 已估价 */
    public final static int ESTIMATED = 103605;
    /** 支付结果: 已取消*/
    public final static int ORDER_CANCELED = 103606;
    /** 支付结果:待报价 */
    public final static int WAIT_QUOTE = 103607;

    /**
     * 1 and 2 choose who settles the payment. They are a separate group from OTHER_PAY_TYPE_GOODS
     * and OTHER_PAY_TYPE_PAYMENT, which reuse 1 and 2.
     */
    public final static int PAY_OWNER_PAY       = 1; // 自己处理
    public final static int PAY_OTHER_PAY       = 2; // 委托他人处理

    /**
     * 0 allows paying from the stored balance. 1 and 2 both restrict payment to the single
     * external channel named in their comments.
     */
    public final static int PAY_TYPE_DEPOSIT_PAY_ORDER_ID = 0;// 可用预存款支付
    public final static int PAY_TYPE_DEPOSIT_ORDER_ID = 1;// 只能使用支付宝支付
    public final static int PAY_TYPE_AMOUNT = 2;// 只能使用支付宝支付

    public final static int REQUEST_CODE_PAY = 1;// 支付

    /** 支付方式：微信 */
    public static final int PAY_WEIXIN = 103701;
    /** 支付方式：支付宝 */
    public static final int PAY_ALI = 103702;
    /** 支付方式：预存款 */
    public static final int PAY_BALANCE = 103704;
    /** 支付方式：众赛云 */
    public static final int PAY_ZHONGSY = 103708;

    /** 其他人支付：商品 */
    public static final int OTHER_PAY_TYPE_GOODS = 1;
    /** 其他人支付：支付 */
    public static final int OTHER_PAY_TYPE_PAYMENT = 2;

    public static final int OTHER_PAY_RESULT_HAS_PAID = 1;
    public static final int OTHER_PAY_RESULT_HAS_REFUSE = 2;
    public static final int OTHER_PAY_RESULT_INVALID = 3;

    /** 支付密码 */
    public static final String PAY_PWD_NUM = "pay_pwd_num";

    /** 排序依据：距离 */
    public final static String SORT_DISTANCE = "distance";
    /** 排序依据：销量 */
    public final static String SORT_SALES = "salesVolume";
    /** 排序依据：价格 */
    public final static String SORT_PRICE = "price";
    /** 排序依据：评分 */
    public final static String SORT_GRADE = "grade";
    /** 排序依据：评价 */
    public final static String SORT_ESTIMATE = "estimate";

    /** 货车类型 */
    public final static String DEALER_CARLOAN = "车贷";
    /**
     * These labels are Chinese display text. A match against them depends on the exact characters,
     * so editing a label changes every comparison that uses it.
     */
    public final static String DEALER_ATTACH = "挂靠";
    public final static String DEALER_INSURANCE = "保险";
    public final static String DEALER_REPAIR = "维修";
    public final static String DEALER_FITTING = "配件";
    public final static String DEALER_TRUCK = "卡车";
    public final static String DEALER_TRUCK2 = "整车";
    public final static String DEALER_TIRE = "轮胎";
    public final static String DEALER_LICENSE = "牌证";

    /** 挂靠交付时间提示 */
    public static final String ATTACH_HINT = "<font color='#038FCC'>温馨提示</font><font color='#737373'>:预计交付时间仅作参考，如遇节假日情况，则根据各商家实际交付时间顺延。</font>";

    public static final String MEMBER_BUYER = "108202"; //已购人

    /**卡车绑定的类型*/

    public static final int NOT_CARHOST = 0; //未绑卡车
    public static final int WAS_CARHOST =1;//已绑卡车





    //母文件地址
    public static final  String PATH = Environment.getExternalStorageDirectory() + "/ebswantai" + "/music/";

    /** 发表评论*/
    public final static int TOCOMMENT = 4421;

    public static final String MEMBER = "108201";   //普通用户

    public static final int INTEGERSCALE = 100;//整形的范围


    /**
     * 16 equals SERVICETYPE_LICENSE and INSURANCE_ORDERDETATIL_NUM_TYPE. Which meaning applies
     * depends on where the value is read.
     */
    public static final int CERTIFICATE_TYPE = 16; //证照预审

    public static final int SELF = 6; //待审批

    public static final int ALL = 1; //全部

    public static final int TODAY = 2; //今天

    /**
     * Page length in items. With 10 per page, page 3 counted from 1 starts at item 21.
     */
    public static final int PAGE_SIZE = 10; //分页长度
}
