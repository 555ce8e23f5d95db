/*
 * Collects the string keys used as Intent actions, broadcast actions and extra names between
 * screens, plus a few integer request codes. A sender and a receiver match only when both use the
 * same string value, so the value, not the field name, is what must stay stable. Several values
 * differ from their field names.
 */
package com.melrotra.ebs.utils;

public class IntentActions {
	/** 切换到首页Fragment */
	public static final String INTENT_GOTO_HOME_PAGE = "INTENT_GOTO_HOME_PAGE";

	/** 登录前页面的ID */
	public static final String INTENT_GOTO_LOGIN_LAST_PAGE_ID = "INTENT_GOTO_LOGIN_LAST_PAGE_ID";

	/** 切换到订单界面 */
	public static final String INTENT_GOTO_ORDER_LIST = "INTENT_GOTO_ORDER_LIST";

	/** 购物车数据刷新 */
	public static final String ACTION_REFRESH_SHOPPING_CART = "ACTION_REFRESH_SHOPPING_CART";

	/** 商品是否已购买 */
	public static final String ACTION_IS_SHOPPING = "ACTION_IS_SHOPPING";

	/** 微信支付成功 */
	public static final String ACTION_WEIXIN_PAY_SUCCESS = "ACTION_FINISH_PAY_SUCCESS";

	/** 众赛云支付成功 */
	public static final String ACTION_ZHONGSY_PAY_SUCCESS = "ACTION_ZHONGSY_PAY_SUCCESS";

	/** 众赛云支付参数 */
	public static final String ACTION_ZHONGSY_PAY_BEAN = "ACTION_ZHONGSY_PAY_BEAN";

	/** 众赛云充值成功 */
	public static final String ACTION_ZHONGSY_RECHARGE_SUCCESS = "ACTION_ZHONGSY_RECHARGE_SUCCESS";

	/** 切换到广告页面 */
	public static final String INTENT_GOTO_ADVERTISE_PAGE = "INTENT_GOTO_ADVERTISE_PAGE";

	/** 切换到主页 */
	public static final String INTENT_GOTO_MAIN = "INTENT_GOTO_MAIN";

	/** 主页IntentKey: 选项类型 */
	public static final String INTENT_CHOICE_ITEM = "INTENT_CHOICE_ITEM";

	/** 直接关闭页面 */
	public static final String INTENT_DIRECT_FINISH = "INTENT_DIRECT_FINISH";

	/** 序号的ID */
	public static final String INTENT_INDEX_ID = "INTENT_INDEX_ID";

	/**
	 * These generic keys carry no type of their own. Sender and receiver must agree on whether a
	 * String, an int or some other value sits under each one.
	 */
	public static final String INTENT_DATA = "INTENT_DATA";

	public static final String INTENT_DATA_INTEGER = "INTENT_DATA_INTEGER";

	public static final String INTENT_STRING = "INTENT_STRING";

	public static final String INTENT_AMOUNT = "INTENT_AMOUNT";

	public static final String INTENT_TOTAL_PRICE = "INTENT_TOTAL_PRICE";

	public static final String INTENT_PRICE = "INTENT_PRICE";

	public static final String INTENT_FROM = "INTENT_FROM";

	/**
	 * The value is the short word where, not the field name. Any code that builds the key by hand
	 * must use that exact text.
	 */
	public static final String INTENT_FROMWHERE = "where";

	public static final String INTENT_ARRAY = "INTENT_ARRAY";

	/** 从支付页面跳转到支付结果页面*/
	public final static String INTENT_WHERE = "Where_are_from";

	public final static String INTENT_PAY_DEPOSIT = "INTENT_PAY_DEPOSIT";



    public static final String INTENT_POSITION = "INTENT_POSITION";
    /**
     * The value is time even though the field is named INTENT_LONG, so the key itself says nothing
     * about the type of the value.
     */
    public static final String INTENT_LONG = "time";
	public static final String INTENT_ORDER = "OrderList";

	public static final String INTENT_CAR_TYPE = "INTENT_CAR_TYPE";

	public static final String INTENT_OTHER_PAY_ID = "INTENT_OTHER_PAY_ID";
	public final static String   INTENT_OTHER_PAY_MESSAGE = "INTENT_OTHER_PAY_MESSAGE";
	public static final String INTENT_TYPE_SHOW_OTHER_PAY = "INTENT_TYPE_SHOW_OTHER_PAY";

	/**
	 * Keys such as nickName, userName, pics, searchKey, dealerId and mDealerInfo use camelCase
	 * values that differ from their field names. Search by the value when tracing where an extra
	 * is read.
	 */
	public static final String INTENT_NICKNAME = "nickName";
	/** 地图数据 */
	public static final String INTENT_MAP_ADDRESS = "INTENT_MAP_ADDRESS";

	/** 地图数据 */
	public static final String INTENT_MAP_URI = "INTENT_MAP_URI";

	public static final String INTENT_GOODS_TYPE = "INTENT_GOODS_TYPE";
	public static final String INTENT_SERVICE_TYPE = "INTENT_SERVICE_TYPE";
	public static final String INTENT_IS_PUB_USEDCAR = "INTENT_IS_PUB_USEDCAR";

	public static final String INTENT_SUBSIDY_LIST = "INTENT_SUBSIDY_LIST";      //补贴页面传来数据
	public static final String INTENT_USERNAME = "userName";
	public static final String INTENT_LIST_CHASSIS = "INTENT_LIST_CHASSIS";      //扫描车架号
	public static final String INTENT_SEL_CHASSIS = "INTENT_SEL_CHASSIS";      //列表跳详情

	public static final String INTENT_PICS = "pics";

	public static final String INTENT_SEARCHKEY = "searchKey";

	public static final String INTENT_CARLOANNAME = "carLoanName";


	public static final String INTENT_COMMENTCONTENT = "commentContent";
	public static final String INTENT_DEALERID = "dealerId";




	public static final String INTENT_PHONE = "INTENT_PHONE";   //手机号码
	public static final String INTENT_CITY_LEVEL = "INTENT_CITY_LEVEL"; // 省份id
	public static final String INTENT_DELETE_FILES = "INTENT_DELETE_FILES";//删除图片

	public static final String INTENT_IMAGE_ID="INTENT_IMAGE_ID";


	/**
	 * The request codes 1000, 1001 and 1002 differ from each other, so a screen that starts
	 * several of these requests can tell the results apart. 1000 is also the value of
	 * Constants.REQUEST_CODE_MAIN_GOTO_LOGIN.
	 */
	public static final int REQUEST_CODE_CITY_CHOICE = 1000; // 请求城市选择

	public static final String INTENT_BUNDLE="bundle";     //用于传递字典数据

	public static final String DEALERBEAN = "mDealerInfo";

	public static final int REQUEST_CODE_SEARCH_ADDRESS = 1001;// 搜索地址

	public static final int REQUEST_CODE_SELECT_CITY = 1002;// 从商家详情中选择城市
	public static final String INTENT_TITLE = "INTENT_TITLE";

	public static final String INTENT_REPAIR_LIST_ITEM = "INTENT_REPAIR_LIST_ITEM";// 上一个选择的维修项

	public static final String INTENT_VERIFY_IDCARD = "INTENT_VERIFY_IDCARD";// 验证的身份证号码

	public static final String INTENT_VERIFY_NAME = "INTENT_VERIFY_NAME";// 验证的姓名

	public static final String INTENT_PASSWORD = "INTENT_PASSWORD";// 密码

	public static final String INTENT_IS_BUY_USED_CARD = "INTENT_IS_BUY_USED_CARD";// 是否购买二手车

	public static final String INTENT_URL = "INTENT_URL";

	public static final String INTENT_SEL_TOP_MATCH = "INTENT_SEL_TOP_MATCH";
	public static final String INTENT_LIST_TOP_MATCH = "INTENT_LIST_TOP_MATCH";

	public static final String INTENT_LIST_TOP_PARAMS = "INTENT_LIST_TOP_PARAMS";
	public static final String INTENT_SEL_TOP_PARAMS = "INTENT_SEL_TOP_PARAMS";


	public static final String INTENT_IS_CERTIFICATE = "INTENT_IS_CERTIFICATE";//证照预审

	public static final String INTENT_INTEGRAY = "INTENT_INTEGRAY";// 服务中心积分

	public static final String INTENT_TYPE = "type"; //区分是否为多图选择
	/***************************以下是二维码常量********************************************/
	/** 使用申报目录编码*/
	public final static String APPLYINTERNALENCODES="ApplyInternalEncodes";
	/** 使用总成图号*/
	public final static String APPLYPARENTDRAWINGNUNBER="ApplyParentDrawingNumber";
	/** 设备厂商生产流水号*/
	public final static String MANUFACTURERNUMBER="ManufacturerNumber";
/***************************以上是二维码常量********************************************/
}
