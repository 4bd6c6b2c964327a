// Stand-in for RollViewPager's looping adapter (com.jude.rollviewpager.adapter.LoopPagerAdapter): the pages repeat in both directions.
package com.jude.rollviewpager.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jude.rollviewpager.RollPagerView;

public abstract class LoopPagerAdapter extends PagerAdapter {
    /** 真实页数重复的圈数：ViewPager 用 float 记页的偏移，圈数太大会失准 */
    private static final int ROUNDS = 100;
    private RollPagerView mViewPager;

    public LoopPagerAdapter(RollPagerView viewPager) {
        this.mViewPager = viewPager;
    }

    public abstract View getView(ViewGroup container, int position);

    protected abstract int getRealCount();

    /** 多于一页时真实的页重复 ROUNDS 圈，position 对真实页数取余 */
    @Override
    public int getCount() {
        return getRealCount() > 1 ? getRealCount() * ROUNDS : getRealCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, position % getRealCount());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** 数据变了，所有页都重建 */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /** 从中间一圈的第一页开始，两个方向都能滑 */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        int realCount = getRealCount();
        if (realCount > 1) {
            mViewPager.getViewPager().setCurrentItem(realCount * ROUNDS / 2, false);
        }
    }
}
