// Stand-in for the XTabLayout widget (com.androidkun.xtablayout.XTabLayout): the design library's TabLayout under this name; Tab and OnTabSelectedListener are TabLayout's.
package com.androidkun.xtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

public class XTabLayout extends TabLayout {

    /**
     * Only the inflation constructor is defined here, unlike the library, which also accepts a
     * Context alone.
     */
    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
