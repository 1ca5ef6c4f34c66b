// Stand-in for the MQW channel SDK, which no registry serves.
package com.mqaw.sdk.listener;

import com.mqaw.sdk.entity.UserInfo;

public interface LoginListener {
    void onSuccess(UserInfo userInfo);

    void onFailed(String msg);
}
