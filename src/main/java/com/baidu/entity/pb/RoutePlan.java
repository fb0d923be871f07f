/*
 * Holds a route answer as start and end nodes, a list of via nodes and a list of Route plans, each
 * Route owning its ordered Steps. The class is abstract, so answers are built as a subclass such
 * as WalkPlan that shares these fields. A Route's distance and duration are running totals:
 * addSteps adds each step's own distance and duration, while price is only what setPrice stores.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.MessageMicro;

import java.util.ArrayList;
import java.util.List;

/**
 * A route answer: the resolved start, via and end nodes and the plans found, best first by the
 * strategy asked. A plan has its distance (map units), duration (seconds), price (yuan) and steps;
 * a step is walking, riding, driving or one vehicle ("walk", "ride", "drive", "bus", "subway",
 * "train", "plane", "coach") between two points.
 */
public abstract class RoutePlan extends MessageMicro {
    /**
     * Start and end have no initial value, so they read as null until set, unlike the string
     * fields of Node and Step.
     */
    private Node start;
    private Node end;
    /**
     * Via nodes keep the order they were added through the live list from getViaList; there is no
     * adder, so callers add to that list directly.
     */
    private final List<Node> via = new ArrayList<Node>();
    private final List<Route> routes = new ArrayList<Route>();

    public Node getStart() { return start; }
    public RoutePlan setStart(Node value) { start = value; return this; }
    public Node getEnd() { return end; }
    public RoutePlan setEnd(Node value) { end = value; return this; }
    public List<Node> getViaList() { return via; }
    public List<Route> getRoutesList() { return routes; }
    public int getRoutesCount() { return routes.size(); }
    /**
     * Throws IndexOutOfBoundsException for an index outside the list, as ArrayList does.
     */
    public Route getRoutes(int index) { return routes.get(index); }

    public static final class Node extends MessageMicro {
        private String name = "";
        private String uid = "";
        private int x;
        private int y;
        private int cityId;

        public String getName() { return name; }
        public Node setName(String value) { name = value; return this; }
        public String getUid() { return uid; }
        public Node setUid(String value) { uid = value; return this; }
        public int getX() { return x; }
        public Node setX(int value) { x = value; return this; }
        public int getY() { return y; }
        public Node setY(int value) { y = value; return this; }
        public int getCityId() { return cityId; }
        public Node setCityId(int value) { cityId = value; return this; }
    }

    public static final class Route extends MessageMicro {
        /**
         * Distance and duration start at zero and grow with every addSteps call.
         */
        private int distance;
        private int duration;
        private int price;
        private final List<Step> steps = new ArrayList<Step>();

        public int getDistance() { return distance; }
        public Route setDistance(int value) { distance = value; return this; }
        public int getDuration() { return duration; }
        public Route setDuration(int value) { duration = value; return this; }
        public int getPrice() { return price; }
        public Route setPrice(int value) { price = value; return this; }
        /**
         * Adding through this list skips the totals that addSteps keeps.
         */
        public List<Step> getStepsList() { return steps; }
        /**
         * Adds the step's totals to the route's, so order matters: setDistance after adding steps
         * replaces the sum, while setDistance before adds the steps on top. For example, steps of
         * 300 and 1200 give 1500; setDistance(1000) first would give 2500.
         */
        public Route addSteps(Step value) { steps.add(value); distance += value.distance; duration += value.duration; return this; }
    }

    /** One step; a vehicle step has its line or service name, uid, stops and times ("HH:mm"). */
    public static final class Step extends MessageMicro {
        private String type = "";
        private String name = "";
        private String uid = "";
        private int distance;
        private int duration;
        private int stops;
        private String departTime = "";
        private int startX;
        private int startY;
        private int endX;
        private int endY;

        public String getType() { return type; }
        public Step setType(String value) { type = value; return this; }
        public String getName() { return name; }
        public Step setName(String value) { name = value; return this; }
        public String getUid() { return uid; }
        public Step setUid(String value) { uid = value; return this; }
        public int getDistance() { return distance; }
        public Step setDistance(int value) { distance = value; return this; }
        public int getDuration() { return duration; }
        public Step setDuration(int value) { duration = value; return this; }
        public int getStops() { return stops; }
        public Step setStops(int value) { stops = value; return this; }
        public String getDepartTime() { return departTime; }
        public Step setDepartTime(String value) { departTime = value; return this; }
        public int getStartX() { return startX; }
        public int getStartY() { return startY; }
        public int getEndX() { return endX; }
        public int getEndY() { return endY; }
        /**
         * The four endpoint coordinates are only set together here; there are no single setters,
         * and each defaults to zero.
         */
        public Step setPoints(int sx, int sy, int ex, int ey) { startX = sx; startY = sy; endX = ex; endY = ey; return this; }
    }
}
