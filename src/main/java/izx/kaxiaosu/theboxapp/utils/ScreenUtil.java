/*
 * Reports the screen width in pixels from the given context's display metrics; the value is read
 * on every getWidth call, so it follows the current orientation.
 */
package izx.kaxiaosu.theboxapp.utils;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class ScreenUtil {
    private final Context mContext;

    private ScreenUtil(Context context) {
        mContext = context;
    }

    public static ScreenUtil getInstance(Context context) {
        return new ScreenUtil(context);
    }

    /**
     * 屏幕宽度（像素）
     */
    public int getWidth() {
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }
}
