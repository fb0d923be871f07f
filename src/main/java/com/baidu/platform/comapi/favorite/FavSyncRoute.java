/*
 * Describes a saved route, on top of the shared sync fields.
 */
package com.baidu.platform.comapi.favorite;

/**
 * A saved route: path type, plan kind, both ends and, for bus routes, the chosen bus plan.
 */
public class FavSyncRoute extends FavSyncBean {
    public String pathName;
    public int pathType;
    public int planKind;
    public int busType;
    public int busId;
    public int cityId;
    public int dataVersion;
    public int userPrefer;
    public FavNode startNode;
    public FavNode endNode;
    public boolean bHaveData;
    public String routeJsonData;

    /** A route needs both ends. */
    public boolean isValidRoute() {
        // Either missing end makes the route invalid, whatever the other fields hold.
        return startNode != null && endNode != null;
    }
}
