/*
 * Changes the server base address at run time. The text box starts with the saved "HTTP" setting,
 * or with the current NetUtils.HTTP_HOST if none is saved, and the preset buttons only replace
 * that text. Confirming writes the text to NetUtils.HTTP_HOST and the setting, sets
 * Config.IS_HTTPS from its scheme, rebuilds the shared HTTP client and closes the screen.
 */
package com.melrotra.ebs.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.http.WTHttpClient;
import com.melrotra.ebs.utils.Config;
import com.melrotra.ebs.utils.NetUtils;
import com.melrotra.ebs.utils.SettingPrefrence;

import java.util.Locale;

public class TestConfigActivity extends BaseActivity {
    private EditText etHttp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_config);
        setTitle(getString(R.string.modify_config));
        etHttp = (EditText) findViewById(R.id.et_http);

        String http = SettingPrefrence.getInstance(this).getString("HTTP", NetUtils.HTTP_HOST);
        etHttp.setText(http);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_confirm_modify:
                // The text is used as typed, with no trimming or format check.
                NetUtils.HTTP_HOST = etHttp.getText().toString();
                SettingPrefrence.getInstance(this).putString("HTTP", NetUtils.HTTP_HOST);
                if (NetUtils.HTTP_HOST.toLowerCase(Locale.getDefault()).startsWith("https")) {
                    Config.IS_HTTPS = true;
                } else {
                    Config.IS_HTTPS = false;
                }
                // Rebuilt only after both static values are updated, so the new client sees the
                // new host and scheme flag.
                WTHttpClient.getInstance(this).rebuildHttpClient();
                finish();
                break;
            case R.id.bt_confirm_test_huashengke:
                // Each preset below only replaces the text; nothing takes effect until
                // bt_confirm_modify is pressed.
                etHttp.setText("http://tunnel.example");
                break;
            case R.id.bt_confirm_tangyong:
                etHttp.setText("http://192.168.5.126:8083");
                break;
            case R.id.bt_confirm_zhukai:
                etHttp.setText("http://192.168.5.67:8088");
                break;
            case R.id.bt_confirm_xiaohongbin:
                etHttp.setText("http://192.168.5.82:8088");
                break;
            case R.id.bt_confirm_test:
                etHttp.setText("https://mobile.staging.example");
                break;
            case R.id.bt_confirm_test_innet:
                etHttp.setText("https://mobile.staging.example");
                break;
            case R.id.bt_confirm_formal:
                etHttp.setText("https://mobile.production.example");
                break;
            case R.id.bt_confirm_https:
                etHttp.setText("https://mobile.secure.example");
                break;
        }
    }

}
