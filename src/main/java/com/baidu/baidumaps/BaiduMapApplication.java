package com.baidu.baidumaps;

import android.app.Application;

import com.baidu.baidumaps.component.MainMapComponent;
import com.baidu.mapframework.component.comcore.manager.ComponentManager;
import com.baidu.mapframework.component3.platform.ComInitiator;
import com.baidu.platform.comapi.JNIInitializer;

/**
 * The map app's process: it keeps the one instance and the process-wide context.
 */
public class BaiduMapApplication extends Application {
    private static BaiduMapApplication sInstance;

    public static BaiduMapApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        JNIInitializer.setContext(this);
        ComInitiator.getInstance().init(this);
        ComponentManager.getComponentManager().registerComponent(MainMapComponent.ID, new MainMapComponent());
    }
}
