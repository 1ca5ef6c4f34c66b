// Stand-in for the MQW channel SDK, which no registry serves.
package com.mqaw.sdk.listener;

import com.mqaw.sdk.entity.RealNameInfo;

public interface RealNameInfoListener {
    void onSuccess(RealNameInfo realNameInfo);

    void onFailed(String msg);
}
