/*
 * Maps action names to handlers. Only show is known: it moves the shared map view to a point and
 * zoom, then pops every page so the map is seen.
 */
package com.baidu.baidumaps.entry;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.MapGLSurfaceView;

/**
 * Runs the open-API actions that web pages ask for, in the activity that shows them.
 */
public class WebOpenApiController {

    private final Activity activity;

    public WebOpenApiController(Activity activity) {
        this.activity = activity;
    }

    /**
     * @return true when the action is known and was run
     */
    public boolean open(String action, Bundle params) {
        if (activity == null) {
            return false;
        }
        switch (action) {
            case "show":
                return show(params);
            default:
                return false;
        }
    }

    /**
     * "show": center=x,y (map units) and zoom (a level): the home map shows that place, with the
     * pages above it closed.
     */
    private boolean show(Bundle params) {
        MapGLSurfaceView mapView = MapViewFactory.getInstance().getMapView();
        // String.valueOf turns a missing center into "null", which splits into one part and fails
        // the length check; "12958160,4825907" splits into two parts.
        String[] center = String.valueOf(params.getString("center")).split(",");
        if (mapView == null || center.length != 2) {
            return false;
        }
        try {
            // GeoPoint gets the second number first: for center=x,y it is built with y, then x.
            mapView.setMapCenter(new GeoPoint(Double.parseDouble(center[1]), Double.parseDouble(center[0])));
            if (params.getString("zoom") != null) {
                mapView.setZoomLevel(Float.parseFloat(params.getString("zoom")));
            }
        } catch (NumberFormatException e) {
            // A center or zoom that is not a number returns false; when only the zoom fails, the
            // center has already been moved.
            return false;
        }
        // navigateBack is repeated until it reports false, when no page is left to go back from.
        while (TaskManagerFactory.getTaskManager().navigateBack(null)) {
            // closes the pages above the map
        }
        return true;
    }
}
