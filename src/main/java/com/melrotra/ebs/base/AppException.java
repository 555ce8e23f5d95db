/*
 * Application exception that carries an integer category code and, optionally, an error bean from
 * the server. Constructors without a code use EXCEPTION_CODE_DEFAULT. The three static factories
 * return exceptions with the HTTP, parse or null code and a fixed message. BaseActivity.onFail
 * reads the error bean's response status to detect a kicked-out login.
 */
package com.melrotra.ebs.base;

public class AppException extends Exception {

  public static final int EXCEPTION_CODE_DEFAULT = 0x00;
  public static final int EXCEPTION_CODE_HTTP = 0x01;
  public static final int EXCEPTION_CODE_PARSE = 0x02;
  public static final int EXCEPTION_CODE_NULL = 0x03;
  public static final int EXCEPTION_CODE_SERVICE = 0x04;

  private static final long serialVersionUID = 1L;
  private int mExceptionCode;
  /**
   * This stays null unless setErrBean is called, so readers such as BaseActivity.onFail check it
   * before use.
   */
  private BaseErrBean errBean;

  public BaseErrBean getErrBean() {
    return errBean;
  }

  public void setErrBean(BaseErrBean errBean) {
    this.errBean = errBean;
  }

  /**
   * The code field keeps Java's default of 0, which equals EXCEPTION_CODE_DEFAULT.
   */
  public AppException() {
    super();
  }

  public AppException(String detailMessage) {
    this(EXCEPTION_CODE_DEFAULT, detailMessage);

  }

  public AppException(int exceptionCode, String detailMessage) {
    super(detailMessage);
    mExceptionCode = exceptionCode;
  }

  public AppException(String detailMessage, Throwable throwable) {
    this(EXCEPTION_CODE_DEFAULT, detailMessage, throwable);
  }

  public AppException(int exceptionCode, String detailMessage, Throwable throwable) {
    super(detailMessage, throwable);
    mExceptionCode = exceptionCode;
  }

  public AppException(Throwable throwable) {
    this(EXCEPTION_CODE_DEFAULT, throwable);
  }

  public AppException(int exceptionCode, Throwable throwable) {
    super(throwable);
    mExceptionCode = exceptionCode;
  }

  public int getExceptionCode() {
    return mExceptionCode;
  }

  /**
   * The code can be changed after construction, for example to reclassify an exception that a
   * factory created.
   */
  public void setExceptionCode(int code) {
    mExceptionCode = code;
  }

  public static AppException newHttpException() {
    return new AppException(EXCEPTION_CODE_HTTP, "网络异常！");
  }

  public static AppException newParseException() {
    return new AppException(EXCEPTION_CODE_PARSE, "数据解析异常！");
  }

  public static AppException newNullException() {
    return new AppException(EXCEPTION_CODE_NULL, "数据Null异常！");
  }
}
