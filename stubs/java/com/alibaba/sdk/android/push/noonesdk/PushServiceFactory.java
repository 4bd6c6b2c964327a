// Stand-in for the push SDK's entry point (com.alibaba.sdk.android.push.noonesdk.PushServiceFactory): no push server, so register always fails.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

public class PushServiceFactory {
    private static CloudPushService cloudPushService;

    public static void init(Context context) {
        cloudPushService = new CloudPushService() {
            @Override
            public void register(Context context, CommonCallback callback) {
                // Reports failure at once through onFailed with code "-1" and never calls
                // onSuccess, unlike the SDK's service, which calls onSuccess once registration
                // with its push server succeeds.
                callback.onFailed("-1", "no push server");
            }

            /** 没注册成功就没有设备号 */
            @Override
            public String getDeviceId() {
                return null;
            }
        };
    }

    public static CloudPushService getCloudPushService() {
        return cloudPushService;
    }
}
