/*
 * Carries every input of one route search across a Parcel. writeToParcel and the Parcel
 * constructor must stay mirror images: each value is written and read at the same position. Nodes
 * and the map bound sit behind a 0/1 presence flag, and the enum travels by its name. A new field
 * must go at the same place on both sides, or every later value is read from the wrong slot.
 */
package com.baidu.mapframework.common.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.params.routeplan.RoutePlanByBusStrategy;
import com.baidu.platform.comapi.search.SuggestionHistoryInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What a route search is made of: start, through and end nodes, their cities, the map, the bus
 * and cross-city strategies, the cross-city date and time ("yyyy-MM-dd", "HH:mm") and the
 * suggestion log sent with the request.
 */
public class RouteSearchParam implements Parcelable {
    public RouteSearchNode mStartNode;
    public RouteSearchNode mEndNode;
    /**
     * Never null after unparcelling, because a null list is written as count 0 and read back into
     * this empty list.
     */
    public ArrayList<RouteSearchNode> mThroughNodes = new ArrayList<RouteSearchNode>();
    public int mStartCityId;
    public int mEndCityId;
    public String mCurrentCityName;
    public MapBound mMapBound;
    public int mMapLevel;
    public RoutePlanByBusStrategy mBusStrategy = RoutePlanByBusStrategy.RECOMMEND;
    public int mCrossCityBusStrategy;
    public int mCrossCityTrainNumStrategy;
    public int mCrossCityBusType;
    public String mCrossCityBusDate;
    public String mCrossCityBusStartTime;
    /**
     * Parcelled with writeMap, so it may only hold values that Parcel can write; other objects
     * make writeToParcel throw.
     */
    public HashMap<String, Object> sugLog = new HashMap<String, Object>();

    public RouteSearchParam() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; CREATOR calls it.
     */
    protected RouteSearchParam(Parcel in) {
        mStartNode = readNode(in);
        mEndNode = readNode(in);
        int through = in.readInt();
        for (int i = 0; i < through; i++) {
            mThroughNodes.add(readNode(in));
        }
        mStartCityId = in.readInt();
        mEndCityId = in.readInt();
        mCurrentCityName = in.readString();
        if (in.readInt() == 1) {
            mMapBound = new MapBound();
            mMapBound.leftBottomPt = new Point(in.readDouble(), in.readDouble());
            mMapBound.rightTopPt = new Point(in.readDouble(), in.readDouble());
        }
        mMapLevel = in.readInt();
        String strategy = in.readString();
        // A name that RoutePlanByBusStrategy does not have makes valueOf throw
        // IllegalArgumentException.
        mBusStrategy = strategy == null ? null : RoutePlanByBusStrategy.valueOf(strategy);
        mCrossCityBusStrategy = in.readInt();
        mCrossCityTrainNumStrategy = in.readInt();
        mCrossCityBusType = in.readInt();
        mCrossCityBusDate = in.readString();
        mCrossCityBusStartTime = in.readString();
        // Fills the map the field already holds rather than replacing it.
        in.readMap(sugLog, getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        writeNode(out, mStartNode);
        writeNode(out, mEndNode);
        // The count goes first so that the reader knows how many nodes follow.
        out.writeInt(mThroughNodes == null ? 0 : mThroughNodes.size());
        if (mThroughNodes != null) {
            for (RouteSearchNode node : mThroughNodes) {
                writeNode(out, node);
            }
        }
        out.writeInt(mStartCityId);
        out.writeInt(mEndCityId);
        out.writeString(mCurrentCityName);
        // A bound with either corner missing is written as absent, so it comes back null rather
        // than half-built.
        boolean bound = mMapBound != null && mMapBound.leftBottomPt != null && mMapBound.rightTopPt != null;
        out.writeInt(bound ? 1 : 0);
        if (bound) {
            out.writeDouble(mMapBound.leftBottomPt.getDoubleX());
            out.writeDouble(mMapBound.leftBottomPt.getDoubleY());
            out.writeDouble(mMapBound.rightTopPt.getDoubleX());
            out.writeDouble(mMapBound.rightTopPt.getDoubleY());
        }
        // The map level is written whether or not a bound was.
        out.writeInt(mMapLevel);
        // Stored by name rather than ordinal, so reordering the enum does not change which
        // strategy is read back.
        out.writeString(mBusStrategy == null ? null : mBusStrategy.name());
        out.writeInt(mCrossCityBusStrategy);
        out.writeInt(mCrossCityTrainNumStrategy);
        out.writeInt(mCrossCityBusType);
        out.writeString(mCrossCityBusDate);
        out.writeString(mCrossCityBusStartTime);
        out.writeMap(sugLog);
    }

    /**
     * Writes a single 0 for a null node; otherwise it writes 1 and then the node's fields. The
     * point and sugInfo each get their own presence flag, and only the four text fields of sugInfo
     * are written.
     */
    private static void writeNode(Parcel out, RouteSearchNode node) {
        out.writeInt(node == null ? 0 : 1);
        if (node == null) {
            return;
        }
        out.writeInt(node.type);
        out.writeString(node.keyword);
        out.writeString(node.uid);
        out.writeInt(node.pt == null ? 0 : 1);
        if (node.pt != null) {
            out.writeDouble(node.pt.getDoubleX());
            out.writeDouble(node.pt.getDoubleY());
        }
        out.writeString(node.cityID);
        out.writeString(node.floorId);
        out.writeString(node.buildingId);
        out.writeString(node.extra);
        out.writeString(node.rgcName);
        out.writeString(node.mFrom);
        out.writeString(node.mThroughType);
        out.writeInt(node.sugInfo == null ? 0 : 1);
        if (node.sugInfo != null) {
            out.writeString(node.sugInfo.getTitle());
            out.writeString(node.sugInfo.getSubtitle());
            out.writeString(node.sugInfo.getBid());
            out.writeString(node.sugInfo.getFbid());
        }
    }

    /**
     * Mirror of writeNode: the 0 flag gives null, and any other node is rebuilt as a plain
     * RouteSearchNode.
     */
    private static RouteSearchNode readNode(Parcel in) {
        if (in.readInt() == 0) {
            return null;
        }
        RouteSearchNode node = new RouteSearchNode();
        node.type = in.readInt();
        node.keyword = in.readString();
        node.uid = in.readString();
        if (in.readInt() == 1) {
            node.pt = new Point(in.readDouble(), in.readDouble());
        }
        node.cityID = in.readString();
        node.floorId = in.readString();
        node.buildingId = in.readString();
        node.extra = in.readString();
        node.rgcName = in.readString();
        node.mFrom = in.readString();
        node.mThroughType = in.readString();
        if (in.readInt() == 1) {
            node.sugInfo = new SuggestionHistoryInfo();
            node.sugInfo.setTitle(in.readString());
            node.sugInfo.setSubtitle(in.readString());
            node.sugInfo.setBid(in.readString());
            node.sugInfo.setFbid(in.readString());
        }
        return node;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Parcel rebuild the object from an intent or bundle through the protected constructor.
     */
    public static final Creator<RouteSearchParam> CREATOR = new Creator<RouteSearchParam>() {
        @Override
        public RouteSearchParam createFromParcel(Parcel in) {
            return new RouteSearchParam(in);
        }

        @Override
        public RouteSearchParam[] newArray(int size) {
            return new RouteSearchParam[size];
        }
    };
}
