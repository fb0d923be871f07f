/*
 * Builds the map's on-screen controls, with zoom on the left or the right, and ties their
 * behaviour to a set of actions kept in a StatefulList. The constructor calls initViews, which
 * inflates the layout, sets the street, road and layer buttons from a styled attribute, and fills
 * the list with a default map view listener followed by the actions. onAttachedToWindow creates
 * the list once, and onDetachedFromWindow destroys it, each guarded by mIsAttached. The public
 * setters show or hide child views by id, and the remaining methods pass popup, street, city and
 * UGC requests to the matching action.
 */
package com.baidu.mapframework.common.mapview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.base.util.AnimationUtil;
import com.baidu.baidumaps.common.locationtip.LocationFailTipAction;
import com.baidu.baidumaps.common.mapview.DefaultMapViewListener;
import com.baidu.baidumaps.common.util.ScreenUtils;
import com.baidu.baidumaps.travelmap.TravelRemoteHandler;
import com.baidu.mapframework.common.mapview.action.BMBarAction;
import com.baidu.mapframework.common.mapview.action.BMBarManager;
import com.baidu.mapframework.common.mapview.action.CityExplorationAction;
import com.baidu.mapframework.common.mapview.action.CompassLayerAction;
import com.baidu.mapframework.common.mapview.action.HotLayerAction;
import com.baidu.mapframework.common.mapview.action.LayerClearAction;
import com.baidu.mapframework.common.mapview.action.LocationMapAction;
import com.baidu.mapframework.common.mapview.action.MapLayerAction;
import com.baidu.mapframework.common.mapview.action.MapSearchLayer;
import com.baidu.mapframework.common.mapview.action.MyMapLayerAction;
import com.baidu.mapframework.common.mapview.action.PoiEventDetailAction;
import com.baidu.mapframework.common.mapview.action.RecommandlayerAction;
import com.baidu.mapframework.common.mapview.action.RoadConditionAction;
import com.baidu.mapframework.common.mapview.action.RouteTipAction;
import com.baidu.mapframework.common.mapview.action.StreetscapeAction;
import com.baidu.mapframework.common.mapview.action.UgcReportAction;
import com.baidu.mapframework.common.mapview.action.ZoomAction;
import com.baidu.mapframework.statistics.MapViewLogStaticstics;
import com.baidu.mapframework.util.acd.StatefulList;
import com.baidu.platform.comapi.util.BMEventBus;

/**
 * <p>
 * Title: SimpleMapLayout 地图自定义控件凑集, 默认全部显示
 * </p>
 */
public class SimpleMapLayout extends RelativeLayout {
    /**
     * Assigned in initViews, so it is set before any action is built.
     */
    protected Context mContext;
    /**
     * Keeps create and destroy paired: repeated attach calls without a detach create the list only
     * once, and a detach without an earlier attach does nothing.
     */
    protected boolean mIsAttached = false;
    /**
     * Holds the current map view listener and every action added in initViews; built once per
     * layout instance.
     */
    protected StatefulList mStatefulList;
    /** 对应page的tag */
    protected String mPageTag = "MapframePage";
    
    /**
     * Its popup state decides whether onTouchEvent consumes touches.
     */
    protected MapLayerAction mMapLayerAction;
    protected ZoomAction mZoomAction;
    protected RoadConditionAction mRoadConditionAction;
	protected StreetscapeAction mStreetAction;
	protected CityExplorationAction mCityExplorationAction;
    protected LocationFailTipAction mLocationFialTipAction;
    protected PoiEventDetailAction mPoiEventDetailAction;
    /**
     * Starts as a DefaultMapViewListener; becomes null after removeMapViewListener.
     */
    protected BaseMapViewListener mMapViewListener;
    protected MapSearchLayer mMapSearchAction;
	protected RouteTipAction mRouteTipAction;
	protected LayerClearAction layerClearAction;
    protected LocationAction mLocationAction;
    /** 路况查询离线事件浮层 显示&消失 **/
    protected UgcReportAction mUgcReportAction;
    /**
     * 右边总是显示放大缩小.
     */
    public static boolean zoomRightFlag = false;
    /**
     * 左边总是显示放大缩小.
     */
    public static boolean zoomLeftFlag = false;
    /**
     * Public and created in initViews; setFloorNotshow calls it after a null check.
     */
    public BMBarAction bmBarAction;
    protected String pageSign = "";

    /**
     * Chains with null attrs and defStyle 0, so no styled attribute is read and the street, road
     * and layer buttons start hidden.
     */
    public SimpleMapLayout(Context context) {
        this(context, null);
    }

    public SimpleMapLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews runs inside this constructor, so a subclass override of it runs before that
     * subclass's own field initialisers.
     */
    public SimpleMapLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs, defStyle);
    }

    /**
     * Same as the three-argument form with no attributes, which hides the street, road and layer
     * buttons.
     */
    protected void initViews(Context context) {
        initViews(context, null, 0);
    }

    /**
     * 初始化基础布局（放大缩小按钮在左边或右边）.
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    protected void initViews(Context context, AttributeSet attrs, int defStyle) {
        // The static flags take priority over the screen check, so the first layout built fixes
        // the zoom side for all later instances in the process.
        int layoutId = 0;

        /**
         * 如果经过一次判定调整了放大缩小是在左边还是右边以后，就不将其调整回来了
         */
        if (zoomRightFlag) {
            layoutId = R.layout.base_baidumap_section_with_big_zoom_right;
        } else if (zoomLeftFlag) {
            layoutId = R.layout.base_baidumap_section_with_big_zoom_left;
        } else if (ScreenUtils.zoomPlaceHolderRight(context)) {
            // 在大屏设备上, 把放大缩小, 放置在右边
            layoutId = R.layout.base_baidumap_section_with_big_zoom_right;
            // Example: the first instance on a large screen sets this flag, and every later
            // instance then inflates the right-zoom layout without calling ScreenUtils again.
            zoomRightFlag = true;
        } else {
            layoutId = R.layout.base_baidumap_section_with_big_zoom_left;
            // Only one of the two static flags is ever set by this method, because each branch
            // that sets one is reached only while both are false.
            zoomLeftFlag = true;
        }

        mContext = context;
        // Inflating with this as root attaches the layout's children directly to this
        // RelativeLayout, so the findViewById calls below search them.
        LayoutInflater.from(mContext).inflate(layoutId, this);
        TypedArray typedArray = null;
        if (attrs != null) {
            // Attributes are read only when XML supplied them; index 0 of the defaultlayout
            // styleable is read below as the page sign.
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.defaultlayout, defStyle, 0);
        }
        String pageSign = "";
        if (typedArray != null) {
            // getString can return null when the attribute is absent; the TextUtils.isEmpty check
            // below treats null like an empty string.
            pageSign = typedArray.getString(0);
        }
        if (typedArray != null) {
            // Recycled right after the single read, since the TypedArray is not used again.
            typedArray.recycle();
        }

        // Only map_street is null-checked below; whenever it exists, map_road and rl_layer are
        // expected to exist as well.
        View map_street = findViewById(R.id.map_street);
        View map_road = findViewById(R.id.map_road);
        View rl_layer = findViewById(R.id.rl_layer);

        if (map_street != null) {
            // The match is exact and case-sensitive: only "mapframepage" shows the three buttons,
            // and any other value or a missing one hides them.
            if (!TextUtils.isEmpty(pageSign) && pageSign.equals("mapframepage")) {
                map_street.setVisibility(VISIBLE);
                map_road.setVisibility(VISIBLE);
                rl_layer.setVisibility(VISIBLE);
            } else {
                map_street.setVisibility(GONE);
                map_road.setVisibility(GONE);
                rl_layer.setVisibility(GONE);
            }
        }
        
        // The default listener is in mStatefulList from the start, so it is created on attach;
        // setMapViewListener replaces it there.
        mMapViewListener = new DefaultMapViewListener(mContext);
        // Must exist before setMapViewListener or the attach and detach callbacks, all of which
        // use it without a null check.
        mStatefulList = new StatefulList();
        mStatefulList.add(mMapViewListener);
        // init actions

        // visual actions
        mZoomAction = new ZoomAction(this);
        // Each action receives this layout, so it can find its own buttons among the inflated
        // views.
        mRoadConditionAction = new RoadConditionAction(this);
        mMapLayerAction = new MapLayerAction(this);
        mStreetAction = new StreetscapeAction(this);
        mCityExplorationAction = new CityExplorationAction(this);
        mLocationFialTipAction = new LocationFailTipAction(this);
        mPoiEventDetailAction = new PoiEventDetailAction(this);
        mUgcReportAction = new UgcReportAction(this);
        bmBarAction = new BMBarAction(this);
        mLocationAction = new LocationAction(this);

        // Several actions are added here without being kept in a field, so after construction they
        // can be reached only through the list.
        mStatefulList.add(mMapLayerAction)
            .add(mZoomAction)
            .add(mStreetAction)
            .add(mRoadConditionAction)
            .add(new CompassLayerAction())
            .add(new MyMapLayerAction())
            .add(new HotLayerAction())
            .add(new DefaultLocationChangeListener())
            .add(new DefaultSensorEventListener())
            .add(new LocationMapAction())
            .add(new GetLocatedAction())
            .add(bmBarAction)
            .add(new RecommandlayerAction())
            .add(mCityExplorationAction)
            .add(mPoiEventDetailAction)
            .add(mUgcReportAction)
            .add(mLocationFialTipAction)
            .add(mLocationAction);
    }

    /**
     * The tag is passed to the attach and detach statistics logs.
     */
    public void setPageTag(String pageTag) {
        mPageTag = pageTag;
    }

    public String getPageTag() {
        return mPageTag;
    }

    /**
     * 返回一个{@link BaseMapViewListener}对象.
     *
     * @return ...
     */
    public BaseMapViewListener getMapViewListener() {
        // Returns null after removeMapViewListener until a new listener is set.
        return mMapViewListener;
    }

    /**
     * 设置一个{@link BaseMapViewListener}对象.
     *
     * @param mapViewListener
     */
    public void setMapViewListener(BaseMapViewListener mapViewListener) {
        // The old listener is destroyed and removed before the new one is added; the new one gets
        // onStateCreate at once, whether or not the layout is attached, so a non-null argument is
        // required.
        if (mMapViewListener != null) {
            mMapViewListener.onStateDestroy();
            mStatefulList.remove(mMapViewListener);
        }
        mMapViewListener = mapViewListener;
        mStatefulList.add(mMapViewListener);
        mMapViewListener.onStateCreate();
    }

    /**
     * 移除一个BaseMapViewListener.
     *
     * @param mapViewListener
     */
    public void removeMapViewListener(BaseMapViewListener mapViewListener) {
        // A null argument is ignored; a non-null one clears mMapViewListener even if it is not the
        // current listener.
        if (mapViewListener != null) {
            mapViewListener.onStateDestroy();
            mStatefulList.remove(mapViewListener);
            mMapViewListener = null;
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the event bus first; while the map layer popup is showing the touch
        // is consumed and the super handling is skipped.
        BMEventBus.getInstance().post(event);
        if (mMapLayerAction != null && mMapLayerAction.isPopupWindowShowing()) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The travel handler resume and the attach log run together with list creation, once per
        // attach cycle.
        if(!mIsAttached) {
            mStatefulList.create();
            TravelRemoteHandler.getInstance().onResume();
            mIsAttached = true;
            MapViewLogStaticstics.getInstance().addAttachMapLog(getPageTag());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Skipping here avoids destroying the list and pausing the travel handler twice.
        if (!mIsAttached) {
            return;
        }

        // The street button is disabled before the list is destroyed.
        if(mStreetAction != null && mStreetAction.isStreetBtnEnabled()) {
        	mStreetAction.disableStreetBtn();
        }
        
        // Cleared before destroy so the next attach recreates the list.
        mIsAttached = false;
        mStatefulList.destroy();
        TravelRemoteHandler.getInstance().onDestroy();
        MapViewLogStaticstics.getInstance().addDetachMapLog(getPageTag());
    }

    /**
     * 关闭弹出窗口.
     */
    public void dismissPopupWindow() {
        // A no-op when the action is missing.
        if (mMapLayerAction != null) {
            mMapLayerAction.dismissPopupWindow();
        }
    }

    /**
     * 弹出窗口是否正在显示.
     *
     * @return
     */
    public boolean isPopupWindowShowing() {
        return mMapLayerAction != null && mMapLayerAction.isPopupWindowShowing();
    }

    /**
     * 使“实景"小人按钮处于可点状态.
     */
    public void enableStreetBtn() {
        // Passes the request to the street action when it exists.
        if (mStreetAction != null) {
            mStreetAction.enableStreetBtn();
        }
    }

    /**
     * 关闭实景模式.
     */
    public void closeStreetMode() {
        if (mStreetAction != null) {
            mStreetAction.closeStreetMode();
        }
    }

    /**在地图首页时使城市漫游按钮可点
     *
     */
    public void enableBtnWhenAtMapFramePage(){
        // Passes true to the city exploration action so its button becomes clickable.
        if(mCityExplorationAction!=null){
            mCityExplorationAction.enableBtn(true);
        }

    }

    /**
     * 设置清除所有图层按钮显示状态.
     * @param show (是否显示)
     */
	public void setClearButtonVisible(boolean show) {
		
	}

    /**
     * 设置实景模式使用的Activity.
     * 
     * @param activity
     */
	public void setActivity(Activity activity) {
		// The street action keeps this Activity for street mode.
		if (mStreetAction != null) {
			mStreetAction.setActivity(activity);
		}
	}

    /**
     * 设置路况开关按钮显示状态.
     * @param show (是否显示)
     */
	public void setRoadConditionVisible(boolean show) {
        // Like the other visibility setters, this uses GONE rather than INVISIBLE, so hidden
        // buttons take up no space.
        showSubView(R.id.map_road, show);
    }

    /**
     * 设置室内图切换按钮显示状态.
     *
     * @param show (是否显示)
     */
    public void setFloorLayoutVisible(boolean show) {
        // The first call inflates the floor stub; afterwards the stub is no longer in the
        // hierarchy, findViewById returns null and inflation is skipped.
        ViewStub viewStub =  (ViewStub)findViewById(R.id.floor_wrapper_stub);
        if(viewStub != null){
            viewStub.inflate();
        }
        showSubView(R.id.fl_bmbar_wrapper, show);
    }

    public void setFloorNotshow(){
        // Hides the bar through the action instead of changing view visibility here.
        if(bmBarAction!=null){
            bmBarAction.notShowBMBar();
        }
    }

    /**
     * 设置图层按钮显示状态.
     *
     * @param show (是否显示)
     */
	public void setLayerButtonVisible(boolean show) {
        showSubView(R.id.rl_layer, show);
    }

    /**
     * 设置实景按钮显示状态.
     *
     * @param show (是否显示)
     */
	public void setStreetScapeButtonVisible(boolean show) {
        showSubView(R.id.map_street, show);
    }

    /**
     * 设置放大缩小按钮显示状态.
     *
     * @param show (是否显示)
     */
	public void setZoomButtonVisible(boolean show) {
        // Both zoom container ids are toggled; showSubView skips whichever one the inflated layout
        // lacks.
        showSubView(R.id.zoom_container, show);
        showSubView(R.id.zoom_container_small, show);
    }

	/**
     * 设置定位按钮显示状态.
     * @param show (是否显示)
     */
	public void setLocationButtonVisible(boolean show) {
        // Toggles only the locate button view.
        showSubView(R.id.mapview_locate, show);
    }

    /**
     * 设置地图比例尺显示状态.
     *
     * @param show (是否显示)
     */
	public void setScaleVisible(boolean show) {
        // Toggles only the scale container.
        showSubView(R.id.map_scale_container, show);
    }

	/**
	 * 设置右侧功能按钮区域显示状态.
	 *
	 * @param show (是否显示)
	 */
	public void setFuncToolsVisible(boolean show) {
        // Toggles the right-hand container that the show, reset and hide methods below also
        // animate when zoom is on the right.
        showSubView(R.id.layout_right_container, show);
    }

	/**
	 * 设置按钮view的显示状态。
	 *
	 * @param mapviewId
	 * @param visibility (是否显示)
	 */
    private void showSubView(int mapviewId, boolean visibility) {
        // A missing id makes this a no-op, so callers need not know which layout was inflated.
        View button = findViewById(mapviewId);
        if (button != null) {
            button.setVisibility(visibility ? VISIBLE : GONE);
        }
    }
    
    /** 
     * 显示地图上poi事件弹层
     * @param bundle Bundle
     */
    public void showPoiEventDetail(Bundle bundle) {
    	// mPoiEventDetailAction is created in initViews, so no null check is needed here or in the
    	// next three methods.
    	mPoiEventDetailAction.showPopupWindow(bundle);
    }
    
    /** 
     * 显示地图上当前路况事件弹层
     * @param bundle Bundle
     */
    public void showRoadConditionDetail(Bundle bundle) {
        // Road condition details use the same popup as POI events, and the bundle decides the
        // content.
        mPoiEventDetailAction.showPopupWindow(bundle);
    }
    
    /** 
     * 隐藏地图上poi事件弹层
     */
    public void hidePoiEventDetail() {
    	mPoiEventDetailAction.dismissPopupWindow();
    }
    
    /** 
     * 返回地图上poi事件弹层是否正在显示
     * @return boolean true 正在显示  false 没有显示
     */
    public boolean isPoiEventDetailShow() {
    	// Reports the POI event popup's state, which the road condition detail shares.
    	return mPoiEventDetailAction.isPopupWindowShowing();
    }

    
    /**
     * 显示地图按钮
     */
    public void showMapButtons() {
        // Fades the buttons in over 500 ms; on the right-zoom layout, the right container is set
        // straight to full alpha while the bar shows and is faded in otherwise.
        AnimationUtil.alphaVisible(findViewById(R.id.map_buttons_container), 500);

        if(zoomRightFlag) { // 大屏
			if (BMBarManager.getInstance().isBarShow()) {
				findViewById(R.id.layout_right_container).setAlpha(1);
			} else {
				AnimationUtil.alphaVisible(findViewById(R.id.layout_right_container), 500);
			}
        }
    }
    
    /**
     * 重置地图按钮为可见且不透明.
     */
    public void resetMapButtons(){
        // Restores the buttons at once without animation; the right container is made visible only
        // when the bar is not showing, but its alpha is always reset to 1.
        findViewById(R.id.map_buttons_container).setVisibility(VISIBLE);
        findViewById(R.id.map_buttons_container).setAlpha(1);

        if(zoomRightFlag) { // 大屏
            if (!BMBarManager.getInstance().isBarShow()) {
                findViewById(R.id.layout_right_container).setVisibility(VISIBLE);
            }
            findViewById(R.id.layout_right_container).setAlpha(1);
        }
    }

    /**
     * 隐藏地图按钮
     */
    public void hideMapButtons() {
        // Fades the buttons out over 500 ms; the right container is faded only on the right-zoom
        // layout.
        AnimationUtil.alphaDisappear(findViewById(R.id.map_buttons_container), 500);

        if (zoomRightFlag) {
            AnimationUtil.alphaDisappear(findViewById(R.id.layout_right_container), 500);
        }
    }
    
    /**
     * 重置路况开关的上次变更配置.
     */
    public void initRoadConditionLastChangeConfig() {
    	// Passes false to the road condition action as the last change config.
    	mRoadConditionAction.setLastChangeConfig(false);
    }

    /** 显示UGC上报按钮 */
    public void showUgcReportButton() {
        // This method and the UGC methods below call mUgcReportAction directly; it is created in
        // initViews.
        mUgcReportAction.showUgcReportButton();
    }

    /** 隐藏UGC上报按钮 */
    public void hideUgcReportButton() {
        mUgcReportAction.hideUgcReportButton();
    }

    /** 关闭UGC浮层 */
    public void dismissUgcPopup(){
        mUgcReportAction.dismissUgcPopupWindow();
    }

    /*显示UGC事件详情浮层*/
    public void showUgcDetailPopup(String eventid, boolean bchecked){
    	// Passes a null bundle to the three-argument form.
    	showUgcDetailPopup(eventid, bchecked, null);
    }
    
    /*显示UGC事件详情浮层*/
    public void showUgcDetailPopup(String eventid, boolean bchecked, Bundle bundle){
        mUgcReportAction.showUgcDetailView(eventid, bchecked, bundle);
    }

    public boolean isUgcEventShowing(){
    	return mUgcReportAction.isUgcEventShowing();
    }

    public boolean onBackWhenUgcShowing(){
    	// Returns the UGC action's own result, for the caller to treat as whether the back press
    	// was handled.
    	return mUgcReportAction.onBackPressed();
    }


    public void onUgcActivityResult(int requestCode, int resultCode, Intent data) {
       // Forwards the result unchanged to the UGC action.
       mUgcReportAction.onActivityResult(requestCode,resultCode,data);
    }
}
