/*
 * Holds suggestion items, with the request id set separately. items starts empty and is only
 * appended to, so its order is the order in which items were added.
 */
package com.baidu.platform.comapi.search;

import java.util.ArrayList;
import java.util.List;

/** Suggestions for typed text, in the order given. */
public class SugResult {
    private int requestId;
    public final List<Item> items = new ArrayList<Item>();

    /** One suggested place: name, uid, address and city. */
    public static class Item {
        public String name;
        public String uid;
        public String address;
        public int cityId;
        public String cityName;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public int getRequestId() {
        return requestId;
    }
}
