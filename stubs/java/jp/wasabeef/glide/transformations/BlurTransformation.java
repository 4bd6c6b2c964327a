// Stand-in for the Glide blur transformation (jp.wasabeef.glide.transformations.BlurTransformation): blurs the bitmap with repeated box blurs.
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class BlurTransformation extends BitmapTransformation {
    private int radius;

    public BlurTransformation(Context context, int radius) {
        super(context);
        this.radius = radius;
    }

    /**
     * Blurs the full-size bitmap here in plain Java and never scales it, unlike the library, which
     * scales by its sampling factor and blurs with RenderScript, falling back to FastBlur.
     */
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        int[] pixels = new int[width * height];
        toTransform.getPixels(pixels, 0, width, 0, 0, width, height);
        // 横竖各做两遍均值模糊，接近高斯模糊
        for (int i = 0; i < 2; i++) {
            boxBlur(pixels, width, height, 1, width);
            boxBlur(pixels, height, width, width, 1);
        }
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Replaces each pixel of each line by the mean of the pixels within radius of it on that line.
     * A line has len pixels step apart; count lines start lineStep apart.
     */
    private void boxBlur(int[] pixels, int len, int count, int step, int lineStep) {
        int[] line = new int[len];
        for (int l = 0; l < count; l++) {
            int start = l * lineStep;
            for (int i = 0; i < len; i++) line[i] = pixels[start + i * step];
            int a = 0, r = 0, g = 0, b = 0, n = 0;
            // The window of center i - radius is [i - 2 * radius, i].
            for (int i = 0; i < len + radius; i++) {
                if (i < len) {
                    int c = line[i];
                    a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff; n++;
                }
                int out = i - 2 * radius - 1;
                if (out >= 0) {
                    int c = line[out];
                    a -= c >>> 24; r -= (c >> 16) & 0xff; g -= (c >> 8) & 0xff; b -= c & 0xff; n--;
                }
                int center = i - radius;
                if (center >= 0) {
                    pixels[start + center * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
                }
            }
        }
    }

    @Override
    public String getId() {
        return "BlurTransformation(radius=" + radius + ")";
    }
}
