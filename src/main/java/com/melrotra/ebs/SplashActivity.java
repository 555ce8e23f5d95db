/*
 * Overrides the base activity's onSuccess and onFail callbacks with empty bodies, so neither
 * result triggers any work here.
 */
package com.melrotra.ebs;

import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;

import java.io.File;

public class SplashActivity extends BaseActivity {

  @Override
  public void onSuccess(int flag, int statusCode, File file) {

  }

  @Override
  public void onFail(int flag, int statusCode, AppException error, File file) {

  }
}
