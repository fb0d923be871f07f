/*
 * Asks the home launcher to add a shortcut. When tapped, the shortcut starts the app's own launch
 * intent with a component id attached.
 */
package com.baidu.mapframework.common.util;

import android.content.Context;
import android.content.Intent;

import com.baidu.platform.comapi.JNIInitializer;

/**
 * Launcher shortcuts.
 */
public class ShortcutUtils {
    public static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
    /**
     * The extra under which the shortcut's launch intent carries fromComId.
     */
    public static final String EXTRA_COM_ID = "com_id";

    /**
     * Asks the launcher for a shortcut with title and icon resId that opens the app on the
     * component fromComId.
     */
    public static void addComponentShortcut(String fromComId, String title, int resId) {
        Context context = JNIInitializer.getCachedContext();
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Returns without a shortcut when the package has no launchable activity.
        if (open == null) {
            return;
        }
        open.putExtra(EXTRA_COM_ID, fromComId);
        Intent shortcut = new Intent(ACTION_INSTALL_SHORTCUT);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, open);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, resId));
        // Asks launchers that honour the "duplicate" extra not to add a second shortcut with the
        // same title.
        shortcut.putExtra("duplicate", false);
        // Sent as a broadcast, so nothing reports whether a launcher acted on it.
        context.sendBroadcast(shortcut);
    }
}
