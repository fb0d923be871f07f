/*
 * Builds a share request of type "street". The four constructor values are fixed. pid and iid may
 * be set afterwards, but only before the request is formed, because formShare reads them only
 * then.
 */
package com.baidu.platform.comapi.newsearch.params.commontool;

import java.util.Map;

/** Share URL of a street view: panorama id and type, heading and pitch, and the place ids. */
public class StreetScapeShareUrlSearchParams extends ShareUrlSearchParams {
    private final String panoId;
    private final String panoType;
    private final int heading;
    private final int pitch;
    /**
     * Both pid and iid stay null unless setPid or setIid is called.
     */
    private String pid;
    private String iid;

    public StreetScapeShareUrlSearchParams(String panoId, String panoType, int heading, int pitch) {
        super("street");
        this.panoId = panoId;
        this.panoType = panoType;
        this.heading = heading;
        this.pitch = pitch;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setIid(String iid) {
        this.iid = iid;
    }

    @Override
    protected void formShare(Map<String, String> params) {
        put(params, "panoid", panoId);
        put(params, "panotype", panoType);
        // Heading and pitch are ints and always sent, zero included.
        params.put("heading", String.valueOf(heading));
        params.put("pitch", String.valueOf(pitch));
        put(params, "pid", pid);
        put(params, "iid", iid);
    }
}
