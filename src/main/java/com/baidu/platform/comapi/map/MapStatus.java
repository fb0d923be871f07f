/*
 * Holds the map's state in public fields. clone gives an independent copy, so a caller can change
 * it and hand it back without touching the state it came from.
 */
package com.baidu.platform.comapi.map;

/**
 * The state of the map: centre (map coordinates), zoom level, overlooking (tilt, 0 to -45),
 * rotation (degrees), the map rectangle shown (geoRound) and the screen rectangle it fills
 * (winRound). The map view hands out copies; a change takes effect through setMapStatus.
 */
public class MapStatus implements Cloneable {
    public double centerPtX;
    public double centerPtY;
    public float level;
    public int overlooking;
    public int rotation;
    public GeoBound geoRound = new GeoBound();
    /**
     * Both rectangles start non-null, and clone relies on that when it copies their fields.
     */
    public WinRound winRound = new WinRound();

    /** A map rectangle: left and right are x, top and bottom are y, top above bottom. */
    public static class GeoBound {
        public double left;
        public double right;
        public double top;
        public double bottom;
    }

    /** A screen rectangle in pixels. */
    public static class WinRound {
        public int left;
        public int right;
        public int top;
        public int bottom;
    }

    @Override
    public MapStatus clone() {
        try {
            MapStatus copy = (MapStatus) super.clone();
            copy.geoRound = new GeoBound();
            copy.geoRound.left = geoRound.left;
            copy.geoRound.right = geoRound.right;
            copy.geoRound.top = geoRound.top;
            copy.geoRound.bottom = geoRound.bottom;
            copy.winRound = new WinRound();
            copy.winRound.left = winRound.left;
            copy.winRound.right = winRound.right;
            copy.winRound.top = winRound.top;
            copy.winRound.bottom = winRound.bottom;
            return copy;
        } catch (CloneNotSupportedException e) {
            // Cannot happen, because the class implements Cloneable.
            throw new AssertionError(e);
        }
    }
}
