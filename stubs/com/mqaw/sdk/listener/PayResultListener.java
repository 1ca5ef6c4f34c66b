// Stand-in for the MQW channel SDK, which no registry serves.
package com.mqaw.sdk.listener;

public interface PayResultListener {
    void onSuccess(String msg);

    void onFailed(String msg);
}
