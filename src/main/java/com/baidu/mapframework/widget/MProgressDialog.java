/*
 * Holds at most one ProgressDialog in a static field. Both show overloads go through create, which
 * first dismisses the current dialog. A null or finishing activity shows nothing and leaves no
 * dialog held.
 */
package com.baidu.mapframework.widget;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

/**
 * The app's one progress dialog: a new show replaces the one shown, dismiss closes it.
 */
public class MProgressDialog {
    /**
     * The dialog now shown, or null; it keeps a reference to its activity until dismiss clears it.
     */
    private static ProgressDialog sDialog;

    public static void show(FragmentActivity activity, String title, String message, DialogInterface.OnCancelListener cancelListener) {
        ProgressDialog dialog = create(activity);
        if (dialog == null) {
            return;
        }
        dialog.setTitle(title);
        dialog.setMessage(message);
        // Back cancels it and calls cancelListener.
        dialog.setCancelable(true);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
    }

    /** The key listener takes the keys, back included. */
    public static void show(FragmentActivity activity, DialogInterface.OnKeyListener keyListener) {
        ProgressDialog dialog = create(activity);
        if (dialog == null) {
            return;
        }
        // Not cancelable, so back does not close it; the key listener or dismiss() must.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(keyListener);
        dialog.show();
    }

    public static void dismiss() {
        if (sDialog != null && sDialog.isShowing()) {
            sDialog.dismiss();
        }
        // Cleared even when the dialog was already closed, so a closed dialog is not reused.
        sDialog = null;
    }

    private static ProgressDialog create(FragmentActivity activity) {
        dismiss();
        // Checked after dismissing, so a show on a finishing activity still closes the previous
        // dialog.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        sDialog = new ProgressDialog(activity);
        return sDialog;
    }
}
