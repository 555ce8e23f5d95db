/*
 * Holds one identity card's data: each side in up to three forms, a String path, an ImageBean and
 * an UploadFileResultBean, plus a name, idNumber and idAddress. It extends BaseBean as a plain
 * mutable bean whose accessors only read or write their own field, so nothing keeps the forms of a
 * side in step and unset fields read as null.
 */
package com.melrotra.ebs.attachloan;

import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.ImageBean;
import com.melrotra.ebs.bean.UploadFileResultBean;

/**
 * @Description: 获取身份信息
 *
 */

public class IdcardBean extends BaseBean {
    private String idCardPositivePic;
    private String idCardNegativePic;
    /**
     * The accessors keep the capital IB prefix, so getIBFrontIdcard and setIBFrontIdcard are the
     * names to call; front and negative sides sit in parallel fields.
     */
    private ImageBean IBFrontIdcard;
    private ImageBean IBNegativeIdcard;
    private String name;
    private String idNumber;
    private String idAddress;
    /**
     * 上传成功后的bean
     **/
    private UploadFileResultBean uploadSuccessfront_idcard;
    /**
     * Back-side counterpart of uploadSuccessfront_idcard; the two are set separately and either
     * may be null.
     */
    private UploadFileResultBean uploadSuccessnegative_idcard;

    public String getIdCardPositivePic() {
        return idCardPositivePic;
    }

    public void setIdCardPositivePic(String idCardPositivePic) {
        this.idCardPositivePic = idCardPositivePic;
    }

    public String getIdCardNegativePic() {
        return idCardNegativePic;
    }

    public void setIdCardNegativePic(String idCardNegativePic) {
        this.idCardNegativePic = idCardNegativePic;
    }

    public ImageBean getIBFrontIdcard() {
        return IBFrontIdcard;
    }

    public void setIBFrontIdcard(ImageBean IBFrontIdcard) {
        this.IBFrontIdcard = IBFrontIdcard;
    }

    public ImageBean getIBNegativeIdcard() {
        return IBNegativeIdcard;
    }

    public void setIBNegativeIdcard(ImageBean IBNegativeIdcard) {
        this.IBNegativeIdcard = IBNegativeIdcard;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getIdAddress() {
        return idAddress;
    }

    public void setIdAddress(String idAddress) {
        this.idAddress = idAddress;
    }

    public UploadFileResultBean getUploadSuccessfront_idcard() {
        return uploadSuccessfront_idcard;
    }

    public void setUploadSuccessfront_idcard(UploadFileResultBean uploadSuccessfront_idcard) {
        this.uploadSuccessfront_idcard = uploadSuccessfront_idcard;
    }

    public UploadFileResultBean getUploadSuccessnegative_idcard() {
        return uploadSuccessnegative_idcard;
    }

    public void setUploadSuccessnegative_idcard(UploadFileResultBean uploadSuccessnegative_idcard) {
        this.uploadSuccessnegative_idcard = uploadSuccessnegative_idcard;
    }
}
