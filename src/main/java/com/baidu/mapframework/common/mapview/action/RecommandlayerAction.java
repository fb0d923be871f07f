/*
 * Passes the recommended-places layer id to EngineLayerAction, which shows the layer on create and
 * hides it on destroy.
 */
package com.baidu.mapframework.common.mapview.action;

import com.baidu.platform.comjni.map.basemap.AppBaseMap;

/**
 * Shows the layer of the recommended places while the map layout is attached.
 */
public class RecommandlayerAction extends EngineLayerAction {
    public RecommandlayerAction() {
        super(AppBaseMap.LAYER_RECOMMEND);
    }
}
