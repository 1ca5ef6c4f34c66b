// Stand-in for the MQW channel SDK, which no registry serves.
package com.mqaw.sdk.listener;

public interface InitSdkListener {
    void onSuccess();

    void onFailed(String msg);
}
