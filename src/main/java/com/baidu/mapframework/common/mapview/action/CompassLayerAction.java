/*
 * Passes the compass layer id to EngineLayerAction, which shows the layer on create and hides it
 * on destroy.
 */
package com.baidu.mapframework.common.mapview.action;

import com.baidu.platform.comjni.map.basemap.AppBaseMap;

/**
 * Shows the layer of the compass while the map layout is attached.
 */
public class CompassLayerAction extends EngineLayerAction {
    public CompassLayerAction() {
        super(AppBaseMap.LAYER_COMPASS);
    }
}
