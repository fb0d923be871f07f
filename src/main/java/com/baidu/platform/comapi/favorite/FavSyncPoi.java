/*
 * Describes a saved place, on top of the shared sync fields.
 */
package com.baidu.platform.comapi.favorite;

import android.text.TextUtils;

import com.baidu.platform.comapi.basestruct.Point;

/**
 * A saved place.
 */
public class FavSyncPoi extends FavSyncBean {
    public String poiName;
    public String extName;
    public String mExName;
    public String poiId;
    public int type;
    public int poiType;
    public int poiStyle;
    public String extGeoPtx;
    public String extGeoPty;
    public Point pt;
    public int cityid;
    public String content;
    public String floorId;
    public String buildingId;
    public String poiJsonData;
    /**
     * True unless a caller clears it.
     */
    public boolean isDetail = true;
    public int version;

    /** A place worth showing has a name. */
    public boolean isValidPoi() {
        // TextUtils.isEmpty treats both null and zero length as empty.
        return !TextUtils.isEmpty(poiName);
    }
}
