/*
 * Reads and writes string values in the private "config" preferences file. Each getInstance call
 * wraps a new handle to that file, so an instance holds no state of its own.
 */
package izx.kaxiaosu.theboxapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取（与 com.dl7.player.utils.PerferenceUtil 共用同一文件）
 */
public class PerferenceUtil {
    private static final String PREFERENCES_NAME = "config";
    private final SharedPreferences mPreferences;

    private PerferenceUtil(Context context) {
        mPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static PerferenceUtil getInstance(Context context) {
        return new PerferenceUtil(context);
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply returns at once and writes to disk in the background; a getString right after it
        // already sees the new value.
        mPreferences.edit().putString(key, value).apply();
    }
}
