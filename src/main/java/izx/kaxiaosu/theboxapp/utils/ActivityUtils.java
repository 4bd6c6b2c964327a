/*
 * Starts an activity with optional extras and can finish the current one; both entry points build
 * the intent the same way.
 */
package izx.kaxiaosu.theboxapp.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 界面跳转
 */
public class ActivityUtils {

    /**
     * @param bundle   传给新界面的数据，可为 null
     * @param isFinish 跳转后是否关闭当前界面
     */
    public static void startActivity(Activity activity, Class<?> cls, Bundle bundle, boolean isFinish) {
        activity.startActivity(intent(activity, cls, bundle));
        if (isFinish) {
            activity.finish();
        }
    }

    /**
     * 回到主界面：主界面已打开时不新建，由它的 onNewIntent 收到 bundle
     */
    public static void startMainActivity(Activity activity, Class<?> cls, Bundle bundle, boolean isFinish) {
        Intent intent = intent(activity, cls, bundle);
        // For example, with the stack Main, Detail, Player, starting Main finishes Detail and
        // Player, and Main receives the bundle in onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        if (isFinish) {
            activity.finish();
        }
    }

    private static Intent intent(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            // Extras from the bundle are copied into the intent; a null bundle adds nothing.
            intent.putExtras(bundle);
        }
        return intent;
    }
}
