/*
 * Ignores a null context or text instead of passing it to Toast; each call shows a new short
 * toast.
 */
package com.baidu.mapframework.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of the app.
 */
public class MToast {

    public static void show(Context context, String text) {
        if (context == null || text == null) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
