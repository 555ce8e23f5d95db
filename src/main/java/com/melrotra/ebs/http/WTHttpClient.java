/*
 * Keeps one app-wide AsyncHttpClient, built lazily with version headers and 20-second timeouts,
 * and sends BaseHttpRequestPackage requests through it by request type. getInstance keeps the
 * context of its first caller for every later use. Each getHttpClient call also reads the stored
 * MemberEntity, and when one exists it sets that entity's access token as the Authorization
 * header, so a token stored after login is sent on the next request.
 */
package com.melrotra.ebs.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.MySSLSocketFactory;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.Config;
import com.melrotra.ebs.utils.SerializableInterface;

import java.io.InputStream;
import java.security.KeyStore;

public class WTHttpClient {
	private AsyncHttpClient mHttpClient;
	private static WTHttpClient mWtHttpClient;
	private Context mContext;

	// 连接超时设置
	private static final int TIMEOUT_CONNECTION = 20000;
	private static final int TIMEOUT_SOCKET = 20000;

	private WTHttpClient(Context context) {
		this.mContext = context;
	}

	public static WTHttpClient getInstance(Context context) {
		if (mWtHttpClient == null) {
			mWtHttpClient = new WTHttpClient(context);
		}
		return mWtHttpClient;
	}

	public AsyncHttpClient getHttpClient() {
		if (mHttpClient == null) {
			if (Config.IS_HTTPS) {
				// With HTTPS on, the client is built with fixNoHttpResponseException off and with
				// ports 80 and 443.
				mHttpClient = new AsyncHttpClient(false, 80, 443);
			} else {
				mHttpClient = new AsyncHttpClient();
			}
			mHttpClient.setTimeout(TIMEOUT_CONNECTION);
			mHttpClient.setConnectTimeout(TIMEOUT_SOCKET);
			mHttpClient.addHeader("VersionName", CommUtil.getAppVersionName());
			mHttpClient.addHeader("VersionCode",
					Integer.toString(CommUtil.getAppVersionCode()));
		}
		MemberEntity mMemberEntity = (MemberEntity) SerializableInterface
				.getObject(mContext, MemberEntity.class.getName());
		if (mMemberEntity != null)
			mHttpClient.addHeader("Authorization",
					mMemberEntity.getAccessToken());
		return mHttpClient;
	}

	/**
	 * 重建http client
	 */
	public void rebuildHttpClient() {
		// Clearing the field forces a full rebuild that rereads Config.IS_HTTPS and the version
		// headers.
		mHttpClient = null;
		getHttpClient();
	}

	public void request(BaseHttpRequestPackage requestPackage) {
		int requestType = requestPackage.getRequestType();
		// An unknown request type falls through to default and sends nothing, so its handler is
		// never called.
		switch (requestType) {
		case 1:
			getHttpClient().get(requestPackage.getUrl(),
					requestPackage.getRequestParams(),
					requestPackage.getmHttpResponseHandler());
			break;
		case 2:
			getHttpClient().post(requestPackage.getUrl(),
					requestPackage.getRequestParams(),
					requestPackage.getmHttpResponseHandler());
			break;
		case 3:
			getHttpClient().put(requestPackage.getUrl(),
					requestPackage.getRequestParams(),
					requestPackage.getmHttpResponseHandler());
			break;
		case 4:
			getHttpClient().delete(requestPackage.getUrl(),
					requestPackage.getRequestParams(),
					requestPackage.getmHttpResponseHandler());
			break;
		default:
			break;
		}

	}

	@SuppressWarnings("unused")
	private MySSLSocketFactory getSocketFactory() {
		// Loads a BKS trust store from the raw cacert resource into a MySSLSocketFactory; any
		// failure is printed and null is returned.
		MySSLSocketFactory factory = null;
		try {
			KeyStore trustStore;
			// 从raw目录加载BKS格式的信任证书
			trustStore = KeyStore.getInstance("BKS");
			InputStream inputStream = EBSApplication.getInstance()
					.getResources().openRawResource(R.raw.cacert);

			trustStore.load(inputStream, "keystore_password".toCharArray());
			factory = new MySSLSocketFactory(trustStore);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return factory;
	}
}
