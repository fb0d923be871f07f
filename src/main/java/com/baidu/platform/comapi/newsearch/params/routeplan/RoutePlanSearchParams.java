/*
 * Holds the parts every route request shares and writes them into the request map in formRequest,
 * asking the subclass for its qt through getQt. Start and end nodes are fixed at construction. Via
 * nodes, city ids, bound and zoom are optional and are set through setters before formRequest
 * runs. Subclasses call this formRequest first and then add their own keys to the same map.
 */
package com.baidu.platform.comapi.newsearch.params.routeplan;

import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.params.SearchParams;

import org.json.JSONArray;

import java.util.List;
import java.util.Map;

/**
 * A route request between two nodes with optional via nodes: "sn" and "en" are the nodes as JSON,
 * "via" a JSON array of them, then the current, start and end city ids, the map bound and level.
 */
public abstract class RoutePlanSearchParams extends SearchParams {
    /**
     * May be null; a null node is left out of the request rather than sent empty.
     */
    protected final RouteNodeInfo startNode;
    protected final RouteNodeInfo endNode;
    private List<RouteNodeInfo> viaNodes;
    private String currentCityId;
    private String startCityId;
    private String endCityId;
    private MapBound mapBound;
    private int zoomLevel;

    protected RoutePlanSearchParams(RouteNodeInfo startNode, RouteNodeInfo endNode) {
        this.startNode = startNode;
        this.endNode = endNode;
    }

    public void setViaNodes(List<RouteNodeInfo> viaNodes) {
        this.viaNodes = viaNodes;
    }

    public void setCurrentCityId(String currentCityId) {
        this.currentCityId = currentCityId;
    }

    public void setStartCityId(String startCityId) {
        this.startCityId = startCityId;
    }

    public void setEndCityId(String endCityId) {
        this.endCityId = endCityId;
    }

    public void setMapBound(MapBound mapBound) {
        this.mapBound = mapBound;
    }

    public void setZoomLevel(int zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    /** The qt of this kind of route. */
    protected abstract String getQt();

    @Override
    protected String formRequest(UrlProvider urlProvider, Map<String, String> params) {
        // getQt is the only step here that differs by route kind, so each subclass's qt goes under
        // the same key every route uses.
        params.put("qt", getQt());
        if (startNode != null) {
            params.put("sn", startNode.toJson().toString());
        }
        if (endNode != null) {
            params.put("en", endNode.toJson().toString());
        }
        // A null or empty list sends no via key at all. Otherwise the nodes go out in list order,
        // e.g. two nodes give a two-element JSON array.
        if (viaNodes != null && !viaNodes.isEmpty()) {
            JSONArray via = new JSONArray();
            for (RouteNodeInfo node : viaNodes) {
                via.put(node.toJson());
            }
            params.put("via", via.toString());
        }
        put(params, "c", currentCityId);
        put(params, "sc", startCityId);
        put(params, "ec", endCityId);
        put(params, "b", bound(mapBound));
        // Always sent, even when setZoomLevel was never called; in that case it is l=0.
        params.put("l", String.valueOf(zoomLevel));
        return urlProvider.getSearchUrl();
    }
}
