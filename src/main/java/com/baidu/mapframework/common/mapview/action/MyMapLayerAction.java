/*
 * Passes the my-map layer id to EngineLayerAction, which shows the layer on create and hides it on
 * destroy.
 */
package com.baidu.mapframework.common.mapview.action;

import com.baidu.platform.comjni.map.basemap.AppBaseMap;

/**
 * Shows the layer of the user's own places (my map) while the map layout is attached.
 */
public class MyMapLayerAction extends EngineLayerAction {
    public MyMapLayerAction() {
        super(AppBaseMap.LAYER_MYMAP);
    }
}
