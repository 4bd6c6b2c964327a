// Stand-in for the push SDK's service (com.alibaba.sdk.android.push.CloudPushService); there is no push server here.
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    void register(Context context, CommonCallback callback);

    String getDeviceId();
}
