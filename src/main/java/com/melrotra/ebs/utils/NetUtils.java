/*
 * Builds the full request URLs for the app's server calls and reports whether the device has a
 * Wi-Fi or mobile-data network available. Each URL method that uses HTTP_HOST joins that one
 * static prefix to a fixed path at the moment it is called, so nothing is cached and a new host
 * value shows up in every later call. The network checks fetch the ConnectivityManager from the
 * application instance on each call, and isNetConnected combines the Wi-Fi and mobile answers.
 * Nothing has to be called in a set order, but HTTP_HOST must hold a usable host before any URL is
 * built.
 */
package com.melrotra.ebs.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melrotra.ebs.base.EBSApplication;

/**
 * Holds no instance state: every member is static and HTTP_HOST is the only field, so callers use
 * the class without constructing it.
 */
public class  NetUtils {

    /**
     * Each builder reads this field when it is called, so reassigning this public, non-final field
     * redirects every URL built afterwards, while strings already returned keep the old host. The
     * value should have no trailing slash because every path begins with one: a host of H/ would
     * give H//getMember. A null value would produce the text null followed by the path, since that
     * is how Java string concatenation treats null.
     */
    public static   String HTTP_HOST = Config.HTTP_HOST;
    /**
     * Being static final, this method cannot be hidden by a subclass, and the same holds for every
     * builder here. It builds exactly the same URL as HTTPURL_CHECKLOGIN, but the two are separate
     * methods, so editing one path leaves the other unchanged.
     */
    public static final String HTTP_HELP() {
        return HTTP_HOST+"/checkLogin";
    }
    public static final String HTTPURL_LOGIN() {
        // Unlike most paths here, this one has a mobile.php segment before the action name: with
        // HTTP_HOST holding H, the result is H/mobile.php/Login.
        return HTTP_HOST+"/mobile.php/Login";
    }
    public static final String HTTPURL_GETMEMBER() {
        return HTTP_HOST+"/getMember";
    }
    public static final String HTTPURL_INTEGRAL() {
        return HTTP_HOST+"/member/integral";
    }
    public static final String HTTPURL_INTEGRAL_DETAIL() {
        return HTTP_HOST+"/member/integralDetail";
    }
    public static final String HTTPURL_GETTOKEN() {
        return HTTP_HOST+"/token";
    }
    public static final String HTTPURL_DRVIVER() {
        // This builds /driver/detail, which is a different endpoint from the repairOrderInfo path
        // behind HTTPURL_DRIVER_DETAIL further down.
        return HTTP_HOST+"/driver/detail";
    }

    public static final String HRRPURL_LEAVEAPPLY( ) {
        // The path is /driver/leaveApply, which differs from the /driver/driverApplyLeave path
        // that HTTPURL_DRIVERLEAVE builds, so the two methods are not interchangeable.
        return    HTTP_HOST+"/driver/leaveApply";
    }

    public static final String HTTPURL_CERTIFICATION() {
        return HTTP_HOST+"/memberCertification/certification";
    }
    public static final String HTTPURL_UPLOADPHOTO() {
        return HTTP_HOST+"/personalCenter/headimg";
    }
    public static final String HTTPURL_LOGINOUT() {
        return HTTP_HOST+"/quit";
    }
    public static final String HTTPURL_CHECKLOGIN() {
        return HTTP_HOST+"/checkLogin";
    }
    public static final String HTTPURL_CARMANAGELIST() {
        // The owner-side truck and driver calls in this run all begin with /owner, but the prefix
        // is written out in each string, so moving it means editing every one of them.
        return HTTP_HOST+"/owner/findOwnTrucks";
    }
    public static final String HTTPURL_MEMBERDRIVER() {
        return HTTP_HOST+"/owner/findDriversByTruckId";
    }
    public static final String HTTPURL_DELETEBINDDRIVER() {
        return HTTP_HOST+"/owner/removerDriverForTruck";
    }
    public static final String HTTPURL_UPLOADDRIVERINFO() {
        return HTTP_HOST+"/owner/addDriverForTruck";
    }
    public static final String HTTPURL_FIREDRIVERLIST() {
        return HTTP_HOST+"/owner/findDrivers";
    }
    public static final String HTTPURL_EXPLEDRIVER() {
        return HTTP_HOST+"/owner/expelDriver";
    }
    public static final String HTTPURL_SEARCHDRIVERLIST() {
        // This sits among the owner driver lookups, yet its path is under /member rather than
        // /owner.
        return HTTP_HOST+"/member/getDriver";
    }
    public static final String HTTPURL_FREEDRIVERLIST() {
        return HTTP_HOST+"/owner/findFreeDrivers";
    }
    public static final String HTTPURL_COLLECTION() {
        return HTTP_HOST+"/collection/list";
    }
    public static final String HTTPURL_COLLECTION_REMOVE() {
        return HTTP_HOST+"/collection/remove";
    }
    public static final String HTTPURL_CARTYPE() {
        return HTTP_HOST+"/owner/findType";
    }
    public static final String HTTPURL_CATEGORY() {
        return HTTP_HOST+"/owner/findCategory";
    }
    public static final String HTTPURL_CATHOSTAUTH() {
        return HTTP_HOST+"/owner/apply";
    }
    public static final String HTTPURL_ALERTNICKNAME() {
        return HTTP_HOST+"/personalCenter/nickname";
    }
    public static final String HTTPURL_ALERTTELPHONE() {
        return HTTP_HOST+"/personalCenter/telphone";
    }
    public static final String HTTPURL_ALERTSEX() {
        return HTTP_HOST+"/personalCenter/sex";
    }
    public static final String HTTPURL_GETCODE() {
        // This is one of three separate verification-code paths, alongside /verifyCode/send below
        // and the withdraw card-binding path. A caller has to pick the one that matches its flow,
        // because none of them is an alias of another.
        return HTTP_HOST+"/personalCenter/verifycode";
    }
    public static final String HTTPURL_GET_PAY_VERIFY_CODE() {
        return HTTP_HOST+"/verifyCode/send";
    }
    public static final String HTTPURL_BIND_BANK_CARD() {
        return HTTP_HOST+"/member/withdraw/addBankCard";
    }
    public static final String HTTPURL_BANK_VERIFY_CODE() {
        return HTTP_HOST+"/member/withdraw/sendMsgBindCard";
    }
    public static final String HTTPURL_ALERTPWD() {
        return HTTP_HOST+"/personalCenter/psw";
    }
    public static final String HTTPURL_PAYPWD_INIT() {
        // Setting the payment password for the first time and changing it later use different
        // paths: /payPasswd/set here and /payPasswd/modify in the next method.
        return HTTP_HOST+"/payPasswd/set";
    }
    public static final String HTTPURL_PAYPWD_MODIFY() {
        return HTTP_HOST+"/payPasswd/modify";
    }
    public static final String HTTPURL_BIRTHDAY() {
        return HTTP_HOST+"/personalCenter/birthday";
    }
    public static final String HTTPURL_SMS() {
        return HTTP_HOST+"/sms";
    }
    public static final String HTTPURL_REGISTER() {
        return HTTP_HOST+"/register";
    }
    //获取最新的用户信息
    public static final String HTTPURL_UPDATE_HOME_INFO() {
        // The path is /index/info, which differs from the personal-centre info path that the next
        // method builds.
        return HTTP_HOST+"/index/info";
    }
    public static final String HTTPURL_UPDATE_MEMBER_INFO() {
        return HTTP_HOST+"/personalCenter/getPersonalCenterInfo";
    }
    public static final String HTTPURL_FORGETPWD() {
        return HTTP_HOST+"/password";
    }
    public static final String HTTPURL_VERIFICATION() {
        return HTTP_HOST+"/checkVerifyCode";
    }
    public static final String HTTPURL_ADDRESS() {
        // The four shipping-address builders share the /personalCenter/shopaddress prefix and
        // differ only in the last segment: add, update, remove and list.
        return HTTP_HOST+"/personalCenter/shopaddress/add";
    }
    public static final String HTTPURL_ADDRESS_UPDATA() {
        return HTTP_HOST+"/personalCenter/shopaddress/update";
    }
    public static final String HTTPURL_ADDRESS_DELETE() {
        return HTTP_HOST+"/personalCenter/shopaddress/remove";
    }
    public static final String HTTPURL_ADDRESS_LIST() {
        return HTTP_HOST+"/personalCenter/shopaddress/list";
    }
    public static final String HTTPURL_COUNT() {
        return HTTP_HOST+"/owner/getCount";
    }
    //选车接口
    public static final String HTTPURL_SEARCH_CAR() {
        // This pairs with HTTPURL_SEARCH_BRAND, whose path is this one with Facet appended. The
        // fittings search builders further down follow the same list-plus-Facet pattern.
        return HTTP_HOST+"/goodsSearch/truckClassify";
    }
    //查看车辆信息
    public static final String HTTPURL_CAR_NUMBER_DETAIL() {
        // This and the next four builders share the /repairOrderInfo prefix.
        // HTTPURL_REPAIRORDERLIST uses the same prefix with findRepairOrderByDriver in place of
        // the owner lookup.
        return HTTP_HOST + "/repairOrderInfo/getLicensePlateNumList";
    }
    //  查看维修情况
    public static final String HTTPURL_CAR_REPAIR_DETAIL() {
        return HTTP_HOST + "/repairOrderInfo/findRepairOrderByOwner";
    }
    //  维修费用统计
    public static final String HTTPURL_CAR_REPAIR_COST() {
        return HTTP_HOST + "/repairOrderInfo/getTruckCost";
    }
    //    维修趋势统计
    public static final String HTTPURL_CAR_REPAIR_TREND() {
        return HTTP_HOST + "/repairOrderInfo/getTruckTrend";
    }
    //    查看司机情况
    public static final String HTTPURL_DRIVER_DETAIL() {
        return HTTP_HOST + "/repairOrderInfo/getDriverNameList";
    }

    //选车接口
    public static final String HTTPURL_SEARCH_BRAND() {
        return HTTP_HOST+"/goodsSearch/truckClassifyFacet";
    }

    //获取购车详情接口
    public static final String HTTPURL_BUY_USED_CAR_DETAIL() {
        // HTTPURL_GETBUGINFODETAIL builds this exact URL too. The two are independent copies, so a
        // path change has to be made in both for them to stay equal.
        return HTTP_HOST+"/usedCar/purchaseDetail";
    }
    ///获取售车详情接口
    public static final String HTTPURL_USED_CAR_DETAIL() {
        return HTTP_HOST+"/usedCar/sellDetail";
    }

    ///获取品牌列表接口
    public static final String HTTPURL_USED_CAR_BRAND() {
        return HTTP_HOST+"/truckCommon/brandes";
    }

    ///获取车系列表接口
    public static final String HTTPURL_USED_CAR_SERIES() {
        return HTTP_HOST+"/truckCommon/series";
    }
    ///获取车商品列表接口
    public static final String HTTPURL_USED_CAR_TYPE() {
        // HTTPURL_GETALLTYPE returns this same truckCommon/types URL through its own copy of the
        // string.
        return HTTP_HOST+"/truckCommon/types";
    }


    ///获取车商品分类列表接口
    public static final String HTTPURL_USED_CAR_CATEGORY() {
        // HTTPURL_GETALLCATEGORY returns this same truckCommon/categorys URL through its own copy
        // of the string.
        return HTTP_HOST+"/truckCommon/categorys";
    }


    ///获取车辆价格和定金接口
    public static final String HTTPURL_SKU_PRICE() {
        return HTTP_HOST+"/truckCommon/getTruckPriceAndDeposit";
    }
    
	///提交便民商家评价接口
    public static final String HTTPURL_SUBMIT_COMMENTPREVIEW() {
        // The estimate insert and list calls use the /convenienceDealerSearch prefix, the same
        // prefix as the nearby-dealer lookups further down.
        return HTTP_HOST+"/convenienceDealerSearch/insertConvenienceDealerEstimate";
    }
    
    ///获取便民商家评价列表接口
    public static final String HTTPURL_COMMENTPREVIEW() {
        return HTTP_HOST+"/convenienceDealerSearch/getConvenienceDealerEstimateList";
    }

    public static final String HTTPURL_ORDERALL() {
        return HTTP_HOST+"/order/show/list";
    }

    ////订单支付定金接口
    public static final String HTTPURL_DEPOSIT_PAY() {
        // This method and HTTPURL_GOODS_PAY share the /orderRemainingDetail prefix and differ only
        // in the final segment.
        return HTTP_HOST+"/orderRemainingDetail/payUnpaidOrderDeposit";
    }

    ////订单支付货款接口
    public static final String HTTPURL_GOODS_PAY() {
        return HTTP_HOST+"/orderRemainingDetail/payGoods";
    }

    public static final String HTTPURL_ORDERFOLLOW() {
        return HTTP_HOST+"/order/show/tracking";
    }


    public static final String HTTPURL_GETINFODETAILS() {
        // The goodsInfo/confirm path here differs from the goodsInfo/order path behind
        // HTTPURL_GETGOODSDETAILS.
        return HTTP_HOST+"/goodsInfo/confirm";
    }
    public static final String HTTPURL_PRESALETOSKU() {
        return HTTP_HOST+"/order/presaleToSku";
    }

    //购车接口
    public static final String HTTPURL_BUY_USEDCAR() {
        return HTTP_HOST+"/usedCar/savePurchase";
    }
    //发布售车信息接口
    public static final String HTTPURL_PUB_USEDCAR() {
        return HTTP_HOST+"/usedCar/saveSell";
    }

    ///支付记录接口
    public static final String HTTPURL_PAYDETAIL() {
        // HTTPURL_GETPAYDETAILINFO returns this same pay/records URL.
        return HTTP_HOST+"/pay/records";
    }
    //订单生成接口
    public static final String HTTPURL_ORDERCONFIRM() {
        return HTTP_HOST+"/order/create";
    }

    //购物车订单生成获取token
    public static final String HTTPURL_ORDERTOKEN() {
        return HTTP_HOST+"/order/getToken";
    }

    //维修订单生成接口
    public static final String HTTPURL_REPAIR_ORDERCONFIRM() {
        // Repair orders go through /orderDetail/gotopay, not through the /order/create path that
        // HTTPURL_ORDERCONFIRM builds.
        return HTTP_HOST+"/orderDetail/gotopay";
    }

    //订单取消接口
    public static final String HTTPURL_ORDERCANCEL() {
        return HTTP_HOST+"/order/cancel";
    }

    public static final String HTTPURL_GETORDERCONFIRMINFO() {
        return HTTP_HOST+"/order/show/confirmInfo";
    }

    public static final String HTTPURL_CONFIRMRECEIPT() {
        return HTTP_HOST+"/order/confirmReceive";
    }
    public static final String HTTPURL_GETORDERDETAILS() {
        return HTTP_HOST+"/order/show/detail";
    }

    public static final String HTTPURL_ORDERCOMMENT() {
        // Saving, reading and adding to an estimate all sit under /estimate. The goods estimate
        // list under /goodsEstimate and the dealer list under getToDealerEstimates are separate
        // endpoints.
        return HTTP_HOST+"/estimate/saveEstimate";
    }
    public static final String HTTPURL_GETORDERCOMMENT() {
        return HTTP_HOST+"/estimate/getEstimateInfo";
    }
    public static final String HTTPURL_ADDORDERCOMMENT() {
        return HTTP_HOST+"/estimate/additional";
    }


    ///便民维修
    public static final String HTTPURL_GETNEARMERCHANT() {
        // The nearby-dealer list and the dealer detail use /convenienceDealerSearch, while the
        // agreement, application and editing steps that follow use /convenienceDealerEdit.
        return HTTP_HOST+"/convenienceDealerSearch/getConvenienceDealerList";
    }
    public static final String HTTPURL_GETMERCHANTDETAILS() {
        return HTTP_HOST+"/convenienceDealerSearch/getConvenienceDealerById";
    }
    public static final String HTTPURL_GETMERCHANTSERVICEPROTOCOL() {
        return HTTP_HOST+"/convenienceDealerEdit/agreement";
    }
    public static final String HTTPURL_GETMERCHANTAPPLYVERIFYCODE() {
        // The apply flow pairs sms4apply with validate4apply, and the update flow further down
        // pairs sms with validate. Each send path has its own matching check path.
        return HTTP_HOST+"/convenienceDealerEdit/sms4apply";
    }
    public static final String HTTPURL_CHECKMERCHANTAPPLYVERIFYCODE() {
        return HTTP_HOST+"/convenienceDealerEdit/validate4apply";
    }
    public static final String HTTPURL_SAVEMERCHANT() {
        return HTTP_HOST+"/convenienceDealerEdit/save";
    }
    public static final String HTTPURL_QUERYMERCHANTS() {
        return HTTP_HOST+"/convenienceDealerEdit/query";
    }
    public static final String HTTPURL_UPDATEMERCHANTVERIFYCODE() {
        return HTTP_HOST+"/convenienceDealerEdit/sms";
    }
    public static final String HTTPURL_UPDATEMERCHANTCHECKVERIFYCODE() {
        return HTTP_HOST+"/convenienceDealerEdit/validate";
    }
    public static final String HTTPURL_GETGOODSACTIVITYS() {
        // This path shares the /order/priviledge prefix with the integral-rate path that
        // HTTPURL_GETINTEGRALRATE builds.
        return HTTP_HOST+"/order/priviledge/activity";
    }

    public static final String HTTPURL_PAY() {
        // Choosing a payment type uses /prePayment and paying from the balance uses
        // /balancePayment. The recharge-type lookup later uses a parallel /preRecharge prefix.
        return HTTP_HOST+"/prePayment/payType";
    }

    public static final String HTTPURL_PAYBlANCE() {
        return HTTP_HOST+"/balancePayment/payBlance";
    }
    public static final String HTTPURL_BUYPROTOCOL() {
        return HTTP_HOST+"/treaty/treaty";
    }
    public static final String HTTPURL_GETATTACHPARAMS() {
        // The subordinateCommon paths here list the supported types and categories, while
        // HTTPURL_GETALLTYPE and HTTPURL_GETALLCATEGORY fetch the full truckCommon lists.
        return HTTP_HOST+"/subordinateCommon/supportTruckTypesAndFreightTypes";
    }
    public static final String HTTPURL_GETALLTYPE() {
        // This builds exactly the same URL as HTTPURL_USED_CAR_TYPE.
        return HTTP_HOST+"/truckCommon/types";
    }
    public static final String HTTPURL_QUERYCATEGORY() {
        return HTTP_HOST+"/subordinateCommon/supportTruckCategorys";
    }
    public static final String HTTPURL_GETALLCATEGORY() {
        // This builds exactly the same URL as HTTPURL_USED_CAR_CATEGORY.
        return HTTP_HOST+"/truckCommon/categorys";
    }
    public static final String HTTPURL_GETATTACHTRUCK() {
        return HTTP_HOST+"/goodsSearch/subordinateClassify";
    }
    public static final String HTTPURL_GETATTACHATTACH() {
        return HTTP_HOST+"/subordinate/goodsinfo";
    }
    public static final String HTTPURL_GETCARDETIALS() {
        // The name differs from HTTPURL_GETCARDETAILS only in letter order, but this builds
        // /goodsSearch/goods while that one builds /truckCommon/baseInfo.
        return HTTP_HOST+"/goodsSearch/goods";
    }
    public static final String HTTPURL_GETDEALERREQ() {
        // This path shares the /truckLoanCommon prefix with HTTPURL_GETLOANPARAMS further down.
        return HTTP_HOST+"/truckLoanCommon/detailRequirement";
    }
    //get search list of dealers
    public static final String HTTPURL_GET_SEARCH_DEALER_LIST() {
        return HTTP_HOST+"/dealer/search";
    }
    //get search dealer list brand
    public static final String HTTPURL_GET_SEARCH_BRAND_LIST() {
        return HTTP_HOST+"/dealer/brands";
    }
    //获取已绑定银行卡列表
    public static final String HTTPURL_MYBANKLIST() {
        // The withdraw calls share /member/withdraw. The card-binding, card verify-code and
        // balance builders elsewhere in the class use the same prefix.
        return HTTP_HOST+"/member/withdraw/getMyBankCardList";
    }
    //获取所有银行卡列表
    public static final String HTTPURL_BANKLIST() {
        return HTTP_HOST+"/member/withdraw/getBankCardList";
    }
    //提现接口
    public static final String HTTPURL_TAKEOUT_MONEY() {
        return HTTP_HOST+"/member/withdraw/memberWithDraw";
    }
    public static final String HTTPURL_GETCARDETAILS() {
        // Truck and part data follow a parallel layout, with baseInfo and pic under /truckCommon
        // and under /partCommon in the next three methods.
        return HTTP_HOST+"/truckCommon/baseInfo";
    }
    public static final String HTTPURL_GETPARTDETAILS() {
        return HTTP_HOST+"/partCommon/baseInfo";
    }
    public static final String HTTPURL_GETCARPIC() {
        return HTTP_HOST+"/truckCommon/pic";
    }
    public static final String HTTPURL_GETPARTPIC() {
        return HTTP_HOST+"/partCommon/pic";
    }
    public static final String HTTPURL_GETDEALERDETAILS() {
        return HTTP_HOST+"//dealer/detail";
    }
    public static final String HTTPURL_CARCOLLECTIONDEALER() {
        return HTTP_HOST+"/collection/add";
    }
    public static final String HTTPURL_CARCOLLECTIONDEALERCANCEL() {
        // This builds exactly the same URL as HTTPURL_COLLECTION_REMOVE.
        return HTTP_HOST+"/collection/remove";
    }
    public static final String HTTPURL_ADDTOSHOPPINGCAR() {
        // The cart builders use /shoppingCart, except for the stock check, whose path is under
        // /order.
        return HTTP_HOST+"/shoppingCart/add";
    }
    public static final String HTTPURL_GETSHOPPINGCARLIST() {
        return HTTP_HOST+"/shoppingCart/list";
    }
    public static final String HTTPURL_DELETESHOPPINGCAR() {
        return HTTP_HOST+"/shoppingCart/remove";
    }
    public static final String HTTPURL_CHECK_SHOPPINGCAR() {
        return HTTP_HOST+"/order/checkStock";
    }
    public static final String HTTPURL_CHECKBUYNUMS() {
        return HTTP_HOST+"/shoppingCart/modify";
    }
    public static final String HTTPURL_GETORDERDETAILSFROMSHOPPINGCAR() {
        return HTTP_HOST+"/shoppingCart/detail";
    }
    public static final String HTTPURL_AFTERSALEPROGRESS() {
        // After-sale progress reads from /afterSalesHis, while applying, details, listing,
        // platform intervention and cancelling all use /afterSales.
        return HTTP_HOST+"/afterSalesHis/detail";
    }
    public static final String HTTPURL_COMMITAFTERSALEAPPLY() {
        return HTTP_HOST+"/afterSales/applyInfo";
    }
    public static final String HTTPURL_GETAFTERDETAILS() {
        return HTTP_HOST+"/afterSales/info";
    }
    public static final String HTTPURL_GETAFTERSALELIST() {
        return HTTP_HOST+"/afterSales/afterSales";
    }
    public static final String HTTPURL_PLATFORMIN() {
        return HTTP_HOST+"/afterSales/platformIntervene";
    }
    public static final String HTTPURL_REVOKEAFTERSALE() {
        return HTTP_HOST+"/afterSales/cancelApply";
    }
    //退货信息
    public static final String HTTPURL_GETREFUNDDEALERINFO() {
        // Both return-information calls share the /returnInfo prefix.
        return HTTP_HOST+"/returnInfo/info";
    }
    public static final String HTTPURL_COMMITREFUNINFO() {
        return HTTP_HOST+"/returnInfo/submitReturnInfo";
    }
    public static final String HTTPURL_GETHELPCENTERITEM() {
        return "" + HTTP_HOST;
    }
    public static final String HTTPURL_GETHELPLIST() {
        return "" + HTTP_HOST;
    }

    public static final String HTTPURL_SUBMITFEEDBACK() {
        return "" + HTTP_HOST;
    }
    public static final String HTTPURL_GETLICENSEDETAILS() {
        // The certificate apply and collection paths share /certificate with HTTPURL_GETSHELVESID
        // further down.
        return HTTP_HOST+"/certificate/apply";
    }

    //get collect list
    public static final String HTTPURL_LICENSECOLLECTION() {
        return HTTP_HOST+"/certificate/collection";
    }
    //取得贷款参数
    public static final String HTTPURL_GETLOANPARAMS() {
        return HTTP_HOST+"/truckLoanCommon/truckBrandTypeCategory";
    }

    public static final String HTTPURL_CARLOANCOLLECTION() {
        // This uses /truckLoan, which is a different prefix from the /truckLoanCommon of the
        // preceding parameter lookup.
        return HTTP_HOST+"/truckLoan/collection";
    }
    //get fitting details
    public static final String HTTPURL_GETFITTINGDETAILS() {
        // Fitting detail and pictures use /part and /partPic, which are separate from the
        // /partCommon baseInfo and pic paths above.
        return HTTP_HOST+"/part/detail";
    }
    //get fitting Imags
    public static final String HTTPURL_GETFITTINPICS() {
        return HTTP_HOST+"/partPic/pics";
    }
    //get comment list
    public static final String HTTPURL_GETCOMMENTLIST() {
        // HTTPURL_GOODSESTIMATE builds this same goodsEstimate/estimates URL.
        return HTTP_HOST+"/goodsEstimate/estimates";
    }
    //get fittings list
    public static final String HTTPURL_GETFITTINGS_LIST() {
        // HTTPURL_GETFITTINGS_LIST_FOR_DEALER builds this same URL, and
        // HTTPURL_FITTINGS_FACETS_FOR_DEALER matches the next method.
        return HTTP_HOST+"/goodsSearch/partClassify";
    }
    //get fittings list facets
    public static final String HTTPURL_FITTINGS_FACETS() {
        return HTTP_HOST+"/goodsSearch/partClassifyFacet";
    }
    //get insurance type list
    public static final String HTTPURL_GETINSURANCETYPE() {
        return HTTP_HOST+"/insuranceCommon/kinds";
    }
    //get insurance company list
    public static final String HTTPURL_GETINSURANCCOMPANY() {
        return HTTP_HOST+"/goodsSearch/insuranceBrands";
    }
    //add truck info to repair
    public static final String HTTPURL_ADDTRUCKINFO() {
        // Saving, listing and deleting a repair truck share /repairMemberTruck.
        // HTTPURL_REPAIR_ISSUPPORTBRAND_FOR_DEALER builds the same trucks URL as the next method.
        return HTTP_HOST+"/repairMemberTruck/save";
    }
    //get truck list
    public static final String HTTPURL_GETTRUCKLIST() {
        return HTTP_HOST+"/repairMemberTruck/trucks";
    }
    //delete truck info
    public static final String HTTPURL_DELETETRUCKLIST() {
        return HTTP_HOST+"/repairMemberTruck/delete";
    }
    //get repair car item list
    public static final String HTTPURL_GETREPAIRITEMLIST() {
        return HTTP_HOST+"/repairCategory/category";
    }

    //get repair car item list
    public static final String HTTPURL_GETREPAIRITEMLIST_NEW() {
        // The only difference from HTTPURL_GETREPAIRITEMLIST is category2 in place of category, so
        // the two reach different endpoints.
        return HTTP_HOST+"/repairCategory/category2";
    }

    //get repair car info
    public static final String HTTPURL_GETREPAIRINFO() {
        return HTTP_HOST+"/repair/repairItems";
    }
    //get repair car pics
    public static final String HTTPURL_GETREPAIRPICS() {
        return HTTP_HOST+"/repairPic/pics";
    }
    //get cur address weather info
    public static final String HTTPURL_GETWEATHER() {
        return HTTP_HOST+"/weather/getCityWeather";
    }

    public static final String HTTPURL_GETPAYDETAILINFO() {
        // This builds exactly the same URL as HTTPURL_PAYDETAIL.
        return HTTP_HOST+"/pay/records";
    }

    //get order confirm owner info
    public static final String HTTPURL_GETCARHOSTINFO() {
        // The order-confirmation lookups in this run share the /payment prefix.
        return HTTP_HOST+"/payment/getOwner";
    }

    //get  order confirm member info
    public static final String HTTPURL_GETMERMBERINFO() {
        return HTTP_HOST+"/payment/getMemberInfo";
    }

    //check whether the owner has bound a truck
    public static final String HTTPURL_CHECK_ORDER_CAR() {
        return  HTTP_HOST+"/payment/isOwnerBindTruck";
    }

    //get owner or member message list
    public static final String HTTPURL_MEMBERGETMESSAGELIST() {
        // Listing, deleting, clearing and reading messages all use /message, as do the two
        // payment-message builders further down.
        return HTTP_HOST+"/message/list";
    }

    //delete message
    public static final String HTTPURL_DELETE_MESSAGE() {
        return HTTP_HOST+"/message/delete";
    }

    //delete all  message
    public static final String HTTPURL_CLEAR_MESSAGE() {
        return HTTP_HOST+"/message/deleteAll";
    }

    //read message
    public static final String HTTPURL_READ_MESSAGE() {
        return HTTP_HOST+"/message/read";
    }
    /**
     * 车主招聘
     */
    //车主录用司机
    public static final String HTTPURL_EMPLOYDRIVER() {
        // Employment is split by role: the owner side calls /owner/employDriver and the driver
        // side calls /driver/approveOwnerEmploy.
        return HTTP_HOST+"/owner/employDriver";
    }

    //同意车主录用
    public static final String HTTPURL_APPORCER_EMPLOY() {
        return HTTP_HOST+"/driver/approveOwnerEmploy";
    }
    //车主同意司机离职
    public static final String HTTPURL_DRIVER_LEAVE() {
        // The name differs from HTTPURL_DRIVERLEAVE by one underscore. This one builds the owner's
        // approval path, while that one builds the driver's own leave request.
        return HTTP_HOST+"/owner/ownerApproveDriverLeave";
    }
    //pay message
    public static final String HTTPURL_OTHER_PAY() {
        return HTTP_HOST+"/message/insteadMessage";
    }
    //refuse other pay message
    public static final String HTTPURL_REFUSE_OTHER_PAY() {
        return HTTP_HOST+"/message/handleInsteadMessage";
    }

    //充值方式
    public static final String HTTPURL_PAYS() {
        return HTTP_HOST+"/preRecharge/rechargeType";
    }

    //get favorites detailed
    public static final String HTTPURL_COLLECTIONDETAIL() {
        // This path reads dealer details from /dealer/detail.
        return HTTP_HOST+"/dealer/detail";
    }

    //get goods estimates
    public static final String HTTPURL_GOODSESTIMATE() {
        return HTTP_HOST+"/goodsEstimate/estimates";
    }


    //get blance details
    public static final String HTTPURL_BALANCE_RECORDS() {
        return HTTP_HOST+"/member/balance/records";
    }

    //delete car

    public static final String HTTPURL_REMOVECAR() {
        // Removing a truck here uses /owner/remove, which is a separate endpoint from
        // /ownerTruck/delTruck in HTTPURL_GETOWNERDELTRUNK.
        return HTTP_HOST+"/owner/remove";
    }

    //get radio button tile
    public static final String HTTPURL_RADIOBUTTONTITLE() {
        // The news builders from here down share the /newsManage prefix.
        return HTTP_HOST+"/newsManage/getNewsChannelByObjectId";
    }
    //get home news list
    public static final String HTTPURL_HOMENEWS() {
        return HTTP_HOST+"/newsManage/getNewsCacheList";
    }

    //get more news list
    public static final String HTTPURL_HOMEMORENEWS() {
        return HTTP_HOST+"/newsManage/getNewsMoreList";
    }
    //get news detail
    public static final String HTTPURL_HOMENEWSDETAIL() {
        return HTTP_HOST+"/newsManage/getNewsDetailUseId";
    }

    public static final String HELP_URL() {
        return "https://help.truckmall.example/";
    }

    public static final String BBS_URL() {
        return  HTTP_HOST;
    }

    /**
     * 检查wifi是否连接
     */
    public static boolean isWifiConnected() {
        // The service is looked up through the application singleton on every call instead of
        // being cached, so this method needs no Context argument. It depends on
        // EBSApplication.getInstance having an instance to return.
        NetworkInfo mWiFiNetworkInfo = ((ConnectivityManager) EBSApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE))
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A null NetworkInfo, which the platform returns when the device does not support Wi-Fi,
        // becomes false. Otherwise the result is whatever isAvailable reports for that network;
        // isConnected is not consulted.
        return mWiFiNetworkInfo != null ? mWiFiNetworkInfo.isAvailable() : false;
    }

    /**
     * 检查移动数据是否连接
     */
    public static boolean isMobileConnected() {
        // The manager is fetched the same way as in isWifiConnected, once per call.
        ConnectivityManager mConnectivityManager = (ConnectivityManager) EBSApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // This holds the mobile-data network and not Wi-Fi. It is
        // null on devices without a mobile radio, and the next line turns that into false.
        NetworkInfo mMobileNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return mMobileNetworkInfo != null ? mMobileNetworkInfo.isAvailable() : false;
    }

    /**
     * 检查网络是否连接
     */
    public static boolean isNetConnected() {
        // The check short-circuits, so when Wi-Fi is available the mobile lookup is skipped. Only
        // these two network types are asked about, so a device whose only link is another
        // transport, such as Ethernet, gets false.
        return isWifiConnected() || isMobileConnected();
    }

    public static final String HTTPURL_EsrimateCommentList() {
        // This dealer-facing estimate list is a different endpoint from the /estimate calls used
        // for saving and reading an order estimate.
        return HTTP_HOST+"/estimate/getToDealerEstimates";
    }
    
    public static final String HTTPURL_ADVERTISEMENT() {
        return HTTP_HOST+"/advertisement/getAdvertisement";
    }

    public static final String HTTPURL_COMPANYACCOUNT() {
        // The company-account lookup and the recharge call share the /member/recharge prefix.
        return HTTP_HOST+"/member/recharge/companyAccount";
    }
    public static final String HTTPURL_DORECHARGE() {
        return HTTP_HOST+"/member/recharge/doRecharge";
    }

    public static final String HTTPURL_GETUSERBALANCE() {
        // The balance query sits under /member/withdraw, not under /member/balance, which holds
        // only the records path.
        return HTTP_HOST+"/member/withdraw/getUserBalance";
    }

    //get goods details  of order goodsid
    public static final String HTTPURL_GETGOODSDETAILS() {
        // The path is /goodsInfo/order, which differs from the /goodsInfo/confirm path of
        // HTTPURL_GETINFODETAILS.
        return HTTP_HOST+"/goodsInfo/order";
    }

    public static final String HTTPURL_MYRESUME() {
        // Reading a resume, saving it, checking its state and listing resumes all use
        // /driverResume.
        return HTTP_HOST+"/driverResume/getDriverResumeByDriverId";
    }

    //get owner host certification auth info
    public static final String HTTPURL_GETCARHOSTAUTHINFO() {
        return HTTP_HOST+"/owner/getCertificationDetail";
    }

    public static final String HTTPURL_SAVEORUPDATEMYRESUME() {
        return HTTP_HOST+"/driverResume/saveOrUpdateDriverResume";
    }

    ///get hiring list
    public static final String HTTPURL_GETHIRINGINFO() {
        // Driver searches are split between /driverSearchHiringInfo for hiring posts and
        // /driverSearchTruckInfo for trucks.
        return HTTP_HOST+"/driverSearchHiringInfo/findHiringInfoByDriver";
    }

    //get hiring info
    public static final String HTTPURL_GETHIRINGINFODEATIL() {
        return HTTP_HOST+"/driverSearchHiringInfo/getHiringInfo";
    }

    //apply join the car
    public static final String HTTPURL_APPLYJOB() {
        return HTTP_HOST+"/driver/driverApplyJob";
    }

    //get truck list for driver
    public static final String HTTPURL_GETCARINFO() {
        return HTTP_HOST+"/driverSearchTruckInfo/findTruckListByDriver";
    }

    public static final String HTTPURL_GETRESUMESTATU() {
        return HTTP_HOST+"/driverResume/isResumeState";
    }

    public static final String HTTPURL_GETCARINFODETAIL() {
        return HTTP_HOST+"/driverSearchTruckInfo/truckInfoByDriver";
    }

    //driver applies to leave
    public static final  String  HTTPURL_DRIVERLEAVE() {
        return HTTP_HOST+"/driver/driverApplyLeave";
    }

    ///get maintain list
    public static final String HTTPURL_REPAIRORDERLIST() {
        return  HTTP_HOST+"/repairOrderInfo/findRepairOrderByDriver";
    }

    //get owner truck list
    public static final String HTTPURL_GETOWNERTRUCKS() {
        // Owner truck listing, detail and deletion use /ownerTruck. Binding a driver, unbinding
        // one and listing drivers use /driver.
        return  HTTP_HOST+"/ownerTruck/trucks";
    }

    //get trunk detail group is not set
    public static final String HTTPURL_GETOWNERDETAIL() {
        return  HTTP_HOST+"/ownerTruck/detail";
    }

    //delete cur scar group by is no set
    public static final String HTTPURL_GETOWNERDELTRUNK() {
        return  HTTP_HOST+"/ownerTruck/delTruck";
    }

    //get ummbind driver trunk is not set
    public static final String HTTPURL_GETOWNERDRIVERUNBUNDDRIVER() {
        return  HTTP_HOST+"/driver/unBundTruck";
    }

    //get cur car driver list
    public static final String HTTPURL_GETOWNERDRIVER() {
        return  HTTP_HOST+"/driver/drivers";
    }

    //driver bout to the car group is not set
    public static final String HTTPURL_GETOWNERDRIVEBUNDTRUCK() {
        return  HTTP_HOST+"/driver/bundTruck";
    }

    //get cur driver resume list
    public static final String HTTPURL_GETDRIVERRESUME() {
        return  HTTP_HOST+"/driverResume/resumes";
    }

    //apply apply will focus
    public static final String HTTPURL_DRIVERAPPLYFOCUS() {
        return  HTTP_HOST+"/driverApply/focus";
    }
    //publish hiring info
    public static final String HTTPURL_PUBLISHHIRING() {
        // Publishing, listing and deleting hiring posts share /ownerHiring.
        return  HTTP_HOST+"/ownerHiring/publishHiring";
    }
    //get cur owner publish job info
    public static final String HTTPURL_PUBLISOWNERHIRING() {
        return  HTTP_HOST+"/ownerHiring/hirings";
    }

    //get delete owner hring
    public static final String HTTPURL_OWNERHIRINGDELETE() {
        return  HTTP_HOST+"/ownerHiring/delete";
    }

    //get cur cars resume list
    public static final String HTTPURL_OWNERRESUMES() {
        // The resume review steps in this run, from listing through notifying, firing and detail,
        // all use /owner.
        return  HTTP_HOST+"/owner/resumes";
    }

    //delete resume
    public static final String HTTPURL_OWNERDELRESUME() {
        return  HTTP_HOST+"/owner/delResume";
    }

    //notify driver to interview
    public static final String HTTPURL_OWNERNOTIFYINTERVIEW() {
        return  HTTP_HOST+"/owner/notifyInterview";
    }
    //notify driver to work
    public static final String HTTPURL_OWNERNOTIFYWORK() {
        return  HTTP_HOST+"/owner/notifyWork";
    }

    //get the cur trunk deal situation
    public static final String HTTPURL_OWNERINDEX() {
        return  HTTP_HOST+"/owner/index";
    }

    //fire cur driver
    public static final String HTTPURL_OWNERFIREDRIVER() {
        return  HTTP_HOST+"/owner/fireDriver";
    }

    //get cur driver resume detail
    public static final String HTTPURL_OWNERDETAIL() {
        return  HTTP_HOST+"/owner/resumeDetail";
    }

    public static final String HTTPURL_CHECKBUSINESS() {
        return HTTP_HOST+"/dealer/checkBusiness";
    }
    //get insurance  info by dealer id
    public static final String HTTPURL_INSURANCEGETDEALERINFO(){
        return HTTP_HOST+"/dealerGoodsDisplay/getDealerInfo";
    }
    //get dealer id
    public static final String HTTPURL_GETSHELVESID() {
        return HTTP_HOST+"/certificate/dealer";
    }
    //get fittings list for dealer
    public static final String HTTPURL_GETFITTINGS_LIST_FOR_DEALER() {
        return HTTP_HOST+"/goodsSearch/partClassify";
    }
    //get fittings list for dealer facets
    public static final String HTTPURL_FITTINGS_FACETS_FOR_DEALER() {
        return HTTP_HOST+"/goodsSearch/partClassifyFacet";
    }
    //get repair truck is support brand for dealer;
    public static final String HTTPURL_REPAIR_ISSUPPORTBRAND_FOR_DEALER() {
        return HTTP_HOST+"/repairMemberTruck/trucks";
    }


    //charge integral rate
    public static final String HTTPURL_GETINTEGRALRATE() {
        return HTTP_HOST+"/order/priviledge/integral";
    }

    //get cur member host of gouped
    public static final String HTTPURL_GETCARHOSTGROUP() {
        // Listing, saving, deleting and truck info for groups use /ownerTruckGroup, but moving
        // trucks between groups goes through /ownerTruckGroupRelation.
        return HTTP_HOST+"/ownerTruckGroup/getOwnerTruckGroupList";
    }
    //get cur member host of add group
    public static final String HTTPURL_ADDGROUP() {
        return HTTP_HOST+"/ownerTruckGroup/saveOrUpdateGroup";
    }
    //get cur update groups host of set  truck
    public static final String HTTPURL_UPDATEGROUP() {
        return HTTP_HOST+"/ownerTruckGroupRelation/updateGroupRelation";
    }
    //get cur member  host  of delete group list
    public static final String HTTPURL_DELETEGROUP() {
        return HTTP_HOST+"/ownerTruckGroup/deleteGroup";
    }

    //get cur car host  by truck info
    public static final String HTTPURL_GETTRUCKINFO() {
        return HTTP_HOST+"/ownerTruckGroup/getTruckInfo";
    }

    //get maintain machine all info old
    public static final String HTTPURL_GETMAINTAININFOALL() {
        // This path shares its /tongjin prefix with the confirm-info and create-order paths
        // further down.
        return HTTP_HOST+"/tongjin/baseInfo";
    }

    //get used sale of trunk info list
    public static final String HTTPURL_GETSALEINFOLIST() {
        // The used-car list paths use the plural /usedCars prefix, while the detail, refresh,
        // close and open actions use the singular /usedCar. The two prefixes are different paths.
        return HTTP_HOST+"/usedCars/sells";
    }

    //get used buy of trunk info list
    public static final String HTTPURL_GETBUGINFOLIST() {
        return HTTP_HOST+"/usedCars/purchases";
    }

    //get used buy of trunk info detail
    public static final String HTTPURL_GETBUGINFODETAIL() {
        return HTTP_HOST+"/usedCar/purchaseDetail";
    }

    //get trunk publish used car sale info list
    public static final String HTTPURL_GETMYPUBLISHINFO() {
        return HTTP_HOST+"/usedCars/myUsedCar";
    }

    //get owner caar refresh trunk  pub sale info
    public static final String HTTPURL_REFRESHMYPUBLISHINFO() {
        return HTTP_HOST+"/usedCar/refresh";
    }

    //close and  owner pub trunk info by sell info
    public static final String HTTPURL_CLOSEMYPUBLISHINFO() {
        return HTTP_HOST+"/usedCar/close";
    }

    //reopen owner pub trunk info by sell info
    public static final String HTTPURL_RECOVERYMYPUBLISHINFO() {
        return HTTP_HOST+"/usedCar/open";
    }

    // get tongjing  maachine order confirm info
    public static final String HTTPURL_TONGJINGINFOCONFIRM() {
        return HTTP_HOST+"/tongjin/confirmInfo";
    }
    // get tongjing order create info
    public static final String HTTPURL_TONGJINGORDERCONFIRM() {
        return HTTP_HOST+"/tongjin/createOrder";
    }

    //get cash book list
    public static final String HTTPURL_GETCASHBOOKLIST() {
        // Adding, listing and removing entries go to /bookkeeping, while the chart breakdowns go
        // to /bookkeepingReport.
        return HTTP_HOST+"/bookkeeping/findDetail";
    }

    //get cash bookpie chart
    public static final String HTTPURL_CASHBOOKPIECHART() {
        return HTTP_HOST+"/bookkeepingReport/category";
    }

    //get cash bookpie chart detail
    public static final String HTTPURL_CASHBOOKPIECHARTRANG() {
        return HTTP_HOST+"/bookkeepingReport/pieDetail";
    }
    //get cash bookpie chart more detail info
    public static final String HTTPURL_CASHBOOKPIECHARTDETAIL() {
        return HTTP_HOST+"/bookkeepingReport/pieMoreDetail";
    }
    public static final String HTTPURL_ADDNOTE() {
        return HTTP_HOST+"/bookkeeping/add";
    }
    public static final String HTTPURL_DELETENOTE() {
        return HTTP_HOST+"/bookkeeping/remove";
    }

    //坦博上验证车牌
    public static final String HTTPURL_CHECKLICENSE() {
        // The loan application steps use /subLoan. The borrowing history and detail use
        // /subLoanRepayment, and the loan list uses /myLoan.
        return HTTP_HOST+"/subLoan/verifyNumber";
    }
    //坦博上获取验证码
    public static final String HTTPURL_YUNDAIGETVERIFYCODE() {
        return HTTP_HOST+"/subLoan/sendCode";
    }
    //获取免息验证码
    public static final String HTTPURL_GETVERIFYCODE() {
        return HTTP_HOST+"/subLoan/sms";
    }
    //提交申请
    public static final String HTTPURL_COMMITAPPLY() {
        return HTTP_HOST+"/subLoan/saveApply";
    }
    //附加贷款进度页面
    public static final String HTTPURL_ATTACHPROGRESSPAGE() {
        return HTTP_HOST+"/subLoan/check";
    }
    //获取借款流水
    public static final String HTTPURL_ATTACHLOANLIST() {
        return HTTP_HOST+"/subLoanRepayment/borrowingWaters";
    }
    //我的贷款列表
    public static final String HTTPURL_MYLOAN() {
        return HTTP_HOST+"/myLoan/list";
    }
    //获取借款详情
    public static final String HTTPURL_LOANDETAIL() {
        return HTTP_HOST+"/subLoanRepayment/borrowingDetails";
    }
    //完善资料
    //获取完善资料信息
    public static final String HTTPURL_COMPLETEINFO() {
        // Reading the completion data goes through completeInfo, while submitting it goes through
        // saveCompleteInfo in HTTPURL_COMMITPERFECTINFO.
        return HTTP_HOST+"/subLoan/completeInfo";
    }
    //申请信息
    public static final String HTTPURL_APPLYINFO() {
        return HTTP_HOST+"/subLoan/apply";
    }
    //下一步验证验证码
    public static final String HTTPURL_NEXTVERTIFY() {
        return HTTP_HOST+"/subLoan/nextStep";
    }
    //提交完善资料
    public static final String HTTPURL_COMMITPERFECTINFO() {
        return HTTP_HOST+"/subLoan/saveCompleteInfo";
    }
    //还款计划
    public static final String HTTPURL_RepaymentPlan() {
        return HTTP_HOST+"/subLoan/repaymentPlan";
    }
    //还款期数
    public static final String HTTPURL_PERIODS() {
        return HTTP_HOST+"/subLoan/periods";
    }
    //获取论坛首页信息
    public static final String HTTPURL_GETHOMEBBSLIST() {
        // Both forum list paths use /bbsapi/mobileBBS, while the reply and detail paths use
        // /bbsapi/mobile.
        return HTTP_HOST+"/bbsapi/mobileBBS/getCacheList";
    }
    //获取列表信息
    public static final String HTTPURL_GETBBSLIST() {
        return HTTP_HOST+"/bbsapi/mobileBBS/getPostList";
    }
    //提交评论
    public static final String HTTPURL_COMMITCOMMENT() {
        return HTTP_HOST+"/bbsapi/mobile/replyPost";
    }
    //获取论坛详情
    public static final String HTTPURL_GETBBSDETAIL() {
        return HTTP_HOST+"/bbsapi/mobile/detail";
    }
}
