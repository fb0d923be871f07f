/*
 * A broadcast receiver that starts the service class f only when push service is enabled in the
 * custom config and GlobalConfig accepts push.
 */
package com.baidu.mapframework.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.location.f;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.customize.config.CstmConfigFunc;

public class LocationStartListener extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both switches must be on; if either is off, the broadcast is ignored and nothing is
        // started.
        if (!CstmConfigFunc.isPushServiceEnabled(context) ||
                !GlobalConfig.getInstance().isReceivePush()) {
            return;
        }
        Intent serviceIntent = new Intent(context, f.class); // start push service
        // The service is started through the application context, not the receiver's own context.
        context.getApplicationContext().startService(serviceIntent);
    }
}
