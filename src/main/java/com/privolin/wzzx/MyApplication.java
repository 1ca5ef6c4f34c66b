/*
 * Application subclass whose startup is entirely the inherited SDK application onCreate.
 */
package com.privolin.wzzx;

import com.mqaw.sdk.application.MqawSdkApplication;

public class MyApplication extends MqawSdkApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
