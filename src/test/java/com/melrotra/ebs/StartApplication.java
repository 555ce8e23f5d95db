package com.melrotra.ebs;

import android.content.Context;

import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.utils.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

import backend.BackendServer;

/**
 * The app's own Application, with the app's "HTTP" setting pointed at the backend stand-in on this
 * machine before the app reads it (as TestConfigActivity would have saved it), and its update
 * downloads (Config.CONFIG_URL, APK_URL) at the same stand-in. Robolectric keeps a
 * class's static fields from one test to the next while it makes a new Application for each, so the
 * app's singletons that hold the last test's context are let go first, as a new process would (and the
 * file provider forgets the last test's folders).
 */
public class StartApplication extends EBSApplication {
    private static final String[] SINGLETONS = {"com.melrotra.ebs.utils.SettingPrefrence",
            "com.melrotra.ebs.personal.UserCacheShared", "com.melrotra.ebs.http.HttpUtils",
            "com.melrotra.ebs.http.WTHttpClient", "com.melrotra.ebs.db.dao.AddressDB",
            "com.melrotra.ebs.utils.PromptManager"};
    /** The device's position as the start was given it (ebs.location, see README), read once. */
    private static final String LOCATION = System.getProperty("ebs.location", "");

    @Override
    public void onCreate() {
        try {
            for (String name : SINGLETONS) {
                for (Field field : Class.forName(name).getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                            && !field.getType().isPrimitive()) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
            Field params = EBSApplication.class.getDeclaredField("mAppParamsHolder");
            params.setAccessible(true);
            ((Map<?, ?>) params.get(null)).clear();
            // the file provider keeps the folders of the test that first used it
            Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("ebs.location", LOCATION); // a new process: not the position a test gave the last one
        getSharedPreferences("setting.shared", Context.MODE_PRIVATE).edit()
                .putString("HTTP", BackendServer.get().url()).commit();
        super.onCreate();
        // loopj shares one HttpContext among the requests it runs at once, and httpclient 4.5 reads each
        // request's connection back from it, which may be another request's released one: the requests run
        // one after another here, so none is failed by another.
        com.melrotra.ebs.http.WTHttpClient.getInstance(this).getHttpClient()
                .setThreadPool(new java.util.concurrent.ThreadPoolExecutor(0, 1, 60, java.util.concurrent.TimeUnit.SECONDS,
                        new java.util.concurrent.LinkedBlockingQueue<Runnable>()));
        Config.CONFIG_URL = BackendServer.get().url() + "/app.cfg";
        Config.APK_URL = BackendServer.get().url() + "/app.apk";
    }
}
