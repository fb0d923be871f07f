/*
 * Holds a point share's detail, filled by ResultHelper.parseStringToPoiRGCDetailResult; the
 * request id is set separately.
 */
package com.baidu.platform.comapi.search;

import com.baidu.platform.comapi.basestruct.Point;

/** The map point behind a point share: its name, address and point. */
public class PoiRGCDetailResult {
    private int requestId;
    public String name;
    public String address;
    public Point point;

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public int getRequestId() {
        return requestId;
    }
}
