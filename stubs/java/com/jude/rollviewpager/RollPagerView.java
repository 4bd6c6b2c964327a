// Stand-in for the RollViewPager banner (com.jude.rollviewpager.RollPagerView): a ViewPager that moves to the next page every play delay.
package com.jude.rollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class RollPagerView extends RelativeLayout {
    private ViewPager mViewPager;
    private View mHintView;
    private int delay;

    /** 轮到下一页，再等一个间隔；到了最后一页就不带动画回到第一页 */
    private Runnable playTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = mViewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                int next = (mViewPager.getCurrentItem() + 1) % adapter.getCount();
                mViewPager.setCurrentItem(next, next != 0);
            }
            postDelayed(this, delay);
        }
    };

    /**
     * Ignores the layout attributes, so delay starts at 0 and the pages do not move on their own
     * until setPlayDelay gets a positive value; the library reads its play delay and hint settings
     * from these attributes.
     */
    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    /** 轮播间隔，毫秒 */
    public void setPlayDelay(int delay) {
        this.delay = delay;
        startPlay();
    }

    public void setAdapter(PagerAdapter adapter) {
        mViewPager.setAdapter(adapter);
        startPlay();
    }

    /** 指示器放在底部，传 null 时不显示 */
    public void setHintView(View hintView) {
        if (mHintView != null) removeView(mHintView);
        mHintView = hintView;
        if (hintView != null) {
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(ALIGN_PARENT_BOTTOM);
            addView(hintView, lp);
        }
    }

    private void startPlay() {
        removeCallbacks(playTask);
        if (delay > 0) postDelayed(playTask, delay);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(playTask);
        super.onDetachedFromWindow();
    }
}
