/*
 * Keeps a clear icon in the right compound-drawable slot in step with the text length. The
 * constructor sizes the icon and sets its first state, a TextWatcher shows or hides it after every
 * edit, and onTouchEvent clears the text when a tap ends on the icon.
 */
package izx.kaxiaosu.theboxapp.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 有内容时右侧显示清除图标，点击图标清空内容。
 * 图标由 TextWatcher 和 onTouchEvent 处理，不占用外部设置的 OnTouchListener、OnKeyListener。
 */
public class ClearableEditText extends EditText {
    private final Drawable mClearDrawable;

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // The icon is a square 1.2 times the text size: 40px text gives a 48px icon.
        int size = (int) (getTextSize() * 1.2f);
        mClearDrawable.setBounds(0, 0, size, size);
        // Sets the starting state for text given in XML, before the watcher exists.
        showClear(length() > 0);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The setText("") in onTouchEvent also passes through here, which hides the icon
                // again.
                showClear(s.length() > 0);
            }
        });
    }

    private void showClear(boolean show) {
        Drawable[] drawables = getCompoundDrawables();
        // Index 2 is the right slot; the left, top and bottom drawables are passed back unchanged,
        // so any set in XML stay.
        setCompoundDrawables(drawables[0], drawables[1], show ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tap counts only on ACTION_UP while the icon is shown, and only horizontally. With
        // width 600, right padding 20 and a 48px icon, x must be at least 532.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - mClearDrawable.getBounds().width()) {
            setText("");
        }
        // super still runs, so focus, cursor and click handling go on as usual after the text is
        // cleared.
        return super.onTouchEvent(event);
    }
}
