/*
 * Wraps each backend endpoint in one method that builds an HttpRequestPackage and passes it to the
 * WTHttpClient instance obtained with the stored context. Each package holds a leading int code,
 * an address read from a NetUtils getter, the caller's string and a loopj
 * AsyncHttpResponseHandler. A single lazily created HttpUtils instance holds that context, so
 * callers reach every request method through getInstance and share that state. No request method
 * returns a value or reads a response; whatever comes back is left to the handler carried in the
 * package. approveEmploy and getBBSDetail choose their address at run time, and createSDDir is the
 * only public instance method that sends no request.
 */
package com.melrotra.ebs.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melrotra.ebs.utils.NetUtils;

import java.io.File;

/**
 * All request methods use the same shape, so a new endpoint is added by copying one and changing
 * the leading code and the NetUtils getter; nothing else in the class needs to change.
 */
public class HttpUtils {
    /**
     * Shared instance; it stays null until the first getInstance call creates it, and nothing in
     * this class resets it afterwards.
     */
    private static HttpUtils mHttpUtils;
    /**
     * Context kept from construction; each request method passes it to WTHttpClient.getInstance,
     * while createSDDir does not use it.
     */
    private Context mContext;

    /**
     * Private, so the only way to get an instance is through getInstance; it just stores the
     * context it is given.
     */
    private HttpUtils(Context context) {
        mContext = context;
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     * Only the first caller's context is kept: a context passed later is ignored, and a null
     * passed first leaves mContext null for the life of the instance.
     */
    public static HttpUtils getInstance(Context context) {
        if (mHttpUtils == null) {
            mHttpUtils = new HttpUtils(context);
        }
        return mHttpUtils;
    }

    // 获取上传的token
    public void getUploadToken(String url,
                               AsyncHttpResponseHandler httpResponseHandler) {
        // The caller's string goes in third, after the token address, and is not checked or
        // changed here, so an empty or null string reaches the package exactly as given. The token
        // can come back only through the handler.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GETTOKEN(), url,
                httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 登陆成功后，去后台验证
    public void checkLogin(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Sends code 2, while getUploadToken above sends 1. This class only passes the codes
        // along, so what a code means is settled in HttpRequestPackage or WTHttpClient, not here.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_CHECKLOGIN(), url,
                httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    
    //更新用户信息 
    public void updateMemberInfo(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Sends code 1, the same as getUploadToken, even though the method name reads as an
        // update; the code comes from this literal, not from the method name, so renaming changes
        // nothing that is sent.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_UPDATE_MEMBER_INFO(), url,
                httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    
    //更新首页信息
    public void updateHomeInfo(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Built exactly like updateMemberInfo with only the address getter changed, so both go
        // through the same client path with the same code.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_UPDATE_HOME_INFO(), url,
                httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 我的积分
    public void integral(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Differs from integral_detail below only in the address getter; both send code 1 with the
        // caller's string unchanged.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_INTEGRAL(), url,
                httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 积分明细
    public void integral_detail(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // The detail endpoint gets no paging or range arguments from this method, so any such
        // values must already be inside the caller's string.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_INTEGRAL_DETAIL(), url,
                httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    //软件帮助
    public void help(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Its address comes from NetUtils.HTTP_HELP rather than an HTTPURL_ getter, but the
        // package is built and sent the same way as every other request.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTP_HELP(), url,
                httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);

    }

    

    // 我的驾驶员
    public void getMyDriverInfo(String url,
                                AsyncHttpResponseHandler httpResponseHandler) {
        // Sends code 1; the driver address is read from NetUtils each time this runs, so a change
        // made inside that getter takes effect on the next call with no change here.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_DRVIVER(), url,
                httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 提交请假信息到hrrp系统
    public void sendDriverInfo(String url,
                               AsyncHttpResponseHandler httpResponseHandler) {
        // The only method whose address comes from an HRRPURL_ getter instead of HTTPURL_; the
        // client call is otherwise the same, so where this request points is decided inside
        // NetUtils.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HRRPURL_LEAVEAPPLY(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 获取我的收藏
    public void getCollection(String url,
                              AsyncHttpResponseHandler httpResponseHandler, int type) {
        // Reads the collection address into a local before building the package, which has the
        // same effect as the inline getter calls in the other methods.
        String mUrl = NetUtils.HTTPURL_COLLECTION();
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, mUrl, url,
                httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 我的收藏(删除)
    public void deleteCollection(String url,
                                 AsyncHttpResponseHandler httpResponseHandler, int type) {
        // Sends code 4 with the removal address; the same code also appears on the goods and
        // dealer collection cancels, the two message removals, deleteTruckInfo and deleteNote
        // further down.
        String mUrl = NetUtils.HTTPURL_COLLECTION_REMOVE();
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                4, mUrl, url,
                httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 个人信息（实名认证）
    public void certification(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Nothing is added to the caller's string here, so every field the certification endpoint
        // needs must already be inside it.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_CERTIFICATION(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 头像json（参数之一URL）
    public void uploadPhoto(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // No File or byte data is attached at this layer; the package gets only the code, the
        // photo address, the caller's string and the handler.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_UPLOADPHOTO(), url,
                httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    //退出系统
    public void loginOut(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // The method ends once the package is handed to the client; no local session state is
        // cleared here, so any sign-out cleanup is done by the caller or in the handler.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_LOGINOUT(), url,
                httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 更改密码
    public void alertPwd(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Sends code 2 to the password-change address; forgetPWD further down has its own getter,
        // so the two calls are not interchangeable.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_ALERTPWD(), url,
                httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    //设置支付密码
    public void setPayPwd(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // setPayPwd and modifyPayPwd below differ only in the address getter (INIT versus MODIFY),
        // so calling the wrong one sends the same string to the other endpoint.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_PAYPWD_INIT(), url,
                httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    //修改支付密码
    public void modifyPayPwd(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Same code 2 and shape as setPayPwd; only HTTPURL_PAYPWD_MODIFY sets it apart.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_PAYPWD_MODIFY(), url,
                httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 车源管理(获取车源列表)
    public void getCarManageList(String url,
                                 AsyncHttpResponseHandler httpResponseHandler) {
        // List request with code 1; no page or filter arguments exist on this method, so any
        // paging must be carried in the caller's string.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_CARMANAGELIST(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 车源管理(获取车型)
    public void getCarType(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // One of the car-source lookups (type here, category next) built in the same way; only the
        // address getter differs.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_CARTYPE(), url,
                httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 车源管理(车型类目)
    public void getCarCategory(String url,
                               AsyncHttpResponseHandler httpResponseHandler) {
        // Same code and shape as getCarType, pointed at HTTPURL_CATEGORY instead.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_CATEGORY(), url,
                httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 车主认证(带参数 URL,PROFESSIONAL_TYPE)
    public void carHostAuth(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // The method takes one string, so whatever parameters the owner-certification endpoint
        // needs must travel inside it.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_CATHOSTAUTH(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 车主 获取我的驾驶员列表
    public void getMemberDriverList(String url,
                                    AsyncHttpResponseHandler httpResponseHandler) {
        // Sends code 1 to the member-driver list address; the removal, upload and expel calls that
        // follow all send 2.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_MEMBERDRIVER(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 车主 删除绑定的驾驶员
    public void getDeleteBindDriver(String url,
                                    AsyncHttpResponseHandler httpResponseHandler) {
        // Despite the get prefix this sends code 2, matching uploadDriverInfo and expelDrive
        // rather than the code 1 used by the list methods nearby.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2,
                NetUtils.HTTPURL_DELETEBINDDRIVER(), url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 车主 新增驾驶员（上传信息）
    public void uploadDriverInfo(String url,
                                 AsyncHttpResponseHandler httpResponseHandler) {
        // Code 2 with the driver upload address; the driver data can only be in the caller's
        // string, since no other argument carries it.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2,
                NetUtils.HTTPURL_UPLOADDRIVERINFO(), url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 车主 我的解雇司机列表
    public void getFireDriverList(String url,
                                  AsyncHttpResponseHandler httpResponseHandler) {
        // Reads the list of fired drivers with code 1, the same code as the member-driver list
        // above.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1,
                NetUtils.HTTPURL_FIREDRIVERLIST(), url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 车主将司机逐出车队
    public void expelDrive(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Has its own address getter, separate from ownerFireDriver further down, so the two send
        // to different endpoints even though both use code 2.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_EXPLEDRIVER(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 车主 搜索司机列表
    public void serachDriverList(String url,
                                 AsyncHttpResponseHandler httpResponseHandler) {
        // Search request with code 1; the search terms reach the server only through the caller's
        // string.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1,
                NetUtils.HTTPURL_SEARCHDRIVERLIST(), url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 车主 获取自由职业的司机列表（招聘）
    public void getFreeDriver(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Same code and shape as serachDriverList, pointed at the free-driver list address.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_FREEDRIVERLIST(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 个人信息 修改昵称
    public void alertNickName(String url,
                              AsyncHttpResponseHandler httpResponseHandler) {
        // Nickname, phone, sex and birthday edits each have their own address with code 2; the new
        // value can only travel in the caller's string.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_ALERTNICKNAME(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 个人信息 修改手机
    public void alertTelPhone(String url,
                              AsyncHttpResponseHandler httpResponseHandler) {
        // Same shape as alertNickName; only the phone address differs.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_ALERTTELPHONE(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 个人信息 修改性别
    public void alertSex(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Same shape as alertNickName; only the sex address differs.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_ALERTSEX(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 修改手机号（）获取验证码
    public void getCode(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Sends code 1; the code-request methods further down do not all match it, since
        // getBankVerifyCode and getyundaiVerifyCode send 2.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GETCODE(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    
    
    // 获取支付验证码
    public void getPayVerifyCode(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Code 1 like getCode, with its own pay verification address.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GET_PAY_VERIFY_CODE(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    
    // 获取提现验证码
    public void getBankVerifyCode(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Sends code 2, unlike getPayVerifyCode just above, so copying one method body into the
        // other changes the code passed along.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_BANK_VERIFY_CODE(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    
    //绑定银行卡
    public void bindBankcard(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Code 2 to the bank-card binding address; nothing here checks that a verification code
        // was fetched first, so that order is left to the caller.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_BIND_BANK_CARD(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 个人信息 修改生日
    public void alertBirthday(String url,
                              AsyncHttpResponseHandler httpResponseHandler) {
        // Same shape as the other profile edits above, pointed at HTTPURL_BIRTHDAY.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_BIRTHDAY(), url,
                httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 忘记密码
    public void forgetPWD(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Code 2 to its own address, separate from alertPwd; nothing links it to any code request,
        // so the caller decides the order.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_FORGETPWD(), url,
                httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 注册
    public void register(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // register, getSMS and verification are separate calls with nothing linking them here, so
        // the order of code request, check and registration is left to the caller.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_REGISTER(), url,
                httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 注册的验证码（）
    public void getSMS(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Sends code 1 to the SMS address; its response reaches only the handler passed in.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_SMS(), url,
                httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 注册的验证码（）
    public void verification(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Carries the same existing comment as getSMS but sends code 2 to a separate verification
        // address.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_VERIFICATION(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }


    // 零件——个人信息——地址管理——获取地址列表
    public void getAddressList(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Reads the address list with code 1; the add, delete and update calls that follow all
        // send 2, including deleteAddress, which does not use the 4 seen on other removals.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_ADDRESS_LIST(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 零件——个人信息——地址管理——添加地址
    public void addAddress(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Code 2 with the add-address endpoint; the new address data is in the caller's string.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_ADDRESS(), url,
                httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 零件——个人信息——地址管理——删除地址
    public void deleteAddress(String url,
                              AsyncHttpResponseHandler httpResponseHandler) {
        // Removal with code 2 rather than 4; the code sent depends only on this literal.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_ADDRESS_DELETE(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 零件——个人信息——地址管理——设置默认地址，修改地址
    public void alertAddress(String url,
                             AsyncHttpResponseHandler httpResponseHandler) {
        // One address serves both setting a default and editing an entry, so which change happens
        // is decided by the caller's string.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_ADDRESS_UPDATA(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 零件——个人信息——我的订单——获取（商品列表,默认车源）信息
    public void getCount(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Code 1 to the count address; the result reaches only the handler.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_COUNT(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 零件——个人信息——查所有条件
    public void serachCar(String url,
                          AsyncHttpResponseHandler httpResponseHandler) {
        // Same address and code as getDealerCarBuyInfoData and getCarBuyInfoData further down, so
        // the three build identical packages for the same string.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_SEARCH_CAR(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 查询查询某经销商车源查询参数
    public void getDealerCarQueryParm(String url,
                                      AsyncHttpResponseHandler httpResponseHandler) {
        // Shares HTTPURL_SEARCH_BRAND and code 1 with getCarQueryParm below; for the same string
        // the two send identical packages.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_SEARCH_BRAND(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    //获取车辆列表页到店购的价格
    public void getSkuPrice(String url,
                            AsyncHttpResponseHandler httpResponseHandler) {
        // Price lookup with code 1; the items to price must be named in the caller's string.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_SKU_PRICE(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 查询内平台车品牌搜索
    public void getCarQueryParm(String url,
                                AsyncHttpResponseHandler httpResponseHandler) {
        // Changing the getter here leaves getDealerCarQueryParm on the old address, since the two
        // are separate copies.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_SEARCH_BRAND(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    //零件--二手车详情
    public void getBuyUsedCarDetail(String url,
                                    AsyncHttpResponseHandler httpResponseHandler) {
        // Uses HTTPURL_BUY_USED_CAR_DETAIL, distinct from the HTTPURL_USED_CAR_DETAIL of
        // getUsedCarDetail below, though both send code 1.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_BUY_USED_CAR_DETAIL(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    //车源管理-车源列表-二手车详情
    public void getUsedCarDetail(String url,
                                 AsyncHttpResponseHandler httpResponseHandler) {
        // Same shape as getBuyUsedCarDetail with its own detail address.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_USED_CAR_DETAIL(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    //车源管理-发布车源-品牌
    public void getUsedCarBrand(String url,
                                AsyncHttpResponseHandler httpResponseHandler) {
        // Same address and code as getCarBrands further down, so for one string both send
        // identical packages.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_USED_CAR_BRAND(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    //车源管理-发布车源-车系
    public void getUsedCarSeries(String url,
                                 AsyncHttpResponseHandler httpResponseHandler) {
        // Brand, series, type and category lookups for publishing share this shape; only the
        // address getter differs.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_USED_CAR_SERIES(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    //车源管理-发布车源-车型
    public void getUsedCarType(String url,
                               AsyncHttpResponseHandler httpResponseHandler) {
        // Same shape as getUsedCarSeries, pointed at the used-car type address.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_USED_CAR_TYPE(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    //车源管理-发布车源-车型类目-
    public void getUsedCarCategory(String url,
                                   AsyncHttpResponseHandler httpResponseHandler) {
        // Same shape as getUsedCarType, pointed at the used-car category address.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_USED_CAR_CATEGORY(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    //车源管理-发布车源-品牌
    public void getCarBrands(String url,
                             AsyncHttpResponseHandler httpResponseHandler) {
        // Builds the same package as getUsedCarBrand above.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_USED_CAR_BRAND(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 查询车源信息
    public void getDealerCarBuyInfoData(String url,
                                        AsyncHttpResponseHandler httpResponseHandler) {
        // Third method sending code 1 to HTTPURL_SEARCH_CAR; see serachCar.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_SEARCH_CAR(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 获取车品牌搜索信息
    public void getCarBuyInfoData(String url,
                                  AsyncHttpResponseHandler httpResponseHandler) {
        // Identical in what it sends to getDealerCarBuyInfoData just above.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_SEARCH_CAR(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 获取车牌号信息
    public void getCarNumberListInfoData(String url,
                                         AsyncHttpResponseHandler httpResponseHandler) {
        // Sends code 2 for a lookup; the repair list, cost and trend calls that follow also send
        // 2.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_CAR_NUMBER_DETAIL(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 获取维修记录列表
    public void getCarRepairListInfoData(String url,
                                         AsyncHttpResponseHandler httpResponseHandler) {
        // Code 2 with the repair record address; the vehicle to look up is in the caller's string.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_CAR_REPAIR_DETAIL(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 维修费用
    public void getCarRepairCostData(String url,
                                     AsyncHttpResponseHandler httpResponseHandler) {
        // Same shape as getCarRepairListInfoData, pointed at the repair cost address.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_CAR_REPAIR_COST(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 维修费用走势
    public void getCarRepairTrendData(String url,
                                      AsyncHttpResponseHandler httpResponseHandler) {
        // Same shape again, pointed at the repair trend address.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_CAR_REPAIR_TREND(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    //获取司机详情
    public void getDriverListInfoData(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Code 2 to the driver detail address; the method ends after handing the package to the
        // client.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_DRIVER_DETAIL(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);

    }

    //获取评价预览页的数据
    public void getCommentPreviewInfo(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Reads the preview with code 1; the preview is submitted later through submitComment,
        // which uses its own address and code 2.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_COMMENTPREVIEW(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);

    }

    // 零件——支付中心-获取订单信息orderToken或者orderCode
    public void getOrderInfo(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // getOrderInfo and getWeixinPay send identical packages to HTTPURL_PAY with code 2, so the
        // server can tell them apart only by what the caller put in the string.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_PAY(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 零件——支付中心-微信支付获取支付信息
    public void getWeixinPay(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Same package as getOrderInfo above; see that method.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_PAY(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 金融订单
    public void allorder(String url,
                         AsyncHttpResponseHandler httpResponseHandler) {
        // Reads orders with code 1 from HTTPURL_ORDERALL; any order-type filter is in the caller's
        // string.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_ORDERALL(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }


    // 零件——我的零件——订单列表
    public void orderfollow(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Order list with code 1 from its own address, separate from allorder.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_ORDERFOLLOW(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 零件——我的零件——订单取消和删除
    public void orderCancel(String url,
                            AsyncHttpResponseHandler httpResponseHandler) {
        // One address handles both cancel and delete with code 2, so the action is chosen by the
        // caller's string.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_ORDERCANCEL(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 零件——订单确定前——获取订单相关信息
    public void getOrderConfirmInfo(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Reads confirmation data with code 1 before an order is placed; no state is kept here
        // between this call and the order call.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GETORDERCONFIRMINFO(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 订单确认收货
    public void confirmRececipt(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Code 2 to the receipt confirmation address; nothing here checks order state first.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_CONFIRMRECEIPT(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 获取订单信息
    public void getOrderDetails(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Code 1 to the order detail address; the order is identified only by the caller's string.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GETORDERDETAILS(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 提交评价信息
    public void orderComment(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Posts a comment with code 2; reading it back is getOrderComment and adding more is
        // addOrderComment, each with its own address.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_ORDERCOMMENT(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 获取订单评价信息
    public void getOrderComment(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Reads comments with code 1 from a separate address from the one orderComment posts to.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GETORDERCOMMENT(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 增加追加评论
    public void addOrderComment(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Code 2 to the follow-up comment address, separate from the first comment sent by
        // orderComment.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_ADDORDERCOMMENT(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 零件——我的零件——申请退款
    public void applyrefund(String url,
                            AsyncHttpResponseHandler httpResponseHandler) {
        // Uses HTTPURL_COMMITAFTERSALEAPPLY with code 2, the same address and code as
        // commitAfterSaleApply further down, so both send identical packages.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_COMMITAFTERSALEAPPLY(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 零件--商品详情--根据当前城市查询出可提供该商品的供应商
    public void getNearMerchant(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Code 1; the current city must be inside the caller's string, since no city argument
        // exists here.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GETNEARMERCHANT(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    // 零件--商品修改信息--获取商家信息
    public void getMerchantDetail(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Reads merchant details with code 1 from its own address.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GETMERCHANTDETAILS(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    // 零件--入驻协议--获取协议
    public void getMerchantServicePtotocol(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Fetches the protocol text with code 1; the text can reach the caller only through the
        // handler.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GETMERCHANTSERVICEPROTOCOL(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    // 申请验证码
    public void getMerchantApplyVerifycode(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Apply, check, update and update-check code calls all send code 1 to separate addresses.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GETMERCHANTAPPLYVERIFYCODE(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    // 申请验证码check
    public void checkMerchantApplyVerifycode(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Checking sends code 1 as well, like the request above; the code to check is in the
        // caller's string.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_CHECKMERCHANTAPPLYVERIFYCODE(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    // 修改验证码
    public void updateMerchantVerifyCode(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Same shape as the apply pair above, with the update address.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_UPDATEMERCHANTVERIFYCODE(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    // 修改验证码检查
    public void updateMerchantCheckVerifyCode(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Same shape, with the update-check address.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_UPDATEMERCHANTCHECKVERIFYCODE(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 经销商列表（带参数 URL，CITY）
    public void getDealerLists(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Same getter (HTTPURL_GETCARDETIALS) and code as getGoodsDealerdetail further down, so
        // the two build identical packages.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GETCARDETIALS(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 评论 经销商接口
    public void getDealerReq(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Code 1 to the dealer comment address.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GETDEALERREQ(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }


    // 模糊查询的经销商列表
    public void getSearchDealerLists(String url,
                                     AsyncHttpResponseHandler httpResponseHandler) {
        // Fuzzy search with code 1; the search term is in the caller's string.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1,
                NetUtils.HTTPURL_GET_SEARCH_DEALER_LIST(), url,
                httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    /*
     * 擅长品牌列表
     */
    public void getSearchBrandLists(String url,
                                    AsyncHttpResponseHandler httpResponseHandler) {
        // Same shape as getSearchDealerLists, pointed at the brand list address.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1,
                NetUtils.HTTPURL_GET_SEARCH_BRAND_LIST(), url,
                httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 从累计转现取钱
    public void getTakeoutMoney(String url,
                                AsyncHttpResponseHandler httpResponseHandler) {
        // Withdrawal with code 2; the amount and any verification data can only be in the caller's
        // string.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_TAKEOUT_MONEY(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    /**
     * Fetches the bank list with code 1; getMyBankLists below uses a separate address for the
     * member's own cards.
     */
    public void getBankLists(String url,
                             AsyncHttpResponseHandler httpResponseHandler) {
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_BANKLIST(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    // 我的银行卡列表
    public void getMyBankLists(String url,
                               AsyncHttpResponseHandler httpResponseHandler) {
        // Same shape as getBankLists with its own address.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_MYBANKLIST(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
   //零件--提交入驻信息
    public void saveMerchantInfo(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Submits settlement data with code 2; the merchant data is in the caller's string.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_SAVEMERCHANT(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    // 零件--商品列表--搜索商户
    public void queryMerchants(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Merchant search with code 1.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_QUERYMERCHANTS(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    // 零件--商品详情--关注商品
    public void goodsCollection(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // goodsCollection and dealerCollection send the same address with code 2, and their cancel
        // calls share one address with code 4, so which item is followed is decided only by the
        // caller's string.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_CARCOLLECTIONDEALER(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }	
    // 零件--商品详情--取消关注商品
    public void goodsCollectionCancel(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Same package as dealerCollectionCancel below for the same string.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                4, NetUtils.HTTPURL_CARCOLLECTIONDEALERCANCEL(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }	
    
    // 经销商详情--收藏
    public void dealerCollection(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Same package as goodsCollection above for the same string.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_CARCOLLECTIONDEALER(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }	
    // 经销商详情--取消收藏
    public void dealerCollectionCancel(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Same package as goodsCollectionCancel above.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                4, NetUtils.HTTPURL_CARCOLLECTIONDEALERCANCEL(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }	
    
    // 车品牌搜索详情
    public void getCarDetails(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Car and part detail and picture lookups all send code 1, each to its own address.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GETCARDETAILS(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }	

    // 零件搜索详情
    public void getPartDetails(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Same shape as getCarDetails, pointed at the part detail address.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GETPARTDETAILS(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }	
    // 车品牌搜索车型图片
    public void getCarPIC(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Picture lookup with code 1; images come back only through the handler.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GETCARPIC(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    // 零件搜索配件图片
    public void getPartPIC(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Same shape as getCarPIC with the part picture address.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GETPARTPIC(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }	
    
    //  经销商信息
    public void getDealerDetails(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Reads dealer information with code 1.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GETDEALERDETAILS(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    // 零件 分享判断是否开通经销商信息
    public void checkBusiness(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Code 1 to the business check address; the result is read by the handler, not here.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_CHECKBUSINESS(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    
    // 经销商--保险--保险专员列表
    public void dealerToGetDealerInfo(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Code 1 to the insurance dealer info address.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_INSURANCEGETDEALERINFO(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    
    
  //  货架Id
    public void getShelvesId(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Code 1 to the shelves address.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GETSHELVESID(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    // 零件--商品提交--提交信息详情
    public void getInfoComfirmDetails(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Code 1 to the info detail address.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GETINFODETAILS(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    // 零件商品 同径 提交信息 获取
    public void getTongjingInfoComfirmDetails(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Same shape as getInfoComfirmDetails with its own address.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_TONGJINGINFOCONFIRM(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    // 获取购车协议
    public void getBuyProtocol(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Fetches the protocol with code 1.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_BUYPROTOCOL(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }	

    // 现车SKU和所有经销商下（准现车）SKU转换
    public void ReadyCar2NewCar(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Conversion request with code 2.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_PRESALETOSKU(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }	
    
    // 车源管理--购买二手车
    public void buyUsedCar(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Buying and publishing used cars send code 2, each to its own address.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_BUY_USEDCAR(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }	
    // 车源管理--发布二手车
    public void pubUsedCar(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Same shape as buyUsedCar with the publish address.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_PUB_USEDCAR(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    
    // 零件下订单 get token
    public void orderToken(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Fetches the order token with code 1; nothing here stores it, so the caller must carry it
        // into the order call that follows.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_ORDERTOKEN(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    
    // 零件确认订单并付款
    public void orderConfirm(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Code 2 to the order confirmation address; the token from orderToken can only reach it
        // inside the caller's string.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_ORDERCONFIRM(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    
    // 零件同径下订单
    public void tongjingOrderConfirm(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Same shape as orderConfirm with its own address.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_TONGJINGORDERCONFIRM(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    
    // 零件维修下订单
    public void repairDrderConfirm(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Code 2 to HTTPURL_REPAIR_ORDERCONFIRM; insuranceDrderConfirm below sends the same
        // package.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_REPAIR_ORDERCONFIRM(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    // 零件保险下订单
    public void insuranceDrderConfirm(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Shares HTTPURL_REPAIR_ORDERCONFIRM and code 2 with repairDrderConfirm; no separate
        // insurance address is used.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_REPAIR_ORDERCONFIRM(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    
    // 获取车主认证信息
    public void getCarHostInfo(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Code 1; getCarhostAuthInfo further down sends code 2 to a different address.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GETCARHOSTINFO(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    
    // 发布车源前查询自己是否存在 in_order_car的车
    public void checkOrderCar(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Checks with code 1; the result goes only to the handler, so any decision before
        // publishing is made there.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_CHECK_ORDER_CAR(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    
    
    // 获取用户信息
    public void getMemberInfo(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Reads member information with code 1 from HTTPURL_GETMERMBERINFO.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GETMERMBERINFO(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    
    // 评论预览提交
    public void submitComment(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Submits the preview fetched by getCommentPreviewInfo, with code 2 and its own address.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_SUBMIT_COMMENTPREVIEW(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    
    //  附件参数
    public void getAttachParams(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Same address and code as dealertoGetAttachParams further down, so both build identical
        // packages.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GETATTACHPARAMS(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    
    // 获取车品牌搜索一级分类：店内配，原厂配，附件
    public void getAllType(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Code 1 to the all-type address.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GETALLTYPE(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    // 经销商 获取店内配，原厂配，附件参数
    public void dealertoGetAttachParams(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Builds the same package as getAttachParams above.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GETATTACHPARAMS(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    //  商品查询 附件 根據參數
    public void getAttachQueryParams(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Same address and code as dealerToGetAttachQueryParams further down.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_QUERYCATEGORY(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    // 根据上面三种或者全部，筛选车辆
    public void getCategory(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Code 1 to the all-category address; the chosen filter is in the caller's string.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GETALLCATEGORY(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    // 经销商 商品查询 附件 根據參數
    public void dealerToGetAttachQueryParams(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Builds the same package as getAttachQueryParams above.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_QUERYCATEGORY(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    
    // 商家 筛选
    public void getAttachTruck(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Code 1 to the attach-truck address.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GETATTACHTRUCK(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    // 获取车品牌搜索-精品附件/店型详情
    public void getAttachDetails(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Code 1 to the attach detail address.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GETATTACHATTACH(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    
    // 根据品牌获取活动信息
    public void getGoodsActivitys(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Code 1; the brand is in the caller's string.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GETGOODSACTIVITYS(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    
    // 添加商品到购物车   
    public void Add2ShoppingCar(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Adds to the cart with code 2; the cart list, quantity check, checkout details and
        // removal each use their own address.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_ADDTOSHOPPINGCAR(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
       
    // 获取购物车列表
    public void getShoppingCarList(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Reads the cart with code 1.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GETSHOPPINGCARLIST(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    //结算之前，查询每个商品的购买数量 
    public void checkBuyNums(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Sends code 2 for the quantity check before checkout; nothing here blocks checkout on the
        // result.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_CHECKBUYNUMS(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    // 从购物车点击结算按钮获取订单详情
    public void getOrderDetailsFromShoppingCar(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Reads checkout order details with code 1.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GETORDERDETAILSFROMSHOPPINGCAR(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
        
    // 删除购物车商品
    public void delShoppingCar(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Cart removal sends code 2; removeCar further down also sends 2, but to a separate
        // address.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_DELETESHOPPINGCAR(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    //判断购物车该经销商能否可以购买该商品
    public void checkShoppingCar(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Code 2 to the cart check address.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_CHECK_SHOPPINGCAR(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }    

    // 零件商品售后——获取售后进度
    public void getAfterSaleProgress(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Reads progress with code 1; the after-sale calls that change state below send 2.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_AFTERSALEPROGRESS(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    } 
    // 零件商品售后——介入平台
    public void requestPlatformIn(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Code 2 to the platform request address.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_PLATFORMIN(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    } 
    // 零件商品售后——撤销申请
    public void revokeAfterSale(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Code 2 to the revoke address.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_REVOKEAFTERSALE(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    } 
    // 零件商品售后——提交申请
    public void commitAfterSaleApply(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Builds the same package as applyrefund above.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_COMMITAFTERSALEAPPLY(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    } 
    
    // 零件商品售后——详情
    public void getAfterSaleApplyDetails(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Reads details with code 1.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GETAFTERDETAILS(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    } 
    // 零件商品售后——填写退款物流信息
    public void commitRefundLogistics(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Code 2; the logistics data can only be in the caller's string.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_COMMITREFUNINFO(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    } 
    // 零件商品售后——填充经销商信息
    public void getRefundDealerInfo(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Reads dealer information with code 1.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GETREFUNDDEALERINFO(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    } 

    // 零件商品售后——申请列表
    public void getAfterSaleList(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Reads the application list with code 1.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GETAFTERSALELIST(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    } 
    // 零件商品售后——获取帮助中心item
    public void getHelpCenterItem(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Code 1 to the help center item address.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GETHELPCENTERITEM(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    } 
    // 零件商品售后——帮助列表
    public void getHelpList(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Code 1 to the help list address.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GETHELPLIST(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    
    // 零件商品售后——提交意见反馈
    public void submitFeedback(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Submits with code 1, unlike the other submitting calls in this block, which send 2.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_SUBMITFEEDBACK(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    
    // 保险 -- 投保 -- 车险配件列表
    public void getFittingsList(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Code 1 to the fittings list address.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GETFITTINGS_LIST(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    // 保险 -- 投保 -- 查询配件参数
    public void getFittingFacetsParm(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Same shape as getFittingsList with the facets address.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_FITTINGS_FACETS(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    
    // 车险信息
    public void getLicenseDetails(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Code 1 to the license detail address.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GETLICENSEDETAILS(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }	

    // 保险 -- 添加到我的保险
    public void licenseCollection(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Code 2 to the license collection address.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_LICENSECOLLECTION(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    // 商品详情 -- 获取贷款信息
    public void getLoanParams(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Reads loan parameters with code 1.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GETLOANPARAMS(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    
    /**
     * Built like licenseCollection above, with its own address and code 2.
     */
    public void carLoanCollection(String url, AsyncHttpResponseHandler httpResponseHandler) {
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_CARLOANCOLLECTION(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    // 零件详情--配件详情
    public void getFittingDetails(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Part and picture lookups send code 1, each to its own address.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GETFITTINGDETAILS(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    // 零件详情--配件图片
    public void getFittingPics(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Same shape as getFittingDetails with the picture address.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GETFITTINPICS(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    
    //获取评论列表（保险评价列表）
    public void getCommentList(String url,AsyncHttpResponseHandler httpResponseHandler){
        // Code 1 to the comment list address.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GETCOMMENTLIST(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    //获取保险公司信息
    public void getInsuranceType(String url,AsyncHttpResponseHandler httpResponseHandler){
        // Code 1; the company type and address lookups below use separate getters.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GETINSURANCETYPE(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);

    }
    //获取保险公司地址
    public void getInsuranceCompany(String url,AsyncHttpResponseHandler httpResponseHandler){
        // Same shape as getInsuranceType with the company address.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1,NetUtils.HTTPURL_GETINSURANCCOMPANY() ,
                 url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);

    }
    //获取车主信息 包括车主名字 deposit等
    public void getMember(String url,AsyncHttpResponseHandler httpResponseHandler){
        // Code 1 to HTTPURL_GETMEMBER, distinct from getMemberInfo's HTTPURL_GETMERMBERINFO.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1,NetUtils.HTTPURL_GETMEMBER() ,
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);

    }
    // 用户--获取消息列表
    public void getMemberMessageInfo(String url,AsyncHttpResponseHandler httpResponseHandler){
        // Reads messages with code 1.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1,NetUtils.HTTPURL_MEMBERGETMESSAGELIST() ,
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    // 用户--删除消息列表
    public void deleteMessage(String url,AsyncHttpResponseHandler httpResponseHandler){
        // Code 4 with the single-message removal address.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                4,NetUtils.HTTPURL_DELETE_MESSAGE() ,
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    
    // 用户--清空消息列表
    public void clearMessage(String url,AsyncHttpResponseHandler httpResponseHandler){
        // Same code 4 as deleteMessage but a separate address, so the server, not this method,
        // decides whether one message or all go.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                4,NetUtils.HTTPURL_CLEAR_MESSAGE() ,
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    
    // 用户--标记消息已读
    public void markReadMessage(String url,AsyncHttpResponseHandler httpResponseHandler){
        // Marks messages read with code 2.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2,NetUtils.HTTPURL_READ_MESSAGE() ,
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    // 用户--他人代付
    public void getOtherPayMessageInfo(String url,AsyncHttpResponseHandler httpResponseHandler){
        // Reads pay-for-others data with code 1.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1,NetUtils.HTTPURL_OTHER_PAY() ,
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    // 用户--拒绝他人代付
    public void refuseOtherPayMessageInfo(String url,AsyncHttpResponseHandler httpResponseHandler){
        // Refusal with code 2 to its own address.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2,NetUtils.HTTPURL_REFUSE_OTHER_PAY() ,
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    //封装雇佣请求
    public void employDriver(String url,AsyncHttpResponseHandler httpResponseHandler){
        // Code 2 to the employment address.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2,NetUtils.HTTPURL_EMPLOYDRIVER() ,
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);

    }
    //封装余额支付
    public void payBlance(String url,AsyncHttpResponseHandler httpResponseHandler){
        // Code 2 to the balance payment address; no balance check is made here.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2,NetUtils.HTTPURL_PAYBlANCE() ,
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    
//封装支付明细
     public void getPayDetailInfo(String url,AsyncHttpResponseHandler httpResponseHandler){
         // Reads payment details with code 1.
         HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                 1,NetUtils.HTTPURL_PAYDETAIL() ,
                 url, httpResponseHandler);
         WTHttpClient.getInstance(mContext).request(httpRequestParams);
     }
     // type 0：同意雇佣，1：司机离职
     public void approveEmploy(String url,AsyncHttpResponseHandler httpResponseHandler,final int type){
         // httpUrl starts null and is set only when type matches one of the two branches below.
         String httpUrl = null;
         // Example: approveEmploy(s, h, 1) skips this branch, takes the next one and sends code 2
         // to HTTPURL_DRIVER_LEAVE().
         if(type == 0){
             httpUrl = NetUtils.HTTPURL_APPORCER_EMPLOY();
         }else if(type == 1){
             // HTTPURL_DRIVER_LEAVE is a separate getter from the HTTPURL_DRIVERLEAVE used by
             // driverLeave further down.
             httpUrl = NetUtils.HTTPURL_DRIVER_LEAVE();
         }
         // For any type other than 0 or 1, httpUrl is still null here and the package is built
         // with a null address.
         HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                 2,httpUrl ,
                 url, httpResponseHandler);
         WTHttpClient.getInstance(mContext).request(httpRequestParams);
     }
     /**
      * Adds a truck with code 2; the list and removal that follow use codes 1 and 4.
      */
     public void addTruckInfo(String url,AsyncHttpResponseHandler httpResponseHandler){
         HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                 2,NetUtils.HTTPURL_ADDTRUCKINFO() ,
                 url, httpResponseHandler);
         WTHttpClient.getInstance(mContext).request(httpRequestParams);
     }
     /**
      * Reads the truck list with code 1.
      */
     public void getTruckList(String url,AsyncHttpResponseHandler httpResponseHandler){
         HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                 1,NetUtils.HTTPURL_GETTRUCKLIST() ,
                 url, httpResponseHandler);
         WTHttpClient.getInstance(mContext).request(httpRequestParams);
     }
     /**
      * Code 4 with the truck removal address.
      */
     public void deleteTruckInfo(String url,AsyncHttpResponseHandler httpResponseHandler){
         HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                 4,NetUtils.HTTPURL_DELETETRUCKLIST() ,
                 url, httpResponseHandler);
         WTHttpClient.getInstance(mContext).request(httpRequestParams);
     }
     //维修服务
     public void  getRepairItemList(String url,AsyncHttpResponseHandler httpResponseHandler){
         // getRepairItemList2 below uses the separate HTTPURL_GETREPAIRITEMLIST_NEW address with
         // the same code 1.
         HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                 1,NetUtils.HTTPURL_GETREPAIRITEMLIST() ,
                 url, httpResponseHandler);
         WTHttpClient.getInstance(mContext).request(httpRequestParams);
     }

    // 获取维修项目
    public void getRepairItemList2(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Same shape as getRepairItemList but with the NEW getter, so the two reach separate
        // endpoints.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GETREPAIRITEMLIST_NEW(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
     
     //获取维修详情
     public void getRepairInfo(String url,AsyncHttpResponseHandler httpResponseHandler){
         // Reads repair information with code 1.
         HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                 1,NetUtils.HTTPURL_GETREPAIRINFO() ,
                 url, httpResponseHandler);
         WTHttpClient.getInstance(mContext).request(httpRequestParams);
     }
     //获取维修图片
     public void getRepairPics(String url,AsyncHttpResponseHandler httpResponseHandler){
         // Same shape as getRepairInfo with the picture address.
         HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                 1,NetUtils.HTTPURL_GETREPAIRPICS() ,
                 url, httpResponseHandler);
         WTHttpClient.getInstance(mContext).request(httpRequestParams);
     }
     //获取当前城市的天气
     public void getCityWeather(String url,AsyncHttpResponseHandler httpResponseHandler){
         // Code 1; the city is in the caller's string.
         HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                 1,NetUtils.HTTPURL_GETWEATHER() ,
                 url, httpResponseHandler);
         WTHttpClient.getInstance(mContext).request(httpRequestParams);

     }
     //缴纳保证金
     public void payDeposit(String url,AsyncHttpResponseHandler httpResponseHandler){
         // Code 2 to the deposit address.
         HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                 2,NetUtils.HTTPURL_DEPOSIT_PAY() ,
                 url, httpResponseHandler);
         WTHttpClient.getInstance(mContext).request(httpRequestParams);
     }
     
     //支付零件支付信息
     public void payGoods(String url,AsyncHttpResponseHandler httpResponseHandler){
         // Code 2 to the goods payment address.
         HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                 2,NetUtils.HTTPURL_GOODS_PAY() ,
                 url, httpResponseHandler);
         WTHttpClient.getInstance(mContext).request(httpRequestParams);
     }
     //充值
     public void recharge(String url,AsyncHttpResponseHandler httpResponseHandler){
         // Code 2 to HTTPURL_PAYS; doRecharge further down sends code 2 to HTTPURL_DORECHARGE
         // instead.
         HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                 2,NetUtils.HTTPURL_PAYS() ,
                 url, httpResponseHandler);
         WTHttpClient.getInstance(mContext).request(httpRequestParams);

     }
     
     //查看我的收藏中的经销商详情
     public void getViewDealerdetail(String url,AsyncHttpResponseHandler httpResponseHandler){
         // Code 1 to the collection detail address.
         HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                 1,NetUtils.HTTPURL_COLLECTIONDETAIL() ,
                 url, httpResponseHandler);
         WTHttpClient.getInstance(mContext).request(httpRequestParams);

     }
     //查看商品经销商详情
     public void getGoodsDealerdetail(String url,AsyncHttpResponseHandler httpResponseHandler){
         // Same address and code as getDealerLists above.
         HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                 1,NetUtils.HTTPURL_GETCARDETIALS() ,
                 url, httpResponseHandler);
         WTHttpClient.getInstance(mContext).request(httpRequestParams);

     }
     //获取余额记录
     public void getBalanceRecords(String url,AsyncHttpResponseHandler httpResponseHandler){
         // Reads balance records with code 1.
         HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                 1,NetUtils.HTTPURL_BALANCE_RECORDS() ,
                 url, httpResponseHandler);
         WTHttpClient.getInstance(mContext).request(httpRequestParams);

     }
     //删除购物车
     public void removeCar(String url,AsyncHttpResponseHandler httpResponseHandler){
         // Code 2 to HTTPURL_REMOVECAR, separate from the delShoppingCar address.
         HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                 2,NetUtils.HTTPURL_REMOVECAR() ,
                 url, httpResponseHandler);
         WTHttpClient.getInstance(mContext).request(httpRequestParams);
     }
     //获取预估评价数据
     public void esrimateCommentList(String url,AsyncHttpResponseHandler httpResponseHandler){
         // Reads estimate comments with code 1.
         HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                 1,NetUtils.HTTPURL_EsrimateCommentList() ,
                 url, httpResponseHandler);
         WTHttpClient.getInstance(mContext).request(httpRequestParams);
     }
     
     /**
      * Code 1 to the home forum list address; getBBSList below sends code 2 to its own address.
      */
     public void getHomeBBSList(String url,AsyncHttpResponseHandler httpResponseHandler){
         HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                 1,NetUtils.HTTPURL_GETHOMEBBSLIST() ,
                 url, httpResponseHandler);
         WTHttpClient.getInstance(mContext).request(httpRequestParams);
     }
     
     /**
      * Sends code 2 to the forum list address, unlike the code 1 of getHomeBBSList.
      */
     public void getBBSList(String url,AsyncHttpResponseHandler httpResponseHandler){
         HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                 2,NetUtils.HTTPURL_GETBBSLIST() ,
                 url, httpResponseHandler);
         WTHttpClient.getInstance(mContext).request(httpRequestParams);
     }
     
     /**
      * The only method whose address depends on an argument besides approveEmploy: the post id is
      * appended to the detail address.
      */
     public void getBBSDetail(String url,AsyncHttpResponseHandler httpResponseHandler,final int postId){
         // Example: postId 42 makes the address HTTPURL_GETBBSDETAIL() + "/42"; the int is turned
         // into text by string concatenation, so a negative id keeps its minus sign.
         HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                 1,NetUtils.HTTPURL_GETBBSDETAIL() + "/" +postId ,
                 url, httpResponseHandler);
         WTHttpClient.getInstance(mContext).request(httpRequestParams);
     }
     //提交评论
     public void commitComment(String url,AsyncHttpResponseHandler httpResponseHandler){
         // Code 2 to the comment address.
         HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                 2,NetUtils.HTTPURL_COMMITCOMMENT() ,
                 url, httpResponseHandler);
         WTHttpClient.getInstance(mContext).request(httpRequestParams);
     }
     /**
      * Reads advertisements with code 1.
      */
     public void getAdvertisement(String url,AsyncHttpResponseHandler httpResponseHandler){
         HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                 1,NetUtils.HTTPURL_ADVERTISEMENT(),
                 url, httpResponseHandler);
         WTHttpClient.getInstance(mContext).request(httpRequestParams);
     }
    // 获取公司账户
    public void getCompanyAccount(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Reads the company account with code 1.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_COMPANYACCOUNT(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    /**
     * Code 2 to HTTPURL_DORECHARGE, separate from recharge above.
     */
    public void doRecharge(String url, AsyncHttpResponseHandler httpResponseHandler){
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2,NetUtils.HTTPURL_DORECHARGE(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);

    }
    /**
     * Reads titles with code 1.
     */
    public void getRedioButtonTitle(String url, AsyncHttpResponseHandler httpResponseHandler){
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1,NetUtils.HTTPURL_RADIOBUTTONTITLE(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);

    }
    /**
     * News, more news and news detail all send code 1, each to its own address.
     */
    public void getNewsCacheList(String url, AsyncHttpResponseHandler httpResponseHandler){
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1,NetUtils.HTTPURL_HOMENEWS(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);

    }
    /**
     * Same shape as getNewsCacheList with the more-news address.
     */
    public void getNewsMoreList(String url, AsyncHttpResponseHandler httpResponseHandler){
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1,NetUtils.HTTPURL_HOMEMORENEWS(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);

    }
    /**
     * Same shape again; the id is in the caller's string, not in the address as with getBBSDetail.
     */
    public void getNewsDetailUseId(String url, AsyncHttpResponseHandler httpResponseHandler){
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1,NetUtils.HTTPURL_HOMENEWSDETAIL(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);

    }
    /**
     * Reads the balance with code 2, unlike most reads here.
     */
    public void getUserBalance(String url, AsyncHttpResponseHandler httpResponseHandler){
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2,NetUtils.HTTPURL_GETUSERBALANCE(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    //获取零件详情
    public void getGoodsDetails(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Reads part details with code 1.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GETGOODSDETAILS(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    //填写简历
    public void getMyResume(String url, AsyncHttpResponseHandler httpResponseHandler){
        // Code 2 to HTTPURL_MYRESUME, separate from the saveOrUpdateMyResume address further down.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(2,NetUtils.HTTPURL_MYRESUME(),url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    //获取车主信息
    public void getCarhostAuthInfo(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Code 2 to the auth info address, unlike getCarHostInfo's code 1.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_GETCARHOSTAUTHINFO(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    /**
     * Reads trucks with code 1.
     */
    public void getOwnerTrucks(String url, AsyncHttpResponseHandler httpResponseHandler) {
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GETOWNERTRUCKS(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    /**
     * Reads truck detail with code 1.
     */
    public void getOwnerTrucksDetail(String url, AsyncHttpResponseHandler httpResponseHandler) {
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GETOWNERDETAIL(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    /**
     * Code 2 to the truck removal address, separate from deleteTruckInfo's code 4.
     */
    public void getOwnerDelTrucks(String url, AsyncHttpResponseHandler httpResponseHandler) {
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_GETOWNERDELTRUNK(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    /**
     * Unbinding with code 2.
     */
    public void getOwnerDriverUnBundDriver(String url, AsyncHttpResponseHandler httpResponseHandler) {
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_GETOWNERDRIVERUNBUNDDRIVER(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    /**
     * Reads drivers with code 1.
     */
    public void getOwnerDrivers(String url, AsyncHttpResponseHandler httpResponseHandler) {
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GETOWNERDRIVER(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    /**
     * Reads a resume with code 1.
     */
    public void getDriverResume(String url, AsyncHttpResponseHandler httpResponseHandler) {
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GETDRIVERRESUME(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    /**
     * Binding with code 2.
     */
    public void getBundTruck(String url, AsyncHttpResponseHandler httpResponseHandler) {
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_GETOWNERDRIVEBUNDTRUCK(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    /**
     * Code 2 to the apply-focus address.
     */
    public void driverApplyFocus(String url, AsyncHttpResponseHandler httpResponseHandler) {
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_DRIVERAPPLYFOCUS(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    /**
     * Publishing a hiring post with code 2; the list and removal follow.
     */
    public void ownerPublishHiring(String url, AsyncHttpResponseHandler httpResponseHandler) {
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_PUBLISHHIRING(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    /**
     * Reads hiring posts with code 1.
     */
    public void ownerHiring(String url, AsyncHttpResponseHandler httpResponseHandler) {
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_PUBLISOWNERHIRING(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    /**
     * Removal with code 2, not 4.
     */
    public void ownerHiringdelete(String url, AsyncHttpResponseHandler httpResponseHandler) {
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_OWNERHIRINGDELETE(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    /**
     * Reads resumes with code 1.
     */
    public void ownerResumes(String url, AsyncHttpResponseHandler httpResponseHandler) {
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_OWNERRESUMES(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    /**
     * Resume removal with code 2.
     */
    public void ownerDelResume(String url, AsyncHttpResponseHandler httpResponseHandler) {
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_OWNERDELRESUME(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    /**
     * Interview notice with code 2.
     */
    public void ownerNotifyInterview(String url, AsyncHttpResponseHandler httpResponseHandler) {
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_OWNERNOTIFYINTERVIEW(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    /**
     * Work notice with code 2.
     */
    public void ownerNotifyWork(String url, AsyncHttpResponseHandler httpResponseHandler) {
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_OWNERNOTIFYWORK(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    /**
     * Reads the index with code 1.
     */
    public void ownerIndex(String url, AsyncHttpResponseHandler httpResponseHandler) {
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_OWNERINDEX(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    /**
     * Code 2 to the fire-driver address, separate from expelDrive.
     */
    public void ownerFireDriver(String url, AsyncHttpResponseHandler httpResponseHandler) {
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_OWNERFIREDRIVER(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    /**
     * Reads resume detail with code 1.
     */
    public void resumeDetail(String url, AsyncHttpResponseHandler httpResponseHandler) {
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_OWNERDETAIL(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    /**
     * Saves or updates with code 2; one address serves both, so which happens is decided by the
     * caller's string.
     */
    public void saveOrUpdateMyResume(String url, AsyncHttpResponseHandler httpResponseHandler) {
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_SAVEORUPDATEMYRESUME(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    /**
     * Reads hiring information with code 2.
     */
    public void getHiringInfo(String url, AsyncHttpResponseHandler httpResponseHandler) {
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_GETHIRINGINFO(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    /**
     * Reads hiring detail with code 2.
     */
    public void  getHiringInfoDetail(String url, AsyncHttpResponseHandler httpResponseHandler) {
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_GETHIRINGINFODEATIL(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    /**
     * Job application with code 2.
     */
    public void applyJob(String url, AsyncHttpResponseHandler httpResponseHandler) {
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_APPLYJOB(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    /**
     * Reads the car info list with code 2.
     */
    public void getCarinfoList(String url, AsyncHttpResponseHandler httpResponseHandler) {
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_GETCARINFO(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    /**
     * Reads resume status with code 2.
     */
    public void getResumeStatu(String url, AsyncHttpResponseHandler httpResponseHandler) {
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_GETRESUMESTATU(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    /**
     * Reads car info detail with code 2.
     */
    public void getCarinfoDetail(String url, AsyncHttpResponseHandler httpResponseHandler) {
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_GETCARINFODETAIL(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    /**
     * Code 2 to HTTPURL_DRIVERLEAVE, separate from the address approveEmploy uses for type 1.
     */
    public void driverLeave(String url, AsyncHttpResponseHandler httpResponseHandler) {
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_DRIVERLEAVE(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    /**
     * Reads repair orders with code 2.
     */
    public void repairOrderList(String url, AsyncHttpResponseHandler httpResponseHandler) {
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_REPAIRORDERLIST(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    //	 底盘宝经销商  获取配件列表
    public void getFittingsListForDealer(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Dealer fittings list with code 1, separate from getFittingsList.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GETFITTINGS_LIST_FOR_DEALER(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    // 底盘宝经销商获取排序参数
    public void getFittingFacetsParmForDealer(String url, AsyncHttpResponseHandler httpResponseHandler){
        // Dealer facets with code 1, separate from getFittingFacetsParm.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_FITTINGS_FACETS_FOR_DEALER(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    //		 底盘宝经销商查询是否支持此品牌
    public void repairIsSuportBrand(String url, AsyncHttpResponseHandler httpResponseHandler) {
        // Brand support check with code 1.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_REPAIR_ISSUPPORTBRAND_FOR_DEALER(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    /**
     * Reads the integral rate with code 1.
     */
    public void getIntegralLimitRate(String url, AsyncHttpResponseHandler httpResponseHandler){
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GETINTEGRALRATE(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    // 货运车主-查询车队分组
    public void getCarhostGruop(String url, AsyncHttpResponseHandler httpResponseHandler){
        // Fleet group read, add, update and delete all send code 2, each to its own address.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_GETCARHOSTGROUP(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    // 货运车主-添加车队分组
    public void addGruop(String url, AsyncHttpResponseHandler httpResponseHandler){
        // Same shape as getCarhostGruop with the add address.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_ADDGROUP(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    // 货运车主-修改车队分组
    public void updateGruop(String url, AsyncHttpResponseHandler httpResponseHandler){
        // Same shape with the update address.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_UPDATEGROUP(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    //货运车主-删除车队分组
    public void deleteGruop(String url, AsyncHttpResponseHandler httpResponseHandler){
        // Removal with code 2, not 4.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_DELETEGROUP(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    // 车源管理-查询车型信息
    public void getTruckInfo(String url, AsyncHttpResponseHandler httpResponseHandler){
        // Reads truck information with code 2.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_GETTRUCKINFO(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    //获取全部保养记录
    public void getMaintainInfoAll(String url, AsyncHttpResponseHandler httpResponseHandler){
        // Reads maintenance records with code 1.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GETMAINTAININFOALL(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    //获取账单记录
    public void getCashBookList(String url, AsyncHttpResponseHandler httpResponseHandler){
        // Reads cash book entries with code 1.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GETCASHBOOKLIST(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    //添加一条记账数据
    public void addNote(String url, AsyncHttpResponseHandler httpResponseHandler){
        // Adds an entry with code 2.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_ADDNOTE(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    //删除一条记账数据
    public void deleteNote(String url, AsyncHttpResponseHandler httpResponseHandler){
        // Removes an entry with code 4.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                4, NetUtils.HTTPURL_DELETENOTE(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    //获取记账本饼图
    public void cashBookPiechart(String url, AsyncHttpResponseHandler httpResponseHandler){
        // Pie chart data with code 1; the range and detail calls below use their own addresses.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_CASHBOOKPIECHART(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    //消费范围内的数据
    public void cashBookPiechartRang(String url, AsyncHttpResponseHandler httpResponseHandler){
        // Same shape with the range address.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_CASHBOOKPIECHARTRANG(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    //某中类别下的明细
    public void cashBookPiechartDetail(String url, AsyncHttpResponseHandler httpResponseHandler){
        // Same shape with the detail address.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_CASHBOOKPIECHARTDETAIL(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    //获取特卖车源列表
    public void getSaleInfoList(String url, AsyncHttpResponseHandler httpResponseHandler){
        // Reads sale listings with code 1.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GETSALEINFOLIST(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    //求购信息列表
    public void getBuyInfoList(String url,AsyncHttpResponseHandler httpResponseHandler){
        // Reads buy listings with code 1.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GETBUGINFOLIST(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    //求购信息评论详情
    public void getBuyInfoDetail(String url,AsyncHttpResponseHandler httpResponseHandler){
        // Reads listing detail with code 1.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GETBUGINFODETAIL(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    //我的发布列表
    public void getMyPublish(String url,AsyncHttpResponseHandler httpResponseHandler){
        // Reads my publications with code 1; the refresh, close and recover calls below send 2.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GETMYPUBLISHINFO(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    //刷新发布信息
    public void refreshMyPublish(String url, AsyncHttpResponseHandler httpResponseHandler){
        // Refresh with code 2.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_REFRESHMYPUBLISHINFO(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    //关闭发布信息
    public void closeMyPublish(String url, AsyncHttpResponseHandler httpResponseHandler){
        // Close with code 2.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_CLOSEMYPUBLISHINFO(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    //恢复发布信息
    public void recoveryMyPublish(String url, AsyncHttpResponseHandler httpResponseHandler){
        // Recover with code 2.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_RECOVERYMYPUBLISHINFO(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    //检查驾驶本号是否合法
    public void checkLicense(String url, AsyncHttpResponseHandler httpResponseHandler){
        // License check with code 1; the result goes only to the handler.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_CHECKLICENSE(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    //云贷 获取验证码
    public void getyundaiVerifyCode(String url,AsyncHttpResponseHandler httpResponseHandler){
        // Code 2, unlike getVerifyCode below, which sends 1.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_YUNDAIGETVERIFYCODE(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    //注册获取验证码
    public void getVerifyCode(String url,AsyncHttpResponseHandler httpResponseHandler){
        // Code 1 to the registration code address.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_GETVERIFYCODE(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    //云贷提交申请
    public void commitApply(String url, AsyncHttpResponseHandler httpResponseHandler){
        // Loan application with code 2.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_COMMITAPPLY(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    //获取附加申请进度
    public void getAttachProgress(String url, AsyncHttpResponseHandler httpResponseHandler){
        // Reads progress with code 1.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_ATTACHPROGRESSPAGE(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    //获取贷款列表
    public void getAttachloanList(String url, AsyncHttpResponseHandler httpResponseHandler){
        // Reads the loan list with code 1.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_ATTACHLOANLIST(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    //获取我的贷款
    public void getMyLoan(String url, AsyncHttpResponseHandler httpResponseHandler){
        // Reads my loans with code 1.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_MYLOAN(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    //还款明细
    public void getLoanDetail(String url, AsyncHttpResponseHandler httpResponseHandler){
        // Reads repayment detail with code 1.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_LOANDETAIL(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    //贷款人的信息
    public void getCompleteInfo(String url, AsyncHttpResponseHandler httpResponseHandler){
        // Reads borrower information with code 1.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_COMPLETEINFO(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    //获取上一次申请信息
    public void getApplyInfo(String url, AsyncHttpResponseHandler httpResponseHandler){
        // Reads the last application with code 1.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_APPLYINFO(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }


    //填写完基本信息后去认证
    public void nextVertify(String url, AsyncHttpResponseHandler httpResponseHandler){
        // Code 2 to the next-verify address.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_NEXTVERTIFY(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    //提交完善信息
    public void commitPerfectInfo(String url, AsyncHttpResponseHandler httpResponseHandler){
        // Code 2 to the perfect-info address.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                2, NetUtils.HTTPURL_COMMITPERFECTINFO(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    /**
     * Reads the repayment plan with code 1.
     */
    public void getRepaymentPlan(String url, AsyncHttpResponseHandler httpResponseHandler){
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_RepaymentPlan(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }

    //获取期数
    public void getPeriods(String url, AsyncHttpResponseHandler httpResponseHandler){
        // Reads periods with code 1.
        HttpRequestPackage httpRequestParams = new HttpRequestPackage(
                1, NetUtils.HTTPURL_PERIODS(),
                url, httpResponseHandler);
        WTHttpClient.getInstance(mContext).request(httpRequestParams);
    }
    /**
     * Local file work only: it sends no request and does not use the stored context.
     */
    public void createSDDir(String dirName){
        // The argument is taken as a path as given; a relative name resolves against the process
        // working directory.
        File file=new File(dirName);
        // mkdir creates only the last path element and reports failure by returning false, which
        // this method discards, so an existing directory or a missing parent leaves no sign to the
        // caller.
        file.mkdir();//创建文件夹
    }
}
