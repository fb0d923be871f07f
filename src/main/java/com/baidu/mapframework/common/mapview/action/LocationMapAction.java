/*
 * Passes the location layer id to EngineLayerAction, which shows the layer on create and hides it
 * on destroy.
 */
package com.baidu.mapframework.common.mapview.action;

import com.baidu.platform.comjni.map.basemap.AppBaseMap;

/**
 * Shows the layer of the location mark while the map layout is attached.
 */
public class LocationMapAction extends EngineLayerAction {
    public LocationMapAction() {
        super(AppBaseMap.LAYER_LOCATION);
    }
}
