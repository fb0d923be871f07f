/*
 * Defines a flat catalogue of named String constants, plus two String arrays built from four of
 * them; the class has no methods and no instance fields, so all of its members are static. Each
 * constant ties a Java field name to an exact text value, and only the value reaches code that
 * reads it. Matching is therefore by exact text, including case and underscores. Several
 * differently named fields hold identical text. Members sit in loose groups under short section
 * comments, and related tags in a group often share a stem with a Show, Click or Success suffix.
 */
package com.baidu.mapframework.statistics;

/**
 * Each String field here is initialised from a literal, so it is a compile-time constant that
 * javac copies into any class referring to it. After changing a value, every dependent class must
 * be recompiled, or it keeps the old text. Because literals are interned, two fields with equal
 * text refer to the same String object, so neither equals nor == can tell them apart.
 */
public class ControlTag {
    /**
     * Values mix snake_case, as here, with camelCase, as on the next line, and String.equals is
     * case-sensitive. A value copied from a neighbour with its case or separator changed is
     * therefore a different tag, even if the field name looks consistent.
     */
    public final static String TRAFFIC_RADIO_HINT_CLICK = "traffic_radio_hint_click";
    public final static String LOCATION_BUTTON = "locationButton";
    public final static String MOTION_MAP_STATUS = "motionMapStatus";
    public final static String TRAFFIC_BUTTON = "trafficButton";
    public final static String TRAFFIC_TIP_SHOW = "trafficTipShow";
    public final static String LAYER_MAN_BUTTON = "layerManButton";
    public final static String VOICE_BUTTON = "voiceButton";
    public final static String VOICE_BAR = "voiceBar";
    public final static String ZOOM_BUTTON = "zoomButton";//放大
    public final static String SHRINK_BUTTON = "shrinkButton";//缩小
    public final static String SATELLITE_LAY_BUTTON = "satelliteLayButton";
    /**
     * A Java identifier cannot begin with a digit, so the field names put 2D and 3D last while the
     * values keep the digit first. When searching for where one of these tags is emitted, search
     * for the value text rather than the name.
     */
    public final static String LAY_BUTTON_2D = "2dLayButton";
    public final static String LAY_BUTTON_3D = "3dLayButton";
    public final static String SHOW_BUTTON = "showFavoriteButton";
    public final static String HEATMAP_BUTTON = "heatMapButton";
    public final static String AI_RECOMMAND_BUTTON = "aiButton";
    /**
     * This value does not follow the field name. It ends in SwitchClick rather than Button, so a
     * reader grepping logs for the name's wording will not find it; go by the literal.
     */
    public final static String TRAVELMAP_BUTTON = "travelSwitchClick";
    public final static String MY_LOCATION_BUTTON = "myLocationButton";
    public static final String CLEAN_MAP_BUTTON = "cleanMapButton";
    public static final String SEARCH_AGAIN_BUTTON = "searchagainButton";
    public static final String COMPASS_BUTTON = "compassButton";
    public final static String POI_NEARBY_SEARCH_BUTTON = "poiNearbySearchButton";
    public final static String POI_TOURGUIDE_BUTTON = "tourGuide";
    public final static String POI_VOICE_GUIDE_BUTTON = "voiceGuide";
    /**
     * The two Show fields each reuse the matching button's value with Show appended; for example
     * "tourGuide" becomes "tourGuideShow". This value-plus-suffix pattern recurs throughout the
     * file for show/click pairs. POI_VOICE_GUIDE_BUTTON above also holds the same "voiceGuide"
     * text as OFF_VOICE_GUIDE in the offline group.
     */
    public final static String POI_TOURGUIDE_BUTTON_SHOW = "tourGuideShow";
    public final static String POI_VOICE_GUIDE_BUTTON_SHOW = "voiceGuideShow";

    /**
     * 搜索
     */
    public final static String ROUTE_SEARCH_BUTTON = "routeSearchButton";
    public final static String TRAVEL_CLICK = "travelClick";
    /**
     * 导航搜索
     */
    public final static String NAVI_SEARCH_BUTTON = "naviSearchButton";

    public final static String UGC_BUTTON = "ugcButton";
    public final static String OFFLINE_MAP_BUTTON = "offLineMapButton";
    /**
     * FAVORITE_BUTTON holds the same text, "favoriteButton", as FAV_BTN declared further down. Any
     * comparison against one also matches the other, and the two cannot both appear as case labels
     * in one switch, because Java rejects duplicate constant labels.
     */
    public final static String FAVORITE_BUTTON = "favoriteButton";
    public final static String SETTING_BUTTON = "settingButton";

    /**
     * 导航后退出
     */
    public final static String ROUTE_PREV_BTN = "routePrevBtn";//前一个路口
    /**
     * Together with the preceding field, this forms a prev/next pair whose values differ only in
     * the Prev/Next infix.
     */
    public final static String ROUTE_NEXT_BTN = "routeNextBtn";//后一个路口

    /**
     * 用户反馈
     */
    public final static String FEED_BACK = "feedback";
    /**
     * 退出
     */
    public static final String APP_EXIT = "AppExit";
    /**
     * HEAD_PIC and the MY_ fields that follow use values that do not always echo their names. For
     * example, MY_PRIVILEGE is "privilegeClick" and MY_CAR_SCORE is "clickCarownerInfo", so
     * consult the literal, not the name, when matching a tag.
     */
    public final static String HEAD_PIC = "headPic";

    public final static String MY_MARK = "myMark";
    public static final String MY_OFFLINE = "offline";
    public final static String MY_MESSAGE = "myMessage";
    public final static String MY_PRIVILEGE = "privilegeClick";
    public final static String MY_CAR_SCORE = "clickCarownerInfo";
    public final static String MY_ORDER = "myOrder";
    //贡献
    public final static String MY_DEVOTE = "devote";
    public final static String MY_WALLET = "myWallet";
    public final static String MY_WEALTH = "wealth";
    public final static String MY_COMMON_PLACE = "myCommonPlace";
    public final static String MY_MORE_TOOL = "moreTool";
    public final static String MY_TREASURE = "myTreasure";

    /**
     * FAV_BTN repeats the exact value of FAVORITE_BUTTON, so both names denote one tag; removing
     * or renaming either value splits them into two distinct tags.
     */
    public final static String FAV_BTN = "favoriteButton";
    /**
     * 提醒收藏
     */
    public static final String BUS_COLLECT_SET = "bus_collect_set";
    public static final String BUS_COLLECT_CANCEL = "bus_collect_cancel";
    public static final String BUSCOLLECT_DESKTOP_CLICK = "busCollect_desktop_click";
    /**
     * The four busCollect_ values share the "busCollect_" prefix and add a lowercase action word.
     * Unlike BUSCOLLECT_DESKTOP_CLICK, the yes/no/confirm/close entries carry no Click suffix.
     */
    public static final String BUSCOLLECT_YES = "busCollect_yes"; // 取消提醒取消按钮
    public static final String BUSCOLLECT_NO = "busCollect_no"; // 取消提醒确定按钮
    public static final String BUSCOLLECT_CONFIRM = "busCollect_confirm"; // 设置提醒确定按钮
    public static final String BUSCOLLECT_CLOSE = "busCollect_close"; // 设置提醒关闭按钮

    //报错误
    public final static String ERR_RECOVERY = "errRecovery";
    /**
     * 用户点击分享
     */
    public final static String SHARE_BT = "shareBt";


    //公交右
    public final static String BUS_SHOT_SCREEN = "shotScreenButton";

    //公交换乘之星
    /**
     * back|cell|
     */
    public final static String BACK_BTN = "back";
    /**
     * CELL holds "cell", the same text as HISTORY_LIST_CELL below. BACK_BTN just above holds
     * "back", the same text as FOOT_BACK in the walking-detail group. Within the three segment
     * fields that follow, only the leading mode word differs.
     */
    public final static String CELL = "cell";
    public final static String SEARCH_BUTTON = "searchButton";
    public final static String SUGGESTION_LIST_CELL = "suggestionlistCell";
    public final static String BUS_SEGMENT = "busSegment";
    public final static String CAR_SEGMENT = "carSegment";
    public final static String WALK_SEGMENT = "walkSegment";


    /**
     * The value writes "2" where the name spells TO, so the name and value cannot be derived from
     * each other mechanically.
     */
    public final static String START_TO_END_CHANGE_BUTTON = "start2endChangeButton";
    public final static String LOCATION_MAP_BUTTON = "locationMapButton";
    public final static String HISTORY_LIST_CELL = "cell";
    public final static String HISTORY_CELL = "historyCell";
    public final static String DELETE_HISTORY = "deletehistory";
     /**
      * ADD_WAY_POINT and DELETE_WAY_POINT form an add/delete pair differing only in the verb;
      * their extra indentation has no effect on the constants.
      */
     public final static String ADD_WAY_POINT = "addWayPoint";
     public final static String DELETE_WAY_POINT = "deleteWayPoint";
    /**
     * 登录/登出 接入快捷登录器后增加以下统计
     */
    public final static String LOGIN_BUTTON = "loginButton";

    /**
     * 签到
     */
    public final static String CHECKIN_BUTTON = "checkIn";
    /**
     * CHECKIN_BUTTON ("checkIn") and CHECKEDIN_BUTTON ("checkedIn") differ by two letters, so a
     * typo between them silently swaps the tag rather than failing.
     */
    public final static String CHECKEDIN_BUTTON = "checkedIn";
    /**
     * 我的
     */
    public final static String MY_NAVI_VOICE = "voiceNaviClick";
    public final static String MY_THEME = "themeClick";
    public final static String MY_TRIP_HELP = "tripHelpClick";
    public final static String MY_SHARE_BIKE = "sharedBikeClick";
    public final static String WIFI_HELP = "wifiConnect";
    public final static String MY_LIVE_ROOM = "liveRoomClick";
    public final static String NEWS_PAPER = "newAssistantClick";
    /**
     * NEWS_PAPER_SHOW pairs with NEWS_PAPER on the line above via the Click/Show swap:
     * "newAssistantClick" becomes "newAssistantShow".
     */
    public static final String NEWS_PAPER_SHOW = "newAssistantShow";
    public final static String MY_NAV_GUAT = "naviGuaranteeClick";
    public final static String MY_LIVE_ROOM_DISPLAY = "liveRoomShow";
    /**
     * MY_SHERE_BIKE_DISPLAY ("sharedBikeShow") is the show counterpart of MY_SHARE_BIKE
     * ("sharedBikeClick"). Likewise, MY_LIVE_ROOM_DISPLAY pairs with MY_LIVE_ROOM. Use the field
     * names as written when referring to them.
     */
    public final static String MY_SHERE_BIKE_DISPLAY = "sharedBikeShow";
    public final static String MY_COMMONTITLE = "commonClick";
    public final static String MY_DEVOTE_SHOW = "devoteShow";
    //贡献卡片
    public final static String MY_DEVOTE_CARD_SHOW = "devoteCardShow";
    //贡献卡片-点击H5
    public final static String MY_DEVOTE_CARD_ADD = "devoteAddClick";
    /**
     * The devote card values share the "devote" prefix and end in Click, except
     * MY_DEVOTE_CARD_NEAR, which ends in Report.
     */
    public final static String MY_DEVOTE_CARD_ERRO = "devoteErroClick";
    public final static String MY_DEVOTE_CARD_CHANGE = "devoteChangeClick";
    public final static String MY_DEVOTE_CARD_NEAR = "devoteNearReport";
    public final static String MY_DEVOTE_CARD_TITLE = "devoteTitleClick";
    public static final String PARKING_HELPER_CLICK = "parkingHelperClick";

    /**
     * 标题按钮
     */
    public static final String TITLE_BTN_LOCAL_MAP = "title_btn_local_map";
    /**
     * These title and layout values switch to lowercase snake_case, unlike most of the file;
     * LM_LAYOUT_DL_DOWNLOADING extends LM_LAYOUT_DL's value with a "_downloading" suffix.
     */
    public static final String TITLE_BTN_NAVIGATION = "title_btn_navigation";
    public static final String LM_LAYOUT_DL = "lm_layout_dl";
    public static final String LM_LAYOUT_DL_DOWNLOADING = "lm_layout_dl_downloading";
    public static final String LOC_LIST = "loc_list";
    public static final String TOOL_LIST_CELL = "toolListCell";
    /**
     * 实用工具里面的菜单项
     */
    public static final String SOFTWARERECOMMEND_BTN = "SoftwareRecommend";
    public static final String SPECIES_IDENTIFY_BTN = "Species_identify";
    /**
     * TAXI_BTN holds "Taxi", capitalised, which is the same text as ROUTE_SEARCH_TAXI in the route
     * search group; the tool-menu values here all start with a capital letter.
     */
    public static final String TAXI_BTN = "Taxi";
    public static final String SNAPSHOT_BTN = "Snapshot";
    public static final String CALDIS_BTN = "Caldis";
    public static final String E_DOG = "eDog";

    /**************************************************************************************
     * 离线相关
     ***************************************************************************************/
    public static final String OFF_NAVI_RES = "offNaviRes";
    public static final String OFF_NAVI_VOICE = "naviVoice";
    /**
     * OFF_VOICE_GUIDE holds "voiceGuide", identical to POI_VOICE_GUIDE_BUTTON. OFF_NAVI_RES two
     * lines up holds "offNaviRes", identical to ROUTE_NAV_OFFNAVIRES in the route navigation
     * group.
     */
    public static final String OFF_VOICE_GUIDE = "voiceGuide";

    /**
     * 切换账号
     */
    public final static String LOGOUT = "logout";

    /**
     * 新增我的收藏相关统计
     */
    public final static String EDITOR_BUTTON = "editorButton";
    /**
     * The favourites group mixes three value styles: camelCase button names, lowerCamel cells such
     * as "poilistCell", and the snake_case select/delete entries at its end.
     */
    public final static String SYNCHRONOUS_BUTTON = "synchronousButton";
    public final static String FAVORITE_POI_BUTTON = "favoritePoiButton";
    public final static String FAVORITE_ROUTE_BUTTON = "favoriteRouteButton";
    public final static String POI_LIST_CELL = "poilistCell";
    public final static String POI_LIST_ADS_CELL = "poiAdsCell";
    public final static String BUS_LINE_CELL = "busLineCell";
    public final static String BUS_LINE_MORE_CLICK = "busLineMoreClick";
    public final static String FAV_POI_CELL = "favPoiCell";
    public final static String ROUTE_LIST_CELL = "routeListCell";
    public final static String FAV_ROUTE_CELL = "favRouteCell";
    /**
     * SELECT_ALL_BUTTON and UNSELECT_ALL_BUTTON differ only by the "un" prefix, and
     * DELETE_BUTTON's "delete_button" is distinct from the plain "delete" held by DELETE in the
     * bus line group.
     */
    public final static String SELECT_ALL_BUTTON = "select_all";
    public final static String UNSELECT_ALL_BUTTON = "unselect_all";
    public final static String DELETE_BUTTON = "delete_button";
    /**
     * 公交周边交通摄像头
     */
    public final static String POS_NEXT_PAGE_BT = "posNextPageBt";//下一个路口
    /**
     * The four page fields form two prev/next pairs, one with a "pos" stem and one with a "line"
     * stem; each value is the field name in camelCase, for example POS_PREV_PAGE_BT becomes
     * "posPrevPageBt".
     */
    public final static String LINE_NEXT_PAGE_BT = "lineNextPageBt";//下一路段
    public final static String POS_PREV_PAGE_BT = "posPrevPageBt";//上一个路口
    public final static String LINE_PREV_PAGE_BT = "linePrevPageBt";//上一路段

    /**
     * 实时路况悬浮窗30分钟多次关闭设置
     */
    public final static String TRAFFIC_RADIO_CLOSE = "traffic_radio_close";

    /**************************************************************************************
     * 其他页面
     ***************************************************************************************/
    /**
     * 调整：fixme 需要调整
     */
    public final static String SCREEN_LONG_LIGHT = "screenLongLight";
    /**
     * This value contains a slash and begins with a digit, so it is one of the few tags that is
     * not a plain identifier.
     */
    public final static String DOWNLOAD_IMG_RULE_2G_3G = "2G/3GDownloadImgRule";

    /**
     * RESET_MAP's value is entirely lowercase ("resetmap"), so a camelCase "resetMap" would not
     * match it.
     */
    public final static String RESET_MAP = "resetmap";

    public final static String ABOUT = "about";
    public final static String NEW_FEATURE_INTRODUCE = "newFeatureIntroduce";
    public final static String MHOME_SHORTCUT = "mHomeShortcut";
    public final static String MOFFICE_SHORTCUT = "mOfficeShortcut";


    /************************************************************************************
     * 公交路线相关
     ***********************************************************************************/

    public static final String BUS_LINE_INFO_LIST_CELL = "buslineInfoListCell";
    public static final String REAL_TIME_CELL_FOLD_CLICK = "realTimeCellFoldClick";
    /**
     * DELETE ("delete") is shorter than DELETE_BUTTON ("delete_button") and DELETE_HISTORY
     * ("deletehistory"); all three are distinct tags.
     */
    public static final String DELETE = "delete";
    public static final String BUTTON_CALL = "button_call";     // 订票电话
    public static final String BUTTON_BOOK = "button_book";     // 立即预订

    /**
     * 百度街景（combine first）
     */
    public static final String MAP_POI_PANE_STREETSCAPE = "map_poi_pane_streetscape";
    public static final String POI_DROP_BUBBLE_SHOW = "poi_drop_bubble_show";
    /**
     * POI_DROP_BUBBLE_SHOW and POI_DROP_BUBBLE_CLICK share the "poi_drop_bubble_" prefix and
     * differ only in the show/click suffix.
     */
    public static final String POI_DROP_BUBBLE_CLICK = "poi_drop_bubble_click";

    /**
     * STREETSCAPE holds "streeScape", the same text as FOOT_STREESCAPE in the walking-detail
     * group; the spelling of the value is what matters, not the name.
     */
    public static final String STREETSCAPE = "streeScape";
    //气泡点击
    public static final String STREETSCAPE_STREET_BUBBLE_CLICK = "map_streetscape_street_bubble_click";
    //气泡的poi进入
    public static final String STREETSCAPE_GEO_IN = "map_streetscape_geo_in";
    /**
     * The three "_in" entries vary only in the middle word (geo, indoor, userinfo), under a common
     * "map_streetscape_" prefix shared with the bubble click above.
     */
    public static final String STREETSCAPE_INDOOR_IN = "map_streetscape_indoor_in";
    public static final String STREETSCAPE_USERINFO_IN = "map_streetscape_userinfo_in";
    public static final String STREETSCAPE_YUDING_BTN_CLICK = "map_streetscape_yuding_button_click";


    //点击街景
    public static final String STREETSCAPE_OPTION = "map_streetscape_option";
    public static final String STREETSCAPE_EXTRA_FROM_SHARE = "map_streetscape_from_url";
    //街景入口

    public static final String STREETSCAPE_ROUTE_BT = "map_streetscape_route_click";
    /**
     * The values for this block carry the "map_streetscape_" prefix. Their suffixes do not always
     * match the field names: the error-report field ends in "problem_report", and the night/day
     * field ends in "day_night".
     */
    public static final String STREETSCAPE_ERROR_REPORT_BT = "map_streetscape_problem_report";
    public static final String STREETSCAPE_SHARE_BT = "map_streetscape_share_click";
    public static final String STREETSCAPE_NIGHT_AND_DAY_BT = "map_streetscape_day_night";
    public static final String STREETSCAPE_BIRDEYE_OPEN_BT = "map_streetscape_brideye_open";
    /**
     * BIRDEYE open and close share one stem and differ in the final word; their values spell the
     * stem as in the literals, which is the text that must be matched.
     */
    public static final String STREETSCAPE_BIRDEYE_CLOSE_BT = "map_streetscape_brideye_close";

    public static final String STREETSCAPE_INDOOR__PHOTO_ALBUM_OPEN_BT = "map_streetscape_album_open";
    /**
     * The field names contain a double underscore, but the values use single underscores with an
     * "album" stem, so name and value differ in both spelling and word choice.
     */
    public static final String STREETSCAPE_INDOOR__PHOTO_ALBUM_CLOSE_BT = "map_streetscape_album_close";


    /**
     * 全聚合搜索
     */
    public final static String NEXT_PAGE_BT = "nextClick";
    /**
     * NEXT_PAGE_BT's value is "nextClick", while PREVIOUS_PAGE_BT's is "previousPageBt", so this
     * next/previous pair does not follow one value pattern.
     */
    public final static String PREVIOUS_PAGE_BT = "previousPageBt";
    public final static String ERROR_SEARCH_CELL = "errorsearchCell";
    public final static String FILTER_BT = "filterBt";
    public final static String LIST_FILTER_BT = "listFilterBt";

    /**
     * LIST_DIS_SUB_FILTER holds "distanceFilter", sharing no words with its name beyond Filter.
     */
    public final static String LIST_DIS_SUB_FILTER = "distanceFilter";

    public final static String FILTER_SHOW = "filterShow";

    public final static String DRIVE_NAV_BT = "driveNavBt";

    /**
     * ROUTE_CONDITION_RT holds "historyRT", with an uppercase "RT" ending that must be matched
     * exactly.
     */
    public final static String ROUTE_CONDITION_RT = "historyRT";
    public final static String SIMU_NAV_BT = "simuNavBt";
    public final static String ADD_COMMENT_BT = "addCommentBt";
    public final static String PHONE_BTN = "phoneBtn";
    public final static String TO_MAP_BT = "toMapBt";
    public final static String TO_LIST_BT = "toListBt";

    /**
     * 公交多方案浏览
     */
    public final static String BUS_ROUTE_CELL = "busRouteCell";
    /**
     * 该开关决定，公交路线点击后，右划交通方案，改变交通方案
     */
    public final static String SEGMENTVIEW = "segmentView";
    /**
     * The three plan values begin with a capital letter and differ only in the ordinal word,
     * unlike the lowercase "segmentView" before them.
     */
    public final static String FIRSTPLAN = "FirstPlan";
    public final static String SECONDPLAN = "SecondPlan";
    public final static String THIRDPLAN = "ThirdPlan";

    /**
     * ROUTE_SEARCH_OPTION holds "option", the same text as ROUTE_NAV_OPTION in the route
     * navigation group.
     */
    public final static String ROUTE_SEARCH_OPTION = "option";
    // 地铁图
    public final static String BUS_ROUTE_SUBWAY = "subway";
    //编辑公交
    public static final String EDIT = "edit";
    //公交－的士
    public static final String ROUTE_SEARCH_TAXI = "Taxi";
    //综合推广( 嘀嘀打车 优步 神州专车 出行伴侣 etc.)
    public static final String PROMOTE_ENTRY = "promote";
    //火车
    public final static String TRAINCELL = "trainCell";
    //飞机
    public final static String PLANECELL = "planeCell";
    //汽车
    public final static String COACHCELL = "coachCell";
    //动车／高铁／城际
    public final static String FASTTRAIN = "fastTrain";
    //普通列车
    public final static String NORMALTRAIN = "normalTrain";
    //订票
    public final static String BUYTICKET = "buyTicket";//打电话
    //呼叫拼车
    public final static String CALLPARTANER = "callPartaner";//呼叫拼车
    //查看更多跨城汽车
    public final static String MORE_CROSS_BUS_BUTTON = "moreCrossBusBtn";
    //时间表
    public final static String SCHEDULE_BUTTON = "scheduleButton";

    //城市偏好设置
    public static final String CITY_PREFER_SELECT = "preferSelect";

    //跨城搜索结果页
    public final static String TRAIN_BTN = "trainBtn";
    public final static String PLANE_BTN = "planeBtn";
    /**
     * COACH_BTN holds "busBtn", not a coach-based word, so it cannot be found by searching for the
     * name's wording.
     */
    public final static String COACH_BTN = "busBtn";
    // 流量是否展示了新的跨城页面
    public static final String MAP_SHOW = "mapShow";
    //跨城详情结果页
    public final static String DETAIL_SHOW = "detailShow";
    //跨城列表页
    //上滚
    public final static String UP_SCROLL = "upScroll";
    //下滚
    public final static String DOWN_SCROLL = "downScroll";
    //上下都滚
    public final static String SCROLL_CHANGE = "scrollChange";
    /**
     * The scroll and show values in this cross-city block are short generic words; "listShow" and
     * "detailShow" are the only ones ending in Show.
     */
    public final static String LIST_SHOW = "listShow";

    //火车
    public final static String TRAINDETAIL = "trainDetail";
    //飞机
    public final static String PLANEDETAIL = "planeDetail";
    //订票电话
    public final static String TELBOOK = "telBook";
    //查看全部时刻表
    public final static String TRAINTIMETABLE = "trainTimeTable";
    //点击展开
    public final static String EXPANDCELL = "expandCell";

    //周边信合宝
    public final static String SEARCH_NEARBY = "searchNearby";
    //途中信合宝
    public final static String GO_ROUTE = "goRoute";
    //信合宝首页点击表
    public final static String FAVORITE = "favorite";
    //点击全部搜索
    public final static String ALL = "all";
    //点击美食搜索
    public final static String FOOD = "food";
    //点击游乐搜索
    public final static String PLAYFULNESS = "playfulness";
    //点击宾馆搜索
    public final static String HOTEL = "hotel";
    //click for traffic search 去这里
    public final static String TRAFFIC = "traffic";
    public final static String SHARE_LOC = "shareLoc";
    public final static String LAUNCH_PARTY = "launchParty";
    /**
     * These three values are plain camelCase renderings of the field names.
     */
    public final static String NEW_INVITATION = "newInvitation";
    //点击切换城市
    public final static String SWITCH_CITY = "switchCity";

    //about页面
    public final static String EXAN_UPDATE_BTN = "examUpdateBtn";//点击获取最新版本
    /**
     * The about-page values end in "Btn", matching the names, except EXAN_UPDATE_BTN, whose value
     * starts with "exam" while the name starts with EXAN.
     */
    public final static String TO_FRIENDS_BTN = "toFriendsBtn";//点击去应用宝评分
    public final static String SERVICE_DOC_BTN = "serviceDocBtn";//服务条款
    public final static String PRIVACY_DOC_BTN = "privacyDocBtn";//隐私声明

    public final static String MODIFY_HOME = "modifyhome";
    public final static String MODIFY_COMP = "modifycomp";
    /**
     * MODIFY_HOME and MODIFY_COMP hold all-lowercase values, and SAVE holds the bare word "save".
     */
    public final static String SAVE = "save";

    //tab 首页下热门电影
    public final static String MORE_HOT_MOVIE = "moreHotMovie";


    //全部暂停下载
    public static final String ALL_DOWNLOAD = "allDownload";//全部下载
    public static final String ALL_UPDATE = "allUpdate";//全部更新
    /**
     * The three bulk download values share the "all" prefix and differ only in the verb.
     */
    public static final String ALL_PAUSE = "allPause";//全部暂停

    /**
     * SHARE_BUTTON's value "ShareButton" begins with a capital letter and is distinct from
     * SHARE_BT ("shareBt") and SHARE ("share").
     */
    public static final String SHARE_BUTTON = "ShareButton";//分享按钮

    /**
     * LOCATION ("location") is a distinct tag from LOCATION_BUTTON ("locationButton") and
     * LOCATION_MAP_BUTTON.
     */
    public static final String LOCATION = "location";//定位

    //信合宝首页点击表
    public final static String WABAO = "WABAO";

    public final static String LIFE_IDENTIFY = "lifeIdentify";//生活识别
    public final static String GO_HOME = "goHome";

    /**
     * 非标地址回传
     */
    public final static String DIG_ADDR_CLICK = "hcClainmClick";// 点击显示回传窗口
    /**
     * Of the four address-return values, the click/show pair uses an "hc" prefix that the
     * confirm/edit pair lacks. Only the exact literals identify these tags.
     */
    public final static String DIG_ADDR_SHOW = "hcClainmShow";// 显示回传窗口
    public final static String DIG_ADDR_CONFIRM = "clainmConfirm";// 点击“采纳建议”
    public final static String DIG_ADDR_EDIT = "clainmEdit";// 点击“其他位置”

    /**
     * 轻导航
     */
    public static final String LIGHT_NAVI_SHOW = "lightNaviShow";//光导航

    //快捷导航点击
    public final static String LIGHT_NAVI_CLICK = "lightNaviClick";
    /**
     * GO_COMPANY pairs with GO_HOME in the preceding group.
     */
    public static final String GO_COMPANY = "goCompany";

    //车主公车
    public static final String GO_THERE = "goThere";
    public static final String SITE_SYNC = "siteSync";
    /**
     * SITE_SYNC and LINE_SYNC differ only in the first word of their values.
     */
    public static final String LINE_SYNC = "lineSync";

    /**
     * 公交详情页 | 底下导航浮层
     */
    public static final String BACK_WAY = "backWay";
    public static final String SEARCH_IN_ROUTE = "searchInRoute";           // 沿途搜索
    public static final String SEARCH_RESULT_POI = "searchResultPoi";       // 点击沿途搜索poi(addLoc_分类名或名字)
    public static final String SET_POINT_ON_WAY = "setPointOnWay";          // 通过搜索框设定沿途搜索点
    public static final String POINT_ON_WAY = "pointOnWay";                 // 点击图面上标出来的沿途点(addLocMarker_点名称)
    /**
     * TO_DETAIL holds "toDetail", which is distinct from GO_DETAILS ("goDetails") and from DETAIL
     * ("detail").
     */
    public static final String TO_DETAIL = "toDetail";
    public static final String GAS_STATION_ON_WAY = "gasStationOnWay";      // 沿途加油站
    public static final String PARKING_LOT_ON_WAY = "parkingLotOnWay";      // 沿途停车场
    public static final String TOILET_ON_WAY = "toiletOnWay";               // 沿途厕所
    public static final String FOOD_ON_WAY = "foodOnWay";                   // 沿途吃饭
    public static final String HOTEL_ON_WAY = "hotelOnWay";                 // 沿途住宿
    public static final String BANK_ON_WAY = "bankOnWay";                   // 沿途银行
    /**
     * 公交路线加油站卡片
     */
    public static final String GAS_STATION_CLICK = "gasStationClick";//规划详情页中点击加油站卡片上打开地图按钮
    public static final String GAS_SET_VIA_POINT = "gasSetViaPoint";//加油站卡片中点击加经由点
    /**
     * The gas station card values start with "gas". GAS_STATION_CLICK's "gasStationClick" is
     * identical to JYBUTTONCLICK's value in the map card group.
     */
    public static final String GAS_CARD_CLICK = "gasCardClick";//加油站卡片点击
    /**
     * 公交路线首末班车
     */
    public static final String DETAIL = "detail";
    /**
     * DETAIL, declared just above, holds "detail", identical to FOOT_DETAIL in the walking-detail
     * group. The two station-click values here differ only in their first word.
     */
    public static final String CHILDSTATIONCLICK = "childStationClick";
    public static final String OTHERSTATIONCLICK = "otherStationClick";
    public static final String TO_BUS_LINE = "toBusLine";

    //租车
    public final static String RENT_CAR_SHOW = "rentCarShow";
    /**
     * RENT_CAR_SHOW and RENT_CAR_BT share the "rentCar" stem, with Show/Bt endings.
     */
    public final static String RENT_CAR_BT = "rentCarBt";

    //汽车诱导
    public static final String CAR_CLICK = "carClick";
    /**
     * The WIND_CAR_ values use an "onWayOrder" stem rather than the field name's wording, and pair
     * Click with Show like CAR_CLICK and CAR_SHOW.
     */
    public static final String WIND_CAR_CLICK = "onWayOrderClick";
    public static final String CAR_SHOW = "carShow";
    public static final String WIND_CAR_SHOW = "onWayOrderShow";

    //点击自动启动轻导航
    public static final String LIGHT_NAV_AUTO_SUCCESS = "lightNaviAutoStartSuccess";
    //成功进入轻导航过程统计
    public static final String LIGHT_NAV_INTO_START = "lightNaviAutoStart";

    //火车票机场车站
    public final static String AIRPORT = "airport";

    /**
     * AIRPORT and RAILWAY hold single lowercase words identical to their names.
     */
    public final static String RAILWAY = "railway";
    //交通次数统计


    public final static String GO_DETAILS = "goDetails";

    /**
     * SHOW_MORE holds "showMore", with the words in the same order as the name.
     */
    public final static String SHOW_MORE = "showMore";
    // History Use statistics
    // 输入浮层
    public final static String MORE_HISTORY = "morehistory";
    public final static String OPEN = "open";
    /**
     * OPEN holds "open", the same text as NFC_OPEN in the NFC group; CLOSE holds "close".
     */
    public final static String CLOSE = "close";
    // Navi Record
    // 选路页
    public final static String ROUTE_NAV_OPTION = "option";
    public final static String ROUTE_NAV_DESINPUT = "desInput";
    public final static String ROUTE_NAV_HOME = "home";
    public final static String ROUTE_NAV_COMPANY = "company";
    public final static String ROUTE_NAV_ILLEGALQUERY = "illegalQuery";// 违章查询
    /**
     * ROUTE_NAV_OFFNAVIRES holds "offNaviRes", the same as OFF_NAVI_RES, and ROUTE_NAV_OPTION
     * above holds "option", the same as ROUTE_SEARCH_OPTION.
     */
    public final static String ROUTE_NAV_OFFNAVIRES = "offNaviRes";// 离线导航资源
    public final static String ROUTE_NAV_REMIND = "trafficRemind";//路况提醒
    public final static String ROUTE_NAV_RADIO = "trafficRadio";//路况快报
    /**
     * 导航设置页
     */
    public final static String CATHOME = "catHome";
    public final static String CATCOMPANY = "catCompany";
    /**
     * ADD's value is the literal shown, and matching must use that exact text, not a word derived
     * from the field name.
     */
    public final static String ADD = "catComaddpany";
    public final static String REMINDSETTINGSHOME = "remindSettingsHome";
    public final static String REMINDSETTINGSCOMPANY = "remindSettingsCompany";
    public final static String TIMESET = "timeset";
    /**
     * CBCELL's value begins with two capitals; the remind values that follow share a "Remind"
     * ending, and the notify values differ only in Home/Company.
     */
    public final static String CBCELL = "CBCell";
    public final static String WORKREMIND = "workRemind";
    public final static String EVERYREMIND = "everyRemind";
    public final static String CUSTOMREMIND = "customRemind";
    public final static String NOTIFYCLICKHOME = "notifyClickHome";
    public final static String NOTIFYCLICKCOMPANY = "notifyClickCompany";

    // 计算公交路线详情时，点击时间轴区域
    public final static String BUSROUTEMPG_DETAIL = "BusRouteMPG_Detail";
    public final static String UP_TO_DETAIL = "upToDetail"; // 从地图页 上游手势到 详情页
    /**
     * UP_TO_DETAIL and DOWN_TO_BUSMAP form a gesture pair in opposite directions;
     * BUSROUTEMPG_DETAIL's value uses capitals and an underscore, unlike its neighbours.
     */
    public final static String DOWN_TO_BUSMAP = "downToBusMap";


    // 导航目的地收藏
    public static final String CAR_PARK = "carPark";//车位
    public static final String GAS_STA = "gasSta";//加油站
    public static final String NAVI_OBD = "naviOBD";//点击 诊断本次里程 进行统计
    public static final String HIGH_FINE = "highfine";//查询违章
    /**
     * These destination tags are short camelCase words, except NAVI_OBD, which keeps OBD
     * uppercase, and HIGH_FINE, which is all lowercase ("highfine").
     */
    public static final String DESIGNATED_DRIVER = "designatedDriver";//代驾

    /**
     * 开放平台入口
     */
    public final static String OPEN_MAPLAB = "openMaplab";

    /**
     * 公交提醒到站
     */
    public static final String BUSMSG_ARRIVE_SET = "busMsg_arrive_set";
    public static final String BUSMSG_ARRIVE_CANCEL = "busMsg_arrive_cancel";
    /**
     * The busMsg_ values share a prefix with a lowercase action word, following the same scheme as
     * the busCollect_ values earlier in the file.
     */
    public static final String BUSMSG_CLICK = "busMsg_click";

    // 公交提醒到站下拉弹框样式更新新添加的统计
    public final static String BUSMSG_YES = "busMsg_yes"; // 取消提醒取消按钮
    public final static String BUSMSG_NO = "busMsg_no"; // 取消提醒确定按钮
    public final static String BUSMSG_KNOW = "busMsg_know"; // 取消提醒确定按钮
    /**
     * BUSMSG_SHOW adds a "show" action to the same "busMsg_" prefix, alongside the yes/no/know
     * answers above.
     */
    public final static String BUSMSG_SHOW = "busMsg_show"; // 显示


    /**
     * 公交品牌
     */
    public static final String BRAND_SHOW = "brand_show";
    public static final String BRAND_TEL_CLICK = "brand_tel_click";
    /**
     * The brand values use snake_case with a "brand_" prefix and a show/click ending.
     */
    public static final String BRAND_LINK_CLICK = "brand_link_click";
    /**
     * 错峰提醒
     */
    public static final String REMIND_ON = "remindOn";
    public static final String REMIND_OFF = "remindOff";
    public static final String SETTIME = "setTime";
    public static final String DELETE_ITEM = "deleteItem";
    public static final String DONE = "done";
    public static final String ADDBT = "addBt";
    /**
     * The off-peak remind values are generic words such as "done" and "setTime", which are not
     * prefixed by a group name, so they can only be told apart by their text.
     */
    public static final String MORE_DIALOG_SHOW = "moreDialogShow";


    /**
     * 步行详情页
     */
    public static final String FOOT_REFRESH = "refresh";
    /**
     * FOOT_REFRESH ("refresh"), FOOT_DETAIL ("detail"), FOOT_BACK ("back") and FOOT_STREESCAPE
     * ("streeScape") all have the same text as constants in other groups: REALTIME_REFRESH,
     * DETAIL, BACK_BTN and STREETSCAPE.
     */
    public static final String FOOT_DETAIL = "detail";
    public static final String FOOT_BACK = "back";
    public static final String FOOT_STREESCAPE = "streeScape";
    /**
     * FOOT_STREESCAPESHOW extends the "streeScape" value with Show, following the same pair
     * pattern as the tour guide fields.
     */
    public static final String FOOT_STREESCAPESHOW = "streeScapeShow";
    public static final String FOOT_SEARCHONTHEWAY = "searchOnTheWay";
    public static final String FOOT_CORRECTBT = "correctBt";
    public static final String FOOT_ROUTEDISTANCE = "routeDistance";
    public static final String FOOT_PUREINDOOR = "pureIndoor";
    /**
     * The two indoor values differ in structure: "pureIndoor" versus "indoorPlusOutDoor", which
     * has a capital D in the middle.
     */
    public static final String FOOT_INDOORPLUSOUTDOOR = "indoorPlusOutDoor";

    /**
     * 公交路线详情页的 出更好路线提醒
     */
    public final static String BUSROUTED_WN_SHOW = "BusRouteD_WN_Show";
    /**
     * The two "better route" values share the "BusRouteD_WN_" prefix with capital letters and an
     * underscore, ending in Show or Click.
     */
    public final static String BUSROUTED_WN_CLICK = "BusRouteD_WN_Click";

    /**
     * 非当前定位点发起的步行导航
     */
    public final static String FOOT_ROUTENOTMYLOCSHOW = "FootRouteNotMylocShow";
    public final static String FOOT_ROUTENOTMYLOCCANCEL = "FootRouteNotMylocCancel";// 设置为起点
    /**
     * The three not-my-location values share the "FootRouteNotMyloc" prefix and end in Show,
     * Cancel or OK.
     */
    public final static String FOOT_ROUTENOTMYLOCOK = "FootRouteNotMylocOK";// 算一下

    /**
     * 通知提醒进入路线搜索落地页统计
     */
    public final static String ROUTE_PUSH_LANDING_HISPANELOPEN = "hisPanelOpen";// 从悬浮面板进入路线搜索统计
    public final static String ROUTE_PUSH_LANDING_SETOUT = "setOut";// 通知进入起点设置页面
    /**
     * SHOW holds "show", the same text as NAVIRESULTSHOW in the navigation-result group at the end
     * of the file.
     */
    public final static String SHOW = "show"; // 展示
    public final static String ROUTE_PUSH_LANDING_LEFT = "leftTab";// 左Tab
    public final static String ROUTE_PUSH_LANDING_MID = "midTab";// 中Tab
    /**
     * The three tab values differ only in the position word before "Tab".
     */
    public final static String ROUTE_PUSH_LANDING_RIGHT = "rightTab";// 右Tab


    /**
     * 成品厅新增首页结构化推荐需求统计
     */
    public static final String SUGCOMPLETE = "sugComplete";// 全量补全流量
    public static final String CHILD_SUG = "childSug";// 子渠道建议
    public static final String DBYD = "dbyd"; // 点标移动
    public static final String GSYX = "gsyx"; // 公司营销
    public static final String RECOMMEND_ITEM = "recommendItem"; // 停留时长(performance)
    public static final String RECOMMEND_SHOW = "recommendShow"; // 展示
    /**
     * RECOMMEND_SHOW and RECOMMEND_SHOW_MORE differ in word order between name and value: the name
     * ends in SHOW_MORE, but the value is "recommendMoreShow".
     */
    public static final String RECOMMEND_SHOW_MORE = "recommendMoreShow"; // 展示

    /**
     * 车主
     */
    public final static String BKSF = "bksf"; // 不客上访
    /**
     * Several values in the owner group do not track their names: CLOUD_TIPS is "yellowBarShow"
     * and ONE_SEGMENT_CLICK is "routeColumnClick".
     */
    public static final String PREFERENCES = "preferences"; // 可更改优先级
    public static final String CLOUD_TIPS = "yellowBarShow"; // 云端提示框出现
    public static final String LOCAL_PLATE_SETTING = "localPlateSetting"; //本地车牌设置
    public static final String ONE_SEGMENT_CLICK = "routeColumnClick"; //适用范围点击一次
    public static final String BZGS = "bzgs";
    /**
     * Both arrays hold the same four values in the same order: index 0 is "dbyd", 1 is "gsyx", 2
     * is "bzgs" and 3 is "bksf", for a length of 4. The element order is not alphabetical and
     * differs from the declaration order of the four constants. Each initializer creates its own
     * array object, so the two arrays are distinct objects with equal contents. The final modifier
     * fixes only the array reference, not the slots, so the element values are shared static state
     * seen by every class that reads them.
     */
    public static final String[] CAR_PREFER_TAG = {DBYD, GSYX, BZGS, BKSF};
    public static final String[] CAR_PREFER_TAG_NHW = {DBYD, GSYX, BZGS, BKSF};
    //点多方案中心页更多按钮
    public static final String MORECLICK = "moreClick";
    /**
     * MORECLICK and NEAR_DISCOVER end in Click and Show respectively; neither follows a prefix
     * scheme.
     */
    public static final String NEAR_DISCOVER = "nearDiscoverShow";
    /**
     *室内地图
     */
    public final static String FLOOR_GUIDE_IN="in";
    public final static String FLOOR_GUIDE_SWITCHFLOOR="switchFloor";
    public final static String FLOOR_GUIDE_SWITCHCAT="switchCat";
    public final static String FLOOR_GUIDE_CLICKPOI="clickPoi";
    /**
     * The indoor map values are short verbs or verb phrases, and "in" and "out" form an entry/exit
     * pair.
     */
    public final static String FLOOR_GUIDE_OUT="out";
    //叫车
    public static final String CALL_TAXI_BTN = "callTaxiBtn";
    public static final String SPECIAL_CAR = "specialCar";    //特惠推荐
    public static final String CITY_ID = "cityid";
    public static final String CITY_NAME = "cityname";
    /**
     * CITY_ID, CITY_NAME and INDEX hold all-lowercase words ("cityid", "cityname", "index"),
     * shaped more like parameter keys than event names.
     */
    public static final String INDEX = "index";
    //change plan
    public static final String CHANGE_PLAN = "changePlan";
    /**
     * CHANGE_PLAN and PLAN_BAR are camelCase.
     */
    public static final String PLAN_BAR = "planBar";

    //足迹
    public static final String FOOT_NAVI = "footNavi";//足迹跳跃
    public static final String FOOT_FOOTNAVICLICK = "footNaviClick";//足迹跳跃
    /**
     * FOOT_FOOTNAVICLICK_TYPE holds "type", the same text as SHARE_TYPE in the share group.
     * FOOT_NAVI and FOOT_FOOTNAVICLICK differ only by the Click suffix.
     */
    public static final String FOOT_FOOTNAVICLICK_TYPE = "type";//type的key
    public static final String FOOT_ACTIVITY_SOURCE = "activitySource";//活动入口
    public static final String FOOT_EXCHANGE_GIFT = "exchangeGift";//兑换按钮
    public static final String FOOT_SEARCH_ROUTE = "searchRoute";//在足迹路线中查询路线

    //处理骑行需求
    public static final String BIKE_BIKENAVICLICK = "bikeNaviClick";
    /**
     * BIKE_BIKENAVICLICK and SEARCHROUTEINCLUDEVIA hold camelCase renderings of their names.
     */
    public static final String SEARCHROUTEINCLUDEVIA = "searchRouteIncludeVia";

    //公交延长展示
    public static final String STATION_EXPAND="stationExpand";

    //公交实时公交统计
    public static final String REALTIMEBUS = "realtimebus";
    public static final String REALTIMEBUSCLICK = "realtimebusClick";
    /**
     * REALTIME_REFRESH holds "refresh", the same as FOOT_REFRESH; REALTIMEBUS and REALTIMEBUSCLICK
     * differ only by the Click suffix.
     */
    public static final String REALTIME_REFRESH = "refresh";
    public static final String HKBUS = "tourBus";//香港实时公交
    /**
     * HKBUS holds "tourBus" and SEARCH_BUS holds "buslineSearchClick"; neither value repeats its
     * field name.
     */
    public static final String SEARCH_BUS = "buslineSearchClick";//搜索公交线路

    //NFC模拟公交卡充值
    public static final String NFC_RECHARGE = "nfcRecharge";

    /**
     * 城市体验馆
     */
    public static final String CITY_EXPLORE = "cityExplore";
    /**
     * CITY_EXPLORE_SHOW extends CITY_EXPLORE's value with Show.
     */
    public static final String CITY_EXPLORE_SHOW = "cityExploreShow";

    //实时交通icon
    public static final String TRAFFIC_UGC_BTN = "ugcSwitch";

    //实时公交push点击量
    public static final String REALTIMEBUS_PUSH_CLICK = "realtimebus_push_click";

    /**
     * 公交周边
     */
    public static final String SEARCH = "search";
    public static final String NOT_FIND_SHOW = "notFindShow";
    public static final String ITEM_CLICK = "itemClick";
    /**
     * ADD_POI holds "addPoi", the same text as UGC_ADDPOI a little further down.
     */
    public static final String ADD_POI = "addPoi";

    /**
     * 二次点击统计
     */
    public final static String LOGIN_MATCH = "loginMatch";
    public final static String SRC_LOGIN_DISPLAY = "com";
    /**
     * The login success values are the display value with "Success" appended: "com" becomes
     * "comSuccess", "total" becomes "totalSuccess", "normal" becomes "normalSuccess" and "phone"
     * becomes "phoneSuccess". SDK_LOGIN ("sdk") has no success partner.
     */
    public final static String SRC_LOGIN_SUCCESS = "comSuccess";
    //收藏评论登陆来源
    public final static String SRC_POI_COMMENTS = "from_comments";

    public final static String TOTAL_LOGIN_DISPLAY = "total";
    public final static String TOTAL_LOGIN_SUCCESS = "totalSuccess";
    public final static String NORMAL_LOGIN_DISPLAY = "normal";
    public final static String SMS_LOGIN_DISPLAY = "phone";
    public final static String NORMAL_LOGIN_SUCCESS = "normalSuccess";
    public final static String SMS_LOGIN_SUCCESS = "phoneSuccess";
    public final static String SDK_LOGIN = "sdk";

    /**
     * 二次点击-new:勋章
     */
    public static final String MEDAL_SHOW = "medalShow";
    /**
     * MEDAL_SHOW and MEDAL_CLICK form a show/click pair.
     */
    public static final String MEDAL_CLICK = "medalClick";

    /**
     * 二次点击-new:离线搜索
     */
    public static final String OFFLINE_SEARCH = "offline_search";
    public static final String OFFLINE_SEARCH_SUCCESS = "offline_search_success";
    /**
     * The offline search values are snake_case, extending "offline_search" with "_success" or
     * "_noresult".
     */
    public static final String OFFLINE_SEARCH_NORESULT = "offline_search_noresult";

    /**
     * 加载启JSON文件耗时统计
     */
    public static final String LOAD_MAP = "loadMap";
    public static final String EXIT_MAP = "exitMap";
    public static final String ATTACH_MAP = "attachMap";
    public static final String DETACH_MAP = "detachMap";
    /**
     * FIRST_LOCATE's value begins with a capital letter, unlike the load/exit/attach/detach values
     * before it, which come in two opposite pairs.
     */
    public static final String FIRST_LOCATE = "FirstLocate";

    /**
     * 城市服务-电子排队
     */
    public final static String QUEUED_NUM = "cateQueueGetNumber";

    /**
     * 关注页
     */
    public final static String MY_FAVORITE = "myFavorite";    // 个人关注页点击统计
    public final static String ATTENTION = "attention";        // 关注页点击统计
    public final static String ENTER_LIST = "enterList";        // 从动态列表到列表页
    /**
     * The two enter values differ only in the last word, List or Detail.
     */
    public final static String ENTER_DETAIL = "enterDetail";    // 从动态列表到详情页

    //公交定制票
    public static final String BUS_TICKET = "busTicket";
    /**
     * BUS_TICKET_SHOW extends BUS_TICKET's value with Show.
     */
    public static final String BUS_TICKET_SHOW = "busTicketShow";

    //地图纠错
    public static final String ERR_VOICE_SUBMIT ="errVoiceSubmit"; //语音纠错提交
    public static final String ERR_VOICE_SUBMIT_SUCCESS = "errVoiceSuccess"; //语音提交后统计，条件是提交流程走通，没有判断提交结果
    public static final String ERR_VOICE_BACK = "errVoiceBack"; //返回
    public static final String ERR_REPORT_NO_PLACE = "errNoPlace"; // 位置不存在
    public static final String ERR_REPORT_POSITION = "errPosition"; //位置不对
    public static final String ERR_REPORT_INFO = "errInfo"; //信息不对
    public static final String ERR_REPORT_OTHER = "errOther"; //其他错误
    /**
     * The error report values share an "err" prefix; ERR_VOICE_SUBMIT_SUCCESS holds
     * "errVoiceSuccess", which omits Submit from the value.
     */
    public static final String ERR_REPORT_VOICE = "errVoice"; //语音纠错

    //地址描述统计
    public static final String ADDR_DETAIL_SHOW = "addrDetailShow";
    public static final String ADDR_DETAIL_CELL = "addrDetailCell";
    /**
     * The three address detail values share the "addrDetail" stem and differ in the final word.
     */
    public static final String ADDR_DETAIL_MORE = "addrDetailMore";

    /**
     * This value mixes capitals and underscores ("Preference_No_HighWay"), unlike its camelCase
     * neighbours.
     */
    public static final String PREFERENCE_NO_HIGHWAY = "Preference_No_HighWay";

    /**
     * NFC 统计
     */
    public static final String NFC_STATISTIC = "NFCStatistic";
    public static final String SUPPORT_NFC = "support";
    public static final String NFC_OPEN = "open";
    /**
     * The NFC values are generic words; NFC_OPEN ("open") has the same text as OPEN, and NFC_CITY
     * holds "cityCode".
     */
    public static final String NFC_CITY = "cityCode";

    public static final String BGC_SHOPENTER = "shopEnter";
    /**
     * UGC_ADDPOI has the same text as ADD_POI in the bus surroundings group.
     */
    public static final String UGC_ADDPOI = "addPoi";
    /**
     * 静默下载相关统计
     *
     * @Decription 相关改需之静默下载统计项
     */
    // 静默下载下载完成时
    public final static String APPSEARCH_SILENCE_DOWNLOADED = "appsearch_silence_downloaded";
    public final static String UPDATE_DLG_SHOWN = "update_dlg_shown";
    public final static String UPDATE_BY_APPSEARCH = "update_by_appsearch";
    public final static String UPDATE_NORMAL = "update_normal";
    /**
     * The update values are snake_case; UPDATE_NORMAL and UPDATE_CANCEL differ only in their final
     * word.
     */
    public final static String UPDATE_CANCEL = "update_cancel";
    // 图谱平台DOWNLOAD回调时
    public final static String APPSEARCH_DOWNLOADED = "appearch_downloaded";
    /**
     * The download and install values, like the invoke entries, are snake_case; compare each
     * against the exact literal, since the spellings vary between entries.
     */
    public final static String APPSEARCH_INSTALLED = "appsearch_installed";
    public final static String INVOKE_APPSEARCH = "invoke_appsearch";
    public final static String INVOKE_PANDASPACE = "invole_pandaspace";

    /**
     * 定位点步行规定时间跳转
     */
    public static final String CHECKPOS = "checkPos";

    /**
     * 地图页各种卡片点击量
     */
    public static final String BWDBUTTONSHOW = "bwdButtonShow";//显示
    public static final String BWDBUTTONCLICK = "bwdButtonClick";//点击
    public static final String JYBUTTONSHOW = "gasStationShow";
    /**
     * JYBUTTONCLICK holds "gasStationClick", which is identical to GAS_STATION_CLICK in the gas
     * station card group, so the two names denote one tag.
     */
    public static final String JYBUTTONCLICK = "gasStationClick";
    public static final String BYBUTTONSHOW = "upkeepShow";
    public static final String BYBUTTONCLICK = "upkeepClick";
    /**
     * WANDA_LABEL_SHOW's value starts with the same "bwd" stem as the BWDBUTTON pair above, but
     * uses Label instead of Button.
     */
    public static final String WANDA_LABEL_SHOW = "bwdLabelShow";//点击

    /**
     * 首页同时没有打开GPS和网络的弹窗 打开
     */
    public static final String OPEN_GPS_WIFI_DIALOG_OPEN = "open_gps_wifi_dialog_open";
    public static final String OPEN_GPS_WIFI_DIALOG_CLOSE = "open_gps_wifi_dialog_close";
    /**
     * Each of the three dialog groups follows the pattern open_<kind>_dialog_ plus open, close or
     * never_show, where the kind is gps_wifi, gps or wifi.
     */
    public static final String OPEN_GPS_WIFI_DIALOG_NEVER_SHOW = "open_gps_wifi_dialog_never_show";

    /**
     * 首页没有打开GPS的弹窗
     */
    public static final String OPEN_GPS_DIALOG_OPEN = "open_gps_dialog_open";
    public static final String OPEN_GPS_DIALOG_CLOSE = "open_gps_dialog_close";
    /**
     * This group is the "gps" variant of the same three-suffix scheme.
     */
    public static final String OPEN_GPS_DIALOG_NEVER_SHOW = "open_gps_dialog_never_show";

    /**
     * 首页没有打开网络的弹窗
     */
    public static final String OPEN_WIFI_DIALOG_OPEN = "open_wifi_dialog_open";
    public static final String OPEN_WIFI_DIALOG_CLOSE = "open_wifi_dialog_close";
    /**
     * This group is the "wifi" variant of the same three-suffix scheme.
     */
    public static final String OPEN_WIFI_DIALOG_NEVER_SHOW = "open_wifi_dialog_never_show";
    //上传聚合服务
    /**
     * 公交线路点击时，上传路线
     */
    public static final String ROUTE_SEARCH_BUS_MAP = "routeSearch_busMap";
    public static final String ROUTE_SEARCH_CAR_MAP = "carRouteMapShow";
    /**
     * The route map values mix two styles: "routeSearch_" plus a mode for bus, walk and bicycle,
     * but "carRouteMapShow" for car.
     */
    public static final String ROUTE_SEARCH_WALK_MAP = "routeSearch_walkMap";
    public static final String ROUTE_SEARCH_BICYCLE_MAP = "routeSearch_bicycleMap";
    public static final String ROUTE_FIRST_SHOW = "routeFirstShow";
    public static final String ROUTE_REFRESH_SHOW = "routeRefreshShow";
    public static final String ROUTE_PAGE_STRATEGY_TIME = "pageStrategyTime";
    public static final String ROUTE_NAV_BTN_CLICK_TIME = "naviBtnClickTime";
    public static final String ROUTE_LONG_PRESS_POPUP = "longPressPopUp";
    /**
     * The route timing and interaction values are plain camelCase words without a route prefix.
     */
    public static final String ROUTE_PICK_LOC_ON_WAY = "pickLocOnWay";

    public static final String SHARE_TO_PLATFORM = "ShareToPlatform";
    /**
     * SHARE_TYPE holds "type", the same as FOOT_FOOTNAVICLICK_TYPE; the SHARE_TO_ values that
     * follow are platform identifiers written exactly as their literals, with "others" as the
     * fallback channel.
     */
    public static final String SHARE_TYPE = "type";
    public static final String SHARE_TO_WEIBO = "Weibo"; //新浪微博
    public static final String SHARE_TO_WX = "WXSceneSession"; //微信
    public static final String SHARE_TO_WXTIMELINE = "WXSceneTimeline"; //微信朋友圈
    public static final String SHARE_TO_OTHERS = "others"; //其他渠道


    /**
     * 我的位置卡片统计需求
     */
    public static final String MYLOCATION_CARD_SHOW = "myLocCardShow";            //我的位置卡片展现次数
    public static final String MYLOCATION_GO_ROUTE_SEARCH = "myLocGoThere";    //点击去这里按钮搜索路径的次数
    public static final String MYLOCATION_GO_SEARCH_NEARBY = "myLocSearchNearby";//点击查找周边按钮搜索周边的次数
    public static final String MYLOCATION_GO_NAVI = "myLocNaviClick";                //点击立即导航
    public static final String MYLOCATION_GO_FOOT_MARK = "myLocFootMark";            //点击足迹按钮的打点次数
    public static final String MYLOCATION_BLUE_BAR_CLICK = "myLocBlueBarClick";   //点击蓝色topbar次数
    /**
     * MYLOCATION_ADV_BTN_CLICK holds "advertDetailShow", which ends in Show despite the CLICK in
     * its name.
     */
    public static final String MYLOCATION_ADV_BTN_CLICK = "advertDetailShow";
    //个人中心宝箱统计
    public static final String TREASURE_SHOW = "treasureShow";
    public static final String TREASURE_ITEM_CLICK = "treasureItemClick";
    public static final String TREASURE_BTN_SHOW = "treasureBtnShow";
    /**
     * The treasure values pair Show and Click for both the item list and the button.
     */
    public static final String TREASURE_BTN_CLICK = "treasureBtnClick";
    //个人中心点赞统计
    public static final String DYNAMIC_BTN_SHOW = "dynamicBtnShow";
    /**
     * DYNAMIC_BTN_SHOW and DYNAMIC_BTN_CLICK form a show/click pair.
     */
    public static final String DYNAMIC_BTN_CLICK = "dynamicBtnClick";

    //通勤流量
    public static final String COMMUTER_DISPLAYS = "commuterShow";
    public static final String COMMUTER_CLICKS = "commuterClick";
    public static final String SET_HOME = "setHome";
    public static final String SET_COMPANY = "setCompany";
    /**
     * The commute values are camelCase; SET_HOME and SET_COMPANY differ only in the final word.
     */
    public static final String SET_LOGO_SUCC = "setLogoSucc";

    //报错
    public static final String STATION_ERRO_RREPORT = "stationErrorReport";
    public static final String LINE_ERROR_REPORT = "lineErrorReport";
    /**
     * The three error report values share the "ErrorReport" ending, but STATION_ERRO_RREPORT's
     * value is spelled correctly even though the field name is not.
     */
    public static final String PLAN_ERROR_REPORT = "planErrorReport";


    //户外活动
    public static final String TRACKLIST_WALK = "walkHisTraRecordClick";//步行轨迹历史
    /**
     * The two track-history values differ only in their first word, walk or bike.
     */
    public static final String TRACKLIST_RIDE = "bikeHisTraRecordClick";//骑行轨迹历史

    //默认交通方式流量
    public final static String DRIVE_SELECT = "driveSelect";
    public final static String BUS_SELECT = "busSelect";
    public final static String BIKE_SELECT = "bikeSelect";
    /**
     * DRIVE_SELECT ("driveSelect") and DRIVE_SELECTED ("driveSelected") differ only in the "ed"
     * ending.
     */
    public static final String DRIVE_SELECTED = "driveSelected";
    public static final String TAXI_SELECT = "taxiSelect";
    /**
     * 生活服务入口点击
     */
    public static final String LIFE_SERVER_CLICK = "lifeServerClick";

    public static final String ROUTE_TAB_CLICK = "tabClick";
    /**
     * ROUTE_TAB_CLICK and ROUTE_TAB_SHOW hold the shorter "tabClick" and "tabShow", without the
     * route prefix.
     */
    public static final String ROUTE_TAB_SHOW = "tabShow";
    /**
     * 信息推送
     */
    public static final String LOCATION_SHARE_SHOW = "locationShareShow";//位置分享
    public static final String GUIDE_PAGE_SHOW = "guidepageShow"; // 引导页展现
    public static final String INFO_PAGE_SHOW = "infopageShow"; // 信息页展现
    public static final String HOME_COMPLETE = "homeComplete"; // 家
    public static final String COMPANY_COMPLETE = "companyComplete"; // 公司
    public static final String TRIP_MODE_COMPLETE = "tripModeComplete"; // 常用交通方式
    public static final String TRIP_BUS_SELECT = "tripBusSelect"; // 公交
    public static final String TRIP_CAR_SELECT = "tripCarSelect"; // 自驾车
    public static final String TRIP_TAXI_SELECT = "tripTaxiSelect"; // 出租车
    public static final String TRIP_BIKE_SELECT = "tripBikeSelect"; // 骑行
    /**
     * The trip-mode values share a "trip" prefix and a "Select" ending; INFO_PAGE_EXIT_BT's value
     * keeps "infopage" in lowercase, like INFO_PAGE_SHOW.
     */
    public static final String INFO_PAGE_EXIT_BT = "infopageExitBt"; // 信息页-退出按钮

    //粒子特效按钮
    public static final String PARTICLE = "particle";

    //全屏模式 退出全屏
    public static final String EXIT_FULL_SCREEN = "exitFullScreen";
    /**
     * EXIT_FULL_SCREEN and ENTER_FULL_SCREEN differ only in the leading verb.
     */
    public static final String ENTER_FULL_SCREEN = "enterFullScreen";

    //路书
    public static final String ROUTEBOOKCLICK = "routeBookClick";
    public static final String SHARELOCATIONFORBIKE = "shareLocationForBike";
    public static final String ENTERPAGE = "enterPage";
    public static final String ENTERMYBOOK = "enterMyBook";
    public static final String ENTERCLASSICSELECT = "enterClassicSelect";
    public static final String CREATENEW = "createNew";
    public static final String SEARCHBOOK = "searchBook";
    public static final String SELPTINPUT = "selPtInput";
    public static final String SUGINPUT = "sugInput";
    public static final String REPICKPT = "rePickPt";
    public static final String DELPT = "delPt";
    public static final String EXTRAINFO = "extraInfo";
    public static final String BOOKSAVE = "bookSave";
    public static final String BOOKEDIT = "bookEdit";
    public static final String ONETRYNAVI = "oneTryNavi";
    public static final String SELPOINTNAVI = "selPointNavi";
    public static final String NAVIBTN = "naviBtn";
    public static final String SYNCBTN = "syncBtn";
    public static final String RENAME = "reName";
    public static final String DELBOOK = "delBook";
    public static final String CLASSICCHECKOUT = "classicCheckout";
    public static final String PERSONALCHECKOUT = "personalCheckout";
    public static final String CLASSICIMPORT = "classicImport";
    public static final String PERSONALIMPORT = "personalImport";
    public static final String SHARE = "share";
    public static final String CLICKLOVE = "clickLove";//点击赞
    public static final String BIKEINSURCLICK = "bikeInsurClick";
    public static final String TRACKRECCLICK = "trackRecClick";
    /**
     * BANNERCLICK holds "bannerClick", the same as NAVIRESULTBANNERCLICK, and SHARE holds the bare
     * "share"; CLASSIC/PERSONAL pairs differ only in their first word.
     */
    public static final String BANNERCLICK = "bannerClick";

    //车主帖子
    public static final String CAR_POST_CLICK = "listClick";
    public static final String CAR_POST_PAGE_NUM = "loadList";
    public static final String CAR_POST_STAY_TIME = "stayTime";
    public static final String CAR_POST_LIST_HOT = "hotTab";
    public static final String CAR_POST_LIST_CLASSIC = "classicTab";
    /**
     * The three list-tab values end in "Tab"; CAR_POST_PAGE_NUM holds "loadList" and
     * CAR_POST_STAY_TIME holds "stayTime".
     */
    public static final String CAR_POST_LIST_ALL = "allTab";

    /**
     * 快速过滤项统计
     */

    public static final String TRAVEL_FIRST_FILTER_SHOW = "travelFirstFilterShow";
    public static final String TRAVEL_FIRST_FILTER_CLICK = "travelFirstFilterClick";
    public static final String TRAVEL_SECOND_FILTER_CLICK = "travelSecondFilterClick";
    public static final String TRAVEL_FILTER_HAS_RES = "travelFilterHasRes";
    /**
     * TRAVEL_FILTER_HAS_RES and TRAVEL_FILTER_NO_RES differ only in Has/No.
     */
    public static final String TRAVEL_FILTER_NO_RES = "travelFilterNoRes";

    /**
     * 在周边搜索
     */
    public static final String TRAVEL_SEARCH_IN_AREA_SHOW = "travelSearchInAreaShow";
    /**
     * TRAVEL_SEARCH_IN_AREA_SHOW extends TRAVEL_SEARCH_IN_AREA's value with Show.
     */
    public static final String TRAVEL_SEARCH_IN_AREA = "travelSearchInArea";

    /**
     * 吧啦啦有结果
     */
    public static final String SE_ID = "se_id";

    public static final String BD_BTN_SHOW = "mapBoundSearchBtnShow";
    public static final String BD_BTN_CLICK = "mapBoundSearchBtnClick";
    /**
     * The BD_ values share the "mapBoundSearch" stem and end in BtnShow, BtnClick or NoResult.
     */
    public static final String BD_SEARCH_NORESULT = "mapBoundSearchNoResult";


    /**
     *发起导航结果页
     */
    public static final String NAVIRESULTSHOW="show";
    /**
     * NAVIRESULTSHOW, just above, holds "show", the same text as SHOW. NAVIRESULTWALKSHOW and
     * NAVIRESULTWALKCLICK form a walk show/click pair.
     */
    public static final String NAVIRESULTWALKSHOW="walkShow";
    public static final String NAVIRESULTWALKCLICK="walkClick";
    public static final String NAVIRESULTPANESHOW="naviPaneShow";
    public static final String NAVIRESULTPKSHOW="pkShow";
    public static final String NAVIRESULTREPORTERR="reportError";
    public static final String NAVIRESULTBUDDYCLICK="ParkBuddyClick";
    public static final String NAVIRESULTGUARDCLICK="naviGuardClick";
    public static final String NAVIRESULTFOOTCLICK="historyFootClick";
    public static final String NAVIRESULTBANNERSHOW="bannerShow";
    /**
     * NAVIRESULTBANNERCLICK holds "bannerClick", identical to BANNERCLICK in the route book group,
     * and pairs with NAVIRESULTBANNERSHOW above.
     */
    public static final String NAVIRESULTBANNERCLICK="bannerClick";
    /**
     * NAVIRESULTSHOWTIME holds "showTime", the last of this file's catalogue of tags.
     */
    public static final String NAVIRESULTSHOWTIME="showTime";
}
