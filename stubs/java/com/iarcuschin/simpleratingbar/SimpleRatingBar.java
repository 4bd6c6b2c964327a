// Stand-in for the SimpleRatingBar widget (com.iarcuschin.simpleratingbar.SimpleRatingBar): draws five stars filled to the rating.
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class SimpleRatingBar extends View {
    private static final int NUMBER_OF_STARS = 5;
    private float rating;
    private float density;
    private float maxStarSize = Float.MAX_VALUE;
    private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path starPath = new Path();

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        // The srb_ XML attributes are ignored here, so there are always five amber stars, unlike
        // the library, which reads count, rating, size and colors from the layout.
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        fillPaint.setColor(0xFFFFB300);
        borderPaint.setColor(0xFFFFB300);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
    }

    /** 评分，0 到 5 颗星 */
    public void setRating(float rating) {
        this.rating = Math.max(0, Math.min(rating, NUMBER_OF_STARS));
        invalidate();
    }

    /** 星星的最大尺寸，单位 dp */
    public void setMaxStarSize(float maxStarSize) {
        this.maxStarSize = maxStarSize * density;
        requestLayout();
    }

    /** 只读时不接受点击 */
    public void setIndicator(boolean indicator) {
        // Touch never changes the rating in this stub, unlike the library, which lets the user
        // pick one when the bar is not an indicator.
        setClickable(!indicator);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float size = Math.min(20 * density, maxStarSize);
        setMeasuredDimension(resolveSize((int) (size * NUMBER_OF_STARS * 1.25f), widthMeasureSpec),
                resolveSize((int) size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / NUMBER_OF_STARS;
        float size = Math.min(Math.min(maxStarSize, getHeight()), cell * 0.8f);
        float top = (getHeight() - size) / 2;
        for (int i = 0; i < NUMBER_OF_STARS; i++) {
            float left = i * cell + (cell - size) / 2;
            buildStar(left + size / 2, top + size / 2, size / 2);
            float filled = Math.max(0, Math.min(rating - i, 1));
            if (filled > 0) {
                canvas.save();
                canvas.clipRect(left, top, left + size * filled, top + size);
                canvas.drawPath(starPath, fillPaint);
                canvas.restore();
            }
            canvas.drawPath(starPath, borderPaint);
        }
    }

    /** 五角星：外圈五个尖，内圈五个凹点，交替连线 */
    private void buildStar(float cx, float cy, float radius) {
        starPath.reset();
        for (int k = 0; k < 10; k++) {
            double angle = Math.toRadians(-90 + k * 36);
            float r = k % 2 == 0 ? radius : radius * 0.4f;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (k == 0) starPath.moveTo(x, y);
            else starPath.lineTo(x, y);
        }
        starPath.close();
    }
}
