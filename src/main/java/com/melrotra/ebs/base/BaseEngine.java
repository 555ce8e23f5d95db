package com.melrotra.ebs.base;

/**
 * 操作引擎的基类
 */
public abstract class BaseEngine {


}
