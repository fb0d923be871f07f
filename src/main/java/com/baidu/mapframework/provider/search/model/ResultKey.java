/*
 * Integer keys for kinds of search result. SearchModel uses each key as the index of a slot in its
 * two result arrays. The values 0 to 36 are each used exactly once, and every key must stay below
 * SearchModel.CURRENT_MAX_NUM (37). The listing is not in numeric order: for example, CENTER_CITY
 * is 8 and ROUTE_NEW_REFRESH_OTHER is 29. Check the whole list before picking a new value.
 */
package com.baidu.mapframework.provider.search.model;

public class ResultKey {

	/**
	 * ErrorCommon is -1, which is outside the array range, so it cannot serve as a SearchModel
	 * slot index.
	 */
	public static final int ErrorCommon = -1;
	public static final int Error = 0;
	public static final int PoiList = 1;
	public static final int PoiListForSet = 32;
	public static final int CityList = 2;
	public static final int AddrList = 3;	
	public static final int SpecialQuery = 4;
	public static final int CityInfo = 5;
	public static final int PoiDetail = 6;
	public static final int ShareUrl = 7;
	public static final int FootRoute = 9;	
	public static final int BusRoute = 10;
	public static final int ReGeocoding = 11;
	public static final int BusDetail = 12;
	public static final int Suggestion = 13;
	public static final int PoiRGCDetail = 14;	
	public static final int PoiBKG = 15;
	public static final int Reminded = 16;
	public static final int ClientInvoke = 17;
	public static final int MCarRoute = 18;	
	public static final int BusCrossCityRoute = 19;
	public static final int TrafficRoute = 20;
	public static final int BusList = 21;
	public static final int IndoorRoute = 22;	
	public static final int RTBus= 23;
	public static final int Walk_Search = 24;
	public static final int BikeRoute = 25;
	public static final int BIKE_Search = 26;
	public static final int MCAR_NEARBY = 27;
	public static final int RouteCondition = 28;
	public static final int ROUTE_NEW_REFRESH_YAW = 30;
	public static final int ROUTE_CAR_POINT = 31;
	public static final int ROUTE_NEW_REFRESH_OTHER = 29;


	public static final int CENTER_CITY = 8;
	public static final int RTBL= 33;
	public static final int MCAR_BUILD = 34;
	public static final int RunningRoute = 35;
	public static final int VOICERESULT = 36;

    /**
     * Codes for the kind of search that failed. They are numbered separately from the slot keys
     * above, so a value of 1 here does not mean PoiList.
     */
    public class ErrorSearchType {
		public static final int POI_SEARCH_ERROR = 1;
		public static final int ROUTEPLAN_SEARCH_ERROR = 2;
		public static final int DETAIL_SEARCH_ERROR = 3;	
		public static final int SUGGESTION_SEARCH_ERROR = 4;
		public static final int REVERSEGEOCODE_SEARCH_ERROR = 5;
		public static final int SHORTURL_SEARCH_ERROR = 6;
		public static final int LONGURL_SEARCH_ERROR = 7;
		public static final int POIBKG_SEARCH_ERROR = 9;
		public static final int RELCEN_SEARCH_ERROR = 10;
	}

}
