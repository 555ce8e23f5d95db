/*
 * Wraps a response as a status code, a result message and a data string, each with a getter and
 * setter. The fields keep underscore names while the accessors use camel case.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

/**
 * 统一返回数据形式
 */
public class ResponseBaseDataBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    /**
     * A primitive int, so it reads 0 until setResponseStatus is called.
     */
    private int response_status;

    private String result_info;

    /**
     * The payload is held as a single String, so structured data has to be carried as text.
     */
    private String data;

    /**
     * @return the responseStatus
     */
    public int getResponseStatus() {
        return response_status;
    }

    /**
     * @return the resultInfo
     */
    public String getResultInfo() {
        return result_info;
    }

    public String getData() {
        return data;
    }

    public void setResponseStatus(int response_status) {
        this.response_status = response_status;
    }

    public void setResultInfo(String result_info) {
        this.result_info = result_info;
    }

    public void setData(String data) {
        this.data = data;
    }


    /**
     * The output is labelled BaseBean and uses the underscore field names, not this class's name
     * or accessor names.
     */
    @Override
    public String toString() {
        return "BaseBean [response_status=" + response_status + ", result_info=" + result_info + ", data=" + data + "]";
    }
}
