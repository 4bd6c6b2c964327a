/*
 * Lays out outlined text tags in rows that wrap. initViews replaces all children with one tag per
 * word. onMeasure walks the children and keeps each on the current row until the next one would
 * pass the content width. onLayout repeats the same walk with the final width to place them, so
 * the two passes must keep the same wrap rule. One spacing value serves as the gap between tags,
 * the gap between rows, and the basis of the tag padding.
 */
package izx.kaxiaosu.theboxapp.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import izx.kaxiaosu.theboxapp.R;

import java.util.List;

/**
 * 搜索热词：每个词一个标签，一行放不下时换行
 */
public class SearchTipsGroupView extends ViewGroup {
    private final int spacing;//标签间距

    public interface OnItemClick {
        void onClick(int position);
    }

    public SearchTipsGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read once in pixels; tags use it as full horizontal padding and half as vertical
        // padding.
        spacing = getResources().getDimensionPixelSize(R.dimen.dimen_10dp);
    }

    public void initViews(List<String> words, final OnItemClick onItemClick) {
        // Removing the old tags makes a repeated call replace the set rather than add to it.
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < words.size(); i++) {
            // A final copy of the index lets each listener report its own position.
            final int position = i;
            TextView tip = new TextView(getContext());
            tip.setText(words.get(i));
            tip.setTextSize(13);
            tip.setTextColor(getResources().getColor(R.color.black_80));
            tip.setPadding(spacing, spacing / 2, spacing, spacing / 2);
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(14 * density);
            // The corner radius is 14dp, and the stroke width is truncated to whole pixels:
            // density 2.75 gives 2px.
            background.setStroke((int) density, getResources().getColor(R.color.gray));
            tip.setBackground(background);
            tip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // onItemClick is used without a null check.
                    onItemClick.onClick(position);
                }
            });
            addView(tip);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit there is nothing to wrap against, so every tag goes on one row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // x > 0 lets a tag wider than the row sit alone instead of wrapping again and again.
            // With max 300, spacing 30 and tags 120, 120 and 100, the second tag ends at 270. The
            // third would start at 300 and end at 400, so it wraps and y becomes the row height
            // plus 30.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {//换行
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth();
            // widest is taken before the gap is added, so the trailing spacing is not counted.
            widest = Math.max(widest, x);
            x += spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // resolveSize lets an EXACTLY or AT_MOST size from the parent override the computed size.
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // This applies the same wrap test as onMeasure, but with the width actually assigned; if
        // that differs from the measured width, the rows can split differently.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {//换行
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y,
                    getPaddingLeft() + x + child.getMeasuredWidth(), getPaddingTop() + y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
