/*
 * A component that answers one query, qt equal to WebSDKPath, with the fixed asset URL below; any
 * other qt value throws ComException.
 */
package com.baidu.baidumaps.component;

import com.baidu.mapframework.component.comcore.exception.ComException;
import com.baidu.mapframework.component.comcore.manager.ComponentManager;
import com.baidu.mapframework.component.comcore.message.ComRequest;

/**
 * The "websdk" component: qt=WebSDKPath gives the folder of the web SDK (sdk.js) that component
 * pages load.
 */
public class WebSDKComponent implements ComponentManager.Component {
    public static final String ID = "websdk";
    /**
     * A file URL in the android_asset form, pointing at the websdk folder of the app's assets.
     */
    public static final String WEB_SDK_PATH = "file:///android_asset/websdk";

    @Override
    public Object handle(ComRequest request) throws ComException {
        if ("WebSDKPath".equals(request.getParams().getParameter("qt"))) {
            return WEB_SDK_PATH;
        }
        throw new ComException("unknown query of websdk: " + request.getParams().getParameter("qt"));
    }
}
