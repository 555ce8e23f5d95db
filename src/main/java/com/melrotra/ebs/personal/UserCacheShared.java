/*
 * Keeps one shared instance that wraps the preference store "userCache.shared" and also reads the
 * serialized MemberEntity saved under its class-name key through SerializableInterface. The login,
 * verification and pay-password checks each reload that entity, and when a check fails they move
 * the given BaseActivity to the matching screen. logout stops push, stores null in place of the
 * entity and opens login, so later isLogin calls return false. Per-user login error counters and
 * times are stored as preference keys built from the user name plus a suffix.
 */
package com.melrotra.ebs.personal;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseSharedPreference;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.MemberBean;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.login.LoginActivity;
import com.melrotra.ebs.personal.auth.VerifiedActivity;
import com.melrotra.ebs.utils.SerializableInterface;

/**
 * 当前用户缓存
 * 
 */
public class UserCacheShared extends BaseSharedPreference {
	/**
	 * Suffixes appended to a user name to form per-user keys; for example, user "u1" gives
	 * "u1_count" and "u1_time".
	 */
	public final static String COUNT = "_count";
	public final static String TIME = "_time";
	public final static String CURUSERNAME = "username";
	public final static String CURCOMPANYNAME = "companyName";
	public final static String CURCOMPANYCODE = "companyCode";
	public final static String ISREMEMBER = "isRemember";
	public final static String UUID = "uuid";

	/**
	 * Created on the first getInstance call; every later call returns it and ignores its context
	 * argument.
	 */
	private static UserCacheShared mUserCacheShared;

	private UserCacheShared(Context context) {
		super(context, "userCache.shared");
	}

	public static UserCacheShared getInstance(Context context) {
		if (mUserCacheShared == null) {
			mUserCacheShared = new UserCacheShared(context);
		}
		return mUserCacheShared;
	}

	/**
	 * 从序列化读取用户信息
	 * 
	 * @return 用户信息
	 */
	public MemberBean getMemberbean() {
		// The member data sits inside the MemberEntity stored under its fully qualified class
		// name, the same key that isLogin and logout use.
		MemberEntity mem = (MemberEntity) SerializableInterface.getObject(getContext(),
				"com.melrotra.ebs.bean.entity.MemberEntity");
		return mem.getMemberInfo();
	}

	/**
	 * 判断是否已登录
	 * 
	 * @return
	 */
	public boolean isLogin() {
		MemberEntity mMemberEntity = (MemberEntity) SerializableInterface.getObject(getContext(),
				"com.melrotra.ebs.bean.entity.MemberEntity");
		// Logged in means an entity is stored and its access token is non-empty; after logout
		// saves null, this returns false.
		if (mMemberEntity != null && !TextUtils.isEmpty(mMemberEntity.getAccessToken())) {
			return true;
		}
		return false;
	}

	/**
	 * 判断是否已登陆，如未登陆则跳转登陆界面
	 * 
	 * @param act
	 * @return true:未登陆；false:已登陆
	 */
	public boolean isGotoLogin(BaseActivity act) {
		// A true result means the login screen was opened, so the caller should stop its own
		// action.
		if (!isLogin()) {
			act.changeView(LoginActivity.class, null, false);
			return true;
		}

		return false;
	}

	/**
	 * 判断是否已登陆，如未登陆则跳转登陆界面
	 * 
	 * @param act
	 * @param bdl
	 * @param requestCode
	 * @return true:未登陆；false:已登陆
	 */
	public boolean isGotoLogin(BaseActivity act, Bundle bdl, int requestCode) {
		if (!isLogin()) {
			// Opens login for a result, so the caller's onActivityResult receives requestCode; bdl
			// is forwarded to the login screen.
			act.changeViewForResult(LoginActivity.class, bdl, requestCode);
			return true;
		}
		return false;
	}

	/**
	 * 判断是否已认证
	 * 
	 * @param act
	 * @return
	 */
	public boolean isVerify(BaseActivity act) {
		MemberEntity mem = (MemberEntity) SerializableInterface.getObject(act,
				"com.melrotra.ebs.bean.entity.MemberEntity");
		// A certification value of 0 opens the verification screen and 2 shows a toast; both
		// return false, and any other value returns true.
		if (mem.getMemberInfo().getIsRealCertification() == 0) {
			act.changeView(VerifiedActivity.class, null);
		} else if (mem.getMemberInfo().getIsRealCertification() == 2) {
			act.showToast(act.getString(R.string.real_verify));
		} else {
			return true;
		}
		return false;
	}

	/**
	 * 判断是否需要设置支付密码
	 * 
	 * @return true:需要 false:不需要
	 */
	public boolean isGotoPayPassword(BaseActivity act) {
		MemberEntity mMemberEntity = (MemberEntity) SerializableInterface.getObject(act,
				"com.melrotra.ebs.bean.entity.MemberEntity");
		// A null or empty pay password counts as not set; the user is sent to PayPwdSelectActivity
		// with isClose=true, and the method returns true.
		if (TextUtils.isEmpty(mMemberEntity.getMemberInfo().getPayPasswd())) {
			// 需要设置
			Bundle extras = new Bundle();
			extras.putBoolean("isClose", true);
			act.changeView(PayPwdSelectActivity.class, extras, false);
			return true;
		}

		return false;
	}

	/**
	 * 注销
	 */
	public void logout(BaseActivity act, boolean isFinishAll) {
		// Stops push only if it is still running, then resets the alias before the stored member
		// is removed.
		if (!JPushInterface.isPushStopped(act)) {
			JPushInterface.stopPush(act);
		}
		JPushInterface.setAlias(EBSApplication.getInstance(), "", null);
		SerializableInterface.saveObject(act, "com.melrotra.ebs.bean.entity.MemberEntity", null);
		// With isFinishAll, the application's exit(false) runs before the login screen is opened.
		if (isFinishAll) {
			EBSApplication.getInstance().exit(false);
		}
		act.changeView(LoginActivity.class, new Bundle());
	}

	public void setErrorCount(String userName, int value) {
		putInt(userName + COUNT, value);
	}

	public int getErrorCount(String userName) {
		// Defaults to 0 when no count has been stored for this user.
		return getInt(userName + COUNT, 0);
	}

	public void setErrorTime(String userName, long value) {
		putLong(userName + TIME, value);
	}

	public long getErrorTime(String userName) {
		return getLong(userName + TIME, 0L);
	}

	/**
	 * Removes both the count key and the time key, so the counters restart at their defaults of 0
	 * and 0L.
	 */
	public void clearErrorInfo(String userName) {
		removeKey(userName + COUNT);
		removeKey(userName + TIME);
	}

	/**
	 * Removes only the saved user name and the remember flag; the serialized member, and with it
	 * the login state, is left as is.
	 */
	public void clearMemberInfo() {
		removeKey(CURUSERNAME);
		removeKey(ISREMEMBER);
	}
}
