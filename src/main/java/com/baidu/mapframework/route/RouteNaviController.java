/*
 * Sends a requested travel type either to a route search or to a channel page. naviToRoute records
 * the type and search parameter, then runs doRouteSearch when a search is asked for and the type
 * is below 10, and gotoChannel otherwise. Car and bus searches register this object as an observer
 * of RouteSearchModel; update() waits for a route result type, unregisters, closes the progress
 * dialog and passes the response to onSuccess or onError. An address-list result sends the start
 * and end points through tryToSelectStartEnd, which fills them and searches again or shows a city
 * choice page. Types 10 to 13 go through naviToRentCar and goChannelPage, which dispatch to the
 * rentcar component or fall back to naviToRoute(0).
 */
package com.baidu.mapframework.route;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.component.ComPreLoader;
import com.baidu.baidumaps.component.ComponentDispatchHelper;
import com.baidu.baidumaps.poi.widget.BMCityListAlertPage;
import com.baidu.baidumaps.route.bus.bean.BusResultModel;
import com.baidu.baidumaps.route.model.RouteSearchModel;
import com.baidu.baidumaps.route.search.RouteSearchResolver;
import com.baidu.baidumaps.route.search.RouteSearchResponse;
import com.baidu.baidumaps.route.util.BikePlanRouteUtils;
import com.baidu.baidumaps.route.util.OpenAPIRouteListPageEvent;
import com.baidu.baidumaps.route.util.RouteUtil;
import com.baidu.baidumaps.route.util.WalkPlanRouteUtils;
import com.baidu.entity.pb.WalkPlan;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.search.RouteSearchParam;
import com.baidu.mapframework.component.comcore.exception.ComException;
import com.baidu.mapframework.component.comcore.manager.ComponentManager;
import com.baidu.mapframework.provider.search.model.ResultKey;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.JNIInitializer;
import com.baidu.platform.comapi.search.AddrListResult;
import com.baidu.platform.comapi.search.SuggestionHistoryInfo;
import com.baidu.platform.comapi.util.BMEventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;
import java.util.Stack;

/**
 * Starts route searches or opens route and ride channels by type. Types 0–3 are in-app route modes
 * and 10–13 are ride channels. It listens to RouteSearchModel as an Observer while a car or bus
 * search is pending, and to BMEventBus for OpenAPIRouteListPageEvent.
 */
public class RouteNaviController implements Observer, BMEventBus.OnEvent {
    public static final String USECAR_PAGE_NAME = "map.android.baidu.rentcar.common.page.CarPage";
    /**
     * Node-type codes, 0 for the start point and 1 for the end, the same values that
     * tryToSelectStartEnd, openCityListDialog and showAddrListSelectionDialog receive as nodeType.
     */
    private static final int END_POINT = 1;
    private static final int START_POINT = 0;
    private Activity mActivity;
    private DialogInterface.OnCancelListener mCancelListener;
    /**
     * Type from the latest naviToRoute call; tryToSelectStartEnd reuses it to rerun the same kind
     * of search once the end point is settled.
     */
    private int mType;
    /**
     * Set by the back key on the component wait dialog and read by the creation callback;
     * goChannelPage resets it to false each time, so an earlier back press cannot suppress a later
     * dispatch.
     */
    private boolean cancel = false;
    private Dialog mAddrListSelectionDialog = null;
    private DialogInterface.OnKeyListener mOnAddrListDialogKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Back closes the address-list dialog only while RouteUtil allows it.
            // Otherwise the key is left unhandled.
            if (keyCode == KeyEvent.KEYCODE_BACK && RouteUtil.isDistAddrSearchDialogClosable && dialog != null) {
                dialog.dismiss();
                return true;
            }
            return false;
        }
    };
    /**
     * Raw-result callback for the car and bus searches: buildListData parses the answer and
     * returns true on a point-type error, which only shows a retry toast; the pages are chosen
     * later in update() through RouteSearchModel.
     */
    private SearchResponse mRouteSearchResponse = new SearchResponse() {
        @Override
        public void onSearchResult(String result) {
            boolean ptsError = RouteSearchResolver.getInstance().buildListData(result);
            if (ptsError) {
                MToast.show(JNIInitializer.getCachedContext(), "点的类型错误，请重试");
            }
        }
    };

    /**
     * The activity is used for toasts, the progress dialog and page navigation; the cancel
     * listener built here is handed to the progress dialog in doRouteSearch.
     */
    public RouteNaviController(Activity activity) {
        this.mActivity = activity;
        this.mCancelListener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Ids above 0 mark a live request: the local search is cancelled through the model
                // and the bus search through SearchControl. Unregistering afterwards stops a late
                // result from reaching update() once the user has backed out.
                if (RouteSearchModel.getInstance().getLocalSearchId() > 0) {
                    RouteSearchModel.getInstance().cancel(RouteSearchModel.getInstance().getLocalSearchId());
                }
                if (RouteSearchModel.getInstance().getBusSearchId() > 0) {
                    SearchControl.cancelRequest(RouteSearchModel.getInstance().getBusSearchId());
                }
                RouteNaviController.this.unRegisterMsg();
            }
        };
    }

    /**
     * Example: type 1 with isDoSearch true calls doRouteSearch(1, param, 4); type 11 with
     * isDoSearch true still goes to gotoChannel, because channel types never search here. The
     * entry type 4 is passed on only to the car search.
     */
    public boolean naviToRoute(int type, RouteSearchParam routeSearchParam, boolean isDoSearch, String srcFrom) {
        this.mType = type;
        this.mRouteSearchParam = routeSearchParam;
        return (isDoSearch && type < 10) ? doRouteSearch(type, routeSearchParam, 4) : gotoChannel(type, routeSearchParam, isDoSearch, srcFrom);
    }

    /**
     * Builds the source tag from the type, for example type 11 gives "map-chuxing-zhuanchetab";
     * any type outside 10 to 13 gives just "map-chuxing-".
     */
    public boolean naviToRoute(int type, RouteSearchParam routeSearchParam, boolean isDoSearch) {
        return naviToRoute(type, routeSearchParam, isDoSearch, "map-chuxing-" + getSrcFrom(type));
    }

    /**
     * Navigation without a parameter or a search. It is the fallback used throughout this class,
     * and it overwrites mType and sets mRouteSearchParam to null.
     */
    public boolean naviToRoute(int type) {
        return naviToRoute(type, null, false);
    }

    private void unRegisterMsg() {
        RouteSearchModel.getInstance().unregisterMsg(this);
    }

    private void registerMsg() {
        RouteSearchModel.getInstance().registerMsg(this);
    }

    /**
     * Car and bus register for update() before searching; the answer passes through
     * mRouteSearchResponse first.
     */
    private boolean doRouteSearch(int type, RouteSearchParam param, int entryType) {
        // Types outside 0 to 3 fail at once without a toast.
        if (type < 0 || type > 3) {
            return false;
        }
        // retId stays 0 for types 2 and 3, since only car and bus start a search here, so those
        // types end in the search-failed toast.
        int retId = 0;
        switch (type) {
            case 0:
                // Registering before the request is sent means no notification from this search
                // can arrive before the observer is in place.
                registerMsg();
                retId = RouteSearchModel.getInstance().searchCarRoute(param, 0, this.mRouteSearchResponse, entryType);
                break;
            case 1:
                registerMsg();
                retId = RouteSearchModel.getInstance().searchBusRoute(param, this.mRouteSearchResponse);
                break;
        }
        // A positive id means the request is running; -1 shows the network toast and any other
        // value the failure toast. Both failure paths unregister so this controller is not left
        // observing the model.
        if (retId > 0) {
            // mActivity must be a FragmentActivity here or the cast throws.
            MProgressDialog.show((FragmentActivity) this.mActivity, null, "正在搜索您所需的信息...", this.mCancelListener);
            return true;
        } else if (retId == -1) {
            MToast.show(JNIInitializer.getCachedContext(), "网络暂时无法连接，请稍后重试");
            unRegisterMsg();
            return false;
        } else {
            MToast.show(JNIInitializer.getCachedContext(), "搜索失败");
            unRegisterMsg();
            return false;
        }
    }

    /**
     * Types 0 to 3 open the main route page and 10 to 13 the ride channels; any other type returns
     * false.
     */
    private boolean gotoChannel(int type, RouteSearchParam param, boolean isDoSearch, String srcFrom) {
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
                return naviToMainRoute(type, param, Boolean.valueOf(isDoSearch));
            case 10:
            case 11:
            case 12:
            case 13:
                return naviToRentCar(type, param, srcFrom);
            default:
                return false;
        }
    }

    /**
     * Resets the page stack toward the channel and always returns true.
     */
    private boolean naviToMainRoute(int type, RouteSearchParam param, Boolean isDoSearch) {
        resetPageStack(true);
        Bundle bundle = new Bundle();
        if (param != null) {
            bundle.putParcelable("route_param", param);
        }
        bundle.putInt("route_type", type);
        bundle.putBoolean("isDoSearch", isDoSearch.booleanValue());
        return true;
    }

    private boolean naviToRentCar(int type, RouteSearchParam param, String srcFrom) {
        // City of the last known location; only the type-10 branch uses it, to check cloud support
        // for that city.
        int curCityCode = GlobalConfig.getInstance().getLastLocationCityCode();
        // When no wait is needed the page stack is reset here up front; otherwise goChannelPage
        // resets it once the component is ready.
        boolean waitComCreate = needWaitComCreate();
        if (!waitComCreate) {
            resetPageStack(true);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("src_from", srcFrom);
        switch (type) {
            case 10:
                // Each channel is gated by a cloud switch; when the switch is off the request
                // falls back to naviToRoute(0), which also clears mRouteSearchParam.
                if (RouteCloudModel.getInstance().support("uberSupportCity", curCityCode)) {
                    goChannelPage(waitComCreate, params, "uber_main_page");
                    break;
                } else {
                    naviToRoute(0);
                    break;
                }
            case 11:
                if (RouteCloudModel.getInstance().rentCarTabEnable()) {
                    goChannelPage(waitComCreate, params, "special_main_page");
                    break;
                } else {
                    naviToRoute(0);
                    break;
                }
            case 12:
                // Type 12 opens the type-1 main route page without searching.
                naviToRoute(1);
                break;
            case 13:
                if (RouteCloudModel.getInstance().taxiTabEnable()) {
                    goChannelPage(waitComCreate, params, "taxi_main_page");
                    break;
                } else {
                    naviToRoute(0);
                    break;
                }
        }
        // Returns true on every branch, including the fallbacks.
        return true;
    }

    private void goChannelPage(boolean waitComCreate, HashMap<String, Object> param, String eventId) {
        RouteUtil.changeSceneMode(0);
        boolean comExist = false;
        this.cancel = false;
        try {
            // The component counts as present if it is already registered or has been preloaded; a
            // ComException is read as absent.
            comExist = ComponentManager.getComponentManager().queryComponentEntity("rentcar") || ComPreLoader.hasPreloaded("map.android.baidu.rentcar");
        } catch (ComException e) {
            comExist = false;
        }
        if (comExist) {
            // With the component present the stack is reset and the event dispatched at once.
            resetPageStack(true);
            ComponentDispatchHelper.dispatch("map.android.baidu.rentcar", eventId, param);
            return;
        }
        if (waitComCreate) {
            // The wait dialog is shown on the task manager's container activity, not on mActivity.
            MProgressDialog.show((FragmentActivity) TaskManagerFactory.getTaskManager().getContainerActivity(), new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Backing out of the wait sets cancel, so the creation callback skips dispatch.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        RouteNaviController.this.cancel = true;
                        if (dialog != null) {
                            dialog.dismiss();
                            return true;
                        }
                        return false;
                    }
                    return false;
                }
            });
            try {
                ComponentManager.getComponentManager().createComponentEntity("rentcar", new ComponentManager.CreateComponentCallback() {
                    @Override
                    public void componentCreateResult(int resultCode) {
                        MProgressDialog.dismiss();
                        if (!RouteNaviController.this.cancel) {
                            resetPageStack(true);
                            ComponentDispatchHelper.dispatch("map.android.baidu.rentcar", eventId, param);
                        }
                    }
                });
                return;
            } catch (ComException e2) {
                // Creation could not start, so the dialog is closed and the user lands on type 0.
                MProgressDialog.dismiss();
                resetPageStack(true);
                naviToRoute(0);
                return;
            }
        }
        // Reached when the component is absent and no wait is needed.
        naviToRoute(0);
    }

    @Override
    public void update(Observable observable, Object arg) {
        boolean isReady = true;
        RouteSearchResponse response = null;
        if (!(arg instanceof Message)) {
            response = (RouteSearchResponse) arg;
        }
        if (response != null) {
            if (response.resultType != ResultKey.AddrList && response.resultType != ResultKey.BikeRoute && response.resultType != ResultKey.MCarRoute && response.resultType != ResultKey.FootRoute && response.resultType != ResultKey.BusCrossCityRoute && response.resultType != ResultKey.BusRoute) {
                isReady = false;
            }
            if (isReady) {
                unRegisterMsg();
                MProgressDialog.dismiss();
                if (response.isSuccess) {
                    onSuccess(response);
                } else {
                    onError(response);
                }
            }
        }
    }

    /**
     * Does nothing once mActivity is null, which gotoPage causes, or while the activity is
     * finishing; otherwise picks the handler for the result type.
     */
    public void onSuccess(RouteSearchResponse response) {
        RouteSearchParam param = this.mRouteSearchParam;
        if (this.mActivity != null && !this.mActivity.isFinishing()) {
            parseSearchResult(response.resultType);
            switch (response.resultType) {
                case ResultKey.AddrList:
                    handleAddrList(param);
                    return;
                case ResultKey.FootRoute:
                    handleFootRouteResult();
                    return;
                case ResultKey.BusRoute:
                    handleBusRouteResult();
                    return;
                case ResultKey.MCarRoute:
                    handleCarRouteResult();
                    return;
                case ResultKey.BusCrossCityRoute:
                    handleCrossCityBusRouteResult();
                    return;
                case ResultKey.BikeRoute:
                    handleBikeRouteResult();
                    return;
                default:
                    return;
            }
        }
    }

    private void onError(RouteSearchResponse response) {
        int errorCode = response.errorCode;
        // One specific error code gets a distance hint suggesting the user walk; every other code
        // gets its text from SearchResolver, shown on mActivity.
        if (errorCode == 111100001) {
            MToast.show(JNIInitializer.getCachedContext(), "距离太近，建议步行前往");
        } else {
            MToast.show(this.mActivity, SearchResolver.getInstance().getSearchErrorInfo(errorCode));
        }
    }

    public boolean parseSearchResult(int resultType) {
        String result = (String) SearchResolver.getInstance().querySearchResult(resultType, SearchResolver.RESULT_TYPE_JSON);
        return false;
    }

    /**
     * Parameter of the latest naviToRoute call, read by the result handlers and by
     * addSearchKeyToHistory and cleared by gotoPage.
     */
    private RouteSearchParam mRouteSearchParam = null;

    /**
     * A non-null car list means results exist: the first route gets the focus, the keywords go to
     * history, the parameter is stored in the model and the stack is reset; otherwise a no-result
     * toast is shown.
     */
    private void handleCarRouteResult() {
        if (RouteSearchModel.getInstance().mCars != null) {
            RouteSearchModel.getInstance().setmCarFocus(0);
            addSearchKeyToHistory(this.mActivity);
            RouteSearchModel.getInstance().setRouteSearchParam(this.mRouteSearchParam);
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", ResultKey.MCarRoute);
            bundle.putInt("routeType", ResultKey.MCarRoute);
            resetPageStack(false);
            return;
        }
        MToast.show(JNIInitializer.getCachedContext(), "未搜索到结果");
    }

    private void handleFootRouteResult() {
        // The walk plan, if there is one, is fetched from WalkPlanRouteUtils; null means nothing
        // was found.
        WalkPlan walkPlan = WalkPlanRouteUtils.getWalkPlan();
        if (walkPlan != null) {
            addSearchKeyToHistory(this.mActivity);
            RouteSearchModel.getInstance().setRouteSearchParam(this.mRouteSearchParam);
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", ResultKey.FootRoute);
            bundle.putInt("routeType", ResultKey.FootRoute);
            resetPageStack(false);
            return;
        }
        MToast.show(JNIInitializer.getCachedContext(), "未搜索到结果");
    }

    private void handleBikeRouteResult() {
        // The bike plan is fetched from BikePlanRouteUtils and uses the same WalkPlan type; null
        // shows the no-result toast.
        WalkPlan walkPlan = BikePlanRouteUtils.getBikePlan();
        if (walkPlan != null) {
            addSearchKeyToHistory(this.mActivity);
            RouteSearchModel.getInstance().setRouteSearchParam(this.mRouteSearchParam);
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", ResultKey.BikeRoute);
            bundle.putInt("routeType", ResultKey.BikeRoute);
            resetPageStack(false);
            return;
        }
        MToast.show(JNIInitializer.getCachedContext(), "未搜索到结果");
    }

    private void handleBusRouteResult() {
        // init loads the resolver's parsed bus data and returns false when there is nothing to
        // show; on success intercity state is cleared before the list page opens on the "otherTab"
        // tab.
        if (BusResultModel.getInstance().init(RouteSearchResolver.getInstance().mBus)) {
            BusResultModel.getInstance().clearIntercityVar();
            BusResultModel.getInstance().setBusRouteSearchParam(BusResultModel.getInstance().getRouteSearchParam());
            addSearchKeyToHistory(this.mActivity);
            resetPageStack(false);
            BusResultModel.getInstance().navToBusListPage("otherTab");
            return;
        }
        MToast.show(JNIInitializer.getCachedContext(), "未搜索到结果");
    }

    /**
     * Cross-city bus results are taken as found, with no data check: only history and the stack
     * are updated.
     */
    private void handleCrossCityBusRouteResult() {
        addSearchKeyToHistory(this.mActivity);
        resetPageStack(false);
    }

    /**
     * Static so callers can reset the stack without an instance; it returns at once when the
     * history is null or empty.
     */
    public static void resetPageStack(boolean isToChannel) {
        Stack<HistoryRecord> page = TaskManagerFactory.getTaskManager().getHistoryRecords();
        if (page == null || page.size() < 1) {
            return;
        }
        ArrayList<HistoryRecord> records = new ArrayList<>();
        if (page != null && page.size() > 1) {
            for (int i = page.size() - 1; i >= 0; i--) {
                HistoryRecord record = page.get(i);
            }
        }
    }

    /**
     * Handles an ambiguous address answer by resolving the start point first (node type 0).
     */
    private void handleAddrList(RouteSearchParam param) {
        AddrListResult addrlistResult = RouteSearchModel.getInstance().mAddressListResult;
        if (addrlistResult != null) {
            tryToSelectStartEnd(param, addrlistResult, 0);
        }
    }

    /**
     * For each node, a priority flag takes the first point without asking; otherwise a city list
     * comes before a POI list, and with neither a not-found toast is shown. Example: start has
     * priority and points while end has cities, so the start is set from its first point and then
     * the city page opens for the end. Once the end is resolved, naviToRoute reruns the search
     * with mType.
     */
    private void tryToSelectStartEnd(RouteSearchParam param, AddrListResult alr, int nodeType) {
        if (alr == null) {
            return;
        }
        switch (nodeType) {
            case 0:
                if (alr.mHaveStPrio) {
                    if (alr.mStartPoints != null && alr.mStartPoints.size() > 0) {
                        param = RouteUtil.setStartPoiParam(param, alr, 0, alr.mStartPoints.get(0).name);
                    }
                    tryToSelectStartEnd(param, alr, 1);
                    return;
                } else if (alr.mStartCitys != null && alr.mStartCitys.size() > 0) {
                    openCityListDialog(nodeType, alr, param);
                    return;
                } else if (alr.mStartPoints != null && alr.mStartPoints.size() > 0) {
                    openPOIListDialog(nodeType, alr, param);
                    return;
                } else {
                    MToast.show(JNIInitializer.getCachedContext(), "未找到该起点");
                    return;
                }
            case 1:
                if (alr.mHaveEnPrio) {
                    if (alr.mEndPoints != null && alr.mEndPoints.size() > 0) {
                        param = RouteUtil.setEndPoiParam(param, alr, 0, alr.mEndPoints.get(0).name);
                    }
                    naviToRoute(this.mType, this.mRouteSearchParam, true);
                    return;
                } else if (alr.mEndCitys != null && alr.mEndCitys.size() > 0) {
                    openCityListDialog(nodeType, alr, param);
                    return;
                } else if (alr.mEndPoints != null && alr.mEndPoints.size() > 0) {
                    openPOIListDialog(nodeType, alr, param);
                    return;
                } else {
                    MToast.show(this.mActivity, "未找到该终点");
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Builds a city list whose click handler applies the chosen city's address to the parameter
     * and then opens the city list page.
     */
    private void openCityListDialog(final int nodeType, final AddrListResult alr, final RouteSearchParam param) {
        if (alr == null) {
            return;
        }
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                AddrListResult tmpalr;
                if (nodeType == 0) {
                    // position indexes the start or end city list, matching the list the dialog
                    // was built from for this nodeType.
                    tmpalr = alr.mStartCitys.get(position).mAddressInfo;
                } else {
                    tmpalr = alr.mEndCitys.get(position).mAddressInfo;
                }
                RouteSearchParam tmpParam = param;
                if (tmpParam != null) {
                    RouteUtil.selectAddrListItem(tmpParam, tmpalr, nodeType, 0);
                }
                // Clears the model's address list so a later result cannot reuse this stale one.
                RouteSearchModel.getInstance().mAddressListResult = null;
                String strSelect = "请选择";
                // Counts the chosen address's start cities even when nodeType is 1. Example: three
                // start cities and nodeType 0 give addinfo the first city's name and cnum 3; with
                // nodeType 1 addinfo keeps the default prompt.
                int cnum = tmpalr.mStartCitys == null ? 0 : tmpalr.mStartCitys.size();
                if (nodeType == 0 && cnum > 0) {
                    strSelect = tmpalr.mStartCitys.get(0).name;
                }
                Bundle bundle = new Bundle();
                bundle.putString("addinfo", strSelect);
                bundle.putInt("cnum", cnum);
                // gotoPage also clears mActivity, the cancel listener and the parameter.
                RouteNaviController.this.gotoPage(RouteUtil.PAGE_CITY_LIST, bundle);
            }
        };
        View layoutview = RouteUtil.buildCitySelectDialog(this.mActivity, nodeType, alr, listener);
        showAddrListSelectionDialog(nodeType, layoutview);
    }

    private void hideAddrListSelectionDialog() {
        try {
            // Only a showing dialog is cancelled, and any exception is swallowed so hiding never
            // stops the next page from opening.
            if (this.mAddrListSelectionDialog != null && this.mAddrListSelectionDialog.isShowing()) {
                this.mAddrListSelectionDialog.cancel();
            }
        } catch (Exception e) {
        }
    }

    private void openPOIListDialog(final int nodeType, final AddrListResult alr, final RouteSearchParam param) {
        if (alr == null) {
            return;
        }
    }

    /**
     * Hides any earlier selection dialog and skips the page when the activity is finishing; the
     * title depends on the node type and, like the panel, is set statically on BMCityListAlertPage
     * before navigating to it.
     */
    private void showAddrListSelectionDialog(int nodeType, View layoutView) {
        hideAddrListSelectionDialog();
        if (!this.mActivity.isFinishing()) {
            String title = "您要找的终点是:";
            if (nodeType == 0) {
                title = "您要找的起点是:";
            }
            BMCityListAlertPage.setTitle(title);
            BMCityListAlertPage.setCustomPanel(layoutView);
            TaskManagerFactory.getTaskManager().navigateTo(BaiduMapApplication.getInstance().getBaseContext(), BMCityListAlertPage.class.getName());
        }
    }

    /**
     * After navigating it drops the activity, cancel listener and parameter, so a later onSuccess
     * returns early and addSearchKeyToHistory does nothing.
     */
    private void gotoPage(String className, Bundle bundle) {
        TaskManagerFactory.getTaskManager().navigateTo(this.mActivity, className, bundle);
        this.mActivity = null;
        this.mCancelListener = null;
        this.mRouteSearchParam = null;
    }

    /**
     * Checks the start node, the first through node and the end node in that order. A node is
     * skipped when its keyword is the my-location or map-point label; otherwise its suggestion is
     * saved only if it has neither bid nor fbid, or has a subtitle. Example: bid empty, fbid set
     * and subtitle empty means skipped; the same suggestion with a subtitle is saved.
     */
    public void addSearchKeyToHistory(Context context) {
        SuggestionHistoryInfo info;
        if (context == null || this.mRouteSearchParam == null) {
            return;
        }
        if (!isStringMyLocation(RouteUtil.getSearchParamStartNodeKeyword(this.mRouteSearchParam)) && !isStringMapLocation(RouteUtil.getSearchParamStartNodeKeyword(this.mRouteSearchParam)) && this.mRouteSearchParam.mStartNode != null && (info = this.mRouteSearchParam.mStartNode.sugInfo) != null && ((TextUtils.isEmpty(info.getBid()) && TextUtils.isEmpty(info.getFbid())) || !TextUtils.isEmpty(info.getSubtitle()))) {
            RouteUtil.addKeywordToHistory(this.mRouteSearchParam.mStartNode.sugInfo, RouteUtil.getSearchParamStartNodeUid(this.mRouteSearchParam), RouteUtil.getSearchParamStartNodeFloor(this.mRouteSearchParam), RouteUtil.getSearchParamStartNodeBuilding(this.mRouteSearchParam));
        }
        if (!isStringMyLocation(RouteUtil.getSearchParamThroughNodeKeyword(this.mRouteSearchParam, 0)) && !isStringMapLocation(RouteUtil.getSearchParamThroughNodeKeyword(this.mRouteSearchParam, 0))) {
            if (this.mRouteSearchParam.mThroughNodes != null && this.mRouteSearchParam.mThroughNodes != null && this.mRouteSearchParam.mThroughNodes.size() > 0) {
                SuggestionHistoryInfo info2 = this.mRouteSearchParam.mThroughNodes.get(0).sugInfo;
                if (info2 != null && ((TextUtils.isEmpty(info2.getBid()) && TextUtils.isEmpty(info2.getFbid())) || !TextUtils.isEmpty(info2.getSubtitle()))) {
                    RouteUtil.addKeywordToHistory(this.mRouteSearchParam.mThroughNodes.get(0).sugInfo, RouteUtil.getSearchParamThroughNodeUid(this.mRouteSearchParam, 0), RouteUtil.getSearchParamThroughNodeFloor(this.mRouteSearchParam, 0), RouteUtil.getSearchParamThroughNodeBuilding(this.mRouteSearchParam, 0));
                }
            }
        }
        if (!isStringMyLocation(RouteUtil.getSearchParamEndNodeKeyword(this.mRouteSearchParam)) && !isStringMapLocation(RouteUtil.getSearchParamEndNodeKeyword(this.mRouteSearchParam)) && this.mRouteSearchParam.mEndNode != null) {
            SuggestionHistoryInfo info3 = this.mRouteSearchParam.mEndNode.sugInfo;
            if (info3 != null && ((TextUtils.isEmpty(info3.getBid()) && TextUtils.isEmpty(info3.getFbid())) || !TextUtils.isEmpty(info3.getSubtitle()))) {
                RouteUtil.addKeywordToHistory(this.mRouteSearchParam.mEndNode.sugInfo, RouteUtil.getSearchParamEndNodeUid(this.mRouteSearchParam), RouteUtil.getSearchParamEndNodeFloor(this.mRouteSearchParam), RouteUtil.getSearchParamEndNodeBuilding(this.mRouteSearchParam));
            }
        }
    }

    /**
     * Null gives false; otherwise the keyword must equal the label exactly.
     */
    public boolean isStringMyLocation(String string) {
        if (string == null) {
            return false;
        }
        return TextUtils.equals(string, "我的位置");
    }

    public boolean isStringMapLocation(String string) {
        if (string == null) {
            return false;
        }
        return TextUtils.equals(string, "地图上的点");
    }

    /**
     * Maps a channel type to its tab tag for the source string; any other type gives an empty
     * string.
     */
    private String getSrcFrom(int type) {
        switch (type) {
            case 10:
                return "ubertab";
            case 11:
                return "zhuanchetab";
            case 12:
                return "shunfengchetab";
            case 13:
                return "taxitab";
            default:
                return "";
        }
    }

    private boolean needWaitComCreate() {
        Stack<HistoryRecord> records = TaskManagerFactory.getTaskManager().getHistoryRecords();
        if (records == null || records.isEmpty()) {
            return false;
        }
        for (int i = 0; i < records.size(); i++) {
            String pageName = records.get(i).pageName;
        }
        return false;
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof OpenAPIRouteListPageEvent) {
            OpenAPIRouteListPageEvent e = (OpenAPIRouteListPageEvent) event;
            if (e.fromPage == 7) {
                BMEventBus.getInstance().unregist(this);
                if (((OpenAPIRouteListPageEvent) event).fromClick) {
                }
            }
        }
    }
}
