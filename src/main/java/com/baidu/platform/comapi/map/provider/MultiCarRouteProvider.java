/*
 * Keeps, for each route of a Cars answer, a flat point array and a list of disabled sections at
 * the same index. updateRoutes fills the points and setFocus picks the focused route.
 * disableSection computes the sections against it, and getRenderData serialises one route. The
 * sections change only when disableSection runs, so it has to be called again after a new focus or
 * new routes.
 */
package com.baidu.platform.comapi.map.provider;

import com.baidu.entity.pb.Cars;
import com.baidu.entity.pb.RoutePlan;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Turns the routes of a car route plan into the render data of the map's route overlays, one
 * route an overlay. A route's line runs from its first step's start through each step's end. The
 * render data is a JSON object with the route's index, whether it has the focus, its points
 * and its disabled sections (runs of points, as first and last index, that an unfocused route
 * shares with the focused one, where the focused route is drawn). An index with no route gives
 * "", which shows nothing.
 */
public class MultiCarRouteProvider {
    /**
     * Each array holds x,y pairs one after another: n steps give n + 1 points, so 2n + 2 ints.
     */
    private final List<int[]> mRoutes = new ArrayList<>();
    /**
     * Kept parallel to mRoutes, with one list per route, which starts empty.
     */
    private final List<List<int[]>> mDisabled = new ArrayList<>();
    private int mFocus;

    public MultiCarRouteProvider(Cars cars) {
        if (cars != null) {
            updateRoutes(cars);
        }
    }

    /**
     * Replaces all routes and empties all sections; the focus index is kept as it was.
     */
    public void updateRoutes(Cars cars) {
        mRoutes.clear();
        mDisabled.clear();
        for (RoutePlan.Route route : cars.getRoutesList()) {
            List<RoutePlan.Step> steps = route.getStepsList();
            // Example: two steps give 6 ints, holding the start of step 0, the end of step 0 and
            // the end of step 1. A route with no steps gets an empty array.
            int[] points = new int[steps.isEmpty() ? 0 : 2 * steps.size() + 2];
            for (int i = 0; i < steps.size(); i++) {
                if (i == 0) {
                    points[0] = steps.get(0).getStartX();
                    points[1] = steps.get(0).getStartY();
                }
                points[2 * i + 2] = steps.get(i).getEndX();
                points[2 * i + 3] = steps.get(i).getEndY();
            }
            mRoutes.add(points);
            mDisabled.add(new ArrayList<int[]>());
        }
    }

    public void setFocus(int index) {
        mFocus = index;
    }

    /** Marks, on each unfocused route, the runs of points it shares with the focused route. */
    public void disableSection() {
        // A focus outside the routes returns at once and leaves the old sections as they were.
        if (mFocus < 0 || mFocus >= mRoutes.size()) {
            return;
        }
        // Points are compared by exact x and y through the packed key, so a lookup is constant
        // time.
        Set<Long> focused = new HashSet<>();
        int[] focus = mRoutes.get(mFocus);
        for (int i = 0; i < focus.length; i += 2) {
            focused.add(key(focus[i], focus[i + 1]));
        }
        for (int r = 0; r < mRoutes.size(); r++) {
            List<int[]> sections = mDisabled.get(r);
            sections.clear();
            if (r == mFocus) {
                continue;
            }
            int[] points = mRoutes.get(r);
            int from = -1;
            // The loop runs one index past the last point as an always-unshared sentinel, which
            // closes a run that reaches the end. Example: the shared pattern no, yes, yes, no, yes
            // gives sections [1,2] and [4,4].
            for (int p = 0; p <= points.length / 2; p++) {
                boolean shared = p < points.length / 2 && focused.contains(key(points[2 * p], points[2 * p + 1]));
                if (shared && from < 0) {
                    from = p;
                } else if (!shared && from >= 0) {
                    sections.add(new int[]{from, p - 1});
                    from = -1;
                }
            }
        }
    }

    /**
     * Example: {"index":1,"focus":false,"points":[[x,y],...],"disabled":[[1,2]]}.
     */
    public String getRenderData(int index) {
        if (index < 0 || index >= mRoutes.size()) {
            return "";
        }
        try {
            JSONObject data = new JSONObject();
            data.put("index", index);
            data.put("focus", index == mFocus);
            JSONArray points = new JSONArray();
            int[] route = mRoutes.get(index);
            for (int i = 0; i < route.length; i += 2) {
                points.put(new JSONArray().put(route[i]).put(route[i + 1]));
            }
            data.put("points", points);
            JSONArray disabled = new JSONArray();
            for (int[] section : mDisabled.get(index)) {
                disabled.put(new JSONArray().put(section[0]).put(section[1]));
            }
            data.put("disabled", disabled);
            return data.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    private static long key(int x, int y) {
        // x goes into the high 32 bits. Masking y stops a negative y from sign-extending over
        // them; without the mask, y = -1 would set every high bit.
        return ((long) x << 32) | (y & 0xffffffffL);
    }
}
