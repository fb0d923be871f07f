package com.baidu.platform.comapi.map;

/**
 * Stand-in for the engine's overlay that draws one route with its traffic; it keeps the render
 * data it is given.
 */
public class ITSRouteOverlay extends Overlay {
}
