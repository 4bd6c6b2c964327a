/*
 * A NestedScrollView with only the constructor that XML inflation uses, so it behaves exactly like
 * its parent class.
 */
package izx.kaxiaosu.theboxapp.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * 页面外层的 NestedScrollView
 */
public class MyNestedScrollView extends NestedScrollView {

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
