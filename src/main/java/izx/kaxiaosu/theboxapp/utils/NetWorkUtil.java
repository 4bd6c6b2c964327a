/*
 * Groups device checks and setup calls. It reads connection state from the active network reported
 * by ConnectivityManager, checks free space on external storage, requests audio focus for music
 * playback, and writes login cookies for a URL into the WebView cookie store. Both network checks
 * go through activeNetwork, which returns null when the service or an active network is missing,
 * and both treat null as not connected.
 */
package izx.kaxiaosu.theboxapp.utils;

import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.webkit.CookieManager;

import izx.kaxiaosu.theboxapp.core.App;

/**
 * 网络、存储空间、音频焦点与网页 Cookie 相关的工具
 */
public class NetWorkUtil {

    public static boolean isNetWorkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Wi-Fi only counts once it is connected; a Wi-Fi network that is still connecting returns
        // false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 外部存储的剩余空间是否不少于 megabytes 兆
     */
    public static boolean isAvaiableSpace(int megabytes) {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // The long factors keep the product out of int range: 4096 MB is 4294967296 bytes, which
        // overflows an int.
        return statFs.getAvailableBytes() >= megabytes * 1024L * 1024L;
    }

    /**
     * 播放前取得音频焦点，让其他应用暂停播放
     */
    public static void setAudio() {
        AudioManager audioManager = (AudioManager) App.getContext().getSystemService(Context.AUDIO_SERVICE);
        // With a null listener the app gets no callback when it later loses focus; the returned
        // request result is not checked.
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * 把登录信息写入 url 的 Cookie，在 WebView 加载 url 之前调用
     */
    public static void setCookie(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookies are accepted before any are set.
        cookieManager.setAcceptCookie(true);
        // Each call stores one name=value pair for the URL, so the three values become three
        // separate cookies.
        cookieManager.setCookie(url, "xhc_hashTimes=" + ConstantUtil.xhc_hashTimes);
        cookieManager.setCookie(url, "xhc_prefix=" + ConstantUtil.xhc_prefix);
        cookieManager.setCookie(url, "xhc_token=" + ConstantUtil.xhc_token);
        // flush writes the cookie store to persistent storage so the values are present when
        // WebView loads the URL.
        cookieManager.flush();
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
