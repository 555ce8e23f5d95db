/*
 * Stand-in for the JPush push service's SDK, which no registry serves. There is no push service
 * here, so nothing is ever pushed or broadcast; this class keeps, for the process, what the app
 * asks of the service: the registration id (made on init), the alias, the tags, the stopped state
 * and debug mode. onResume/onPause only feed the service's statistics, which are not gathered here.
 * The ACTION_ and EXTRA_ constants name the broadcasts and extras the app's push receiver reads.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static boolean sDebugMode;
    private static boolean sStopped;
    private static String sRegistrationId = "";
    private static String sAlias;
    private static Set<String> sTags = Collections.emptySet();

    private JPushInterface() {
    }

    public static synchronized void init(Context context) {
        if (sRegistrationId.isEmpty()) {
            sRegistrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
        }
    }

    public static synchronized void setDebugMode(boolean debug) {
        sDebugMode = debug;
    }

    /** The registration id made by init, or "" before init. */
    public static synchronized String getRegistrationID(Context context) {
        return sRegistrationId;
    }

    /** Keeps alias ("" clears it) and answers the callback, if any, with code 0. */
    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        Set<String> tags;
        synchronized (JPushInterface.class) {
            sAlias = alias == null || alias.isEmpty() ? null : alias;
            tags = sTags;
        }
        if (callback != null) {
            callback.gotResult(0, alias, tags);
        }
    }

    /** Keeps a copy of tags and answers the callback, if any, with code 0. */
    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        String alias;
        synchronized (JPushInterface.class) {
            sTags = tags == null ? Collections.<String>emptySet()
                    : Collections.unmodifiableSet(new LinkedHashSet<String>(tags));
            alias = sAlias;
        }
        if (callback != null) {
            callback.gotResult(0, alias, tags);
        }
    }

    public static synchronized void stopPush(Context context) {
        sStopped = true;
    }

    public static synchronized void resumePush(Context context) {
        sStopped = false;
    }

    public static synchronized boolean isPushStopped(Context context) {
        return sStopped;
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
