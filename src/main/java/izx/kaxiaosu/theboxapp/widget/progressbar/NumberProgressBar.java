/*
 * Holds a max and a clamped progress and draws a reached bar, the percentage text and an unreached
 * bar from left to right. The bar length leaves out the text width plus a gap on each side of it.
 * Sizes follow the display: a 2dp bar, 3dp gaps and 10sp text. Both setters invalidate, so a
 * change shows on the next frame.
 */
package izx.kaxiaosu.theboxapp.widget.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import izx.kaxiaosu.theboxapp.R;

/**
 * 带百分比数字的横向进度条：已完成部分、百分比、未完成部分依次排开
 */
public class NumberProgressBar extends View {
    private int mMax = 100;
    private int mProgress;
    private final Paint mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mBarHeight;
    private final float mTextGap;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mBarHeight = 2 * density;
        mTextGap = 3 * density;
        mReachedPaint.setColor(getResources().getColor(R.color.ff1c60));
        mUnreachedPaint.setColor(getResources().getColor(R.color.gray_20));
        mTextPaint.setColor(getResources().getColor(R.color.ff1c60));
        mTextPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMax(int max) {
        // A max of zero or less is ignored, so mMax stays above 0 and the divisions in onDraw
        // never divide by zero. The current progress is cut down to the new max.
        if (max > 0) {
            mMax = max;
            mProgress = Math.min(mProgress, max);
            invalidate();
        }
    }

    public void setProgress(int progress) {
        // Clamps the value: -5 gives 0, and 150 with max 100 gives 100.
        mProgress = Math.max(0, Math.min(progress, mMax));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is the taller of a text line and the bar, plus padding; the width takes what
        // the parent offers.
        int height = (int) Math.max(mTextPaint.descent() - mTextPaint.ascent(), mBarHeight)
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The long factor keeps mProgress * 100 from overflowing for a large max; the result
        // truncates, so 1 of 3 shows "33%".
        String text = (int) (mProgress * 100L / mMax) + "%";
        float textWidth = mTextPaint.measureText(text);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        // Example: width 300, no padding, "50%" 30px wide and 6px gaps give 0 + (300 - 30 - 12) *
        // 50 / 100 = 129. The text then starts at 135 and the unreached bar at 171.
        float reachedEnd = left + (right - left - textWidth - 2 * mTextGap) * mProgress / mMax;
        // At zero progress reachedEnd equals left, so no reached bar is drawn.
        if (reachedEnd > left) {
            canvas.drawRect(left, centerY - mBarHeight / 2, reachedEnd, centerY + mBarHeight / 2, mReachedPaint);
        }
        float textStart = reachedEnd + mTextGap;
        // Shifting the baseline by half of ascent plus descent centres the glyphs on centerY.
        canvas.drawText(text, textStart, centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
        float unreachedStart = textStart + textWidth + mTextGap;
        // At full progress unreachedStart works out to exactly right, so no unreached bar is
        // drawn.
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, centerY - mBarHeight / 2, right, centerY + mBarHeight / 2, mUnreachedPaint);
        }
    }
}
