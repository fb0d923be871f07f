/*
 * Holds the answer of a background place search, filled by ResultHelper.parseStringToPoiPKGResult;
 * the request id is set separately.
 */
package com.baidu.platform.comapi.search;

import com.baidu.platform.comapi.basestruct.Point;

import java.util.ArrayList;
import java.util.List;

/** The places of a general (background) POI search: total found and those sent. */
public class PoiBKGResult {
    private int requestId;
    public int total;
    /**
     * Only ever appended to. total is read from the answer on its own and is never checked against
     * the list's size.
     */
    public final List<Item> items = new ArrayList<Item>();

    /** One place: uid, name and point. */
    public static class Item {
        public String uid;
        public String name;
        public Point point;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public int getRequestId() {
        return requestId;
    }
}
