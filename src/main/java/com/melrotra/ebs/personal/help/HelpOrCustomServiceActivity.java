/*
 * Opens the help page inside the BaseWebActivity web view: it sets the help title, turns on
 * setIsLoadContentTitle and loads the URL from NetUtils.HELP_URL().
 */
package com.melrotra.ebs.personal.help;

import android.os.Bundle;

import com.melrotra.ebs.R;
import com.melrotra.ebs.utils.NetUtils;
import com.melrotra.ebs.web.BaseWebActivity;

public class HelpOrCustomServiceActivity extends BaseWebActivity {

  public HelpOrCustomServiceActivity(){}

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle(getString(R.string.help_title));
    setIsLoadContentTitle(true);
    getWebvw().loadUrl(NetUtils.HELP_URL());
  }
}
