/*
 * Builds intents for the update flow: one opens the store page for a package, and the other asks
 * the system installer to open a downloaded APK file.
 */
package izx.kaxiaosu.theboxapp.utils.updateVersion;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 应用更新：打开应用市场、安装下载的 apk
 */
public class ApkUtils {

    /**
     * 在应用市场打开 packageName 的详情页
     */
    public static void shareAppShop(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // NEW_TASK lets a context that is not an Activity, such as the application context, start
        // the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static Intent getInstallIntent(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A file: URI with the APK MIME type sends the intent to the package installer; the caller
        // starts it.
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
