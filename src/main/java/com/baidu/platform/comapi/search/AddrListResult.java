/*
 * Plain holder for route start and end candidates, with one set of place and city lists for each
 * end.
 */
package com.baidu.platform.comapi.search;

import com.baidu.platform.comapi.basestruct.Point;

import java.util.ArrayList;

/**
 * Candidates for an ambiguous route start or end: the places found in the city asked, the other
 * cities where the keyword was found (each with its own list in mAddressInfo), and whether the
 * first place is a priority match that can be taken without asking.
 */
public class AddrListResult {
    public boolean mHaveStPrio;
    public boolean mHaveEnPrio;
    /**
     * The lists start empty, so a reader can walk them without a null check unless a caller
     * replaces them.
     */
    public ArrayList<Points> mStartPoints = new ArrayList<Points>();
    public ArrayList<Points> mEndPoints = new ArrayList<Points>();
    public ArrayList<Citys> mStartCitys = new ArrayList<Citys>();
    public ArrayList<Citys> mEndCitys = new ArrayList<Citys>();

    /** A candidate place. */
    public static class Points {
        public String name;
        public String addr;
        public String uid;
        public Point pt;
        public int cityId;
    }

    /** A city where the keyword was found; mAddressInfo holds that city and its places. */
    public static class Citys {
        public String name;
        public int code;
        public int num;
        /**
         * Each city holds another AddrListResult, so the structure nests: a city's places are held
         * in the same shape as the top level.
         */
        public AddrListResult mAddressInfo;
    }
}
