/*
 * A pair of public corner points with no checks; either may be null.
 */
package com.baidu.platform.comapi.basestruct;

/**
 * A map rectangle given by its left-bottom and right-top corners, in map coordinates.
 */
public class MapBound {
    public Point leftBottomPt;
    public Point rightTopPt;
}
