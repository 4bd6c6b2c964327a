/*
 * A plain ScrollView subclass with only the constructor that XML inflation uses.
 */
package izx.kaxiaosu.theboxapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 搜索结果的 ScrollView
 */
public class MyScrollview extends ScrollView {

    public MyScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
