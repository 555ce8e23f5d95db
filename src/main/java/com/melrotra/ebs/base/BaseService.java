/*
 * Base service whose onBind returns null, so clients cannot bind to it and it can only be started.
 */
package com.melrotra.ebs.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 自定义服务基类
 */
public abstract class BaseService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
