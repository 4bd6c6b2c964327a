/*
 * Returns Toast.makeText as is; the caller still has to call show() on it.
 */
package com.dl7.player.widgets;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示
 */
public class MyToast {

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
