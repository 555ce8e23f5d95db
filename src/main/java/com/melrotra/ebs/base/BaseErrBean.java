package com.melrotra.ebs.base;

/**
 * The server envelope of a failed request, as far as error handling reads it: the status code
 * ("response_status"; 2001 means the session has expired).
 */
public class BaseErrBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private int responseStatus;

    public int getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(int responseStatus) {
        this.responseStatus = responseStatus;
    }
}
