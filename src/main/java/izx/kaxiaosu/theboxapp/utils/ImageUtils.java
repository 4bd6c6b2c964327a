/*
 * Sizes poster and video cards from the current screen width in pixels. Each public method works
 * out one card width, gives the card that width with a wrapped height, and gives the image a fixed
 * height from its aspect ratio; the video variants also give the title the card width. Any view
 * that has no LayoutParams yet keeps its size.
 */
package izx.kaxiaosu.theboxapp.utils;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 按屏幕宽度设置卡片与图片的大小
 */
public class ImageUtils {

    /**
     * 每行三张的竖版海报，宽:高 = 2:3
     */
    public static void viewLayout3_2(Activity activity, ImageView imageView, CardView cardView) {
        // There are four 10dp gaps (both edges and two between) for three columns. At 1080px and
        // density 3 this gives (1080 - 120) / 3 = 320 wide and an image 320 * 3 / 2 = 480 high.
        int width = (ScreenUtil.getInstance(activity).getWidth() - dp(activity, 10) * 4) / 3;
        setSize(cardView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        setSize(imageView, width, width * 3 / 2);
    }

    /**
     * 横向滑动列表中的竖版海报，一屏显示三张半
     */
    public static void viewLayout3_2_ex(Activity activity, ImageView imageView, CardView cardView) {
        // Each poster is 2/7 of the screen, so three and a half fit: 1080 * 2 / 7 = 308 after
        // integer truncation.
        int width = ScreenUtil.getInstance(activity).getWidth() * 2 / 7;
        setSize(cardView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        setSize(imageView, width, width * 3 / 2);
    }

    /**
     * 每行两个的视频，图片 16:9
     */
    public static void videoViewLayout16_9(Activity activity, ImageView imageView, TextView textView, CardView cardView) {
        // There are three 10dp gaps for two columns: (1080 - 90) / 2 = 495 wide, and the image is
        // 495 * 9 / 16 = 278 high after truncation.
        int width = (ScreenUtil.getInstance(activity).getWidth() - dp(activity, 10) * 3) / 2;
        setSize(cardView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        setSize(imageView, width, width * 9 / 16);
        setSize(textView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 横向滑动列表中的视频，图片 130:80
     */
    public static void videoViewLayout130_80(Activity activity, ImageView imageView, TextView textView, CardView cardView) {
        // Each item is 130/360 of the screen width: 1080 gives 390 wide and an image 390 * 80 /
        // 130 = 240 high.
        int width = ScreenUtil.getInstance(activity).getWidth() * 130 / 360;
        setSize(cardView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        setSize(imageView, width, width * 80 / 130);
        setSize(textView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static void setSize(View view, int width, int height) {
        // Only existing params are edited, and setLayoutParams then asks for a relayout with the
        // new size.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    private static int dp(Activity activity, int dp) {
        // Converts dp to pixels with the display density and drops the fraction: 10dp at density
        // 2.75 gives 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
    }
}
