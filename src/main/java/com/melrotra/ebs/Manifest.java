/*
 * Holds the app's custom JPush message permission name as a constant.
 */
package com.melrotra.ebs;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.melrotra.ebs.permission.JPUSH_MESSAGE";
  }
}
