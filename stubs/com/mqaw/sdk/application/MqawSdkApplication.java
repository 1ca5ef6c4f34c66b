// Stand-in for the MQW channel SDK, which no registry serves: a plain Application.
package com.mqaw.sdk.application;

import android.app.Application;

public class MqawSdkApplication extends Application {
}
