package com.melrotra.ebs;

import android.content.Context;

import com.melrotra.ebs.base.EBSApplication;

import backend.BackendServer;

/**
 * The app's own Application, with the app's "HTTP" setting pointed at the backend stand-in on this
 * machine before the app reads it (as TestConfigActivity would have saved it).
 */
public class StartApplication extends EBSApplication {
    @Override
    public void onCreate() {
        getSharedPreferences("setting.shared", Context.MODE_PRIVATE).edit()
                .putString("HTTP", BackendServer.get().url()).commit();
        super.onCreate();
    }
}
