/*
 * Hides the soft keyboard for the window that shows the given EditText.
 */
package izx.kaxiaosu.theboxapp.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘
 */
public class KeyBoardUtils {

    public static void closeKeybord(EditText editText) {
        InputMethodManager manager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token ties the request to the field's window, and flags 0 hide the keyboard
        // however it was opened.
        manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
