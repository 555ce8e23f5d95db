/*
 * Defines a flat table of named int codes and nothing else: no methods, no logic and no mutable
 * state. Every constant except ACTIVITYREQUESTCODE_STOREADDRESS is public static final int with a
 * constant initializer. Because of that, javac copies each value into every class that reads it,
 * and a changed value only takes effect in classes that are recompiled. Values are written partly
 * in hexadecimal and partly in decimal, and some names share one value. Before adding or changing
 * a code, convert it to decimal and check it against the whole table; for example, 0X64 and 100
 * are the same code.
 */
package com.melrotra.ebs.utils;

/**
 * Has only the implicit public no-argument constructor; the static codes need no instance, but the
 * one instance field below does.
 */
public class ConsWhat {

	/**
	 * 服务器出现异常
	 */
	public static final int						WHAT_TOKEN							= 1000;

	// 发布信息
	public static final int						REQUEST_PUBLISH_REFRESH				= 617;
	/**
	 * 618, directly after REQUEST_PUBLISH_REFRESH at 617 and before REQUEST_PUBLISH_CLOSE at 619;
	 * 620 is taken by REQUEST_SALE_USED_CAR_DETAIL further down, so this run cannot grow upward
	 * without meeting an existing value.
	 */
	public static final int						REQUEST_PUBLISH_RECOVERY			= 618;
	public static final int						REQUEST_PUBLISH_CLOSE				= 619;

	// 活动列表
	public static final int						HTTPREQUESTCODE_ACTIVITYS			= 0X88;
	// 到店交易
	public static final int						HTTPREQUESTCODE_ORDERINFO			= 0XDE;

	/**
	 * 0XE0 is 224, one above HTTPREQUESTCODE_COMMENT (223) and one below
	 * HTTPREQUESTCODE_ADDCOMMENT (225), which are written in decimal later in the file.
	 */
	public static final int						HTTPREQUESTCODE_COMMENTPREVIEW		= 0XE0;
	//添加地址
	protected final int							ACTIVITYREQUESTCODE_STOREADDRESS	= 0XED;
	/**
	 * 0XF4 is 244, one below HTTPREQUESTCODE_ORDERDETAILS (245).
	 */
	public static final int						HTTPREQUESTCODE_DEALERLIST			= 0XF4;

	/**
	 * 获取保险种类
	 */
	public static final int						HTTPREQUESTCODE_GETINSURANCETYPE	= 0X76;
	/**
	 * 0XAA is 170, just above the 0XA0 to 0XA9 codes declared around it.
	 */
	public static final int						CARYBUYMAINCODE						= 0XAA;
	
	/**
	 * 0X9A to 0X9F are 154 to 159 in order; the sequence continues with ALERTNICKNAME (0XA0, 160)
	 * and CODENICKNAME (0XA1, 161), declared further down.
	 */
	public static final int						ADDADDRESS							= 0X9A;
	public static final int						DELETEADDRESS						= 0X9B;
	public static final int						ALEATADDRESS						= 0X9C;
	public static final int						REQUESTADD							= 0X9D;
	public static final int						REQUESTALERT						= 0X9E;
	public static final int						REQUESTDELETE						= 0X9F;
	/**
	 * 0XA2 is 162; USERINFO (0XA3) is declared later, and 0XA4 (164) is not used anywhere in this
	 * table.
	 */
	public static final int						BINDDIRCER							= 0XA2;
	public static final int						REMOVECAR							= 0XA5;
	public static final int						WHAT_CAR_COMMENT					= 0XA6;
	/**
	 * 0XA7, 0XA8 and 0XA9 are 167, 168 and 169; COLLECT_MERCHANT is a separate code, 11.
	 */
	public static final int						REQUESTCODE_COLLECTION_MERCHANT		= 0XA7;
	public static final int						REQUESTCODE_COLLECTION				= 0XA8;
	public static final int						REQUESTCODE_COLLECTIONDELETE		= 0XA9;
	/**
	 * 0X64 is 100, the same value as CARBUYINFCODE on the next line. A comparison against either
	 * name matches both, and Java rejects the two as case labels in one switch because duplicate
	 * labels do not compile.
	 */
	public static final int						CARBUYTYPECODE						= 0X64;
	/**
	 * Shares 100 with CARBUYTYPECODE; CARMAINBUYINFCODE (0X65, 101) and CARBUYTOPPARAM (0X66, 102)
	 * follow it numerically.
	 */
	public static final int						CARBUYINFCODE						= 0X64;
	/**
	 * 我的相关功能设置
	 */
	public static final int						CODENICKNAME						= 0XA1;
	/**
	 * 0XA3 is 163.
	 */
	public static final int						USERINFO							= 0XA3;
	/**
	 * Decimal 6 sits in the low range with ALIPAY (0X07), BALANCE_PAY (8), PAY_DETAIL (9) and
	 * WEIXIN_PAY (0X0A, 10).
	 */
	public static final int						TRUCK_BIND							= 6;
	/**
	 * 0XC1 is 193, while RESQUTCODEALETPWD1 and RESQUTCODEALETPWD2 below are 0XB0 and 0XB1, that
	 * is 176 and 177, so the three are not consecutive.
	 */
	public static final int						RESQUTCODEALETPWD					= 0XC1;
	public static final int						RESQUTCODEALETPWD1					= 0XB0;
	public static final int						RESQUTCODEALETPWD2					= 0XB1;
	/**
	 * 0X93 is 147, between REQUEST_BANKCARD (146) and BIND_BANKCARD (148), which are declared in
	 * decimal near the end.
	 */
	public static final int						VERIFY_CODE							= 0X93;
	/**
	 * 0X97 and 0X98 are 151 and 152; WHAT_TAKE_OUT below is 0X96, 150.
	 */
	public static final int						USERBLANCE							= 0X97;
	public static final int						USERBLANCELIST						= 0X98;
	public static final int						WHAT_TAKE_OUT						= 0X96;

	/**
	 * 13 continues the decimal run COLLECT_MERCHANT 11, MESSAGE_MARK_READ 12, VERIFIED_ACT 14 and
	 * INTEGRAL_ACCOUNT 15.
	 */
	public static final int						RESET_PASSWORD						= 13;

	/**
	 * 0XB6 is 182, between WHAT_GET_MESSAGE (181) and WHAT_CLEAR_MESSAGE (183).
	 */
	public static final int						WHAT_DELETE_MESSAGE					= 0XB6;
	public static final int						ALERTNICKNAME						= 0XA0;

	/**
	 * 消息通知
	 */
	public static final int						JPUSH_UPDATE_INFO					= 0XE9;

	/**
	 * 登录
	 */
	public static final int						NETMSG_WHAT_LOGIN					= 0X16;

	/**
	 * 0X15 is 21; with WEATHER at 0X14 (20) and NETMSG_WHAT_LOGIN at 0X16 (22), it sits just below
	 * SHOPPING_GOODS_CHECK_NUMS at 23.
	 */
	public static final int						COMMENT_PREVIEW						= 0X15;

	public static final int						FILTER_PARAMS						= 0X04;

	/**
	 * The hex codes 0X02 to 0X05 are 2 to 5, and 0X07 and 0X0A are 7 and 10; they interleave with
	 * the decimal codes 6, 8 and 9 found elsewhere in the file.
	 */
	public static final int						MERCHANT_COMMENT					= 0X03;
	public static final int						WHAT_CAR_MERCHANT_COMMENT			= 0X02;
	public static final int						WEIXIN_PAY							= 0X0A;
	public static final int						ALIPAY								= 0X07;
	public static final int						INDUSTRY_ORDERS						= 0X05;

	public static final int						WEATHER								= 0X14;

	/**
	 * 0X8F is 143, after WEIXINPAY, APLIYPLAY and ZAHONGSYPAY at 0X8C to 0X8E (140 to 142).
	 */
	public static final int						OTHER_PAY							= 0X8F;

	/**
	 * 支付完成以后的跳转
	 */
	public static final int						CARBUYTOPPARAM						= 0X66;
	/**
	 * Equal to CARBUYTOPPARAM, both 0X66 (102), so any comparison treats the two names as the same
	 * code.
	 */
	public static final int						TOPPARAM							= 0X66;

	/**
	 * 下订单以后使用的状态
	 */
	public static final int						CARMAINBUYINFCODE					= 0X65;

	/**
	 * 广告栏目状态码
	 */
	public static final int						WHAT_ADVERTISEMENT					= 0X87;

	/**
	 * 新闻资讯
	 */
	public static final int						WHAT_NEWS							= 0X86;

	/**
	 * 更多新闻
	 */
	public static final int						HTTPREQUESTCODE_NEWSMORELIST		= 0X83;

	/**
	 * 更多新闻
	 */
	public static final int						HTTPREQUESTCODE_MORENEWSAD			= 0X84;

	/**
	 * 功能反馈获取参数
	 */
	public static final int						REQUESSTCODE_GETREDIOBUTTONTITLE	= 0X85;

	/**
	 * 加载广告栏目
	 */
	public static final int						ADVERTISEMENTBANNER					= 0x7A;

	/**
	 * 网络请求新闻需要使用的状况码
	 */
	public static final int						HTTPREQUESTCODE_NEWSLIST			= 0X82;

	/**
	 * 验证码提交
	 */
	public static final int						HTTPREQUESTCODE_CHECKVERIFYCODE		= 0X6B;

	/**
	 * 106 is 0X6A, one below HTTPREQUESTCODE_CHECKVERIFYCODE (0X6B, 107). The similarly named
	 * HTTPREQUESTCODE_VERIFYICODE and HTTPREQUESTCODE_CHECKVERIFYICODE are 0X70 and 0X71, that is
	 * 112 and 113.
	 */
	public static final int						HTTPREQUESTCODE_VERIFYCODE			= 106;

	/**
	 * 3024 lies inside the 3000 to 3029 block; its neighbours WHAT_PUB_CAR_INFO (3023) and
	 * WHAT_BUY_CAR_INFO (3025) are declared much further down.
	 */
	public static final int						WHAT_CAR_DETAIL_INFO				= 3024;

	/**
	 * 故障处置详情
	 */
	public static final int						HTTPREQUESTCODE_ATTACHDETAILS		= 0X68;

	/**
	 * 获取故障处置信息
	 */
	public static final int						HTTPREQUESTCODE_ATTACHPARAMS		= 29;

	/**
	 * 查询确认的商家
	 */
	public static final int						HTTPREQUESTCODE_QUERYMERCHANTS		= 0X69;

	/**
	 * 30 lies between HTTPREQUESTCODE_ATTACHPARAMS (29) and HTTPREQUESTCODE_ATTACHTRUCK (31).
	 */
	public static final int						HTTPREQUESTCODE_ATTACH_QUERY_PARAMS	= 30;

	/**
	 * 获取订单列表
	 */
	public static final int						ORDER_LIST							= 16;

	/**
	 * 17 follows ORDER_LIST (16), and 16 is also the value of HTTPREQUESTCODE_CARDEETAILS, so
	 * those two names match each other.
	 */
	public static final int						ORDER_FOLLOW						= 17;

	/**
	 * 获取积分明细
	 */
	public static final int						INTEGRAL_ACCOUNT					= 15;

	public static final int						HTTPREQUESTCODE_ATTACHTRUCK			= 31;

	public static final int						VERIFIED_ACT						= 14;

	public static final int						PAY_DETAIL							= 9;

	public static final int						BALANCE_PAY							= 8;

	public static final int						COLLECT_MERCHANT					= 11;

	public static final int						MESSAGE_MARK_READ					= 12;

	/**
	 * 18 and 19 end the small decimal run that starts with TRUCK_BIND at 6.
	 */
	public static final int						OFFLINE_RECHARGE					= 18;

	public static final int						OFFLINE_RECHARGE_NOTICE				= 19;

	/**
	 * 0X91 is 145.
	 */
	public static final int						HTTPREQUESTCODE_PROTOCOL			= 0X91;

	public static final int						WEIXINPAY							= 0X8C;
	public static final int						APLIYPLAY							= 0X8D;

	public static final int						ZAHONGSYPAY							= 0X8E;

	/**
	 * 129 follows REQUEST_PAY_INFO (0X80, 128) and HTTPREQUESTCODE_GETNEARMERCHANTLIST (0X7F,
	 * 127).
	 */
	public static final int						REQUEST_REFUSE_PAY					= 129;

	public static final int						HTTPREQUESTCODE_CHECKVERIFYICODE	= 0X71;

	/**
	 * 0X74 is 116. The codes from 112 to 118 are written partly in hex and partly in decimal, so
	 * only conversion shows that none of them overlap.
	 */
	public static final int						ACTIVITYREQUESTCODE_CITYCHOICE		= 0X74;

	public static final int						HTTPREQUESTCODE_VERIFYICODE			= 0X70;

	/**
	 * 114 and 115 are 0X72 and 0X73, filling the gap between HTTPREQUESTCODE_CHECKVERIFYICODE
	 * (0X71) and ACTIVITYREQUESTCODE_CITYCHOICE (0X74).
	 */
	public static final int						FACETS_CODE							= 114;

	public static final int						HTTPREQUESTCODE_FITTINGDETAILS		= 115;

	/**
	 * 获取图片验证码
	 */
	public static final int						HTTPREQUESTCODE_GETPICS				= 0X75;

	/**
	 * 查询商家的详情信息
	 */
	public static final int						HTTPREQUESTCODE_MERCHANTDETAILS		= 109;

	/**
	 * 注册协议
	 */
	public static final int						ACTIVITYREQUESTCODE_PROTOCOL		= 0XEE;

	/**
	 * 车主列表界面返回数据请求码
	 */
	public static final int						HTTPREQUESTCODE_CARDEETAILS			= 16;

	/**
	 * 配件列表界面返回数据请求码
	 */
	public static final int						HTTPREQUESTCODE_PARTDEETAILS		= 3029;

	/**
	 * 故障处置-详情 页面查询按钮触发的请求码
	 */
	public static final int						REQUEST_CAR_REPAIR_LIST				= 3000;

	/**
	 * 故障处置的获取所有车牌后跳转
	 */
	public static final int						REQUEST_CAR_NUMBER_LIST				= 3001;

	/**
	 * 3002 to 3005 continue the block begun by REQUEST_CAR_REPAIR_LIST at 3000; each value from
	 * 3000 through 3029 is used, and 3022 is used twice.
	 */
	public static final int						REQUEST_DRIVER_LIST					= 3002;

	public static final int						REQUEST_TRUCK_LIST					= 3003;

	public static final int						REQUEST_TRUCK_BRAND_LIST			= 3004;

	public static final int						REQUEST_TRUCK_CATEGORY_LIST			= 3005;

	/**
	 * 车头品牌列表
	 */
	public static final int						REQUEST_ENGINE_BRAND_LIST			= 3006;
	/**
	 * 车型到车型用户接口
	 */
	public static final int						REQUEST_DRIVE_LIST					= 3007;
	/**
	 * 维修费用预算
	 */
	public static final int						REQUEST_CAR_REPAIR_COST				= 3008;

	/**
	 * 维修费用走势
	 */
	public static final int						REQUEST_CAR_REPAIR_TREND			= 3009;

	/**
	 * 从经销商那获取卡车列表
	 */
	public static final int						REQUEST_DEALER_TRUCK_LIST			= 3010;
	/**
	 * 经销商获取保养价格
	 */
	public static final int						REQUEST_DEALER_SKU_PRICE			= 3011;
	/**
	 * 经销商是否支持指定品牌
	 */
	public static final int						REQUEST_DEALER_ISSUPPORTBRAND		= 3012;
	/**
	 * 判断司机是否绑定车辆
	 */
	public static final int						REQUEST_CHECK_DRIVER_CAR			= 3013;
	/**
	 * 出售二手卡车
	 */
	public static final int						REQUEST_SALE_USED_CARD				= 3014;
	/**
	 * 购买二手卡车
	 */
	public static final int						REQUEST_BUY_USED_CAR				= 3015;
	/**
	 * 获取我的二手卡车列表
	 */

	public static final int						REQUEST_MY_USED_CAR					= 3016;

	/**
	 * 获取我的二发布二手卡车列表
	 */

	public static final int						REQUEST_PUB_USED_CAR				= 3017;

	/**
	 * 获取车系
	 */
	public static final int						REQUEST_TRUCK_SERIES_LIST			= 3018;

	/**
	 * 获取车型
	 */

	public static final int						REQUEST_TRUCK_TYPE_LIST				= 3019;

	/**
	 * 陆运贸易获取地址
	 */
	public static final int						REQUEST_TRADE_AREA					= 3020;
	/**
	 * 上牌和维检地址
	 */
	public static final int						REQUEST_SHANGPAI_AREA				= 3021;

	/**
	 * 拍照
	 */
	public static final int						WHAT_CAMERA							= 3022;

	/**
	 * 拍照上传图片
	 */
	public static final int						WHAT_PUB_IMAGE						= 3022;

	/**
	 * 3023; WHAT_CAMERA and WHAT_PUB_IMAGE just above share 3022, so a value of 3022 matches
	 * either name.
	 */
	public static final int						WHAT_PUB_CAR_INFO					= 3023;

	public static final int						WHAT_BUY_CAR_INFO					= 3025;

	public static final int						WHAT_BUY_CAR_DETAIL_INFO			= 3026;

	/**
	 * 3027 and 3028 lead into HTTPREQUESTCODE_PARTDEETAILS at 3029, the highest code in this
	 * block.
	 */
	public static final int						REQUEST_GET_CAR_PIC					= 3027;

	public static final int						REQUEST_GET_PART_PIC				= 3028;

	/**
	 * 配件详情返回
	 */
	public static final int						HTTPREQUESTCODE_GETDETAILS			= 124;

	/**
	 * 配件收藏
	 */
	public static final int						HTTPREQUESTCODE_GOODSCOLLECTION		= 125;

	/**
	 * 取消收藏
	 */
	public static final int						HTTPREQUESTCODE_GOODSCOLLECTIONCANCEL	= 126;

	/**
	 * 附近的商户
	 */
	public static final int						HTTPREQUESTCODE_GETNEARMERCHANTLIST	= 0X7F;

	/**
	 * 23 continues the low decimal run after NETMSG_WHAT_LOGIN (0X16, 22).
	 */
	public static final int						SHOPPING_GOODS_CHECK_NUMS			= 23;

	/**
	 * 申请贷款
	 */
	public static final int						HTTPREQUESTCODE_GETLOANPARAMS		= 0X67;

	/**
	 * 0X80 is 128.
	 */
	public static final int						REQUEST_PAY_INFO					= 0X80;

	/**
	 * 评价列表获得待送货列表
	 */
	public static final int						HTTPREQUEST_ORDERDETAILS			= 0X79;

	/**
	 * 245 is 0XF5, next to HTTPREQUESTCODE_DEALERLIST (0XF4). HTTPREQUEST_ORDERDETAILS, despite
	 * the similar name, is a different code: 0X79, or 121.
	 */
	public static final int						HTTPREQUESTCODE_ORDERDETAILS		= 245;

	public static final int						HTTPREQUESTCODE_GETCARHOSTINFO		= 137;

	public static final int						HTTPREQUESTCODE_GETMERMBERINFO		= 138;

	/**
	 * 257 is one above HTTPREQUESTCODE_READYCARSUBMITORDER (256) and one below UPDATE_IMAGE_RESULT
	 * (258); 254 is the only value from 250 to 268 not used here.
	 */
	public static final int						HTTPREQUESTCODE_ADD2SHOPPINGCAR		= 257;

	/**
	 * 购物车的列表页面
	 */
	public static final int						HTTPREQUESTCODE_SHOPINGCARLIST		= 250;

	/**
	 * 删除购物车记录
	 */
	public static final int						HTTPREQUESTCODE_DELSHOOPINGCARGOODS	= 251;

	/**
	 * 232 is 0XE8, beside JPUSH_UPDATE_INFO (0XE9, 233).
	 */
	public static final int						HTTPREQUESTCODE_DELSHOPINGCART		= 232;

	/**
	 * 检查购物车商品数量
	 */
	public static final int						HTTPREQUESTCODE_CHECK_SHOOPINGCARGOODS	= 252;

	/**
	 * 确认订单页面
	 */
	public static final int						HTTPREQUESTCODE_ORDERCONFIRM		= 253;

	/**
	 * 跳转到商品详情界面
	 */
	public static final int						HTTPREQUESTCODE_INFODETAILS			= 255;

	/**
	 * 车辆跳转到提交订单
	 */
	public static final int						HTTPREQUESTCODE_READYCARSUBMITORDER	= 256;

	/**
	 * 248 and 249 come just before HTTPREQUESTCODE_SHOPINGCARLIST at 250.
	 */
	public static final int						HTTPREQUEST_REPAIRINFO				= 248;

	/**
	 * 配件详情的筛选参数
	 */
	public static final int						HTTPREQUESTCODE_GETREPAIRITEMLIST	= 249;

	/**
	 * 文件上传
	 */
	public static final int						REQUESTCODE_UPLOADFILE				= 260;

	/**
	 * 320身份证正面上传
	 */
	public static final int						IMGCONTROLCODE_IDCARDPOSITIVE		= 261;

	/**
	 * 用于图片上传的请求码
	 */
	public static final int						UPDATE_IMAGE_RESULT					= 258;

	/**
	 * 259, between UPDATE_IMAGE_RESULT (258) and REQUESTCODE_UPLOADFILE (260).
	 */
	public static final int						UPDATE_VOICE_RESULT					= 259;

	/**
	 * 320身份证反面上传
	 */
	public static final int						IMGCONTROLCODE_IDCARDOVER			= 262;

	/**
	 * 组织机构代码上传
	 */
	public static final int						IMGCONTROLCODE_ORGANIZATION			= 263;

	/**
	 * 配件详情确认收货
	 */
	public static final int						FITTINGGOODSDETAILS					= 264;

	/**
	 * 265 and 266 sit between FITTINGGOODSDETAILS (264) and LICENSEGOODSDETAILS (267).
	 */
	public static final int						CARGOODSDETAILS						= 265;

	public static final int						CARLOANGOODSDETAILS					= 266;

	/**
	 * 行驶证订单跳转到提交订单
	 */
	public static final int						LICENSEGOODSDETAILS					= 267;

	/**
	 * 品牌列表
	 */
	public static final int						HTTPREQUESTCODE_BRANDLIST			= 268;

	/**
	 * 司機模塊
	 */

	/**
	 * 我的简历response
	 */
	public static final int						REQUESTCODE_GETMYRESUME				= 271;

	/**
	 * 上传驾驶证
	 */
	public static final int						REQUESTCODE_UPLOADDRIVERLICENSE		= 270;
	/**
	 * 上传证书
	 */
	public static final int						REQUESTCODE_UPLOADCERTIFICATE		= 273;

	/**
	 * 创建司機简历和更改简历
	 */
	public static final int						REQUESTCODE_SAVEORUPDATE			= 272;

	/**
	 * 获取招聘需求列表
	 */
	public static final int						REQUESTCODE_GETRECRUITINFO			= 273;

	/**
	 * 274. REQUESTCODE_GETRECRUITINFO just above is 273, the same value as
	 * REQUESTCODE_UPLOADCERTIFICATE. 269 is left unused below REQUESTCODE_UPLOADDRIVERLICENSE
	 * (270).
	 */
	public static final int						REQUESTCODE_GETRECRUITINFODETAIL	= 274;

	/**
	 * 应聘
	 */
	public static final int						REQUESTCODE_APPLYJOB				= 275;

	/**
	 * 获取车辆信息列表
	 */
	public static final int						REQUESTCODE_CARINFOLIST				= 276;

	/**
	 * 277. The run from 270 to 297 is in order, except that 280 (REQUESTCODE_UPLOADATTCAR) is
	 * declared after 297 and 273 appears twice.
	 */
	public static final int						REQUESTCODE_DRIVERLEAVE				= 277;

	/**
	 * 获取车辆详情
	 */
	public static final int						REQUESTCODE_CARINFODETAIL			= 278;

	/**
	 * 获取保养工单列表
	 */
	public static final int						REQUESTCODE_REPAIRORDERLIST			= 279;

	/**
	 * 上传车辆照片
	 */
	public static final int						REQUESTCODE_CARIMG					= 281;

	/**
	 * 获取车主车辆列表
	 */
	public static final int						REQUESTCODE_OWNERTRUCKS				= 282;

	/**
	 * 获取车主车辆详情
	 */
	public static final int						REQUESTCODE_OWNERTRUCKSDETAIL		= 283;

	/**
	 * 删除车主卡车内容
	 */
	public static final int						REQUESTCODE_OWNERDELTRUCK			= 284;

	/**
	 * 车主解绑司机
	 */
	public static final int						REQUESTCODE_OWNERUNBUNDDRIVER		= 285;

	/**
	 * 车主查看司机
	 */
	public static final int						REQUESTCODE_OWNERDRIVERS			= 286;

	/**
	 * 绑定货车
	 */
	public static final int						REQUESTCODE_DRIVERBUNDTUCRK			= 287;

	/**
	 * 司机提交简历
	 */
	public static final int						REQUESTCODE_DRIVERRESUME			= 288;

	/**
	 * 关注简历
	 */
	public static final int						REQUESTCODE_DRIVERFOCUS				= 289;

	/**
	 * 车主发布招聘
	 */
	public static final int						REQUESTCODE_PUBLISHHIRING			= 290;

	/**
	 * 车主发布招聘
	 */
	public static final int						REQUESTCODE_PUBLISHOWNERHIRING		= 291;
	/**
	 * 车主发布招聘列表删除操作
	 */
	public static final int						REQUESTCODE_OWNERHIRINGDELETE		= 292;
	/**
	 * 车主订阅简历
	 */
	public static final int						REQUESTCODE_OWNERRESUMER			= 293;

	/**
	 * 删除车主订阅司机
	 */
	public static final int						REQUESTCODE_OWNERDELRESUME			= 294;

	/**
	 * 295, between REQUESTCODE_OWNERDELRESUME (294) and REQUESTCODE_OWNERNINDEX (296).
	 */
	public static final int						REQUESTCODE_OWNERNOTIFYINTERVIEW	= 295;

	/**
	 * 司机首页
	 */
	public static final int						REQUESTCODE_OWNERNINDEX				= 296;

	public static final int						REQUESTCODE_OWNERFIREDRIVER			= 297;

	/**
	 * 司机上传车辆
	 */
	public static final int						REQUESTCODE_UPLOADATTCAR			= 280;

	/**
	 * 350 stands alone, well above the 270 to 297 run.
	 */
	public static final int						REQUESTCODE_SEARCHANDHIREDRIVER		= 350;

	/**
	 * 235 starts a run up to 240: BRANDCODE is 236, the hex codes 0XED and 0XEE are 237 and 238,
	 * then HTTPREQUESTCODE_GETTRUCKLIST (239) and HTTPREQUESTCODE_DELETETRUCKINFO (240).
	 */
	public static final int						HTTPREQUESTCODE_ADDTRUCKINFO		= 235;

	public static final int						HTTPREQUESTCODE_GETTRUCKLIST		= 239;

	public static final int						HTTPREQUESTCODE_DELETETRUCKINFO		= 240;

	/**
	 * 经销商详情
	 */
	public static final int						REQUESTCODE_GETDEALERINFO			= 600;

	/**
	 * 请求打开的子商城ID号
	 */
	public static final int						REQUESTCODE_GETSHELVESID			= 601;

	/**
	 * 602 and 603 follow 600 and 601 above. 604 to 610 come next, 611 is unused, and 612 to 640
	 * continue without a gap.
	 */
	public static final int						GETRESUMESTATU						= 602;
	public static final int						GETCARHOSTAUTHINFO					= 603;

	/**
	 * 车群
	 */
	public static final int						REQUESTCODE_CARGROUP				= 604;
	/**
	 * 605.
	 */
	public static final int						REQUESTCODE_GETINTEGRAL_RATE		= 605;

	/**
	 * 促销相关页面
	 * 
	 */
	public static final int						REQUESTCODE_CHECKBUSINESS			= 500;

	/**
	 * 经销商详情
	 */
	public static final int						HTTPREQUESTCODE_DEALERDETAILS		= 501;

	/**
	 * 606 to 608 continue the 600 block after REQUESTCODE_GETINTEGRAL_RATE (605).
	 */
	public static final int						REQUESTCODE_ORDER_TOKEN				= 606;

	public static final int						REQUESTCODE_GETCARHOSTGRUOP			= 607;

	public static final int						REQUESTCODE_UPDATEGROUP				= 608;

	/**
	 * 
	 * 经销商组创建
	 */
	public static final int						REQUESTCODE_ADDGROUP				= 609;
	/**
	 * 
	 * 经销商组删除
	 */
	public static final int						REQUESTCODE_DELETEGROUP				= 610;

	/**
	 * 
	 * 获取卡车信息
	 */
	public static final int						REQUESTCODE_GETTRUCKINFO			= 612;

	/**
	 * 
	 * 更新保养信息
	 */
	public static final int						REQUESTCODE_GETMAINTAININFOALL		= 613;
	/**
	 * 
	 * 保养确认
	 */
	public static final int						HTTPREQUESTCODE_MIANTAININFOCONFIRM	= 614;

	/**
	 * 615 and 616 lead into the REQUEST_PUBLISH codes 617 to 619 at the top of the file.
	 */
	public static final int						HTTPREQUESTCODE_GETMYPUBLISHDATA	= 615;
	public static final int						REQUEST_BUY_USED_CAR_DETAIL			= 616;
	public static final int						REQUEST_SALE_USED_CAR_DETAIL		= 620;
	/**
	 * 223 lies between HTTPREQUESTCODE_ORDERINFO (0XDE, 222) and HTTPREQUESTCODE_COMMENTPREVIEW
	 * (0XE0, 224).
	 */
	public static final int						HTTPREQUESTCODE_COMMENT				= 223;

	/**
	 * 214 and 215. Values 212 to 231 are each used once, some written in decimal and 222 and 224
	 * in hex; 226 and 227 are unused.
	 */
	public static final int						HTTPREQUESTCODE_HELPCENTER			= 214;
	public static final int						HTTPREQUESTCODE_GETHELPLIST			= 215;
	public static final int						HTTPREQUESTCODE_ADDCOMMENT			= 225;

	public static final int						BRANDCODE							= 236;
	public static final int						CANCEL_ORDER						= 221;
	public static final int						HTTPREQUESTCODE_LOGISTICSWAY		= 228;
	public static final int						HTTPREQUESTCODE_DEALERINFO			= 229;
	public static final int						HTTPREQUESTCODE_GETASPROINFOS		= 218;

	public static final int						HTTPREQUESTCODE_AFTERSALELIST		= 217;
	/**
	 * 213 and 212 are declared in reverse numeric order; nothing in a table of constants depends
	 * on declaration order.
	 */
	public static final int						ADD									= 213;
	public static final int						GETLIST								= 212;
	public static final int						HTTPREQUESTCODE_PLATFORMIN			= 219;
	public static final int						HTTPREQUESTCODE_REVOKEAFTERSALE		= 220;
	public static final int						HTTPREQUESTCODE_SUBMITFEEDBACK		= 216;
	public static final int						HTTPREQUESTCODE_COMMITAPPLY			= 230;
	/**
	 * 108 is 0X6C, between HTTPREQUESTCODE_CHECKVERIFYCODE (0X6B) and
	 * HTTPREQUESTCODE_MERCHANTDETAILS (109).
	 */
	public static final int						HTTPREQUESTCODE_SAVEMERCHANT		= 108;

	public static final int						HTTPREQUESTCODE_QUERYAPPLY			= 231;

	/**
	 * 184 to 188 are consecutive; 189 to 191 are declared just below, and ALERTSEX jumps to 199.
	 */
	public static final int						ALERTPHOTO							= 184;
	public static final int						REQUESTCODEUPLOADPORTRAIT			= 185;
	public static final int						REQUESTCODEPHOTO					= 186;
	public static final int						LOGINOUT							= 187;
	public static final int						ALERTBIRTHDAY						= 188;
	public static final int						ALERTSEX							= 199;
	public static final int						DELETE								= 200;

	/**
	 * 189 to 191; 192 is unused, and 193 is RESQUTCODEALETPWD (0XC1).
	 */
	public static final int						GET_MYDRIVER_CODE					= 189;
	public static final int						SEND_MYDRIVER_NO					= 190;
	public static final int						GETCOUNT							= 191;

	/**
	 * 194 to 197; 198 is unused, and 199 is ALERTSEX.
	 */
	public static final int						CODE								= 194;
	public static final int						REQUESSTCODE_UPDATE_MEMBER_INFO		= 195;
	public static final int						REQUESTCODE_VERIFICATIONCODE		= 196;
	public static final int						REQUESSTCODE_REGISTER				= 197;

	/**
	 * 172; 171 is unused, and 170 is CARYBUYMAINCODE (0XAA).
	 */
	public static final int						REQUESTCODE_VERIFICATION			= 172;
	public static final int						FIRE								= 173;
	public static final int						FORGETPWD							= 174;
	public static final int						FORGETPWD1							= 175;
	/**
	 * 178 to 180 follow FORGETPWD1 (175) and the hex codes 0XB0 and 0XB1 (176, 177).
	 */
	public static final int						RESQUTCODE							= 178;
	public static final int						RESQUTCODE1							= 179;
	public static final int						RESQUTCODE2							= 180;

	/**
	 * 181 and 183 bracket WHAT_DELETE_MESSAGE (0XB6, 182).
	 */
	public static final int						WHAT_GET_MESSAGE					= 181;
	public static final int						WHAT_CLEAR_MESSAGE					= 183;

	/**
	 * 146, 148 and 149, with VERIFY_CODE (0X93, 147) filling the gap.
	 */
	public static final int						REQUEST_BANKCARD					= 146;
	public static final int						BIND_BANKCARD						= 148;
	public static final int						WHAT_GET_BANK_LIST					= 149;

	/**
	 * 206 to 210 are consecutive; 201 to 205 and 211 are not used.
	 */
	public static final int						REQUESTCODE_CARTYPE					= 206;
	public static final int						REQUESTCODE_CATEGORY				= 207;
	public static final int						REQUESTCODE_UPLOADDRIVERPIC			= 208;
	public static final int						REQUESTCODE_UPLOADATTACHEDPIC		= 209;
	public static final int						REQUESTCODE_CARHOSTAUTH				= 210;

	/**
	 * REQUEST_DEALER_REQ and REQUEST_CASHBOOKLIST on the next line are both 621. A value of 621
	 * matches either name, and Java will not accept both as case labels in one switch.
	 */
	public static final int						REQUEST_DEALER_REQ					= 621;
	public static final int						REQUEST_CASHBOOKLIST				= 621;
	public static final int						REQUEST_CASHBOOKDELETE				= 622;
	public static final int						REQUEST_CASHBOOKUPDATE				= 623;
	public static final int						REQUEST_CASHBOOKADD					= 624;
	/**
	 * 625 to 630 continue the run from 621.
	 */
	public static final int						REQUEST_BBSLIST						= 625;
	public static final int						REQUEST_BBSDETAIL					= 626;
	public static final int						REQUEST_COMMITCOMMENT				= 627;
	public static final int						REQUEST_CBREPORT_PIECHART			= 628;
	public static final int						REQUEST_CBREPORT_PIECHARTRANG		= 629;
	public static final int						REQUEST_CBREPORT_PIECHARTDETAIL		= 630;

	/**
	 * 631 to 640 run in order; REQUEST_ATTACHLOAN_GETAPPLYINFO then jumps to 650, leaving 641 to
	 * 649 unused.
	 */
	public static final int						REQUEST_ATTACHLOAN_CHECKLICENSE		= 631;
	public static final int						REQUEST_ATTACHLOAN_GETVERIFYCODE	= 632;
	public static final int						REQUEST_ATTACHLOAN_COMMITAPPLY		= 633;
	public static final int						REQUEST_ATTACHLOAN_GETATTACHLOANLIST	= 634;
	public static final int						REQUEST_ATTACHLOAN_GETLOANDETAIL	= 635;
	public static final int						REQUEST_ATTACHLOAN_GETSUCCESSINFO	= 636;
	public static final int						REQUEST_ATTACHLOAN_COMMITPERFECTINFO	= 637;
	public static final int						REQUEST_ATTACHLOAN_GETREPAYMENTPLAN	= 638;
	public static final int						REQUEST_ATTACHLOAN_NEXTVERTIFY		= 639;
	public static final int						REQUEST_ATTACHLOAN_GETPERIODS		= 640;
	public static final int						REQUEST_ATTACHLOAN_GETAPPLYINFO		= 650;


}
