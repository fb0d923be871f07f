/*
 * Carries current traffic as a list of Items, one per route, each a plain distance, duration and
 * level; addItems appends and returns the message for chaining.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.MessageMicro;

import java.util.ArrayList;
import java.util.List;

/** The traffic of routes now: per route its distance, driving time and level (0 clear, 1 slow, 2 jammed). */
public final class RouteTraffic extends MessageMicro {
    /**
     * The list is created once, and getItemsList hands out this same list, so its order is the
     * order items were added.
     */
    private final List<Item> items = new ArrayList<Item>();

    public List<Item> getItemsList() { return items; }
    public RouteTraffic addItems(Item value) { items.add(value); return this; }

    public static final class Item extends MessageMicro {
        private int distance;
        private int duration;
        private int level;

        public int getDistance() { return distance; }
        public Item setDistance(int value) { distance = value; return this; }
        public int getDuration() { return duration; }
        public Item setDuration(int value) { duration = value; return this; }
        public int getLevel() { return level; }
        public Item setLevel(int value) { level = value; return this; }
    }
}
