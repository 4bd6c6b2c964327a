/*
 * Compares dotted version strings part by part, reports the installed version name through
 * PhoneUtils, and fills a NumberProgressBar and a text view with external storage usage. One
 * shared instance serves all callers.
 */
package izx.kaxiaosu.theboxapp.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.widget.TextView;

import com.dl7.player.utils.PhoneUtils;

import izx.kaxiaosu.theboxapp.widget.progressbar.NumberProgressBar;

/**
 * 版本号与存储空间
 */
public class VersionUtils {
    private static final VersionUtils mInstance = new VersionUtils();

    public static VersionUtils getInstance() {
        return mInstance;
    }

    /**
     * 按"."逐段比较两个版本号，缺少的段按 0 计
     *
     * @return 相等为 0，first 较新为 1，较旧为 -1
     */
    public int VersionComparison(String first, String second) {
        String[] a = first.split("\\.");
        String[] b = second.split("\\.");
        // The loop runs to the longer length, so "1.0" and "1" compare equal. For "1.2" against
        // "1.10" it compares 2 with 10 and returns -1; the first part that differs decides.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int result = comparePart(i < a.length ? a[i] : "0", i < b.length ? b[i] : "0");
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    private int comparePart(String a, String b) {
        try {
            return Integer.signum(Integer.compare(Integer.parseInt(a.trim()), Integer.parseInt(b.trim())));
        } catch (NumberFormatException e) {
            // If either part is not a plain integer, the pair is compared as text: "2a" against
            // "2b" gives -1, and "10a" against "9" gives -1 because '1' sorts before '9'.
            return Integer.signum(a.compareTo(b));
        }
    }

    /**
     * 已安装的版本名
     */
    public String getVersionName(Context context) {
        return PhoneUtils.getVersionName(context);
    }

    /**
     * 显示存储空间的已用与剩余
     */
    public void getCacheSize(Activity activity, NumberProgressBar progressBar, TextView textView) {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long total = statFs.getTotalBytes();
        long available = statFs.getAvailableBytes();
        long used = total - available;
        progressBar.setMax(100);
        // The percentage uses long math and truncates: 48 GB used of 64 GB gives 75. A total of
        // zero shows 0 instead of dividing by zero.
        progressBar.setProgress(total > 0 ? (int) (used * 100 / total) : 0);
        // formatFileSize shows byte counts in readable units for the activity's locale.
        textView.setText("已用" + Formatter.formatFileSize(activity, used) + "，剩余" + Formatter.formatFileSize(activity, available));
    }
}
